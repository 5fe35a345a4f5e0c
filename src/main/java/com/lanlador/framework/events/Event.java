/*
 * An event named by a type string, with a settable source object.
 */
package com.lanlador.framework.events;

public interface Event {
	public String getType();

	public Object getSource();

	public void setSource(Object source);
}
