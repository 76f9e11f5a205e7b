/*
 * Tests the floating icon the SDK shows over the game while an account is logged in. Each test
 * starts a game host and creates FloatWindowService. A WeChat login through WXEntryActivity stores
 * an account, and running ServiceStateTask then makes FloatWindowManager attach or remove the
 * MoveView it keeps in a static field. Touches are dispatched straight to that view, checking that
 * drags snap it to the nearer side and save that side, and that taps open SettingActivity.
 */
package com.meltavio.sdk.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.core.login.LoginWorker;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.testing.GameHost;
import com.meltavio.sdk.wxapi.WXEntryActivityTest;
import com.quavivex.mqyy.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
	private GameHost game;
	private FloatWindowService service;

	@Before
	public void start() {
		// Clearing it lets each test see only the icon its own task run attaches.
		FloatWindowManager.moveView = null; // left by an earlier test's application
		game = GameHost.start();
		service = Robolectric.buildService(FloatWindowService.class).create().get();
	}

	private void runTask() {
		new ServiceStateTask(service).run();
		// Draining the main looper runs any work the task posted there before the test looks at
		// the icon.
		ShadowLooper.idleMainLooper();
	}

	/** A WeChat login, as the game starts it and WeChat answers, sets the account and login type 1. */
	private MoveView showIcon() {
		GameHost.Result result = new GameHost.Result();
		LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_WX).login(game.activity, result);
		// The nanoTime suffix makes the code new to the shared server, so it creates a new WeChat
		// account.
		Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.resp(0, "c" + System.nanoTime(), null)).setup();
		assertNotNull(result.await().success);
		runTask();
		return FloatWindowManager.moveView;
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static int savedPosition(Context context) {
		// Reads the side the icon last snapped to from the sdk_login preferences; 0 when nothing
		// has been saved.
		return context.getSharedPreferences("sdk_login", Context.MODE_PRIVATE).getInt("viewPosition", 0);
	}

	@Test
	public void iconShowsForALoggedInAccountAndHidesWithout() {
		Application app = RuntimeEnvironment.getApplication();
		// GameHost.start has already requested FloatWindowService, and the shadow application
		// recorded that start.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());

		MoveView icon = showIcon();
		assertNotNull(icon);
		assertTrue(icon.isAttachedToWindow());

		// An empty user id counts as logged out, so the next task run removes the icon and
		// detaches it from the window.
		LoginPreferenceUtils.saveUserId(game.activity, "");
		runTask();
		assertNull(FloatWindowManager.moveView);
		assertFalse(icon.isAttachedToWindow());
	}

	@Test
	public void dragSlidesTheIconToTheNearerSideAndKeepsIt() {
		MoveView icon = showIcon();
		int width = FloatWindowManager.screenWidth;
		assertTrue(width > 0);

		// Starting near the right edge and releasing at x = 40 leaves the icon on the left half,
		// so it snaps left: saved position 2, animation side 0.
		touch(icon, MotionEvent.ACTION_DOWN, width - 10, 100);
		touch(icon, MotionEvent.ACTION_MOVE, 40, 150);
		touch(icon, MotionEvent.ACTION_UP, 40, 150);
		// Idling runs whatever the release posted to the main thread before the saved position is
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals(2, savedPosition(game.activity));
		assertEquals(0, MoveView.getShowViewInitPositionAnimation());

		// The reverse drag ends at width - 40, on the right half: saved position 1, animation side
		// 1.
		touch(icon, MotionEvent.ACTION_DOWN, 40, 150);
		touch(icon, MotionEvent.ACTION_MOVE, width - 40, 150);
		touch(icon, MotionEvent.ACTION_UP, width - 40, 150);
		ShadowLooper.idleMainLooper();
		assertEquals(1, savedPosition(game.activity));
		assertEquals(1, MoveView.getShowViewInitPositionAnimation());
	}

	@Test
	public void tapOpensTheSettingsAndTheIconComesBackWhenTheyClose() {
		MoveView icon = showIcon();
		touch(icon, MotionEvent.ACTION_DOWN, 100, 100);
		// A move of 2 by 1 pixels between down and up is small enough to count as a tap, not a
		// drag.
		touch(icon, MotionEvent.ACTION_UP, 102, 101);

		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(View.GONE, icon.getVisibility());

		// Destroying the settings activity is what makes the hidden icon visible again.
		Robolectric.buildActivity(SettingActivity.class, intent).setup().destroy();
		assertEquals(View.VISIBLE, icon.getVisibility());
	}
}
