/*
 * Two tunnel type constants; declaration order sets their ordinal() values.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum TunnelType {

	TunnelType_terminated, TunnelType_notApplicable;
}
