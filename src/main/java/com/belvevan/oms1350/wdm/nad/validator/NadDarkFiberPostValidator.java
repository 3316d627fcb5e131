/*
 * Decides whether dark fiber and physical connection operations may proceed under the caller's NAD
 * scope. validatePost unpacks the input, then branches on its type. An Integer id covers modify,
 * associate and physical association. A List of ids covers delete. JSON text covers create,
 * association, rebaseline and OTDR scans. Each branch gathers the NAD string of the affected
 * element from darkFiberDao, genericService or the end nodes via getNeIdToStore and getNadString,
 * and asks nadMgmt whether the NAD context covers it. The result starts as true, so inputs that
 * match no branch are allowed, while an exception denies.
 */
package com.belvevan.oms1350.wdm.nad.validator;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NEType;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Validate the dark fiber operations from the given NAD.
 *
 */
@Component("nadDarkFiberPostValidator")
public class NadDarkFiberPostValidator implements NadPostProcessor{

    // get the logger for services
    private static final Logger logger = LoggerFactory.getLogger("all.services.log");


    /**
     * Decides from a NAD string and a NAD context whether the operation is allowed.
     */
    @Autowired
    @Qualifier("otnNadMgmt")
    private NADMgmt nadMgmt;

    /**
     * Loads Ason_Ne and PhysicalConn records by label or id.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService genericService;
    /**
     * Loads DarkFiber and DarkFiberView records by id; its lookups can throw DarkFiberException,
     * which each branch turns into a denial.
     */
    @Autowired
    @Qualifier("darkFiberDao")
    private DarkFiberDao darkFiberDao;

    /**
     * Override the postProcessor Method
     *
     * @param Object input arguments, 
     * @return Object data 
     */
	public Object extractData(Object input) {
		// Passes the input back unchanged.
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
    	 // Starts as allowed, so an input type or operation that reaches no branch returns true;
    	 // the outer catch is the path to false for unexpected errors.
    	 boolean isOperAllowed = true;
    	 String[] addInfo = null;
    	 try {
    		 String nadStrings = "";
    		 String userNadContext = NADContextHolder.getNadContext();
    		 Object input = inputData;
    		 // HTTP requests are set aside and the last other element becomes input; nadStrings is
    		 // filled from the session only when the thread has no NAD context, and the OTDR scan
    		 // branches use it.
    		 if (inputData instanceof Object[]) {
    			 Object inputArray[] = (Object[])inputData;
    			 for (Object data : inputArray) {        
    				 if (data instanceof HttpServletRequest) {
                         HttpServletRequest request_r = (HttpServletRequest) data;
                         Boolean nadstatus = StringUtils.isEmpty(userNadContext);
                         if (nadstatus) {
                        	 Object o = request_r.getSession().getAttribute("NadString");
                         	if (o != null && o instanceof String) {
                         		nadStrings = (String)o ;
                         	} 
                         }
                     } else {
    					input = data;
    				 }
    			 }
    		 }
    		 logger.debug("input = {} ", input);
    		 if (additionalInfo != null) {
    			 // Inside the try, so a value of another type makes the method return false.
    			 addInfo = (String[])additionalInfo;
    			 logger.debug("AdditionalInfo  {} ",addInfo[0]);
    		 }

    		 if (input instanceof Integer) {
    			 Integer connectId = ((Integer)input).intValue();
    			 // Same gate as the other branches: a NAD context with the flag unset, or the flag
    			 // FALSE; Boolean.FALSE.equals tolerates a null flag.
    			 if (((userNadContext != null) && (NADContextHolder.getHasBeenSet() == null)) || (Boolean.FALSE.equals(NADContextHolder.getHasBeenSet()))) {
    				 // Ids of zero or below skip every check and leave the result true.
    				 if (addInfo != null && addInfo[0] != null && (addInfo[0].equals("MODIFY_DARKFIBER") || addInfo[0].equals("ASS_DIS_DARKFIBER")) &&  connectId.intValue() > 0) {
    					 DarkFiber darkFiberObj = null;
    					 try {
    						 darkFiberObj = darkFiberDao.getDarkFiberBasedOnId(connectId);
    						 // Each end's NAD string comes from its stored NE id and label; an id
    						 // of 0 gives "unknown".
    						 String aNodeNadString = getNadString(darkFiberObj.getSourceNeId(),darkFiberObj.getaNode());
    						 String zNodeNadString = getNadString(darkFiberObj.getDestNeId(),darkFiberObj.getzNode());
    						 // The two NAD strings are joined with a single space, for example "n1
    						 // unknown", and judged together.
    						 String getNeNads = aNodeNadString + " "+zNodeNadString;
    						 logger.debug("Request Type {}  Nad String  {} userNadContext {}",addInfo[0],getNeNads,userNadContext);
    						 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads, userNadContext);
    					 }catch(DarkFiberException e) {
    						 logger.error("Error = {}",e.getMessage(), e);
    						 isOperAllowed = false;
    					 }
    				 } else if (addInfo != null && addInfo[0] != null && (addInfo[0].equals("ASS_PHYSICAL")) &&  connectId.intValue() > 0) {
    					 // Physical connections carry their own NAD string, so no end-node lookup
    					 // is needed.
    					 PhysicalConn physicalConnObj = genericService.get(PhysicalConn.class, connectId);
    					 String getNeNads = physicalConnObj.getNadString();
    					 logger.debug("Request Type {} Nad String  {} userNadContext {}",addInfo[0],getNeNads,userNadContext);
    					 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads, userNadContext);
    				 }
    			 }
    		 } else if (input instanceof List) {
    			 if (((userNadContext != null) && (NADContextHolder.getHasBeenSet() == null)) || (Boolean.FALSE.equals(NADContextHolder.getHasBeenSet()))) {
    				 // The operation name is compared without a null check here; a null first
    				 // element lands in the outer catch and denies.
    				 if (addInfo != null && addInfo[0].equals("DELETE_DARKFIBER")) {
    					 ArrayList<Integer> dflist = new ArrayList<Integer>();
    					 // Each id is checked in turn, and the loop stops at the first denial; an
    					 // empty list leaves the result true.
    					 dflist = (ArrayList<Integer>)input;
    					 for (Integer connectId : dflist) {
    					 DarkFiber darkFiberObj = null;
    					 try {
    						 darkFiberObj = darkFiberDao.getDarkFiberBasedOnId(connectId);
    						 String aNodeNadString = getNadString(darkFiberObj.getSourceNeId(),darkFiberObj.getaNode());
    						 String zNodeNadString = getNadString(darkFiberObj.getDestNeId(),darkFiberObj.getzNode());
    						 String getNeNads = aNodeNadString + " "+zNodeNadString;
    						 logger.debug("Request Type {}  Nad String  {}  userNadContext {}",addInfo[0],getNeNads,userNadContext);
    						 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads, userNadContext);
    					 }catch(DarkFiberException e) {
    						 logger.error("Error = {}",e.getMessage(), e);
    						 isOperAllowed = false;
    					 }
    					 if (isOperAllowed == false) {
    						 break;
    					 }
    					 }
    				 } 
    			 }
    		 } else if (input instanceof String) {
    			 String id = (String)input;
    			 JsonNode darkFiberNode = null;
    			 darkFiberNode = getJsonNode(id);
    			 if (((userNadContext != null) && (NADContextHolder.getHasBeenSet() == null)) || (Boolean.FALSE.equals(NADContextHolder.getHasBeenSet()))) {
    				 logger.debug("darkFiberNode {} ",darkFiberNode);
    				 if (darkFiberNode != null && addInfo != null && addInfo[0] != null && (addInfo[0].equals("CREATE_DARKFIBER"))) {
    					 String aNodeLabel ="";
    					 String zNodeLabel="";
    					 String sourceNeNad = "";
    					 String destNeNad ="";
    					 JsonNode nodeA = darkFiberNode.get("aNode");
    					 // asText gives the label without JSON quotes; a missing aNode or zNode
    					 // key gives null here and the outer catch denies.
    					 aNodeLabel =  nodeA.asText();
    					 // A label with no match, or one naming a virtual NE, gets id 0, which
    					 // makes its NAD string "unknown".
    					 int aNeIdToStore = getNeIdToStore(aNodeLabel);
    					 sourceNeNad = this.getNadString(aNeIdToStore,aNodeLabel);
    					 JsonNode nodeZ = darkFiberNode.get("zNode");
    					 zNodeLabel  = nodeZ.asText();
    					 int zNeIdToStore = getNeIdToStore(zNodeLabel);
    					 destNeNad = this.getNadString(zNeIdToStore,zNodeLabel);
    					 String getNeNads = sourceNeNad + " "+destNeNad;
    					 if (aNodeLabel != null && zNodeLabel != null) {
    						 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads, userNadContext);
    					 }
    				 } else if (darkFiberNode != null && addInfo != null && addInfo[0] != null && (addInfo[0].equals("ASS_DIS_PHYSICAL"))) {
    					 // Each array element is reduced to its first run of digits by
    					 // parseConnectionId; elements without digits give 0 and are skipped, and
    					 // the loop stops at the first denial.
    					 JsonNode dfId = darkFiberNode.get("phyLinkIds");
    					 if(dfId!= null && dfId.isArray()) {
    						 for(JsonNode id1 : dfId) {
    							 Integer connectId = parseConnectionId(id1.toString());
    							 if (connectId.intValue() > 0) {
    								 PhysicalConn physicalConnObj = genericService.get(PhysicalConn.class, connectId);
    								 String getNeNads = physicalConnObj.getNadString();
    								 logger.debug("Request Type {}  Nad String {} userNadContext {} ",addInfo[0],getNeNads,userNadContext);


    								 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads, userNadContext);
    								 if (isOperAllowed == false) {
    									 break;
    								 }
    							 }
    						 }

    					 } 
    				 } else if (darkFiberNode != null && addInfo != null && addInfo[0] != null && (addInfo[0].equals("ASS_DF"))) {
    					 JsonNode dfId = darkFiberNode.get("darkFiberId");
    					 // Only an integer JSON value is checked; any other type leaves the result
    					 // true.
    					 if (dfId != null && dfId.isInt()) {
    						 String cIds = dfId.toString();	 
    						 Integer connectId = Integer.valueOf(cIds);
    						 DarkFiberView darkFiberObj = null;
    						 try {
    							 darkFiberObj = darkFiberDao.getDarkfiberviewDetailsById(connectId.intValue());
    							 String getNeNads = darkFiberObj.getNadString();
    							 logger.debug("Request Type {}  Nad String {} userNadContext {}",addInfo[0],getNeNads,userNadContext);
    							 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads, userNadContext);
    						 } catch(DarkFiberException e) {
    							 logger.error("Error = {}",e.getMessage(), e);
    							 isOperAllowed = false;
    						 }

    					 }
    				 }  else if (addInfo != null && addInfo[0].equals("DF_REBASELINE")) {
    					 // The whole input text must be an integer id, and it need not have parsed
    					 // as JSON; anything else throws and the outer catch denies.
    					 Integer connectId = Integer.valueOf(id);
    					 DarkFiberView darkFiberObj = null;
    					 try {
    						 darkFiberObj = darkFiberDao.getDarkfiberviewDetailsById(connectId.intValue());
    						 String getNeNads = darkFiberObj.getNadString();
    						 logger.debug("Request Type {}  Nad String {} userNadContext {}",addInfo[0],getNeNads,userNadContext);
    						 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads, userNadContext);
    					 } catch(DarkFiberException e) {
    						 logger.error("error = {}",e.getMessage(), e);
    						 isOperAllowed = false;
    					 }
    				 }
    			 } else {
    				 if (darkFiberNode != null && addInfo != null && addInfo[0] != null) {
    					 if (addInfo[0].equals("DF_OTDR_SCAN")) {
    						 JsonNode dfId = darkFiberNode.get("connectionIds");
    						 if (dfId != null && dfId.isArray()) {
    							 for(JsonNode id1 : dfId) {
    								 String Ids = id1.toString();
    								 // Each element's JSON text must parse as an integer, so an id
    								 // written as a JSON string keeps its quotes, throws and ends
    								 // in a denial; checking stops at the first denial.
    								 Integer connectId = Integer.valueOf(Ids);
    								 DarkFiberView darkFiberObj = null;
    								 try {
    									 darkFiberObj = darkFiberDao.getDarkfiberviewDetailsById(connectId.intValue());
    									 String getNeNads = darkFiberObj.getNadString();
    									 logger.debug("Request Type {}  Nad String {} userNadContext {}",addInfo[0],getNeNads,nadStrings);
    									 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads, nadStrings);
    								 } catch(DarkFiberException e) {
    									 logger.error("Error Message = {}",e.getMessage(), e);
    									 isOperAllowed = false;
    								 }
    								 if (isOperAllowed == false) {
    									 break;
    								 }
    							 }
    						 }
    					 } else if (addInfo[0].equals("PHY_OTDR_SCAN")) {
    						 JsonNode dfId = darkFiberNode.get("physicalConnectionIds");
    						 if (dfId != null && dfId.isArray()) {
    							 for(JsonNode id1 : dfId) {
    								 // As with ASS_DIS_PHYSICAL, ids come from the digits in each
    								 // element's text and non-positive results are skipped.
    								 Integer connectId = parseConnectionId(id1.toString());
    								 if (connectId.intValue() > 0) {
    									 PhysicalConn physicalConnObj = genericService.get(PhysicalConn.class, connectId);
    									 String getNeNads = physicalConnObj.getNadString();
    									 isOperAllowed = nadMgmt.isDarkFiberGivenNAD(getNeNads,nadStrings);
    									 logger.debug("Request Type {}  Nad String {} userNadContext {}",addInfo[0],getNeNads,nadStrings);
    									 if (isOperAllowed == false) {
    										 break;
    									 }
    								 }
    							 }
    						 }
    					 }
    				 }
    			 }
    		 }
    	 } catch(Exception e) {
    		 // Any unchecked failure, such as a bad cast, a null lookup result or a number that
    		 // does not parse, denies the operation.
    		 logger.error("NAD failed with Exception: {}",e.getMessage(), e);
    		 isOperAllowed = false;
    	 }
    	 logger.debug("Returning from NadDarkFiberPostValidator validatePost with operationAllowed? = {}", isOperAllowed);
    	 return isOperAllowed;
    }

    /**
     * Returns the id of the first NE whose GUI label matches, or 0 when there is none or it is a
     * virtual NE.
     */
    private int getNeIdToStore(String neLabel) {
        List<Ason_Ne> asonNEs = genericService.get(Ason_Ne.class, Filter.eq("guiLabel", neLabel));
        Ason_Ne asonNE = null;
        int neId = 0;
        if (asonNEs != null && !asonNEs.isEmpty()) {
            asonNE = asonNEs.get(0);
        }
        if (asonNE != null && !asonNE.getNeType().equals(NEType.NEType_virtualNe)) {
            neId = asonNE.getId();
        }
        return neId;
    }
    
    private String getNadString(int neId, String neLabel) {
    	String nadString = "";
    	// A zero id, as getNeIdToStore gives for no usable NE, yields "unknown"; otherwise the
    	// label is looked up again and the first match's NAD string is returned only if its label
    	// matches exactly, else the empty string. An empty result throws, which validatePost turns
    	// into a denial.
    	if (neId == 0) {
    		nadString = "unknown";
    	} else {
    		List<Ason_Ne> asonNEs = genericService.get(Ason_Ne.class, Filter.eq("guiLabel", neLabel));
    		if (asonNEs.get(0).getGuiLabel().equals(neLabel)) {
    			nadString = asonNEs.get(0).getNadString();
    		}
    	}
     return nadString;
    }

	private JsonNode getJsonNode(String form){
		JsonNode orderNode = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			// Invalid JSON gives null, which skips every JSON-driven branch and so leaves the
			// result true, except DF_REBASELINE, which reads the raw text.
			orderNode = mapper.readTree(form);
		}  catch(Exception e) {
			orderNode = null;
			logger.error("", e);
		}

		return orderNode;
	}


	public GenericService getGenericService() {
		return genericService;
	}


	public void setGenericService(GenericService genericService) {
		this.genericService = genericService;
	}
	
	 public Integer parseConnectionId(String inputString) {
     	// Returns -1 for null or empty text, 0 when the text holds no digit, otherwise the first
     	// run of digits: "\"12\"" gives 12 and "ab" gives 0. A digit run beyond int range throws
     	// NumberFormatException.
     	Integer retValue = -1;
     	if (StringUtils.isNotEmpty(inputString)) {
             Pattern p = Pattern.compile("\\d+");
             Matcher m = p.matcher(inputString);
             if (m.find()) {
                 retValue = Integer.parseInt(m.group());
             } else {
             	retValue = 0;
             }
         }
     	  return retValue;
      }

}
