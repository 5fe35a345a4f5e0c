/*
 * Receives the status codes and result bundles that RemoteServiceReceiver forwards.
 */
package com.lanlador.framework.services;

import android.os.Bundle;

public interface RemoteServiceCallback {
	  void onReceiverResult(int resultCode, Bundle resultData);
}
