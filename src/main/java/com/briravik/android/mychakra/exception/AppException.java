/*
 * A checked exception type with an optional detail message.
 */
package com.briravik.android.mychakra.exception;

public class AppException extends Exception {

	public AppException() {}

	public AppException(String detailMessage) {
		super(detailMessage);
	}

}
