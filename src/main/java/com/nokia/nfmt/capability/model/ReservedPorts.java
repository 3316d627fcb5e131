package com.nokia.nfmt.capability.model;

public class ReservedPorts {
	public Object conflictingPorts;
	public Object conflictingSignalTypes;
}
