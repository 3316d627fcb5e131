/*
 * Exposes destination leg settings as a single map from names to values.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import java.util.Map;

public interface DestinationLegConfiguration {

	Map<String, Object> getDestinationLegDataMap();
}
