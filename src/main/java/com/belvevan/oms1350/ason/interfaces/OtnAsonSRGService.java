/*
 * Declares create, modify and delete of SharedRiskGroup objects. Modify takes both the new group
 * and an existing item, and delete and modify return AsonResponseAwareNprResponse.
 * modifySRGAffectedClients takes a connection id and new SRG ids and returns a set of strings.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.AsonResponseAwareNprResponse;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;
import java.util.List;
import java.util.Set;

public interface OtnAsonSRGService {

	NprResponse create(SharedRiskGroup sharedRiskGroup, String requestId, boolean correlateSrg, String userName);
	AsonResponseAwareNprResponse delete(SharedRiskGroup sharedRiskGroup, String reqId, String loggedInUser);
	AsonResponseAwareNprResponse modify(SharedRiskGroup sharedRiskGroup, SharedRiskGroup srgItem, String reqId, String loggedInUser);
	Set<String> modifySRGAffectedClients(String connectId, List<String> newSRGID);
}
