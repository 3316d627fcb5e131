/*
 * Declares state changes on ASON links, each returning an NprResponse. The three bulk forms take a
 * list of link ids, a user request id, a request id, a command name, the job user and the current
 * NPA id as a string. The single-link forms take a LinkAson with request id, nbi request id, tag
 * and user. changeSharedLinkState differs from the rest: it takes only the link id and no user.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;
import java.util.List;

public interface OtnPhysicalConnService {

	NprResponse changeAdministrationStateInBulk(List<Integer> linkIdList, String userReqId, String requestId, String commandName, String jobUserName, String currentNpaId);
	NprResponse changeAsonAutoRestorationInBulk(List<Integer> linkIdList, String userReqId, String requestId, String commandName, String jobUserName, String currentNpaId);
	NprResponse changeAsonLinkAdministrationState(LinkAson linkAson, String requestId, String nbiRequestId, String tag, String jobUserName);
	NprResponse changeAsonWtr(LinkAson linkAson, String requestId, String nbiRequestId, String tagString, String jobUserName);
	NprResponse changeSharedLinkState(Integer linkAsonId, String requestId, String nbiRequestId, String tagString);
	NprResponse changeTCMDefectRT(LinkAson linkAson, String requestId, String nbiRequestId, String tag, String jobUserName);
	NprResponse synchAsonLinkAdministrationState(LinkAson linkAson, String requestId, String nbiRequestId, String tag, String jobUserName);
	NprResponse synchAsonLinkAdministrationStateInBulk(List<Integer> linkIdList, String userReqId, String requestId, String commandName, String jobUserName, String currentNpaId);
}
