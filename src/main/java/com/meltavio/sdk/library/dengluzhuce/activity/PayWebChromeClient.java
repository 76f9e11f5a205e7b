/*
 * WebChromeClient tied to a PayWebPActivity; it overrides nothing, so every callback keeps the
 * defaults.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.webkit.WebChromeClient;

class PayWebChromeClient extends WebChromeClient {
	final PayWebPActivity activity;

	PayWebChromeClient(PayWebPActivity activity) {
		this.activity = activity;
	}
}
