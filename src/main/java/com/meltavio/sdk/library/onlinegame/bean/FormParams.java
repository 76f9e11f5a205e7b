package com.meltavio.sdk.library.onlinegame.bean;

import android.content.Context;

import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * Form fields that start with the game's app id, channel, device and SDK version.
 */
public class FormParams extends RequestParams {
	public FormParams(Context context) {
		put("appid", LoginPreferenceUtils.getAppId(context));
		put("channelId", LoginPreferenceUtils.getChannelId(context));
		put("deviceId", LoginPreferenceUtils.getDeviceId(context));
		put("sversion", SdkVersion.getVersion());
	}
}
