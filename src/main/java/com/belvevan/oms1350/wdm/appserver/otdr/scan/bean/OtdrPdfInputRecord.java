/*
 * Bundles scan details, scan beans, a port label and a source NE; the lists are stored as passed,
 * not copied.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;

import java.util.List;

public record OtdrPdfInputRecord(List<OtdrScanDetails> otdrScanDetails, String portLabel, String sourceNe,
                                 List<OtdrScanBean> otdrScanBeans) {

}
