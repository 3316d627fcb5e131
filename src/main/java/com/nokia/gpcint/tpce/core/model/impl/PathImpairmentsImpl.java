/*
 * Mutable holder of a single service id that is null until setServiceId stores one; the getter
 * returns whatever was last set.
 */
package com.nokia.gpcint.tpce.core.model.impl;

import com.nokia.gpcint.tpce.core.model.api.PathImpairments;

public class PathImpairmentsImpl implements PathImpairments {

	private String serviceId;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
