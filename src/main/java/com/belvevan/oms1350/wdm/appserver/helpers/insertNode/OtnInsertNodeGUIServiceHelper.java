/*
 * Builds insert-node and remove-node requests for the injected insert-node operation service, runs
 * them, and turns the service's response into a controller response with localized messages. For
 * the actions "proceedInsertNode" and "cpinsertnode", the user's selection is first expanded into
 * a chain of new links: from node, then the comma-separated selected nodes, then the to node,
 * joined by the comma-separated link ids. Any other action name reaches the service with the
 * request unchanged. Both perform methods finish in convertRespToWdmResponse, which sets 12 for a
 * failed status and 11 otherwise. The helper field is only stored and returned.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.cpb.service.CPBNetworkElementServiceHelper;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeOperationIntf;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeReq;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * class is responsible for initiating all client requests to Otn Insert Node framework.
 * 
 */
@Component
public class OtnInsertNodeGUIServiceHelper extends WdmCorbaBeanPropertiesImpl {

    /**
     * Injected by Spring; the setter lets a caller or test put in another implementation.
     */
    @Autowired
    OtnInsertNodeOperationIntf otnInsertNodeService;
	
	CPBNetworkElementServiceHelper helper;
		
	protected static Logger logger = LoggerFactory.getLogger(OtnInsertNodeGUIServiceHelper.class);
	
	
	public CPBNetworkElementServiceHelper getHelper() {
		return helper;
	}

	public void setHelper(CPBNetworkElementServiceHelper helper) {
		this.helper = helper;
	}
	
    public OtnInsertNodeOperationIntf getOtnInsertNodeService() {
        return otnInsertNodeService;
    }

    public void setOtnInsertNodeService(OtnInsertNodeOperationIntf otnInsertNodeService) {
        this.otnInsertNodeService = otnInsertNodeService;
    }

	
    /**
     * invoke executeInsertNodeOperations of OtnInsertNodeOperationIntf framework
     * @param request request from client
     * @param selection nodes and links chosen by the user
     * @return OtnInsertNodeControllerResponse built from the otn insert node framework response
     */
	public OtnInsertNodeControllerResponse performInsertNodeOperation(OtnInsertNodeReq request, InsertNodeUserSelection selection){
		// Starts empty; the service call fills it, and it is then converted for the caller.
		OtnInsertNodeResp resp = new OtnInsertNodeResp();
		InsertNodeNewNodeLinkInfo newNodeLinkInfo = new InsertNodeNewNodeLinkInfo();
		List<InsertNodeNewNodeLinkInfo> list = new ArrayList<InsertNodeNewNodeLinkInfo>();
		// A set, so a link id that appears twice in the selection is kept once among the new
		// physical links, while the list keeps one entry per position.
		Set<Integer> newLinkInfo = new HashSet<Integer>();
	    
		// Case-insensitive match on the action name, so the request must carry a non-null action
		// name.
		if(request.getActionName().equalsIgnoreCase("proceedInsertNode") 
				|| request.getActionName().equalsIgnoreCase("cpinsertnode")){
		String FromNode = selection.getFromNode();
		String nodeslist[] = selection.getNodesSelected().split(",");
		String toNode = selection.getToNode();
	//	takes care of the nodes including FromNode and ToNode
		String nodes[] = new String[100];
		int j =1;
		nodes[0] = FromNode;
		for(int i =1; i<=nodeslist.length; i++)
		{
			//adding nodes to the list
			nodes[j++]= nodeslist[i-1];
		}
		nodes[nodeslist.length+1] = toNode;
		//Now create the list of newLinks
		String[] links = null;
		
		// A null or empty link selection skips the loop, so no new links are set.
		if(selection.getOtsSelected()!=null && selection.getOtsSelected().length()>0)
			links = selection.getOtsSelected().split(",");
		// Link i joins path positions i and i+1. With path [5,7,9,3] and links "21,22,23" this
		// gives 21:5-7, 22:7-9 and 23:9-3. Each link id and node id must parse as an int, or
		// NumberFormatException is thrown.
		for(int i =0; links!=null && i< links.length; i++){
			newNodeLinkInfo = new InsertNodeNewNodeLinkInfo();
			newNodeLinkInfo.physicalLinkId = Integer.parseInt(links[i]);
			newNodeLinkInfo.aNodeId = Integer.parseInt(nodes[i]);
			newNodeLinkInfo.zNodeId = Integer.parseInt(nodes[i+1]);
			newLinkInfo.add(Integer.parseInt(links[i]));
			list.add(newNodeLinkInfo);
		}
		
		// The server connection id is added to the request's own old-physical-links collection.
		request.getOldPhysicalLinks().add(Integer.valueOf(request.getServerConnectionId()));
		
		request.setNewNodeLinkInfo(list);
		request.setNewPhysicalLinks(newLinkInfo);
		
		}
	
		// Reached for every action name; for names outside the insert branch, the request goes
		// through as the caller built it.
		otnInsertNodeService.executeInsertNodeOperations(request, resp);
		
		// The action name is also the prefix of the "_success" or "_failure" message key built
		// during conversion.
		return convertRespToWdmResponse(resp, request.actionName);
	}
	
	
	
	/**
	 * invoke executeRemoveNodeOperations of OtnInsertNodeOperationIntf framework
	 * @param request request from client
	 * @return OtnInsertNodeControllerResponse built from the otn insert node framework response
	 */
	public OtnInsertNodeControllerResponse performRemoveNodeOperation(OtnInsertNodeReq request){
		OtnInsertNodeResp resp = new OtnInsertNodeResp();
		
		// Only these three action names call the service. For any other name, the untouched empty
		// response is converted.
		if(request.getActionName().equalsIgnoreCase("prepareRemoveNode")
				|| request.getActionName().equalsIgnoreCase("rollbackRemoveNode")
				|| request.getActionName().equalsIgnoreCase("cpRemoveNode")){
			otnInsertNodeService.executeRemoveNodeOperations(request, resp);
		}	
		
		return convertRespToWdmResponse(resp, request.actionName);
	}
	
	/**
	 * converts response from otn insert node to appropriate reader, writer understable type
	 *  
	 * @param response response from otn insert node framework
	 * @param actionName name of the performed action
	 * @return the controller response
	 */
	public OtnInsertNodeControllerResponse  convertRespToWdmResponse(OtnInsertNodeResp response, String actionName){
		
		// Job id, connection, response data, status and task id are copied as they are before the
		// message is chosen.
		OtnInsertNodeControllerResponse controllerResp = new OtnInsertNodeControllerResponse();
		
		controllerResp.setJobId(response.getJobId());
		controllerResp.setPysicalConnection(response.getPysicalConnection());
		controllerResp.setRespData(response.getRespData());
		controllerResp.setRespStatus(response.getRespStatus());
		controllerResp.setTaskId(response.getTaskId());

		// Any status other than "OK" or "SUCCESS", in any letter case, counts as a failure and
		// gets code 12. Success gets 11 at the else branch.
		if(!response.getRespStatus().equalsIgnoreCase("OK") && !response.getRespStatus().equalsIgnoreCase("SUCCESS")){
			controllerResp.setResponseStatus(12);
			
		String[]	params = new String[]{};
			OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(actionName+"_failure", params);
			
			// Each response-data entry becomes one message: the key is the message key and the
			// value must be a String[] of its parameters, or the cast throws ClassCastException.
			Map<String,Object> respMap = response.getRespData();
			Iterator<Map.Entry<String,Object>> it = respMap.entrySet().iterator();
			
			while (it.hasNext()) {
			    Map.Entry pair = (Map.Entry)it.next();
	    	    logger.debug("{}={}", pair.getKey(), pair.getValue());
	    	    String msgKey = (String)pair.getKey();
			    String msgParam[] = (String[])pair.getValue();
			    // Entries are taken out of the response's data map one by one, so that map is
			    // empty when the loop ends.
			    it.remove(); // avoids a ConcurrentModificationException
			    err = this.getI18nMessageFactory().otnI18nMessage(msgKey, msgParam);
			    controllerResp.add(err);    
			}
			
		}
		
		else{
			// On success a single message keyed actionName + "_success" with no parameters is
			// added.
			controllerResp.setResponseStatus(11);
			String[]	params = new String[]{};
			OtnI18nMessage respMsg = this.getI18nMessageFactory().otnI18nMessage(actionName+"_success", params);
			controllerResp.add(respMsg);							
		}
		
		
		return controllerResp;
		
	}
	
}
