package com.belvevan.oms1350.ason.common;

import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import java.util.List;

/** A server trail of an ODU trail, with its ends and the main and spare routes it takes. */
public class ServerTrail {

	/**
	 * The routes have getters only; through this class only the trail id and the two ends can be
	 * set. Unset routes read null, not empty.
	 */
	private List<CurrentRouteView> mainRoute;
	private List<CurrentRouteView> spareRoute;
	private Integer trailId;
	private String aEnd;
	private String zEnd;

	public List<CurrentRouteView> getMainRoute() {
		return mainRoute;
	}

	public List<CurrentRouteView> getSpareRoute() {
		return spareRoute;
	}

	public Integer getTrailId() {
		return trailId;
	}

	public String getaEnd() {
		return aEnd;
	}

	public String getzEnd() {
		return zEnd;
	}

	public void setTrailId(Integer trailId) {
		this.trailId = trailId;
	}

	public void setaEnd(String aEnd) {
		this.aEnd = aEnd;
	}

	public void setzEnd(String zEnd) {
		this.zEnd = zEnd;
	}
}
