/*
 * Contract for analyzing a route request-response against a service rate given as a string,
 * returning a response and declaring GenericException.
 */
package com.nokia.nfmt.route.analyzer.intfc;

import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;

public interface RouteAnalyzerService {

	OtnRouteRequestResponse analyzeRoute(OtnRouteRequestResponse routeReqRes, String serviceRateString) throws GenericException;
}
