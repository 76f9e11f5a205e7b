package com.meltavio.sdk.library.config;

/**
 * Where the SDK's server is, and whether a login keeps a cache path.
 */
public class SdkConfig {
	public static String baseUrl = "http://localhost:8080";

	public static boolean cacheEnabled = true;
}
