/*
 * Unchecked exception for parse failures, built empty, from a cause or from a message.
 */
package com.lanlador.framework.exceptions;

public class ParseException extends RuntimeException {

	public ParseException() {
		super();
	}

	public ParseException(Throwable throwable) {
		super(throwable);
	}

	public ParseException(String detailMessage) {
		super(detailMessage);
	}

}
