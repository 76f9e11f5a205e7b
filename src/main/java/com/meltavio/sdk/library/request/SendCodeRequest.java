/*
 * Runnable that posts the app id and the number read from PhoneParams.phone when it runs, so the
 * number must be set before then.
 */
package com.meltavio.sdk.library.request;

import android.app.Activity;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * Asks the server to send a verification code to PhoneParams.phone.
 */
public class SendCodeRequest implements Runnable {
	private final Activity activity;
	private final SdkResultCallBack callback;

	public SendCodeRequest(Activity activity, SdkResultCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams();
		params.put("appid", LoginPreferenceUtils.getAppId(activity));
		params.put("phone", PhoneParams.phone);
		// Nothing is saved; the callback learns the outcome only through ReplyHandler.
		ApiClient.request(SdkConfig.baseUrl + "/api/sendcode", params, new ReplyHandler(callback));
	}
}
