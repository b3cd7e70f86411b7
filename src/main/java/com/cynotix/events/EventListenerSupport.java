/*
 * Keeps listener lists per event name plus a catch-all list, and dispatches events on behalf of
 * one fixed generator object. Lookups call get without a null check and rely on createValue to
 * supply a fresh empty list for a name not seen before. fireEvent builds one Event, then notifies
 * the listeners registered for that name, and after them the catch-all listeners.
 */
package com.cynotix.events;

import com.cynotix.Utils.DynamicMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventListenerSupport<EVENT_GENERATOR>
{

	/**
	 * The key under which catch-all listeners are stored; it shares the map with the named events.
	 */
	private static final String ALL_EVENTS = "ALL_EVENTS_KEY";

	private final EVENT_GENERATOR mEventGenerator;

	private final Map<String, List<BasicEventListener<EVENT_GENERATOR>>> mListeners = new DynamicMap<String, List<BasicEventListener<EVENT_GENERATOR>>>()
	{

		public List<BasicEventListener<EVENT_GENERATOR>> createValue(String iKey)
		{
			return new ArrayList<BasicEventListener<EVENT_GENERATOR>>();
		}

	};

	public EventListenerSupport(EVENT_GENERATOR iGenerator)
	{
		this.mEventGenerator = iGenerator;
	}

	/**
	 * Registers a listener that hears every fired event, whatever its name.
	 */
	public void addEventListener(BasicEventListener<EVENT_GENERATOR> iEventListener)
	{
		addEventListener(ALL_EVENTS, iEventListener);
	}

	/**
	 * Duplicates are not filtered: adding the same listener twice makes it run twice per event.
	 */
	public void addEventListener(String iEventName, BasicEventListener<EVENT_GENERATOR> iEventListener)
	{
		List<BasicEventListener<EVENT_GENERATOR>> lListeners = mListeners.get(iEventName);
		lListeners.add(iEventListener);
	}

	public void fireEvent(String iEventName)
	{
		// One Event instance is shared by every listener notified in this call. An exception
		// thrown by a listener stops the remaining ones.
		Event<EVENT_GENERATOR> lEvent = new Event<EVENT_GENERATOR>(iEventName, mEventGenerator);
		for (BasicEventListener<EVENT_GENERATOR> lListener : mListeners.get(iEventName))
		{
			lListener.eventOccured(lEvent);
		}
		// Catch-all listeners run after the name-specific ones, in registration order.
		for (BasicEventListener<EVENT_GENERATOR> lListener : mListeners.get(ALL_EVENTS))
		{
			lListener.eventOccured(lEvent);
		}
	}

}
