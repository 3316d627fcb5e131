package com.lucent.oms.nwc.pm;

import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

/**
 * Performance-monitoring service of the network controller, reached through a forwarding proxy.
 */
public interface OtnPMServices {

	/**
	 * Ids are strings here, while createCorbaEvent takes connectionId as a long.
	 */
	void modifyConnLevelParameters(MessageHeader_T hdr, String connectionId, String orderId, String orderNumber,
			String clientRequestId, NameAndValueString_T[] connectionParams, boolean performJobUpdates);

	void createCorbaEvent(MessageHeader_T hdr, long connectionId, String oldConnectionName, boolean performJobUpdates);
}
