package com.meltavio.mutisdk.library.game;

/**
 * Keys of the bundle a login hands to the game.
 */
public class SdkCallCPParams {
	public static final String ACCOUNTID = "accountId";
	public static final String PLATFORMID = "platformId";
	public static final String TOKEN = "token";
	public static final String USERNAME = "username";
}
