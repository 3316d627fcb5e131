/*
 * Five NE subtypes, with notMeaningful first at ordinal 0.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum NeSubtype {

	NeSubtype_notMeaningful, NeSubtype_repeater, NeSubtype_notRepeater, NeSubtype_dge, NeSubtype_filterlessDge;
}
