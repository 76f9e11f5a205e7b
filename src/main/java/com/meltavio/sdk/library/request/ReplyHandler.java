package com.meltavio.sdk.library.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.app.SdkResultCallBack;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Turns a reply {state, msg, data} into the callback: state 1 hands data's fields on as a bundle.
 */
class ReplyHandler extends Handler {
	private final SdkResultCallBack callback;

	ReplyHandler(SdkResultCallBack callback) {
		this.callback = callback;
	}

	/**
	 * Called with state 1's data before the callback hears of it.
	 */
	void onData(JSONObject data) throws Exception {
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			callback.onFailture(0, "网络异常，请稍候再试");
			return;
		}
		try {
			JSONObject reply = new JSONObject(msg.obj.toString());
			if (reply.getInt("state") != 1) {
				callback.onFailture(0, reply.optString("msg"));
				return;
			}
			JSONObject data = reply.optJSONObject("data");
			Bundle bundle = new Bundle();
			if (data != null) {
				onData(data);
				for (Iterator<String> keys = data.keys(); keys.hasNext();) {
					String key = keys.next();
					bundle.putString(key, data.getString(key));
				}
			}
			callback.onSuccess(bundle);
		} catch (Exception e) {
			callback.onFailture(0, "登录失败，请重试。");
		}
	}
}
