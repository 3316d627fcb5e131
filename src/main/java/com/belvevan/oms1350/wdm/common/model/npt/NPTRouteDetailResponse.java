/*
 * Wraps an NPT route detail reply as a header plus a body that holds the list of routes; none of
 * these members has a setter.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.List;

public class NPTRouteDetailResponse {
	private ResponseHeader header;
	private Body response;

	public ResponseHeader getHeader() {
		return header;
	}

	public Body getResponse() {
		return response;
	}

	/** The response part of the NPT reply. */
	public static class Body {
		private List<NPTRoute> routeList;

		public List<NPTRoute> getRouteList() {
			return routeList;
		}
	}
}
