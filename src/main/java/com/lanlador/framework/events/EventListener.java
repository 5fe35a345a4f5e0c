/*
 * Single callback handed each Event, as registered through Dispatcher.addListener.
 */
package com.lanlador.framework.events;

public interface EventListener {
	public void onEvent(Event event);
}
