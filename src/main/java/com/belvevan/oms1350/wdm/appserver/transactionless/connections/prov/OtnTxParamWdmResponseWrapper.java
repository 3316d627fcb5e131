/*
 * Wraps an OtnTransmissionParamsResponse inside a WdmResponseImpl so the transmission parameter
 * data can travel as a standard response.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;

public class OtnTxParamWdmResponseWrapper extends WdmResponseImpl {
    private static final long serialVersionUID = 1L;
    private OtnTransmissionParamsResponse txParamRsp;

    public OtnTxParamWdmResponseWrapper() {
        super();
        // Starts with an empty inner response, so getTxParamResponse returns non-null unless null
        // is passed to the setter.
        txParamRsp = new OtnTransmissionParamsResponse();
    }

    public OtnTransmissionParamsResponse getTxParamResponse() {
        return txParamRsp;
    }

    public void setTxParamResponse(OtnTransmissionParamsResponse txParamRsp) {
        this.txParamRsp = txParamRsp;
    }

}
