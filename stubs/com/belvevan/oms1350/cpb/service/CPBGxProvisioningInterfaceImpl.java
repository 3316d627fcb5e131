/*
 * Stand-in for the packet box (CPB) adaptor's provisioning of GX nodes; the adaptor supplies the
 * implementation.
 */
package com.belvevan.oms1350.cpb.service;

import com.nokia.oms1350.app.cpb.interfaces.CPBAppRequest;
import com.nokia.oms1350.app.cpb.interfaces.data.CPBGxProvisioningData;

public interface CPBGxProvisioningInterfaceImpl {

	/** Provisions the GX nodes of the request and returns the adaptor's answer. */
	String provisionGXNodes(CPBAppRequest request, CPBGxProvisioningData provisioningData);
}
