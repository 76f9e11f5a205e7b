/*
 * Runnable that builds the bind form only when it runs, from the static PhoneParams fields and the
 * stored app id, user id and token. The dialog must therefore set PhoneParams before the request
 * runs.
 */
package com.meltavio.sdk.library.request;

import android.app.Activity;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * Binds PhoneParams.phone to the logged-in account with the code PhoneParams.code.
 */
public class BindPhoneRequest implements Runnable {
	private final Activity activity;
	private final SdkResultCallBack callback;

	public BindPhoneRequest(Activity activity, SdkResultCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams();
		params.put("appid", LoginPreferenceUtils.getAppId(activity));
		params.put("phone", PhoneParams.phone);
		params.put("code", PhoneParams.code);
		params.put("userid", LoginPreferenceUtils.getAccountId(activity));
		params.put("token", LoginPreferenceUtils.getToken(activity));
		// ReplyHandler turns the server reply into onSuccess with data's fields as a bundle, or
		// into onFailture.
		ApiClient.request(SdkConfig.baseUrl + "/api/bindphone", params, new ReplyHandler(callback));
	}
}
