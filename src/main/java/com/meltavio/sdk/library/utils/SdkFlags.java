package com.meltavio.sdk.library.utils;

public class SdkFlags {
	/**
	 * Set by a game that logs in again by itself with a WeChat code it already holds.
	 */
	public static boolean autoLogin = false;
}
