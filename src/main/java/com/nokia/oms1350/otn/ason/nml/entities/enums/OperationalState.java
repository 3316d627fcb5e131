/*
 * Enabled, disabled or not meaningful; Trail holds one only in memory.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum OperationalState {

	OperationalState_enabled, OperationalState_disabled, OperationalState_notMeaningful;
}
