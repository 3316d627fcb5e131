/*
 * Actions on license details: retrieve, apply, delete or import.
 */
package com.nokia.oms1350.otn.entities.enums.licenseDeployment;

public enum LicenseDetailsAction {

	RETRIEVE, APPLY, DELETE, IMPORT;
}
