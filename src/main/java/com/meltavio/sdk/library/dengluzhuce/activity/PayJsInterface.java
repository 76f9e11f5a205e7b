package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * The pay page's "fee" object.
 */
class PayJsInterface {
	final PayWebPActivity activity;

	PayJsInterface(PayWebPActivity activity) {
		this.activity = activity;
	}
}
