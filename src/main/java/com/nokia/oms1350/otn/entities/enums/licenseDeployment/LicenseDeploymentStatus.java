/*
 * License deployment states: yes, failed or no.
 */
package com.nokia.oms1350.otn.entities.enums.licenseDeployment;

public enum LicenseDeploymentStatus {

	LICENSE_DEP_STATE_YES, LICENSE_DEP_STATE_FAILED, LICENSE_DEP_STATE_NO;
}
