package com.meltavio.sdk.library.app;

/**
 * The one object that SDK threads wait on and notify.
 */
public class SdkHandler {
	private static SdkHandler instance = new SdkHandler();

	private SdkHandler() {
	}

	public static SdkHandler getInstance() {
		return instance;
	}
}
