/*
 * Carries a key, a device serial number and a new comms id, written by the inherited toGsonString
 * under the JSON names Key, DeviceSerialNumber and NewCommsId.
 */
package com.lanlador.framework.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDeviceDataDTO extends BaseDto {
	public static enum Device {
		ANDROID, APPLE
	};

	@Expose
	@SerializedName("Key")
	private String key;

	@Expose
	@SerializedName("DeviceSerialNumber")
	private String deviceSerialNumber;

	@Expose
	@SerializedName("NewCommsId")
	private String newCommsId;

	public String getNewCommsId() {
		return newCommsId;
	}

	public void setNewCommsId(String newCommsId) {
		this.newCommsId = newCommsId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}

	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}

}
