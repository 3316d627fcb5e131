/*
 * Kinds of routing data; getValue returns the ordinal, so reordering the constants changes their
 * values.
 */
package com.nokia.oms1350.otn.entities.enums;

public enum RoutingDataEntity {

	TransformedConnectionRequestInputJson, ReRouteConnectionRequestInputJson, ConnectionRequestInputJson, ConnectionXml;
	public int getValue() {
		return ordinal();
	}
}
