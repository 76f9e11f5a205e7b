/*
 * Login for the Wx type. It passes the activity and the caller's callback unchanged to the shared
 * WxLoginManager instance.
 */
package com.meltavio.sdk.core.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.dengluzhuce.wx.auth.WxLoginManager;
import com.meltavio.sdk.library.login.Login;

public class LoginWx implements Login {

	@Override
	public void login(Activity activity,
			SdkResultCallBack sdkResultCallBack) {
		WxLoginManager.getInstance().login(activity,sdkResultCallBack);
	}

}
