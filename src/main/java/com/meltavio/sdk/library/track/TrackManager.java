/*
 * Singleton that returns the channel id and device id as a JSON string, such as
 * {"channelId":"…","deviceId":"…"}.
 */
package com.meltavio.sdk.library.track;

import android.content.Context;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

import org.json.JSONObject;

/**
 * Tracking data that goes with a login or a payment.
 */
public class TrackManager {
	private static TrackManager instance = new TrackManager();

	private TrackManager() {
	}

	public static TrackManager getInstance() {
		return instance;
	}

	public String getTrackData(Context context) {
		JSONObject data = new JSONObject();
		try {
			data.put("channelId", LoginPreferenceUtils.getChannelId(context));
			data.put("deviceId", LoginPreferenceUtils.getDeviceId(context));
		} catch (Exception e) {
			return "{}";
		}
		return data.toString();
	}
}
