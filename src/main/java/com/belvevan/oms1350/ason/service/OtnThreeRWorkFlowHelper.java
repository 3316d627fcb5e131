package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.ThreeRData;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;
import java.util.Map;

/** Checks of 3R (regenerator) nodes against the NPAs (network partitions) they belong to. */
public interface OtnThreeRWorkFlowHelper {

	/** Fills threeRData with the local and remote NPA the 3R is associated to. */
	void is3rNodeAssociatedToNpa(ThreeR threeR, ThreeRData threeRData);

	/**
	 * Link ids by NPA id, comma separated. The map is empty when none of the 3R's links is in an
	 * NPA.
	 */
	Map<Object, Object> isThreeRPartOfNpa(Integer threeRId);
}
