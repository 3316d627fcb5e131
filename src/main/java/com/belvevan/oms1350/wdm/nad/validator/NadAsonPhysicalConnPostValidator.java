/*
 * Decides whether a physical-connection request may go ahead under the caller's NAD context, read
 * from NADContextHolder. validatePost unwraps the request argument, skipping any HttpSession in an
 * argument array. It then picks a branch by the argument's type and by the operation name in the
 * second element of additionalInfo: a comma list of numeric ids, a single Integer id, or a JSON
 * body naming both end nodes. Each looked-up connection or node pair is passed to NADMgmt, refused
 * connection labels are gathered, and any gathered label forces a false result.
 */
package com.belvevan.oms1350.wdm.nad.validator;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.ason.nml.entities.Node;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("nadAsonPhysicalConnPostValidator")
public class NadAsonPhysicalConnPostValidator implements NadPostProcessor {

	@Autowired
	@Qualifier("otnNadMgmt")
	private NADMgmt nadMgmt;
	
	@Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
	
	/**
	 * Hands the input back unchanged; every check happens in validatePost.
	 */
	@Override
	public Object extractData(Object input) {
		return input;
	}

	@Override
	public boolean validatePost(Object inputData, Object additionalInfo) {
		// Starts as allowed, so a request whose type or operation matches no branch is let
		// through.
		boolean isOperAllowed = true;
		Node aNode = null;
		Node zNode = null;
		String[] addInfo = null;
		List<String> connectIdList = null;
		List<String> physicalConnUserlabelListForNotValidNad = new ArrayList<String>();
		String userNadContext = NADContextHolder.getNadContext();
		Object input = inputData;
		// For an array argument, the last element that is not an HttpSession is the one checked;
		// with [session, "12"] that is "12".
		if (inputData instanceof Object[]) {
			for (Object data : (Object[]) inputData) {
				if (data instanceof HttpSession == false)
					input = data;

			}
		}
		
		if(additionalInfo != null){
			addInfo = (String[]) additionalInfo;
		}
		
		// A string such as "3,17" is numeric once its commas are removed, so it always lands here
		// and never reaches the JSON branch below, even when the operation is not
		// COMMAND_PHYSICALCONN.
		if (input instanceof String && StringUtils.isNumeric(StringUtils.remove((String)input, ',')) && 
				(((userNadContext != null && NADContextHolder.getHasBeenSet() == null) ||
						(NADContextHolder.getHasBeenSet() == Boolean.FALSE)))) {
			
			
			if (addInfo!=null && addInfo[1].equals("COMMAND_PHYSICALCONN")) {
				
				String [] connectIdStrList = ((String)input).split(",");
				if(connectIdStrList != null && connectIdStrList.length>0) {
		
					connectIdList = Arrays.asList(connectIdStrList);

					if(connectIdList != null & connectIdList.size()>0 ){
						
						// isOperAllowed keeps only the last id's outcome, but each refusal adds a
						// label, so "3,17" with 3 refused and 17 allowed still ends false.
						for (String connectIdStr : connectIdList) {
							Integer connectId = Integer.parseInt(connectIdStr);
							
							// Ids of zero or less are skipped and count as allowed.
							if(connectId > 0) {	
								PhysicalConn physicalConnObj = otnAsonGenericService.get(PhysicalConn.class,connectId);
								isOperAllowed = nadMgmt.isAsonPhysicalConnOperationValidForGivenNAD(physicalConnObj,userNadContext, addInfo);
								if(isOperAllowed == false){
									physicalConnUserlabelListForNotValidNad.add(physicalConnObj.getGuiLabel());
								}
							}
							
						}
					
					}
				}
			}

			
		}else if (input instanceof Integer
				&& (((userNadContext != null && NADContextHolder.getHasBeenSet() == null) || 
						(NADContextHolder.getHasBeenSet() == Boolean.FALSE)))) {
			// A single id is checked only for modify and delete; other operations keep the default
			// true.
			if (addInfo!=null && (addInfo[1].equals("MODIFY_PHYSICALCONN") || addInfo[1].equals("DELETE_PHYSICALCONN"))) {
				if(((Integer)input) > 0) {	
					Integer connectId = (Integer)input;
					PhysicalConn physicalConnObj = otnAsonGenericService.get(PhysicalConn.class,connectId);
					isOperAllowed = nadMgmt.isAsonPhysicalConnOperationValidForGivenNAD(physicalConnObj,userNadContext, addInfo);
					if(isOperAllowed == false){
						physicalConnUserlabelListForNotValidNad.add(physicalConnObj.getGuiLabel());
					}
				}
			}
		}else if (input instanceof String
				&& (((userNadContext != null && NADContextHolder.getHasBeenSet() == null) || 
						(NADContextHolder.getHasBeenSet() == Boolean.FALSE)))) {
			
			// Yields null for a body that is not valid JSON, which the else branch below refuses.
			JsonNode orderNode = getJsonNode((String)input);
			
			if (addInfo!=null && ((addInfo[1].equals("CREATE_PHYSICALCONN") || addInfo[1].equals("CREATE_PHYSICALCONN_EQM")))) {
				if ((null != orderNode) && orderNode.has("aNode_id")) {
					Integer aNodeId = orderNode.get("aNode_id").intValue();
					aNode = otnAsonGenericService.get(Node.class, aNodeId);
				}
				if ((null != orderNode) && orderNode.has("zNode_id")) {
					Integer zNodeId = orderNode.get("zNode_id").intValue();
					zNode = otnAsonGenericService.get(Node.class, zNodeId);
				}		
				
				if (aNode != null && zNode != null) {
					// The label list is handed to NADMgmt, so any label present after this call
					// also forces false below.
					isOperAllowed = nadMgmt.isAsonPhysicalConnCreateOperationValidForGivenNAD(aNode, zNode, userNadContext, addInfo, physicalConnUserlabelListForNotValidNad);
				} else {
					// refused when the body cannot be read or names a node that is not there; a body
					// that names its nodes by label only (the EQM create) is not checked here
					isOperAllowed = orderNode != null && !orderNode.has("aNode_id") && !orderNode.has("zNode_id");
				}
			}
		}
	
		// Overrides whatever the branches decided.
		if(physicalConnUserlabelListForNotValidNad!= null && physicalConnUserlabelListForNotValidNad.size()>0){
			isOperAllowed = false;
		}
		return isOperAllowed;
	}
	

	/**
	 * Parses with a new ObjectMapper and returns null instead of throwing on any parse failure.
	 */
	private JsonNode  getJsonNode(String form) {
		JsonNode orderNode = null;

		try {
			orderNode = new ObjectMapper().readTree(form);

		} catch (Exception e) {
			orderNode = null;
		}
		return orderNode;
	}	
}
