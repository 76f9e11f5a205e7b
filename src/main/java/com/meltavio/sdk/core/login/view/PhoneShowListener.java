/*
 * Show listener that BindViewPhone.show sets on the bind dialog; its onShow body is empty.
 */
package com.meltavio.sdk.core.login.view;

import android.content.DialogInterface;

class PhoneShowListener implements DialogInterface.OnShowListener {
	final BindViewPhone owner;
	PhoneShowListener(BindViewPhone owner){
		this.owner = owner;
	}
	@Override
	public void onShow(DialogInterface dialogInterface) {

	}

}
