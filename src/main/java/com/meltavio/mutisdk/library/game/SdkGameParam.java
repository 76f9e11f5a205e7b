package com.meltavio.mutisdk.library.game;

/**
 * Login types a game passes to LoginWorker.createLogin; they match the "&type" suffix of the
 * account history.
 */
public class SdkGameParam {
	public static final int LOGIN_PHONE = 0;
	public static final int LOGIN_TOURIST = 1;
	public static final int LOGIN_WX = 2;
}
