/*
 * Optical power directions OpdAz, OpdZa and OpdNa, at ordinals 0 to 2.
 */
package com.nokia.oms1350.otn.entities.enums.wltDefs;

public enum OpticalPowerDirection {

	OpdAz, OpdZa, OpdNa;
}
