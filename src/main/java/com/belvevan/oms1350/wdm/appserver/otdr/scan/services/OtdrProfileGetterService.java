/*
 * Service contract for sending OTDR profile requests for an NE, one for each of three calling
 * cases.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Map;

public interface OtdrProfileGetterService {

	public void getProfileData(long neId, HttpServletRequest req, String reqId);
	
	public void syncProfileData(long neId, String reqId, Map<String,Object> FastScanList);
	
	public void syncOtdrProfileParam(long neId, String reqId);
}
