/*
 * Starts the host app under Robolectric and checks that its application is ConfigApplication. It
 * then clicks the permission button and checks exactly which permissions were requested.
 */
package com.meltavio.mutisdk.library.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.meltavio.sdk.library.readconfig.ConfigApplication;
import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Test
	public void theAppStartsAndTheButtonAsksForTheSdkPermissions() {
		GameHost game = GameHost.start();
		assertTrue(game.activity.getApplication() instanceof ConfigApplication);
		game.activity.findViewById(R.id.test_btn_permission).performClick();
		// assertArrayEquals also compares order, so the request must list phone state before
		// external storage.
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(game.activity).getLastRequestedPermission().requestedPermissions);
	}
}
