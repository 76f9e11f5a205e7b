/*
 * Contract for a screen shown over an activity that reports to a callback.
 */
package com.meltavio.sdk.library.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public interface LoginView {
	void show(Activity activity, SdkResultCallBack callback);
}
