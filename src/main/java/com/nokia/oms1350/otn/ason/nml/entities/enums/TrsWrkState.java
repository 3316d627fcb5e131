/*
 * A single constant with no fields; values() holds only it.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum TrsWrkState {

	TrsWrkState_configuringBackupRoute;
}
