package com.belvevan.oms1350.common.util.events.comet;

import com.belvevan.oms1350.common.interfaces.events.SubscribingClient;
import java.util.ArrayList;
import java.util.HashMap;

/** The comet (push) clients of the web application. */
public interface CometClientManager {

	/**
	 * The subscribed clients of each channel, by channel name.
	 */
	HashMap<String, ArrayList<SubscribingClient>> getChannelClientListMapper();
}
