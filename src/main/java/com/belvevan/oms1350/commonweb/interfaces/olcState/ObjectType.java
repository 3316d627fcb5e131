package com.belvevan.oms1350.commonweb.interfaces.olcState;

/**
 * The kinds of object that have an operational life cycle state: the connections (trail, path,
 * lopc, PhysicalConn, physicalLink) and the equipment (ne, shelf, slot, card, port, keyed by name).
 */
public enum ObjectType {
	/**
	 * valueOf is case sensitive, so the mixed case of these names is part of their text form.
	 */
	PhysicalConn, trail, physicalLink, path, lopc, ne, shelf, slot, card, port
}
