/*
 * Drives the tourist login through LoginWorker against the server that GameHost provides. On
 * success the game receives a username starting with "tourist", plus a userid and token equal to
 * what LoginPreferenceUtils stored, and the tourist dialog with its bind-phone entry is showing.
 * With an unreachable server the game gets code 0 and the network-error message, and no dialog
 * opens.
 */
package com.meltavio.sdk.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTouristTest {

	@Test
	public void touristLoginReachesTheGameAndOpensTheTouristView() {
		GameHost game = GameHost.start();
		GameHost.Result result = new GameHost.Result();
		LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_TOURIST).login(game.activity, result);
		result.await();

		assertNotNull(result.success);
		assertTrue(result.success.getString("username").startsWith("tourist"));
		assertEquals(result.success.getString("userid"), LoginPreferenceUtils.getAccountId(game.activity));
		assertEquals(result.success.getString("token"), LoginPreferenceUtils.getToken(game.activity));
		Dialog view = ShadowDialog.getLatestDialog();
		assertTrue(view.isShowing());
		assertNotNull(view.findViewById(game.id("id_layout_textview_bindphone", "id")));
	}

	@Test
	public void withoutTheServerTheGameHearsOfTheFailure() {
		GameHost game = GameHost.start();
		// Nothing normally listens on port 1 of the loopback address, so the connection is refused
		// instead of reaching the test server.
		SdkConfig.baseUrl = "http://127.0.0.1:1";
		GameHost.Result result = new GameHost.Result();
		LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_TOURIST).login(game.activity, result);
		result.await();
		assertEquals(Integer.valueOf(0), result.code);
		assertEquals("网络异常，请稍候再试", result.msg);
		// A null latest dialog means no dialog was created in this test, not even the wait dialog
		// left showing.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
