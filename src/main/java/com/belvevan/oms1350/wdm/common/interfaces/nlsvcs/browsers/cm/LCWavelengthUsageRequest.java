/*
 * Request that adds a list of connection ids to the inherited request context.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import java.util.List;

public class LCWavelengthUsageRequest extends RequestContext {

	private List<Long> connIds;

	public List<Long> getConnIds() {
		return connIds;
	}

	public void setConnIds(List<Long> connIds) {
		this.connIds = connIds;
	}
}
