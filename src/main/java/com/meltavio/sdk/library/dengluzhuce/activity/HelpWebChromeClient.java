/*
 * WebChromeClient tied to a HelpActivity; it overrides nothing, so every callback keeps the
 * defaults.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.webkit.WebChromeClient;

class HelpWebChromeClient extends WebChromeClient {
	final HelpActivity activity;

	HelpWebChromeClient(HelpActivity activity) {
		this.activity = activity;
	}
}
