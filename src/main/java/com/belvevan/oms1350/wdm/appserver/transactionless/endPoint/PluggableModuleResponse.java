/*
 * Returns a single pluggable module string in a response tied to the originating WdmRequest.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.endPoint;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

public class PluggableModuleResponse extends WdmResponseImpl {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Package-visible and null until setPlugModule is called.
	 */
	String plugModule;
	   
    public PluggableModuleResponse(WdmRequest request){
        super(request);
    }

	public String getPlugModule() {
		return plugModule;
	}

	public void setPlugModule(String plugModule) {
		this.plugModule = plugModule;
	}

}
