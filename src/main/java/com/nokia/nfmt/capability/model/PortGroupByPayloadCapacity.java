package com.nokia.nfmt.capability.model;

import java.util.List;

/**
 * A group of ports of a card that share a payload capacity, as the card capability catalogue
 * describes it.
 */
public class PortGroupByPayloadCapacity {
	/** The port designators of the group. */
	public List<String> ports;
	/**
	 * Null until assigned.
	 */
	public PayloadCapacityConstraint portGroupConstraintByPayloadCapacity;

	/** The capacity limit of a port group. */
	public static class PayloadCapacityConstraint {
		/**
		 * An int, so an unset limit reads as 0 rather than as absent.
		 */
		public int maxPayloadCapacity;
	}
}
