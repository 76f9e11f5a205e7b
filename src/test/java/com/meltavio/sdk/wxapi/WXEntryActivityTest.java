/*
 * Tests the WeChat login path from game call to stored account. The game asks LoginWorker for a
 * WeChat login, then WeChat's answer is imitated by building the callback activity with a
 * SendAuth.Resp bundle. The SDK takes the code to the StubServer, whose statistics events the
 * tests inspect, and keeps the account in LoginPreferenceUtils. Other test classes use resp to
 * fake WeChat's answer too.
 */
package com.meltavio.sdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavio.mutisdk.library.game.SdkCallCPParams;
import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.core.login.LoginWorker;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.testing.GameHost;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/** What WeChat puts in the Intent it sends to the callback activity. */
	public static Intent resp(int errCode, String code, String transaction) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		resp.transaction = transaction;
		Bundle b = new Bundle();
		// toBundle writes the response fields into the bundle, which becomes the extras the
		// callback activity reads.
		resp.toBundle(b);
		return new Intent().putExtras(b);
	}

	/** The game starts a WeChat login, then WeChat answers. */
	private static GameHost.Result wxLogin(GameHost game, Intent answer) {
		GameHost.Result result = new GameHost.Result();
		LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_WX).login(game.activity, result);
		// The answer must come after login(), because the callback activity reports to the
		// callback that login registered.
		Robolectric.buildActivity(com.quavivex.mqyy.wxapi.WXEntryActivity.class, answer).setup();
		return result.await();
	}

	private static boolean event(String id, String userid) {
		for (Map<String, String> e : GameHost.server.events()) {
			// Matching both event id and user id matters because events from earlier tests stay on
			// the shared server.
			if (id.equals(e.get("eventId")) && userid.equals(e.get("userid"))) return true;
		}
		return false;
	}

	@Test
	public void wxLoginReachesTheGameAndKeepsTheAccount() {
		GameHost game = GameHost.start();
		// A fresh code makes this first login new to the server, so the server creates the
		// account.
		String code = "c1" + System.nanoTime();
		Bundle first = wxLogin(game, resp(0, code, null)).success;
		String userid = first.getString("userid");
		assertEquals(LoginPreferenceUtils.getAccountId(game.activity), userid);
		assertEquals(LoginPreferenceUtils.getToken(game.activity), first.getString("token"));
		// Saved user-list entries take the form username + "&2".
		String entry = first.getString("username") + "&2";
		assertEquals(entry, LoginPreferenceUtils.getUserList(game.activity).get(0));
		// Statistics are uploaded asynchronously, so waitFor polls the server's event list; the
		// first login should report event 11.
		GameHost.waitFor(() -> event("11", userid));

		// The same code maps to the same server account, now answered with hasRegistered "1": same
		// user id, no second list entry, and event 12.
		Bundle again = wxLogin(game, resp(0, code, null)).success;
		assertEquals(userid, again.getString("userid"));
		assertEquals(1, LoginPreferenceUtils.getUserList(game.activity).size());
		GameHost.waitFor(() -> event("12", userid));
	}

	@Test
	public void refusalsAndShareResultsReachTheCallback() {
		GameHost game = GameHost.start();
		// The same callback also carries share answers: an empty code fails, transaction "share"
		// succeeds with a share entry, and errCode -1 on "collection" fails.
		assertEquals("code无效", wxLogin(game, resp(0, "", null)).msg);
		assertEquals("分享成功", wxLogin(game, resp(0, null, "share")).success.getString("share"));
		assertEquals("收藏失败", wxLogin(game, resp(-1, null, "collection")).msg);
		// with no callback set, as after the process was recreated, the answer just closes the activity
		WXEntryActivity.setSdkResultCallBack(null);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, resp(0, null, "share")).setup().get().isFinishing());
	}

	@Test
	public void theProgressBarIsHiddenOnTheMainThreadAfterARefusal() throws InterruptedException {
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions on other threads would otherwise go unseen, so the default handler collects
		// them for the check below.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			GameHost game = GameHost.start();
			GameHost.Result result = new GameHost.Result();
			LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_WX).login(game.activity, result);
			WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, resp(0, "", null)).setup().get();
			assertEquals("code无效", result.await().msg);
			// The 3.5 s sleep gives delayed work after the refusal time to run; anything it throws
			// lands in crashes.
			Thread.sleep(3500);
			assertTrue(crashes.toString(), crashes.isEmpty());
			GameHost.waitFor(() -> activity.id_wxentry_pb.getVisibility() == View.GONE);
		} finally {
			// Restores the handler so later tests keep the earlier default.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void loginModeOneUsesWechatLogin() {
		GameHost game = GameHost.start();
		// Puts sdk_login_mode into the meta-data of the package info Robolectric serves, so
		// getLoginMode reads 1 without a manifest change.
		shadowOf(game.activity.getPackageManager()).getInternalMutablePackageInfo(game.activity.getPackageName())
				.applicationInfo.metaData.putInt("sdk_login_mode", 1);
		assertEquals(1, LoginPreferenceUtils.getLoginMode(game.activity));
		Bundle data = wxLogin(game, resp(0, "c1" + System.nanoTime(), null)).success;
		assertEquals("wx", data.getString(SdkCallCPParams.PLATFORMID));
		assertEquals(LoginPreferenceUtils.getToken(game.activity), data.getString(SdkCallCPParams.TOKEN));
		// In this mode the user name is "wx_" plus the account id, matching the nickName the
		// server's wechatLogin route gives WeChat accounts.
		assertEquals("wx_" + data.getString(SdkCallCPParams.ACCOUNTID), data.getString(SdkCallCPParams.USERNAME));
		// Unlike the default mode, this path adds nothing to the saved user list.
		assertTrue(LoginPreferenceUtils.getUserList(game.activity).isEmpty());
	}
}
