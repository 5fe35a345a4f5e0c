/*
 * Sends a request described by a RemoteService and turns a non-empty body into that service's
 * return type, using a Gson that reads only @Expose fields and parses dates as
 * yyyy-MM-dd'T'HH:mm:ss. Every request starts with a text/plain UTF-8 Content-Type and asks for
 * JSON.
 */
package com.lanlador.framework.networkCommands;

import android.util.Log;

import com.lanlador.framework.exceptions.NetworkingException;
import com.lanlador.framework.services.RemoteService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;

import org.json.JSONException;

public class JsonRestCommand<ReturnObject> extends
		BaseRestCommand {

	private static final String TAG = "JsonRestCommand";
	private static final GsonBuilder builder = new GsonBuilder()
			.excludeFieldsWithoutExposeAnnotation();
	private static final Gson gson = builder.setDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss").create();

	public JsonRestCommand(String host, String baseUrl, String api_key) {
		super(host, baseUrl, api_key);
	}

	@Override
	protected HttpURLConnection setDefaults(HttpURLConnection urlConn) {
		super.setDefaults(urlConn);
		urlConn.setRequestProperty("Content-Type",
				"text/plain; charset=utf-8");
		urlConn.setRequestProperty("Accept", "application/json");
		return urlConn;
	}

	/**
	 * A failed send never throws here: any Throwable from sendRequest, IOException and runtime
	 * errors included, becomes an error result with status -1. The body is parsed only when it is
	 * non-empty and a return type is set; otherwise the result has the status and no data. Gson
	 * errors while parsing are not caught and reach the caller.
	 */
	@SuppressWarnings("unchecked")
	public final RestCommandResult sendJSONRequest(RemoteService service)
			throws IOException, JSONException {
		NetworkResult result ;
		try{
			result = sendRequest(service.getServiceType(), service.getServiceName(),
				service.getParameters(), service.getServiceBody());
		}
		catch (Throwable e){
			return new RestCommandResult(new NetworkingException(e.getMessage()));
		}
		
		Serializable resultObject;
		if (result.getData() != null && result.getData().length() > 0
				&& service.getReturnType() != null) {
			Log.d(TAG, "Data Received is" + result.getData());
			resultObject = (Serializable) gson.fromJson(result.getData(),
					service.getReturnType());
			return new RestCommandResult(result.getStatusCode(), resultObject);
		}

		return new RestCommandResult(result.getStatusCode(), null);

	}

}
