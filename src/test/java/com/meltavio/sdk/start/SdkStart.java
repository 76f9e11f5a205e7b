package com.meltavio.sdk.start;

import android.app.Dialog;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.core.login.LoginWorker;
import com.meltavio.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example (README): what a game does to log a player in as a tourist. Robolectric is
 * the host; GameHost starts the stand-in server, opens TestActivity and calls SdkInit.init.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStart {
	@Test
	public void start() {
		GameHost game = GameHost.start();
		System.out.println("stand-in server: " + GameHost.server.baseUrl());
		GameHost.Result result = new GameHost.Result();
		LoginWorker.getInstance().createLogin(SdkGameParam.LOGIN_TOURIST).login(game.activity, result);
		result.await();
		System.out.println(result.success != null ? "onSuccess: " + result.success : "onFailture: " + result.code + " " + result.msg);
		Dialog view = ShadowDialog.getLatestDialog();
		boolean tourist = view != null && view.isShowing() && view.findViewById(game.id("id_layout_textview_jryx", "id")) != null;
		System.out.println("showing: " + (tourist ? "the tourist view, hand_mqyy_layout_view_login_tourist_land" : "nothing"));
	}
}
