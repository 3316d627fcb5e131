package com.nokia.nfmt.capability.model;

public class PortReservationDescription {
	public Object portsExcludedFromCapConstraint;
}
