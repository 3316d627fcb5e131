/*
 * Completes a deferred multi-service route preview from a provisioning-layer response.
 * serviceResponse records the status on the operation and turns the response into a
 * PreviewRoutesResponseForMultiServices. A ProvisionableRsp is copied field by field, a response
 * already of that type is reused as is, and anything else yields an empty one. The status then
 * picks success, an error with a localized message, or for any other status a failed payload
 * passed as a normal result. A debug line ends each call.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.nokia.umc.route.preview.model.PreviewRoutesResponseForMultiServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreviewRouteForMultiServicesHandler implements OtnListenableWdmResponseCallback {
	private static final Logger LOGGER = LoggerFactory.getLogger(PreviewRouteForMultiServicesHandler.class);
	WdmOperation wdmOperation;
	Locale locale;
	/**
	 * Besides receiving the outcome, this deferred result supplies the message factory that
	 * getMessage uses.
	 */
	OtnDeferredResult<PreviewRoutesResponseForMultiServices> deferredPreviewRouteForMultiServices;
	
	public PreviewRouteForMultiServicesHandler(WdmOperation wdmOp, Locale loc, OtnDeferredResult<PreviewRoutesResponseForMultiServices> deferredResult) {
		wdmOperation = wdmOp;
		locale = loc;
		deferredPreviewRouteForMultiServices = deferredResult;
	}
	
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) 
	{
		LOGGER.debug("serviceResponse:ReqCompletionStatus::  {}",wdmResponse.getReqCompletionStatus());
		wdmOperation.setResponseStatus(wdmResponse.getReqCompletionStatus());
		PreviewRoutesResponseForMultiServices previewRoutesResponse = null;

		if (wdmResponse instanceof ProvisionableRsp) 
		{
			ProvisionableRsp prsp = (ProvisionableRsp) wdmResponse;
			previewRoutesResponse = new PreviewRoutesResponseForMultiServices();
			previewRoutesResponse.clientUser = prsp.getUserLabel();
			previewRoutesResponse.requestId = prsp.getRequestId();
			// Messages are copied into a new list only when present, so a null or empty array
			// leaves the messages field at the class default.
			if (prsp.getMessages() != null && prsp.getMessages().length > 0) 
				previewRoutesResponse.messages = new ArrayList<>(Arrays.asList(prsp.getMessages()));
		}
		else if (wdmResponse instanceof PreviewRoutesResponseForMultiServices)
		{
			previewRoutesResponse = (PreviewRoutesResponseForMultiServices) wdmResponse;
		}
		else
		{
			// Other response types still get an empty payload, so every branch below has an object
			// to mark and pass on.
			previewRoutesResponse = new PreviewRoutesResponseForMultiServices();
		}
		
		switch (wdmResponse.getReqCompletionStatus())
		{
		case 11: // success
			previewRoutesResponse.setCompletionStatus_successful();
			deferredPreviewRouteForMultiServices.setResult(previewRoutesResponse);
			break;
		case 12: // failed
		{
			// The text comes from the response messages first, then from a message already on the
			// payload, else the fixed default.
			String err = getMessage(wdmResponse.getMessages(), previewRoutesResponse.getMessage(), "operation failed");
			previewRoutesResponse.setMessage(err);
			previewRoutesResponse.setCompletionStatus_failed();
			deferredPreviewRouteForMultiServices.setErrorResult(previewRoutesResponse);
			break;
		}
		case 13: // timed out
		{
			String timedOut = getMessage(wdmResponse.getMessages(), previewRoutesResponse.getMessage(), "Timed Out");
			previewRoutesResponse.setMessage(timedOut);
			previewRoutesResponse.setCompletionStatus_failed();
			deferredPreviewRouteForMultiServices.setErrorResult(previewRoutesResponse);
			break;
		}
		default:
			// Only this branch writes the messages to the operation log; the known statuses do
			// not.
			wdmOperation.addOperationLogMessage(wdmResponse.getMessages());
			previewRoutesResponse.setCompletionStatus_failed();
			deferredPreviewRouteForMultiServices.setResult(previewRoutesResponse);
		}
		// Built after the deferred result is set, so the logged payload shows its final status and
		// message.
		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getSimpleName());
		builder.append(".serviceResponse(");
		builder.append(wdmOperation.getServiceName());
		builder.append(")");
		builder.append(previewRoutesResponse);
		LOGGER.debug("deferredPreviewRouteForMultiServices {}",builder);
	}
	
	/**
	 * Picks the text in this order: the first element of msgs localized to the stored locale;
	 * otherwise, if responseMsg is non-empty, that string passed through the deferred result's
	 * message factory and localized; otherwise defaultMessage. For example, a null array with
	 * responseMsg "x" returns the factory message for "x", while a null array with an empty
	 * responseMsg returns the default.
	 */
	private String getMessage(OtnI18nMessage[] msgs, String responseMsg, String defaultMessage)
	{
		String message = defaultMessage;
		if(msgs != null && msgs.length >0)
		{
			message = msgs[0].getMessage(locale);
		}				
		else if (StringUtils.isNotEmpty(responseMsg)) 
		{
			OtnI18nMessage emsg = null; 
			emsg = deferredPreviewRouteForMultiServices.getI18nMessageFactory().otnI18nMessage(responseMsg);	
			// The one-element array filled with emsg only holds the factory message so it can be
			// read back as msgs[0].
			msgs = new OtnI18nMessage [1];
			Arrays.fill(msgs, emsg);
			message = msgs[0].getMessage(locale);
		}
		return message;
	}
}
