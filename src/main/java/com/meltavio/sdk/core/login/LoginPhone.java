/*
 * Login implementation that LoginWorker.createLogin creates for SdkGameParam.LOGIN_PHONE; its
 * login body is empty.
 */
package com.meltavio.sdk.core.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.login.Login;

public class LoginPhone implements Login {

	@Override
	public void login(Activity activity, SdkResultCallBack sdkResultCallBack) {
	}
}
