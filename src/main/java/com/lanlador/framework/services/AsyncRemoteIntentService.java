/*
 * Runs each RemoteService call on an IntentService worker thread. It counts start commands and
 * stops itself when completed tasks bring that count back to zero. onHandleIntent reads the
 * "receiver", "service", "key" and "api_key" extras and launches a WebServiceServiceTask on the
 * thread pool. It then waits on that task, and the task's completion callback lowers the count.
 */
package com.lanlador.framework.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.ResultReceiver;

import com.lanlador.framework.tasks.OnTaskCompleted;
import com.lanlador.framework.tasks.WebServiceServiceTask;

import java.util.concurrent.ExecutionException;

public class AsyncRemoteIntentService extends IntentService implements OnTaskCompleted {

	//Fine grained lock for access to semaphore
	private Integer semaphore = 0;
	
	public AsyncRemoteIntentService() {
		// Default worker-thread name handed to IntentService.
		super("RemoteService");
	}

	public AsyncRemoteIntentService(String name) {
		super(name);
	}
	
	private synchronized void incrementSemaphore(){
		synchronized(semaphore){
			semaphore++;
		}
	}

	private synchronized void decrementSemaphore(){
		synchronized(semaphore){
			// Example: two starts raise the count to 2. The first completion leaves 1, and the
			// second leaves 0 and stops the service.
			semaphore--;
			if(semaphore == 0)
				this.stopSelf();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Counted before super queues the intent, so the count already covers it when
		// onHandleIntent runs.
		incrementSemaphore();
	    return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ResultReceiver receiver = intent.getParcelableExtra("receiver");
		RemoteService service =(RemoteService) intent.getSerializableExtra("service");
		String key = intent.getStringExtra("key");
		String api_key = intent.getStringExtra("api_key");
		
		//execute service, and wait for it: the service stops itself once this method returns
		try {
			// get() blocks the worker thread until the task's background work is done, so queued
			// intents are handled one at a time.
			new WebServiceServiceTask(key,receiver,service,this,api_key).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that get() cleared.
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			// the task failed in the background; AsyncTask reports that itself
		}
	}

	@Override
	public void OnTaskCompleted() {
		// WebServiceServiceTask calls this after sending its result to a receiver.
		decrementSemaphore();
	}

}
