/*
 * Keeps login session values in the Framework's shared preferences: username, password,
 * remember-me flag and token. Each writer commits its change immediately. Readers return "" or
 * false when the preferences object is null or a key is absent. clear resets all four values by
 * writing empty strings and false rather than removing the keys.
 */
package com.lanlador.framework.utils;

import android.content.SharedPreferences;

import com.lanlador.framework.Framework;

/**
 * Wrapper to work with session params
 *
 */
public class SessionUtil {

	/**
	 * The three values go into one commit, so they are written together.
	 */
	public static void StoreSessionInformation(String username, String password, boolean remember) {
		SharedPreferences shared = Framework.getSharedPreferences();
		SharedPreferences.Editor e = shared.edit();
		e.putString("username", username);
		e.putBoolean("remember", remember);
		e.putString("password", password);
		
		e.commit();
	}
	
	public static void setToken(String token){
		SharedPreferences shared = Framework.getSharedPreferences();
		SharedPreferences.Editor e = shared.edit();
		e.putString("token", token);
		
		e.commit();
	}
	
	public static String getUsername(){
		SharedPreferences shared = Framework.getSharedPreferences();
		
		if(shared == null)
			return "";		
		
		String username = shared.getString("username", "");
		return username;
	}
	
	public static String getSessionToken(){
		SharedPreferences shared = Framework.getSharedPreferences();
		
		if(shared == null)
			return "";		
		
		return shared.getString("token", ""); 
	}
	
	public static boolean isSessionRememberMe(){
		SharedPreferences shared = Framework.getSharedPreferences();
		
		if(shared == null)
			return false;		
		
		return shared.getBoolean("remember", false);
	}
	
	public static String getPassword(){
		SharedPreferences shared = Framework.getSharedPreferences();
		
		if(shared == null)
			return "";		
		
		return shared.getString("password", "");
	}
	
	public static void setRememberMe(boolean toSet){
		SharedPreferences shared = Framework.getSharedPreferences();
		SharedPreferences.Editor e = shared.edit();
		e.putBoolean("remember", toSet);
		
		e.commit();
	}
	
	/**
	 * Clears the session information.
	 */
	public static void clear() {
		// Afterwards getUsername, getPassword and getSessionToken return "" and
		// isSessionRememberMe returns false, the same as if nothing had been stored.
		StoreSessionInformation("", "", false);
        setToken("");
	}
}
