package com.lanlador.framework.events;

/**
 * Contract for objects that need an explicit release step.
 */
public interface Disposable {
	/**
	 * Dispose of the object.
	 */
	public void dispose();

}
