package com.meltavio.sdk.library.dengluzhuce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers UrlLog in place of the stock WebView shadow, so every loadUrl call is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayWebPActivityTest.UrlLog.class)
public class PayWebPActivityTest {

	/** Keeps every URL a WebView is asked to load (the page loads a second, null one after the pay URL). */
	@Implements(WebView.class)
	public static class UrlLog extends ShadowWebView {
		/**
		 * Each WebView gets its own shadow, so payUrl reads the list belonging to the activity's
		 * own WebView.
		 */
		final List<String> urls = new ArrayList<>();

		@Implementation
		@Override
		protected void loadUrl(String url) {
			urls.add(url);
			// Calling super keeps ShadowWebView's own record of the last loaded URL working.
			super.loadUrl(url);
		}
	}

	private GameHost.Result result;

	/**
	 * CPPayData is a singleton, so each call overwrites the previous order. The object and name
	 * contain "&" and spaces to test the encoding.
	 */
	private PayWebPActivity open(GameHost game, int noLogin) {
		CPPayData pay = CPPayData.getInstance();
		pay.setMoney("6");
		pay.setUserPayInfo("order 42&vip");
		pay.setSid("s1");
		pay.setGoodName("月卡 & 礼包");
		pay.setNoLogin(noLogin);
		result = new GameHost.Result();
		PayWebPActivity.setGamePayInfoCallBack(result);
		return Robolectric.buildActivity(PayWebPActivity.class, new Intent(game.activity, PayWebPActivity.class)).setup().get();
	}

	private static String payUrl(PayWebPActivity activity) {
		// Index 0 is the pay URL; later loads are ignored.
		return ((UrlLog) Shadow.extract(activity.webView)).urls.get(0);
	}

	@Test
	public void payPageLoadsTheOrderWithTheTokenAndTheBackControlCancels() {
		GameHost game = GameHost.start();
		LoginPreferenceUtils.saveToken(game.activity, "tok42");
		PayWebPActivity activity = open(game, 0);

		String url = payUrl(activity);
		assertTrue(url, url.startsWith(SdkConfig.baseUrl + "/pay/pay.action?appid=1001&"));
		for (String part : new String[] {"&token=tok42&", "&money=6&", "&sid=s1&", "&noLogin=0&", "&channelId=1&"}) {
			assertTrue(part, url.contains(part));
		}
		// getQueryParameter decodes the value, so equality shows the "&" and spaces were encoded
		// and did not split the query.
		assertEquals("order 42&vip", Uri.parse(url).getQueryParameter("object"));
		assertEquals("月卡 & 礼包", Uri.parse(url).getQueryParameter("proName"));

		activity.findViewById(game.id("id_payweb_back", "id")).performClick();
		assertEquals(Integer.valueOf(0), result.code);
		assertEquals("取消支付", result.msg);
		assertTrue(activity.isFinishing());
		// Leaving by the page's back control with no payment flag set stores pay flag 2.
		assertEquals(2, LoginPreferenceUtils.getPayFlag(activity));

		// a payment under way (flag 1) is cancelled and the flag cleared
		LoginPreferenceUtils.setPayFlag(game.activity, 1);
		activity = open(game, 0);
		activity.findViewById(game.id("id_payweb_back", "id")).performClick();
		assertEquals("取消支付", result.msg);
		assertEquals(0, LoginPreferenceUtils.getPayFlag(activity));
	}

	@Test
	public void payWithoutLoginSendsNoTokenAndTheBackKeyQuits() {
		GameHost game = GameHost.start();
		LoginPreferenceUtils.saveToken(game.activity, "tok42");
		PayWebPActivity activity = open(game, 1);

		String url = payUrl(activity);
		// With noLogin 1 the token parameter is empty even though a token is saved.
		assertTrue(url, url.contains("&token=&") && url.contains("&noLogin=1&"));

		// The system back key reports a different message from the page's own back control.
		activity.onBackPressed();
		assertEquals(Integer.valueOf(0), result.code);
		assertEquals("退出支付", result.msg);
		assertTrue(activity.isFinishing());
	}
}
