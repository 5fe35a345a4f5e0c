package com.lanlador.framework.events;

/**
 * Plain event: a type string and the object that dispatched it.
 */
public class BasicEvent implements Event {

	private String type;
	private Object source;

	public BasicEvent(String type) {
		this.type = type;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public Object getSource() {
		return source;
	}

	@Override
	public void setSource(Object source) {
		this.source = source;
	}
}
