/*
 * Exposes read-only HTTP GET endpoints under /otn/NBI/topoMgmt that return topological link data
 * as JSON. The list endpoint gathers up to seventeen optional query parameters into a map of
 * trimmed filter values keyed by fixed names. It then hands the path value and that map to the
 * injected OtnNbiTopoMgmtControllerBean. The detail endpoint forwards its two path values straight
 * to the same delegate. The controller keeps no per-request state; its only field is that
 * delegate, which Spring sets once through the qualified setter when the bean is created.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.topoMgmt;

import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/otn/NBI/topoMgmt")
@Tag(name = "Optical Transport Network", description = "Optical Transport Network APIs")

public class OtnNbiTopoMgmtController {
	/**
	 * Used only by getAllTopologicalLinks, for the debug lines that report how long the filter map
	 * took to build and what it holds.
	 */
	static final Logger DEFAULT_LOG = LoggerFactory.
			getLogger(OtnNbiTopoMgmtController.class);
	
	/**
	 * Delegate that performs every lookup; it stays null until the setter below runs, and both
	 * endpoints reach it through the getter.
	 */
	OtnNbiTopoMgmtControllerBean _controllerBean;

	public OtnNbiTopoMgmtControllerBean getOtnNbiTopoMgmtControllerBean() {
		return _controllerBean;
	}

	@Autowired
	@Qualifier("OtnNbiTopoMgmtControllerBean")
	public void setOtnNbiTopoMgmtControllerBean(OtnNbiTopoMgmtControllerBean controllerBean) {
		_controllerBean = controllerBean;
	}

/**
 * Retrieves the topological links, filtered by the given optional request parameters.
 * Parameters that are present are trimmed and passed on as filters.
 * 
 * @param includeInternalLinks 'all' or 'external'
 * @param lastParam not used
 * 
 * @return the topological links as an NbiTopoResponse
 */
	@GetMapping(value = "/TopologicalLinks/{includeInternalLinks}", produces = "application/json")
	@Operation(description="Provides detailed information of all the InternalLinks present in this WS-NOC server (WDM DB)" + " and its attributes like"+
	" 'AendNEname','ZendNEName',' AendTPID','ZendNEID', NCID, NAME etc.", summary="To retrieve all the Internal links",tags = {"Optical Transport Network"})
	@ApiResponses(value = {  
            @ApiResponse(responseCode = "200", description = "Retrieved all the internal links successfully")} )
 	@ResponseBody
	public NbiTopoResponse getAllTopologicalLinks(
			
			@Parameter(description = "'includeInternalLinks' can either take the values as 'all' or 'external' as an input.Allowable values:{all, external}",required=true) @PathVariable String includeInternalLinks, 
			@Parameter(description = "'A1NeName' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "A1NeName", required = false) String a1NeName,
			@Parameter(description = "'Z1NeName' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "Z1NeName", required = false) String z1NeName,
			@Parameter(description = "'A1TpDisplayLabel' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "A1TpDisplayLabel", required = false) String a1TpDisplayLabel,
			@Parameter(description = "'Z1TpDisplayLabel' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "Z1TpDisplayLabel", required = false) String z1TpDisplayLabel,
			@Parameter(description = "'A1TpUserLabel' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "A1TpUserLabel", required = false) String a1TpUserLabel,
			@Parameter(description = "'Z1TpUserLabel' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "Z1TpUserLabel", required = false) String z1TpUserLabel,
			@Parameter(description = "'NAME' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "NAME", required = false) String name,
			@Parameter(description = "'OPERATIONALSTATE' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "OPERATIONALSTATE", required = false) String operationalState,
			@Parameter(description = "'ConnectionDirection' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "ConnectionDirection", required = false) String connectionDirection,
			@Parameter(description = "'SERVICESTATE' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "SERVICESTATE", required = false) String serviceState,
			@Parameter(description = "'ImplSt' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "ImplSt", required = false) String implSt,
			@Parameter(description = "'ALIAS' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "ALIAS", required = false) String alias,
			@Parameter(description = "'LINKTYPE' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "LINKTYPE", required = false) String linkType,
			@Parameter(description = "'ConnectionRate' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "ConnectionRate", required = false) String connectionRate,
			@Parameter(description = "'ConnectionCategory' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "ConnectionCategory", required = false) String connectionCategory,
			@Parameter(description = "'pm24HourCollectionType' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/ where includeInternalLinks can be all or external",required=false) @RequestParam(value = "pm24HourCollectionType", required = false) String pm24HourCollectionType,
			@Parameter(description = "'NCID' can be retrieved from the REST call "
					+ "/otn/NBI/topoMgmt/TopologicalLinks/{includeInternalLinks}/",required=false) @RequestParam(value = "NCID", required = false) String ncId,
		    @Deprecated
			@Parameter(description = "Not Used",required=false) @RequestParam(value = "XXXX", required = false) String lastParam
			) {
        // Times only the building of the filter map, not the delegate call; the elapsed
        // milliseconds go to the debug log on the next lines.
        Long startTime = System.currentTimeMillis();
		// Arguments are matched to combineFilterParams by position, and every one is a String, so
		// a swapped pair would still compile but file values under the wrong keys. The order here
		// follows the helper's signature (connectionCategory, pm24HourCollectionType,
		// connectionRate, ncId), not the order of the request parameters above.
		Map<String, String> filterParams = combineFilterParams(a1NeName, z1NeName, a1TpDisplayLabel, z1TpDisplayLabel, a1TpUserLabel, z1TpUserLabel, name, operationalState, connectionDirection, serviceState, 
				implSt, alias, linkType, connectionCategory, pm24HourCollectionType, connectionRate, ncId);
		DEFAULT_LOG.debug("@total time : combineFilterParams : {}",System.currentTimeMillis()-startTime);
		DEFAULT_LOG.debug("@FilterParams : {}",filterParams);
		
		// The path value is passed on as given; this method does not check it against 'all' or
		// 'external'.
		return  getOtnNbiTopoMgmtControllerBean().getAllTopologicalLinks(includeInternalLinks,filterParams);
	}
	
	
	
	

/**
 * Retrieves the details of a single topological link.
 * 
 * @param tlType 'internal' or 'external'
 * @param tlId the id of the topological link
 * @return the link details as an NbiTopoResponse; a FAILURE response for any other tlType
 */
	@Hidden
	@GetMapping(value = "/topologicalLink/{tlType}/{tlId}", produces = "application/json")
	@Operation(summary="retrieves the topological links indicated by tl type and tl id ",description="passes links with "+ " given tl type and id")
	@ResponseBody
	public NbiTopoResponse getTopologicalLinkDetails(@Parameter(description = "tlType",required=true) @PathVariable String tlType,
			 @Parameter(description = "tlId",required=true)  @PathVariable String tlId) {
      // Both path values go through unchanged; the delegate compares tlType case-insensitively, so
      // 'INTERNAL' or 'External' are accepted as well as the lower-case forms.
      return getOtnNbiTopoMgmtControllerBean().getTopologicalLinkDetails(tlType, tlId);
	}


	

	/**
	 * Builds a map that holds only the filters the caller supplied, under fixed camel-case keys
	 * that differ from the query-parameter names (A1NeName becomes a1NeName, OPERATIONALSTATE
	 * becomes operationalState, NCID becomes ncId). Each key is written at most once, so the map
	 * has between 0 and 17 entries. When no filter parameter is given, the result is an empty map,
	 * not null. Example: NAME=" L1 " and LINKTYPE="OTS" yield {name="L1", linkType="OTS"}.
	 */
	private Map<String, String> combineFilterParams(String a1NeName, String z1NeName, String a1TpDisplayLabel,
			String z1TpDisplayLabel, String a1TpUserLabel, String z1TpUserLabel, String name, String operationalState,
			String connectionDirection, String serviceState, String implSt, String alias, String linkType,String connectionCategory,String pm24HourCollectionType, String connectionRate, String ncId) {
		// A HashMap gives no iteration order, so the debug log and any consumer that walks the map
		// may see the filters in any order.
		Map<String, String> filterParams = new HashMap<String, String>();
		// A parameter that is absent from the query arrives as null and is skipped, so its key
		// never appears in the map. Every block below follows the same pattern with its own key.
		if (notEmpty(a1NeName)) {
			addToFilterParams(filterParams, "a1NeName", a1NeName);
		}
		if (notEmpty(z1NeName)) {
			addToFilterParams(filterParams, "z1NeName", z1NeName);
		}

		if (notEmpty(a1TpDisplayLabel)) {
			addToFilterParams(filterParams, "a1TpDisplayLabel", a1TpDisplayLabel);
		}
		if (notEmpty(z1TpDisplayLabel)) {
			addToFilterParams(filterParams, "z1TpDisplayLabel", z1TpDisplayLabel);
		}
		if (notEmpty(a1TpUserLabel)) {
			addToFilterParams(filterParams, "a1TpUserLabel", a1TpUserLabel);
		}
		if (notEmpty(z1TpUserLabel)) {
			addToFilterParams(filterParams, "z1TpUserLabel", z1TpUserLabel);
		}
		if (notEmpty(name)) {
			addToFilterParams(filterParams, "name", name);
		}
		if (notEmpty(operationalState)) {
			addToFilterParams(filterParams, "operationalState", operationalState);
		}
		if (notEmpty(connectionDirection)) {
			addToFilterParams(filterParams, "connectionDirection", connectionDirection);
		}
		if (notEmpty(serviceState)) {
			addToFilterParams(filterParams, "serviceState", serviceState);
		}
		if (notEmpty(implSt)) {
			addToFilterParams(filterParams, "implSt", implSt);
		}
		if (notEmpty(alias)) {
			addToFilterParams(filterParams, "alias", alias);
		}
		if (notEmpty(linkType)) {
			addToFilterParams(filterParams, "linkType", linkType);
		}
		if(notEmpty(connectionCategory)) {
			addToFilterParams(filterParams, "connectionCategory", connectionCategory);
		}
		if(notEmpty(pm24HourCollectionType)) {
			addToFilterParams(filterParams, "pm24HourCollectionType", pm24HourCollectionType);
		}
		if(notEmpty(connectionRate)) {
			addToFilterParams(filterParams, "connectionRate", connectionRate);
		}
		if(notEmpty(ncId)) {
			addToFilterParams(filterParams, "ncId", ncId);
		}
		return filterParams;
	}

	/**
	 * Trims leading and trailing whitespace before storing the value. The value must be non-null,
	 * which the notEmpty guard in front of every call ensures. For example, "  OTS " is stored as
	 * "OTS".
	 */
	private void addToFilterParams(Map<String, String> filterParams, String key, String value) {
		filterParams.put(key, value.trim());
	}

	/**
	 * True for any non-null string, including "" and "   "; such values are still added to the map
	 * and end up as "" after trimming.
	 */
	private boolean notEmpty(String str) {
		return str != null;
	}

}
