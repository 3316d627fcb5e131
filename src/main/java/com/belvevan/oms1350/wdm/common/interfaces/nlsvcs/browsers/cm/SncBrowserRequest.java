/*
 * Request context carrying one NamedFilter for an SNC browse; the filter is null until set and has
 * a plain getter and setter.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

public class SncBrowserRequest extends RequestContext {

	private NamedFilter namedFilter;

	public NamedFilter getNamedFilter() {
		return namedFilter;
	}

	public void setNamedFilter(NamedFilter namedFilter) {
		this.namedFilter = namedFilter;
	}

}
