/*
 * Closes the popup it was given and then finishes a login choice in one of two ways, depending on
 * holder.activity.currentLoginType. A value of -1 clears the stored login name, sets the
 * cancel-login flag and resets the type to 0. Any other value passes the stored bundle to the
 * callback's onSuccess.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

class DismissPopupTask implements Runnable {
	
	final LoginSelectHolder holder;
	private final PopupWindow popupWindow;
	private final Activity activity;
	private final SdkResultCallBack callback;
	private final Bundle bundle;
	private final String loginName;
	private final String loginPass;

	private final String  loginToken;

	DismissPopupTask(LoginSelectHolder holder, PopupWindow popupWindow, Activity activity, SdkResultCallBack callback, Bundle bundle, String loginName, String loginPass, String loginToken) {
		this.holder = holder;
		this.popupWindow = popupWindow;
		this.activity = activity;
		this.callback = callback;
		this.bundle = bundle;
		this.loginName = loginName;
		this.loginPass = loginPass;
		this.loginToken = loginToken;

	}
	
	@Override
	public void run() {
		popupWindow.dismiss();

		// The static flag is set before branching so the success path leaves it true; only the -1
		// path turns it back to false.
		LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = true;
		if(holder.activity.currentLoginType == -1){
            LoginPreferenceUtils.setLoginName(activity, "");
            LoginPreferenceUtils.setCancelLoginFlag(activity, true);
            LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
            holder.activity.currentLoginType = 0;
        }else{
            callback.onSuccess(bundle);
        }

	}
}
