/*
 * Three control plane kinds: ocs, phn, or both together.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum AsonCtrPlaneType {

	AsonCtrPlaneType_ocs, AsonCtrPlaneType_ocsAndPhn, AsonCtrPlaneType_phn;
}
