/*
 * Holds one request's method, URL, headers, query params and optional timeouts, which
 * HttpClientHelper reads directly. addParam creates the ordered map on first use and returns this
 * for chaining.
 */
package com.soltaren.net;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest {
	protected Map<String, Object> headers;
	protected String url;
	protected HttpMethod method;
	protected Map<String, Object> params;
	protected Integer connectTimeout;
	protected Integer readTimeout;

	public HttpRequest(HttpMethod method, String url) {
		this.method = method;
		this.url = url;
	}

	public final HttpRequest addParam(String key, Object value) {
		if (this.params == null) {
			this.params = new LinkedHashMap<>();
		}
		this.params.put(key, value);
		return this;
	}
}
