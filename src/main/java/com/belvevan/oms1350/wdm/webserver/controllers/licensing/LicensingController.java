/*
 * Serves the license inventory over HTTP under /data/otn and /license: reading it, uploading ASLM
 * license info with optional immediate deployment, applying or deleting licenses on cards, syncing
 * with the adaptor, deleting entries and retrieving RMA keys. Each write endpoint creates a
 * WdmOperation, logs user activity on it with status 0 and hands the work to LicensingService. The
 * upload, database-delete and RMA endpoints then record status 1 for success or 2 for failure,
 * plus i18n messages, on that operation through LicenseDetailsUtil. Upload and delete also publish
 * per-license Create, Modify or Delete events.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.licensing;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import com.belvevan.oms1350.ason.common.LicenseDetailsActionResponse;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.wdm.appserver.events.LicenseDetailsEventPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.license.LicenseDetailsUtil;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.nokia.oms1350.otn.entities.LicenseDetails;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsValidation;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Hidden
@Controller("otnLicensingController")
@RequestMapping(value = {"/data/otn", "/license"})
@Tag(name = "/license", description="License inventory details for cards"+
		"Get All License Inventory details"+ 
                "Save License Inventory details for cards" +
		"Apply License for cards" +
		"Remove License for cards")
public class LicensingController {
    // Logging
    private static final Logger logger = LoggerFactory.getLogger(LicensingController.class);
    // Used both as the operation name given to the factory and as the name passed when the RMA
    // result message is set.
    private static final String OP_SHOWRMA = "showRMA";
    @Autowired
    protected NEcacheIf nodeCache;
    
    @Autowired
    @Qualifier("LicensingService")
    private LicensingService licensingService;

    @Autowired
    @Qualifier("licenseDetailsUtil")
    private LicenseDetailsUtil licenseDetailsUtil;
    
    @Autowired
    private WdmOperationFactory operationFactory;

    @Autowired
    private WdmI18nMessageFactory i18nFactory;
    
    @Autowired
    @Qualifier("licenseDetailsEventPublisher")
    LicenseDetailsEventPublisher licenseDetailsEventPublisher;

    @GetMapping(value = "/licenseInventory", produces = APPLICATION_JSON_VALUE)
    @Operation(summary = "Get details of all licenses/cards")
    @ResponseBody
    public List<Map<String, Object>> getLicenseInventory() {
        logger.debug("inside getLicenseInventory\n");
        // Delegates entirely to LicenseDetailsUtil with the node cache; no operation or activity
        // log is created for this read.
        List<Map<String, Object>> retListMap = licenseDetailsUtil.getAllLicenseDetailsMapList(nodeCache); 
        logger.debug("returning license inventory : {}", retListMap);
        return retListMap;
    }
    
    /**
     * Save License Inventory details into OTN DB and optionally apply license info immediately
     * @return updateLicenseInventory validation & action status indicating success or failure
     */
    @Authorizer(actions = "Admin")
    @PostMapping(value = "/inventory", consumes = APPLICATION_JSON_VALUE)
    @Operation(summary = "add details of licenses/cards received, option to apply the license information immediately")
    @ResponseBody
    public  LicenseDetailsActionResponse updateLicenseInventory(@RequestBody Map<String, String> licenseInfoM) {
        logger.debug("Uploaded ASLM info : \n{}", licenseInfoM);
		String operationName = null;
		// Status codes used here: 0 while starting, 1 on success, 2 on failure; the value reaching
		// prepareResponse sets the initial ok flag.
		int actionStatus = 0;
		WdmOperation operation = null;
		LicenseDetailsActionResponse updateLicenseInventoryValue = null;
		
		// Only a deployNow value equal to "true", ignoring case, selects uploadAndApplyLicense;
		// e.g. "TRUE" does, while "yes" or a missing key falls back to uploadLicense.
		if(licenseInfoM.containsKey("deployNow") && licenseInfoM.get("deployNow")
				.equalsIgnoreCase("true")) {
			operationName = "uploadAndApplyLicense";
		} else {
			operationName = "uploadLicense";
		}
		// Stays null if anything throws before updateAndApplyLicense returns, which makes
		// prepareResponse skip all per-license messages.
		Map<LicenseDetailsValidation, List<LicenseDetails>> licenseDetailsMap = null;
		
        try {
        	 operation = operationFactory.createOperation(operationName);
        	 licenseDetailsUtil.setUserActivityLog(operation, actionStatus,
        			 operationName, i18nFactory);
        	 
        	 // Reads the serials in the uploaded licenseInfoStr, then the subset reported as
        	 // existing, then every stored serial; all three are read before updateAndApplyLicense
        	 // runs, so the Modify events below target the serials listed at that earlier point.
        	 List<String> serialNumberList =  licenseDetailsUtil.parseSerialNumberFromASLMLicenseDetails(licenseInfoM.get("licenseInfoStr"));
        	 List<String> existingSerialNumberlist = licenseDetailsUtil.getExistingSerialNumberList(serialNumberList);
        	 List<String> allSerialNumberlist = licenseDetailsUtil.getAllSerialNumbers();
        	 //blank the ASLM licence values that are no longer applicable
        	 licenseDetailsUtil.updateASLMLicenseToBlank(allSerialNumberlist,existingSerialNumberlist);
        	 // Performs the save, and the apply when requested, and returns the per-outcome
        	 // license lists that prepareResponse turns into messages.
        	 licenseDetailsMap = licensingService.updateAndApplyLicense(licenseInfoM,operation);
             // publish events for modify
             publishToChannelForUploadLicense(allSerialNumberlist, "Modify");
             //publish events for create
             List<String> serialNumberListOfNewLicenseDetails = getSerialNumbersOfNewLicenseDetails(existingSerialNumberlist, serialNumberList);
             // Create events go only to parsed serials absent from the existing list, as computed
             // by getSerialNumbersOfNewLicenseDetails.
             publishToChannelForUploadLicense(serialNumberListOfNewLicenseDetails, "Create");
        	 // Reached only when every step above succeeded; any exception sends control to the
        	 // catch, which sets 2.
        	 actionStatus = 1;
      	 } catch (Exception e) {
      		logger.error("Exception caught {}", e);
      		actionStatus = 2;
      	} finally {
      		// Runs on both paths, so a response is always built; after an early failure, operation
      		// or licenseDetailsMap may still be null.
      		updateLicenseInventoryValue = prepareResponse(operation,
      				actionStatus, licenseDetailsMap);
      	}
		return updateLicenseInventoryValue;
    }

	// Builds the HTTP reply and records the outcome on the operation; ok starts as actionStatus ==
	// 1 but is forced false when any license sits under a non-VALID key. For VALID [A],
	// DUPLICATE_SERIAL_NUMBER [B] and INVALID_CARD_TYPE [C], the message params become "A", "B for
	// duplicate serial number" and "C for invalid card type", and the response message joins the
	// non-VALID serials with commas, e.g. "B,C" in the map's iteration order.
	private LicenseDetailsActionResponse prepareResponse(WdmOperation operation, int actionStatus, Map<LicenseDetailsValidation, List<LicenseDetails>> licenseDetailsMap) {

		LicenseDetailsActionResponse licenseDetailsActionResponse = new LicenseDetailsActionResponse();
		StringBuilder responseMessage = new StringBuilder();
		licenseDetailsActionResponse.setOk(actionStatus == 1);
		boolean importLicenseStatus = true;

		// With a null or empty map, nothing is recorded on the operation and only the ok flag is
		// set.
		if (licenseDetailsMap != null && licenseDetailsMap.size() > 0) {
			List<OtnI18nMessage> otnI18nMessageList = new ArrayList<>();
			StringBuilder reasonForFailure = new StringBuilder();

			for (Map.Entry<LicenseDetailsValidation, List<LicenseDetails>> entry : licenseDetailsMap.entrySet()) {
				// Cleared for each key so one key's suffix never leaks into the next; VALID and
				// any other key keep an empty suffix.
				reasonForFailure.delete(0, reasonForFailure.length());
				if (LicenseDetailsValidation.INVALID_CARD_TYPE.equals(entry.getKey())) {
					reasonForFailure.append(" for invalid card type");
				} else if (LicenseDetailsValidation.DUPLICATE_SERIAL_NUMBER.equals(entry.getKey())) {
					reasonForFailure.append(" for duplicate serial number");
				}
				for (LicenseDetails licenseDetail : entry.getValue()) {
					String params[] = new String[1];

					params[0] = licenseDetail.getSerialNumber() + reasonForFailure.toString();
					// Only non-VALID serials feed the response message, each followed by a comma
					// that is trimmed after the loop.
					if (!LicenseDetailsValidation.VALID.equals(entry.getKey())) {
						responseMessage.append(licenseDetail.getSerialNumber()).append(",");
					}
					// Key selection passes 1 for VALID entries and 2 for the rest, regardless of
					// actionStatus.
					String messageKey = licenseDetailsUtil.getMessageKey(operation,
							LicenseDetailsValidation.VALID.equals(entry.getKey()) ? 1
									: 2);

					OtnI18nMessage message = i18nFactory.otnI18nMessage(messageKey, params);
					if (message.getMessageParams() != null && message.getMessageParams().length > 0) {
						logger.debug("Inside updateLicenseInventory param value::{}", message.getMessageParams()[0]);
					} else {
						logger.debug("Inside updateLicenseInventory param value is null");
					}
					logger.debug("Inside updateLicenseInventory message value::{}", message.getMessage());
					otnI18nMessageList.add(message);
				}
			}
			// A non-empty builder means at least one license was rejected; the trailing comma is
			// dropped, and the operation gets status 2 even if the upload itself succeeded.
			if (responseMessage.length() > 0) {
				importLicenseStatus = false;
				licenseDetailsActionResponse.setResponseMessage(
						responseMessage.toString().substring(0, responseMessage.length() - 1));
				licenseDetailsActionResponse.setOk(false);

			}
			licenseDetailsUtil.setResponseStatus(operation,
					importLicenseStatus ? 1 : 2);
			licenseDetailsUtil.setOperationMessage(
					otnI18nMessageList.toArray(new OtnI18nMessage[otnI18nMessageList.size()]), operation);
			logger.debug("Inside updateLicenseInventory licenseDetailsActionResponse::  {}", licenseDetailsActionResponse);
		}
		return licenseDetailsActionResponse;
	}
    
    // Returns the parsed serials missing from the existing list, in their parsed order, using a
    // linear contains check per serial. E.g. parsed [S1, S2, S3] with existing [S2] gives [S1,
    // S3]; a null or empty existing list returns the parsed list object itself rather than a copy.
    private List<String> getSerialNumbersOfNewLicenseDetails(List<String> existingSerialNumberlist, List<String> serialNumberList) {
        List<String> newSerialNumberlist = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(existingSerialNumberlist)) {
            for (String originalSerialNumber : serialNumberList) {
                if (!existingSerialNumberlist.contains(originalSerialNumber)) {
                    newSerialNumberlist.add(originalSerialNumber);
                }
            }
        } else {
            return serialNumberList;
        }
        return newSerialNumberlist;
    }
    
    // Looks up the stored details for the serials, converts them to maps with node-cache data and
    // publishes each map with the given operation label; nothing is published when the lookup
    // returns null or an empty list.
    private void publishToChannelForUploadLicense(List<String> serialNumberList, String operation) {
        List<LicenseDetails> licenseDetails = licenseDetailsUtil.getLicenseDetailsBySerialNumber(serialNumberList);
        List<Map<String, Object>> retListMap = null;
        if (CollectionUtils.isNotEmpty(licenseDetails)) {
            retListMap = licenseDetailsUtil.getAllLicenseDetailsMap(licenseDetails, nodeCache);
            for (Map<String, Object> retMap : retListMap) {
                licenseDetailsUtil.publishToChannel(retMap, operation, licenseDetailsEventPublisher);
            }
        }
    }

    /**
     * Applies or deletes the license on the given cards.
     */
    @Authorizer(actions = "Admin")
    @PutMapping(value = "/inventory", consumes = APPLICATION_JSON_VALUE)
    @Operation(summary = "apply or delete the license on the cards")
    @ResponseBody
    public  void applyOrDeleteLicense(@RequestBody LicenseOperation licenseOpInfo) {
        // The request's opName names both the created operation and the action LicensingService
        // performs; there is no try block, so exceptions propagate to Spring, and this method sets
        // no result status itself.
        int actionStatus = 0;
        WdmOperation operation = null;
        operation = operationFactory.createOperation(licenseOpInfo.getOpName());
        licenseDetailsUtil.setUserActivityLog(operation, actionStatus, 
                licenseOpInfo.getOpName(), i18nFactory);
        licensingService.applyOrDeleteLicense(licenseOpInfo.getLicenseSerialsList(), licenseOpInfo.getOpName(), operation);
        
    }

    /**
     * Syncs License Inventory in OTN with Adaptor DB info
     */
    @Authorizer(actions = "Admin")
    @PutMapping(value = "/sync", consumes = APPLICATION_JSON_VALUE)
    @Operation(summary="syncs License Inventory in OTN with Adaptor DB info")
    @ResponseBody
    public  void syncInventoryWithAdaptor(@RequestBody List<String> li) {
        int actionStatus = 0;
        WdmOperation operation = null;
        // Uses the same start sequence as the other write endpoints, with the fixed name
        // syncInventory; the whole sync is delegated, and with no try block any failure propagates
        // to the caller.
        operation = operationFactory.createOperation("syncInventory");
        licenseDetailsUtil.setUserActivityLog(operation, actionStatus, 
                "syncInventory", i18nFactory);
        licensingService.syncLicenseInventory(operation);

    }

    /**
     * Deletes entry for given asLicense SerialNumber from License Inventory DB
     * @return none
     */
    @Authorizer(actions = "Admin")
    @PutMapping(value = "/dbdelete", consumes = APPLICATION_JSON_VALUE)
    @Operation(summary="Deletes License Key from  License Inventory DB ")
    @ResponseBody
    public  void deleteFromInventory(@RequestBody List<String> li) {
        // Deletes the given serials through LicensingService and publishes a Delete event for each
        // removed license; the finally block then records the status and one message per removed
        // license.
        int actionStatus = 0;
        WdmOperation operation = null;
        List<LicenseDetails> toDeleteList = null;
        try{
            operation = operationFactory.createOperation("deleteLicenseFromInventory");
            licenseDetailsUtil.setUserActivityLog(operation, actionStatus, 
                    "deleteLicenseFromInventory", i18nFactory);
            Map<String, List<LicenseDetails>> licenseDetailsUpdateOrDeleteMap = licensingService
                    .deleteFromInventory(li);
            // Only the deleteLicenseDetails entry of the returned map is used; a missing key
            // yields null, which skips both publishing and messages.
            toDeleteList = licenseDetailsUpdateOrDeleteMap
                    .get("deleteLicenseDetails");
            if (CollectionUtils.isNotEmpty(toDeleteList)) {
                List<Map<String, Object>> retDeleteListMap = licenseDetailsUtil
                        .getAllLicenseDetailsMap(toDeleteList, nodeCache);
                for (Map<String, Object> retMap : retDeleteListMap) {
                    licenseDetailsUtil.publishToChannel(retMap,
                            "Delete", licenseDetailsEventPublisher);
                }
            }
            actionStatus=1;
       }catch(Exception e){
           actionStatus=2;
           logger.error("caught exception :: {}",e);
       }finally{
           // Runs on success and failure alike; if the exception came before toDeleteList was set,
           // an empty message array is still recorded along with status 2.
           List<OtnI18nMessage> otnI18nMessageList = new ArrayList<>();
           if (toDeleteList != null) {
               for (LicenseDetails licenseDetail : toDeleteList) {
                    String params[]=new String[1];
                    params[0]=licenseDetail.getSerialNumber();
                    // The key follows actionStatus, so a failure while publishing still produces
                    // one failure message per license the service returned.
                    String messageKey =licenseDetailsUtil.
                            getMessageKey(operation,actionStatus);
                    OtnI18nMessage message = 
                            i18nFactory.otnI18nMessage(messageKey, params);
                    if (message.getMessageParams() != null
                            && message.getMessageParams().length > 0) {
                        logger.debug("Inside updateLicenseInventory param value::{}",
                                message.getMessageParams()[0]);
                    } else {
                        logger.debug("Inside updateLicenseInventory param value is null");
                    }
                    logger.debug("Inside updateLicenseInventory "
                            + "message value::{}", message.getMessage());
                    otnI18nMessageList.add(message);
               }
           }
           licenseDetailsUtil.setResponseStatus(operation, actionStatus);
           licenseDetailsUtil.setOperationMessage(otnI18nMessageList.toArray(new OtnI18nMessage[otnI18nMessageList.size()]), operation);
       }        
        
    }

    /**
     * Retrieves the RMA key for the card(s).
     *
     * @param li handle to License Inventory
     * @return the RMA Key for the selected license(s).
     */
    @Authorizer(actions = "Admin")
    @PostMapping(value = "/rma", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    @Operation(summary = "Retrieves the RMA key for the card(s)")
    @ResponseBody
    public LicenseDetailsActionResponse retrieveRMA(@RequestBody List<String> li) {
        int actionStatus = 0;
        WdmOperation operation = null;
        LicenseDetailsActionResponse licenseDetailsActionResponse = new LicenseDetailsActionResponse();
        try {
            operation = operationFactory.createOperation(OP_SHOWRMA);
            licenseDetailsUtil.setUserActivityLog(operation, actionStatus,
                    OP_SHOWRMA, i18nFactory);
            // The service result becomes responseObj, which carries the RMA keys back to the
            // client.
            licenseDetailsActionResponse.setResponseObj(licensingService.retrieveRMA(li));
            actionStatus = 1;
        } catch (Exception e) {
            actionStatus = 2;
            // On failure the exception's message becomes the response message and responseObj
            // stays unset; the status and operation message below are written in both cases.
            licenseDetailsActionResponse.setResponseMessage(e.getMessage());
        }
		licenseDetailsActionResponse.setOk(actionStatus == 1);

        licenseDetailsUtil.setResponseStatus(operation, actionStatus);
        // Unlike the other endpoints, this uses an overload that takes the status and OP_SHOWRMA
        // rather than a prebuilt message array.
        licenseDetailsUtil.setOperationMessage(operation, actionStatus,
                OP_SHOWRMA, i18nFactory);
        return licenseDetailsActionResponse;

    }

}
