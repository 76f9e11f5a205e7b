package com.meltavio.sdk.library.net;

/**
 * The reply of an HttpClient post, delivered on the main thread.
 */
public interface HttpCallback {
	void onFinish(String t);

	void onError(Throwable t, String strMsg);
}
