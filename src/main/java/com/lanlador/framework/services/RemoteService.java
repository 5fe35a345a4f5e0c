/*
 * Describes one REST call as a Serializable object so it can travel as an Intent extra to
 * AsyncRemoteIntentService. There WebServiceServiceTask reads its encoding, host and base URL and
 * passes it to JsonRestCommand.
 */
package com.lanlador.framework.services;

import android.content.ContentValues;

import com.lanlador.framework.networkCommands.BaseRestCommand;

import java.io.Serializable;

public abstract class RemoteService implements Serializable{
	
	protected final String TAG = "REMOTE_SERVICE";
	
	public enum TRANSPORT_ENCODING {JSON};

	public abstract BaseRestCommand.OPERATION getServiceType();	
	public abstract TRANSPORT_ENCODING getTransportEncoding();
	public abstract ContentValues getParameters();
	public abstract String getServiceName();
	public abstract String getBaseUrl();
	public abstract String getServiceBody();
	public abstract Class getReturnType();
	public abstract String getHost();

}
