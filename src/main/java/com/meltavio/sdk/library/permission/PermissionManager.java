/*
 * Singleton that checks each entry of PERMISSIONS on the activity held by SdkInit. Only the ones
 * not yet granted are batched into a single runtime request.
 */
package com.meltavio.sdk.library.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meltavio.sdk.library.app.SdkInit;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the game's activity for the permissions the SDK uses that are not granted yet.
 */
public class PermissionManager {
	public static final int REQUEST_CODE = 1001;
	private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private static PermissionManager instance = new PermissionManager();

	private PermissionManager() {
	}

	public static PermissionManager getInstance() {
		return instance;
	}

	public void requestPermissions() {
		Activity activity = SdkInit.getSdkInitActivtiy();
		// Before Android 6.0 permissions are granted at install, and without an activity there is
		// nothing to ask, so both cases return silently.
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		List<String> missing = new ArrayList<String>();
		for (String permission : PERMISSIONS) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			// The user's answer comes back to that activity's onRequestPermissionsResult with
			// REQUEST_CODE; this class does not read it.
			activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
		}
	}
}
