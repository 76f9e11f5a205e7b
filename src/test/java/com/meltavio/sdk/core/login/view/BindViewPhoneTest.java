/*
 * Exercises the tourist dialog and the phone-binding dialog. The first test shows that entering
 * the game leaves the tourist dialog open, and that bind-phone replaces it with BindViewPhone. It
 * also shows that each close button reports code 0 with its own message. The second test logs in
 * as a tourist and binds a random phone using the code the test server recorded. Along the way it
 * checks the empty-phone toast, the swap to the countdown, that a wrong code keeps the dialog
 * open, and that the right code closes it.
 */
package com.meltavio.sdk.core.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.core.login.LoginWorker;
import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindViewPhoneTest {

	@Test
	public void touristViewOpensTheBindDialogAndItsCloseReportsTheExit() {
		GameHost game = GameHost.start();
		GameHost.Result result = new GameHost.Result();
		LoginViewTourist.getInstance().show(game.activity, result);
		Dialog tourist = ShadowDialog.getLatestDialog();
		tourist.findViewById(game.id("id_layout_textview_jryx", "id")).performClick();
		assertTrue(tourist.isShowing());

		tourist.findViewById(game.id("id_layout_textview_bindphone", "id")).performClick();
		// Polls until a dialog other than the tourist one is the latest, since the bind dialog
		// need not appear within the click itself.
		GameHost.waitFor(() -> ShadowDialog.getLatestDialog() != tourist);
		assertFalse(tourist.isShowing());
		Dialog bind = ShadowDialog.getLatestDialog();
		assertTrue(bind.isShowing());
		assertNotNull(bind.findViewById(game.id("id_et_phone_code", "id")));

		bind.findViewById(game.id("id_iv_close", "id")).performClick();
		// The close reports to the callback given to the tourist view, so that callback is handed
		// on to the bind dialog.
		assertEquals(Integer.valueOf(0), result.code);
		assertEquals("关闭弹框", result.msg);
		assertFalse(bind.isShowing());

		// A tourist dialog closed directly, without opening the bind dialog, reports a different
		// exit message.
		GameHost.Result closed = new GameHost.Result();
		LoginViewTourist.getInstance().show(game.activity, closed);
		ShadowDialog.getLatestDialog().findViewById(game.id("id_iv_close", "id")).performClick();
		assertEquals("退出绑定", closed.msg);
	}

	@Test
	public void bindsThePhoneWithTheCodeTheServerSent() {
		GameHost game = GameHost.start();
		GameHost.Result login = new GameHost.Result();
		LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_TOURIST).login(game.activity, login);
		login.await();
		// 10000000 plus at most 89999998 gives an eight-digit tail, so numbers run from
		// 13910000000 to 13999999998 and rarely repeat on a shared server.
		String phone = "139" + (10000000 + (int) (Math.random() * 89999999));

		GameHost.Result result = new GameHost.Result();
		BindViewPhone view = BindViewPhone.getInstance();
		view.show(game.activity, result);
		Dialog dialog = view.dialog;
		view.requestCodeText.performClick();
		assertEquals("手机号不能为空哦", ShadowToast.getTextOfLatestToast());

		view.phoneInput.setText(phone);
		view.requestCodeText.performClick();
		GameHost.waitFor(() -> view.countdownText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view.requestCodeText.getVisibility());
		String code = GameHost.server.lastCode(phone);

		// Picks a code that surely differs from the real one: 000000, or 111111 if the server
		// happened to send 000000.
		view.codeInput.setText(code.equals("000000") ? "111111" : "000000");
		dialog.findViewById(game.id("id_layout_textview_bindphone", "id")).performClick();
		result.await();
		assertEquals("验证码错误", result.msg);
		assertTrue(dialog.isShowing());

		GameHost.Result bound = new GameHost.Result();
		// Swapping the callback field sends the successful bind to a fresh Result, so the last
		// assertion can show the first Result never got a success.
		view.callback = bound;
		view.codeInput.setText(code);
		dialog.findViewById(game.id("id_layout_textview_bindphone", "id")).performClick();
		bound.await();
		assertEquals(phone, bound.success.getString("phone"));
		assertFalse(dialog.isShowing());
		assertNull(result.success);
	}
}
