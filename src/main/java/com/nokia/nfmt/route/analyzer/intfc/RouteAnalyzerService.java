package com.nokia.nfmt.route.analyzer.intfc;

import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;

public interface RouteAnalyzerService {

	OtnRouteRequestResponse analyzeRoute(OtnRouteRequestResponse arg0, String arg1);
}
