/*
 * Declares four ways to submit OTDR profile settings as commands: from an HTTP request, with or
 * without notification data, or as a source and destination pair.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Map;

public interface OtdrProfileSetterService {

void setProfileData (OtdrProfileObj otdrProfileObj, HttpServletRequest req, String reqId);
void setProfileData (OtdrProfileObj otdrProfileObj, String reqId,Map<String, Object> notifMap);
void setProfileData (OtdrProfileObj otdrProfileObj, String reqId);

void setProfileData (OtdrProfileObj otdrSrcProfileObj,OtdrProfileObj otdrDestProfileObj, String reqId,Map<String, Object> notifMap);
}
