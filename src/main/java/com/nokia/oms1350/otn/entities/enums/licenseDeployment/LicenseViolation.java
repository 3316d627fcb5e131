/*
 * Whether there is a license violation: yes or no.
 */
package com.nokia.oms1350.otn.entities.enums.licenseDeployment;

public enum LicenseViolation {

	LICENSE_VIOLATION_YES, LICENSE_VIOLATION_NO;
}
