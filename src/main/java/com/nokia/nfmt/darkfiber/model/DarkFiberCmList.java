/*
 * Wraps a list of DarkFiberInfo entries; the setter stores the list it is given, not a copy.
 */
package com.nokia.nfmt.darkfiber.model;

import java.util.List;

public class DarkFiberCmList {
	private List<DarkFiberInfo> dfInfo;

	public List<DarkFiberInfo> getDfInfo() {
		return dfInfo;
	}

	public void setDfInfo(List<DarkFiberInfo> dfInfo) {
		this.dfInfo = dfInfo;
	}
}
