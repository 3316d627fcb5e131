/*
 * Completes one inconsistent-connection request when its WdmResponse arrives. serviceResponse
 * converts the response with OtnConnListAsyncTransformer and, for inconsistent-connection results,
 * sets a Content-Range header. It copies every response message into the operation log, then fills
 * the shared OtnDeferredResult as a normal or error result depending on the completion status. The
 * controller fixes the operation, locale and deferred result at construction.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.cm.WdmInconsistentConnResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseCallback;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.ServletRequestAttributes;

public class OtnConnListAsyncResponseHandler extends BaseInventoryHelper
implements OtnListenableWdmResponseCallback {

	static final Logger log =LoggerFactory.getLogger(OtnConnListAsyncResponseHandler.class); 

	WdmOperation _wdmOperation;
	Locale _locale;

	OtnDeferredResult<ConnectionInventoryResponse> _otnDeferred;
	
	public OtnConnListAsyncResponseHandler (WdmOperation op, Locale locale, 
			OtnDeferredResult<ConnectionInventoryResponse> otnDeferred) {
		
		_wdmOperation = op;
		_locale = locale;
		_otnDeferred = otnDeferred;
	}

	@Override
	public void serviceResponse(WdmResponse wdmResponse, WdmI18nMessageFactory f) {

		// Transformed first so that the item count below and every branch of the switch use the
		// same converted response.
		ConnectionInventoryResponse otnConnectionRsp = OtnConnListAsyncTransformer.
				transformToConnectionInventoryResponse (wdmResponse, _locale);

		if (wdmResponse instanceof WdmInconsistentConnResponse) 
		{
			WdmInconsistentConnResponse response = (WdmInconsistentConnResponse)wdmResponse;

			int numMatchingRecordsInDb = response.getTotalNumberofDBRecords();
			int startIndex = -1;
			
			// The total is the larger of the database count and the number of returned items: 250
			// in the database with 100 returned gives 250, while 40 with 100 returned gives 100. A
			// start index of -1 is passed unchanged to the header helper.
			int numRecordsInResultset = otnConnectionRsp.getItems().size();
			int totalDbRecords = otnConnectionRsp.getItems().size();
			if (numMatchingRecordsInDb > numRecordsInResultset)
				totalDbRecords = numMatchingRecordsInDb;

			// The servlet request is taken from the operation, when it carries one, and handed to
			// the helper before the header is set.
			RequestAttributes attributes = _wdmOperation.getServletRequestAttributes();
			if(attributes != null)
				setHttpRequest(((ServletRequestAttributes)attributes).getRequest());

			// set the Contents-Range header information accordingly
			setContentRangeHeader (startIndex, numRecordsInResultset, totalDbRecords);
		}

		int completionStatus  = wdmResponse.getReqCompletionStatus();
		
		// add the response messages to the WdmOperation log
		OtnI18nMessage []allMsg = wdmResponse.getMessages();
		// A null message array skips this block; an empty array builds the text but logs nothing.
		if (allMsg != null) {
			StringBuilder msgs = new StringBuilder (500);
			msgs.append ("Response messages for ");
			msgs.append (_wdmOperation.getServiceName());
			msgs.append (" ");
			for (int i=0; i < allMsg.length;++i) {
				OtnI18nMessage otnI18Msg = allMsg [i];
				
				msgs.append ("\n");
				msgs.append (otnI18Msg.getMessage());
				_wdmOperation.addOperationLogMessage (otnI18Msg);
			}
			if (allMsg.length > 0)
				log.debug ("{}", msgs);
		}
		
		
		// Statuses 11, 12 and 13 are recorded on the operation. 12 and 13, which the transformer
		// marks as failed, go out as an error result; any other status is sent as a normal result
		// without being recorded.
		switch (completionStatus) {
		
		
		case 11:
		{
			_wdmOperation.setResponseStatus (completionStatus);
			
			// with setResult (), the response is given to the GUI client.
			_otnDeferred.setResult (otnConnectionRsp);
			break;
		}
		
		case 12:
		case 13:
		{
			_wdmOperation.setResponseStatus (completionStatus);
			
			// with setErrorResult (), an error response is given to the GUI client.
			_otnDeferred.setErrorResult (otnConnectionRsp);
			break;
		}
		
		default:
		{
			// with setResult (), the response is given to the GUI client.
			_otnDeferred.setResult (otnConnectionRsp);
			break;
		}
		}
	}




}
