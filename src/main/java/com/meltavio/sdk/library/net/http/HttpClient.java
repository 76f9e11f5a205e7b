/*
 * Singleton whose post runs ApiClient.post on a new thread, sending the string form of params. It
 * then posts to the main looper either onFinish with the reply body or onError with the thrown
 * exception and its message. Callbacks therefore run on the main thread, and exactly one of them
 * is posted per call.
 */
package com.meltavio.sdk.library.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.net.HttpCallback;

/**
 * Posts a form in its own thread and hands the reply to the callback on the main thread.
 */
public class HttpClient {
	private static HttpClient instance = new HttpClient();

	private HttpClient() {
	}

	public static HttpClient getInstance() {
		return instance;
	}

	/**
	 * Ignores the context and returns the same instance so calls can be chained.
	 */
	public HttpClient attach(Context context) {
		return this;
	}

	public void post(final String url, final RequestParams params, final HttpCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final String body = ApiClient.post(url, params.toString());
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onFinish(body);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(e, e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
