package com.lanlador.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.lanlador.framework.configuration.ConfigConstants;

/**
 * Application subclass whose constructor stores the single instance. Every static helper below
 * checks that instance first, so before the platform creates it they return null or false, or do
 * nothing.
 */
public class Framework extends Application {
	private static Framework instance;
	
	private boolean applicationVisible = false;
	private Activity activeActivity = null;
	
	public Framework() {
		// Assigned here so the static accessors can reach the application without being handed a
		// context.
		instance = this;
	}
	
	/**
	 * The Application context is one of those things that you always end up needing for some reason or another.
	 * For example, to get the AssetManager
	 * 
	 * It will return null if the instance has not been instantiated.
	 * 
	 * @return the application context
	 */
	public static Context getContext() {
		if(instance == null) {
			return null;
		}
		
		return instance.getApplicationContext();
	}

	/**
	 * Again, one of those things that you always need is always there.
	 * It will return null if the instance has not been instantiated.
	 * 
	 * @return the asset manager
	 */
	public static AssetManager getAssetManager() {
		if(instance == null) {
			return null;
		}
		
		return instance.getApplicationContext().getResources().getAssets();
	}

	/**
	 * This is a convenience method to return the shared preferences for the application.
	 * It will use the ConfigConstants APPLICATION_CODE as the preference name.
	 * It will return null if we do not have a reference to the application context.
	 * 
	 * @return the shared preferences
	 */
	public static SharedPreferences getSharedPreferences() {
		if(instance == null) {
			return null;
		}
		
		// The preference file is named by ConfigConstants.APPLICATION_CODE. First use here loads
		// ConfigConstants, and that load itself needs this instance to exist.
		return getContext().getSharedPreferences(ConfigConstants.APPLICATION_CODE, MODE_PRIVATE);
	}
	
	/**
	 * Check to see if the application is visible.
	 * @return - true if the application is in a visible state, otherwise false
	 */
	public static boolean isActivityVisible() {
		if(instance == null)
			return false;
		else 
			return instance.applicationVisible;
	}

	/**
	 * Set the currently active activity
	 * @param activity - the currently active activity
	 */
	public static void setActiveActivity(Activity activity) {
		if(instance != null)
			instance.activeActivity = activity;
	}

	/**
	 * Flag to indicate that the application has been resumed
	 */
	public static void activityResumed() {
		// The visibility flag changes only through these two calls. Nothing else in this class
		// resets it.
		if(instance != null)
			instance.applicationVisible = true;
	}
	
	/**
	 * Flag to indicate that the application is paused
	 */
	public static void activityPaused() {
		if(instance != null)
			instance.applicationVisible = false;
	}
	
	/**
	 * Gets the application version (versionCode) from the Android Manifest file
	 * @return the current app version
	 */
	public static int getAppVersion() {
		try {
			// Unlike the other helpers this does not check for a missing instance. Only
			// NameNotFoundException is turned into a RuntimeException.
			Context context = getContext();
		    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		    return packageInfo.versionCode;
		  } catch (PackageManager.NameNotFoundException e) {
		    throw new RuntimeException("Could not get package name: " + e);
		  }
	}
}
