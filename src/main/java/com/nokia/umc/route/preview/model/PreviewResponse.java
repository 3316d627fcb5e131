/*
 * Bean holding two lists of end point pair path groups, one in the primary field and one in the
 * secondary field. Both lists are null until set, and each is stored and returned as the very
 * object the caller passed.
 */
package com.nokia.umc.route.preview.model;

import java.util.List;

public class PreviewResponse {

	private List<PathsByEndPointPair> pathsByEndPointPair_primary;
	private List<PathsByEndPointPair> pathsByEndPointPair_secondary;

	public List<PathsByEndPointPair> getPathsByEndPointPair_primary() {
		return pathsByEndPointPair_primary;
	}

	public void setPathsByEndPointPair_primary(List<PathsByEndPointPair> pathsByEndPointPair_primary) {
		this.pathsByEndPointPair_primary = pathsByEndPointPair_primary;
	}

	public List<PathsByEndPointPair> getPathsByEndPointPair_secondary() {
		return pathsByEndPointPair_secondary;
	}

	public void setPathsByEndPointPair_secondary(List<PathsByEndPointPair> pathsByEndPointPair_secondary) {
		this.pathsByEndPointPair_secondary = pathsByEndPointPair_secondary;
	}
}
