/*
 * Contract for two look-ups keyed by a long id.
 */
package com.nokia.oms1350.common;

import com.nokia.oms1350.otn.ason.nml.entities.enums.TrsWrkState;

public interface OtnAsonConnectionUtil {

	String checkConnectionPartOfReversionGroup(long value);

	TrsWrkState getTrsWkStateFromAsonTrail(long value);
}
