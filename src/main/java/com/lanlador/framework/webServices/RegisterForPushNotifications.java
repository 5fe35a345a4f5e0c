/*
 * Describes the "Register" call to the push-notification service. Unlike the check-in, confirm and
 * update calls, it sends its data as a string body built from a DeviceRegisterDTO and passes no
 * form parameters. The constructor fills the DTO once with the application name, registration id,
 * user name, device serial, OS release and a list of build properties. Later calls only read the
 * stored DTO.
 */
package com.lanlador.framework.webServices;

import android.content.ContentValues;
import android.os.Build;

import com.lanlador.framework.configuration.ConfigConstants;
import com.lanlador.framework.configuration.NetworkConstants;
import com.lanlador.framework.dtos.DeviceRegisterDTO;
import com.lanlador.framework.dtos.KeyValue;
import com.lanlador.framework.services.RemotePostService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegisterForPushNotifications extends RemotePostService implements
		Serializable {
	private DeviceRegisterDTO deviceRegisterDTO;

	public RegisterForPushNotifications(String registrationId, String username) {
		DeviceRegisterDTO dto = new DeviceRegisterDTO();
		dto.setApplicationName(ConfigConstants.APPLICATION_NAME);
		dto.setCommsId(registrationId);
		dto.setUserName(username);
		dto.setSerialNumber(Build.SERIAL);
		// Pairs build properties with fixed key names, in a fixed order. The values are a snapshot
		// taken when the object is constructed, and the serial appears both here and in the DTO's
		// own serial field.
		List<KeyValue> values = new ArrayList<KeyValue>();
		values.add(new KeyValue("VERSION_CODENAME", Build.VERSION.CODENAME));
		values.add(new KeyValue("VERSION_INCREMENTAL",
				Build.VERSION.INCREMENTAL));
		values.add(new KeyValue("VERSION_RELEASE", Build.VERSION.RELEASE));
		values.add(new KeyValue("BOARD", Build.BOARD));
		values.add(new KeyValue("BOOTLOADER", Build.BOOTLOADER));
		values.add(new KeyValue("BRAND", Build.BRAND));
		values.add(new KeyValue("DEVICE", Build.DEVICE));
		values.add(new KeyValue("DISPLAY", Build.DISPLAY));
		values.add(new KeyValue("FINGERPRINT", Build.FINGERPRINT));
		values.add(new KeyValue("HARDWARE", Build.HARDWARE));
		values.add(new KeyValue("HOST", Build.HOST));
		values.add(new KeyValue("ID", Build.ID));
		values.add(new KeyValue("MANUFACTURER", Build.MANUFACTURER));
		values.add(new KeyValue("MODEL", Build.MODEL));
		values.add(new KeyValue("PRODUCT", Build.PRODUCT));
		values.add(new KeyValue("SERIAL", Build.SERIAL));
		values.add(new KeyValue("TAGS", Build.TAGS));
		values.add(new KeyValue("TYPE", Build.TYPE));
		values.add(new KeyValue("USER", Build.USER));
		dto.setDebugInformation(values);
		dto.setDevice(DeviceRegisterDTO.Device.ANDROID);
		// Duplicates the VERSION_RELEASE entry as a dedicated DTO field.
		dto.setOsVersion(Build.VERSION.RELEASE);

		this.deviceRegisterDTO = dto;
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
		// An empty set, so all registration data reaches the server only through getServiceBody.
		return new ContentValues();
	}

	@Override
	public String getServiceBody() {
		// Rebuilt from the stored DTO on every call.
		return deviceRegisterDTO.toGsonString();
	}

	@Override
	public String getServiceName() {
		return "Register";
	}

}
