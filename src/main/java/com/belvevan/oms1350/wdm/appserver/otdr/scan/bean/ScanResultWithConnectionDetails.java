/*
 * Immutable record bundling one scan bean with its summary status, port labels, directions,
 * related scan beans and a map of OTS labels. Components are held by reference, so the lists and
 * map stay mutable if the caller's own collections are.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;

import java.util.List;
import java.util.Map;

public record ScanResultWithConnectionDetails(OtdrScanBean otdrScanBean, Integer otdrScanSummaryStatusById,
											  List<String> portLabels, List<String> portLabelsList,
											  List<String> direction, List<OtdrScanBean> otdrScanBeanList,
											  Map<String,String> otsPortLabels) {
}
