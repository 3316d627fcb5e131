/*
 * Implementation states: defined, implemented, deimplemented or partially implemented.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum ImplementationState {

	ImplementationState_defined, ImplementationState_implemented, ImplementationState_deimplemented, ImplementationState_partiallyImplemented;
}
