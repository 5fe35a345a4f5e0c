/*
 * Contract for adding, removing and checking listeners keyed by an event type string, and for
 * dispatching an Event to them.
 */
package com.lanlador.framework.events;

public interface Dispatcher {
	public void addListener(String type, EventListener listener);

	public void removeListener(String type, EventListener listener);

	public void dispatchEvent(Event event);

	public boolean hasListener(String type, EventListener listener);
}
