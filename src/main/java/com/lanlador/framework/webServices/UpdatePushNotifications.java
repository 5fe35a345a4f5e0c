/*
 * Describes the "Update" call to the push-notification service, which sends a new comms id
 * together with a confirmation key. The constructor stores the values, plus the device serial, in
 * an UpdateDeviceDataDTO. getParameters reads them back out as form fields. The body is empty.
 */
package com.lanlador.framework.webServices;

import android.content.ContentValues;
import android.os.Build;

import com.lanlador.framework.configuration.ConfigConstants;
import com.lanlador.framework.configuration.NetworkConstants;
import com.lanlador.framework.dtos.UpdateDeviceDataDTO;
import com.lanlador.framework.services.RemotePostService;

import java.io.Serializable;

public class UpdatePushNotifications extends RemotePostService implements
		Serializable {

	private UpdateDeviceDataDTO deviceDataDTO;

	public UpdatePushNotifications(String newCommsId, String confirmationKey) {
		deviceDataDTO = new UpdateDeviceDataDTO();
		// The serial is captured once at construction, while ConfirmPushNotifications reads it
		// each time it builds parameters.
		deviceDataDTO.setDeviceSerialNumber(Build.SERIAL);
		deviceDataDTO.setKey(confirmationKey);
		deviceDataDTO.setNewCommsId(newCommsId);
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
		// The field names deviceSerialNumber, key and newCommsId are the names the request sends,
		// so renaming them changes the request itself.
		values.put("deviceSerialNumber", deviceDataDTO.getDeviceSerialNumber());
		values.put("key", deviceDataDTO.getKey());
		values.put("newCommsId", deviceDataDTO.getNewCommsId());
		return values;
	}

	@Override
	public String getServiceBody() {
		return "";
	}

	@Override
	public String getServiceName() {
		return "Update";
	}
}
