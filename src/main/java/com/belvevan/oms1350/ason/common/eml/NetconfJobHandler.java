package com.belvevan.oms1350.ason.common.eml;

import java.util.Map;

/** Jobs of NETCONF operations on GMRE network elements. */
public interface NetconfJobHandler {

	/**
	 * The event is read by the keys "NeName", "UserName" and "Status"; updateJob takes the NE name
	 * the job was opened under.
	 */
	void handleGMREJobCreation(Map<String,String> eventData);
	void updateJob(String value);
}
