/*
 * Ten plain status constants with no fields, constructors or methods of their own.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.enums;

public enum OtdrManualScanStatus
{
	FILE_NOT_FOUND_ON_NE,
	FILE_NOT_FOUND_ON_EML,
	FILE_NOT_FOUND_ON_OTN,
	FILE_IS_NOT_READABLE,
	FILE_KEY_NOT_FOUND,
	FILE_IS_READABLE,
	FILE_PARSE_FAILED,
	FILE_KEY_EVENT_NOT_FOUND,
	JOB_COMPLETED,
	FILE_UPLOAD_BLOCKED
}
