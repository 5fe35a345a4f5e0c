/*
 * Event whose type string names the model property that changed.
 */
package com.lanlador.framework.models;

import com.lanlador.framework.events.BasicEvent;

public class ModelChangeEvent extends BasicEvent {

	public ModelChangeEvent(String type) {
		super(type);
	}
}
