package com.lucent.oms.infra.es;

/**
 * An event as it arrives from the event service: the channel it was published on and its JSON body.
 */
public class EventMessageWrapper {

	/**
	 * Public fields and no constructor; both start null until assigned.
	 */
	public String channelName;
	public String jsonMessage;
}
