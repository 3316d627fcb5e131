/*
 * Declares the NPA life cycle as calls that each return an NprResponse: create, modify and delete
 * an Ason_Npa, assign and unassign links, and command or implement it under a named command. The
 * assign, command and implement calls share the NpaAssignedLinks input, while unassigning takes
 * the NPA id and the link ids as a single string.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.AdditionalInfoData;
import com.belvevan.oms1350.ason.common.NpaAssignedLinks;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;

public interface NpaWorkFlowService {

	NprResponse assignLinksToNpa(NpaAssignedLinks npaAssignedLinks, String requestId, String tag, String jobUserName);
	NprResponse commandNpa(NpaAssignedLinks npaAssignedLinks, String requestId, String commandName, String loggedUser);
	NprResponse create(Ason_Npa ason_Npa, String requestId, String jobUserName);
	NprResponse delete(Integer npaId, String reqId, String jobUserName);
	NprResponse implementNpa(NpaAssignedLinks npaAssignedLinks, String requestId, String commandName, String loggedUser);
	NprResponse modifyNpa(Ason_Npa ason_Npa, String requestId, String jobUserName);
	NprResponse unAssignLinksFromNpa(Integer npaId, String linkIdsStr, String reqId, String nbiRequestIdStr, AdditionalInfoData additionalInfoData, String jobUserName);
}
