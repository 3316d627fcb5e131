/*
 * Describes one PDF report job: input files, final file, alarm and connection names, sender, scan
 * type, nested job ids, an email flag and a frequency.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.util.List;

public record OtdrPdfReportData(List<String> otdrPdfFileList, String finalOtdrPdfFile, String alarmType,
                                String connectionName, String alarmName, String name, String fromId,
                                String scanType, OtdrPdfJobData otdrPdfJobData, boolean isEmailScan, String frequency) {

}
