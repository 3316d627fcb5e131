/*
 * Exposes REST endpoints under /data/otn/foureye that pass OTDR four-eye review work to the review
 * service and turn its results into response objects. Birth scan requests and review decisions
 * return an OtdrResponse whose message and statusCode are chosen from the number the service
 * reports. Review lookups, by filters or by id, return review DTOs. The injected service is the
 * controller's only field besides the logger, so requests share no state. Each handler wraps its
 * service call in a catch for Exception, so a failure comes back as a response rather than an
 * error thrown out of the method.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.FourEyeReviewResponseDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.ReviewActionDto;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.OtdrRequestOrResponse;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.FourEyeReviewServiceImpl;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletRequest;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST API Controller for Four-Eye Review Management of OTDR birth and base scans.
 *
 * Four-Eye Review Principle:
 * - Requester must be different from approver (separation of duties)
 */

@RestController
@RequestMapping({"/data/otn/foureye", "/data/otn/foureye/"})
@Tag (name="Four Eye Review", description="4-Eye Review Management for OTDR Baseline and Birth Scan")
public class FourEyeReviewControllerImpl {

	private static final Logger log = LoggerFactory.getLogger(FourEyeReviewControllerImpl.class);

	@Autowired
	private final FourEyeReviewServiceImpl fourEyeReviewService;

	// Spring supplies the single service instance here; every endpoint delegates to it.
	public FourEyeReviewControllerImpl(FourEyeReviewServiceImpl fourEyeReviewService) {

		this.fourEyeReviewService = fourEyeReviewService;
	}
	
	// Forwards a birth scan request to the service, which reports how many rows it updated and
	// whether four-eye review is enabled. Zero rows gives 404; otherwise the message depends on
	// the flag. The status code is set only inside the returned body, so the HTTP status itself
	// stays at Spring's default.
	@Hidden
	@PostMapping("/birthscan")
	@ResponseBody
	public OtdrResponse fourEyeBirthScanCreationRequest(@RequestBody final ReviewActionDto reviewAction, final HttpServletRequest request) {
		
		OtdrResponse otdrResponse = new OtdrResponse();
	    // Declared outside the try so the catch can echo the count already read, or 0 if the
	    // failure came earlier.
	    long resMap = 0;
	    
	    try {
	        // Process Birth Scan request (create or update)
	        request.getRemoteUser();
	          Map<String, Object> result = fourEyeReviewService.processBirthScanRequest(reviewAction, request);
	          // The map value is cast to a primitive long. A missing key throws
	          // NullPointerException and an Integer value throws ClassCastException, and both end
	          // in the 500 branch below.
	          resMap = (long) result.get("updatedrows");
	          boolean isFourEyeEnabled = (boolean) result.get("isFourEyeEnabled");

	        // Handle case where scan record not found
	        if (resMap == 0) {
	            otdrResponse.setMessage("OTDR scan record not found for the given job ID and connection ID");
	            otdrResponse.setStatusCode(404);
	            otdrResponse.setResponseObject(resMap);
	        } else {
	            // Handle success
	        	if(isFourEyeEnabled) otdrResponse.setMessage("OTDR birth scan four-eye review request created successfully");
	            else otdrResponse.setMessage("OTDR birth scan updated successfully");
	            otdrResponse.setStatusCode(200);
	            otdrResponse.setResponseObject(resMap);
	        }
	    } catch (Exception e) {
	        // Log error with context
	    	log.error("Unexpected error processing OTDR birth scan -  connId: {}, user: {}", reviewAction.getAssociatedObjectId(), request.getRemoteUser(), e);        
	
	        otdrResponse.setMessage("An unexpected error occurred while processing the request");
	        otdrResponse.setStatusCode(500);
	        otdrResponse.setResponseObject(resMap);
	    }
	
	    return otdrResponse;
	}

	// Builds a filter map from whichever query parameters are present and asks the service for
	// matching reviews. With no parameters the map is empty; each key stored matches its parameter
	// name.
	@Hidden
	@Authorizer (
			actions={"wsad_basic_visualization_otdr_scan"}
			)
	@Operation(
			summary="Get reviews based on status", 
			description="get all  reviews of Foureye")
	@GetMapping(value = "/review/status")
	@ResponseBody
	public ResponseEntity<List<FourEyeReviewResponseDto>> getReviewsBasedOnStatus(
	        @RequestParam(required = false) String reviewStatus,
	        @RequestParam(required = false) String requestTimestamp,
	        @RequestParam(required = false) String lastUpdateTimestamp,
	        @RequestParam(required = false) String associatedObjectType,
	        @RequestParam(required = false) String reviewComment,
	        @RequestParam(required = false) String requesterUser,		     
	        @RequestParam(required = false) String approverUser,
	        @RequestParam(required = false) String guiLabel,
	        @RequestParam(required = false) String objectType       
	        
	    ) {
	
		log.debug("review/status {} {} {} {} {} {} {} {} {}",reviewStatus, requestTimestamp, lastUpdateTimestamp, associatedObjectType, reviewComment, requesterUser, approverUser, guiLabel, objectType);
		Map<String, Object> guiFilterParam = new HashMap<>(); 
		List<FourEyeReviewResponseDto> reviewList = new ArrayList<>();
		
		try {
			log.debug("getReviewsByStatus returns {} " ,reviewStatus);		
			
			
			// Each value is URL-decoded again after Spring has already decoded the query string. A
			// '+' in the value therefore becomes a space, and a '%' not followed by two hex digits
			// throws IllegalArgumentException, which ends in the 404 branch.
			if (requestTimestamp != null && !requestTimestamp.isEmpty()) {
				log.debug("requestTimestamp inside {} {}" , requestTimestamp, URLDecoder.decode(requestTimestamp, StandardCharsets.UTF_8));
				guiFilterParam.put("requestTimestamp", URLDecoder.decode(requestTimestamp, StandardCharsets.UTF_8));
			}
			if (lastUpdateTimestamp != null && !lastUpdateTimestamp.isEmpty()) {
				log.debug("lastUpdateTimestamp inside {} {}" , lastUpdateTimestamp, URLDecoder.decode(lastUpdateTimestamp, StandardCharsets.UTF_8));
				guiFilterParam.put("lastUpdateTimestamp", URLDecoder.decode(lastUpdateTimestamp, StandardCharsets.UTF_8));
			}
			if (associatedObjectType != null && !associatedObjectType.isEmpty()) {
				log.debug("associatedObjectType inside {} {}" , associatedObjectType, URLDecoder.decode(associatedObjectType, StandardCharsets.UTF_8));
				guiFilterParam.put("associatedObjectType", URLDecoder.decode(associatedObjectType, StandardCharsets.UTF_8));
			}
			if (reviewComment != null && !reviewComment.isEmpty()) {
				log.debug("reviewComment inside {} {}" , reviewComment, URLDecoder.decode(reviewComment, StandardCharsets.UTF_8));
				guiFilterParam.put("reviewComment", URLDecoder.decode(reviewComment, StandardCharsets.UTF_8));
			}
			// reviewStatus and approverUser are skipped when they hold only whitespace. The other
			// parameters are skipped only when empty, so for them a value such as " " is passed
			// on. Stored values are never trimmed.
			if(reviewStatus != null && !reviewStatus.trim().isEmpty()){
				log.debug("reviewStatus inside {} " , reviewStatus);
				guiFilterParam.put("reviewStatus", URLDecoder.decode(reviewStatus, StandardCharsets.UTF_8));
			}		
			if (requesterUser != null && !requesterUser.isEmpty()) {
				log.debug("requesterUser inside {} {}" , requesterUser, URLDecoder.decode(requesterUser, StandardCharsets.UTF_8));
				guiFilterParam.put("requesterUser", URLDecoder.decode(requesterUser, StandardCharsets.UTF_8));
			}
			if (approverUser != null && !approverUser.trim().isEmpty()) {
				log.debug("approverUser inside {} {}" , approverUser, URLDecoder.decode(approverUser, StandardCharsets.UTF_8));
				guiFilterParam.put("approverUser", URLDecoder.decode(approverUser, StandardCharsets.UTF_8));
			}
			if (guiLabel != null && !guiLabel.isEmpty()) {
				log.debug("guiLabel inside {} {}" , guiLabel, URLDecoder.decode(guiLabel, StandardCharsets.UTF_8));
				guiFilterParam.put("guiLabel", URLDecoder.decode(guiLabel, StandardCharsets.UTF_8));
			}
			if (objectType != null && !objectType.isEmpty()) {
				log.debug("objectType inside {} {}" , objectType, URLDecoder.decode(objectType, StandardCharsets.UTF_8));
				guiFilterParam.put("objectType", URLDecoder.decode(objectType, StandardCharsets.UTF_8));
			}
			log.debug("guiFilterParam{}" , guiFilterParam);
			reviewList = fourEyeReviewService.getReviewsByFilters(guiFilterParam);
		} catch (Exception e) {
			log.error("An unexpected error occurred while processing the request", e);
			// Every failure, decoding errors included, is reported as 404 with an empty body
			// rather than as a server error.
			return ResponseEntity.notFound().build();
		}
		return ResponseEntity.ok(reviewList);
	}

	// Wraps the single review returned by the service in a one-item list with status SUCCESS. On
	// any exception the status is FAILURE and the items are left unset.
	@Hidden
	@Authorizer (
			actions={"wsad_basic_visualization_otdr_scan"}
			)
	@Operation(
			summary="Get reviews based on status", 
			description="get all  reviews of Foureye")
	@GetMapping(value = "/review/status/{id}")
	@ResponseBody
	public OtdrRequestOrResponse getReviewsBasedOnId(@PathVariable long id) {
		
		OtdrRequestOrResponse response = new OtdrRequestOrResponse();
	    try {
	    	log.debug("Fetching review by ID: {}", id);
	        FourEyeReviewResponseDto fourEyeReviewResponseDto = fourEyeReviewService.getReviewById(id);
	        log.debug("Fetching review by returns {} " ,fourEyeReviewResponseDto);
	        response.setStatus("SUCCESS");
	        if(response.getItems() == null)
	        response.setItems(new ArrayList<>());	       
	        response.getItems().add(fourEyeReviewResponseDto);
	        return response;
	    } catch (Exception e) {
	    	log.error( "An unexpected error occurred while processing the request", e);
	        response.setStatus("FAILURE");
	        return response;
	    }
	}
	
	// Records the caller as approver and lets the service apply the decision, whose return value
	// selects the outcome. 0 means not found (404) and -1 means requester and approver are the
	// same user (403). Any other value, including other negatives, is treated as success (200).
	@Hidden
	@Authorizer (
			actions={"four_eye_approval"}
			)
	@Operation(
			summary="Review birth scan", 
			description="Approve or reject birth scan based on review status")
	@PutMapping(value = "/processReview")
	@ResponseBody
	public OtdrResponse processReview(@RequestBody final ReviewActionDto reviewAction, final HttpServletRequest request) {
			
			log.debug(" processReview Controller start");
			OtdrResponse otdrResponse = new OtdrResponse();
		    
		    try {
		    	// The approver is always overwritten with the request's remote user, so an
		    	// approverUser sent in the body is ignored. When the request has no remote user,
		    	// null is stored.
		    	reviewAction.setApproverUser(request.getRemoteUser());
		        int resMap = fourEyeReviewService.processReview(reviewAction, request);
		        log.debug(" processReview Controller result {}" , resMap);
		        // Handle case where scan record not found
		        if (resMap == 0) {
		            otdrResponse.setMessage("OTDR scan record not found connection ID");
		            otdrResponse.setStatusCode(404);
		            otdrResponse.setResponseObject(resMap);
		        } else if (resMap == -1) {
		            // Requester and approver are the same user
		        	otdrResponse.setMessage("Same user can't process the FourEye review");
		            otdrResponse.setStatusCode(403);
		            otdrResponse.setResponseObject(resMap);
		        } else {
		        	otdrResponse.setMessage("OTDR birth/base scan request Processed successfully");
		            otdrResponse.setStatusCode(200);
		            otdrResponse.setResponseObject(resMap);
		        }
		    } catch (Exception e) {
		        log.error("Unexpected error processing OTDR processing Review for -  connId: {}, status: {}",
		                reviewAction.getAssociatedObjectId(), reviewAction.getReviewStatus(), e);
		
		        otdrResponse.setMessage("An unexpected error occurred while processing the review request");
		        otdrResponse.setStatusCode(500);
		        // Unlike the birth scan handler, this one echoes no count on failure: the response
		        // object is null.
		        otdrResponse.setResponseObject(null);
		    }
		
		    return otdrResponse;
			
	}
	
	
	}
