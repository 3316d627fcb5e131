/*
 * Roles of an Rte; every constant carries the RteRole_ prefix in its name.
 */
package com.nokia.nfmt.model;

public enum RteRole {
	RteRole_legDependent, RteRole_main, RteRole_mainService, RteRole_mainSpare, RteRole_none, RteRole_service, RteRole_spare, RteRole_spareService, RteRole_test, RteRole_toBeReleased;
}
