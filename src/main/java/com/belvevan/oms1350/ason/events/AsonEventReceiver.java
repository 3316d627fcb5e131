/*
 * Sends ASON statistics and connection change events through the inherited publishToChannel,
 * either on a channel the caller names or on the fixed statistics channel.
 */
package com.belvevan.oms1350.ason.events;

import com.belvevan.oms1350.common.interfaces.events.AbstractClient;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/** Publishes the ASON events on the event bus channels of the web clients. */
@Component("EventReceiver")
public class AsonEventReceiver extends AbstractClient implements EventReceiver {

	static final String STATS_CHANNEL = "/oms1350/events/npr/stats";

	@Override
	public void AddPieAsonMessage(String channel, String message) {
		publishToChannel(channel, message);
	}

	@Override
	public void AddPieMessage(String message) {
		// Always uses STATS_CHANNEL, whatever statistics the message carries.
		publishToChannel(STATS_CHANNEL, message);
	}

	@Override
	public void sendAsonMessage(String channel, PhysicalConn physicalConn, List<String> changedAttributes) {
		// A LinkedHashMap keeps the keys in insertion order, so object comes before
		// changedAttributes.
		Map<String, Object> event = new LinkedHashMap<>();
		event.put("object", physicalConn);
		event.put("changedAttributes", changedAttributes);
		publishToChannel(channel, event);
	}
}
