/*
 * Holds one response's status code and raw body text, fixed at construction, with helpers that
 * sort the status into kinds.
 */
package com.lanlador.framework.networkCommands;

public class NetworkResult {

	private String data;
	private int statusCode = -1;
	private boolean hasData = false;

	/**
	 * hasData is true for any non-null body, even an empty one; isOk covers only 200, so 201 and
	 * 202 match no helper.
	 */
	public NetworkResult(int status, String data) {

		if (data != null) {
			this.hasData = true;
		}
		this.data = data;
		this.statusCode = status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean hasData() {
		return hasData;
	}

	public boolean isOk() {
		return this.statusCode == 200;
	}

	public boolean isEmpty() {
		return this.statusCode == 404
				|| this.statusCode == 204;
	}

	public boolean isUnauthorised() {
		return this.statusCode == 401
				|| this.statusCode == 403;
	}

	public String getData() {
		return data;
	}
}
