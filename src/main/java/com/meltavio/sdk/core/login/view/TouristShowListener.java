/*
 * Show listener that LoginViewTourist.show sets on the tourist dialog; its onShow body is empty.
 */
package com.meltavio.sdk.core.login.view;

import android.content.DialogInterface;

class TouristShowListener implements DialogInterface.OnShowListener {
	final LoginViewTourist owner;
	TouristShowListener(LoginViewTourist owner){
		this.owner = owner;
	}
	@Override
	public void onShow(DialogInterface dialogInterface) {

	}

}
