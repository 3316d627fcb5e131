package com.nokia.oms1350.otn.entities.enums.otdr;

/**
 * The OTDR summary of a connection or dark fiber; the ordinal is what OTDRSUMMARY / OTDRSTATUS hold
 * (0 = no scan, 4 = fiber cut, 10 = discrepancy), so the order must not change.
 */
public enum OtdrScanStatusEnum {

	NO_SCAN, BASELINE_SCAN_COMPLETED, SCAN_COMPLETED, OTDRSCAN_NOTAPPLICABLE, FIBERCUT_DETECTED, FIBERCUT_DETECTED_NO_BASELINE,
	/**
	 * Add new statuses after DISCREPANCY_DETECTED, whose ordinal is 10.
	 */
	MANUAL_SCAN_COMPLETED, EXTERNAL_SOR_FILE_UPLOADED, SCAN_FAILED, SCAN_IN_PROGRESS, DISCREPANCY_DETECTED;
}
