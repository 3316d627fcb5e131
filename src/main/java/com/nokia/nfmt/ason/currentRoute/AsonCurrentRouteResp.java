package com.nokia.nfmt.ason.currentRoute;

public class AsonCurrentRouteResp {
	public Object asonOduTrails;
}
