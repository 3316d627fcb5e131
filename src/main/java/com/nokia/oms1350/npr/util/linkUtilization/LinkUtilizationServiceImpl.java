/*
 * Contract for the link utilization of physical connections. It lists a profile's links,
 * optionally narrowed by threshold category. It also finds the OTS ids of their OMS spans, gives
 * links another profile and publishes change events. NprLinkUtilizationServiceImpl implements it.
 */
package com.nokia.oms1350.npr.util.linkUtilization;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.entities.NprLinkUtilization;
import java.util.List;

public interface LinkUtilizationServiceImpl {

	/**
	 * The category is one of belowLowThreshold, withinThresholdRange or overHighThreshold; any
	 * other value returns all of the profile's links.
	 */
	List<NprLinkUtilization> getAllPhysicalConnForProfile(String profileName, String category);

	List<String> getAssociatedOTSIdsForProfileUpdate(List<Long> list);

	List<NprLinkUtilization> getThresholdCrossedPhysicalConnForProfile(String value);

	void linkUtilizationEvents(List<Long> phyConnIds, List<String> attrIndicators);

	NprResponse updateLinkUtilThreshold(List<Long> phyConnIds, String linkUtilProfile, String reqId);
}
