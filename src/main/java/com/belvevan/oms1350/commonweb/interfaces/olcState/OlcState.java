package com.belvevan.oms1350.commonweb.interfaces.olcState;

/** The operational life cycle state of an object. */
public enum OlcState {
	/**
	 * Only two states: in service or in maintenance.
	 */
	OlcState_InService, OlcState_Maintenance
}
