package com.belvevan.oms1350.wdm.nad.validator;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nokia.oms1350.otn.ason.nml.entities.Trail;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Validator for checking NAD ownership of ASON trails.
 * 
 * It:
 * - Determines the type of operation (modify trail, move traffic, modify constraints, etc.)
 * - Extracts trail information from arguments or database
 * - Validates if the current NAD context allows operations on the specified trail(s)
 */
@Component("nadAsonTrailPostValidator")
public class NadAsonTrailPostValidator implements NadPostProcessor {
    
    private static final Logger LOG = LoggerFactory.getLogger(NadAsonTrailPostValidator.class);
    
    // JSON keys
    private static final String TAG_KEY = "Tag";
    private static final String TRAIL_IDS_KEY = "trailIds";
    private static final String NAD_CONTEXT_KEY = "nadContext";
    private static final String ID_TRAIL_KEY = "idTrail";
    private static final String TRAIL_ID_KEY = "trailId";
    
    // Command and operation names
    private static final String COMMAND_ALL_SNCS = "WEBAPP_F_POP_SetAttrRestAllSNCs";
    private static final String COMMAND_BULK_SNCS = "WEBAPP_F_POP_SetAttrRestBulk";
    private static final String COMMAND_TRAIL = "COMMAND_TRAIL";
    private static final String MOVE_TRAFFIC = "MOVE_TRAFFIC";
    private static final String MODIFY_CONSTRAINTS = "MODIFY_CONSTRAINTS";
    private static final String MODIFY_TRAIL = "MODIFY_TRAIL";
    
    @Autowired
    @Qualifier("otnNadMgmt")
    private NADMgmt nadMgmt;

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Returns the input unchanged.
     */
    @Override
    public Object extractData(Object input) {
        return input;
    }

    /**
     * Validates whether the current NAD context allows operations on the specified trail(s).
     * 
     * @param inputData The trail or trail IDs to validate
     * @param additionalInfo Additional information about the operation
     * @return true if the operation is allowed, false otherwise
     */
    @Override
    public boolean validatePost(Object inputData, Object additionalInfo) {
        String userNadContext = NADContextHolder.getNadContext();
        List<String> trailUserlabelListForNotValidNad = new ArrayList<String>();
        
        // Validate the additionalInfo parameter
        if (additionalInfo == null) {
        	LOG.error("Additional info is null");
            return false;
        }
        
        // The cast assumes a String array, and addInfo[1] is read below, so it needs at least two
        // elements. Element 1 holds the operation type.
        String[] addInfo = (String[]) additionalInfo;// is not null
            
        // This is the first array element that is not an HttpSession, or the input itself when it
        // is not an array.
        Object input = extractInputData(inputData);
        
        // Allow operation if no valid NAD context is set
        boolean isNadContextValid = isValidNadContext(userNadContext);
        // A null context, or a holder whose has-been-set flag is true, skips every check and
        // allows the operation.
        if (!isNadContextValid) {
        	LOG.debug("No valid NAD context set, allowing operation by default");
            return true;
        }
        
        LOG.debug("NadAsonTrailPostValidator, userNadContext: {}", userNadContext);
        LOG.debug("NadAsonTrailPostValidator, operation type: {}", addInfo[1]);

        // Handle different operation types
        if (MODIFY_TRAIL.equals(addInfo[1])) {
            // MODIFY_TRAIL is checked first and gets the raw inputData, not the extracted element.
            // This lets it write the rewritten JSON back into the caller's argument array.
            return handleModifyTrailOperation(inputData, userNadContext, addInfo, trailUserlabelListForNotValidNad);
        }

        // Check if input contains numeric trail IDs (single or comma-separated)
        if (input instanceof String && isTrailIdList((String) input)) {
            // Only a string like "12" or "12, 34" reaches the per-trail checks. Any other shape
            // falls through to the default allow.
            return handleNumericTrailIdsOperation((String) input, userNadContext, addInfo, trailUserlabelListForNotValidNad);
        }
        
        // For unhandled operation types, default to allowing the operation
        LOG.debug("No specific validation path matched, using default permission");
        // Unmatched inputs are allowed, not denied.
        return true;
    }

    /**
     * Handles validation for trail modification operations that may affect NAD ownership.
     */
    private boolean handleModifyTrailOperation(Object input, String userNadContext, String[] addInfo, 
                                              List<String> trailUserlabelListForNotValidNad) {
        // The original reference is kept so updateInputData can replace the element in the same
        // array the caller holds.
        Object argData = input;
        input = extractInputData(input);
        if (!(input instanceof String)) {
        	LOG.error("Input for MODIFY_TRAIL is not a string");
            return false;
        }
        
        String jsonInput = (String) input;
        JsonNode rootNode = getJsonNode(jsonInput);
        if (rootNode == null) {
        	LOG.error("Failed to parse JSON for MODIFY_TRAIL operation");
            return false;
        }
        
        String command = extractCommand(rootNode);
        
        // Add NAD context to the JSON
        ((ObjectNode) rootNode).put(NAD_CONTEXT_KEY, userNadContext);
        // The nadContext field is added and written back before any command check. The caller's
        // argument is therefore rewritten even when validation later fails. The cast above
        // requires the JSON root to be an object.
        String modifiedInput = rootNode.toString();
        
        // Update input data with modified JSON
        updateInputData(argData, modifiedInput);
        
        // Handle different command types
        if (COMMAND_ALL_SNCS.equalsIgnoreCase(command)) {
            // "All SNCs" checks no single trail. It is allowed as soon as at least one trail
            // matches the context.
            return validateForAllSncs(userNadContext);
        }
        
        if (COMMAND_BULK_SNCS.equalsIgnoreCase(command)) {
            return validateBulkOperation(rootNode, userNadContext, addInfo);
        }
        
        // Handle single trail modification
        Integer trailId = extractSingleTrailId(rootNode);
        // A missing or non-numeric ID denies the operation.
        if (trailId == null) {
        	LOG.error("Failed to extract trail ID from JSON");
            return false;
        }
        
        Trail trail = getTrail(trailId);
        if (trail == null) {
        	LOG.error("Failed to find trail with ID: {}", trailId);
            return false;
        }
        
        LOG.debug("NadAsonTrailPostValidator-Modify Trail, trail: ID={}, userLabel={}, nadString={}", 
            trail.getId(), trail.getGuiLabel(), trail.getNadString());
        
        boolean isValid = validateTrail(trail, userNadContext, addInfo);
        if (!isValid) {
        	trailUserlabelListForNotValidNad.add(trail.getGuiLabel());
        	LOG.debug("Trail {} not valid for NAD User {}", trail.getGuiLabel(), userNadContext);
        }
        // The list is empty on entry from validatePost, so this result equals isValid.
        return trailUserlabelListForNotValidNad.isEmpty();
    }
    
    /**
     * Checks whether the input is a single numeric trail ID or a comma-separated list of them.
     */
    private boolean isTrailIdList(String input) {
        if (StringUtils.isBlank(input)) {
            return false;
        }
        // split drops trailing empty parts, so "12," passes. Commons-lang 2 isNumeric accepts an
        // empty string, so "12,,34" also passes. Digits only are accepted (no sign), but
        // "99999999999" passes and overflows int. Both cases are rejected by the parse in
        // handleNumericTrailIdsOperation.
        for (String part : input.split(",")) {
            if (!StringUtils.isNumeric(part.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles validation for operations with numeric trail IDs.
     */
    private boolean handleNumericTrailIdsOperation(Object input, String userNadContext, String[] addInfo,
                                                  List<String> trailUserlabelListForNotValidNad) {
        LOG.debug("NadAsonTrailPostValidator, trailIds: {}", input);
        
        String[] trailIdStrList = ((String) input).split(",");
        List<String> trailIdList = Arrays.asList(trailIdStrList);
        
        // Reached for input "," because split returns an empty array and isTrailIdList's loop
        // never runs.
        if (trailIdList.isEmpty()) {
        	LOG.error("No trail IDs provided for validation");
            return false;
        }

        for (String trailIdStr: trailIdList) {
            Integer trailId;
            try {
                trailId = Integer.parseInt(trailIdStr.trim());
            } catch (NumberFormatException e) {
            	LOG.error("Invalid trail ID format");
                // Catches empty parts and values beyond int range that isTrailIdList let through.
                return false;
            }
            
            // Every ID is looked up whatever the operation type. A missing trail denies even when
            // the operation does not need a NAD check.
            Trail trailObj = getTrail(trailId);
            if (trailObj == null) {
            	LOG.error("Failed to find trail with ID: {}", trailId);
                return false;
            }
            
            LOG.debug("NadAsonTrailPostValidator, trail: ID={}, userLabel={}, nadString={}", 
                trailObj.getId(), trailObj.getGuiLabel(), trailObj.getNadString());
            
            // For these specific operations, we need to check each trail
            if (COMMAND_TRAIL.equals(addInfo[1]) || MOVE_TRAFFIC.equals(addInfo[1]) || 
                MODIFY_CONSTRAINTS.equals(addInfo[1])) {
                
                boolean isValid = validateTrail(trailObj, userNadContext, addInfo);
                if (!isValid) {
                	trailUserlabelListForNotValidNad.add(trailObj.getGuiLabel());
                }
            }
        }
        
        // All failing trails are collected before denying, so the debug line lists every offending
        // label, not just the first.
        if (!trailUserlabelListForNotValidNad.isEmpty()) {
            if (LOG.isDebugEnabled()) {
            	String notValidTrailLabels = String.join(", ", trailUserlabelListForNotValidNad);
            	LOG.debug("The following trails are not valid for NAD User {}: {}", 
            			userNadContext, notValidTrailLabels);
            }
            return false;
        }
        
        return true;
    }
    
    /**
     * Extracts the command from the JSON node.
     */
    private String extractCommand(JsonNode rootNode) {
        if (rootNode.has(TAG_KEY) && rootNode.get(TAG_KEY) != null) {
            // textValue returns null for a non-text Tag. The command then matches neither constant
            // and falls to the single-trail path.
            return rootNode.get(TAG_KEY).textValue();
        }
        return "";
    }
    
    /**
     * Updates input data with the modified JSON string.
     */
    private void updateInputData(Object inputData, String modifiedInput) {
        // This replaces the same element extractInputData read: the first one that is not an
        // HttpSession. A non-array input is left unchanged, so the added nadContext does not reach
        // the caller.
        if (inputData instanceof Object[]) {
            Object[] objArr = ((Object[]) inputData);
            for (int i = 0; i < objArr.length; i++) {
                if (objArr[i] instanceof HttpSession) {
                    continue;
                }
                objArr[i] = modifiedInput;
                break;
            }
        }
    }
    
    /**
     * Validates if the 'All SNCs' operation is allowed for the given NAD context.
     */
    private boolean validateForAllSncs(String userNadContext) {
    	LOG.debug("Validating 'All SNCs' operation against NAD context: {}", userNadContext);
        
        try {
            // Check if there are any trails for this NAD
            List<Trail> trailsInNad = getTrailsForNad(userNadContext);
            
            if (trailsInNad.isEmpty()) {
            	LOG.warn("No trails found belonging to NAD User: {}", userNadContext);
                // This also denies when the context is empty, because getTrailsForNad returns an
                // empty list for it.
                return false; 
            }else {
            	LOG.debug("Found trails in NAD, allowing 'All SNCs' operation");
            }

            return true;
        } catch (Exception e) {
        	LOG.error("Error validating all trails: {}", e.getMessage());
            // Deny the operation in case of errors
            return false;
        }
    }
    
    /**
     * Validates if the bulk operation is allowed for the given NAD context.
     * 
     * @param orderNode JSON node containing the bulk operation details
     * @param userNadContext User's NAD context
     * @param addInfo Additional operation information
     * @return true if bulk operation is allowed for all trails in the selection
     */
    private boolean validateBulkOperation(JsonNode orderNode, String userNadContext, String[] addInfo) {
    	LOG.debug("Validating bulk operation against NAD context: {}", userNadContext);
        
        try {
            if (orderNode.has(TRAIL_IDS_KEY) && orderNode.get(TRAIL_IDS_KEY) != null) {
                // asText also renders a numeric node, so a JSON number like 5 is read as "5".
                String trailIdsStr = orderNode.get(TRAIL_IDS_KEY).asText();
                if (StringUtils.isEmpty(trailIdsStr)) {
                	LOG.error("trailIds is empty");
                    return false;
                }

                String[] trailIdArray = trailIdsStr.split(",");
                // All IDs are parsed before any lookup, so one malformed ID denies without
                // touching the service.
                List<Integer> trailIds = new ArrayList<Integer>();
                
                // Convert string array to integer list
                for (String idStr : trailIdArray) {
                    try {
                        trailIds.add(Integer.parseInt(idStr.trim()));
                    } catch (NumberFormatException e) {
                    	LOG.error("Invalid trail ID format: {}", idStr);
                        return false;
                    }
                }
                
                // Check each trail individually but collect results
                List<String> invalidTrailLabels = new ArrayList<String>();
                for (Integer trailId : trailIds) {
                    Trail trail = getTrail(trailId);
                    if (trail == null) {
                    	LOG.error("Trail not found for ID: {}", trailId);
                        // It doesn't make sense to continue
                        return false;
                    }
                    
                    boolean isValid = validateTrail(trail, userNadContext, addInfo);
                    if (!isValid) {
                    	invalidTrailLabels.add(trail.getGuiLabel());
                    }
                }
                
                if (!invalidTrailLabels.isEmpty()) {
                    if (LOG.isWarnEnabled()) {
                    	String invalidTrails = String.join(", ", invalidTrailLabels);
                    	LOG.warn("The following trails are not valid for NAD User {}: {}", 
                    			userNadContext, invalidTrails);
                    }
                    // All-or-nothing: one trail outside the NAD denies the whole bulk request.
                    return false; // Block the entire operation if any trail is invalid
                }
                
                LOG.debug("All trails in selection are valid for NAD User {}", userNadContext);
                return true;
            }
            
            LOG.error("trailIds field is missing or null");
            return false;
        } catch (Exception e) {
        	LOG.error("Error validating bulk operation: {}", e.getMessage());
            // To be conservative, return false on error
            return false;
        }
    }
    
    /**
     * Extracts a single trail ID from the JSON node.
     *
     */
    private Integer extractSingleTrailId(JsonNode orderNode) {
        if (orderNode.has(ID_TRAIL_KEY)) {
        	try {
				// textValue is null for a JSON number, and Integer.parseInt(null) throws
				// NumberFormatException. Only string values like "5" are accepted, and {"idTrail":
				// 5} yields null.
				return Integer.parseInt(orderNode.get(ID_TRAIL_KEY).textValue());
			} catch (NumberFormatException e) {
				LOG.error("Invalid ID trail format: {}", e.getMessage());
				return null;
			}
        }else if (orderNode.has(TRAIL_ID_KEY)) {
			try {
				return Integer.parseInt(orderNode.get(TRAIL_ID_KEY).textValue());
			} catch (NumberFormatException e) {
				LOG.error("Invalid trail ID format: {}", e.getMessage());
				return null;
			}
        }
        return null;
    }

    /**
     * Extracts relevant input data from the parameter array.
     *
     */
    private Object extractInputData(Object inputData) {
        if (inputData instanceof Object[]) {
            Object[] inputArray = ((Object[])inputData);
            for (Object data : inputArray) {
                if (data instanceof HttpSession) {
                	continue;
                }
                // The first non-session element is returned even if it is null.
                return data;
            }
        }
        return inputData;
    }
    
    /**
     * Checks if a trail is valid for the current NAD context.
     * 
     * @param trail The Trail entity
     * @param userNadContext The current NAD context
     * @param addInfo Additional information from the request
     * @return true if the operation is allowed, false otherwise
     */
    public boolean validateTrail(Trail trail, String userNadContext, String[] addInfo) {
        if (trail == null) {
            return false;
        }
        
        // The ownership decision itself is delegated to nadMgmt, and addInfo is passed through
        // unchanged.
        boolean isValid = nadMgmt.isAsonTrailOperationValidForGivenNAD(trail, userNadContext, addInfo);
        LOG.debug("Trail {} validation result for NAD {}: {}", 
            trail.getGuiLabel(), userNadContext, isValid);
        return isValid;
    }
    
    /**
     * Checks if the provided NAD context is valid for operations.
     * 
     * @param userNadContext The NAD context to check
     * @return true if the context should be validated against, false if validation should be skipped
     */
    public boolean isValidNadContext(String userNadContext) {
        // No NAD context -> skip validation
        if (userNadContext == null) {
            // A return of true means "validate"; false means "skip validation and allow".
            return false;
        }
        
        // Validate only while the holder's "has been set" flag is unset or false
        if (NADContextHolder.getHasBeenSet() == null || 
            NADContextHolder.getHasBeenSet() == Boolean.FALSE) {
            // Checks run only while the has-been-set flag is null or FALSE. A TRUE flag turns
            // validation off.
            return true;
        }
        
        return false;
    }
    
   
    /**
     * Gets all trails belonging to a specific NAD.
     * 
     * @param nadContext The NAD context
     * @return List of Trails belonging to the specified NAD
     */
    private List<Trail> getTrailsForNad(String nadContext) {
    	LOG.debug("Getting trails for NAD context: {}", nadContext);
        
        if (nadContext == null || nadContext.isEmpty()) {
            return new ArrayList<Trail>();
        }
        
        // Loads every trail and filters in memory, so the cost grows with the total trail count.
        List<Trail> allTrails = otnAsonGenericService.get(Trail.class);
        List<Trail> trailsInNad = new ArrayList<Trail>();
        
         // Split the input NAD Context into individual parts
        String[] userNadParts = nadContext.split("\\s+");  // Split by whitespace (handles multiple spaces)
        
        for (Trail trail : allTrails) {
            String trailNadString = trail.getNadString();
            if (trailNadString == null || trailNadString.isEmpty()) {
                continue;
            }
            
            // Check if any part of the input NAD Context matches the trail's NAD string
            for (String userNadPart : userNadParts) {
                // Skip empty parts that might result from consecutive spaces
                if (userNadPart.trim().isEmpty()) {
                    // A leading space makes the whitespace split yield an empty first part.
                    // contains("") would match every trail.
                    continue;
                }
                
                // Check if the trail's NAD string contains this part
                if (trailNadString.contains(userNadPart.trim())) {
                	LOG.debug("Trail ID {} belongs to NAD {} (NAD string: {})", 
                        trail.getId(), nadContext, trailNadString);
                    trailsInNad.add(trail);
                    break;
                }
            }
        }
        
        LOG.debug("Found {} trails for NAD context: {}", trailsInNad.size(), nadContext);
        return trailsInNad;
    }
    
    
    /**
     * Gets an ASON trail by ID.
     *
     */
    public Trail getTrail(Integer trailId) {
        try {
            return otnAsonGenericService.get(Trail.class, trailId);
        } catch (Exception e) {
        	LOG.error("Error getting trail with ID {}: {}", trailId, e.getMessage());
            // Lookup failures become null, which every caller treats as a denial.
            return null;
        }
    }
    
    /**
     * Gets the NAD management component.
     *
     */
    public NADMgmt getNadMgmt() {
        return nadMgmt;
    }
    
    /**
     * Sets the NAD management component.
     * 
     * @param nadMgmt The NADMgmt instance
     */
    public void setNadMgmt(NADMgmt nadMgmt) {
        this.nadMgmt = nadMgmt;
    }

    /**
     * Gets the ASON generic service.
     *
     */
    public GenericService getOtnAsonGenericService() {
        return otnAsonGenericService;
    }
    
    /**
     * Sets the ASON generic service.
     * 
     * @param otnAsonGenericService The ASON generic service
     */
    public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
        this.otnAsonGenericService = otnAsonGenericService;
    }

    /**
     * Parses JSON string into a JsonNode.
     *
     */
    public JsonNode getJsonNode(String form) {
        // This returns null on any parse error, and callers deny on null.
        JsonNode orderNode = null;
        try {
            orderNode = new ObjectMapper().readTree(form);
            orderNode.get(TAG_KEY);
            if (LOG.isDebugEnabled()) {
                LOG.debug("Successfully parsed JSON: {}", StringUtils.abbreviate(form, 100));
            }
        } catch (Exception e) {
        	LOG.error("Error parsing JSON: {}", e.getMessage());
            orderNode = null;
        }
        return orderNode;
    }
}
