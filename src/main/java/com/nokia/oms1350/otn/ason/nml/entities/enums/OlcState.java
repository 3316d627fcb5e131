/*
 * Two OLC states: maintenance or in service.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum OlcState {

	OlcState_Maintenance, OlcState_InService;
}
