/*
 * Runs on the handler's looper after ApiClient's request ends, with what 1 and the reply body or
 * what -1 on failure.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Puts the name and password that /api/quickreg made into the fields; submitting them logs in.
 */
class QuickRegResponseHandler extends Handler {
	final RegisterActivity activity;

	QuickRegResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
			activity.waitDialog.dismiss();
		}
		// what -1 is ApiClient's failure; any other value but 1 does nothing.
		if (msg.what == -1) {
			ToastUtils.show(activity, "网络异常，请稍候再试");
		}
		if (msg.what == 1) {
			try {
				JSONObject jb = new JSONObject(msg.obj.toString());
				// Any state but 1 shows the server's msg and leaves the fields as they were.
				if (jb.getInt("state") != 1) {
					ToastUtils.show(activity, jb.getString("msg"));
					return;
				}
				JSONObject data = jb.getJSONObject("data");
				// The generated pair is also kept on the activity, not only in the fields.
				activity.autoUserName = data.getString("username");
				activity.autoPassWord = data.getString("password");
				activity.mEdtName.setText(activity.autoUserName);
				activity.mEdtPass.setText(activity.autoPassWord);
			} catch (Exception e) {
				ToastUtils.show(activity, "快速注册失败，请重试");
			}
		}
	}
}
