package com.belvevan.oms1350.wdm.common.util;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;

public class ContextHolder {

	private RequestContext requestContext;

	public RequestContext getRequestContext() {
		return requestContext;
	}

	public void setRequestContext(RequestContext requestContext) {
		this.requestContext = requestContext;
	}
}
