package com.nokia.nfmt.gre.model;

import java.util.Map;

public class Regen {
	private Map<Long,Long> filterToOmsTrailMap;

	public void setFilterToOmsTrailMap(Map<Long,Long> filterToOmsTrailMap) {
		this.filterToOmsTrailMap = filterToOmsTrailMap;
	}
}
