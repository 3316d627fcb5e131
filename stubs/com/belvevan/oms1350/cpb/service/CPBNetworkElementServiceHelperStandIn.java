package com.belvevan.oms1350.cpb.service;

import java.util.Collections;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Stands in for the packet box (CPB) adaptor's network element service helper, another product that
 * cannot be reached from here: no CPB adaptor keeps attributes of any network element, so every
 * network element has none.
 */
@Component("cpbHelper")
public class CPBNetworkElementServiceHelperStandIn implements CPBNetworkElementServiceHelper {

	@Override
	public NeDao getNeDao() {
		return neId -> Collections.emptyMap();
	}
}
