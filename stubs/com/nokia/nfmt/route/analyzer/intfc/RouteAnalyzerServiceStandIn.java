package com.nokia.nfmt.route.analyzer.intfc;

import org.springframework.stereotype.Component;

import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;

/**
 * Stand-in for the multi-layer route analyzer of the route engine (a separate server), which is not
 * available here. It knows no layer boundary in any route: the route comes back as given.
 */
@Component("routeAnalyzerService")
public class RouteAnalyzerServiceStandIn implements RouteAnalyzerService {

	@Override
	public OtnRouteRequestResponse analyzeRoute(OtnRouteRequestResponse routeReqRes, String serviceRateString) {
		return routeReqRes;
	}
}
