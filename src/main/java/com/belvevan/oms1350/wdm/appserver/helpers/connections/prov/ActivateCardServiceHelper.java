/*
 * Forwards a card activation request to the pack-swap service together with the client name. The
 * result becomes a PackInfoResponse whose message is built from the returned response data. Its
 * completion status is 11 when the service reports "SUCCESS" and 12 otherwise.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.PackInfoResponse;
import com.nokia.nfmt.model.PackSwapReqInfo;
import com.nokia.oms1350.otn.reqMgr.model.OtnPackSwapResponse;
import com.nokia.oms1350.otn.reqMgr.model.PackSwapOperationIntf;

public class ActivateCardServiceHelper extends WdmCorbaBeanPropertiesImpl{
	/**
	 * Must be set before sendActivationPackData, which calls it without a null check.
	 */
	PackSwapOperationIntf packSwapService;

	public PackSwapOperationIntf getPackSwapService() {
		return packSwapService;
	}

	public void setPackSwapService(PackSwapOperationIntf packSwapService) {
		this.packSwapService = packSwapService;
	}

	public PackInfoResponse sendActivationPackData(WdmRequest hdr, Long neId, PackSwapReqInfo psReqInfo) {
		
		OtnPackSwapResponse opsresp = packSwapService.activateCardSwap(neId,psReqInfo,hdr.getClientName());				
		
		 PackInfoResponse resp = new PackInfoResponse();
		 
		 OtnI18nMessage message = getI18nMessageFactory().otnI18nMessage(opsresp.respData);
		 resp.addRspMessage(message);
		 String status = opsresp.getRespStatus();
		 // The comparison is exact and case-sensitive. A null or any other status, such as
		 // "success", is recorded as 12.
		 if ("SUCCESS".equals(status)) {
	            //the operation is OK
	        	resp.setReqCompletionStatus(11);
	        } else {
	            //the operation failed
	        	resp.setReqCompletionStatus(12);        
	        } 
		return resp;

	}
}
