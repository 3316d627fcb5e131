/*
 * Builds set-profile command requests through the injected helper and commits each one with
 * commitDoWrite. The HTTP overload sends a request only when the helper returns one. The
 * custom-profile overloads use setCustomOtdrProfileParams and can attach notification data and a
 * scan-type tag to the calling context. The pair overload sends the source request, waits one
 * second, and then sends the destination request under a new timestamp id.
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
public class OtdrProfileSetterServiceImpl implements OtdrProfileSetterService {

	private static final Logger logger = LoggerFactory.getLogger(OtdrProfileSetterServiceImpl.class);

	@Autowired
	@Qualifier("OtdrProfileSetterHelper")
	private OtdrProfileSetterHelper lOtdrProfSetterHelper;

	/**
	 * The method where command is posted from backend
	 * api into the command framework.
	 *
	 * @param request Command to be posted into the command framework
	 */
	private void sendRequest(CmdRequest request) {
		logger.debug("Triggering command via command framework");
		request.commitDoWrite();
	}

	@Override
	public void setProfileData(OtdrProfileObj otdrProfileObj, HttpServletRequest req, String reqId) {
		logger.debug("Inside  setProfileData");
		CmdRequest request = lOtdrProfSetterHelper.setOtdrProfileParams(otdrProfileObj, req, reqId);
		logger.debug("Received request = {}", request);
		// When the helper returns null, nothing is sent and the caller gets no signal of it.
		if (request != null) {
			logger.debug("going to send REQ ::{}", request);
			sendRequest(request);
		}
	}

	@Override
	public void setProfileData(OtdrProfileObj otdrProfileObj, String reqId, Map<String, Object> notifEventDataMapIn) {
		logger.debug("setProfileData started with profile details:{}, reqId:{}", otdrProfileObj, reqId);
		CmdRequest request = lOtdrProfSetterHelper.setCustomOtdrProfileParams(otdrProfileObj, reqId);
		// Before the commit, the notification map is stored under "FastScanMap" and the scan is
		// tagged "FASTSCAN" in the calling context, so both travel with the command.
		request.getCallingContext().getAdditionalInfo().put("FastScanMap", notifEventDataMapIn);
		request.getCallingContext().getAdditionalInfo().put("scanType", "FASTSCAN");
		logger.debug("After preparing the request:{} ", request);
		sendRequest(request);
	}

	@Override
	public void setProfileData(OtdrProfileObj otdrProfileObj, String reqId) {
		logger.debug("setProfileData started with profile details:{}, reqId:{}", otdrProfileObj, reqId);
		CmdRequest request = lOtdrProfSetterHelper.setCustomOtdrProfileParams(otdrProfileObj, reqId);
		logger.debug("After preparing the request:{} ", request);
		// Same as the overload above, but no additional-info entries are added, so no scan type is
		// tagged.
		sendRequest(request);
	}

	@Override
	public void setProfileData(OtdrProfileObj otdrSrcProfileObj, OtdrProfileObj otdrDestProfileObj, String reqId,
			Map<String, Object> notifEventDataMapIn) {

		logger.debug(" setProfileData Before trigger TS scan, 1st request setProfileData started with profile details:{}, reqId:{}",
				otdrSrcProfileObj, reqId);
		// Any exception, including an interrupted sleep, is only logged. If the source request was
		// already committed, it stays committed when the destination step fails.
		try {
			//Create source profile obj request			
			CmdRequest request = lOtdrProfSetterHelper.setCustomOtdrProfileParams(otdrSrcProfileObj, reqId);
			// Both requests carry the same notification map and the "TROUBLESHOOT" tag.
			request.getCallingContext().getAdditionalInfo().put("TSScanMap", notifEventDataMapIn);
			request.getCallingContext().getAdditionalInfo().put("scanType", "TROUBLESHOOT");
			logger.debug("Before trigger TS scan, After preparing the request:{} ", request);

			//Trigger the source command request 
			sendRequest(request);

			//Wait for 1 Sec
			Thread.sleep(1000);

			// The destination request gets a new id from the current time in milliseconds instead
			// of reqId, so the two requests carry different ids.
			String requestId = String.valueOf(System.currentTimeMillis());
			logger.debug("setProfileData Before trigger TS scan, 2nd request setProfileData started with profile otdrDestProfileObj:{}, reqId:{}",
					otdrDestProfileObj, requestId);
			// Create destination Profile obj request
			CmdRequest req = lOtdrProfSetterHelper.setCustomOtdrProfileParams(otdrDestProfileObj, requestId);
			req.getCallingContext().getAdditionalInfo().put("TSScanMap", notifEventDataMapIn);
			req.getCallingContext().getAdditionalInfo().put("scanType", "TROUBLESHOOT");

			logger.debug("Before trigger TS scan, 2nd request After preparing the destination profile object request:{} ", req);
			//Trigger destination command request
			sendRequest(req);
		}catch (Exception ex) {
			logger.error("setProfileData of TS scan throwing exception :{} ", ex);
		}
	}
}
