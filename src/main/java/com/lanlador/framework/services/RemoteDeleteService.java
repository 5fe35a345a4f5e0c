/*
 * Fixes a RemoteService to a DELETE request with JSON encoding and no body by default. Subclasses
 * supply the host, URL, name, parameters and return type.
 */
package com.lanlador.framework.services;

import com.lanlador.framework.networkCommands.BaseRestCommand;

import java.io.Serializable;

public abstract class RemoteDeleteService extends RemoteService implements Serializable{

	@Override
	public final BaseRestCommand.OPERATION getServiceType() {
		return BaseRestCommand.OPERATION.DELETE;
	}

	@Override
	public final TRANSPORT_ENCODING getTransportEncoding() {
		return TRANSPORT_ENCODING.JSON;
	}

	@Override
	public String getServiceBody() {
		// Not final, so a subclass may still send a body.
		return null;
	}

}
