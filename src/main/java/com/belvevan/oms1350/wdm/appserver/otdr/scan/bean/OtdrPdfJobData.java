/*
 * Immutable triple of primitive long ids; none of them can be null.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public record OtdrPdfJobData(long pdfJobListId, long pdfJobTaskListId, long pdfJobTaskInfoId) {

}
