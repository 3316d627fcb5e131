/*
 * Declares one operation that updates a manual OTDR scan from its file data.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanFileData;

public interface OtdrManualService {

    public void updateOtdrManualScan(OtdrScanFileData fileData);
}
