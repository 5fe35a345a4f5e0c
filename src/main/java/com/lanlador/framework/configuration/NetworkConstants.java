package com.lanlador.framework.configuration;

import android.util.Log;

import com.lanlador.framework.Framework;

import java.io.InputStream;

public class NetworkConstants {
	public static int HTTP_TIMEOUT;
	public static String HOST_PROTOCOL;
	
	static {
		try (InputStream networkProperties = Framework.getAssetManager().open("network.properties")) {
			FuseProperties prop = new FuseProperties();
			
			prop.load(networkProperties);
			
			HTTP_TIMEOUT = prop.getIntProperty("http_timeout", 30000);
			HOST_PROTOCOL = prop.getProperty("host_protocol", "http://");
			
		} catch (Exception e) {
			Log.e("CONFIG_CONSTANTS", "Error reading fuse.properties file", e);
			e.printStackTrace();
		}
	}
}
