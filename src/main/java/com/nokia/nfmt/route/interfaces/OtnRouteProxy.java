package com.nokia.nfmt.route.interfaces;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;

public interface OtnRouteProxy {

	OtnRouteRequestResponse computeRoute(OtnRouteRequestResponse arg0, OtnAsonServiceCallback arg1);
}
