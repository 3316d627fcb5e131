package com.belvevan.oms1350.common.util.events.comet;

import com.belvevan.oms1350.common.interfaces.events.SubscribingClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.stereotype.Component;

/** The comet clients of the web application, by the channel they subscribed to. */
@Component("cometClientManager")
public class CometClientManagerImpl implements CometClientManager {

	private final HashMap<String, ArrayList<SubscribingClient>> channelClientListMapper = new HashMap<>();

	@Override
	public HashMap<String, ArrayList<SubscribingClient>> getChannelClientListMapper() {
		// Returns the map itself, not a copy, so changes by callers are seen by all; the map does
		// no locking of its own.
		return channelClientListMapper;
	}
}
