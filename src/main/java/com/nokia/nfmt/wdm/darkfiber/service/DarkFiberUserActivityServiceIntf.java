/*
 * createDfCLogs returns a String, and updateDfClogs and stopDfClogs take a String clogId first, so
 * a log entry is created before it is updated or stopped.
 */
package com.nokia.nfmt.wdm.darkfiber.service;

import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;

public interface DarkFiberUserActivityServiceIntf {

    String createDfCLogs(int id, String createDeleteKmlActivityName, String user, HttpServletRequest httpServletRequest, String description);

    void updateDfClogs(String clogId, String taskId, String componentId, RequestType request, String ifResponse, String[] componentType);

    void stopDfClogs(String clogId, String responseType, RequestStatus requestStatus);
}
