/*
 * Immutable triple of ids; the accessors keep the capitalised names, e.g. ExternalSorJobListId().
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public record OtdrExternalSorJobData(long ExternalSorJobListId, long ExternalSorTaskListId, long ExternalSorTaskInfoId) {
}
