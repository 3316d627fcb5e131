/*
 * Write-only holder of a route's current PathData list, its profile id and a spectrum width typed
 * Object; RouteRequest takes one through setCurrentRouteData.
 */
package com.nokia.nfmt.gre.pathfinderagent;

import com.nokia.nfmt.gre.model.PathData;
import java.util.List;

public class CurrentRouteData {
	private List<PathData> currentPaths;
	private int profileId;
	private Object spectrumWidth;

	public void setCurrentPaths(List<PathData> currentPaths) {
		this.currentPaths = currentPaths;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	public void setSpectrumWidth(Object spectrumWidth) {
		this.spectrumWidth = spectrumWidth;
	}
}
