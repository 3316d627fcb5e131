package com.belvevan.oms1350.commonweb.interfaces.olcState;

/** The kinds of object that have an operational life cycle state. */
public enum ObjectType {
	PhysicalConn, trail, physicalLink
}
