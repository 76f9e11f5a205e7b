/*
 * Singleton that builds one form per event and sends it through ApiClient.request. report and
 * onEvent both forward to record with the activity from SdkInit.
 */
package com.meltavio.sdk.library.track.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

import java.util.Map;

/**
 * Posts each event, its id and params, to the server.
 */
public class StatisticsManager {
	private static StatisticsManager instance = new StatisticsManager();

	private StatisticsManager() {
	}

	public static StatisticsManager getInstance() {
		return instance;
	}

	public void record(Context context, int eventId, Map<String, String> params) {
		RequestParams form = new RequestParams();
		form.put("eventId", String.valueOf(eventId));
		// With no context, as when SdkInit holds no activity, only eventId and the caller's params
		// are sent.
		if (context != null) {
			form.put("appid", LoginPreferenceUtils.getAppId(context));
			form.put("deviceId", LoginPreferenceUtils.getDeviceId(context));
		}
		if (params != null) {
			// Caller params are added after the fixed fields; a null map adds nothing.
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.put(e.getKey(), e.getValue());
			}
		}
		// the reply is not read
		ApiClient.request(SdkConfig.baseUrl + "/api/statistics", form, new Handler(Looper.getMainLooper()));
	}

	public void report(int eventId, Map<String, String> params) {
		record(SdkInit.getSdkInitActivtiy(), eventId, params);
	}

	public void onEvent(int eventId, Map<String, String> params) {
		record(SdkInit.getSdkInitActivtiy(), eventId, params);
	}
}
