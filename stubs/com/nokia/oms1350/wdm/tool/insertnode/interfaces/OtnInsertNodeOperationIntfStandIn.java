package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

import com.nokia.oms1350.ason.tool.nwtransf.interfaces.INwTransfEvent;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NwTransfType;
import com.nokia.oms1350.otn.entities.OtnInsertNodeData;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the insert/remove node operations of the OTN request manager server (network
 * transformation jobs run on the NEs), which is not available here. It manages no NE and holds no
 * transformation job: it finds no job, job data, status or node info (null), no OMS for an OTS (empty
 * map) and no affected connection (empty sets, the look-up answering SUCCESS), no confirmation is done (false), and an insert or
 * remove node request fails (status FAILED, message key: the action name + "_failure").
 */
@Component
public class OtnInsertNodeOperationIntfStandIn implements OtnInsertNodeOperationIntf {

	@Override
	public void executeInsertNodeOperations(OtnInsertNodeReq request, OtnInsertNodeResp resp) {
		refuse(request, resp);
	}

	@Override
	public void executeRemoveNodeOperations(OtnInsertNodeReq request, OtnInsertNodeResp resp) {
		refuse(request, resp);
	}

	private static void refuse(OtnInsertNodeReq req, OtnInsertNodeResp resp) {
		Map<String,Object> data = new HashMap<>();
		data.put(req.getActionName() + "_failure", new String[0]);
		resp.setRespData(data);
		resp.setRespStatus("FAILED");
	}

	@Override
	public String getJobIdfromPhysicalLinkId(String physicalLinkId, NwTransfType nwTransfType) {
		return null;
	}

	@Override
	public OtnInsertNodeData getNetworkTransformDataFromJobId(String value) {
		return null;
	}

	@Override
	public INwTransfEvent getNwTransfStatusFromPhysicalLinkId(String physicalLinkId, NwTransfType nwTransfType) {
		return null;
	}

	@Override
	public Map<String,Long> getOmsIdsForOts(String value) {
		return new HashMap<>();
	}

	@Override
	public OtnInsertNodeInfo getOtnInsertNodeInfo(String value) {
		return null;
	}

	@Override
	public Object getPhysicalLinkForRemoveNode(Set<String> physicalLinkIds, Map<String,String> otsNcIdNameMap) {
		return null;
	}

	@Override
	public Set<OtnInsertNodeConn> getProtectedConnections(String value) {
		return new HashSet<>();
	}

	@Override
	public Set<OtnInsertNodeConn> getProtectedConnections(String physicalLinkId, OtnInsertNodeResp resp) {
		resp.setRespStatus("SUCCESS");
		return new HashSet<>();
	}

	@Override
	public String getRemoveNodeJobIdByPhysicalLinkIds(SortedSet<Integer> sortedSet) {
		return null;
	}

	@Override
	public INwTransfEvent getRemoveNodeStatusFromPhysicalLinkIds(SortedSet<Integer> sortedSet) {
		return null;
	}

	@Override
	public Set<OtnInsertNodeConn> getUnprotectedConnections(String value) {
		return new HashSet<>();
	}

	@Override
	public boolean isProceedConfirmationDone(String value) {
		return false;
	}
}
