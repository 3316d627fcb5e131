/*
 * Declares handlers for EML events given as string maps: one at a time, in lists, or as SNC
 * reroute events.
 */
package com.belvevan.oms1350.ason.interfaces;

import java.util.List;
import java.util.Map;

public interface OtnAsonEmlService {

	void handleEmlEvent(Map<String,String> eventData);
	void handleEmlEvents(List<Map<String,String>> eventData);
	void handleSncRerouteEvent(Map<String,String> eventData);
}
