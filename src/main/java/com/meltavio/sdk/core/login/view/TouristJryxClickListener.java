/*
 * Click handler that LoginViewTourist attaches to the jryx image; its onClick body is empty.
 */
package com.meltavio.sdk.core.login.view;

import android.view.View;

class TouristJryxClickListener implements View.OnClickListener {
	final LoginViewTourist owner;
	TouristJryxClickListener(LoginViewTourist owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
	}

}
