/*
 * Checks two SDK singletons after a fresh game start: StorageHandler's text-file round trip in the
 * external files directory, and the order in which CacheHandler picks a cache path.
 */
package com.meltavio.sdk.library.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StorageAndCacheTest {

	@Test
	public void storageWritesAndReadsATextFile() throws Exception {
		Activity activity = GameHost.start().activity;
		StorageHandler storage = StorageHandler.getInstance();
		// Before any write, reading the file gives an empty string.
		assertEquals("", storage.readFile(activity, "device.txt"));
		storage.writeFile(activity, "device.txt", "first 一");
		// The second write replaces the first rather than appending, so only the later text,
		// non-ASCII characters intact, reads back.
		storage.writeFile(activity, "device.txt", "id 设备");
		assertEquals("id 设备", storage.readFile(activity, "device.txt"));
		assertTrue(new File(activity.getExternalFilesDir(""), "device.txt").isFile());
	}

	@Test
	public void cachePathFallsBackToPreferences() throws Exception {
		Activity activity = GameHost.start().activity;
		CacheHandler cache = CacheHandler.getInstance();
		String before = cache.getCachePath(activity); // preferences are fresh, so this is the field
		try {
			cache.setCachePath(activity, "100001");
			LoginPreferenceUtils.saveCachePath(activity, "100002");
			assertEquals("100001", cache.getCachePath(activity));
			// An empty set path counts as unset, so the getter falls back to the value saved in
			// the preferences.
			cache.setCachePath(activity, "");
			LoginPreferenceUtils.saveCachePath(activity, "100002");
			assertEquals("100002", cache.getCachePath(activity));
		} finally {
			cache.setCachePath(activity, before);
		}
	}
}
