package com.nokia.oms1350.npr.util.linkUtilization;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.entities.NprLinkUtilization;
import java.util.List;

public interface LinkUtilizationServiceImpl {

	List<NprLinkUtilization> getAllPhysicalConnForProfile(String arg0, String arg1);

	List<String> getAssociatedOTSIdsForProfileUpdate(List<Long> list);

	List<NprLinkUtilization> getThresholdCrossedPhysicalConnForProfile(String value);

	void linkUtilizationEvents(List<Long> arg0, List<String> arg1);

	NprResponse updateLinkUtilThreshold(List<Long> arg0, String arg1, String arg2);
}
