/*
 * Bind button handler of the tourist view. From onClick on the UI thread, runOnUiThread runs
 * TouristBindTask at once.
 */
package com.meltavio.sdk.core.login.view;

import android.view.View;

class TouristBindClickListener implements View.OnClickListener {
	final LoginViewTourist owner;
	TouristBindClickListener(LoginViewTourist owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.activity.runOnUiThread(new TouristBindTask(this));
	}

}
