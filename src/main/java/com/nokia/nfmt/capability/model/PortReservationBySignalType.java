package com.nokia.nfmt.capability.model;

public class PortReservationBySignalType {
	public Object applicablePorts;
}
