/*
 * Public lists of the ports and the signal types that conflict with each other.
 */
package com.nokia.nfmt.capability.model;

import com.nokia.nfmt.capability.enums.ProvisionableSignalType;
import java.util.List;

public class ReservedPorts {
	public List<String> conflictingPorts;
	public List<ProvisionableSignalType> conflictingSignalTypes;
}
