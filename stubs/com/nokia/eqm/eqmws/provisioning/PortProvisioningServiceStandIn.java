package com.nokia.eqm.eqmws.provisioning;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the equipment manager port provisioning service, which is not part of this build.
 * It answers as an equipment manager that manages no network element: each port request gets an
 * ERROR answer naming the NE that it does not manage.
 */
public class PortProvisioningServiceStandIn implements PortProvisioningService {

	@Override
	public Map<Map<String,String>,String> provisionPort(List<Map<String,String>> data) {
		Map<Map<String,String>,String> result = new HashMap<Map<String,String>,String>();
		for (Map<String,String> request : data) {
			result.put(request, "ERROR: NE " + request.get("neName") + " is not managed");
		}
		return result;
	}
}
