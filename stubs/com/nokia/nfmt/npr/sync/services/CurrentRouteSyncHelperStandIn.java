package com.nokia.nfmt.npr.sync.services;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the current-route synchronisation of the network planner (NPR, a separate product),
 * which is not available here. It manages no NE, so a current-route sync is acknowledged without
 * doing anything.
 */
@Component("currentRouteSyncHelper")
public class CurrentRouteSyncHelperStandIn implements CurrentRouteSyncHelper {

	@Override
	public void triggerCurrentRouteSync(Integer neId) {
	}
}
