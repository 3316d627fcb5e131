/*
 * Results of checking license details: VALID or one of two named problems.
 */
package com.nokia.oms1350.otn.entities.enums.licenseDeployment;

public enum LicenseDetailsValidation {

	VALID, INVALID_CARD_TYPE, DUPLICATE_SERIAL_NUMBER;
}
