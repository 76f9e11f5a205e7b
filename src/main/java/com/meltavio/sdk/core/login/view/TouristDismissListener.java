/*
 * Dismiss listener that LoginViewTourist.show sets on the tourist dialog; its onDismiss body is
 * empty.
 */
package com.meltavio.sdk.core.login.view;

import android.content.DialogInterface;

class TouristDismissListener implements DialogInterface.OnDismissListener {
	final LoginViewTourist owner;
	TouristDismissListener(LoginViewTourist owner){
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		
	}

}
