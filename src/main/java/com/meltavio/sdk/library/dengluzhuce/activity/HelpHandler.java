/*
 * Handler tied to a HelpActivity; it adds no message handling.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;

class HelpHandler extends Handler {
	final HelpActivity activity;

	HelpHandler(HelpActivity activity) {
		this.activity = activity;
	}
}
