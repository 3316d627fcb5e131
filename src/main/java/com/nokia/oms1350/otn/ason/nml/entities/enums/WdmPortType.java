/*
 * Two port type constants, ops0 at ordinal 0 and ots at 1.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum WdmPortType {

	WdmPortType_ops0, WdmPortType_ots;
}
