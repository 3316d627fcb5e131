package com.belvevan.oms1350.ason.interfaces;

import java.util.List;

/** The elementary alarms raised on ASON physical connections. */
public interface ElemAlarmService {

	/**
	 * The query is passed in as a raw string next to the connection id.
	 */
	List<Object> getPhysicalConnAlarms(Integer connectId, String query);
}
