/*
 * Base for transfer objects that serialise to JSON through one shared Gson; only @Expose fields
 * are written, read from the runtime subclass.
 */
package com.lanlador.framework.dtos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public abstract class BaseDto implements Serializable {

	private static final GsonBuilder builder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
	private static final Gson gson = builder.create();

	public String toGsonString() {
		return gson.toJson(this, this.getClass());
	}
}
