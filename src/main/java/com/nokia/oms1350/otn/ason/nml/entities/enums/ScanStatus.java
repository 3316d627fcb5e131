/*
 * Eight scan outcome constants; declaration order fixes ordinals, from Failure at 0 to
 * notMeaningful at 7.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum ScanStatus {

	ScanStatus_Failure, ScanStatus_InProgress, ScanStatus_Success, ScanStatus_PartiallyFailed, ScanStatus_Other, ScanStatus_Stopped, ScanStatus_Misfired, ScanStatus_notMeaningful;
}
