/*
 * Interface that computes a route for an OtnRouteRequestResponse and returns an untyped Object.
 */
package com.nokia.nfmt.intf;

import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;

public interface PathFinderServiceExporterService {

	Object computeRoute(OtnRouteRequestResponse routeReqResp);
}
