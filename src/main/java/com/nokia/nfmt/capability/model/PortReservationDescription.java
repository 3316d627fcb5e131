/*
 * Public list of the ports left out of the capacity constraint.
 */
package com.nokia.nfmt.capability.model;

import java.util.List;

public class PortReservationDescription {
	public List<String> portsExcludedFromCapConstraint;
}
