/*
 * Checks three things about BlankActivity. It adds one view to its content, and the test server
 * receives event 111 on start and 112 on pause. It stays open while the app process is in the
 * background and finishes once that process is reported as foreground.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.view.ViewGroup;

import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BlankActivityTest {

	/**
	 * Replaces the process list of the shadowed ActivityManager with one entry for this package,
	 * so any foreground check that reads running processes sees the chosen importance.
	 */
	private static void setForeground(Context context, boolean foreground) {
		RunningAppProcessInfo process = new RunningAppProcessInfo(context.getPackageName(), 1, null);
		process.importance = foreground ? RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(process));
	}

	/**
	 * Scans every event the test server received for a matching eventId. It is used with waitFor
	 * because a report may arrive after the lifecycle call returns.
	 */
	private static boolean recorded(String eventId) {
		for (Map<String, String> event : GameHost.server.events()) {
			if (eventId.equals(event.get("eventId"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void blankScreenRecordsItsStatisticsAndClosesWhenTheGameIsBack() {
		GameHost game = GameHost.start();
		setForeground(game.activity.getApplicationContext(), false);
		ActivityController<BlankActivity> controller = Robolectric.buildActivity(BlankActivity.class).setup();
		BlankActivity activity = controller.get();
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		GameHost.waitFor(() -> recorded("111"));
		controller.pause();
		GameHost.waitFor(() -> recorded("112"));
		assertFalse(activity.isFinishing());

		setForeground(game.activity.getApplicationContext(), true);
		// No lifecycle call follows the switch, so finishing depends on the activity noticing the
		// new process state by itself.
		GameHost.waitFor(activity::isFinishing);
	}
}
