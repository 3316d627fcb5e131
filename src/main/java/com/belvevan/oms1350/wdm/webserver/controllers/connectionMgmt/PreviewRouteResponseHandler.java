/*
 * Completes a deferred single route preview from a provisioning-layer response. serviceResponse
 * records the status and builds a PreviewRoutesResponse, filled from a ProvisionableRsp's user
 * label and request id, or taken as is when the response already has that type. It captures a log
 * text before the switch. The switch then marks the payload successful or failed and completes the
 * deferred result, with failures carrying a localized message.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.nokia.umc.route.preview.model.PreviewRoutesResponse;

import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Completes a deferred single route preview; only status 11, 12 and 13 complete the deferred result.
 */
public class PreviewRouteResponseHandler implements OtnListenableWdmResponseCallback {
	private static final Logger LOGGER = LoggerFactory.getLogger(PreviewRouteResponseHandler.class);
	WdmOperation wdmOperation;
	Locale locale;
	/**
	 * Also supplies the message factory used to localize a message string already on the payload.
	 */
	OtnDeferredResult<PreviewRoutesResponse> deferredPreviewRouteResponse;
	
	public PreviewRouteResponseHandler(WdmOperation wdmOp, Locale loc, OtnDeferredResult<PreviewRoutesResponse> deferredResult) {
		wdmOperation = wdmOp;
		locale = loc;
		deferredPreviewRouteResponse = deferredResult;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) 
	{
		LOGGER.debug("previewRoute : serviceResponse called {}",wdmResponse.getReqCompletionStatus());
		wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
		// Created up front so a response of any other type still ends with an empty payload; it is
		// replaced when the response is already a PreviewRoutesResponse.
		PreviewRoutesResponse previewRoutesResponse = new PreviewRoutesResponse();

		if (wdmResponse instanceof ProvisionableRsp) 
		{
			ProvisionableRsp prsp = (ProvisionableRsp) wdmResponse;
			previewRoutesResponse.clientUser = prsp.getUserLabel();
			previewRoutesResponse.requestId = prsp.getRequestId();
		}
		else if (wdmResponse instanceof PreviewRoutesResponse)
		{
			previewRoutesResponse = (PreviewRoutesResponse) wdmResponse;
		}
		// The text is assembled before the switch, and StringBuilder renders the payload right
		// away, so the final debug line shows the payload as it was before its status and message
		// change.
		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getSimpleName());
		builder.append(".serviceResponse(");
		builder.append(wdmOperation.getServiceName());
		builder.append(")");
		builder.append(previewRoutesResponse);
		switch (wdmResponse.getReqCompletionStatus())
		{
		case 11: // success
			previewRoutesResponse.setCompletionStatus_successful();
			deferredPreviewRouteResponse.setResult(previewRoutesResponse);
			break;
		case 12: // failed
		// Failure and timeout share one branch, so a timeout with no messages also reports
		// "operation failed".
		case 13: // timed out
		{
			String err = "operation failed";
			OtnI18nMessage[] msgs = wdmResponse.getMessages();
			// The first response message, localized, is used first; else a non-empty message
			// already on the payload goes through the deferred result's factory and is localized;
			// else the fixed default stays.
			if (msgs != null && msgs.length > 0)
			{
				err = msgs[0].getMessage(locale);
			}
			else if (StringUtils.isNotEmpty(previewRoutesResponse.getMessage()))
			{
				OtnI18nMessage emsg = null; 
				emsg = deferredPreviewRouteResponse.getI18nMessageFactory().otnI18nMessage(previewRoutesResponse.getMessage());	
				msgs = new OtnI18nMessage [1];
				Arrays.fill(msgs, emsg);
				err = msgs[0].getMessage(locale);
			}	
			previewRoutesResponse.setCompletionStatus_failed();
			previewRoutesResponse.setMessage(err);
			deferredPreviewRouteResponse.setErrorResult(previewRoutesResponse);
			break;
		}
		// Any other status leaves the deferred result uncompleted here.
		default:
			break;
		}
		LOGGER.debug("deferredPreviewRouteResponse {}",builder);
	}
}
