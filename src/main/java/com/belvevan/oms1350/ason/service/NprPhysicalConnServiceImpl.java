package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.tab.SncInLink;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Helpers on the SNCs that use an ASON physical connection. */
public final class NprPhysicalConnServiceImpl {

	private NprPhysicalConnServiceImpl() {
	}

	/**
	 * An SNC whose nominal and current routes use the link on the same frequency is no L0 overlap:
	 * it just uses the link on both routes.
	 */
	public static void ConvertNCOverlapToNCOnly(List<SncInLink> sncs) {
		for (SncInLink snc : sncs) {
			if (snc.isL0OverlapCase() && Objects.equals(snc.getStartWdmNominalFrequency(), snc.getStartWdmCurrentFrequency())
					&& Objects.equals(snc.getEndWdmNominalFrequency(), snc.getEndWdmCurrentFrequency())) {
				snc.setL0OverlapCase(false);
			}
		}
	}

	/** Records, by SNC id, whether each SNC uses the link on its current route, its nominal route or both. */
	public static void SetCurrAndNomForSNC(List<SncInLink> sncs, Map<Integer, String> roleBySnc) {
		for (SncInLink snc : sncs) {
			RouteRole role = snc.getRouteRole();
			roleBySnc.put(snc.getId(), role == RouteRole.RouteRole_nominal_backup ? "Current&Nominal"
					: role == RouteRole.RouteRole_backup ? "Current" : "Nominal");
		}
	}
}
