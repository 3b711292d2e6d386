/*
 * Helpers for HttpURLConnection requests: one encodes parameters as a form query, and the other
 * copies headers onto a connection.
 */
package com.soltaren.net;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public final class HttpUtils {
	private HttpUtils() {
	}

	/**
	 * URL-encodes the map as k=v pairs joined by '&', in the map's order.
	 */
	public static String buildQuery(Map<String, Object> params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			// Values go through String.valueOf, so null becomes "null"; for example, {a=1, b=x y}
			// gives "a=1&b=x+y".
			query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		return query.toString();
	}

	public static void applyHeaders(HttpURLConnection conn, Map<String, Object> headers) {
		// A null map means there are no extra headers.
		if (headers == null) {
			return;
		}
		for (Map.Entry<String, Object> header : headers.entrySet()) {
			// setRequestProperty replaces any earlier value of the same header.
			conn.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
		}
	}
}
