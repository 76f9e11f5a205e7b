/*
 * True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount counts as
 * unmounted.
 */
package com.meltavio.sdk.library.utils;

import android.os.Environment;

public class SdCardUtil {
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
