/*
 * Single-method callback that WebServiceServiceTask invokes after sending its result, implemented
 * by AsyncRemoteIntentService.
 */
package com.lanlador.framework.tasks;

public interface OnTaskCompleted {
	public void OnTaskCompleted();
}
