/*
 * Declares the TE link changes: modifying one link with a list of shared risk groups, and
 * realigning latency over many link ids at once.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;
import java.util.List;

/** Traffic engineering (TE) links of the ASON. */
public interface OtnAsonTeLinkService {

	NprResponse modifyTeLink(TeLink teLink, String value, List<Object> srgList, String reqId, String jobUserName);
	NprResponse realignLatencyInBulk(List<Integer> teLinkIdList, String userReqId, String requestId, String command, String jobUserName, String currentNpaId);
}
