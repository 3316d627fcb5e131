package com.belvevan.oms1350.naming;

import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;

/** Names and versions of the GMRE (control plane) network elements. */
public final class BasicGMRENameMapper {

	private BasicGMRENameMapper() {
	}

	/** -1, 0 or 1 as the NE release is lower than, equal to or higher than the other (see NEResolver). */
	public static int compareVersion(String version, String otherVersion) {
		// All version parsing is left to NEResolver, so both give the same order.
		return NEResolver.compareVersions(version, otherVersion);
	}
}
