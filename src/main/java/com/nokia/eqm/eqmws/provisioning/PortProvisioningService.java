package com.nokia.eqm.eqmws.provisioning;

import java.util.List;
import java.util.Map;

/**
 * Port provisioning of the equipment manager: the status of each port request, keyed by the request.
 */
public interface PortProvisioningService {

	/**
	 * Keys are the request maps themselves; changing one changes its hashCode and can break
	 * lookup.
	 */
	Map<Map<String,String>,String> provisionPort(List<Map<String,String>> data);
}
