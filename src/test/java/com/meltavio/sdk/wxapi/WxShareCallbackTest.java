/*
 * Runs one scenario against three WeChat callback entry points: two callback activities, and
 * WxYsdkCallbackUtil driven from a plain Activity. Each round sets a fresh Result as the callback,
 * builds the activity with a faked WeChat answer, and checks what reached the Result and whether
 * the activity is finishing.
 */
package com.meltavio.sdk.wxapi;

import static com.meltavio.sdk.wxapi.WXEntryActivityTest.resp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxShareCallbackTest {

	/** Checks share success, collection failure and an unknown transaction against one activity class. */
	private static void check(Class<? extends Activity> type, java.util.function.Consumer<GameHost.Result> setCallback,
			boolean unknownFinishes) {
		GameHost.start();
		GameHost.Result share = open(type, setCallback, resp(0, null, "share"), true);
		assertEquals("分享成功", share.success.getString("share"));
		GameHost.Result collection = open(type, setCallback, resp(-1, null, "collection"), true);
		// A failed collection reports code 0 with its message, not WeChat's errCode of -1.
		assertEquals(0, (int) collection.code);
		assertEquals("收藏失败", collection.msg);
		// A transaction that is neither share nor collection reaches no callback. Whether the
		// activity finishes depends on the entry point.
		GameHost.Result unknown = open(type, setCallback, resp(0, "c1", "other"), unknownFinishes);
		assertFalse(unknown.done());
		// with no callback set, as after the process was recreated, a result just closes the activity
		open(type, result -> setCallback.accept(null), resp(0, null, "share"), true);
	}

	private static GameHost.Result open(Class<? extends Activity> type, java.util.function.Consumer<GameHost.Result> setCallback,
			Intent answer, boolean finishes) {
		GameHost.Result result = new GameHost.Result();
		setCallback.accept(result);
		Activity activity = Robolectric.buildActivity(type, answer).setup().get();
		// A plain Activity has no WeChat handling of its own, so the util's onCreate is called on
		// it by hand.
		if (type == Activity.class) WxYsdkCallbackUtil.getInstance().onCreate(activity, null);
		assertEquals(finishes, activity.isFinishing());
		return result;
	}

	@Test
	public void vivoCallbackReportsShareAndCollection() {
		check(WxVivoCallbackActivity.class, WxVivoCallbackActivity::setSdkResultCallBack, false);
	}

	@Test
	public void ysdkCallbackActivityReportsShareAndCollection() {
		check(WxYSDKCallbackActivity.class, WxYSDKCallbackActivity::setSdkResultCallBack, false);
	}

	@Test
	public void ysdkCallbackUtilReportsThroughTheHostActivity() {
		WxYsdkCallbackUtil util = WxYsdkCallbackUtil.getInstance();
		try {
			// Unlike the two callback activities, the host activity finishes even for an unknown
			// transaction.
			check(Activity.class, util::setSdkResultCallBack, true);
		} finally {
			// The util is a singleton, so its callback is cleared even when a check fails.
			util.setSdkResultCallBack(null);
		}
	}
}
