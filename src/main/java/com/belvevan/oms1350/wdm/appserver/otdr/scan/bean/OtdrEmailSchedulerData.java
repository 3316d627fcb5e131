/*
 * Immutable record of one connection's email scheduling values; connectionId is boxed and may be
 * null, while emailRequestTime is a primitive.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public record OtdrEmailSchedulerData(Long connectionId, String scanType, String emailIds, String fromIds,
                                     long emailRequestTime, String frequency, String startDate, String endDate) {

}
