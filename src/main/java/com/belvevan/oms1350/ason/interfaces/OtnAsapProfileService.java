/*
 * Declares create, modify and delete of ASAProfile objects, and the correlation of a profile to
 * NPAs or physical connections given as lists of Number ids; each call returns an NprResponse.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.ASAProfile;
import java.util.List;

public interface OtnAsapProfileService {

	NprResponse correlateASAPToNpa(List<Number> npaIdList, ASAProfile aSAProfile, String requestId, String commandName);
	NprResponse correlateASAPToPhysicalConn(List<Number> connIds, ASAProfile aSAProfile, String reqId);
	NprResponse createASAProfile(ASAProfile aSAProfile, String requestId);
	NprResponse deleteASAProfile(ASAProfile aSAProfile, String requestId);
	NprResponse modifyASAProfile(ASAProfile aSAProfile, String requestId);
}
