/*
 * Line mode profile lookups: a map of profile data by string, profile details from two, four or
 * five strings where each longer form adds arguments to the shorter one, and a filter of short
 * profile ids by carrier count.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import java.util.List;
import java.util.Map;

public interface LineModeProfileListService {

	Map<String, LineModeProfileData> toMapLineModeProfiles();

	LineModeProfile getLineModeProfileDetails(String profileId, String baudRate);

	LineModeProfile getLineModeProfileDetails(String profileId, String baudRate, String profileType, String baseProfileId);

	LineModeProfile getLineModeProfileDetails(String profileId, String baudRate, String profileType, String baseProfileId, String iProfileId);

	List<Short> getLineModeProfilesBasedOnNoOfCarrier(List<Short> profileIds, int noOfCarrier);
}
