package com.lucent.oms.nwc.pm;

import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import java.util.Map;

/**
 * Bulk performance-monitoring service of the network controller, reached through a forwarding proxy.
 */
public interface OtnBulkPMService {

	/**
	 * The ids are passed as strings, and the values in assuranceMap are untyped Objects.
	 */
	void modifyConnectionOrderParams(MessageHeader_T hdr, String connectionIds, String orderId, String orderNumber,
			Map<String, Object> assuranceMap);
}
