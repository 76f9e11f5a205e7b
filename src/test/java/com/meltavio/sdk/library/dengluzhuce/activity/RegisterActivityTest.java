/*
 * Tests RegisterActivity against the test server through one shared Result. A new name registers,
 * logs in and is saved to history, and the same name then fails as taken. Names that fail local
 * checks send no request. The name field drops characters other than letters and digits and stops
 * at 20, and its delete icon clears it. Quick register fills a name and password that log in when
 * submitted. The terms and help links open HelpActivity, and back reports the exit message.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	/**
	 * One Result is shared by every activity a test opens, so later checks must clear the fields
	 * they read.
	 */
	private final GameHost.Result result = new GameHost.Result();
	private GameHost game;

	/**
	 * GameHost starts once per test. The callback is set again for each activity because it is
	 * registered on the class.
	 */
	private ActivityController<RegisterActivity> open() {
		if (game == null) {
			game = GameHost.start();
		}
		RegisterActivity.setSdkResultCallBack(result);
		return Robolectric.buildActivity(RegisterActivity.class).setup();
	}

	private void click(RegisterActivity a, String id) {
		a.findViewById(game.id(id, "id")).performClick();
	}

	/**
	 * Returns the shared Result so the caller can await it when the input passes the local checks.
	 */
	private GameHost.Result submit(RegisterActivity a, String name, String password) {
		a.mEdtName.setText(name);
		a.mEdtPass.setText(password);
		click(a, "btn_register");
		return result;
	}

	@Test
	public void registerNewNameReachesGameThenSameNameIsTaken() {
		ActivityController<RegisterActivity> c = open();
		RegisterActivity a = c.get();
		submit(a, "j8newuser1", "secret99").await();
		assertEquals("j8newuser1", result.success.getString("username"));
		assertEquals(LoginPreferenceUtils.getAccountId(a), result.success.getString("userid"));
		assertEquals(LoginPreferenceUtils.getToken(a), result.success.getString("token"));
		assertNotNull(result.success.getString("token"));
		assertTrue(a.isFinishing());
		// History names are read after pause, by which point the test expects the new name to be
		// saved.
		c.pause();
		assertTrue(LoginPreferenceUtils.getHistoryUserNames(a).contains("j8newuser1"));

		result.success = null;
		RegisterActivity again = open().get();
		// The server refuses the repeated name, no success arrives, and the register button is
		// enabled again for another try.
		submit(again, "j8newuser1", "other777").await();
		assertNull(result.success);
		assertEquals("用户名已存在", result.msg);
		assertTrue(again.mBtnRegister.isEnabled());
	}

	@Test
	public void shortOrAllDigitNameSendsNoRequest() {
		RegisterActivity a = open().get();
		// Both names fail local checks. The assertions at the end show the wait dialog never
		// showed and the Result never completed, so no request was sent.
		submit(a, "ab12", "secret99");
		assertEquals("请重新检查用户名格式", ShadowToast.getTextOfLatestToast());
		assertTrue(a.mBtnRegister.isEnabled());

		submit(a, "1234567", "secret99");
		assertEquals("用户名要包含字母和数字", ShadowToast.getTextOfLatestToast());
		assertTrue(a.mBtnRegister.isEnabled());
		assertFalse(a.waitDialog.isShowing());
		assertFalse(result.done());
	}

	@Test
	public void nameFieldKeepsLettersAndDigitsUpToTwentyAndDeleteIconClears() {
		RegisterActivity a = open().get();
		// Appending one character at a time shows the filter drops the underscore, leaving abc1.
		for (char ch : "abc_1".toCharArray()) {
			a.mEdtName.getText().append(ch);
		}
		assertEquals("abc1", a.mEdtName.getText().toString());
		assertEquals("只能包含字母或数字", ShadowToast.getTextOfLatestToast());

		// 4 kept plus 18 offered makes 22 characters, but only 20 are kept, and the overflow
		// raises the limit toast.
		for (char ch : "defghijklmnopqrstu".toCharArray()) {
			a.mEdtName.getText().append(ch);
		}
		assertEquals(20, a.mEdtName.length());
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());

		assertEquals(View.VISIBLE, a.id_register_deleteName.getVisibility());
		a.id_register_deleteName.performClick();
		assertEquals("", a.mEdtName.getText().toString());
		assertEquals(View.GONE, a.id_register_deleteName.getVisibility());
	}

	@Test
	public void quickRegisterFillsPairAndSubmittingItLogsIn() {
		RegisterActivity a = open().get();
		// Quick register fills the fields after a server reply, so the test waits until the name
		// is non-empty.
		click(a, "id_register_quickReg");
		GameHost.waitFor(() -> a.mEdtName.length() > 0);
		String name = a.mEdtName.getText().toString();
		assertTrue(a.mEdtPass.length() >= 6);

		click(a, "btn_register");
		result.await();
		// A null msg shows that no failure message came along with the success.
		assertNull(result.msg);
		assertEquals(name, result.success.getString("username"));
		assertEquals(LoginPreferenceUtils.getToken(a), result.success.getString("token"));
	}

	@Test
	public void termsAndHelpOpenHelpActivityAndBackReportsExit() {
		RegisterActivity a = open().get();
		click(a, "id_register_tiaokuan");
		Intent terms = shadowOf(a).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals("serviceItem", terms.getStringExtra("intent"));

		click(a, "id_register_iv_help");
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("help", help.getStringExtra("intent"));

		RegisterActivity b = open().get();
		// Back on a freshly opened page reports the exit message with code 0 and finishes the
		// activity.
		b.onBackPressed();
		assertEquals(Integer.valueOf(0), result.code);
		assertEquals("退出注册", result.msg);
		assertTrue(b.isFinishing());
	}
}
