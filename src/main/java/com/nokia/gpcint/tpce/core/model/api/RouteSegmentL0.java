package com.nokia.gpcint.tpce.core.model.api;

/**
 * A layer 0 route segment: its channel spacing and FEC type.
 */
public interface RouteSegmentL0 extends RouteSegmentBase {

	/**
	 * Spacing and FEC type are plain strings, not enums.
	 */
	String getChannelSpacing();

	String getFECType();
}
