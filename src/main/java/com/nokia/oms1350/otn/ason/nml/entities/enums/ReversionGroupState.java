/*
 * Two reversion group state constants, with no fields or methods of their own.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum ReversionGroupState {

	ReversionGroupState_INPROGRESS, ReversionGroupState_AVAILABLE;
}
