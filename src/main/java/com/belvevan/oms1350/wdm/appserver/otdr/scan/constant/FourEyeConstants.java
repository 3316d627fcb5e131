/*
 * Groups the fixed labels used by the four-eye review and birth-scan flow, mostly as pairs of a
 * short key and a readable message; interface fields are implicitly public static final
 * compile-time constants.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.constant;

public interface FourEyeConstants {
    String BIRTH_SCAN = "BIRTHSCAN";
    String FOUR_EYE_REVIEW = "FourEyeReview";
    String FOUR_EYE_REVIEW_REQUEST = "Four Eye Review Request";
    String BIRTH_SCAN_APPROVE = "BirthScan -Approve";
    String BIRTH_SCAN_MODIFY_REQUEST = "BirthScan Modify Request";
    String FOUR_EYE_REVIEW_APPROVE = "FourEyeReview-Approve";
    String FOUR_EYE_REVIEW_REQUEST_APPROVED = "Four Eye Review Request Approved";
    String FOUR_EYE_REVIEW_REJECT = "FourEyeReview-Reject";
    String FOUR_EYE_REVIEW_REQUEST_REJECTED = "Four Eye Review Request Rejected";
    String OTDR = "OTDR";
}
