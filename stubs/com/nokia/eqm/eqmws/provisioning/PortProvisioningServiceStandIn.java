package com.nokia.eqm.eqmws.provisioning;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the equipment manager port provisioning service, which is not part of this build: every call fails.
 */
public class PortProvisioningServiceStandIn implements PortProvisioningService {

	private static final String NOT_AVAILABLE = "equipment manager port provisioning service not available";

	@Override
	public Map<Map<String,String>,String> provisionPort(List<Map<String,String>> data) {
		throw new UnsupportedOperationException(NOT_AVAILABLE);
	}
}
