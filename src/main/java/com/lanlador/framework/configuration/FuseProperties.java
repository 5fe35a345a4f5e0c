package com.lanlador.framework.configuration;

import android.util.Log;

import java.util.Properties;

public class FuseProperties extends Properties {

	public FuseProperties() {
		super();
	}
	
	public boolean getBooleanProperty(String key, boolean defaultValue) {
		// Only "true" in any letter case gives true. "yes" or "1" give false.
		return getProperty(key, "" + defaultValue).toLowerCase().equals("true");
	}
	
	public int getIntProperty(String key, int defaultValue) {
		String property = getProperty(key, "" + defaultValue);
		int value = defaultValue;
		
		try {
			// A missing key parses the default's own text, so it yields defaultValue. Text like
			// "abc" is logged and also yields defaultValue.
			value = Integer.parseInt(property);
		} catch(Exception e) {
			// If the value does not parse into a valid integer, we set the value to the default and log the message.
			Log.e("FuseProperties", "Error parsing int " + property + " setting to default " + defaultValue, e);
		}
		
		return value;
	}
}
