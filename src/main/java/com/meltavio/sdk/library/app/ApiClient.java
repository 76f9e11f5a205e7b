package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.SdkLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form in its own thread. The handler gets what 1 with the reply body as obj, or what -1
 * when the request fails.
 */
public class ApiClient {
	private static final String TAG = "ApiClient";

	public static void request(final String url, final RequestParams params, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.obj = post(url, params.toString());
					msg.what = 1;
				} catch (Exception e) {
					SdkLogger.log(TAG, url + ": " + e);
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	public static void post(String url, RequestParams params, Handler handler) {
		request(url, params, handler);
	}

	/**
	 * Sends the encoded form and returns the body; any status but 200 is an error.
	 */
	public static String post(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}
}
