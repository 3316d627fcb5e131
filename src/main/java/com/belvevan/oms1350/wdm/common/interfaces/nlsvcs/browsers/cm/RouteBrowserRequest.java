/*
 * Request context naming the connections whose routes are wanted, plus flags for the lookup.
 * Jackson reads the private fields directly through the class annotation, so fields without
 * getters, such as withAlarms and withServers, still serialize.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RouteBrowserRequest extends RequestContext {
	/**
	 * Public field, read and written directly with no accessor.
	 */
	public boolean isWLTRequest;


	private List<Long> connectionIds;
	private boolean mAPRouteRequest;
	/**
	 * withAlarms and withServers are ints rather than booleans, and default to 0 until set.
	 */
	private int withAlarms;
	private int withServers;

	public List<Long> getConnectionIds() {
		return connectionIds;
	}

	public boolean getMAPRouteRequest() {
		return mAPRouteRequest;
	}

	public void setConnectionIds(List<Long> connectionIds) {
		this.connectionIds = connectionIds;
	}

	public void setWithAlarms(int withAlarms) {
		this.withAlarms = withAlarms;
	}

	public void setWithServers(int withServers) {
		this.withServers = withServers;
	}

}
