/*
 * Checks connection management requests against the caller's NAD context. extractData takes the
 * first argument out of an array, and validatePost passes the connection id or ids to NADMgmt as
 * text.
 */
package com.belvevan.oms1350.wdm.nad.validator;

import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Validates connection management operations (otnnetworkconnection) against the user's NAD context.
 */
@Component("nadConnectionPostValidator")
public class NadConnectionPostValidator implements NadPostProcessor {
	private static final Logger LOG = LoggerFactory.getLogger("all.services.log");
	

	@Autowired
    @Qualifier("otnNadMgmt")
    private NADMgmt nadMgmt;


	@Override
	public Object extractData(Object input) {
		// Only the first element is used; an empty array is returned as it is.
		if(input instanceof Object[]) {
			Object[] objArray = (Object[]) input;
			if(objArray.length> 0) {
				LOG.debug("{}",objArray[0]);
				return objArray[0];
			}
		} 
		return input;
	}

	@Override
	public boolean validatePost(Object connectionIds, Object additionalInfo) {
		// Defaults to allowed, so a blank or non-positive id, or a blank NAD context, lets the
		// operation through without a NADMgmt call.
		boolean isOperAllowed = true;
		
		if (LOG.isDebugEnabled()) LOG.debug("Connection ID :: {}", connectionIds);
		 
		// A String counts when it is not blank; any other value is treated as a Long and must be
		// above zero. For example, 42L passes and becomes "42", while 0L is allowed without a
		// check.
		if( connectionIds instanceof String ? StringUtils.isNotBlank((String)connectionIds) : (connectionIds != null && (Long)connectionIds > 0) ) {
			
			if(!(connectionIds instanceof String)) {
				connectionIds = Long.toString((Long)connectionIds);
			}
			
		    String userNadContext = NADContextHolder.getNadContext();
			if(connectionIds != null  && StringUtils.isNotBlank(userNadContext)) {
				 isOperAllowed = nadMgmt.isConnMgmtOpeartionValidForGivenNAD((String)connectionIds, userNadContext, additionalInfo);
			}
		}
		
		return isOperAllowed;
	}


	
}
