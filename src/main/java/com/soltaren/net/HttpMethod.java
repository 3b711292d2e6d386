/*
 * The HTTP verbs that execute can send; each name is passed directly as the request method.
 */
package com.soltaren.net;

public enum HttpMethod {
	GET,
	POST,
	PUT,
	DELETE
}
