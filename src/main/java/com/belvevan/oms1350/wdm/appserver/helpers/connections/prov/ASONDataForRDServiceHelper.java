/*
 * Turns a JSON array into OchASONTrailObject entries with a Jackson ObjectMapper. Parse failures
 * yield an empty array rather than an exception.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.rest.model.OchASONTrailObject;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ASONDataForRDServiceHelper {
	
	private static final Logger LOG = LoggerFactory.getLogger(ASONDataForRDServiceHelper.class.getName());
	
	
		
	public OchASONTrailObject[] getOchAsonTrailObjectsFromAsonResponse(int sdhConnectionId) {
		new RestClientServiceHelper();
		String jsonString = "";
		OchASONTrailObject[] ochASONObjects = new OchASONTrailObject[0];
		ochASONObjects = getOchASONTrailObjList(jsonString);
		return ochASONObjects;
	}
	
	 /**
	  * On any parse exception it logs the stack trace elements and returns the zero-length array
	  * created above.
	  */
	 public OchASONTrailObject[] getOchASONTrailObjList(String jsonarray){
		 OchASONTrailObject[] ochTrails=new OchASONTrailObject[0];
	        try {
	                     ObjectMapper mapper = new ObjectMapper();
	                     ochTrails = mapper.readValue(jsonarray, OchASONTrailObject[].class);
	        }  catch (Exception exc) {
	        	LOG.error("Exception: {}", (Object) exc.getStackTrace());
	        }	        
	        return ochTrails;
	    }
}
