/*
 * Serves two read-only JSON endpoints under /data/common that return the recorded history of a
 * business object. One returns entries within an optional time range and the other returns only
 * the oldest entries. Each handler passes its query parameters to the injected object history
 * service, wraps the returned list in an ObjectHistoryInventoryResponse and answers with HTTP 200.
 * Any exception from parsing or from the service is logged and reported only through the
 * response's error message, so callers must check that field rather than the status code.
 */
package com.nokia.wsnoc.webserver.controllers;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.nokia.wsnoc.objecthistory.ObjectHistoryDTO;
import com.nokia.wsnoc.objecthistory.service.ObjectHistoryService;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("otnObjectHistoryController")
@RequestMapping(value = "/data/common")
@Tag(name = "Optical Transport Network", description = "Object History")
public class ObjectHistoryController {
    
    private static final Logger logger = LoggerFactory.getLogger(ObjectHistoryController.class);
    
    /**
     * Resolved by bean name, so the qualifier, not the type alone, decides which service
     * implementation is used.
     */
    @Autowired
    @Qualifier("otnObjectHistoryService")
    private ObjectHistoryService objectHistoryService;


	/**
	 * All three parameters are optional and are forwarded as received, so null values reach the
	 * service unchanged; how it treats them is up to the service.
	 */
	@Hidden
    @Authorizer(actions={"dashboards_link_utilization"})
    @GetMapping(value = "/objectHistory", produces = "application/json")
    @Operation(summary = "Get ObjectHistory by Id",
                    description = "This API is used to retrieve history of any business object",
                    tags = {"Optical Transport Network"})
    @ApiResponses(@ApiResponse(responseCode = "200", description = "ObjectHistory retrieved successfully"))
    public @ResponseBody ResponseEntity<ObjectHistoryInventoryResponse> getObjectHistory(
                    @RequestParam(value = "objectId", required = false) Long objectId,
                    @RequestParam(value = "objectType", required = false) String objectType,
                    @RequestParam(value = "timeStamp", required = false) String timeStamp) {
        logger.debug("inside getObjectHistory {}, {}, {}", objectId, objectType, timeStamp);
        ObjectHistoryInventoryResponse response = new ObjectHistoryInventoryResponse();
        // Stays null if the service call fails, which is what the final debug line then logs.
        List<ObjectHistoryDTO> retList=null;
		try {
			String fromTimeStamp = null;
			String toTimeStamp = null;
			// The range comes as one string with the start and end separated by a semicolon: "A;B"
			// gives from "A" and to "B". Only the whole string is trimmed, not each part. A value
			// with no semicolon fails on the second index, and the catch below turns that into the
			// error message.
			if (timeStamp != null) {
				String timeStampTokens[] = timeStamp.trim().split(";");
				fromTimeStamp = timeStampTokens[0];
				toTimeStamp = timeStampTokens[1];	
			}

			retList = objectHistoryService.getAllObjectHistoryByIdAndTypeInTimeRange(objectId, objectType,
					fromTimeStamp, toTimeStamp);

			// Left untouched on failure, so the response then carries the default empty list
			// alongside the error message.
			response.setItems(retList);
		} catch (Exception e) {
			logger.error("Unable to fetch object history", e);
			// The exception detail goes only to the log, and the client sees a fixed text.
			response.setErrorMessage("Generic Error");
		}
		logger.debug("returning object history inventory : {}", retList);
		return new ResponseEntity<ObjectHistoryInventoryResponse>(response, HttpStatus.OK);
	}
	
	@Hidden
    @Authorizer(actions={"dashboards_link_utilization"})
    @GetMapping(value = "/objectHistory/timeline/preflight", produces = "application/json")
    @Operation(summary = "Get Oldest ObjectHistory by Id and Type ",
                    description = "This API is used to retrieve oldest history of any business object",
                    tags = {"Optical Transport Network"})
    @ApiResponses(@ApiResponse(responseCode = "200", description = "Oldest ObjectHistory retrieved successfully"))
    public @ResponseBody ResponseEntity<ObjectHistoryInventoryResponse> getOldestObjectHistory(
                    @RequestParam(value = "objectId", required = false) Long objectId,
                    @RequestParam(value = "objectType", required = false) String objectType) {
        logger.debug("inside getOldestObjectHistory {}, {}", objectId, objectType);
        ObjectHistoryInventoryResponse response = new ObjectHistoryInventoryResponse();
        List<ObjectHistoryDTO> retList=null;
		try {

			// Same pattern as the time-range handler but with no parameter parsing; either
			// parameter may be null.
			retList = objectHistoryService.getOldestObjectHistoryByIdAndType(objectId, objectType);
			response.setItems(retList);
		} catch (Exception e) {
			logger.error("Unable to fetch object history", e);
			response.setErrorMessage("Generic Error");
		}

		logger.debug("returning oldest object history inventory : {}", retList);
		return new ResponseEntity<ObjectHistoryInventoryResponse>(response, HttpStatus.OK);
	}
}
