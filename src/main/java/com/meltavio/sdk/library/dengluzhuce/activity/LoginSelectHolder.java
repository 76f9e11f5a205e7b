package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * The change-account popup shown after a login: the account's name, and a switch-account control
 * that cancels the login before DismissPopupTask reports it and opens the login screen again.
 */
class LoginSelectHolder implements View.OnClickListener {
	final LoginSelectActivity activity;

	LoginSelectHolder(LoginSelectActivity activity, View view, String loginName) {
		this.activity = activity;
		Activity game = SdkInit.getSdkInitActivtiy();
		TextView name = (TextView) view.findViewById(LoginPreferenceUtils.getResourceId("id_changeaccount_tv_name", "id", game.getPackageName(), game));
		name.setText(loginName);
		view.findViewById(LoginPreferenceUtils.getResourceId("id_changeaccount_tv_switch", "id", game.getPackageName(), game)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		activity.currentLoginType = -1;
		Activity game = SdkInit.getSdkInitActivtiy();
		game.startActivity(new Intent(game, LoginSelectActivity.class));
	}
}
