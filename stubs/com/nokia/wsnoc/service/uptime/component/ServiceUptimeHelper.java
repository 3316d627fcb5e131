package com.nokia.wsnoc.service.uptime.component;

import com.nokia.wsnoc.service.uptime.ConnectionUptimeBackingData;

/**
 * Stand-in for the service uptime component of the network operations centre, which keeps the
 * uptime settings and is not part of this build.
 */
public class ServiceUptimeHelper {

	public ConnectionUptimeBackingData getConnectionUptimeBackingData() {
		throw new UnsupportedOperationException("service uptime component not available");
	}
}
