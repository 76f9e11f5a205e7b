/*
 * Contract for a login flow that reports its result to the given callback.
 */
package com.meltavio.sdk.library.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public interface Login {
	void login(Activity activity, SdkResultCallBack sdkResultCallBack);
}
