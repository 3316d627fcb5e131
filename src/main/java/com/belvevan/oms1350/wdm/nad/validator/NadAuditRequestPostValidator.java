/*
 * Decides whether an audit request is allowed for the caller's NAD context. validatePost scans the
 * argument array for a type keyword and for comma-separated id strings. It then sends the ids to
 * the NADMgmt check for that type: network connections are checked as one joined list, while
 * physical connections, nodes and NEs are fetched one by one through the generic service and
 * checked individually. If additional info is absent, no ids are found, the NAD context is blank
 * or the type is not recognised, the result stays false and the request is denied.
 */
package com.belvevan.oms1350.wdm.nad.validator;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.ason.nml.entities.Node;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("nadAuditRequestPostValidator")
public class NadAuditRequestPostValidator implements NadPostProcessor {
	static final Logger log = LoggerFactory.getLogger(NadAuditRequestPostValidator.class);
	
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
	
	@Autowired
    @Qualifier("otnNadMgmt")
    private NADMgmt nadMgmt;
	 
    @Override
	public boolean validatePost(Object inputData, Object additionalInfo) {
		log.debug("NadAuditRequestPostValidator entered : Data: {}, addInfo : {}", inputData, additionalInfo);
		
		// Starts as denied; only one of the matching type branches below can set it to true.
		boolean isOperAllowed = false;
		String[] addInfo = null;
		List<String> ids = new ArrayList<>();
		Class auditObjClass = null;
		
		if(additionalInfo != null) {
			addInfo = (String[])additionalInfo;
			log.debug("AdditionalInfo --> {} ", addInfo[0]);
		}
		
		 // The ids and the type are gathered only from an array argument; any other input leaves
		 // ids empty, so the result stays false.
		 if (inputData instanceof Object[]) {
		        log.debug("Input is still an object Array!");
		        auditObjClass = getNdLoadIds(inputData, ids, auditObjClass);
		 }

		
	    log.debug("Id Value is : {} ,auditObjClass :{} ", ids, auditObjClass);
	    
	    String userNadContext = NADContextHolder.getNadContext();
	    
	    // An absent or blank NAD context denies the request here instead of skipping the check.
	    if (addInfo != null && ids.size() > 0 && StringUtils.isNotBlank(userNadContext)) {
	    	log.debug("Ids are present");
	    	
	    	if(auditObjClass == OtnNetworkconnection.class) {
	    		// The ids are joined back with commas, for example ["3","7"] becomes "3,7", so
	    		// NADMgmt receives the whole list in one call.
	    		isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD(String.join(",", ids), userNadContext, addInfo);
	    	 
	    	}else if(auditObjClass == PhysicalConn.class) {
	    		isOperAllowed = isPhysicalConnValidaForGivenNAD(addInfo, ids, userNadContext);
	    		
	    	}else if(auditObjClass == Node.class) {
	    		isOperAllowed = isNodeValidaForGivenNAD(ids, userNadContext);
	    	
	    	}else if(auditObjClass == Ne.class) {
	    		isOperAllowed = isNeValidaForGivenNAD(ids, userNadContext);
	    	} 
	    	
	    }
	    
	    return isOperAllowed;
	}

	/**
	 * Each String entry is either a type keyword, matched case-insensitively after trimming, or a
	 * comma-separated id list appended to ids; entries of other types are skipped. A later keyword
	 * replaces an earlier one, so {"node", "3,7"} yields Node.class with ids ["3","7"]. The ids
	 * themselves are not trimmed here.
	 */
	private Class getNdLoadIds(Object inputData, List<String> ids, Class auditObjClass) {
		for (Object data : (Object[]) inputData) {
			log.debug("Object Val :{}", data);
		    if(data instanceof String) {
		    	String stringValue = (String) data;
		    	if("otnnetworkconnection".equalsIgnoreCase(stringValue.trim())) {
		    		auditObjClass = OtnNetworkconnection.class;
		    	}else if("physicalconn".equalsIgnoreCase(stringValue.trim())) {
		    		auditObjClass = PhysicalConn.class;
		    		
		    	}else if("node".equalsIgnoreCase(stringValue.trim())) {
		    		auditObjClass = Node.class;
		    		
		    	}else if("ne".equalsIgnoreCase(stringValue.trim())) {
		    		auditObjClass = Ne.class;
		    	}else {
		    		String[] connectIdStrList = stringValue.split(",");
		    		ids.addAll(Arrays.asList(connectIdStrList));
		    	}	
		        
		    }
		}
		return auditObjClass;
	}

	/**
	 * Returns false at the first NE the NADMgmt check rejects. Ids that parse to zero or less are
	 * skipped without a check, so a list holding only such ids returns the initial false.
	 */
	private boolean isNeValidaForGivenNAD(List<String> objIds, String userNadContext) {
		boolean isOperAllowed = false;
		
		for(String string : objIds) {
			Integer neId = Integer.parseInt(string);
	    	if(neId > 0) {
	    		Ne ne = otnAsonGenericService.get(Ne.class, neId);
	    		isOperAllowed = nadMgmt.isNeOperationValidForGivenNAD(ne, userNadContext);
	    		
	    		if(!isOperAllowed) {
	    			return isOperAllowed;
	    		}
	    	}
		}
		
		log.debug("isOperationAllowed for isNeValidaForGivenNAD :: returning with - {}", isOperAllowed);
		return isOperAllowed;
	}

	/**
	 * Applies the same rules as the NE check to nodes: stop at the first rejection, skip
	 * non-positive ids, and return false if nothing was checked.
	 */
	private boolean isNodeValidaForGivenNAD(List<String> objIds, String userNadContext) {
		boolean isOperAllowed = false;
		
		
		for(String string : objIds) {
			Integer nodeId = Integer.parseInt(string);
	    	if(nodeId > 0) {
	    		Node node = otnAsonGenericService.get(Node.class, nodeId);
	    		isOperAllowed = nadMgmt.isNodeOperationValidForGivenNAD(node, userNadContext);
	    		
	    		if(!isOperAllowed) {
	    			return isOperAllowed;
	    		}
	    	}
		}
		
		log.debug("isOperationAllowed for isNodeValidaForGivenNAD :: returning with - {}", isOperAllowed);
		return isOperAllowed;
	}

	/**
	 * Uses the same first-rejection rule, but also passes addInfo so NADMgmt can weigh the
	 * requested operation for each physical connection.
	 */
	private boolean isPhysicalConnValidaForGivenNAD(String[] addInfo, List<String> objIds, String userNadContext) {
		boolean isOperAllowed = false;
		
		for(String string : objIds) {
			Integer connectId = Integer.parseInt(string);
	    	if(connectId > 0) {
	    		PhysicalConn physicalConnObj = otnAsonGenericService.get(PhysicalConn.class, connectId);
	    		isOperAllowed = nadMgmt.isAsonPhysicalConnOperationValidForGivenNAD(physicalConnObj, userNadContext, addInfo);
	    		
	    		if(!isOperAllowed) {
	    			return isOperAllowed;
	    		}
	    	}
		}
		
		log.debug("isOperationAllowed :: returning with - {}", isOperAllowed);
		return isOperAllowed;
	}

	/**
	 * Returns the input unchanged, so validatePost receives the raw argument array.
	 */
	@Override
	public Object extractData(Object input) {
		return input;
	}
	 
}
