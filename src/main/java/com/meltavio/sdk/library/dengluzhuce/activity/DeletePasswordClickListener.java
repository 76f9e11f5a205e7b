/*
 * Clears the password field of a RegisterActivity on click; mEdtPass is read when the click
 * happens.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;

class DeletePasswordClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	DeletePasswordClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mEdtPass.setText("");
	}
}
