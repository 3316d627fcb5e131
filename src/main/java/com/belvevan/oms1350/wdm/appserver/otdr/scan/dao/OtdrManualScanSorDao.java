/*
 * Declares the lookups and status writes behind manual OTDR scans: NE label and timezone by NE id,
 * connections by port label, OTDR and LD port names from TP data, and insert or update of a
 * connection's scan status.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrManualScanConnectionData;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import java.util.List;

/**
 * The interface {@code OtdrManualScanSorDao}.
 *
 */

public interface OtdrManualScanSorDao {

  String getOtdrNeLabelByNeId(String neId);

  List<OtdrManualScanConnectionData> getOtdrConnectionByUserLabel(String userLabel);

  String getOtdrPortByPtpName(String neId, String string,String connectedPort);

  String getOtdrPortByConnectedOTDRPort(String neId, String connectedOTDRport);

  int updateManualScanStatus(int connectionId, OtdrScanStatusEnum otdrStarted);

  String getLDPortName(String neId, String portName);

  int insertManualScanStatus(int connectionId, OtdrScanStatusEnum otdrStarted);

  String getGetNeUtcTime(String neId);
}
