/*
 * Request for getCmData: adds a named filter and an integer request type, 0 until set, to the
 * inherited request context.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

public class CmDataBrowserRequest extends RequestContext {

	private NamedFilter namedFilter;
	private int requestType;

	public NamedFilter getNamedFilter() {
		return namedFilter;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setNamedFilter(NamedFilter namedFilter) {
		this.namedFilter = namedFilter;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
}
