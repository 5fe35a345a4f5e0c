/*
 * Performs one RemoteService call off the main thread and reports it through a ResultReceiver.
 * doInBackground builds a JsonRestCommand from the service's host, base URL and api key and sends
 * the request, turning IO and JSON failures into a result object. onPostExecute bundles that
 * result with the caller key and sends FINISHED or ERROR depending on isError. Only then does it
 * notify the completion callback.
 */
package com.lanlador.framework.tasks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.lanlador.framework.networkCommands.JsonRestCommand;
import com.lanlador.framework.networkCommands.RestCommandResult;
import com.lanlador.framework.services.RemoteService;
import com.lanlador.framework.services.RemoteServiceReceiver;

import java.io.IOException;

import org.json.JSONException;

public class WebServiceServiceTask extends  AsyncTask<Object, Object, RestCommandResult>{

	private OnTaskCompleted callback;
	private ResultReceiver receiver;	
	private RemoteService service;
	private String key;
	private String api_key;
	
	public WebServiceServiceTask(String key, ResultReceiver receiver, RemoteService service, OnTaskCompleted callback, String api_key){
		this.callback = callback;
		this.receiver = receiver;
		this.service = service;
		this.key = key;
		this.api_key = api_key;
	}
	
	@Override
	protected RestCommandResult doInBackground(Object... params) {
		RestCommandResult result = null;
		try {								
				if(service.getTransportEncoding().equals(RemoteService.TRANSPORT_ENCODING.JSON)){
					JsonRestCommand<?> command = new JsonRestCommand(service.getHost(),service.getBaseUrl(), api_key);
					result = command.sendJSONRequest(service);										
				}
			}
			catch (IOException e) {
				// Failures are wrapped in a result rather than thrown, so onPostExecute still
				// receives a value to send.
				result = new RestCommandResult(e);
			}
			catch (JSONException e) {
				result = new RestCommandResult(e);
			}
		
		return result;
	}

	@Override
	protected void onPostExecute(RestCommandResult result) {
		try
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("result", result);
			bundle.putString("key", key);
			// Returning here also skips the completion callback, so the callback runs only after a
			// send.
			if(receiver == null)
				return;
			
			// The receiver's status code is chosen by isError: FINISHED when false, ERROR when
			// true.
			if(!result.isError())
				receiver.send(RemoteServiceReceiver.STATUS_FINISHED, bundle);
			else 
			{
				receiver.send(RemoteServiceReceiver.STATUS_ERROR, bundle);
			}	
			
			if(callback == null)
				return;
			
			callback.OnTaskCompleted();
		}
		catch(Exception ex){
		}
	}

}
