package com.nokia.nfmt.wdm.connection.services;

import java.util.ArrayList;

public class RouteSegment {

	public static void copyHeaders(RouteSegment arg0, RouteSegment arg1) {
		// TODO
	}

	public Object toStringSegmentType() {
		throw new UnsupportedOperationException("toStringSegmentType");
	}

	public RouteSegment(ArrayList<String> arg0) {
	}
}
