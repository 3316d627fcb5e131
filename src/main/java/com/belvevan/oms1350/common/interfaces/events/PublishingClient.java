package com.belvevan.oms1350.common.interfaces.events;

import java.util.List;

/** A client that publishes event objects on channels. */
public interface PublishingClient {

	List<String> getPublishChannels();

	/**
	 * Whether this form publishes as persistent is up to the implementation.
	 */
	void publishToChannel(String channel, Object o);

	/** Publishes on a persistent channel or not. */
	void publishToChannel(String channel, Object o, boolean persistent);
}
