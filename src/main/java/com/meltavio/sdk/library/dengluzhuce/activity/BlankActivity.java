/*
 * Shows a title-less window whose layout is looked up by name at runtime and that a touch outside
 * does not close. Each time the window becomes visible, it hands itself to a BlankActivityTask on
 * a new thread. Resume and pause are reported to StatisticsManager as a pair of event codes. A
 * helper checks whether the host package's process runs in the foreground.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.track.statistics.StatisticsManager;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdkLogger;

import java.util.Iterator;
import java.util.List;

public class BlankActivity extends Activity {
	
	private final String TAG = BlankActivity.class.getSimpleName();
	private final boolean openSetOrientation = true;
	
	/**
	 * Uses the SdkInit activity's application context, so that activity must already be set.
	 * Returns true only when a running process has exactly the package name and reports
	 * IMPORTANCE_FOREGROUND. A null process list, or a match at any lower importance, gives false.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) SdkInit.getSdkInitActivtiy().getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = SdkInit.getSdkInitActivtiy().getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkLogger.log(TAG, "============onConfigurationChanged: ");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkLogger.log(TAG, "=======onCreate===========");
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(LoginPreferenceUtils.getResourceId("hand_activity_blank", "layout",
				getPackageName(), this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().record(this, 112, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().record(this, 111, null);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every onStart, so each return from the stopped state starts one more thread. The
		// task gets this activity as its argument.
		new Thread(new BlankActivityTask(this)).start();
	}
}
