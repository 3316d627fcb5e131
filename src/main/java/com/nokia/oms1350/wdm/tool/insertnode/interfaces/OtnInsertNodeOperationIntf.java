/*
 * Contract for insert and remove node work. The two execute methods return nothing, so they report
 * back through the response object they are given. The lookups find job ids, status, connections
 * and id maps by physical link id, job id or a string value.
 */
package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

import com.nokia.oms1350.ason.tool.nwtransf.interfaces.INwTransfEvent;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NwTransfType;
import com.nokia.oms1350.otn.entities.OtnInsertNodeData;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public interface OtnInsertNodeOperationIntf {

	void executeInsertNodeOperations(OtnInsertNodeReq request, OtnInsertNodeResp resp);

	void executeRemoveNodeOperations(OtnInsertNodeReq request, OtnInsertNodeResp resp);

	String getJobIdfromPhysicalLinkId(String physicalLinkId, NwTransfType nwTransfType);

	OtnInsertNodeData getNetworkTransformDataFromJobId(String value);

	INwTransfEvent getNwTransfStatusFromPhysicalLinkId(String physicalLinkId, NwTransfType nwTransfType);

	Map<String,Long> getOmsIdsForOts(String value);

	OtnInsertNodeInfo getOtnInsertNodeInfo(String value);

	/**
	 * Returns a plain Object, so callers must know its runtime type.
	 */
	Object getPhysicalLinkForRemoveNode(Set<String> physicalLinkIds, Map<String,String> otsNcIdNameMap);

	Set<OtnInsertNodeConn> getProtectedConnections(String value);

	Set<OtnInsertNodeConn> getProtectedConnections(String physicalLinkId, OtnInsertNodeResp resp);

	/**
	 * Remove-node lookups take a sorted set of integer link ids, so iteration order does not
	 * depend on the order in which callers added them.
	 */
	String getRemoveNodeJobIdByPhysicalLinkIds(SortedSet<Integer> sortedSet);

	INwTransfEvent getRemoveNodeStatusFromPhysicalLinkIds(SortedSet<Integer> sortedSet);

	Set<OtnInsertNodeConn> getUnprotectedConnections(String value);

	boolean isProceedConfirmationDone(String value);
}
