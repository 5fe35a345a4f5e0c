/*
 * Plain JUnit tests, run without Robolectric, of the event classes. An EventDispatcher hands an
 * event only to the listeners registered under that event's type string, and the event's source
 * becomes the dispatcher. A BaseModel subclass raises a ModelChangeEvent whose type is the changed
 * property's name. Each test collects the events it hears in a list and checks how many arrived.
 */
package com.lanlador.framework;

import com.lanlador.framework.events.BasicEvent;
import com.lanlador.framework.events.Event;
import com.lanlador.framework.events.EventDispatcher;
import com.lanlador.framework.events.EventListener;
import com.lanlador.framework.models.BaseModel;
import com.lanlador.framework.models.ModelChangeEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EventsTest {

    @Test
    public void eventsReachOnlyTheListenersOfTheirTypeUntilRemoved() {
        EventDispatcher dispatcher = new EventDispatcher();
        List<Event> heard = new ArrayList<>();
        EventListener listener = heard::add;

        dispatcher.addListener("saved", listener);
        assertTrue(dispatcher.hasListener("saved", listener));
        assertFalse(dispatcher.hasListener("deleted", listener));

        // Nothing listens for "deleted", so the list stays empty; this shows that events are
        // filtered by type and not broadcast to every listener.
        dispatcher.dispatchEvent(new BasicEvent("deleted"));
        assertTrue(heard.isEmpty());
        BasicEvent saved = new BasicEvent("saved");
        dispatcher.dispatchEvent(saved);
        assertEquals(1, heard.size());
        // The BasicEvent was built with only a type, yet the dispatcher comes back as its source.
        assertSame(dispatcher, heard.get(0).getSource());

        dispatcher.removeListener("saved", listener);
        assertFalse(dispatcher.hasListener("saved", listener));
        // The same event is sent again after the listener's removal, and the count stays at 1.
        dispatcher.dispatchEvent(saved);
        assertEquals(1, heard.size());
    }

    /** A model that notifies a change of its name. */
    static class Named extends BaseModel {
        void rename() {
            notifyChange("name");
        }
    }

    @Test
    public void aModelNotifiesAChangeOfAPropertyToItsListeners() {
        Named named = new Named();
        List<Event> heard = new ArrayList<>();
        named.addListener("name", heard::add);
        // Any wrong delivery to the "price" listener would add an extra null entry and break the
        // size check of 1.
        named.addListener("price", event -> heard.add(null));
        named.rename();
        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof ModelChangeEvent);
        assertEquals("name", heard.get(0).getType());
        assertSame(named, heard.get(0).getSource());
    }
}
