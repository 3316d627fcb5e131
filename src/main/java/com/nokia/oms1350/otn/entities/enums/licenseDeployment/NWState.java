/*
 * Two NW states, NOT_PRESENT at ordinal 0 and PRESENT at ordinal 1.
 */
package com.nokia.oms1350.otn.entities.enums.licenseDeployment;

public enum NWState {

	NWSTATE_NOT_PRESENT, NWSTATE_PRESENT;
}
