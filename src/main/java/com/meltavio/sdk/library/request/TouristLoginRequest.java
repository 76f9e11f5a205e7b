/*
 * Runnable that sends the same four identity fields FormParams fills in: app id, channel, device
 * id and SDK version. On a successful reply it stores the returned user id and token before the
 * callback runs.
 */
package com.meltavio.sdk.library.request;

import android.app.Activity;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

import org.json.JSONObject;

/**
 * Logs this device in as a tourist; the callback gets userid, token and username.
 */
public class TouristLoginRequest implements Runnable {
	private final Activity activity;
	private final SdkResultCallBack callback;

	public TouristLoginRequest(Activity activity, SdkResultCallBack callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams();
		params.put("appid", LoginPreferenceUtils.getAppId(activity));
		params.put("channelId", LoginPreferenceUtils.getChannelId(activity));
		params.put("deviceId", LoginPreferenceUtils.getDeviceId(activity));
		params.put("sversion", SdkVersion.getVersion());
		ApiClient.request(SdkConfig.baseUrl + "/api/touristlogin", params, new ReplyHandler(callback) {
			@Override
			void onData(JSONObject data) throws Exception {
				LoginPreferenceUtils.saveUserId(activity, data.getString("userid"));
				LoginPreferenceUtils.saveToken(activity, data.getString("token"));
			}
		});
	}
}
