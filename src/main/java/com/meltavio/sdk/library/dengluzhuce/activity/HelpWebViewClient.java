/*
 * WebViewClient tied to a HelpActivity; it overrides nothing, so pages load as usual.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
	final HelpActivity activity;

	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity;
	}
}
