/*
 * Checks that EventListenerSupport delivers each fired event name both to the listeners registered
 * for that name and to those registered without one, tagging each event with the generator given
 * at construction.
 */
package com.cynotix.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventListenerSupportTest {

    @Test
    public void namedEventsReachTheirListeners() {
        List<String> lHeard = new ArrayList<String>();
        EventListenerSupport<String> lSupport = new EventListenerSupport<String>("door");
        lSupport.addEventListener("opened", iEvent -> lHeard.add("opened listener: " + iEvent.getEventGenerator()));
        lSupport.addEventListener(iEvent -> lHeard.add("all: " + iEvent.getEventName()));
        lSupport.fireEvent("opened");
        lSupport.fireEvent("closed");
        // For "opened", the named listener is heard before the catch-all; "closed" has no named
        // listener, so only the catch-all hears it.
        assertEquals(List.of("opened listener: door", "all: opened", "all: closed"), lHeard);
    }
}
