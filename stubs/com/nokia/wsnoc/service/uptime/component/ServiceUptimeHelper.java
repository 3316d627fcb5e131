package com.nokia.wsnoc.service.uptime.component;

import com.nokia.wsnoc.service.uptime.ConnectionUptimeBackingData;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the service uptime component of the network operations centre, which keeps the
 * uptime settings and is not part of this build: no uptime backing data is set, so no uptime is
 * taken from either source.
 */
@Component
public class ServiceUptimeHelper {

	public ConnectionUptimeBackingData getConnectionUptimeBackingData() {
		return null;
	}
}
