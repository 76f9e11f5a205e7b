/*
 * Holds the SDK version that the tourist login sends as sversion.
 */
package com.meltavio.sdk.library.config;

public class SdkVersion {
	private static final String VERSION = "1.0.0";

	public static String getVersion() {
		return VERSION;
	}
}
