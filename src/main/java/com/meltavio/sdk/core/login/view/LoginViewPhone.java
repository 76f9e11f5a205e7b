/*
 * Singleton LoginView that LoginViewWorker returns for SdkGameParam.LOGIN_PHONE. Its show body is
 * empty, so nothing is displayed and the callback is never called.
 */
package com.meltavio.sdk.core.login.view;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.login.LoginView;

public class LoginViewPhone implements LoginView {
	private static LoginViewPhone instance = new LoginViewPhone();
	private static String tag = "LoginViewPhone";
	private LoginViewPhone(){}
	public static LoginViewPhone getInstance(){
		return instance;
	}

	@Override
	public void show(
			Activity activity,
			SdkResultCallBack callback) {

	}

};
