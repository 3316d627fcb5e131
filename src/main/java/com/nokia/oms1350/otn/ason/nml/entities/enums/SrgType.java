package com.nokia.oms1350.otn.ason.nml.entities.enums;

/** The kind of a shared risk (the values that the SRG API lists; column SRGTYPE holds the ordinal). */
public enum SrgType {

	/**
	 * Appending keeps stored ordinals; inserting or reordering shifts every later one.
	 */
	SrgType_cable, SrgType_conduit, SrgType_node, SrgType_other, SrgType_rightOfWay, SrgType_phyConn;
}
