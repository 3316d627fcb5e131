package com.nokia.nfmt.capability.model;

public class PortGroupByPayloadCapacity {
	public Object portGroupConstraintByPayloadCapacity;
	public Object ports;
}
