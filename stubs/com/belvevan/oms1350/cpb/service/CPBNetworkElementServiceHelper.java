/*
 * Stand-in for the packet box (CPB) adaptor's network element service helper, which reads the
 * attributes the adaptor keeps for each CPB network element; the adaptor supplies the implementation.
 */
package com.belvevan.oms1350.cpb.service;

import java.util.Map;

public interface CPBNetworkElementServiceHelper {

	/** The adaptor's network element store. */
	interface NeDao {

		/** The attributes of the network element, by name. */
		Map<String, String> getNEAttributes(String neId);
	}

	NeDao getNeDao();
}
