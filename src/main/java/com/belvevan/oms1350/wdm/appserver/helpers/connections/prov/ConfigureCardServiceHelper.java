/*
 * Hands a card (pack) swap request to the injected PackSwapOperationIntf and turns its reply into
 * a PackInfoResponse. setPackSwapService must be called before setConfigurePackData, which uses
 * that service without a null check.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.PackInfoResponse;
import com.nokia.nfmt.model.PackSwapReqInfo;
import com.nokia.oms1350.otn.reqMgr.model.OtnPackSwapResponse;
import com.nokia.oms1350.otn.reqMgr.model.PackSwapOperationIntf;

public class
ConfigureCardServiceHelper extends WdmCorbaBeanPropertiesImpl {

	PackSwapOperationIntf packSwapService;

	public PackSwapOperationIntf getPackSwapService() {
		return packSwapService;
	}

	public void setPackSwapService(PackSwapOperationIntf packSwapService) {
		this.packSwapService = packSwapService;
	}




	public PackInfoResponse setConfigurePackData(WdmRequest hdr, PackSwapReqInfo psReqInfo) {

		// The client name from the request is passed along as the user performing the swap.
		OtnPackSwapResponse opsresp = packSwapService.setCardSwap(psReqInfo, hdr.getClientName());


		PackInfoResponse resp = new PackInfoResponse();
		OtnI18nMessage message = null;
		message = getI18nMessageFactory().otnI18nMessage(opsresp.respData);
		resp.addRspMessage(message);
		String status = opsresp.getRespStatus();
		// Only the exact string "SUCCESS" gives completion status 11. Any other status, including
		// null, gives 12.
		if("SUCCESS".equals(status)){
			resp.setReqCompletionStatus(11);
		}else{	
			resp.setReqCompletionStatus(12);
		}
		return resp;
	}
	

}
