package com.lanlador.framework.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One named value of a request body, written as {"Key": ..., "Value": ...}.
 */
public class KeyValue implements Serializable {

	@Expose
	@SerializedName("Key")
	private String key;

	@Expose
	@SerializedName("Value")
	private String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
