/*
 * Declares PGObject mapping from OtnPSEData in two forms: a list with a related connection and a
 * TPData map keyed by Long, or a single record. It also declares per-record queries for location,
 * active leg, switch reason and two Boolean active-leg flags.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.common;

import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;

import java.util.List;
import java.util.Map;

public interface PGObjectHelperInterface {
	PGObject[] mapPGData(List<OtnPSEData> otnPSEDataList, ConnectionObject relConnectionObj, Map<Long, TPData> oChPTPIdMap);

	PGObject[] mapPGData(OtnPSEData otnPSEData);
	
	String getLocationWithinConnection(OtnPSEData pgData);

	String getActiveLeg(OtnPSEData otnPSEData);

	String getSwitchReason(OtnPSEData otnPSEData);

	Boolean isActiveLegUnknown(OtnPSEData otnPSEData);

	Boolean isActiveLegOnProtectionPath(OtnPSEData otnPSEData);
}
