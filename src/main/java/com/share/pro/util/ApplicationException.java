/*
 * Checked exception whose message is the given message id.
 */
package com.share.pro.util;

public class ApplicationException extends Exception {
	private static final long serialVersionUID = 999788617835501445L;

	public ApplicationException(String messageId) {
		super(messageId);
	}
}
