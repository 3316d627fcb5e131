/*
 * Returns an array of XCObject results inside a response tied to the originating WdmRequest.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.rest.model.XCObject;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Registers the class as a model in the generated OpenAPI description.
 */
@Schema
public class XCTimeslotResponse extends WdmResponseImpl {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setResult runs; the array is stored and handed out by reference.
	 */
	private XCObject[] result;
	
    public XCTimeslotResponse(WdmRequest req) {
        super(req);
    }
    
	/**
	 * @return the result
	 */
	public XCObject[] getResult() {
		return this.result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(XCObject[] result) {
		this.result = result;
	}
}
