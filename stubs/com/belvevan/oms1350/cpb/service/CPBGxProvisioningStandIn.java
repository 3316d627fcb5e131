package com.belvevan.oms1350.cpb.service;

import com.nokia.oms1350.app.cpb.interfaces.CPBAppRequest;
import com.nokia.oms1350.app.cpb.interfaces.data.CPBGxProvisioningData;

import org.springframework.stereotype.Component;

/**
 * Stands in for the packet box (CPB) adaptor's provisioning of GX nodes, another product that
 * cannot be reached from here: it manages no GX node, so it provisions none.
 */
@Component("cpbGxProvisioningInterfaceImpl")
public class CPBGxProvisioningStandIn implements CPBGxProvisioningInterfaceImpl {

	@Override
	public String provisionGXNodes(CPBAppRequest request, CPBGxProvisioningData provisioningData) {
		throw new IllegalStateException("No CPB adaptor manages the GX node");
	}
}
