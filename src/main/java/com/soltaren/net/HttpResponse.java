/*
 * Holds the status code, the status message and the raw body bytes of an HTTP reply.
 */
package com.soltaren.net;

public final class HttpResponse {
	public final int code;
	public final String message;
	public final byte[] data;

	public HttpResponse(int code, String message, byte[] data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}
}
