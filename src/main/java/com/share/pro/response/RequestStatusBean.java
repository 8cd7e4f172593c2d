/*
 * Holds the progress of one request as a status code, together with its url and a class reference,
 * on top of the ConfigParam fields.
 */
package com.share.pro.response;

import com.share.pro.http.ConfigParam;

public class RequestStatusBean extends ConfigParam {
	/**
	 * Starts at STATUS_REQUEST_NONE (-1) until a request begins.
	 */
	public int Status = STATUS_REQUEST_NONE;
	public static final int STATUS_REQUEST_NONE = -1;
	public static final int STATUS_REQUEST_START = 0;
	public static final int STATUS_REQUEST_END_SUCCESS = 1;
	public static final int STATUS_REQUEST_END_FAIL = 2;
	public String url;
	public Class<?> className;

}
