/*
 * Handler tied to a PayWebPActivity; it adds no message handling.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;

class PayIpayHandler extends Handler {
	final PayWebPActivity activity;

	PayIpayHandler(PayWebPActivity activity) {
		this.activity = activity;
	}
}
