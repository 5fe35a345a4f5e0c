/*
 * Describes the "Confirm" call to the push-notification service. The only request data is two form
 * parameters: the confirmation key given to the constructor and the device serial number. The body
 * is empty.
 */
package com.lanlador.framework.webServices;

import android.content.ContentValues;
import android.os.Build;

import com.lanlador.framework.configuration.ConfigConstants;
import com.lanlador.framework.configuration.NetworkConstants;
import com.lanlador.framework.services.RemotePostService;

import java.io.Serializable;

public class ConfirmPushNotifications extends RemotePostService implements
		Serializable {

	private String confirmationKey;

	public ConfirmPushNotifications(String confirmationKey) {
		this.confirmationKey = confirmationKey;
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
		return null;
	}

	@Override
	public ContentValues getParameters() {
		ContentValues values = new ContentValues();
		values.put("key", confirmationKey);
		// Build.SERIAL is read each time parameters are built, not stored at construction.
		values.put("serialNumber", Build.SERIAL);
		return values;
	}

	@Override
	public String getServiceBody() {
		return "";
	}

	@Override
	public String getServiceName() {
		// The service name here is capitalised, while the check-in call uses lower-case "checkin".
		return "Confirm";
	}
}
