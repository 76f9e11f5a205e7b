/*
 * Singleton LoginView that LoginViewWorker returns for SdkGameParam.LOGIN_WX. Its show body is
 * empty, so nothing is displayed and the callback is never called.
 */
package com.meltavio.sdk.core.login.view;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.login.LoginView;

public class LoginViewWx implements LoginView {
	private static LoginViewWx instance = new LoginViewWx();
	private static String tag = "LoginViewWx";
	private LoginViewWx(){}
	public static LoginViewWx getInstance(){
		return instance;
	}

	@Override
	public void show(
			Activity activity,
			SdkResultCallBack callback) {

	}

};
