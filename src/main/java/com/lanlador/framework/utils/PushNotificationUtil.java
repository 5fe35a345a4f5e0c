/*
 * Manages the Google Cloud Messaging registration id and reports it to the backend. The id is kept
 * in the Framework's shared preferences together with the app version it was obtained under.
 * registerForNotifications reuses a valid stored id or registers in the background first, then
 * sends it with RegisterForPushNotifications. updateRegistration re-registers every time and sends
 * UpdatePushNotifications only when the id changed. All backend calls go through ServiceHelper
 * with a null callback, so their results are not seen here.
 */
package com.lanlador.framework.utils;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.lanlador.framework.Framework;
import com.lanlador.framework.configuration.ConfigConstants;
import com.lanlador.framework.services.ServiceHelper;
import com.lanlador.framework.webServices.ConfirmPushNotifications;
import com.lanlador.framework.webServices.RegisterForPushNotifications;
import com.lanlador.framework.webServices.UpdatePushNotifications;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class PushNotificationUtil{
	private static final String TAG = "PushNotificationUtil";
	
	public static final String PROPERTY_REG_ID = "registration_id";
	public static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String CONFIRM_REGISTRATION = "CONFIRM_REGISTRATION" ;

	/**
	 * Created lazily by getInstance; the private constructor leaves getInstance as the only way to
	 * obtain it.
	 */
	private static PushNotificationUtil instance = null;
	
	public static PushNotificationUtil getInstance(){
		if(PushNotificationUtil.instance == null)
			PushNotificationUtil.instance = new PushNotificationUtil();
		
		return PushNotificationUtil.instance;
	}
	
	private PushNotificationUtil(){}
	
	public void registerForNotifications(String api_key){
				
		GoogleCloudMessaging.getInstance(Framework.getContext());
		String regid = getRegistrationId();
		// getRegistrationId returns an empty string when no usable id is stored, so the empty
		// check is what triggers a fresh registration.
		if(regid == null || regid.isEmpty())
			registerInBackground(api_key);		
		else
		{
			Log.i(TAG, "Registered id is " +  regid);
			sendRegistrationIdToBackend(regid,api_key);
		}		
	}
	
	public void updateRegistration(final String api_key){
		
		// Read before the background register call, because storeRegistrationId overwrites the
		// stored id before onPostExecute compares.
		final String oldRegid = getRegistrationId();		
		AsyncTask task = new AsyncTask() {
			
			@Override
			protected Object doInBackground(Object[] params) {
				try
				{
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(Framework.getContext());
					String newRegid = gcm.register(ConfigConstants.PROJECT_ID);
					// The new id is saved on the worker thread before it is returned. A failed
					// register returns null, and nothing is stored or sent.
					storeRegistrationId(newRegid);
					return newRegid;
				}
				catch(IOException ex)
				{
					return null;
				}
			};	
			
		    @Override
			protected void onPostExecute(Object object) {
		    	String regid = (String)object;
		    	if(regid == null)
		    		return;
				
		    	// Example: old id "abc" and new id "abc" send nothing, while old "abc" and new
		    	// "xyz" send an update.
		    	if(oldRegid == null || !regid.equals(oldRegid))
		    		sendUpdateInfoToBackend(regid,api_key);
			}
		    
		    
			  
		};
		
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
	}

	
	/**
	 *  Gets the current registration ID for application on GCM service, if there is one.
	 *
	 * If result is empty, the app needs to register.
	 * 
	 * @return registration ID, or empty string if there is no existing registration ID.
	 */
	public String getRegistrationId() {
		final SharedPreferences prefs = Framework.getSharedPreferences();
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		//Check if app version doesn't match
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		// An id obtained under another app version is treated as absent, so callers register
		// again.
		if (registeredVersion != Framework.getAppVersion()) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}
	

	private void registerInBackground(final String api_key) {

		
		  AsyncTask task = new AsyncTask() {
			
			@Override
			protected Object doInBackground(Object[] params) {
				try
				{
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(Framework.getContext());
					// Same flow as updateRegistration, except the result is always sent as a new
					// registration without comparing ids.
					String regid = gcm.register(ConfigConstants.PROJECT_ID);
					storeRegistrationId(regid);
					return regid;
				}
				catch(IOException ex)
				{
					return null;
				}
			};	
			
		    @Override
			protected void onPostExecute(Object object) {
		    	String regid = (String)object;
		    	if(regid == null)
		    		return;
				sendRegistrationIdToBackend(regid,api_key);
			}
		    
		    
		    
			  
		};
		
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
		
	}

	private void sendRegistrationIdToBackend(final String regid, String api_key) {
		Log.i(TAG, "Sending to server");
		
		// With a null callback the receiver drops the result. The key string only labels the
		// result bundle.
		ServiceHelper.callRemoteService(Framework.getContext(),new RegisterForPushNotifications(regid,api_key), null,"pushNotificationRegistration","");
	}
	
	private void sendUpdateInfoToBackend(final String regid, String api_key) {
		Log.i(TAG, "Sending to server");
		
		ServiceHelper.callRemoteService(Framework.getContext(),new UpdatePushNotifications(regid,api_key), null,"updateRegistration","");
	}
	


	/**
	 * Public, unlike the other senders, and it neither reads nor changes the stored id.
	 */
	public void sendRegistrationConfirmationToBackend(final String regid) {
		Log.i(TAG, "Sending to server");
		
		ServiceHelper.callRemoteService(Framework.getContext(),new ConfirmPushNotifications(regid), null,"pushNotificationConfirmation","");
	}

	
	/**
	 * The id and the current app version are saved together, which is the pair getRegistrationId
	 * checks.
	 */
	private void storeRegistrationId(String regId) {
		final SharedPreferences prefs = Framework.getSharedPreferences();
		int appVersion = Framework.getAppVersion();
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		// commit writes synchronously; both callers run it on a background thread.
		editor.commit();
	}


}
