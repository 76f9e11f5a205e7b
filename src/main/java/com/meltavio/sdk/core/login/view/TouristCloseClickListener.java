/*
 * Close icon handler of the tourist view. It reports failure code 0 to the stored callback, then
 * dismisses the dialog.
 */
package com.meltavio.sdk.core.login.view;

import android.view.View;

class TouristCloseClickListener implements View.OnClickListener {
	final LoginViewTourist owner;
	TouristCloseClickListener(LoginViewTourist owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.callback.onFailture(0, "退出绑定");
		owner.dialog.dismiss();
	}

}
