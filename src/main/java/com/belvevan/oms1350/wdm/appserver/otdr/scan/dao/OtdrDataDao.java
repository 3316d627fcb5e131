/*
 * Saves OTDR scan history rows in bulk and reads them back, either as entities for a set of
 * connection ids or as DTOs for one connection.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrScanDataDTO;
import com.nokia.oms1350.otn.entities.OtdrScanHistory;

import java.util.List;
import java.util.Set;

public interface OtdrDataDao {
    void saveScanData(List<OtdrScanHistory> otdrScanData);
    List<OtdrScanHistory> findSuccessfulScansByConnectionIds(Set<Integer> connectionIds);
    List<OtdrScanDataDTO> getScanDataById(long connectionId);
    
}
