/*
 * Forwards EML event maps to the ASON server by POST: network element events go to emlEvents and
 * SNC reroutes to sncRerouteEvents, and a batch is sent one event at a time. An event the server
 * rejects is only logged, because the methods return nothing.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.OtnAsonEmlService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Hands the EML events on network elements and SNC reroutes to the ASON server, which processes them. */
@Service("otnAsonEmlService")
public class OtnAsonEmlServiceImpl implements OtnAsonEmlService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonEmlServiceImpl.class);

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public void handleEmlEvent(Map<String, String> eventData) {
		forward("emlEvents", eventData);
	}

	@Override
	public void handleEmlEvents(List<Map<String, String>> eventData) {
		// Each event is sent separately, so a rejected event is logged and does not stop the rest
		// of the batch.
		eventData.forEach(this::handleEmlEvent);
	}

	@Override
	public void handleSncRerouteEvent(Map<String, String> eventData) {
		forward("sncRerouteEvents", eventData);
	}

	private void forward(String resource, Map<String, String> eventData) {
		// No tag and no request id go with the event.
		NprResponse npr = nprServerAdapter.send("POST", resource, eventData, null, null);
		if (!npr.isOk()) {
			LOG.error("EML event {} not processed: {}", eventData, npr.getResponseMessage());
		}
	}
}
