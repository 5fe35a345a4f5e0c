package com.lanlador.framework.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

/**
 * This class allows a web services call to be made on a separate, non UI Thread
 *  
 * It will return back the result using the call back passed in on the same thread the call occurred on.
 *
 */

public class ServiceHelper {
	
	

	public static void callRemoteService(Context context, RemoteService service, RemoteServiceCallback callback){
		callRemoteService(context, service, callback,"0","");
	}

	
	public static void callRemoteService(Context context, RemoteService service, RemoteServiceCallback callback, String key, String api_key){
		
		try
		{
			RemoteServiceReceiver mReceiver = new RemoteServiceReceiver(new Handler());
			mReceiver.setReceiver(callback);
			Intent intent = new Intent(Intent.ACTION_SYNC, null, context, AsyncRemoteIntentService.class);
			intent.putExtra("receiver", mReceiver);
			intent.putExtra("key", key);
			intent.putExtra("service", service);
			intent.putExtra("api_key",api_key);
			context.startService(intent);
		}
		catch(Exception ex)
		{
			
			Log.e("CALLBACK", ex.getMessage(), ex);
		}
		
	}
}
