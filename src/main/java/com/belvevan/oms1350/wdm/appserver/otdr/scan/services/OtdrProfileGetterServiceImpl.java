/*
 * Sends OTDR profile commands built by OtdrProfileGetterHelper. getProfileData builds a request
 * from the HTTP request, and the two sync methods build one from the NE id and request id.
 * syncProfileData also attaches the fast-scan event map and a "FASTSCAN" scan type before sending.
 * All three send only when the helper returns a request, through commitDoWrite.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.CmdRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class OtdrProfileGetterServiceImpl implements OtdrProfileGetterService {
	private static final Logger logger = LoggerFactory.getLogger(OtdrProfileGetterServiceImpl.class);

	/**
	 * Builds the CmdRequest objects. A null return means no command is sent.
	 */
	@Autowired
	@Qualifier("OtdrProfileGetterHelper")
	private OtdrProfileGetterHelper lOtdrProfGetterHelper;
	
	/**
	 * commitDoWrite hands the request to the command framework for execution.
	 */
	private void sendRequest(CmdRequest request) {
		logger.debug("Triggering command via command framework");
		request.commitDoWrite();
	}
	
	@Override
	public void getProfileData(long neId, HttpServletRequest req, String reqId) {
		logger.debug("Inside  getProfileData");
		CmdRequest request = lOtdrProfGetterHelper.getOtdrProfileParams(neId, req, reqId);
		logger.debug("Received request:{} ", request);
		if (request != null) {
			logger.debug("going to send REQ: {}", request);
			sendRequest(request);
		}
	}
	
	@Override
	public void syncProfileData(long neId, String reqId,Map<String,Object> notifEventDataMapIn) {
		logger.debug("Inside  getProfileData");
		CmdRequest request = lOtdrProfGetterHelper.otdrProfileParamsSync(neId, reqId);
		logger.debug("Received request:{} ", request);
		if (request != null) {
			// Both entries must be added to the calling context before commitDoWrite, because once
			// the request is committed later changes have no effect on it.
			request.getCallingContext().getAdditionalInfo().put("FastScanMap",notifEventDataMapIn);
			request.getCallingContext().getAdditionalInfo().put("scanType","FASTSCAN");
			logger.debug("going to send REQ:{}", request);
			sendRequest(request);
		}
		
	}

	@Override
	public void syncOtdrProfileParam(long neId, String reqId) {
		logger.debug("Inside  getProfileData");
		CmdRequest request = lOtdrProfGetterHelper.otdrProfileParamsSync(neId, reqId);
		logger.debug("Received request:{} ", request);
		// As in the other two methods, a null from the helper means nothing is sent.
		if (request != null) {
			sendRequest(request);
		}
	}
	
}
