/*
 * Takes a flag that marks the configuration as ASON routed, and a map of additional info strings.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import java.util.Map;

public interface AsonConfiguration {

	void setAsonRouted(boolean f);

	void setaddInfo(Map<String, String> additionalInfo);
}
