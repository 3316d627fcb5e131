/*
 * Bean tying a list of end point pair path groups to one connection id; the id reads 0 and the
 * list is null until set.
 */
package com.nokia.umc.route.preview.model;

import java.util.List;

public class PreviewRoutes {

	private long connectionId;
	private List<PathsByEndPointPair> pathsByEndPointPair;

	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public List<PathsByEndPointPair> getPathsByEndPointPair() {
		return pathsByEndPointPair;
	}

	public void setPathsByEndPointPair(List<PathsByEndPointPair> pathsByEndPointPair) {
		this.pathsByEndPointPair = pathsByEndPointPair;
	}
}
