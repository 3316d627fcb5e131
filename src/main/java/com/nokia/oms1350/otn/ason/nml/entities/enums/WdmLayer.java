/*
 * One layer constant only, so its ordinal() is 0.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum WdmLayer {

	WdmLayer_odu0;
}
