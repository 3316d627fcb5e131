/*
 * Sixteen plain constants with no fields or methods; their declaration order fixes each ordinal,
 * so inserting one shifts the ordinals of all those after it.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.enums;

public enum OtdrPdfEnum
{
	OTDR_JOB_STATUS_SUCCESS,
	OTDR_JOB_STATUS_FAILED,
	OTDR_LICENSE_VAILD,
	OTDR_LICENSE_IN_VAILD,
	OTDR_EMAIL_REPORT_ENABLED,
	OTDR_EMAIL_REPORT_DISABLED,
	OTDR_EMAIL_ID_VALID,
	OTDR_EMAIL_ID_IN_VALID,
	OTDR_SMTP_MAIL_VALID,
	OTDR_SMTP_MAIL_IN_VALID,
	OTDR_MAIL_REPORT_STATUS,
	OTDR_EMAIL_FROM_IN_VALID,
	OTDR_CMP_BL_TS,
	OTDR_CMP_BL_FS,
	OTDR_CMP_BL_BL,
	OTDR_CMP_BL_TS_EMAIL

}
