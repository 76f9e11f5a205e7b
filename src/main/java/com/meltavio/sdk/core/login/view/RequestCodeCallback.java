/*
 * Result of SendCodeRequest. On success it posts StartCountdownTask to the bind dialog's activity
 * UI thread, where the countdown updates views; the failure body is empty.
 */
package com.meltavio.sdk.core.login.view;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class RequestCodeCallback implements SdkResultCallBack {
	final RequestCodeClickListener owner;
	RequestCodeCallback(RequestCodeClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onFailture(int code, String msg) {
		
	}

	@Override
	public void onSuccess(Bundle bundle) {
		owner.owner.activity.runOnUiThread(new StartCountdownTask(this));
	}

}
