/*
 * Turns an MEEventObj into a JSON string describing a Modify event on a Node: convertToJSONMap
 * builds a map with type, targetObj and attributes keys, and transform serializes that map with
 * Jackson. The type entry is Modify in every case, while targetObj and attributes are added only
 * for MEEventObj input. Serialization failures are logged at debug level and give a null result.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NodePublisherTransformer extends GuiEventPublisherTransformer{
    private static final Logger logger = LoggerFactory.getLogger("CometLogger");
    
	@SuppressWarnings("unchecked")
	public Object transform(final Object obj) {
		String jsonEvent = null;
		logger.debug("NodePublisherTransformer: Entered Tranform()");
		Map eventObj = convertToJSONMap(obj);		
        ObjectMapper mapper = new ObjectMapper();
        
		try {
			jsonEvent = mapper.writeValueAsString(eventObj);
			logger.debug(
			    "NodePublisherTransformer: JSON String formed: {}", jsonEvent);
		} catch (Exception e) {
			logger.debug("", e);
		}
		logger.debug("NodePublisherTransformer: Exiting Tranform()");
		// Null here means Jackson failed to serialize the map.
		return jsonEvent;
	}
	
	private Map convertToJSONMap(final Object obj)
	{
		logger.debug("NodePublisherTransformer: Entered convertToJSONMap()");
		 // Capacity 3 matches the three keys type, targetObj and attributes.
		 Map<String, Object> eventData = new HashMap<String, Object>(3);
	     eventData.put("type", "Modify");
	     MEEventObj nv = null;
	     if (obj instanceof MEEventObj) {
		     logger.debug("NodePublisherTransformer: got the object MEEventObj");
	    	 nv = (MEEventObj) obj;      	
		     String OtnNeId = null;
		     String NprNeId = null;		     
		     Map<String,String> data = new HashMap<String,String>(2);
		     try
		     {
		    	 // When info is null, both ids stay null and the attributes map stays empty, yet
		    	 // targetObj is still added below with a null id.
		    	 if(nv.info != null)
		    	 {
		    		 OtnNeId = nv.info.get("OtnNeId");
		    		 NprNeId = nv.info.get("NprNeId");
		    		 data.put("OtnNeId", OtnNeId);
		    		 data.put("NprNeId", NprNeId);
		    	 }
		    
		    	 NodeTargetObject tob = new NodeTargetObject();
		         // The target id is the NprNeId value, while OtnNeId appears only among the
		         // attributes.
		         tob.id = NprNeId;
		         tob.className = "Node";
		         eventData.put("targetObj", tob);
		         eventData.put("attributes", data);
		     }
		     catch(Exception e)
		     {
		    	 logger.debug("", e);
		     }
		     logger.debug("NodePublisherTransformer: Exiting convertToJSONMap()");
		     return eventData;
	     }
	     else
	     {
	    	 logger.debug("NodePublisherTransformer: returning as object is not of type MEEventObj");
		     // Input that is not an MEEventObj still yields a map holding only the Modify type,
		     // and transform serializes that map.
		     return eventData;
	     }
	  
	}
}
