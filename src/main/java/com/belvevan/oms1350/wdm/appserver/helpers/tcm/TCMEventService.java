/*
 * Publishes each TCMEvent through publishToChannel, inherited from AbstractClient, on a channel
 * path built from the event's connection id. Spring registers it as the bean tcmEventPublisher.
 * Publishing failures are logged and not rethrown.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.springframework.stereotype.Component;

/**
 * Service for publishing TCM events
 *
 */
@Component("tcmEventPublisher")
public class TCMEventService  extends AbstractClient
{
	static final Logger log = LoggerFactory.getLogger(TCMEventService.class);

	public void publish(TCMEvent event) {
		StringBuilder c = new StringBuilder(100);
		// A connection id of 42 gives the channel /oms1350/events/tcm/42. A null event throws
		// NullPointerException here, before the try block, so that error does reach the caller.
		c.append("/oms1350/events/tcm/").append(event.getConnId());
		String channel = c.toString();
		try {
			super.publishToChannel(channel, event);
		} 
		catch (Exception ee) {
			StringBuilder dbg = new StringBuilder(500);
			dbg.append("TCM publish event for ");
			dbg.append(channel);
			dbg.append(" ** exception ");
			TCMEventService.log.error(dbg.toString(), ee);
		}
	}

}
