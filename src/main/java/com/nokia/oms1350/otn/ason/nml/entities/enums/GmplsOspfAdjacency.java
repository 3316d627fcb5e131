/*
 * TeLink's adjacency setting: disabled, or use the default.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum GmplsOspfAdjacency {

	GmplsOspfAdjacency_disabled, GmplsOspfAdjacency_useDefault;
}
