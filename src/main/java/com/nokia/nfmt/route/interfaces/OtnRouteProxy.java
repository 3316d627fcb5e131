package com.nokia.nfmt.route.interfaces;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.route.exception.PathNotFoundException;

/**
 * Computes the routes of a route request; the response is filled in the given request/response.
 */
public interface OtnRouteProxy {
	/**
	 * PathNotFoundException is unchecked, so declaring it here only documents it; callers are not
	 * forced to catch it.
	 */
	OtnRouteRequestResponse computeRoute(OtnRouteRequestResponse routeReqResp, OtnAsonServiceCallback callback)
			throws PathNotFoundException;
}
