/*
 * Takes an asynchronous job-status reply and completes a deferred web result with it. The
 * constructor stores the operation and the deferred result to finish, along with the locale,
 * message factory and browser request. serviceResponse marks an empty reply as not found and
 * completes the deferred result as a success or an error, based on the completion status. It then
 * records that status on the operation.
 */
package com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;

import java.util.Locale;

/**
 * Job Status Response Handler
 */
public class JobStatusResponseHandler implements OtnListenableWdmResponseCallback{
	WdmOperation _wdmOperation;
	Locale _locale;
	OtnDeferredResult<JobStatusResponse> _otnDeferred;
	WdmI18nMessageFactory _i18n;
	ConnectionBrowserRequest _connBrowserRequest;
	
	/**
	 * Constructor
	 * @param  operation
	 * @param  i18n
	 * @param  locale
	 * @param  otnDeferredResult
	 * @param  connBrowserRequest
	 */

	public JobStatusResponseHandler(WdmOperation operation, WdmI18nMessageFactory i18n, 
			Locale locale, OtnDeferredResult<JobStatusResponse> otnDeferredResult, ConnectionBrowserRequest connBrowserRequest){
		_wdmOperation = operation;
		_locale = locale;
		_i18n = i18n;
		_otnDeferred = otnDeferredResult;
		_connBrowserRequest = connBrowserRequest;
	}

	/**
	 * Service Response
	 * @param  wdmResponse
	 * @param  f
	 */
	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {
		
		// The cast requires the caller to pass a JobStatusResponse; any other WdmResponse throws
		// ClassCastException before the deferred result is completed.
		JobStatusResponse jobStatusResp = (JobStatusResponse) wdmResponse;
		// Fetch response status
		int completionStatus = wdmResponse.getReqCompletionStatus();
		
		// This marking happens before the switch, so a reply with status 11 and no data is still
		// delivered as a result that carries NOT_FOUND and the error text.
		if(jobStatusResp.getJobStatusData().isEmpty())
		{
			jobStatusResp.setErrorMessage("No Record Found for the Given Input Argument/s");
			jobStatusResp.setJobStatus("NOT_FOUND");
		}
		
		// 12 and 13 are reported as errors, every other status as a result
		switch(completionStatus){

		case 11:
			_otnDeferred.setResult(jobStatusResp);
			break;
			
		case 12:
		case 13:
			_otnDeferred.setErrorResult(jobStatusResp);
			break;
			
		default:
			_otnDeferred.setResult(jobStatusResp);
		}
		// Recorded in every branch, after the deferred result is set.
		_wdmOperation.setResponseStatus(completionStatus);
	}
}
