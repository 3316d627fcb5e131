/*
 * The set of ports a reservation applies to; duplicates collapse in the Set.
 */
package com.nokia.nfmt.capability.model;

import java.util.Set;

public class PortReservationBySignalType {
	public Set<String> applicablePorts;
}
