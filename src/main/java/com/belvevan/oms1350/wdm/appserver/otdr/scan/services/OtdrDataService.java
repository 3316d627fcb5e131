/*
 * Declares storing OTDR scan beans and reading scan data back as DTOs for a physical link ID in a
 * given mode.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrDataDTO;

import java.util.List;

public interface OtdrDataService {

    void insertScanData(List<OtdrScanBean> scanBeans);

    List<OtdrDataDTO> getScanDataById(long phyLinkId, String mode);
}
