/*
 * Focus listener for a PayWebPActivity view; it receives focus changes and ignores them.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;

class PayWebFocusListener implements View.OnFocusChangeListener {
	final PayWebPActivity activity;

	PayWebFocusListener(PayWebPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
