/*
 * Fixes a RemoteService to a GET request with JSON encoding and a null body, all three final.
 * Subclasses supply only the host, URL, name, parameters and return type.
 */
package com.lanlador.framework.services;

import com.lanlador.framework.networkCommands.BaseRestCommand;

import java.io.Serializable;

public abstract class RemoteGetService extends RemoteService implements Serializable{

	@Override
	public final BaseRestCommand.OPERATION getServiceType() {
		return BaseRestCommand.OPERATION.GET;
	}

	@Override
	public final TRANSPORT_ENCODING getTransportEncoding() {
		return TRANSPORT_ENCODING.JSON;
	}

	@Override
	public final String getServiceBody() {
		return null;
	}

}
