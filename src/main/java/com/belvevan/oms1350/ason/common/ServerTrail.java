package com.belvevan.oms1350.ason.common;

import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import java.util.List;

public class ServerTrail {

	private List<CurrentRouteView> mainRoute;
	private List<CurrentRouteView> spareRoute;
	private Object trailId;
	private Object aEnd;
	private Object zEnd;

	public List<CurrentRouteView> getMainRoute() {
		return mainRoute;
	}

	public List<CurrentRouteView> getSpareRoute() {
		return spareRoute;
	}

	public Object getTrailId() {
		return trailId;
	}

	public Object getaEnd() {
		return aEnd;
	}

	public Object getzEnd() {
		return zEnd;
	}
}
