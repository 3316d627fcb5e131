/*
 * Turns a diversity-group WDM response into a DiversityGroupDefferedServiceResponse and completes
 * the waiting OtnDeferredResult with it, either as a result or as an error depending on the
 * request completion status. The constructor stores the operation, locale and deferred result.
 * serviceResponse then copies each response message into the operation log, fills the reply from a
 * DiversityGroupServiceResponse when the response is one, and records the completion status on the
 * operation. Status 12 is sent to the error result before the type check.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupDefferedServiceResponse;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupServiceResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnDiversityGroupResponseHandler implements
		OtnListenableWdmResponseCallback {

	private static final Logger log = LoggerFactory
			.getLogger(OtnDiversityGroupResponseHandler.class);
	/**
	 * Operation whose log collects the response messages and whose response status is set from the
	 * completion status.
	 */
	WdmOperation _wdmOperation;
	/**
	 * Deferred result that carries the REST reply; setResult or setErrorResult completes it.
	 */
	OtnDeferredResult<DiversityGroupDefferedServiceResponse> _otnDeferred;
	Locale _locale;

	/**
	 * Constructor of OtnDiversityGroupResponseHandler Class
	 * 
	 * @param op
	 * @param locale
	 * @param otnDeferred
	 */
	public OtnDiversityGroupResponseHandler(
			WdmOperation op,
			Locale locale,
			OtnDeferredResult<DiversityGroupDefferedServiceResponse> otnDeferred) {

		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;

	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse,
			WdmI18nMessageFactory f) {

		log.info("Entering serviceResponse:");
		int completionStatus = wdmResponse.getReqCompletionStatus();
		log.debug("Response completion status:{}", completionStatus);
		OtnI18nMessage[] allMsg = wdmResponse.getMessages();
		DiversityGroupDefferedServiceResponse diversityGroupServiceResponse = new DiversityGroupDefferedServiceResponse();

		log.debug("diversity group response handler status:{}",
				wdmResponse.getReqCompletionStatus());
		// A null message array is skipped. Otherwise each message goes to the operation log and
		// its text into the reply, so after the loop the reply holds the text of the last message.
		if (allMsg != null) {
			for (int i = 0; i < allMsg.length; i++) {
				OtnI18nMessage otnI18Msg = allMsg[i];
				log.debug("otnI18Msg{}", otnI18Msg.getMessage());
				_wdmOperation.addOperationLogMessage(otnI18Msg);
				diversityGroupServiceResponse.setMessage(otnI18Msg.getMessage());
			}
		}
		
		
		// Checked before the type test, so a status-12 response completes the deferred as an error
		// even when it is not a DiversityGroupServiceResponse. For that reason the else branch
		// below leaves status 12 alone.
		if (completionStatus == 12) {

			log.error("Failed to perform operation in diversity group:");
			_wdmOperation.setResponseStatus(completionStatus);
			_otnDeferred.setErrorResult(diversityGroupServiceResponse);
		}

		if (wdmResponse instanceof DiversityGroupServiceResponse) {
			log.debug("Handle response for {}", wdmResponse);
			DiversityGroupServiceResponse response = (DiversityGroupServiceResponse) wdmResponse;

			log.debug("Handle response for connecction:{}", response.getConnections());
			log.debug("Handle response for diversitygroupname:{}",
					response.getDiversityGroupName());
			diversityGroupServiceResponse.setDiversityGroupName(response
					.getDiversityGroupName());

			diversityGroupServiceResponse.setConnections(response.getConnections());
			diversityGroupServiceResponse.setDiversityID(response.getDiversityID());
			diversityGroupServiceResponse.setStatus(response.getStatus());
			// Replaces the message text taken in the loop above with the response's own status
			// message.
			diversityGroupServiceResponse.setMessage(response.getStatusMessage());
			diversityGroupServiceResponse.setIsDiverse(response.getIsServiceDiverse());
			
			// Status 11 and any status not listed complete the deferred as a normal result, and 13
			// completes it as an error. Status 12 was already completed above, so its case only
			// logs the messages and sets the status.
			switch (completionStatus) {
			case 11:
				// getting ok from RSP,processing response and sending response
				// to rest client
				if (allMsg != null) {
					for(OtnI18nMessage msg : allMsg) {
						_wdmOperation.addOperationLogMessage(msg);
					}
				}
				_wdmOperation.setResponseStatus(completionStatus);
				_otnDeferred.setResult(diversityGroupServiceResponse);
				break;
				
			case 12:
				if (allMsg != null) {
					for(OtnI18nMessage msg : allMsg) {
						_wdmOperation.addOperationLogMessage(msg);
					}
				}
				_wdmOperation.setResponseStatus(completionStatus);
				break;
			case 13:
				// getting error from RSP,processing error and sending response
				// to rest client
				if (allMsg != null) {
					for(OtnI18nMessage msg : allMsg) {
						_wdmOperation.addOperationLogMessage(msg);
					}
				}
				_wdmOperation.setResponseStatus(completionStatus);
				_otnDeferred.setErrorResult(diversityGroupServiceResponse);
				break;
			default:
				// Passes the whole array to the operation log in a single call, unlike the
				// per-message loops in the other cases.
				_wdmOperation.addOperationLogMessage(allMsg);
				_wdmOperation.setResponseStatus(completionStatus);
				_otnDeferred.setResult(diversityGroupServiceResponse);
				break;
			}

		} else {
			// A wrong response type with any status other than 12 completes the deferred result
			// as an error here.
			log.error("Return type does not match...");
			if (completionStatus != 12) {
				_otnDeferred.setErrorResult(diversityGroupServiceResponse);
			}
		}

		log.info("Exit serviceResponse for diversity group response handler:");

	}

}
