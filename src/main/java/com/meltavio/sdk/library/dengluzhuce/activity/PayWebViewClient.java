package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.utils.SdkLogger;

/**
 * Hands a link that opens the Alipay app to that app; the page loads every other link itself.
 */
class PayWebViewClient extends WebViewClient {
	final PayWebPActivity activity;

	PayWebViewClient(PayWebPActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!activity.parseScheme(url)) {
			return false;
		}
		try {
			activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
		} catch (Exception e) {
			SdkLogger.log(PayWebPActivity.TAG, "no app for " + url);
		}
		return true;
	}
}
