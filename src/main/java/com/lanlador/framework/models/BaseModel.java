/*
 * Models announce a change by dispatching a ModelChangeEvent typed with the changed property's
 * name.
 */
package com.lanlador.framework.models;

import com.lanlador.framework.events.EventDispatcher;

public abstract class BaseModel extends EventDispatcher {
    protected void notifyChange(String property) {
        dispatchEvent(new ModelChangeEvent(property));
    }
}
