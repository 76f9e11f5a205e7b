/*
 * Checks that LoginWorker maps LOGIN_WX to LoginWx and that starting it stores login type 1. A
 * cancelled authorization delivered to WXEntryActivity must reach the same callback with the
 * failure message. The test also checks that LOGIN_PHONE maps to LoginPhone and that the unknown
 * type 99 maps to null.
 */
package com.meltavio.sdk.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.login.Login;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.testing.GameHost;
import com.quavivex.mqyy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginWxTest {

	@Test
	public void weChatStartHandsTheCallbackToTheWeChatEntry() {
		GameHost game = GameHost.start();
		GameHost.Result result = new GameHost.Result();
		Login login = LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_WX);
		assertTrue(login instanceof LoginWx);
		login.login(game.activity, result);
		// The login type is recorded when the login starts, before any WeChat answer arrives.
		assertEquals(1, LoginPreferenceUtils.getLoginType(game.activity));

		// WeChat answers: the player refused
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		Bundle bundle = new Bundle();
		// The response is written into a Bundle and passed as Intent extras, the form in which
		// WXEntryActivity reads it.
		resp.toBundle(bundle);
		// setup() runs the activity lifecycle, so the response is handled and the callback fired
		// before the next assertion.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(bundle)).setup();
		assertEquals("登录失败，请重试", result.msg);

		assertTrue(LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_PHONE) instanceof LoginPhone);
		assertNull(LoginWorker.getInstance().createLogin(99));
	}
}
