/*
 * Loads app-wide settings from fuse.properties in the assets into public static fields once, when
 * the class is first used, with FuseProperties supplying defaults for missing keys or bad numbers.
 * The asset manager comes from Framework, so this must run after the Framework application object
 * exists; otherwise opening fails, the error is logged, and the fields keep their initial values.
 */
package com.lanlador.framework.configuration;

import android.util.Log;

import com.lanlador.framework.Framework;

import java.io.InputStream;

public class ConfigConstants {
	public static boolean DEBUG_ON = true;
	
	public static String APPLICATION_NAME;
	public static String APPLICATION_CODE;
	
	public static String DATABASE_NAME;
	public static int DATABASE_VERSION;
	
	public static String PROJECT_ID;
	
	public static String PUSH_NOTIFICATION_HOST;
	public static String PUSH_NOTIFICATION_VIRTUAL_DIRECTORY;
	
	// Retrieve the properties from the fuse.properties file in the assets folder
	static {
		try (InputStream fuseProperties = Framework.getAssetManager().open("fuse.properties")) {
			FuseProperties prop = new FuseProperties();
			
			prop.load(fuseProperties);

			// Only "true", in any letter case, enables debug; a value such as "yes" turns it off.
			DEBUG_ON = prop.getBooleanProperty("debug", true);
			APPLICATION_NAME = prop.getProperty("application_name", "com.lanlador.framework");
			APPLICATION_CODE = prop.getProperty("application", "com.lanlador.framework");
			
			DATABASE_NAME = prop.getProperty("database_name", "com.lanlador.framework.db");
			DATABASE_VERSION = prop.getIntProperty("database_version", 0);
			
			PROJECT_ID = prop.getProperty("project_id", "");
			
			PUSH_NOTIFICATION_HOST = prop.getProperty("push_notification_host", "");
			PUSH_NOTIFICATION_VIRTUAL_DIRECTORY = prop.getProperty("push_notification_service", "");
			
		} catch (Exception e) {
			Log.e("CONFIG_CONSTANTS", "Error reading fuse.properties file", e);
			e.printStackTrace();
		}
	}
}
