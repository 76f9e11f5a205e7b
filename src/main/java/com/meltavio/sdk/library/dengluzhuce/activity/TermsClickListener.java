/*
 * Opens HelpActivity from the register screen with two extras naming the page and the caller; the
 * keys and values must match what HelpActivity reads.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the terms of service.
 */
class TermsClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	TermsClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HelpActivity.class);
		intent.putExtra("intent", "serviceItem");
		intent.putExtra("from", "register");
		activity.startActivity(intent);
	}
}
