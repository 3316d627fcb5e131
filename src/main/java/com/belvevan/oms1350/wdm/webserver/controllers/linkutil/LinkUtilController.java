/*
 * Serves the link-utilization REST endpoints under /data/otn. Each handler logs, calls the
 * injected LinkUtilizationService and wraps the result in a ResponseEntity. Two GET handlers list
 * profiles and differ only in the boolean they pass to getAllLinkUtilizationProfiles, and a third
 * GET fetches one profile by its path id. Three PUT handlers update profiles; they catch any
 * exception from the service and report it inside a LinkUtilOperationResponse with HTTP 200, not
 * through the status code. A last GET returns dashboard report rows and picks the service call
 * from the connType path segment.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.linkutil;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.linkUtil.services.LinkUtilizationService;
import com.nokia.nfmt.linkutil.LinkUtilOperationResponse;
import com.nokia.nfmt.linkutil.LinkUtilizationProfileDTO;
import com.nokia.nfmt.linkutil.LinkUtilizationReport;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("otnLinkUtilController")
@RequestMapping({"/data/otn", "/data/otn/"})
@Tag(name = "Optical Transport Network", description = "Link Utilization Profiles - Get All Profiles"
        + "update threshold for a Profile")
public class LinkUtilController {

	private static final Logger logger = LoggerFactory.getLogger(LinkUtilController.class);

	// Spring injects this field with the bean named LinkUtilizationService. Every handler uses it
	// without a null check, so requests only work once injection has taken place.
	@Autowired
	@Qualifier("LinkUtilizationService")
	private LinkUtilizationService linkUtilizationService;

	/**
	 * get all system and user defined Link Utilization Profiles.
	 *
	 * @return Response: @ResponseObject: List of @LinkUtilizationProfileDTO
	 */

	@Authorizer(actions = { "dashboards_link_utilization" })
	@GetMapping(value = "/linkUtilProfile", produces = "application/json")
	@Operation(summary = "Get details of all LinkUtilization Profiles", description = "This API is "
			+ "used to retrieve details of all LinkUtilization Profiles", tags = { "Optical Transport Network" })
	@ApiResponses(value = {
			@ApiResponse(responseCode = "200", description = "LinkUtilization Profiles retrieved successfully") })
	@ResponseBody
	public ResponseEntity<List<LinkUtilizationProfileDTO>> getLinkUtilProfiles() {
		logger.debug("inside getLinkUtilProfiles\n");
		// Passing false here and true in getLinkUtilProfilesForDeploy is the only difference
		// between the two list handlers; the service decides which profiles each flag includes.
		// The list goes back unchanged with status 200, so an empty list becomes an empty JSON
		// array.
		List<LinkUtilizationProfileDTO> retListMap = linkUtilizationService.getAllLinkUtilizationProfiles(false);
		logger.debug("returning link utilization profiles inventory : {}", retListMap);

		return new ResponseEntity<List<LinkUtilizationProfileDTO>>(retListMap, HttpStatus.OK);
	}

	/**
	 * get all Link Utilization Profiles, including 'None'.
	 *
	 * @return Response: @ResponseObject: List of @LinkUtilizationProfileDTO
	 */

	@Hidden
	@GetMapping(value = "/linkUtilProfileForDeploy", produces = "application/json")
	@Operation(summary = "Get details of all LinkUtilization Profiles including 'None'")
	@ResponseBody

	public ResponseEntity<List<LinkUtilizationProfileDTO>> getLinkUtilProfilesForDeploy() {
		logger.debug("inside getLinkUtilProfilesForDeploy\n");
		// This is the same service call as getLinkUtilProfiles, but with the flag set to true.
		List<LinkUtilizationProfileDTO> retListMap = linkUtilizationService.getAllLinkUtilizationProfiles(true);
		logger.debug("returning link utilization profiles inventory : {}", retListMap);

		return new ResponseEntity<List<LinkUtilizationProfileDTO>>(retListMap, HttpStatus.OK);
	}
	
	/*
	 * Get Link Utilization for profileId
	 * 
	 * @return Response: @ResponseObject: LinkUtilizationProfileDTO
	 */
	@Hidden
	@GetMapping(value = "/linkUtilProfile/{profileId}", produces = "application/json")
	@Operation(summary = "Get details of LinkUtilization Profile")
	@ResponseBody
	public ResponseEntity<LinkUtilizationProfileDTO> getLinkUtilProfileById(@PathVariable int profileId) {
		logger.debug("inside getLinkUtilProfileById\n");
		// The status is 200 whatever comes back; if the service returns null, Spring sends the 200
		// with no body.
		LinkUtilizationProfileDTO lup = linkUtilizationService.getLinkUtilizationProfileById(profileId);
		logger.debug("returning link utilization profile : {}", lup);

		return new ResponseEntity<LinkUtilizationProfileDTO>(lup, HttpStatus.OK);
	}
	
    @Authorizer(actions = { "dashboards_link_utilization" })
	@PutMapping(value = "/linkUtilProfile/{profileId}", consumes = "application/json")
	@Operation(summary = "Modify threshold value of a link utilization profile", 
	description = "This API is used to modify threshold value of a link utilization profile."
			+ "The system defined profiles are low, medium, high and none. User defined profile is "
			+ "custom profile.", tags = { "Optical Transport Network" })
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Modified threshold value of a link "
			+ "utilization profile successfully"), @ApiResponse(responseCode = "400", description = "Bad request"), @ApiResponse(responseCode = "500", description = "Internal server error") })
	@ResponseBody
	public ResponseEntity<LinkUtilOperationResponse> updateLinkUtlizationProfile(@Parameter(
			description = "'profileId which is used to modify threshold value of a link utilization profile'."
					+ "ProfileId can be obtained from '/data/otn/linkUtilProfile?name={profileName}'", required = true) 
	@RequestBody LinkUtilizationProfileDTO linkUtilProfile,	@PathVariable  int profileId){
       logger.debug("update LinkUtlizationProfile threshold:{}, id:{}", linkUtilProfile, profileId);
       LinkUtilOperationResponse resp=null;
		// Any exception from setId or the service becomes a failed LinkUtilOperationResponse
		// carrying the exception message, which may be null. The status stays 200 in both
		// outcomes, so clients must read the success flag in the body.
		try
		{
		  // The path id overwrites any id the request body carried, so a body with id 7 sent to
		  // /linkUtilProfile/3 updates profile 3. The deserialized DTO is changed in place before
		  // it reaches the service.
		  linkUtilProfile.setId(profileId);
		  linkUtilizationService.updateLinkUtilizationProfile(linkUtilProfile);
		  // Success is reported as true with an empty message.
		  resp = new LinkUtilOperationResponse(true, "");
		}catch(Exception e)
		{
			logger.error("Exception caught {}", e);
			resp = new LinkUtilOperationResponse(false, e.getMessage());
		}
		
		return new ResponseEntity<>(resp, HttpStatus.OK);
		
    }
	@Authorizer(actions = { "dashboards_link_utilization" })
	@PutMapping(value = "/modify/linkUtilProfile", consumes = "application/json")
	@Operation(summary = "Modify threshold value of a link utilization profile", description = "This API "
			+ "is used to Modify threshold value of a link utilization profile", tags = { "Optical Transport Network" })
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Modified threshold value of a link "
			+ "utilization profile successfully"), @ApiResponse(responseCode = "400", description = "Bad request"), @ApiResponse(responseCode = "500", description = "Internal server error") })
	@ResponseBody
    public ResponseEntity<LinkUtilOperationResponse>updateLinkUtlizationProfile(@RequestBody List<LinkUtilizationProfileDTO> linkUtilProfile){
        logger.debug("update LinkUtlizationProfile threshold:{}, id:{}", linkUtilProfile);
        LinkUtilOperationResponse resp=null;
		// Failure handling is the same as in the single-profile PUT: an exception becomes success
		// false with its message, and the status is still 200.
		try
		{
		  // No id is taken from the path here; the list goes to the service as received, so any
		  // profile ids come only from the request body.
		  linkUtilizationService.updateLinkUtilizationProfileValues(linkUtilProfile);
		  resp = new LinkUtilOperationResponse(true, "");

		}catch(Exception e)
		{
			logger.error("Exception caught {}", e);
			resp = new LinkUtilOperationResponse(false, e.getMessage());
		}
		
		return new ResponseEntity<>(resp, HttpStatus.OK);
		
    }
	@Authorizer(actions = { "dashboards_link_utilization" })
	@PutMapping(value = "/linkUtilProfile", consumes = "application/json")
	@Operation(summary = "Modify threshold value of a link utilization profile", description = "This API "
			+ "is used to Modify threshold value of a link utilization profile", tags = { "Optical Transport Network" })
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Modified threshold value of a link "
			+ "utilization profile successfully"), @ApiResponse(responseCode = "400", description = "Bad request"), @ApiResponse(responseCode = "500", description = "Internal server error") })
	@ResponseBody
    public ResponseEntity<LinkUtilOperationResponse>updateLinkUtlizationProfileValues(@RequestBody List<LinkUtilizationProfileDTO> linkUtilProfile){
        logger.debug("updateLinkUtlizationProfileValues:{}", linkUtilProfile);
        LinkUtilOperationResponse resp=null;
		try
		{
		  // This calls the same service method as the handler at /modify/linkUtilProfile, so the
		  // two URLs act the same for the same list.
		  linkUtilizationService.updateLinkUtilizationProfileValues(linkUtilProfile);
		  resp = new LinkUtilOperationResponse(true, "");

		}catch(Exception e)
		{
			logger.error("Exception caught {}", e);
			resp = new LinkUtilOperationResponse(false, e.getMessage());
		}
		
		return new ResponseEntity<>(resp, HttpStatus.OK);
		
    }
	@Hidden
	@Authorizer(actions = { "dashboards_link_utilization" })
	@GetMapping(value = "/retrieveLinkUtilDataForDashboard/{connType}", produces = "application/json")
	@Operation(summary = "Get details of all LinkUtilization Report")
	@ResponseBody
	public ResponseEntity<List<LinkUtilizationReport>> getLinkUtilDataForPhysicalConnection(
			@PathVariable String connType) {
		logger.debug("inside getLinkUtilProfiles\n");
		List<LinkUtilizationReport> retListMap = null;
		// The comparison is exact and case-sensitive. "physicallink" reads
		// getLinkUtilDashboardPhysicalConnData and "infra" reads getLinkUtilDashboardInfraData, so
		// a value such as "Infra" falls to the else branch.
		if ("physicallink".contentEquals(connType)) {
			retListMap = linkUtilizationService.getLinkUtilDashboardPhysicalConnData();
		} else if ("infra".equals(connType)) {
			retListMap = linkUtilizationService.getLinkUtilDashboardInfraData();
		} else {
			// Any other connType returns 400 with an empty list rather than null, so the client
			// still receives a JSON array.
			return new ResponseEntity<List<LinkUtilizationReport>>(Collections.emptyList(), HttpStatus.BAD_REQUEST);
		}
		logger.debug("returning link utilization profiles inventory : {}", retListMap);
		return new ResponseEntity<List<LinkUtilizationReport>>(retListMap, HttpStatus.OK);
	}
}
