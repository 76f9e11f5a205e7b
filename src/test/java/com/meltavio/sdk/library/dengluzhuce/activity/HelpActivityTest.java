/*
 * Opens HelpActivity with each value of the "intent" extra and checks the URL its WebView loads.
 * URLs are built on SdkConfig.baseUrl, with appid 1001 and channelId 1 on the help page and appid
 * 1001 on the forgot-password page. The second test checks that the back key steps back through
 * web history before finishing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	private GameHost game;

	/**
	 * JUnit makes a new instance per test method, so GameHost starts once per test and every page
	 * opened in that test shares it.
	 */
	private HelpActivity open(String type) {
		if (game == null) {
			game = GameHost.start();
		}
		Intent intent = new Intent(game.activity, HelpActivity.class).putExtra("intent", type);
		return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
	}

	private WebView web(HelpActivity a) {
		return a.findViewById(game.id("id_help_wv", "id"));
	}

	@Test
	public void eachTypeLoadsItsPage() {
		String base = SdkConfig.baseUrl;
		// Only the prefix and some parameters are checked, so the order of the query parameters
		// after appid is left free.
		String help = shadowOf(web(open("help"))).getLastLoadedUrl();
		assertTrue(help, help.startsWith(base + "/help/help.action?appid=1001&"));
		assertTrue(help, help.contains("&channelId=1"));
		assertEquals(base + "/help/agreement.action", shadowOf(web(open("serviceItem"))).getLastLoadedUrl());
		String forget = shadowOf(web(open("forgetpassword"))).getLastLoadedUrl();
		assertTrue(forget, forget.startsWith(base + "/account/forgetPassword.action?appid=1001&"));
	}

	@Test
	public void backKeyWalksWebHistoryThenCloses() {
		HelpActivity a = open("help");
		WebView wv = web(a);
		// the shadow WebView keeps no history of its own: record the page and a link followed from it
		String first = shadowOf(wv).getLastLoadedUrl();
		shadowOf(wv).pushEntryToHistory(first);
		shadowOf(wv).pushEntryToHistory(SdkConfig.baseUrl + "/help/agreement.action");

		// Returning true means the key was consumed, here by going back one history entry to the
		// first page.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(first, wv.getUrl());
		assertFalse(a.isFinishing());

		// With one entry left there is nothing to go back to, so the second back press finishes
		// the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
