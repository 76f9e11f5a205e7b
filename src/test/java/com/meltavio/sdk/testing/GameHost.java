/*
 * Sets up the game side for SDK tests: one StubServer shared by every test in the JVM, SdkConfig
 * pointed at it, a TestActivity built through setup, and SdkInit.init on that activity. Result
 * records what the SDK reports back. Through waitFor, it lets a test block until the asynchronous
 * answer arrives while the main looper keeps running.
 */
package com.meltavio.sdk.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.mutisdk.library.test.TestActivity;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Plays the game's part: the stand-in server, the game's activity, SdkInit.init.
 */
public class GameHost {
	public static StubServer server;
	public final Activity activity;

	private GameHost(Activity activity) {
		this.activity = activity;
	}

	public static GameHost start() {
		try {
			// Started once on port 0, so the system picks a free port. Later calls reuse it, so
			// its accounts and events carry across tests.
			if (server == null) {
				server = StubServer.start(0);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Set before init on every start, so the SDK's requests go to this server.
		SdkConfig.baseUrl = server.baseUrl();
		Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		SdkInit.init(activity);
		return new GameHost(activity);
	}

	public int id(String name, String type) {
		// Resolves a resource id by name and type in the app's package; 0 when no such resource
		// exists.
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	/**
	 * Runs the main thread's messages until the condition holds, for at most ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// Each round drains main-thread callbacks the SDK posted, and the sleep gives its
			// background threads time to answer.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One last drain and check, so a condition that became true right at the deadline still
		// passes.
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * What the SDK hands back to the game.
	 */
	public static class Result implements SdkResultCallBack {
		public volatile Bundle success;
		public volatile Integer code;
		public volatile String msg;

		@Override
		public void onFailture(int code, String msg) {
			this.code = code;
			this.msg = msg;
		}

		@Override
		public void onSuccess(Bundle bundle) {
			success = bundle;
		}

		public boolean done() {
			// Either callback ends the wait. code is an Integer so that a failure with code 0
			// still counts as done.
			return success != null || code != null;
		}

		public Result await() {
			waitFor(this::done);
			return this;
		}
	}
}
