/*
 * Exposes OPSA protection settings as a single map from names to values.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import java.util.Map;

public interface OpsaProtectionConfiguration {

	Map<String, Object> getOpsaProtectionDataMap();
}
