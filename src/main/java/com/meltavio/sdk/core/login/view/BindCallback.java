/*
 * Result of the bind-phone request. Both outcomes go to the callback that BindViewPhone.show
 * received, and a success also dismisses the bind dialog, which lets PhoneDismissListener cancel
 * any countdown.
 */
package com.meltavio.sdk.core.login.view;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class BindCallback implements SdkResultCallBack {
	final BindClickListener owner;
	BindCallback(BindClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onFailture(int code, String msg) {
		owner.owner.callback.onFailture(code, msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		owner.owner.callback.onSuccess(bundle);
		owner.owner.dialog.dismiss();
	}

}
