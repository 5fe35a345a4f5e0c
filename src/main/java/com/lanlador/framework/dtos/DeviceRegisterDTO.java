/*
 * Builds the request body that registers a device with the push service. A caller fills it through
 * the setters, which are its only members, and Gson writes each field under its SerializedName
 * key. Every field carries @Expose, so a Gson built to skip unexposed fields still writes them
 * all.
 */
package com.lanlador.framework.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body that registers a device with the push service.
 */
public class DeviceRegisterDTO extends BaseDto {
	/**
	 * Gson writes the constant's name, so the Device field comes out as "ANDROID" or "APPLE".
	 */
	public static enum Device {
		ANDROID, APPLE
	};

	@Expose
	@SerializedName("ApplicationName")
	private String applicationName;

	@Expose
	@SerializedName("CommsId")
	private String commsId;

	@Expose
	@SerializedName("UserName")
	private String userName;

	@Expose
	@SerializedName("SerialNumber")
	private String serialNumber;

	@Expose
	@SerializedName("Device")
	private Device device;

	@Expose
	@SerializedName("OsVersion")
	private String osVersion;

	/**
	 * Each entry is written as a KeyValue object, {"Key": ..., "Value": ...}.
	 */
	@Expose
	@SerializedName("DebugInformation")
	private List<KeyValue> debugInformation;

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public void setCommsId(String commsId) {
		this.commsId = commsId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setDebugInformation(List<KeyValue> debugInformation) {
		this.debugInformation = debugInformation;
	}
}
