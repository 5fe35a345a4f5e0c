/*
 * Runs one network call, doNetworkAction, on a background thread and reports the outcome on the
 * main thread through overridable hooks and optional listeners. onPreExecute aborts the task when
 * Framework's context has no internet access. doInBackground stores any thrown exception instead
 * of letting it escape, and onPostExecute then takes one path: IOException, other exception, or
 * success. isComplete and isAborted record how far the task got.
 */
package com.lanlador.framework.networkCommands;

import android.accounts.NetworkErrorException;
import android.os.AsyncTask;

import com.lanlador.framework.Framework;
import com.lanlador.framework.exceptions.ParseException;
import com.lanlador.framework.utils.NetworkUtil;

import java.io.IOException;

public abstract class NetworkTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	private OnCompleteListener<Result> completeListener;
	private OnExceptionListener exceptionListener;
	private OnExceptionListener genericExceptionListener;
	private OnParseExceptionListener parseExceptionListener;
	private OnIOExceptionListener ioExceptionListener;
	private boolean isComplete = false;
	private boolean isAborted = false;
	private OnNetworkUnavailableListener networkUnavailableListener;
	private IOException ioException;
	private Exception exception;

	/**
	 * Uses the shared thread-pool executor, so several tasks can run at once rather than one after
	 * another; no params are passed.
	 */
	public void execute() {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * cancel makes AsyncTask call onCancelled instead of onPostExecute, so after an abort no hook
	 * or listener is told of a result and isComplete stays false.
	 */
	public void abort() {
		isAborted = true;
		cancel(true);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		isComplete = false;
		isAborted = false;
		// With no connection the listener, if set, hears first, then abort cancels the task before
		// any background work.
		if (!NetworkUtil.hasInternetAccess(Framework.getContext())) {
			if (networkUnavailableListener != null) {
				networkUnavailableListener
						.onNetworkException(new NetworkErrorException(
								"Internet connection unavailable"));
			}
			abort();

		}
	}

	/**
	 * Runs on the background thread; an IOException takes the IO path in onPostExecute and any
	 * other Exception the general path.
	 */
	protected abstract Result doNetworkAction() throws IOException;

	/**
	 * Runs before the complete listener; result may be null if doNetworkAction returned null.
	 */
	protected void onSuccess(Result result) {

	}

	/**
	 * Runs before any exception listener, for IO and other exceptions alike.
	 */
	protected void onFault(Exception exception) {

	}

	/**
	 * Final so that work goes in doNetworkAction; params are ignored. Catching here keeps a
	 * failure off the background thread and passes it to onPostExecute through the two fields,
	 * returning null instead.
	 */
	@Override
	protected final Result doInBackground(Params... params) {
		if (isCancelled()) {
			return null;
		}

		try {
			return doNetworkAction();
		} catch (IOException e) {
			ioException = e;
		} catch (Exception e) {
			exception = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// Set before the cancel check, so a task that gets here counts as complete even when it
		// reports nothing.
		isComplete = true;
		if (isCancelled() || isAborted()) {

			return;
		}
		// An IOException takes precedence. onFault runs first, then the specific listener (and for
		// a ParseException the parse listener too), then the generic listener, which hears both kinds.
		if (ioException != null) {
			onFault(ioException);
			if (ioExceptionListener != null) {
				ioExceptionListener.onIOException(ioException);
			}
			if (genericExceptionListener != null) {
				genericExceptionListener.onException(ioException);
			}
		} else if (exception != null) {
			onFault(exception);
			if (exceptionListener != null) {
				exceptionListener.onException(exception);
			}
			if (exception instanceof ParseException && parseExceptionListener != null) {
				parseExceptionListener.onParseException((ParseException) exception);
			}
			if (genericExceptionListener != null) {
				genericExceptionListener.onException(exception);
			}
		} else {
			// Success means only that no exception was stored; the result may still be null.
			onSuccess(result);
			if (completeListener != null) {
				completeListener.onComplete(result);
			}
		}
	}

	public boolean isComplete() {
		return isComplete;
	}

	public boolean isAborted() {
		return isAborted;
	}

	/**
	 * Each setter replaces any earlier listener of its kind, and null turns that kind off, since
	 * every use checks for null.
	 */
	public void setOnCompleteListener(OnCompleteListener<Result> listener) {
		this.completeListener = listener;
	}

	public void setOnExceptionListener(OnExceptionListener listener) {
		this.exceptionListener = listener;
	}

	public void setOnGenericExceptionListener(OnExceptionListener listener) {
		this.genericExceptionListener = listener;
	}

	public void setOnIOExceptionListener(OnIOExceptionListener listener) {
		this.ioExceptionListener = listener;
	}

	public void setOnParseException(OnParseExceptionListener listener) {
		this.parseExceptionListener = listener;
	}

	public void setOnNetworkUnavailableListener(
			OnNetworkUnavailableListener listener) {
		this.networkUnavailableListener = listener;
	}

	public interface OnCompleteListener<Result> {
		public void onComplete(Result result);
	}

	public interface OnExceptionListener {
		public void onException(Exception e);
	}

	public interface OnIOExceptionListener {
		public void onIOException(IOException e);
	}

	public interface OnParseExceptionListener {
		public void onParseException(ParseException e);
	}

	/**
	 * Called from onPreExecute on the thread that started the task, just before the task aborts
	 * itself.
	 */
	public interface OnNetworkUnavailableListener {
		public void onNetworkException(NetworkErrorException e);
	}
}
