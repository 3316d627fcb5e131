/*
 * Supplies an OtnRouteProxy route computation that takes a route request-response and a service
 * callback and returns a request-response object to its caller.
 */
package com.nokia.nfmt.route.multipath.service;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.route.interfaces.OtnRouteProxy;

public class KDiverseShortestPath implements OtnRouteProxy {

	@Override
	public OtnRouteRequestResponse computeRoute(
			OtnRouteRequestResponse routeReqResp,
			OtnAsonServiceCallback callback) {
		// TODO - not implemented yet, the request is returned unchanged
		return routeReqResp;
	}

}
