package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

import com.nokia.oms1350.ason.tool.nwtransf.interfaces.INwTransfEvent;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NwTransfType;
import com.nokia.oms1350.otn.entities.OtnInsertNodeData;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public interface OtnInsertNodeOperationIntf {

	void executeInsertNodeOperations(OtnInsertNodeReq arg0, OtnInsertNodeResp arg1);

	void executeRemoveNodeOperations(OtnInsertNodeReq arg0, OtnInsertNodeResp arg1);

	String getJobIdfromPhysicalLinkId(String arg0, NwTransfType arg1);

	OtnInsertNodeData getNetworkTransformDataFromJobId(String value);

	INwTransfEvent getNwTransfStatusFromPhysicalLinkId(String arg0, NwTransfType arg1);

	Map<String,Long> getOmsIdsForOts(String value);

	OtnInsertNodeInfo getOtnInsertNodeInfo(String value);

	Object getPhysicalLinkForRemoveNode(Set<String> arg0, Map<String,String> arg1);

	Set<OtnInsertNodeConn> getProtectedConnections(String value);

	Set<OtnInsertNodeConn> getProtectedConnections(String arg0, OtnInsertNodeResp arg1);

	String getRemoveNodeJobIdByPhysicalLinkIds(SortedSet<Integer> sortedSet);

	INwTransfEvent getRemoveNodeStatusFromPhysicalLinkIds(SortedSet<Integer> sortedSet);

	Set<OtnInsertNodeConn> getUnprotectedConnections(String value);

	boolean isProceedConfirmationDone(String value);
}
