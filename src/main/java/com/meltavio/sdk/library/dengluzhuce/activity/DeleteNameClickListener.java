/*
 * Clears the name field of a RegisterActivity on click; mEdtName is read when the click happens.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;

class DeleteNameClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	DeleteNameClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mEdtName.setText("");
	}
}
