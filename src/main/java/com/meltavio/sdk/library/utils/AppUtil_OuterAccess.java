/*
 * Single static helper that logs to logcat first, so the message is seen even when the file write
 * is skipped or fails.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.util.Log;

import com.meltavio.sdk.library.app.SdkInit;

import java.io.File;
import java.io.FileWriter;

public class AppUtil_OuterAccess {
	private static final String TAG = "AppUtil_OuterAccess";

	/**
	 * Appends the message to log.txt in the game's external files directory; level 0 is an error.
	 */
	public static void writeLog2File(String msg, int level) {
		Log.println(level == 0 ? Log.ERROR : Log.INFO, TAG, String.valueOf(msg));
		Activity activity = SdkInit.getSdkInitActivtiy();
		// getExternalFilesDir returns null when shared storage is unavailable; with no activity or
		// no directory only the logcat line remains.
		File dir = activity == null ? null : activity.getExternalFilesDir("");
		if (dir == null) {
			return;
		}
		try {
			// true opens the file in append mode; each line is the level, a space and the message,
			// e.g. "0 timeout".
			FileWriter writer = new FileWriter(new File(dir, "log.txt"), true);
			writer.write(level + " " + msg + "\n");
			writer.close();
		} catch (Exception e) {
			Log.e(TAG, "writeLog2File: " + e);
		}
	}
}
