package com.belvevan.oms1350.ason.resourcereservation;

import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;

/** Checks that the resources of an OTSiG trail allow it to be modified. */
public interface AsonValidatorForModifyOtsig {

	/**
	 * Returns normally when the trail may change, and throws AllocException when it may not.
	 */
	void validationCheck(AsonTrail asonTrail, boolean modify) throws AllocException;
}
