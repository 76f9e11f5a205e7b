/*
 * Close icon handler for BindViewPhone. It reports failure code 0 to the stored callback, then
 * dismisses the dialog.
 */
package com.meltavio.sdk.core.login.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BindViewPhone owner;
	CloseClickListener(BindViewPhone owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.callback.onFailture(0, "关闭弹框");
		owner.dialog.dismiss();
	}

}
