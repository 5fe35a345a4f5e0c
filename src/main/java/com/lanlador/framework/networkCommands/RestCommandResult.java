/*
 * Result of a JSON REST call: either a status code with an optional deserialised object, or an
 * error holding the exception, with status -1.
 */
package com.lanlador.framework.networkCommands;

import java.io.Serializable;

public class RestCommandResult implements Serializable {


	public final static String COMMAND_RESULT = "result";
	public final static String COMMAND_KEY = "key";
	private int statusCode = -1;
	private boolean hasData = false;
	private boolean error = false;
	private Serializable resultObject;
    private Exception exception;
	/**
	 * hasData follows whether data is non-null, and error stays false unless setError is called
	 * later.
	 */
	public RestCommandResult(int status, Serializable data) {

		if (data != null) {
			this.hasData = true;
		}
		this.resultObject = data;
		this.statusCode = status;
	}
	
	/**
	 * Data stays null and hasData false, and with status -1 isOk, isEmpty and isUnauthorised all
	 * report false.
	 */
	public RestCommandResult(Exception exception){
		this.error = true;
		this.exception = exception;
		this.statusCode = -1;
	}
	
	/**
	 * Marks an existing result as failed without touching its status or data, so a result can be
	 * an error and still report isOk.
	 */
	public void setError(Exception exception){
		this.error = true;
		this.exception = exception;
		
	}
	public boolean isLocked() {
		return false;
	}

	public Serializable getData() {
		return resultObject;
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
	
	public boolean isAccepted(){
		return this.statusCode == 202;
	}
	
	public boolean isCreated(){
		return this.statusCode == 201;
	}
	
	

	public boolean isEmpty() {
		return this.statusCode == 404
				|| this.statusCode == 204;
	}

	public boolean isUnauthorised() {
		return this.statusCode == 401
				|| this.statusCode == 403;
	}
	
	public boolean isError(){
		return this.error;
	}

	public Exception getException(){
		return this.exception;
	}
}
