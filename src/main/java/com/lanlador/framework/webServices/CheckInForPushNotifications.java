/*
 * Describes a push-notification check-in for the RemotePostService hooks. It targets the push host
 * and the "checkin" service with an empty body and no return class. All request data travels as
 * form parameters, taken from the values passed to the constructor.
 */
package com.lanlador.framework.webServices;

import android.content.ContentValues;

import com.lanlador.framework.configuration.ConfigConstants;
import com.lanlador.framework.configuration.NetworkConstants;
import com.lanlador.framework.services.RemotePostService;

import java.io.Serializable;

public class CheckInForPushNotifications extends RemotePostService implements
		Serializable {

	private String username;
	private String commsId;
	private String applicationId;
	private double latitude;
	private double longitude;

	public CheckInForPushNotifications(String username, String commsId,
			String applicationId, double latitude, double longitude) {
		this.username = username;
		this.commsId = commsId;
		this.applicationId = applicationId;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String getHost() {
		return ConfigConstants.PUSH_NOTIFICATION_HOST;
	}

	@Override
	public String getBaseUrl() {
		return NetworkConstants.HOST_PROTOCOL
				+ ConfigConstants.PUSH_NOTIFICATION_HOST
				+ ConfigConstants.PUSH_NOTIFICATION_VIRTUAL_DIRECTORY;
	}

	@Override
	public Class getReturnType() {
		// No return class is given, so no typed result is declared for this call.
		return null;
	}

	@Override
	public ContentValues getParameters() {
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("commsId", commsId);
		values.put("applicationId", applicationId);
		// Concatenation uses Double's string form, so 51.5 becomes "51.5". A very small value such
		// as 0.0001 becomes "1.0E-4", which is the text the server receives.
		values.put("lat", "" + latitude);
		values.put("lng", "" + longitude);
		return values;
	}

	@Override
	public String getServiceBody() {
		return "";
	}

	@Override
	public String getServiceName() {
		return "checkin";
	}
}
