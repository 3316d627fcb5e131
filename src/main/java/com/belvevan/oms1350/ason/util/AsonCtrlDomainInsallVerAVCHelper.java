package com.belvevan.oms1350.ason.util;

/** Reacts to a new installed version of an ASON control plane domain. */
public interface AsonCtrlDomainInsallVerAVCHelper {

	/** Moves the CTPs of the control plane domain to the GMRE 9.1 naming. */
	void MigrateCTPToGMRE91format(Object controlPlaneId, String requestId);

	/**
	 * Whether the installed version ("9.1.0", "R10.2") is at least the given one, written as
	 * major*100 + minor*10 + maintenance (910 for 9.1.0).
	 */
	static boolean isInstallVersionChanged(Object installedVersion, int version) {
		if (installedVersion == null) {
			// A missing version counts as not reached.
			return false;
		}
		// Letters go first: "R10.2" becomes "10.2", giving 10*100 + 2*10 = 1020. A part of 10 or
		// more spills into the next place: "9.10" gives 1000.
		String[] parts = installedVersion.toString().replaceAll("[^0-9.]", "").split("\\.");
		int value = 0;
		int[] weights = { 100, 10, 1 };
		for (int i = 0; i < parts.length && i < weights.length; i++) {
			// Empty parts, as from "9..1", count as 0; parts after the third are ignored.
			if (!parts[i].isEmpty()) {
				value += Integer.parseInt(parts[i]) * weights[i];
			}
		}
		return value >= version;
	}
}
