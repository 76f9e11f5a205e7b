package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * The help page's "usercenter" object.
 */
class LoginJs {
	final HelpActivity activity;

	LoginJs(HelpActivity activity) {
		this.activity = activity;
	}
}
