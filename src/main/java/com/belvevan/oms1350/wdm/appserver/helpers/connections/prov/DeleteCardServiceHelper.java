/*
 * Cancels a pending card swap through the injected PackSwapOperationIntf, passing the requester's
 * client name, and converts the reply into a PackInfoResponse. The reply data becomes an i18n
 * message attached to the response. The completion status is 11 when the reply status is "SUCCESS"
 * and 12 otherwise. packSwapService must be set before deletePackSwapInfo is called.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.PackInfoResponse;
import com.nokia.nfmt.model.PackSwapReqInfo;
import com.nokia.oms1350.otn.reqMgr.model.OtnPackSwapResponse;
import com.nokia.oms1350.otn.reqMgr.model.PackSwapOperationIntf;

public class DeleteCardServiceHelper extends WdmCorbaBeanPropertiesImpl {
  PackSwapOperationIntf packSwapService;

  public PackSwapOperationIntf getPackSwapService() {
    return packSwapService;
  }

  public void setPackSwapService(PackSwapOperationIntf packSwapService) {
    this.packSwapService = packSwapService;
  }

  public PackInfoResponse deletePackSwapInfo(WdmRequest hdr,
      PackSwapReqInfo psReqInfo) {

    OtnPackSwapResponse opsresp = packSwapService.cancelCardSwap(psReqInfo,
        hdr.getClientName());

    PackInfoResponse resp = new PackInfoResponse();

    // Create an OtnI18nMessage from the response data to show the message.
    OtnI18nMessage message = this.getI18nMessageFactory().otnI18nMessage(
        opsresp.respData);
    resp.addRspMessage(message);
    String status = opsresp.getRespStatus();
    // The constant is the receiver, so a null status compares false and yields 12; the match is
    // case-sensitive.
    if ("SUCCESS".equals(status)) {
      resp.setReqCompletionStatus(11);
    } else {
      resp.setReqCompletionStatus(12);
    }
    return resp;
  }
}
