/*
 * Handler callback for a PayWebPActivity; returning false leaves every message to the Handler's
 * own handleMessage.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;

class PayUrlHandlerCallback implements Handler.Callback {
	final PayWebPActivity activity;

	PayUrlHandlerCallback(PayWebPActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
