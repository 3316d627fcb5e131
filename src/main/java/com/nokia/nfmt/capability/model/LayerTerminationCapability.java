/*
 * One layer rate a port terminates, plus the TP rates listed as equivalent.
 */
package com.nokia.nfmt.capability.model;

import com.nokia.nfmt.capability.enums.LayerRate;
import java.util.List;

public class LayerTerminationCapability {
	private List<LayerRate> equivalentTpRates;
	public LayerRate layerRate;

	public List<LayerRate> getEquivalentTpRates() {
		return equivalentTpRates;
	}
}
