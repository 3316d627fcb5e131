/*
 * Serves REST endpoints for network element inventory and custom expert profiles. Most handlers
 * pass their arguments to the inventory helper obtained from the base class and return its
 * response. The two nes_ceps handlers work differently: they rewrite the request URI to the npr
 * UnifiedAsonNE path, wrap the request with a default sort, and forward it through the injected
 * GenericService. The paged profile endpoints share one pattern: when the helper reports a chunk
 * size and a total of zero, they return 200 with an empty item list; otherwise they return 206
 * with a Content-Range header. The class-level @Validated activates the @Min/@Max checks on the
 * integer profile ids, and the injected beans are the only state the handlers share.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.webserver.controllers.WrappedRequest;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.NetworkElementInventoryResponse;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Spring controller class that handles endpoint requests relating to
 * inventory.
 */
@Tag(name = "Optical Transport Network")
@Controller
@Validated
public class NetworkElementInventoryController extends BaseInventoryController {
	/**
	 * Handlers log their entry at info level; URI rewriting and intermediate responses are logged
	 * at debug level.
	 */
	private static final Logger logger = LoggerFactory.getLogger(NetworkElementInventoryController.class);

	/**
	 * The qualifier selects the "otnAsonGenericService" bean among the GenericService beans. Only
	 * the two nes_ceps handlers use it, to forward their rewritten requests.
	 */
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService otnAsonGenericService;
	
	/**
	 * Injected map of default sort strings. Only the "nes" key is read here. Map.get returns null
	 * for an absent key, and that null would be passed straight to setDefaultSort.
	 */
	@Autowired
	@Qualifier("defaultSortMap")
	public Map<String, String> defaultSortStrings;

	/**
	 * Single-element lookup reachable under five path aliases. It makes the same list_common call
	 * as list, but passes the path id instead of null, together with the optional label, a new
	 * request id and the base class id.
	 */
	@Hidden
	@RequestMapping(value = {"/data/otn/networkElements/{id}", "/data/otn/networkElement/{id}", "/data/otn/connection/networkElement/{id}", "/data/otn/connections/nes/{id}", "/data/otn/nes/{id}"}, method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "to get Network Element details by Id", description = "returns Network Element details by Id")
	public @ResponseBody NetworkElementInventoryResponse item(HttpServletRequest request, HttpServletResponse response,
			@Parameter(description = "id", required = true) @PathVariable String id,
			@Parameter(description = "label", required = false) @RequestParam(value = "label", required = false) String label) throws ServletException, IOException {
		return getNetworkElementInventoryHelper().list_common(request, response, id, label, getNewRequestId(), getId());
	}
	
	/**
	 * OTN flavour of nes_ceps. The id path variable is never read in the body; it reaches the
	 * service only as part of the request URI, which is rewritten and forwarded. Exceptions from
	 * the service propagate, because the method declares throws Exception.
	 */
	@Hidden
	@RequestMapping(value = "/data/otn/nes_ceps/{id}", method = RequestMethod.GET)
    public @ResponseBody ResponseEntity<String> getNes_CEPEntity(
            @Parameter(description = "'id' is emlNeId which is unique identification number for the NEs ", required = true) @PathVariable("id") String id,
            @Parameter(hidden = true) HttpServletRequest request) throws Exception {
		logger.debug("otn module - getNes_CEPEntity - map url to route to get npr ne 360 response");
		String requestURI = request.getRequestURI();
		// Each replace call substitutes every occurrence, so the order matters. For example,
		// "/data/otn/nes_ceps/42" becomes "/data/npr/nes_ceps/42", then "/data/npr/nes/42", then
		// "/data/npr/UnifiedAsonNEs/42". If the "/ne" pass ran first, "/nes_ceps" would become
		// "/UnifiedAsonNEs_ceps", and the "/nes_cep" pass would then find nothing to match.
		requestURI = requestURI.replace("/otn", "/npr").replace("/nes_cep", "/ne").replace("/ne", "/UnifiedAsonNE");
		
		ResponseEntity<String> responseEntity = null;
		// The service receives the wrapper, not the raw request, so the default sort and the
		// rewritten URI must both be set on it before the get call.
		WrappedRequest wrapp = new WrappedRequest(request);
		wrapp.setDefaultSort(defaultSortStrings.get("nes"));
	    wrapp.setModifiedURI(requestURI);
		
		// The service's ResponseEntity is returned unchanged, status and body included.
		responseEntity = otnAsonGenericService.get(wrapp);
		return responseEntity;
    }
	
	/**
	 * npr flavour of nes_ceps. The path already starts under /npr, so only the two later
	 * replacements are needed. It ends at the same UnifiedAsonNE URI as the OTN handler.
	 */
	@Hidden
	@RequestMapping(value = "/data/npr/nes_ceps/{id}", method = RequestMethod.GET)
    public @ResponseBody ResponseEntity<String> getNes_NPR_CEPEntity(
            @Parameter(description = "'id' is emlNeId which is unique identification number for the NEs ", required = true) @PathVariable("id") String id,
            @Parameter(hidden = true) HttpServletRequest request) throws Exception {
		logger.debug("npr module - getNes_NPR_CEPEntity - map url to route to get npr ne 360 response");
		String requestURI = request.getRequestURI();
		// Worked example: "/data/npr/nes_ceps/42" becomes "/data/npr/nes/42" and then
		// "/data/npr/UnifiedAsonNEs/42". As in the OTN handler, "/nes_cep" must be replaced before
		// "/ne".
		requestURI = requestURI.replace("/nes_cep", "/ne").replace("/ne", "/UnifiedAsonNE");
		
		ResponseEntity<String> responseEntity = null;
		WrappedRequest wrapp = new WrappedRequest(request);
		wrapp.setDefaultSort(defaultSortStrings.get("nes"));
	    wrapp.setModifiedURI(requestURI);
		
		responseEntity = otnAsonGenericService.get(wrapp);
		return responseEntity;
    }
	
	/**
	 * Bulk network element list. The ten paths are the five aliases used by item, each listed once
	 * with and once without a trailing slash, so that both forms route here.
	 */
	@RequestMapping(value = { "/data/otn/networkElements", "/data/otn/networkElement", "/data/otn/connection/networkElement", "/data/otn/connections/nes", "/data/otn/nes", "/data/otn/networkElements/", "/data/otn/networkElement/", "/data/otn/connection/networkElement/", "/data/otn/connections/nes/", "/data/otn/nes/" }, method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "retrieves the Network Element list which includes details like neId, guiLabel, nrpNeId, neModel etc of each network Element. ", description = "This is a bulk API used to retrieve Network Element List. | seeAlso:: /data/npr/nes")
	public @ResponseBody NetworkElementInventoryResponse list(HttpServletRequest request, HttpServletResponse response,
			@Parameter(description = "label can be retrieved as 'guiLabel' from the REST call '/data/npr/nes'", required = false) @RequestParam(value = "label", required = false) String label)
			throws ServletException, IOException {
		// A null id is the only argument that differs from item's call to list_common. Any
		// difference between the list and single-element results is therefore decided inside the
		// helper.
		String id = null;
		return getNetworkElementInventoryHelper().list_common(request, response, id, label, getNewRequestId(), this.getId());
	}
	
	/**
	 * POST on two path aliases. The helper receives the path id, an empty pack list and the remote
	 * user of the request; the label parameter is bound but not passed on.
	 */
	@Hidden
	@RequestMapping(value = {  "/data/otn/networkElements/{id}/packs/replacement/configure", "/data/otn/nes/{id}/packs/replacement/configure" }, method = RequestMethod.POST, produces = "application/json")
	@Operation(summary = "Replace Packs - Notification of Intent", description = "provide list of packs")
	public @ResponseBody NetworkElementInventoryResponse notifyPackReplacment(@Parameter(description = "id", required = true) @PathVariable String id,
			@Parameter(description = "label", required = false) @RequestParam(value = "label", required = false) String label, ServletWebRequest request)
			throws ServletException, IOException {
		String packList = "";
		// Per the servlet API, getRemoteUser returns null when the request is not authenticated,
		// so the helper can receive a null user here.
		return getNetworkElementInventoryHelper().configurePackReplacment(id, packList, request.getRemoteUser());
	}
	
	/**
	 * Activation step, with the same shape as configure: the path id, an empty pack list and the
	 * remote user go to the helper. It also reuses configure's Operation summary text.
	 */
	@Hidden
	@RequestMapping(value = {  "/data/otn/networkElements/{id}/packs/replacement/activate", "/data/otn/nes/{id}/packs/replacement/activate" }, method = RequestMethod.POST, produces = "application/json")
	@Operation(summary = "Replace Packs - Notification of Intent", description = "provide list of packs")
	public @ResponseBody NetworkElementInventoryResponse activatePackReplacment(@Parameter(description = "id", required = true) @PathVariable String id,
			@Parameter(description = "label", required = false) @RequestParam(value = "label", required = false) String label, ServletWebRequest request)
			throws ServletException, IOException {
		String packList = "";
		return getNetworkElementInventoryHelper().activatePackReplacment(id, packList, request.getRemoteUser());
	}

	/**
	 * Cancellation step, with the same shape again: the helper's cancelPackReplacment receives the
	 * path id, an empty pack list and the remote user.
	 */
	@Hidden
	@RequestMapping(value = {  "/data/otn/networkElements/{id}/packs/replacement/cancel", "/data/otn/nes/{id}/packs/replacement/cancel" }, method = RequestMethod.POST, produces = "application/json")
	@Operation(summary = "Cancel Pack Replacement - Notification of Intent", description = "provide list of packs")
	public @ResponseBody NetworkElementInventoryResponse cancelPackReplacment(@Parameter(description = "id", required = true) @PathVariable String id,
			@Parameter(description = "label", required = false) @RequestParam(value = "label", required = false) String label, ServletWebRequest request)
			throws ServletException, IOException {
		String packList = "";
		return getNetworkElementInventoryHelper().cancelPackReplacment(id, packList, request.getRemoteUser());
	}

	/**
	 * The filter query parameters are bound and documented, but only the Range header and an empty
	 * filter map reach the helper. The paging fields of the result then decide between 200 and
	 * 206.
	 */
	@GetMapping(path = "/data/otn/customExpertProfiles", produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "To retrieve all the Custom Expert Profiles", description = "Returns all the cutomExpertProfiles configured in all the supervised nodes.")
	public @ResponseBody ResponseEntity<NetworkElementInventoryResponse> getAllCustomProfiles(
			@Parameter(description = "Custom Expert Profile ID, ranges from 10000 -20000") @RequestParam(value = "customExpertProfileId", required = false) String customExpertProfileId,
			@Parameter(description = "Base Profile ID") @RequestParam(value = "baseProfileId", required = false) String baseProfileId,
			@Parameter(description = "Baud Rate") @RequestParam(value = "baudRate", required = false) String baudRate,
			@Parameter(description = "Payload Rate") @RequestParam(value = "payloadRate", required = false) String payloadRate,
			@Parameter(description = "Encoding") @RequestParam(value = "encoding", required = false) String encoding,
			@Parameter(description = "FEC Type") @RequestParam(value = "fecType", required = false) String fecType,
			@Parameter(description = "Phase Encoding") @RequestParam(value = "phaseEncoding", required = false) String phaseEncoding,
			@Parameter(description = "CL OTU Type") @RequestParam(value = "clOtuType", required = false) String clOtuType,
			@Parameter(description = "TX Shape") @RequestParam(value = "txShape", required = false) String txShape,
			@Parameter(description = "Additional Configuration") @RequestParam(value = "additionalConfiguration", required = false) String additionalConfiguration,
			@Parameter(description = "'Range' header with value e.g. items=0-499 where 499 is the chunk size", hidden = true) @RequestHeader(value = "Range", required = false) String rangeHeader) {
		logger.info("in getAllCustomProfiles controller method");
		Map<String, String> additionalFilters = new HashMap<>();
		NetworkElementInventoryResponse allCustomProfiles = this.getNetworkElementInventoryHelper()
				.getAllCustomProfiles(rangeHeader, additionalFilters);
		// These three paging values come from the helper's response. They decide the status code
		// and form the Content-Range header below.
		int chunkSize = allCustomProfiles.getChunkSize();
		int pageNum = allCustomProfiles.getCurrentPage();
		long totalRecords = allCustomProfiles.getTotalRecords();
		// Only a result where both the chunk size and the total are zero counts as empty. It is
		// replaced by a fresh response with an empty list and a total of 0, returned with 200. A
		// result with chunk size 0 and, say, 12 records falls through to the 206 branch.
		if(chunkSize ==0 && totalRecords==0) {
			NetworkElementInventoryResponse emptyResponse = new NetworkElementInventoryResponse();
			emptyResponse.setItems(Collections.emptyList());
			emptyResponse.setTotalRecords(0L);
			return ResponseEntity.ok(emptyResponse);
		}
		HttpHeaders headers = new HttpHeaders();
		// The header is built from the page number and the chunk size, not from item indices. For
		// example, current page 0, chunk size 500 and 1200 records give "items 0-500/1200".
		headers.set("Content-Range", "items " + pageNum + "-" + chunkSize + "/" + totalRecords);
		// Any result that is not empty returns 206, even when every record fits in one chunk.
		return ResponseEntity.status(HttpStatus.PARTIAL_CONTENT).headers(headers).body(allCustomProfiles);
	}
	

	@GetMapping(path = "/data/otn/customExpertProfiles/{customExpertProfileId}", produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "To retrieve the particular custom profile id", description = "returns particular custom expert profile detail")
	public @ResponseBody NetworkElementInventoryResponse getCustomProfileByIProfileId(@PathVariable @Min(value = 10000, message = "iProfileId must be between 10000 and 20000") @Max(value = 20000, message = "iProfileId must be between 10000 and 20000")
			@Parameter(description = "iProfileId", required = true) int customExpertProfileId) {
		logger.info("in getCustomProfileByIProfileId controller method");
		return getNetworkElementInventoryHelper().getCustomProfileByIProfileId(customExpertProfileId);
	}

	/**
	 * Custom profiles on one network element, identified by an integer path id. As in
	 * getAllCustomProfiles, only the Range header, an empty filter map and the id reach the
	 * helper, and the same empty and 206 handling follows.
	 */
	@GetMapping(path="/data/otn/connection/customExpertProfiles/{id}", produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "To retrieve the list of custom expert profiles configured in the particular node", description = "Returns a list of Custom Expert Profiles configured on a particular node. In the NE, the NE Profile ID values are configured in the range 3900\u20133999. The Custom Expert Profile ID is the value referenced in the application. The NE Profile ID is not used at the application level. The equivalent value for NE Profile ID will be computed and assigned to Custom Expert Profile ID, which must lie in the range 10000\u201320000.")
	public @ResponseBody ResponseEntity<NetworkElementInventoryResponse> getCustomProfilesByNEID(@Parameter(description = "nprComponentNeid", required = true) @PathVariable int id,
			@Parameter(description = "Custom Expert Profile ID") @RequestParam(value = "customExpertProfileId", required = false) String customExpertProfileId,
			@Parameter(description = "Network Element Profile ID") @RequestParam(value = "neProfileId", required = false) String neProfileId,
			@Parameter(description = "Base Profile ID") @RequestParam(value = "baseProfileId", required = false) String baseProfileId,
			@Parameter(description = "Baud Rate") @RequestParam(value = "baudRate", required = false) String baudRate,
			@Parameter(description = "Payload Rate") @RequestParam(value = "payloadRate", required = false) String payloadRate,
			@Parameter(description = "Encoding") @RequestParam(value = "encoding", required = false) String encoding,
			@Parameter(description = "FEC Type") @RequestParam(value = "fecType", required = false) String fecType,
			@Parameter(description = "Phase Encoding") @RequestParam(value = "phaseEncoding", required = false) String phaseEncoding,
			@Parameter(description = "CL OTU Type") @RequestParam(value = "clOtuType", required = false) String clOtuType,
			@Parameter(description = "TX Shape") @RequestParam(value = "txShape", required = false) String txShape,
			@Parameter(description = "Additional Configuration") @RequestParam(value = "additionalConfiguration", required = false) String additionalConfiguration,
			@Parameter(description = "'Range' header with value e.g. items=0-499 where 499 is the chunk size", hidden = true) @RequestHeader(value = "Range", required = false) String rangeHeader) {
		logger.info("in getCustomProfilesByNEID controller method");
		Map<String, String> additionalFilters = new HashMap<>();
		NetworkElementInventoryResponse customsProfilesByNeId = this.getNetworkElementInventoryHelper().getCustomProfilesByNEID(rangeHeader, additionalFilters, id);
		int chunkSize = customsProfilesByNeId.getChunkSize();
		int pageNum = customsProfilesByNeId.getCurrentPage();
		long totalRecords = customsProfilesByNeId.getTotalRecords();
		// Same empty rule as getAllCustomProfiles: both values must be zero for the 200 reply with
		// an empty list.
		if(chunkSize ==0 && totalRecords==0) {
			NetworkElementInventoryResponse emptyResponse = new NetworkElementInventoryResponse();
			emptyResponse.setItems(Collections.emptyList());
			emptyResponse.setTotalRecords(0L);
			return ResponseEntity.ok(emptyResponse);
		}
		HttpHeaders headers = new HttpHeaders();
		// The Content-Range value has the same "items page-chunk/total" form as the other paged
		// endpoints.
		headers.set("Content-Range", "items " + pageNum + "-" + chunkSize + "/" + totalRecords);
		return ResponseEntity.status(HttpStatus.PARTIAL_CONTENT).headers(headers).body(customsProfilesByNeId);
	}

	/**
	 * Tunnels that use one custom expert profile. The id gets the same 10000 to 20000 validation,
	 * and every filter query parameter, plus the Range header, is passed on to the helper.
	 */
	@GetMapping(path = "/data/otn/customExpertProfiles/trails/{iProfileId}", produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "Retrieve the list of Tunnels created using the particular custom profile id.", description = "returns the list of Tunnels created using the particular custom profile id")
	public @ResponseBody ResponseEntity<NetworkElementInventoryResponse> getNetworkConnectionsByIProfileId(@PathVariable @Min(value = 10000, message = "iProfileId must be between 10000 and 20000") @Max(value = 20000, message = "iProfileId must be between 10000 and 20000")
			@Parameter(description = "iProfileId - Custom Expert profile Id, ranges from 10000-20000", required = true) int iProfileId,
			@RequestParam(value = "neId", required=false) String ne,
			@RequestParam(value = "nprNeId", required=false) String nprNe,
			@RequestParam(value = "nprNodeId", required=false) String nprNode,
			@RequestParam(value = "rate", required=false) String rate,
			@RequestParam(value = "guiLabel", required=false) String guiLabel,
			@RequestParam(value = "connectionAlias", required=false) String connectionAlias,
			@RequestParam(value = "connectionAlias2", required=false) String connectionAlias2,
			@RequestParam(value = "a1NodeName", required=false) String a1NodeName,
			@RequestParam(value = "z1NodeName", required=false) String z1NodeName,
			@RequestParam(value = "effectiveRate", required=false) String effectiveRate,
			@RequestParam(value = "operationalState", required=false) String operationalState,
			@RequestParam(value = "olcState", required=false) String olcState,
			@RequestParam(value = "discrepancyString", required=false) String discrepancyString,
			@RequestParam(value = "state", required=false) String state,
			@RequestParam(value = "stepState", required=false) String stepState,
			@RequestParam(value = "displayProtectionType", required=false) String displayProtectionType,
			@RequestParam(value = "serviceState", required=false) String serviceState,
			@RequestParam(value = "npaUserLabel", required=false) String npaUserLabel,
			@RequestParam(value = "connectionType", required=false) String connectionType,
			@RequestParam(value = "XXXX", required=false) String lastParam,
			@RequestParam(value = "alarmState", required=false) String alarmState,
			@RequestParam(value = "orderType", required=false) String orderType,
			@RequestParam(value = "orderNumber", required=false) String orderNumber,
			@RequestParam(value = "alarmEnabling", required=false) String alarmEnabling,
			@RequestParam(value = "category", required=false) String category,
			@RequestParam(value = "TCMEnabled", required=false) String TCMEnabled,
			@RequestParam(value = "TCMASAPEnabled", required=false) String TCMASAPEnabled,
			@RequestParam(value = "provisionableWavekey", required=false) String provisionableWavekey,
			@RequestParam(value = "receivedDate", required=false) String receivedDate,
			@RequestParam(value = "serverAlmState", required=false) String serverAlmState,
			@RequestParam(value = "nmlASAPName", required=false) String nmlASAPName,
			@RequestParam(value = "pm15min", required=false) String pm15min,
			@RequestParam(value = "pm24hour", required=false) String pm24hour,
			@RequestParam(value = "lineModeProfile", required=false) String lineModeProfile,
			@RequestParam(value = "payloadRate", required=false) String payloadRate,
			@RequestParam(value = "fecType", required=false) String fecType,
			@RequestParam(value = "phaseEncoding", required=false) String phaseEncoding,
			@RequestParam(value = "clOtuType", required=false) String clOtuType,
			@RequestParam(value = "txShape", required=false) String txShape,
			@RequestParam(value = "additionalConfiguration", required=false) String additionalConfiguration,
			@RequestParam(value = "zaProfileId", required=false) String zaProfileId,
			@RequestParam(value = "zaTxShape", required=false) String zaTxShape,
			@RequestParam(value = "zaAdditionalConfiguration", required=false) String zaAdditionalConfiguration,
			@RequestParam(value = "a1PortName", required=false) String a1PortName,
			@RequestParam(value = "z1PortName", required=false) String z1PortName,
			@RequestParam(value = "a1NeName", required=false) String a1NeName,
			@RequestParam(value = "z1NeName", required=false) String z1NeName,
			@RequestParam(value = "reservationState", required=false) String reservationState,
			@RequestParam(value = "diversityGroupName", required=false) String diversityGroupName,
			@RequestParam(value = "diversityGroupOperState", required=false) String diversityGroupOperState,
			@RequestParam(value = "pwrState", required=false) String pwrState,
			@RequestParam(value = "accessCtrlDomain", required=false) String accessCtrlDomain,
			@RequestParam(value = "createdByUser", required=false) String createdByUser,
			@RequestParam(value = "modifiedBy", required=false) String modifiedBy,
			@RequestParam(value = "modifiedDate", required=false) String modifiedDate,
			@RequestParam(value = "sort", required=false) String sort,
			@RequestParam(value = "capacity", required=false) String capacity,
			@RequestParam(value = "labelName", required=false) String labelName,
			@RequestParam(value = "customerName", required=false) String customerName,
			@RequestParam(value = "linkUtilRatio", required=false) String linkUtilRatio,
			@RequestParam(value = "currentlinkUtilRatio", required=false) String currentlinkUtilRatio,
			@RequestParam(value = "overlaplinkUtilRatio", required=false) String overlaplinkUtilRatio,
			@Parameter(description = "'Range' header with value e.g. items=0-499 where 499 is the chunk size", hidden = true) @RequestHeader(value = "Range", required = false) String rangeHeader) {
		logger.info("in getNetworkConnectionsByIProfileId controller method");
		// The arguments are positional and all are Strings except iProfileId. Swapping two of
		// them, here or in the helper's signature, still compiles but binds each filter to the
		// wrong query parameter, so the order must match the helper exactly.
		NetworkElementInventoryResponse networkConnectionsByIProfileId = this.getNetworkElementInventoryHelper().getNetworkConnectionsByIProfileId(iProfileId, ne, nprNe, nprNode, rate, guiLabel, connectionAlias, connectionAlias2, a1NodeName, z1NodeName, effectiveRate, operationalState, olcState, discrepancyString, state, stepState, displayProtectionType, serviceState, npaUserLabel, connectionType, lastParam, alarmState, orderType, orderNumber, alarmEnabling, category, TCMEnabled, TCMASAPEnabled, provisionableWavekey, receivedDate, serverAlmState, nmlASAPName, pm15min, pm24hour, lineModeProfile, payloadRate, fecType, phaseEncoding, clOtuType, txShape, additionalConfiguration, zaProfileId, zaTxShape, zaAdditionalConfiguration, a1PortName, z1PortName, a1NeName, z1NeName, reservationState, diversityGroupName, diversityGroupOperState, pwrState, accessCtrlDomain, createdByUser, modifiedBy, modifiedDate, sort, capacity, labelName, customerName, linkUtilRatio, currentlinkUtilRatio, overlaplinkUtilRatio, rangeHeader);
		int chunkSize = networkConnectionsByIProfileId.getChunkSize();
		int pageNum = networkConnectionsByIProfileId.getCurrentPage();
		long totalRecords = networkConnectionsByIProfileId.getTotalRecords();
		// Same empty rule: a zero chunk size and zero total produce a 200 reply with an empty
		// list; anything else produces 206.
		if (chunkSize == 0 && totalRecords == 0) {
			NetworkElementInventoryResponse emptyResponse = new NetworkElementInventoryResponse();
			emptyResponse.setItems(Collections.emptyList());
			emptyResponse.setTotalRecords(0L);
			return ResponseEntity.ok(emptyResponse);
		}
		HttpHeaders headers = new HttpHeaders();
		// The header is built the same way as in the other paged endpoints, from the page number,
		// chunk size and total.
		headers.set("Content-Range", "items " + pageNum + "-" + chunkSize + "/" + totalRecords);
		return ResponseEntity.status(HttpStatus.PARTIAL_CONTENT).headers(headers).body(networkConnectionsByIProfileId);
	}

	/**
	 * Network elements that use one custom expert profile. It checks the optional neProfileId
	 * against the NE range before calling the helper. It then serializes the result itself, which
	 * is why the body type is String and why errors come back as plain text.
	 */
	@GetMapping(path="/data/otn/customExpertProfiles/networkElements/{iProfileId}", produces = MediaType.APPLICATION_JSON_VALUE)
	@Operation(summary = "To retrieve Network Elements details based on the particular Custom Expert Profile Id",
			description = "return the list of NEs which has the particular Custom Expert Profile Id. Multiple NEs will have the same profile Id.The NE deatail along with NE Profile Id value will be retireved.")
	public @ResponseBody ResponseEntity<String> getNetworkElementsByIProfileId(@PathVariable @Min(value = 10000, message = "iProfileId must be between 10000 and 20000") @Max(value = 20000, message = "iProfileId must be between 10000 and 20000")
					@Parameter(description = "iProfileId - Custom Expert profile Id, ranges from 10000-20000", required = true) int iProfileId,
					@Parameter(description = "neProfileId - profile Id in NE, ranges from 3900-3999") @RequestParam(value = "neProfileId", required = false) String neProfileId,
					@Parameter(description = "'Range' header with value e.g. items=0-499 where 499 is the chunk size", hidden = true) @RequestHeader(value = "Range", required = false) String rangeHeader) {
		logger.info("in getCustomProfilesByIProfileId controller method");
		Map<String, String> additionalFilters = new HashMap<>();
		// One message covers out-of-range values and unparseable numbers, in both the plain and
		// the expression form.
		String neProfileIdErrorMeesage = "neProfileId must be between 3900 and 3999";
		try {
			// When neProfileId is absent, all validation is skipped and the helper is called
			// directly.
			if (neProfileId != null) {
				// A case-sensitive search for "ge" or "le" chooses the form. "3950" takes the
				// plain-number branch, and "ge=3900,le=3950" takes the expression branch.
				// "GE=3950" contains neither, so it reaches parseInt, fails, and gets 400.
				if (!(neProfileId.contains("ge") || neProfileId.contains("le"))) {
					int id = Integer.parseInt(neProfileId);
					// The bounds are inclusive: 3900 and 3999 pass, while 3899 and 4000 return 400
					// before the helper is called.
					if (id < 3900 || id > 3999)
						return ResponseEntity.badRequest().body(neProfileIdErrorMeesage);
				} else {
					logger.debug("neProfileId: {}", neProfileId);
					// Each comma-separated part is split on "=". Only parts whose key is ge or le,
					// in any case, are range-checked; parts with other keys are skipped.
					String afterCommaSplit[] = neProfileId.split(",");
					for (String npid : afterCommaSplit) {
						String afterEqualSplit[] = npid.split("=");
						// A part such as "ge" or "ge=" splits into one element, because split
						// drops trailing empty strings. Reading index 1 then throws
						// ArrayIndexOutOfBoundsException, which the generic catch turns into a 500
						// reply.
						if (afterEqualSplit[0].equalsIgnoreCase("ge") || afterEqualSplit[0].equalsIgnoreCase("le")) {
							logger.debug("rangeId: {}", afterEqualSplit[1]);
							String rangeId = afterEqualSplit[1];
							int rid = Integer.parseInt(rangeId);
							// A single bound out of range rejects the whole parameter. For
							// example, "ge=3800,le=3950" returns 400 on the first part, without
							// checking the second.
							if (rid < 3900 || rid > 3999)
								return ResponseEntity.badRequest().body(neProfileIdErrorMeesage);
						}
					}
				}
			}
			// Only the Range header, an empty filter map and iProfileId reach the helper;
			// neProfileId is used only for the checks above.
			NetworkElementInventoryResponse networkElementsByIProfileId = this.getNetworkElementInventoryHelper().getNetworkElementsByIProfileId(rangeHeader,additionalFilters, iProfileId);
			logger.debug("final response {}", networkElementsByIProfileId);

			// A new mapper is built on each request, with a provider that maps "myFilter" to
			// serialize-all. Jackson cannot serialize a class annotated with @JsonFilter whose id
			// no provider resolves. With this provider, any such class in the response is written
			// with all its properties.
			ObjectMapper mapper = new ObjectMapper();
			SimpleFilterProvider filters = new SimpleFilterProvider()
					.addFilter("myFilter", SimpleBeanPropertyFilter.serializeAll());
			mapper.setFilterProvider(filters);

			// Serialization happens before the paging check. A JsonProcessingException thrown here
			// is caught by the generic handler and produces a 500 reply.
			String writeValueAsString = mapper.writeValueAsString(networkElementsByIProfileId);

			logger.debug("after serialization {}", writeValueAsString);

			int chunkSize = networkElementsByIProfileId.getChunkSize();
			int pageNum = networkElementsByIProfileId.getCurrentPage();
			long totalRecords = networkElementsByIProfileId.getTotalRecords();

			// Same empty rule. The empty response is serialized with the same mapper, so both
			// branches return JSON written under the same filter settings.
			if (chunkSize == 0 && totalRecords == 0) {
				NetworkElementInventoryResponse emptyResponse = new NetworkElementInventoryResponse();
				emptyResponse.setItems(Collections.emptyList());
				emptyResponse.setTotalRecords(0L);
				String writeValueAsString1 = mapper.writeValueAsString(emptyResponse);
				// The content type is set explicitly because the body is a ready-made JSON string
				// rather than an object for Spring to convert.
				return ResponseEntity.ok().contentType(MediaType.APPLICATION_JSON).body(writeValueAsString1);
			}
			HttpHeaders headers = new HttpHeaders();
			// The header has the same "items page-chunk/total" form as the other paged endpoints,
			// and it comes with 206 and a JSON content type.
			headers.set("Content-Range", "items " + pageNum + "-" + chunkSize + "/" + totalRecords);
			return ResponseEntity
					.status(HttpStatus.PARTIAL_CONTENT).headers(headers).contentType(MediaType.APPLICATION_JSON).body(writeValueAsString);
		} catch (NumberFormatException ex) {
			return ResponseEntity.badRequest().body(neProfileIdErrorMeesage);
		} catch(Exception e) {
			// Every other failure, including helper errors, serialization errors and index errors
			// from malformed expressions, is logged with its stack trace and returned as 500, with
			// the exception's toString as the body.
			logger.error("Failed to get custom profiles for iProfileId {}", iProfileId, e);
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR).body(e.toString());
		}
	}

}
