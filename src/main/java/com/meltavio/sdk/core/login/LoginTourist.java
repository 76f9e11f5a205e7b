/*
 * Runs a tourist login. login stores the activity and the caller's callback in package-visible
 * fields, then startLogin queues a TouristLoginRequest through RequestManager with a
 * TouristLoginCallback. That callback reports back through these fields, and onLoginSuccess posts
 * ShowLoginViewTask to the UI thread.
 */
package com.meltavio.sdk.core.login;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.login.Login;
import com.meltavio.sdk.library.request.RequestManager;
import com.meltavio.sdk.library.request.TouristLoginRequest;

public class LoginTourist implements Login {
	Activity activity;
	SdkResultCallBack callback;
	private void startLogin(){
		TouristLoginRequest req = new TouristLoginRequest(activity, new TouristLoginCallback(this));
		RequestManager.getInstance()
			.add(req)
			.execute();
	}
	final void onLoginSuccess(Bundle bundle){
		activity.runOnUiThread(new ShowLoginViewTask(this));
	}
	@Override
	public void login(Activity activity, SdkResultCallBack sdkResultCallBack) {
		// Both fields must be set before startLogin, because TouristLoginCallback and
		// ShowLoginViewTask read them later.
		this.activity = activity;
		this.callback = sdkResultCallBack;
		startLogin();
	}

}
