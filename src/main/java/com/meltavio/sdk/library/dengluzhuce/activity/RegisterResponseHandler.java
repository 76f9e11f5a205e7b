/*
 * Runs on the handler's looper when the request ends. It first re-enables the five controls the
 * form uses, then reports through RegisterActivity's static callback. On success it saves the user
 * id, token, name and password to preferences, then closes the activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdkLogger;

import org.json.JSONObject;

/**
 * Handles the reply of /api/register and of /api/login: state 1 keeps the account and reports it
 * to the game, state 0 reports the server's msg.
 */
class RegisterResponseHandler extends Handler {
	final RegisterActivity activity;
	private final String userName;

	RegisterResponseHandler(RegisterActivity activity, String userName) {
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The null and isShowing checks let this run even when no dialog was shown.
		if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
			activity.waitDialog.dismiss();
		}
		// The controls are re-enabled before the callback check, so the form works again even when
		// no callback is set.
		activity.id_register_tiaokuan.setEnabled(true);
		activity.id_register_quickReg.setEnabled(true);
		activity.id_register_toLgin.setEnabled(true);
		activity.register_iv_help.setEnabled(true);
		activity.mBtnRegister.setEnabled(true);
		// Without a callback the reply is dropped and nothing is saved.
		if (RegisterActivity.sdkResultCallBack == null) {
			return;
		}
		if (msg.what == -1) {
			RegisterActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		if (msg.what == 1) {
			try {
				JSONObject jb = new JSONObject(msg.obj.toString());
				int state = jb.getInt("state");
				if (state == 1) {
					JSONObject data = jb.getJSONObject("data");
					LoginPreferenceUtils.saveUserId(activity, data.getString("userid"));
					LoginPreferenceUtils.saveToken(activity, data.getString("token"));
					LoginPreferenceUtils.saveUserName(activity, userName);
					// The password is read from the field when the reply arrives, not when the
					// request was sent, so any later edit is what gets saved.
					LoginPreferenceUtils.savePassword(activity, activity.mEdtPass.getText().toString());
					activity.historyUserName.add(userName);
					Bundle bundle = new Bundle();
					bundle.putString("userid", data.getString("userid"));
					bundle.putString("appid", LoginPreferenceUtils.getAppId(activity));
					bundle.putString("token", data.getString("token"));
					bundle.putString("username", userName);
					RegisterActivity.sdkResultCallBack.onSuccess(bundle);
					activity.finish();
				} else if (state == 0) {
					RegisterActivity.sdkResultCallBack.onFailture(0, jb.getString("msg"));
				}
			} catch (Exception e) {
				SdkLogger.log("RegisterActivity", "register reply: " + e);
				RegisterActivity.sdkResultCallBack.onFailture(0, "注册失败，请重试");
			}
		}
	}
}
