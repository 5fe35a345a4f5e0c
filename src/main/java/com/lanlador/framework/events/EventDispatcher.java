package com.lanlador.framework.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps listeners per event type and hands each dispatched event to the listeners of its type
 * only, with this dispatcher as the event's source.
 */
public class EventDispatcher implements Dispatcher {

	private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

	@Override
	public synchronized void addListener(String type, EventListener listener) {
		List<EventListener> ofType = listeners.get(type);
		if (ofType == null) {
			ofType = new ArrayList<EventListener>();
			listeners.put(type, ofType);
		}
		if (!ofType.contains(listener)) {
			ofType.add(listener);
		}
	}

	@Override
	public synchronized void removeListener(String type, EventListener listener) {
		List<EventListener> ofType = listeners.get(type);
		if (ofType != null) {
			ofType.remove(listener);
		}
	}

	@Override
	public void dispatchEvent(Event event) {
		List<EventListener> ofType;
		// A copy, so a listener may add or remove listeners while the event is handed on.
		synchronized (this) {
			List<EventListener> registered = listeners.get(event.getType());
			if (registered == null) {
				return;
			}
			ofType = new ArrayList<EventListener>(registered);
		}
		event.setSource(this);
		for (EventListener listener : ofType) {
			listener.onEvent(event);
		}
	}

	@Override
	public synchronized boolean hasListener(String type, EventListener listener) {
		List<EventListener> ofType = listeners.get(type);
		return ofType != null && ofType.contains(listener);
	}
}
