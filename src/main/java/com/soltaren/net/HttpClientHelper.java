/*
 * Sends one blocking HTTP request through HttpURLConnection and returns the status, message and
 * whole body as bytes. execute builds the URL and merges the static default headers with the
 * request's headers. It then connects, picks the success or error stream and undoes gzip or
 * deflate encoding before readBytes drains the stream. The finally block always closes the stream
 * and disconnects. Any exception is printed and becomes a null result, so callers must check for
 * null.
 */
package com.soltaren.net;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class HttpClientHelper {
	private static Map<String, Object> defaultHeaders = new LinkedHashMap<>();

	// Creating an instance resets the shared default headers
	private HttpClientHelper() {
		defaultHeaders = new LinkedHashMap<>();
	}

	public static HttpResponse execute(HttpRequest request) {
		final int DEFAULT_CONNECT_TIMEOUT = 30000;
		final int DEFAULT_READ_TIMEOUT = 30000;

		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			String url = request.url;
			// Only GET adds params, and only when the URL has no '?' yet. A URL that already
			// carries a query keeps it unchanged.
			if (request.method == HttpMethod.GET && !url.contains("?") && request.params != null && !request.params.isEmpty()) {
				url = url + '?' + HttpUtils.buildQuery(request.params);
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(request.method.name());
			conn.setConnectTimeout(request.connectTimeout != null ? request.connectTimeout : DEFAULT_CONNECT_TIMEOUT);
			conn.setReadTimeout(request.readTimeout != null ? request.readTimeout : DEFAULT_READ_TIMEOUT);

			Map<String, Object> headers = request.headers;
			Map<String, Object> mergedHeaders = null;
			// Defaults are copied into a fresh map, so the shared map is never changed. Request
			// headers are put afterwards, so on a duplicate key the request's value wins. If one
			// side is missing, the other map is used as is, possibly null.
			if (!defaultHeaders.isEmpty()) {
				mergedHeaders = new LinkedHashMap<>();
				mergedHeaders.putAll(defaultHeaders);
			}
			if (headers != null) {
				if (mergedHeaders == null) {
					mergedHeaders = headers;
				} else {
					mergedHeaders.putAll(headers);
					headers = mergedHeaders;
				}
			} else {
				headers = mergedHeaders;
			}
			HttpUtils.applyHeaders(conn, headers);
			conn.connect();
			int responseCode = conn.getResponseCode();
			String responseMessage = conn.getResponseMessage();
			// Only 2xx codes read the input stream. For example, 404 gives 404/100 = 4, so the
			// error stream is read; if it is null, the body is null.
			if (responseCode / 100 == 2) {
				String contentEncoding = conn.getContentEncoding();
				is = conn.getInputStream();
				if (contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding)) {
					if ("gzip".equalsIgnoreCase(contentEncoding)) {
						is = new GZIPInputStream(is);
					} else if ("deflate".equalsIgnoreCase(contentEncoding)) {
						is = new InflaterInputStream(is, new Inflater(false), 512);
					} else {
						// The catch below turns this exception into a null return.
						throw new UnsupportedEncodingException("Unsupported Content-Encoding: " + contentEncoding);
					}
				}
			} else {
				is = conn.getErrorStream();
			}

			byte[] data = readBytes(is);
			return new HttpResponse(responseCode, responseMessage, data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
			disconnectQuietly(conn);
		}
		return null;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void disconnectQuietly(HttpURLConnection conn) {
		if (conn == null) {
			return;
		}
		try {
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one byte at a time into memory until end of stream. Closing is is left to the caller.
	 */
	private static byte[] readBytes(InputStream is) throws IOException {
		if (is == null) {
			return null;
		}

		ByteArrayOutputStream bOutput = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = is.read()) != -1) {
				bOutput.write(b);
			}
		} finally {
			closeQuietly(bOutput);
		}
		return bOutput.toByteArray();
	}
}
