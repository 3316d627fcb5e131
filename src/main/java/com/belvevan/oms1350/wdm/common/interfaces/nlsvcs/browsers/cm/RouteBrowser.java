/*
 * Declares the route lookups a route browser serves; each takes a RouteBrowserRequest and returns
 * a RouteBrowserResponse, and some also take a flag, a filter or a map of string details.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import java.util.Map;

public interface RouteBrowser {

	RouteBrowserResponse getRoutesOfConnectionsAndServers(RouteBrowserRequest req);

	RouteBrowserResponse getE2ERoutesOfConnection(RouteBrowserRequest req, boolean isCurrentRoute, NamedFilter rdFilter);

	RouteBrowserResponse getAttemptedRoutesAndFailureDescription(RouteBrowserRequest req);

	RouteBrowserResponse getSlteAndCommissionStatus(RouteBrowserRequest req, Map<String, String>nprNcAndAsapPortDetails);
}
