/*
 * Callback that ShowLoginViewTask hands to the tourist login view. It keeps a reference to that
 * task, and both of its result methods have empty bodies.
 */
package com.meltavio.sdk.core.login;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class ShowLoginViewCallback implements SdkResultCallBack {
	final ShowLoginViewTask loginTask;
	ShowLoginViewCallback(ShowLoginViewTask loginTask){
		this.loginTask = loginTask;
	}
	@Override
	public void onFailture(int code, String msg) {

	}

	@Override
	public void onSuccess(Bundle bundle) {

	}

}
