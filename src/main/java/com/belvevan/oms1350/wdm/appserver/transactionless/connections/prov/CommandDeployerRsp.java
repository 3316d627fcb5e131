/*
 * Acknowledgement response with no payload of its own. Everything it carries comes from
 * WdmResponseImpl.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

/**
 * Generic ack message to the client.
 *
 */
public class CommandDeployerRsp extends WdmResponseImpl {

    protected static final long serialVersionUID = 20140131L;


    public CommandDeployerRsp(WdmRequest request) {
        // Only forwards the request to the base class.
        super(request);
    }

	
}
