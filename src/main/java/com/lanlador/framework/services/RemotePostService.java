/*
 * Fixes a RemoteService to a POST request with JSON encoding. The body, host, URL, parameters and
 * return type are left for subclasses.
 */
package com.lanlador.framework.services;

import com.lanlador.framework.networkCommands.BaseRestCommand;

import java.io.Serializable;

public abstract class RemotePostService extends RemoteService implements Serializable{

	@Override
	public final BaseRestCommand.OPERATION getServiceType() {
		return BaseRestCommand.OPERATION.POST;
	}

	@Override
	public final TRANSPORT_ENCODING getTransportEncoding() {
		return TRANSPORT_ENCODING.JSON;
	}

}
