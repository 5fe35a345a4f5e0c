/*
 * Forwards results sent by WebServiceServiceTask to a RemoteServiceCallback, on the thread of the
 * Handler given to the constructor.
 */
package com.lanlador.framework.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class RemoteServiceReceiver extends ResultReceiver{
		  /**
		   * WebServiceServiceTask sends FINISHED or ERROR, with the result under "result" and the
		   * caller key under "key".
		   */
		  public static final int STATUS_RUNNING = 1;
		  public static final int STATUS_ERROR = 2;
		  public static final int STATUS_FINISHED = 3;
		  
		  private RemoteServiceCallback mReceiver;
		  
		  public RemoteServiceReceiver(Handler handler) {
			    super(handler);
		  }
		  
		  public void setReceiver(RemoteServiceCallback mReceiver){
			  this.mReceiver = mReceiver;
		  }

		  @Override
		  protected void onReceiveResult(int resultCode, Bundle resultData) {
		    // A result that arrives before a callback is set, or with none set, is dropped.
		    if (mReceiver != null) {
		      mReceiver.onReceiverResult(resultCode, resultData);
		    }
		  }
}
