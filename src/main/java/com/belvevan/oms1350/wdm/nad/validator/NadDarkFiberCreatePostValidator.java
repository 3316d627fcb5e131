/*
 * Decides whether a dark fiber creation request may go ahead under the caller's NAD context.
 * validatePost takes the request body either directly or from an argument array that may also hold
 * the HTTP request. It parses the body as JSON with getJsonNode and looks up each end node's
 * network element by GUI label through genericService. It then hands both labels, their NAD
 * strings and the thread's NAD context to nadMgmt, which gives the verdict. The result defaults to
 * false, so a request that skips every branch or throws is denied.
 */
package com.belvevan.oms1350.wdm.nad.validator;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Validate the dark fiber creation from the given NAD.
 *
 */
@Component("nadDarkFiberCreatePostValidator")
public class NadDarkFiberCreatePostValidator implements NadPostProcessor{

    // get the logger for services
    private static final Logger logger = LoggerFactory.getLogger("all.services.log");


    /**
     * Makes the final allow-or-deny decision from the node labels, their NAD strings and the
     * user's NAD context.
     */
    @Autowired
    @Qualifier("otnNadMgmt")
    private NADMgmt nadMgmt;

    /**
     * Looks up Ason_Ne records by GUI label to find each end node's NAD string.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService genericService;
    /**
     * Override the postProcessor Method
     *
     * @param Object input arguments, 
     * @return Object data 
     */
	public Object extractData(Object input) {
		// Hands the input back unchanged; no extraction is done here.
		return input; 
	}

	
    /**
	 * Perform a validation on the API request based on the NAD
	 *
	 * @param Object inputData , additionalInfo contains the requested operation.
	 * @return Boolean
	 */
	@Override
    public boolean validatePost(Object inputData, Object additionalInfo) {
    	 // Starts as denied, so only a successful call to nadMgmt can permit the operation.
    	 boolean isOperAllowed = false;
    	 String[] addInfo = null;
    	 List<String> darkFiberUserlabelListForNotValidNad = new ArrayList<String>();
    	 String nadStrings = "";
    	 String userNadContext = NADContextHolder.getNadContext();
    	 Object input = inputData;
    	 // Any array element that is not an HTTP request becomes the input, so with several such
    	 // elements the last one wins; for example [request, "{\"aNode\":\"A\"}"] leaves the JSON
    	 // text as input.
    	 if (inputData instanceof Object[]) {
        	Object inputArray[] = (Object[])inputData;
        	for (Object data : inputArray) {        
        		if (data instanceof HttpServletRequest) {
        		    HttpServletRequest request_r = (HttpServletRequest) data;
        		    Boolean nadstatus = StringUtils.isEmpty(userNadContext);
        		    if (nadstatus) {
        		        // The session's NadString attribute is read only when the thread holds no
        		        // NAD context.
        		        Object o = request_r.getSession().getAttribute("NadString");
        		        if (o != null && o instanceof String) {
        		            nadStrings = (String) o;
        		        }
        		    } 
        		} else {
        			input = data;
        		}
        	}
    	}
    	logger.debug("input = {} ", input);
		if (additionalInfo != null) {
			// Only the first element, the operation name, is used; a value that is not a String[]
			// throws here, outside the try.
			addInfo = (String[])additionalInfo;
			logger.debug("AdditionalInfo  {} ",addInfo[0]);
        }

		if (input instanceof String) {
			JsonNode darkFiberNode = getJsonNode((String)input);
			try {
				// Proceeds when a NAD context is set and the has-been-set flag is null, or when
				// the flag is FALSE; the check runs inside the try, so a null flag with no context
				// ends in the catch and the result stays false.
				if (((userNadContext != null) && (NADContextHolder.getHasBeenSet() == null)) || (NADContextHolder.getHasBeenSet().equals(Boolean.FALSE))) {
					logger.debug("darkFiberNode {} ",darkFiberNode);
					if (darkFiberNode != null && addInfo != null && addInfo[0] != null) {
						if ((addInfo[0].equals("CREATE_DARKFIBER"))) {
						     String aNodeLabel ="";
						     String zNodeLabel="";
						     String sourceNeNad = "";
						     String aNode="";
						     String zNode="";
						     String destNeNad ="";
							 if (darkFiberNode.has("aNode")) {							                
								 JsonNode nodeA = darkFiberNode.get("aNode");
								 // toString gives the node's JSON text, so a string value keeps
								 // its quotes; the lookup uses that text, and aNode below is the
								 // same text with quotes removed.
								 aNodeLabel =  nodeA.toString();
								 List<Ason_Ne> asonNEs = genericService.get(Ason_Ne.class, Filter.eq("guiLabel", aNodeLabel));
								 aNode = aNodeLabel.replace("\"", "");
								 // Only the first match counts, and only if its GUI label equals
								 // the unquoted label; otherwise, or with no match, the NAD
								 // becomes "unknown".
								 if (asonNEs.size() >= 1) {
								     if (asonNEs.get(0).getGuiLabel().equals(aNode)) {
								         sourceNeNad = asonNEs.get(0).getNadString();
								     } else {
								         sourceNeNad = "unknown";
								     }
								 } else {
								     sourceNeNad = "unknown";
								 }
							}
							if (darkFiberNode.has("zNode")) {									
							    JsonNode nodeZ = darkFiberNode.get("zNode");
								// Same steps as for the A end: JSON text for the lookup, unquoted
								// text for the comparison and for nadMgmt.
								zNodeLabel  = nodeZ.toString();
								List<Ason_Ne> asonNEs = genericService.get(Ason_Ne.class, Filter.eq("guiLabel", zNodeLabel));
								zNode = zNodeLabel.replace("\"", "");
								if (asonNEs.size() >= 1) {
								     if (asonNEs.get(0).getGuiLabel().equals(zNode)) {
								         destNeNad = asonNEs.get(0).getNadString();
								     } else {
								         destNeNad = "unknown";
								     }
								 } else {
								     destNeNad = "unknown";
								 }
							}
							// When a node key is missing, its label and NAD stay empty strings and
							// are still passed to nadMgmt, along with
							// darkFiberUserlabelListForNotValidNad.
							if (aNodeLabel != null && zNodeLabel != null) {
								isOperAllowed = nadMgmt.isDarkFiberOperationValidForGivenNAD(aNode, sourceNeNad , zNode,
										                                          destNeNad , userNadContext, addInfo, darkFiberUserlabelListForNotValidNad);
							}
						}
					}
				} 
                                                                 
			} catch(Exception e) {
			    // Any failure in lookup or decision leaves isOperAllowed at its value so far,
			    // which is false unless nadMgmt already returned.
			    logger.error("Error = {}",e.getMessage(), e);
			}
		}
		logger.debug("Returning from NadDarkFiberCreatePostValidator validatePost with operationAllowed? = {}", isOperAllowed);
		return isOperAllowed;
    }
	
	private JsonNode getJsonNode(String form){
		JsonNode orderNode = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			// Returns null for text that is not valid JSON, which makes validatePost skip the
			// check and deny.
			orderNode = mapper.readTree(form);
		}  catch(Exception e) {
			orderNode = null;
			logger.error("Error = {}",e.getMessage(), e);
		}
		
		return orderNode;
	}


	public GenericService getGenericService() {
		return genericService;
	}


	public void setGenericService(GenericService genericService) {
		this.genericService = genericService;
	}

}
