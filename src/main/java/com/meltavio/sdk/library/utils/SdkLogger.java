/*
 * Thin logcat wrappers; String.valueOf makes a null message log as the text "null".
 */
package com.meltavio.sdk.library.utils;

import android.util.Log;

public class SdkLogger {
	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
