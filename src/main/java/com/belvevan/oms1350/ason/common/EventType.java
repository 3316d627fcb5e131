package com.belvevan.oms1350.ason.common;

/** The kinds of events on ASON trails (SNCs). */
public enum EventType {
	/**
	 * The only kind defined.
	 */
	ET_ASONSNC_DELETED
}
