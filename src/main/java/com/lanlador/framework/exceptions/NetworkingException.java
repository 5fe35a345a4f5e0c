/*
 * Unchecked exception for network failures, with or without a message.
 */
package com.lanlador.framework.exceptions;

public class NetworkingException extends RuntimeException {

	public NetworkingException() {
		super();
	}

	public NetworkingException(String message) {
		super(message);
	}

}
