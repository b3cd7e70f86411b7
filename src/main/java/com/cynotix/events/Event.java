/*
 * An immutable value that pairs an event name with the object that generated it.
 * EventListenerSupport creates one per fireEvent call and hands it to each listener.
 */
package com.cynotix.events;

public final class Event<EVENT_GENERATOR>
{

	private final String mEventName;

	private final EVENT_GENERATOR mEventGenerator;

	public Event(String iEventName, EVENT_GENERATOR iGenerator)
	{
		this.mEventName = iEventName;
		this.mEventGenerator = iGenerator;
	}

	public String getEventName()
	{
		return mEventName;
	}

	public EVENT_GENERATOR getEventGenerator()
	{
		return mEventGenerator;
	}

}
