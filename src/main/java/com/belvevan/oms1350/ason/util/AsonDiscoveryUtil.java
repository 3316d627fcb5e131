/*
 * Declares how ASON NE and port ids map to OTN node and TP ids, and how a port's internal OS
 * connection is put into a route; AsonDiscoveryUtilImpl answers these through SQL.
 */
package com.belvevan.oms1350.ason.util;

import com.nokia.nfmt.gre.model.BaseRouteElement;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import java.math.BigDecimal;
import java.util.List;

/** Maps discovered ASON ports and routes to their OTN counterparts. */
public interface AsonDiscoveryUtil {

	void addBaseRouteForEndpointsInternalOS(Port port, List<BaseRouteElement> routeElements, boolean zEnd, boolean spare, boolean threeR, boolean threeRzEnd);

	BigDecimal getOtnNeIdFromNprNeId(Object nprNeId);

	Long getOtnPortIdFromAsonPrt(Port port, String otnNeId, boolean protection);
}
