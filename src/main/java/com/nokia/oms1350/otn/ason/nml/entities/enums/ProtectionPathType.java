/*
 * Two protection path constants; reordering them would change each one's ordinal().
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum ProtectionPathType {

	ProtectionPathType_sh1Plus1EToEProt, ProtectionPathType_notProtected;
}
