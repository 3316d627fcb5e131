/*
 * Wraps an untyped Object array of routing display results in a response tied to the originating
 * WdmRequest.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

public class RoutingDisplayResponse extends WdmResponseImpl{
    
	protected static final long serialVersionUID = 20140131L;
	
	/**
	 * Null until setResult runs; the array reference is stored and returned as is, not copied.
	 */
	private Object[] routingDisplayResult;
	
    public RoutingDisplayResponse(WdmRequest req) {
        super(req);
    }
    
    public void setResult(Object[] routingDisplayResult){
        this.routingDisplayResult = routingDisplayResult;
    }
    
    public Object[] getResult(){
        return this.routingDisplayResult;
    }

}
