/*
 * Callback for the bind dialog opened from the tourist view. It follows ShowBindPhoneTask,
 * TouristBindTask and TouristBindClickListener back to LoginViewTourist and forwards both outcomes
 * to that view's callback.
 */
package com.meltavio.sdk.core.login.view;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class ShowBindPhoneCallback implements SdkResultCallBack {
	final ShowBindPhoneTask task;
	ShowBindPhoneCallback(ShowBindPhoneTask task) {
		this.task = task;
	}
	@Override
	public void onFailture(int code, String msg) {
		task.dismissTask.owner.owner.callback.onFailture(code, msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		task.dismissTask.owner.owner.callback.onSuccess(bundle);
	}

}
