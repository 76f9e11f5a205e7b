package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.sdk.library.widget.FloatWindowService;

/**
 * The SDK's start: the game hands in its activity, which the SDK's screens use for resources.
 */
public class SdkInit {
	private static Activity sdkInitActivity;

	public static void init(Activity activity) {
		sdkInitActivity = activity;
		activity.startService(new Intent(activity, FloatWindowService.class));
	}

	public static Activity getSdkInitActivtiy() {
		return sdkInitActivity;
	}
}
