/*
 * Backs the web layer's OTN insert-node and remove-node screens by combining calls to the injected
 * insert-node service with connection-inventory lookups. A job handle stands in for the physical
 * link whenever the client sends "undefined" or "-1" as the link id, so counts, node-card data and
 * link names can be rebuilt for a job that is already running. The user's chosen links and nodes
 * are checked and put in order by walking a chain from the from-node before an operation is
 * submitted. Submission logs a WDM activity and passes its request id to the service, which fills
 * in the response. The only shared state is the injected collaborators and one JSON-parsing
 * wrapper.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.InsertNodeUserSelection;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.NodeInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.OtnInsertNodeNewDataResponse;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ClientConnsInfoResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.nokia.oms1350.ason.tool.insertnode.util.InsertNodeData;
import com.nokia.oms1350.ason.tool.insertnode.util.ProceedUtilWrapper;
import com.nokia.oms1350.ason.tool.nwtransf.interfaces.INwTransfEvent;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NwTransfType;
import com.nokia.oms1350.otn.entities.OtnInsertNodeData;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeConn;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeInfo;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeOperationIntf;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeReq;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeResp;
import com.nokia.ws.utils.ListUtils;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
@Qualifier("OtnInsertNodeHelper")
public class OtnInsertNodeHelper extends WdmCorbaBeanPropertiesImpl {
	@Autowired
	OtnInsertNodeOperationIntf otnInsertNodeService;
	
	@Autowired
	WdmOperationFactory _operationFactory;
	
    @Autowired
    @Qualifier("otnNodeUtil")
    private OtnNodeUtil otnNodeUtil;
    
    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory _factory;
    public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
        this._factory = factory;
    }

    public WdmI18nMessageFactory getWdmI18nMessageFactory() {
        return this._factory;
    }
    
    /**
     * One wrapper per bean, used only to turn a job's stored network-transform JSON back into
     * InsertNodeData.
     */
    private final ProceedUtilWrapper pUtilWrapper = new ProceedUtilWrapper();
	
    protected static Logger logger = LoggerFactory.getLogger(OtnInsertNodeHelper.class);
    
    /**
     * Set through the autowired setter below rather than by field injection; every inventory
     * lookup in this class goes through it.
     */
    private ConnectionInventoryHelper connInventoryHelper;
    
    @Autowired
    @Qualifier("connectionInventoryHelper")
    public void setConnInventoryHelper(ConnectionInventoryHelper connInventoryHelper) {
		this.connInventoryHelper = connInventoryHelper;
	}
    
    public ConnectionInventoryHelper getConnInventoryHelper() {
		return connInventoryHelper;
	}
	
	public OtnInsertNodeOperationIntf getOtnInsertNodeService()
	{
		return otnInsertNodeService;
	}

	public void setOtnInsertNodeService(OtnInsertNodeOperationIntf otnInsertNodeService) 
	{
		this.otnInsertNodeService = otnInsertNodeService;
	}
	
	public void setWdmOperationFactory(WdmOperationFactory factory) {
        this._operationFactory = factory;
    }

    public WdmOperationFactory getWdmOperationFactory() {
        return this._operationFactory;
    }
	
	/**
	 * Counts the protected and unprotected connections carried over a physical link. When a job
	 * handle is given and the link id is a placeholder, the link id and name are first read from
	 * the job's stored info. A FAILURE status from the protected-connection call ends the method
	 * with a localized error. Otherwise, for example, 3 protected and 2 unprotected connections
	 * give a total of 5.
	 */
	public ClientConnsInfoResponse getClientsInfoForPhy(String physicalLinkId,String jobHandle)
	{
		ClientConnsInfoResponse response = new ClientConnsInfoResponse();
		if(jobHandle!=null)//retrieve the phyLink info from jobhandle
		{
			if(physicalLinkId!=null && (physicalLinkId.equalsIgnoreCase("undefined") || physicalLinkId.equalsIgnoreCase("-1")))
			{
				OtnInsertNodeInfo respInfo = otnInsertNodeService.getOtnInsertNodeInfo(jobHandle);
				if(respInfo!=null)
				{
					physicalLinkId=respInfo.physicalConnectionId;
					response.setConnName(respInfo.physicalConnectionName);
				}
			}
		}
		// Both null and "undefined" become "-1", so the service and the final Long.parseLong
		// always get a numeric string.
		if(physicalLinkId==null)
			physicalLinkId="-1";		
		else if(physicalLinkId.equalsIgnoreCase("undefined"))
			physicalLinkId="-1";
		logger.debug("response from service with jobId gave connection id as {}",physicalLinkId);
		OtnInsertNodeResp resp = new OtnInsertNodeResp();
		// The two-argument overload reports its status through resp, which is read right below.
		Set<OtnInsertNodeConn> protList = getOtnInsertNodeService().getProtectedConnections(physicalLinkId, resp);
		if(resp.getRespStatus().equalsIgnoreCase("FAILURE"))
		{
			Map<String,Object> respMap = resp.getRespData();
			Iterator<Map.Entry<String, Object>> it = respMap.entrySet().iterator();
			// The loop returns on its first entry, so only one message is shown even when the
			// service reports several. The entry is also removed from resp's data map.
			while (it.hasNext()) {
				Map.Entry<String, Object> pair = it.next();
				logger.debug("{}={}", pair.getKey(), pair.getValue());
				String msgKey = pair.getKey();
				// Each failure entry is expected to map a message key to a String[] of message
				// parameters; any other value type would throw ClassCastException here.
				String[] msgParam = (String[]) pair.getValue();
				it.remove();
				String err = getWdmI18nMessageFactory().otnI18nMessage(msgKey, msgParam).getMessage();
				response.setErrcde(err);
				response.setCompletionStatus_failed();
				return response;
			}
			// Reached only when the failure map has no entries; unlike the branch above, the
			// completion status is not marked failed here.
			response.setErrcde("FAILURE");
			return response;
		}
		else
		{
			// Unprotected connections are fetched only on the success path; a null set from either
			// call counts as zero.
			Set<OtnInsertNodeConn> unprotList = getOtnInsertNodeService().getUnprotectedConnections(physicalLinkId);
			int protectedConns = 0, unProtectedConns = 0;
			if(protList!=null)
				protectedConns = protList.size();
			if(unprotList!=null)
				unProtectedConns = unprotList.size();
			response.setTotalConns(unProtectedConns + protectedConns);
			response.setProtectedConns(protectedConns);
			response.setUnprotectedConns(unProtectedConns);
			response.setPhysicalLinkId(Long.parseLong(physicalLinkId));
			return response;
		}
	}
	//based on phy connectionId returns all protected optical conns hosted over it
	public ConnectionInventoryResponse getProtectedConnsForOTS(String physicalLinkId) {
		Set<OtnInsertNodeConn> protList = getOtnInsertNodeService().getProtectedConnections(physicalLinkId);
		return CreateInsertNodeResponse(protList);
	}
	//retrieves the clients that are unprotected over given otn physical link
	public ConnectionInventoryResponse getunprotectedConnsForOTS(String physicalLinkId) {
		Set<OtnInsertNodeConn> unprotList = getOtnInsertNodeService().getUnprotectedConnections(physicalLinkId);		
		return CreateInsertNodeResponse(unprotList);
	}
	//retrieves all connections that are affected part of insert node op including partial protected
	public ConnectionInventoryResponse getAllAffectedConnsForOTS(String physicalLinkId) {
		Set<OtnInsertNodeConn> protList = getOtnInsertNodeService().getUnprotectedConnections(physicalLinkId);
		Set<OtnInsertNodeConn> unprotList = getOtnInsertNodeService().getProtectedConnections(physicalLinkId);
		if(protList==null)
			protList = new HashSet<OtnInsertNodeConn>();
		if(unprotList!=null)
			protList.addAll(unprotList);
		return CreateInsertNodeResponse(protList);
	}
	/**
	 * Builds the data for the insert-node dialog. For a job that has already proceeded, the data
	 * is rebuilt from the stored job info, segment by segment. For a fresh link id, only the
	 * original link's end nodes, ports and name are read from inventory. An unknown job returns an
	 * empty response.
	 */
	public OtnInsertNodeNewDataResponse getInsertNodeDataForPhy(String physicalLinkId, String jobHandle)
	{
		OtnInsertNodeInfo resp = new OtnInsertNodeInfo();
		ConnectionInventoryResponse respObj = new ConnectionInventoryResponse();
		OtnInsertNodeNewDataResponse finalResp = new OtnInsertNodeNewDataResponse(); 
		//first case when we have already proceded and proceed status popup is opened
		if(physicalLinkId==null || physicalLinkId.equalsIgnoreCase("undefined") || physicalLinkId.equalsIgnoreCase("-1"))
		{
			// With no usable link id, the job handle is the only source; resp is replaced here, so
			// the branch test below sees the job's stored fields.
			resp = getOtnInsertNodeService().getOtnInsertNodeInfo(jobHandle);
			if(resp==null)
				return finalResp;
			if(resp.physicalConnectionId!=null)
				physicalLinkId = resp.physicalConnectionId;
		}
		// Taken only when the job info has a link id and an A-node id other than "-1", meaning the
		// proceed step already ran.
		if(resp.physicalConnectionId!=null && resp.aNodeNprNeId!=null && !resp.aNodeNprNeId.equalsIgnoreCase("-1"))
		{// this corresponds to the case where we have already proceeded
		 // with insert node operation and wants to open the failure popup			
			finalResp.setaSidePortNames(resp.aSidePortNames);
			finalResp.setzSidePortNames(resp.zSidePortNames);
			finalResp.setNodeName(resp.nodeName);
			finalResp.setPhysicalConnId(resp.physicalConnectionId);
			finalResp.setPhysicalConnName(resp.physicalConnectionName);
			finalResp.setMessage("PROCEED_OPERATION_STARTED_ALREADY");
			finalResp.setOriginalFromNode(resp.aNodeName);
			finalResp.setOriginalFromNodeId(resp.aNodeNprNeId);
			finalResp.setOriginalToNode(resp.zNodeName);
			finalResp.setOriginalToNodeId(resp.zNodeNprNeId);
			finalResp.setOriginalFromPorts(resp.aPortNames);
			finalResp.setOriginalToPorts(resp.zPortNames);
			ArrayList<NodeInfo> nodeInfo = new ArrayList<NodeInfo>();
			ArrayList<ConnectionObject> otsInfo = new ArrayList<ConnectionObject>();
			StringBuilder otsIdList = new StringBuilder();
			StringBuilder nodeIdList = new StringBuilder();
			// nodeIdList holds the first segment's A node and then each segment's Z node. For
			// example, segments 10→20 and 20→30 give "10,20,30". otsIdList is the comma-joined
			// link id of each segment in the same order.
			for(int i=0;i<resp.newNodeLinkInfo.size();i++)
			{
				if(i==0)//a side node
				{
					nodeIdList.append(resp.newNodeLinkInfo.get(i).aNodeId);
					nodeIdList.append(",").append (resp.newNodeLinkInfo.get(i).zNodeId);
				}
				else
					nodeIdList.append(",").append (resp.newNodeLinkInfo.get(i).zNodeId);
				if(otsIdList.isEmpty())
					otsIdList.append(resp.newNodeLinkInfo.get(i).getPhysicalLinkId());
				else
					otsIdList.append(",").append(resp.newNodeLinkInfo.get(i).getPhysicalLinkId());
				NodeInfo node = new NodeInfo();
				node.setNodeId(String.valueOf(resp.newNodeLinkInfo.get(i).aNodeId));
				node.setNodeId(String.valueOf(resp.newNodeLinkInfo.get(i).zNodeId));
			    // Each new segment's link is looked up in inventory by its id, and only the first
			    // row returned is kept.
			    ConnectionInventoryResponse connResp = 
			    		getConnInventoryHelper().getNetworkConnections(String.valueOf(resp.newNodeLinkInfo.get(i).physicalLinkId));
			    ArrayList<Object> totalConnsFound = (ArrayList<Object>)connResp.getItems();
			    // An empty lookup marks the whole response INVALID_CONNS but the loop goes on.
			    // That segment then adds nothing to otsInfo or nodeInfo, so those lists can be
			    // shorter than the id strings.
			    if(totalConnsFound.isEmpty())
			    	finalResp.setMessage("INVALID_CONNS");//invalid client selection
			    else
			    {
			    	ConnectionObject conn = (ConnectionObject)totalConnsFound.get(0);
					otsInfo.add(conn);
					nodeInfo.add(node);
			    }
			}
			finalResp.otsInfo = otsInfo;
			finalResp.nodeInfo = nodeInfo;
			finalResp.setOtsIdList(otsIdList.toString());
			finalResp.setNodeIdList(nodeIdList.toString());
		}
		else if(physicalLinkId !=null && !physicalLinkId.equalsIgnoreCase("undefined") && !physicalLinkId.equalsIgnoreCase("-1"))
		{
			//second case when invoked the first time with phy connection id 
			//and then the 'Node' card will be constructed with few required details
			respObj = getConnInventoryHelper().getNetworkConnections(physicalLinkId);
		    // Assumes inventory returns at least one row for the link id; the first row describes
		    // the original link.
		    ArrayList<Object> totalConnsFound = (ArrayList<Object>)respObj.getItems();			
		    ConnectionObject conn = (ConnectionObject) totalConnsFound.get(0);
			finalResp.setPhysicalConnName(conn.getConnectionName());
			finalResp.setPhysicalConnId(conn.getId());
			finalResp.setOriginalFromNode(conn.getA1NodeName());
			finalResp.setOriginalFromNodeId(String.valueOf(conn.getaNodeId()));
			finalResp.setOriginalToNode(conn.getZ1NodeName());
			finalResp.setOriginalToNodeId(String.valueOf(conn.getzNodeId()));
			// The from-side ports pair A1 with Z2, and the to-side ports pair Z1 with A2.
			List<String> fromPorts = ListUtils.compactList(conn.getA1PortName(),conn.getZ2PortName());
			finalResp.setOriginalFromPorts(fromPorts);
			List<String> toPorts = ListUtils.compactList(conn.getZ1PortName(),conn.getA2PortName());
			finalResp.setOriginalToPorts(toPorts);
		}
		return finalResp;		
		
	}
		
	//this function performs insert node operation on the given otn otu5 interface
	
	public OtnInsertNodeResp performInsertNodeOperation(String physicalLinkId, String connName,String jobHandle, 
			HttpSession httpSession, Locale locale, String actionName) {
		// Creates and logs a WDM operation for actionName, labelled with the connection name. The
		// operation's request id then travels with the request as the clog request id.
		OtnInsertNodeResp resp = null;
		WdmOperation operation = null;
		OtnInsertNodeReq req = new OtnInsertNodeReq();
		resp = new OtnInsertNodeResp();
		
		operation = getWdmOperationFactory().createOperation(actionName);
		operation.setUserLabel("connName: " + connName);		
		String targetObjects[] = {"connName : " + connName};
		operation.logActivity(actionName, targetObjects);
		
		req.setServerConnectionId(physicalLinkId);
		req.setClogRequestId(String.valueOf(operation.getRequest().getRequestId()));
		req.setJobId(jobHandle);
		req.setServerConnectionName(connName);
		req.setActionName(actionName);
		req.setHttpSession(httpSession);
		req.setLocale(locale);
		
		// resp is an out-parameter: the service writes the outcome into it, and it is returned as
		// filled.
		otnInsertNodeService.executeInsertNodeOperations(req, resp);
		return resp;
		
	}

	
	//create specific response for item class wrapping it on the connection item
	public ConnectionInventoryResponse CreateInsertNodeResponse(Set<OtnInsertNodeConn> protList) {
		StringBuilder connIds=null;
		
		for(OtnInsertNodeConn each:protList)
		{
			if(connIds==null)
				connIds =  new StringBuilder(each.getConnectionId());
			else
				connIds.append(",").append(each.getConnectionId());
		}
		ConnectionInventoryResponse respObj=null;
		if(connIds == null){
			ArrayList<ConnectionObject> listObjs = new java.util.ArrayList<>();
			ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
			ci_rsp.setItems(listObjs);
			return ci_rsp;
		}
		else
			respObj = getConnInventoryHelper().getNetworkConnections(connIds.toString());
		return respObj;
	}
	
	/**
	 * An unknown job gives a response left at its defaults. A known job without a link id gets -1.
	 */
	public ClientConnsInfoResponse getOtnConnInfoFromJobId(String jobId){
		ClientConnsInfoResponse response = new ClientConnsInfoResponse();
		OtnInsertNodeInfo resp = getOtnInsertNodeService().getOtnInsertNodeInfo(jobId);	
			
		if(resp!=null)
		{
			if(resp.physicalConnectionId !=null)
				response.setPhysicalLinkId(Long.parseLong(resp.physicalConnectionId));
			else
				response.setPhysicalLinkId(-1l);
			if(resp.physicalConnectionName!=null)
				response.setConnName(resp.physicalConnectionName);	
			else
				response.setConnName(null);
				
		}		
		
		return response;
	}
	
	/**
	 * Parses the job's stored transform JSON and collects the link NC ids it affects. Remove-node
	 * jobs use the removed link ids, and other types use the single old link NC id. Those ids are
	 * mapped to NPR ids through inventory and written back as the removed link ids. The order
	 * follows the map's values, not the input order. A job with no data returns an empty
	 * InsertNodeData.
	 */
	public InsertNodeData getNetworkTransformDataFromJobId(String jobId){
		
		OtnInsertNodeData resp = getOtnInsertNodeService().getNetworkTransformDataFromJobId(jobId);
		InsertNodeData data = new InsertNodeData();
		logger.debug("-- resp -- {}", resp);
		if(null!=resp){
			data = pUtilWrapper.getInsertNodeDataFromJsonString(resp.getNwTransfData());
			logger.debug("-- data -- {}", data);
			Set<Long> idSet = new HashSet<>();
			if(data.getNwTransfType()==NwTransfType.NW_TRANSF_REMOVE_NODE){
				idSet = data.getRemovedPhysicalLinkIds().stream().collect(Collectors.toSet());
			}
			else{
				long ncId = data.getOldPhysicalLinkNcId();
				idSet.add(ncId);
			}
			Map<Long,Long> respMap = getConnInventoryHelper().getNprTlIdsByOtnNcIds(idSet);
			logger.debug("-- respMap -- {}", respMap);
			if(null!=respMap){
				List<Long> nprIdsList = new ArrayList<>(respMap.values());
				data.setRemovedPhysicalLinkIds(nprIdsList);
			}
		}
		logger.debug("-- returning with data -- {}", data);
		return data;
	}
	
/**
 * Splits a comma list such as "5,8" and makes one service call per id, keyed by the raw string.
 * Ids are not trimmed, and a repeated id keeps only its last result.
 */
public Map<String,Map<String,Long>> getOmsIdsForOtsIds(String otsIds){
		
		logger.debug("-- otsIds -- {}", otsIds);
		String[] ids = otsIds.split(",");
		Map<String,Map<String,Long>> idMap = new HashMap<String,Map<String,Long>>();
		for(String otsId:ids){
			Map<String,Long> clientsMap = getOtnInsertNodeService().getOmsIdsForOts(otsId);
			logger.debug("-- clientsMap -- {}", clientsMap);
			idMap.put(otsId, clientsMap);
		}
		logger.debug("-- returning with idMap -- {}", idMap);
		
		return idMap;
	}
	
	/**
	 * Checks the user's links and nodes and rewrites both in path order starting from the
	 * from-node. It fails with a status and response code when no links are given, when a link
	 * cannot be chained, or when a far end is not among the selected nodes.
	 */
	public InsertNodeUserSelection validateUserSelection(InsertNodeUserSelection selection,String otsDomain){
		String otnConnIds = "";
		if(selection.getOtsSelected()==null){
			selection.setResponse("FAILED_NO_OTS_INSERT_NODE");
			selection.setStatus("FAILURE");
			return selection;
		}
		else if(null!=otsDomain && !otsDomain.isEmpty()){
			Map<Long,Long> connidsMap = getConnInventoryHelper().getOtnConnectionIdsFromNprIds(selection.getOtsSelected());
			otnConnIds = connidsMap.values().stream().map(Object::toString).collect(Collectors.joining(","));
			logger.debug("conIds - {}",otnConnIds);
		}
		String[] nodes = selection.getNodesSelected().split(",");
		// The raw selection is used when no translation happened or when it produced nothing.
		String[] ots = otnConnIds.isEmpty()? selection.getOtsSelected().split(","):otnConnIds.split(",");
		logger.debug("ots array - {}", ots);
		String fromNe = selection.getFromNode();
		String toNe = selection.getToNode();
		StringBuilder otsInOrder = null;
		ConnectionObject otsConn = null;
		List<ConnectionObject> otsConns = new ArrayList<ConnectionObject>();
		// Loads every selected link up front; each lookup is assumed to return at least one row.
		for(int i=0;i<ots.length;i++){
			ConnectionInventoryResponse resp = getConnInventoryHelper().getNetworkConnections(ots[i]);
			ArrayList<Object> totalConnsFound = (ArrayList<Object>)resp.getItems();
		    ConnectionObject conn = (ConnectionObject) totalConnsFound.get(0);
		    otsConns.add(conn);
		}
		
		// to determine the user selected order of ots
		// we have the from ne and to ne also from user for whole link
		// with this we go ahead and match the ots to one of them based on which
		// match this so that way we get the connection order user has selected
		
		StringBuilder nodesInOrder = new StringBuilder(fromNe);
		String detectedNodeOnOtherEnd = null;
		String otherEndOfPrevOts = null;
		// Example: fromNe "1" with links L1 (a=1, z=5) and L2 (a=9, z=5). Step 0 picks L1, and far
		// end 5 gives "1,5". Step 1 looks from 5, skips L1 because it touches previous node 1, and
		// picks L2, whose far end 9 gives "1,5,9". Then toNe is appended after the loop.
		for(int i=0;i<ots.length;i++){
			if(i==0)//for first otu5, no other end is detected yet, so match it
				//with the user provided fromnode
				detectedNodeOnOtherEnd = fromNe;
			otsConn = findNextOts(detectedNodeOnOtherEnd,null,otsConns,otherEndOfPrevOts);
			if(otsConn==null){
				// if we are coming here, that means no connection has a matching node to selected came
				selection.setResponse("FAILED_OTS_SELECTION");
				selection.setStatus("FAILURE");
				return selection;
			}
			if(otsInOrder!=null)
				otsInOrder.append(",").append(otsConn.getId());
			else
				otsInOrder = new StringBuilder(otsConn.getId());
			//get the other node end of otu5 link after validation
			// 	get the other z side node end of this otu5 link
			if(otsConn.getaNodeId()==Long.parseLong(detectedNodeOnOtherEnd))
			{
				detectedNodeOnOtherEnd = String.valueOf(otsConn.getzNodeId());
				otherEndOfPrevOts = String.valueOf(otsConn.getaNodeId());
				nodesInOrder.append(",").append(detectedNodeOnOtherEnd);
			}
			else if(otsConn.getzNodeId()==Long.parseLong(detectedNodeOnOtherEnd))
			{				
				detectedNodeOnOtherEnd = String.valueOf(otsConn.getaNodeId());	
				otherEndOfPrevOts = String.valueOf(otsConn.getzNodeId());
				nodesInOrder.append(",").append(detectedNodeOnOtherEnd);
			}
			else
			{
				//there is no further otu5 to match in this call
				detectedNodeOnOtherEnd = null;
			}			
			//match detected node with the nodes user selected
			if(detectedNodeOnOtherEnd!=null)
			{
				boolean flag = false;
				// Matching is case-insensitive, and every far end reached, including the last one,
				// must appear in the user's node list.
				for(int j=0;j<nodes.length;j++)
				{
					if(nodes[j].equalsIgnoreCase(detectedNodeOnOtherEnd))
					{
						flag = true;
					}
				}
				if(!flag)
				{
					selection.setResponse("FAILURE_NODES_VALIDATION_INSERT_NODE");
					selection.setStatus("FAILURE");
					return selection;
				}
			}			
		}
		nodesInOrder.append(",").append(toNe);
		selection.setNodesSelected(nodesInOrder.toString());
		if(otsInOrder!=null)
			selection.setOtsSelected(otsInOrder.toString());
		// A response already present on the incoming selection is kept, and SUCCESS is not written
		// over it.
		if(selection.getResponse()==null)
		{
			selection.setResponse("SUCCESS");
			selection.setStatus("SUCCESS");
		}		
		return selection;
	}
	
	/**
	 * Returns the first link in list order that touches neId. Once a previous node is known, links
	 * touching that previous node are skipped, which stops the walk from going back over the link
	 * just used. A non-null portName also requires the A1 or Z1 port name to match. With nothing
	 * found, it returns null.
	 */
	public ConnectionObject findNextOts(String neId,String portName,List<ConnectionObject> otsList,String prevOtsEndPoint){
		for(int i=0;i<otsList.size();i++)
		{
			String otsFromNode = String.valueOf(otsList.get(i).getaNodeId());
			String otsToNode = String.valueOf(otsList.get(i).getzNodeId());
			String otsFromPort = otsList.get(i).getA1PortName();
			String otsToPort = otsList.get(i).getZ1PortName();
			if(otsFromNode.equalsIgnoreCase(neId) || otsToNode.equalsIgnoreCase(neId))
			{
				if(prevOtsEndPoint!=null && (!prevOtsEndPoint.equalsIgnoreCase(otsFromNode))
						&& (!prevOtsEndPoint.equalsIgnoreCase(otsToNode)))
				{//port condition is given, so to match that as well
					if(portName!=null && (otsFromPort.equalsIgnoreCase(portName) || otsToPort.equalsIgnoreCase(portName)))
						return otsList.get(i);
					else if(portName==null)
						//no port provided just take the matching one
						return otsList.get(i);
				}
				else if(prevOtsEndPoint==null)
				{//if previous otu5 end is not detected yet, directly match this node to one of the otu5 connection end
					return otsList.get(i);
				}
			}
		}
		return null;
	}
	/**
	 * Returns the first entry of nodes that equals the link's Z or A node and is not
	 * detectedNodeOnOtherEnd, checking Z before A for each entry. It returns null when none match;
	 * detectedNodeOnOtherEnd must not be null.
	 */
	public String findNextNode(ConnectionObject otsLink,String[] nodes,String detectedNodeOnOtherEnd){
		for(int i=0;i<nodes.length;i++)
		{
			String zNodeId = String.valueOf(otsLink.getzNodeId());
			String aNodeId = String.valueOf(otsLink.getaNodeId());
			if(!detectedNodeOnOtherEnd.equalsIgnoreCase(zNodeId) && zNodeId.equalsIgnoreCase(nodes[i]))
				return nodes[i];
			else if(!detectedNodeOnOtherEnd.equalsIgnoreCase(aNodeId) && aNodeId.equalsIgnoreCase(nodes[i]))
				return nodes[i];
		}
		return null;
	}	
	
	/**
	 * Prefers control-plane clients: if any client in the hierarchy is a GMRE, control-plane or
	 * ASON logical-link connection, only those are returned. Otherwise every client whose display
	 * protection is not unprotected is returned. For example, one GMRE client and two protected
	 * others yields just the GMRE client.
	 */
	public ConnectionInventoryResponse getProtectedConnsForReleaseSwitch(String physicalLinkId){
		ConnectionInventoryResponse response = getConnInventoryHelper().getClientHierarchy(physicalLinkId, null);
		List<ConnectionObject> finalListForCP = new ArrayList<ConnectionObject>();
		List<ConnectionObject> finalListForMP = new ArrayList<ConnectionObject>();
		List<ConnectionObject> respItems = (List<ConnectionObject>)response.getItems();
		for(ConnectionObject obj:respItems){
			if(Wdm_ConnectionCategory.from_str(obj.getCategory())==Wdm_ConnectionCategory.CC_GMRE_CONNECTION
				|| Wdm_ConnectionCategory.from_str(obj.getCategory())==Wdm_ConnectionCategory.CC_CONTROLLED_PLANE
				|| Wdm_ConnectionCategory.from_str(obj.getCategory())==Wdm_ConnectionCategory.CC_ASON_LOGICAL_LINK){
				finalListForCP.add(obj);
			}
			if(Wdm_DisplayProtectionType.from_str(obj.getDisplayProtectionType())!=Wdm_DisplayProtectionType.DPT_UN_PROTECTED
					)
				finalListForMP.add(obj);
		}
		if(!finalListForCP.isEmpty()){
			// Both lists are created as ArrayList, so the casts always succeed.
			response.setItems((ArrayList<ConnectionObject>) finalListForCP);			
		}
		else{			
			response.setItems((ArrayList<ConnectionObject>) finalListForMP);
		}
		return response;
	}
	
	/**
	 * Plain delegation; a null or missing job status comes back exactly as the service returns it.
	 */
	public INwTransfEvent getNwTransfStatusfromConnId(String physicalLinkId,NwTransfType nwTransfType){
		return getOtnInsertNodeService().getNwTransfStatusFromPhysicalLinkId(physicalLinkId, nwTransfType);
	}
	
	public INwTransfEvent getRemoveNodeStatusFromConnId(SortedSet<Integer> physicalLinkIds){
		return getOtnInsertNodeService().getRemoveNodeStatusFromPhysicalLinkIds(physicalLinkIds);
	}
	
	public void getPhyLinkForRemoveNode(Set<String> physicalLinkIds,Map<String, String> otsNcIdNameMapTemp)
	{
		getOtnInsertNodeService().getPhysicalLinkForRemoveNode(physicalLinkIds,otsNcIdNameMapTemp);
	}
	
	/**
	 * "-1" stands for "no job", the same sentinel this class uses for a missing link id.
	 */
	public String getJobIdfromConnId(String physicalLinkId,NwTransfType nwTransfType){
		String jobId = getOtnInsertNodeService().getJobIdfromPhysicalLinkId(physicalLinkId,nwTransfType);
		if(jobId!=null)
			return jobId;
		else
			return "-1";
	}
	
	/**
	 * Same "-1" sentinel as above, for a set of removed links looked up together.
	 */
	public String getRemoveNodeJobIDFromConnId(SortedSet<Integer> physicalLinkIds)
	{
		String jobId = getOtnInsertNodeService().getRemoveNodeJobIdByPhysicalLinkIds(physicalLinkIds);
		if(jobId!=null)
			return jobId;
		else
			return "-1";
	}	
	
	/**
	 * The comma list of node ids becomes a List<Long> under the filter key "nprNodes", next to
	 * "rate". The response created first is replaced by the inventory result.
	 */
	public ConnectionInventoryResponse getPhysicalConnDataForNodeAndRate(String nodeId,String rate){
		ConnectionInventoryResponse response = new ConnectionInventoryResponse();
		List<Long> nprNodes = UsefulUtil.StringToLongList(nodeId,",");
		Map<String, Object> filterParams = new HashMap<String, Object>();
		filterParams.put("nprNodes", nprNodes);
		filterParams.put("rate", rate);
		response = getConnInventoryHelper().getPhysicalLinks(filterParams);
		return response;
	}
	
	/**
	 * Returns true exactly when no network connection with this name is found.
	 */
	public boolean isInvalidConnection(String name)
	{
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		NetworkConnection conn = util.getNetworkConnectionsByName(name, logger);
		if(conn==null)
			return true;
		else
			return false;
	}
	
	public boolean isProceedConfirmationDone(String jobId)
	{
		// A client-side "undefined" job id is treated like a missing one and answers false without
		// calling the service.
		if(jobId==null || jobId.equalsIgnoreCase("undefined"))
			return false;
		return getOtnInsertNodeService().isProceedConfirmationDone(jobId);
	}
}
