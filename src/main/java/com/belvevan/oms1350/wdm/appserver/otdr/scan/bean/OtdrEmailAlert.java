/*
 * Immutable record of sender, recipients text, subject, payload, send flag.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public record OtdrEmailAlert(String fromId, String toIds, String subject, String payload, boolean isEmailReq) {

}
