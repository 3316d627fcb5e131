package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NbiFixedXcDataResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiPortBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiTPBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifyParamReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifySNCReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiProvisionableResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiTopoResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * The Class OtnNbiConnMgmtController has the REST API's for NBI connections.
 */
@Controller
@RequestMapping("/otn/NBI")
@Tag(name = "Optical Transport Network", description = "to get Topo route or to modify SNC"
		+ "to retrieve available timeslots"
		+ "to modify user label for specific invariantId"
		+ "to get switch Data"
		+ "to get physical ports for given nprNeId"
		+ "to get contained TP's for given nprNeId"
		+ "to get contained potential TP's for given nprNeId"
		)
public class OtnNbiConnMgmtController {
	
	/** The controller bean. */
	OtnNbiConnMgmtControllerBean _controllerBean;

	/**
	 * Gets the otn NBI connection mgmt controller bean.
	 *
	 * @return the otn NBI connection mgmt controller bean
	 */
	public OtnNbiConnMgmtControllerBean getOtnNbiConnMgmtControllerBean() {
		// Returns whatever the setter last stored. Every handler calls this getter instead of
		// reading the field, so a subclass that overrides it changes the delegate for all
		// endpoints.
		return _controllerBean;
	}

	/**
	 * Sets the otn NBI connection mgmt controller bean.
	 *
	 * @param bean the new otn NBI connection mgmt controller bean
	 */
	@Autowired
	@Qualifier("OtnNbiConnMgmtControllerBean")
	public void setOtnNbiConnMgmtControllerBean(OtnNbiConnMgmtControllerBean bean) {
		// Spring injects the bean registered as "OtnNbiConnMgmtControllerBean" through this
		// setter. There are three candidate types here, so the qualifier picks which one is used.
		// If it is never called, every handler fails with a NullPointerException on first use.
		_controllerBean = bean;
	}
	/**
	 * Modify connection.
	 * @Description This method sets the user label for given connection
	 * @param invariantId the connection id to be modified
	 * @param data      the modified parameters
	 * @return the response to the modification
	 */
	@Hidden
	@RequestMapping(value = "/Connection/{invariantId}", method = RequestMethod.POST)
	@Operation( summary = "to set user label",
			description = "to set user label for specified invariant ID")
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> modifyConnection(
			@Parameter(description = "invariantId can be fetched from '/data/otn/networkinventory/connectionstatus'REST call",
			           required = true) @PathVariable String invariantId,
			@Parameter(description = "data: is the payload data which have modified JSON object",
			           required = true) @RequestBody NbiModifyParamReq data) {

		// The DeferredResult is returned as it is, so Spring MVC holds the request open until the
		// bean completes it. This controller sets no timeout or error value of its own.
		return getOtnNbiConnMgmtControllerBean().modifyConnection(invariantId, data);
	}

	/**
	 * Modify connection label.
	 * @Description This method modifies the connection label for specified connection id
	 * @param connId     
	 *            connection id
	 * @param data       
	 *           data contains atleast connectionName(additionalProp1) other name value pairs are alias(additionalProp2),
	 *           alias2(additionalProp3),customerName(additionalProp4)
	 * @return the response to modify connection label
	 */
	@RequestMapping(value = "/Connection/ModifyLabel/{connId}", method = RequestMethod.POST)
	@Operation(tags = "Optical Transport Network",
	           summary = "To modify user label",
	           description = "To modify user label for specified connection ID | Note:: Request body will accept 4 name/value pair where the connectionName(additionalProp1) is mandatory. "
	                       + "If connectionName is modifying we need to pass the new connectionName."
	                       + "For modifying alias/alias2/customerName(additionalProp2/additionalProp3/additionalProp4) the corresponding attributes have to be sent accordingly.")
	@ApiResponses(value = {
	                       @ApiResponse(responseCode = "200", description = "Modified user label successfully"),
	                       @ApiResponse(responseCode = "400", description = "Bad request"),
	                       @ApiResponse(responseCode = "500", description = "Internal server error") })
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> modifyConnectionLabel(
	                                                                   @Parameter(description = "connection id is unique 'id' and can be retrieved as 'Id' from the respective"
	                                                                                           + " REST calls by passing connectionName  '/data/otn/trails?guiLabel=' ,"
	                                                                                           + " '/data/otn/paths?guiLabel='. "
	                                            						     					   + "|Note:: If connectionName contains special characters,"
	                                            						     					   + "connectionName has to be uri encoded "
	                                            						     					   + "connectionName",
	                                                                                   required = true) @PathVariable String connId,
	                                                                   @Parameter(description = "data: is the payload data which can be formed by using /data/otn/connections REST call"
	                                                                                            + " as given in the example request",
	                                                                                            required = true) @RequestBody Map<String, String> data) {

		// The map is passed on unchanged. The mandatory connectionName key (additionalProp1), and
		// the optional alias, alias2 and customerName keys, are not checked here. A missing key
		// reaches the bean as an absent entry.
		return getOtnNbiConnMgmtControllerBean().modifyConnectionLabel(connId, data);
	}

	/**
	 * Modify ASAP connection.
	 * @Description This method modifies the SNC (change ASAP)
	 * @param invariantId
	 *            the connection id
	 * @param data            the data
	 * @return the response to modify ASAP connection
	 */
	@Hidden
	@RequestMapping(value = "/Connection/modifyASAP/{invariantId}", method = RequestMethod.POST)
	@Operation( summary = "to modify SNC", description = "description::modify SNC(change asap) | "
	                                                      + "seeAlso::/data/otn/networkinventory/connectionstatus ")
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> modifyConnection(
			@Parameter(description = "invariantId can be fetched from '/data/otn/networkinventory/connectionstatus'REST call",
			           required = true) @PathVariable String invariantId,
			@Parameter(description = "data: is the payload data which have modified JSON object",
			           required = true) @RequestBody Map<String, String> data) {

		// This method overloads the name modifyConnection with a Map body but routes to
		// modifyASAPConnection. Spring chooses the handler by URL and never by Java name, so
		// renaming either overload does not change routing.
		return getOtnNbiConnMgmtControllerBean().modifyASAPConnection(invariantId, data);
		
	}

	/**
	 * Gets the connection.
	 * @Description This method returns the connection details based on invariant id.
	 * @param invariantId            the invariant id
	 * @param data            the data
	 * @return the connection
	 */
	@Hidden
	@RequestMapping(value = "/Connection/getConnection/{invariantId}", method = RequestMethod.POST)
	@Operation( summary = "to retrieve connection details",
			    description = "description:: to get connection details for specific invariant ID |"
					    + "seeAlso::/data/otn/networkinventory/connectionstatus" )
	@ResponseBody
	public NbiProvisionableResponse getConnection(
			@Parameter(description = "invariantId can be fetched from '/data/otn/networkinventory/connectionstatus'REST call",
			           required = true) @PathVariable String invariantId,
			@Parameter(description = "data", required = true) @RequestBody Map<String, String> data) {

		// This lookup is mapped to POST, not GET, because it takes a request body. The map is
		// forwarded unread, and the response is returned synchronously, with no DeferredResult.
		return getOtnNbiConnMgmtControllerBean().getConnection(invariantId, data);

	}

	
	
	/**
	 * Modify connection.
	 * @Description This method modifies the SNC (add/remove protection and rerouting)
	 * @param invariantId
	 *            the invariant id
	 * @param data            the data
	 * @return the response to modify connection
	 */
	@Hidden
	@RequestMapping(value = "/Connection/modifySNC/{invariantId}", method = RequestMethod.POST)
	@Operation(summary = "to modify SNC(add/remove protection and rerouting)")
	@ResponseBody
	public DeferredResult<OtnConnectionResponse> modifyConnection(
			@Parameter(description = "invariantId can be fetched from '/data/otn/networkinventory/connectionstatus'REST call",
			           required = true) @PathVariable String invariantId,
			@RequestBody NbiModifySNCReq data) {

		// This is the third overload of modifyConnection, with a typed NbiModifySNCReq body. Its
		// body parameter has no @Parameter description, so the generated API docs show it without
		// one.
		return getOtnNbiConnMgmtControllerBean().modifySNC(invariantId, data);
	}
	
	/**
	 * Get available Timeslots.
	 * @Description This method returns the available timeslots for give connection.
	 * @param invariantId the invariant id
	 * @return the response available timeslots
	 */
	@RequestMapping(value = "/Connection/{invariantId}/timeslots/available", method = RequestMethod.GET, produces = "application/json")
	@Operation( tags = "Optical Transport Network",
	            summary = "to retrieve the available timeslots for a specified invariantId ",
	            description = "description:: to retrieve all the available timeslots for given invariantConnID |"
					    + "seeAlso::/data/otn/connections")
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved timeslots successfully") })
	@ResponseBody
	public NbiProvisionableResponse getAvailableTimeSlotsOfConnection(
			@Parameter(description = "'invariantConnID' can be retrieved as 'invariantConnID'"
			                         + " from 'data/otn/connections/networkConnections?guiLabel={name}' REST call where name is the connection name or can be fetched from bulk API rest call '/data/otn/connections' "
			                         + "without filter for connection name", required = true) @PathVariable String invariantId) {

		// This is a synchronous GET. The request thread blocks until the bean returns the timeslot
		// list.
		return getOtnNbiConnMgmtControllerBean().getAvailableTimeSlotsOfConnection(invariantId);
	}
	
	/**
	 * Retrieve Switch data.
	 * @Description This method retrieves the switch data for given invariant id.
	 * @param invariantId the invariant id
	 * @return the nbi switch data response
	 */
	@Hidden
	@RequestMapping(value = "/Connection/{invariantId}/switchData", method = RequestMethod.GET, produces = "application/json")
	@Operation( summary = "to retrieve the switchData by invariant ID",
					description = "description:: to retrieve available timeslots for given invariant ID |"
							+"seeAlso::/data/otn/networkinventory/connectionstatus" )
	@ResponseBody
	public NbiSwitchDataResponse retrieveSwitchData(
			@Parameter(description = "invariantId can be fetched from '/data/otn/networkinventory/connectionstatus'REST call",
			           required = true) @PathVariable String invariantId) {

		// The path {invariantId}/switchData is keyed by invariant id. retrieveConnectionSwitchData
		// below is keyed by connection id at switchData/{connId}. Because the literal segment sits
		// in a different position, the two routes cannot match the same URL.
		return getOtnNbiConnMgmtControllerBean().retrieveSwitchData(invariantId);
	}
	
	/**
	 * Retrieve Switch data.
	 * @Description Retrieve switch data by connection ID.
	 * @param connId the conn id
	 * @return the nbi switch data response
	 */
	@Hidden
	@RequestMapping(value = "/Connection/switchData/{connId}", method = RequestMethod.GET, produces = "application/json")
	@Operation( summary = "to retrieve the switchData by connection ID",
					description = "description:: Retrieve SwitchData  for given connection Id |seeAlso::/data/otn/connections")
	@ResponseBody
	public NbiSwitchDataResponse retrieveConnectionSwitchData(
			@Parameter(description = "connId can be derived as Id from '/data/otn/connections'REST call",
			           required = true) @PathVariable String connId) {

		// The connection id is not the same key as the invariant id used by retrieveSwitchData.
		// The bean gets the raw path string with no conversion.
		return getOtnNbiConnMgmtControllerBean().retrieveConnectionSwitchData(connId);
	}

	/**
	 * Retrieve route topology link data.
	 * @Description This method retrieves the route/topological links for given connection
	 * @param connId
	 *            the conn id
	 * @return the response of route/topological links
	 */
	@RequestMapping(value = "/Connection/routeTopoData/{connId}", method = RequestMethod.GET, produces = "application/json")
	@Operation( tags = "Optical Transport Network",
	            summary = "Retrieves the Route and Topological link details  for a given Connection",
	            description = "description:: Retrieves Route and Topological link details by Connection id. | seeAlso:: /data/otn/connections")
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved route and topological link details successfully") })
	@ResponseBody
	public NbiTopoResponse retrieveRouteTopoLinkData(
			@Parameter(description = "'connId' can be retrieved as 'id' from 'data/otn/connections/networkConnections?guiLabel={name}' REST call where name is the connection name or can be fetched from "
			                         + "bulk API rest call '/data/otn/connections' without filter for connection name", required = true) @PathVariable String connId) {

		// The id string is forwarded without validation. How an empty or unknown id is handled is
		// left to the bean.
		return getOtnNbiConnMgmtControllerBean().retrieveRouteTopoLinkData(connId);

	}
	
	/**
	 * To retrieve physical ports of a NE.
	 * @Description This method retrieves all ptps for given nprNeId
	 * @param nprNeId
	 *            the npr NE id i.e, nodeId
	 * @return the all physical ports of NE
	 */
	@RequestMapping(value = "/physicalPorts/{nprNeId}", method = RequestMethod.GET, produces = "application/json")
	@Operation( tags = "Optical Transport Network",
	            summary = "To get all the physical ports for given nprNeId",
	            description = "description::Filter can be applied to the parameter 'nprNeId' to return all the physical ports for given nprNeId.")
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Retrieved all physical ports successfully") })
	@ResponseBody
	public NbiTPBrowserResponse getAllPtps(
			@Parameter(description = "nprNeId is an unique 'id' and can be derived as associatedNodeId from '/data/npr/nes?guiLabel={name}'"
					+ " where name is the ne name or from '/data/npr/nes', "
					+ "which provides the full list of network elements.", required = true) @PathVariable String nprNeId) {

		// A path variable takes only one segment, so an nprNeId that contains '/' cannot reach
		// this handler.
		return getOtnNbiConnMgmtControllerBean().getAllPtps(nprNeId);
	}
	
	/**
	 * Gets the containing tps.
	 * @Description This method retrieves all containing CTPs for given ptp
	 * @param nprNeId the npr ne id
	 * @param ctpNativeName the ctp native name of a ptp
	 * @return the all contained TPs of a ptp
	 */
	@RequestMapping(value = "/containingTps/{nprNeId}/{ctpNativeName}", method = RequestMethod.GET, produces = "application/json")
	@Operation( tags = "Optical Transport Network",
			    summary = "to get all the associated CTPs for given nprNeId,ctpNativeName",
			    description = "description::this api returns all the contained CTPs for given nprNeId,ctpNativeName|"
					    + " seeAlso:: /otn/NBI/physicalPorts/{nprNeId}" )
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "CTP's retrieved successfully") })
	@ResponseBody
	public NbiTPBrowserResponse getContainingTps(
			@Parameter(description = "nprNeId is an unique 'id' and can be derived as associatedNodeId from '/data/npr/nes?guiLabel={name}'"
					+ " where name is the ne name or from '/data/npr/nes', "
					+ "which provides the full list of network elements.", required = true) @PathVariable String nprNeId,
			@Parameter(description = "ctpNativeName can be derived as tpName from '/otn/NBI/physicalPorts/{nprNeId}' REST call"
					+ " which gives the list of physical ports on that network element", required = true) @PathVariable String ctpNativeName) {

		// Spring's default path matching may cut off text after the last '.' in ctpNativeName as a
		// file extension. Native names that contain dots may therefore arrive shortened.
		return getOtnNbiConnMgmtControllerBean().getContainingTps(nprNeId, ctpNativeName);
	}
	
	/**
	 * Gets the contained potential TP's .
	 * @Description The REST API which gets contained potential tps
	 * @param nprComponentId
	 *            the npr component id
	 * @param ptpName
	 *            the ptp name
	 * @return the contained potential T ps
	 */
	@RequestMapping(value = "/containedPotentialTPs/{nprComponentId}/{ptpName}", method = RequestMethod.GET, produces = "application/json")
	@Operation( tags = "Optical Transport Network",
	            summary = "To get all contained potential TPs for specified nprComponentId and ptpName",
	            description = "description::Filter can be applied to the parameters 'nprComponentId' and 'ptpName' to return all contained potential TPs for the specified nprComponentId and ptpName.|"
					   + " seeAlso:: /otn/NBI/physicalPorts/{nprNeId}"
					 )
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Potential TPs retrieved successfully") })
	@ResponseBody
	public NbiTPBrowserResponse containedPotentialTPs(
			@Parameter(description = "nprComponentId is unique 'id' and is can be derived as id from '/data/npr/nes?guiLabel={name}'"
					+ " where name is the ne name or from '/data/npr/nes', "
					+ "which provides the full list of network elements.", required = true) @PathVariable String nprComponentId,
			@Parameter(description = "ptpName can be derived as ptpName from '/otn/NBI/physicalPorts/{nprNeId}' REST call, where nprNeId is an unique 'id' "
							+ "and can be derived as id from '/data/npr/nodes?guiLabel={name}'"
							+ " where name is the ne name or from '/data/npr/nodes', "
							+ "which provides the full list of network elements.", required = true) @PathVariable String ptpName) {

		// The path segment is named nprComponentId, but the documentation tells callers to take it
		// from a node's id. The value is passed on exactly as given.
		return getOtnNbiConnMgmtControllerBean().getContainedPotentialTPs(nprComponentId, ptpName);
	}
	
	/**
	 * Retrieve all Fixed Xc Data.
	 * @Description This method retrieves all Fixed Xc Data with specific neId.
	 * @param neId the ne id
	 * @return the response as fixed xc data.
	 */
	@RequestMapping(value = "/Connection/FixedXcData/{neId}", method = RequestMethod.GET, produces = "application/json")
	@Operation( tags = "Optical Transport Network",
				summary = "to retrieve the FixedXcData by neId",
				description = "description:: return all Fixed Xc Data for Specific neId provided" )
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "Fixed xc data retrieved successfully") })
	@ResponseBody
	public NbiFixedXcDataResponse retrieveAllFixedXcData(
	        @Parameter(description = "neId is an unique 'id' field and can be retrieved as 'id' from the REST call"
	                           + " '/data/otn/networkElement/'", required = true)@PathVariable String neId){
		// The neId is passed straight to the bean, which builds the response. This method does no
		// filtering of its own.
		return getOtnNbiConnMgmtControllerBean().retrieveAllFixedXcData(neId);
	}
	
	/**
	 * Retrieves all information of PTPs/FTPs for the specified Node.
	 * @Description Retrieves all PTPs/FTPs information.
	 * @param nprNodeID the npr node ID
	 * @return the response as Ports information.
	 */
	@RequestMapping(value = "/allPortsPerNode/{nprNodeID}", method = RequestMethod.GET, produces = "application/json")
	@Operation( tags = "Optical Transport Network",
				summary = "To retrieve all information of PTPs/FTPs by NodeID",
				description = "description::Filter can be applied to the Parameter 'nprNodeID' "
						+ "to return all information of PTPs/FTPs for a Specific NodeID" )
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "PTPs/FTPs retrieved successfully") })
	@ResponseBody
	public NbiPortBrowserResponse retrieveAllPortsPerNode(
			@Parameter(description = "Npr Node Id is an unique 'id' and can be derived as id from '/data/npr/nodes?guiLabel={name}'"
			                         + " where name is the ne name or from '/data/npr/nodes', "
			                         + "which provides the full list of network elements.", required = true) @PathVariable String nprNodeID) {

		// false tells the shared bean method to return PTP/FTP port information rather than CTPs.
		// retrieveAllCTPsPerNode differs from this method only in that flag.
		return getOtnNbiConnMgmtControllerBean().retrieveAllPortsPerNode(nprNodeID, false);
	}
	
	/**
	 * Retrieves all information of CTPs for the specified Node.
	 *
	 * @param nprNodeID the npr node ID
	 * @return the response containing the information of all CTPs in the specified node.
	 */
	@RequestMapping(value = "/allCTPsPerNode/{nprNodeID}", method = RequestMethod.GET, produces = "application/json")
	@Operation( tags = "Optical Transport Network",
				summary = "To retrieve all information of CTPs by NodeID",
				description = "description::Filter can be applied to the Parameter 'nprNodeID' "
						+ "to return all information of CTPs for a Specific NodeID" )
	@ApiResponses(value = { @ApiResponse(responseCode = "200", description = "CTPs per node retrieved successfully") })
	@ResponseBody
	public NbiPortBrowserResponse retrieveAllCTPsPerNode(
			@Parameter(description = "Npr Node Id is an unique 'id' and can be derived as id from '/data/npr/nodes?guiLabel={name}'"
			                         + " where name is the ne name or from '/data/npr/nodes', "
			                         + "which provides the full list of network elements.", required = true) @PathVariable String nprNodeID) {

		// true switches the same bean method to return every CTP on the node. Swapping the flag
		// between these two endpoints would silently swap their responses.
		return getOtnNbiConnMgmtControllerBean().retrieveAllPortsPerNode(nprNodeID, true);
	}
	
}
