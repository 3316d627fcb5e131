/*
 * Declares building a PG object, typed only as Object, from either of two PSE data classes.
 */
package com.belvevan.oms1350.wdm.common.interfaces.restsvcs;

import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.nokia.oms1350.otn.entities.OtnPseData;

public interface PGObjectFactory {

	Object getPGObject(OtnPseData otnPseData);

	Object getPGObject(OtnPSEData otnPSEData);
}
