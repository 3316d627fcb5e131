/*
 * A single discovered SNC kind, the L0 legacy SNC.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum DiscoveredSncType {

	DiscoveredSncType_L0LegacySnc;
}
