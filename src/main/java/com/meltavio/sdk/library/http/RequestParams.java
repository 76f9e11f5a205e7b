/*
 * Collects form fields in the order they are put and encodes them for ApiClient's POST body.
 */
package com.meltavio.sdk.library.http;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request; toString gives them url-encoded.
 */
public class RequestParams {
	/**
	 * Putting a key again replaces its value and keeps its first position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Example: a=1 then b="x y" gives "a=1&b=x+y"; a null value becomes "k=".
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this line is not reached.
			throw new RuntimeException(e);
		}
		return form.toString();
	}
}
