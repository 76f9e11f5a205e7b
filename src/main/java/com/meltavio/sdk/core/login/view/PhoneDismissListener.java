/*
 * When the bind dialog is dismissed, any running countdown is cancelled so that its ticks stop
 * touching the dialog's views.
 */
package com.meltavio.sdk.core.login.view;

import android.content.DialogInterface;

class PhoneDismissListener implements DialogInterface.OnDismissListener {
	final BindViewPhone owner;
	PhoneDismissListener(BindViewPhone owner){
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// countdown is null until a code has been sent.
		if(owner.countdown != null){
    		owner.countdown.cancel();
    	}

	}

}
