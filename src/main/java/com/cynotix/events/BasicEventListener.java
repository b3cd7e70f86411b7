/*
 * A callback interface that receives an Event whose generator has type EVENT_GENERATOR.
 */
package com.cynotix.events;

import java.util.EventListener;

public interface BasicEventListener<EVENT_GENERATOR> extends EventListener
{

	public void eventOccured(Event<EVENT_GENERATOR> iEvent);

}
