package com.belvevan.oms1350.wdm.appserver.helpers.event;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventPublisher extends AbstractClient {
	 private static final Logger logger = LoggerFactory.getLogger(EventPublisher.class);

	/**
	 * Publish events to particular application
	 * 
	 * @param eventChannel
	 *            - Name of the channel
	 * @param obj
	 *            - Object to publish
	 * @param type
	 *            - Name of the type used for transformation
	 */
	public void otnEventPublisher(String eventChannel, Object obj, String type) {
		// The object is converted by StatsTransformer using the given type name before publishing,
		// so subscribers receive the transformed form, not the original.
		Object objectForStats;
		StatsTransformer statsTransformer = new StatsTransformer();
		objectForStats =	statsTransformer.transform(obj,type);
		publishToChannel(eventChannel, objectForStats);
		// Logs the transformed object, not the input.
		logger.debug("Event Channel  {}   {}", eventChannel, objectForStats);

	}

}
