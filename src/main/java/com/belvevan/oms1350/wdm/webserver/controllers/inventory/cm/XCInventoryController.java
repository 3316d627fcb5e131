/*
 * Serves read-only JSON GET endpoints over the cross-connect inventory of nodes and network
 * elements. Each handler passes its path and query values to the helper returned by the inherited
 * getXCInventoryHelper(). That helper builds the filtered query, fetches the data and maps it into
 * an XCInventoryResponse. Six of the seven handlers return that response unchanged. The timeslot
 * handler builds its own response from a completion status and the helper's result.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.XCTimeslotResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.XCInventoryResponse;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@io.swagger.v3.oas.annotations.tags.Tag(name = "Optical Transport Network", description = "to get all cross connects"
		+ "to get uncorrelated cross connections")
public class XCInventoryController extends BaseInventoryController
{

	/**
	 * Node-level listing: when neId is present the helper filters on it instead of nprNodeId, and
	 * a non-empty portLabel makes the helper use its alternative mapping of the results.
	 */
	@RequestMapping(value = {
		"/data/otn/nodes/{nprNodeId}/crossConnects"
	}, method = RequestMethod.GET, produces = "application/json")
	@io.swagger.v3.oas.annotations.Operation(summary = "Retrieves managed plane cross-connections with an active cross-connection state for the specified node", 
	description = "The API retrieves only cross-connections with an 'active' state. "
			+ "Cross-connections with a 'local' state will be excluded for the specified node", 
			tags = { "Optical Transport Network" })
	@io.swagger.v3.oas.annotations.responses.ApiResponses(value = 
	{ 
			@io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", 
					description = "Retrieved managed plane cross connections with active state successfully") 
	})
	@ResponseBody
	public XCInventoryResponse listCrossConnectionsFromNode(
			@io.swagger.v3.oas.annotations.Parameter(description = "nprNodeId is used to uniquely identify a node within the network management system and can be obtained as 'id' from '/data/npr/nodes?guiLabel={name}' where name is the node name or from '/data/npr/nodes', which provides the full list of nodes.", required = true) 
			@PathVariable("nprNodeId") String nprNodeId, 
			@io.swagger.v3.oas.annotations.Parameter(description = "neId  is used to uniquely identify a network element within the network management system and can be retrieved as 'id' from the REST call '/data/otn/networkElement/' ", required = false) 
			@RequestParam(value = "neId", required = false) String neId, 
			@io.swagger.v3.oas.annotations.Parameter(description = "PortLabel refers to the port name that can be provided as a filter parameter within a network element to get cross connects", required = false) 
			@RequestParam(value = "portLabel", required = false) String portLabel) throws ServletException, IOException
	{

		// Null neId and portLabel are forwarded as-is; the helper decides the filter keys from
		// them, so no defaulting happens here.
		return getXCInventoryHelper().getCrossConnectionListPerNode(nprNodeId, neId, portLabel);
	}

	/**
	 * Listing for one node with no caller-supplied filters; the fixed "all" value decides both the
	 * filter key and the query the helper runs.
	 */
	@RequestMapping(value = {
		"/data/otn/nodes/{nprNodeId}/allCrossConnects"
	}, method = RequestMethod.GET, produces = "application/json")
	@io.swagger.v3.oas.annotations.Operation(summary = "Retrieves all cross connects for specified node ", 
	description = "Retrieves all cross-connects associated with the specified node", 
	tags = { "Optical Transport Network" })
	@io.swagger.v3.oas.annotations.responses.ApiResponses(value =
	{ 
			@io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", 
					description = "Cross connects retrieved successfully") 
	})
	@ResponseBody
	public XCInventoryResponse listAllCrossConnectionsFromNode(
			
			@io.swagger.v3.oas.annotations.Parameter(description = "nprNodeId is used to uniquely identify a node within the network management system and can be obtained as 'id' from '/data/npr/nodes?guiLabel={name}' where name is the node name or from '/data/npr/nodes', which provides the full list of nodes.", required = true) 
			@PathVariable("nprNodeId") String nprNodeId) throws ServletException, IOException
	{

		// The literal "all" makes the helper filter on nprnodeid and forward "all" to the SNC
		// browser as the query mode.
		return getXCInventoryHelper().getCrossConnectionList(nprNodeId, "all");
	}

	@io.swagger.v3.oas.annotations.Hidden
	@RequestMapping(value = "/data/otn/nes/{nprNeId}/crossConnects", method = RequestMethod.GET, produces = "application/json")
	@io.swagger.v3.oas.annotations.Operation(summary = "Retrieves all cross connects for specified network element", 
	description = "This operation retrieves all cross-connects associated with a specific network element", 
	tags = { "Optical Transport Network" })
	@ResponseBody
	public XCInventoryResponse listCrossConnectionsFromNe(
			@io.swagger.v3.oas.annotations.Parameter(description = "nprNodeId is used to uniquely identify a node within the network management system and can be retrieved as 'id' from '/data/npr/nodes?guiLabel={name}' where name is the node name or from '/data/npr/nodes', which provides the full list of nodes.", required = true) 
			@PathVariable("nprNeId") String nprNeId, 
			@io.swagger.v3.oas.annotations.Parameter(description = "'payloadTreatment' - allowed values are transport, switching, regen, regen-switching", required = false) 
			@RequestParam(value = "payloadTreatment", required = false) String payloadTreatment, 
			@io.swagger.v3.oas.annotations.Parameter(description = "'crossConnectionType' - allowed values are add-drop, express", required = false) 
			@RequestParam(value = "crossConnectionType", required = false) String crossConnectionType, 
			@io.swagger.v3.oas.annotations.Parameter(description = "'usedResources' - String value", required = false) 
			@RequestParam(value = "usedResources", required = false) String usedResources, 
			final HttpServletRequest request) throws ServletException, IOException
	{

		// request.getQueryString() returns the undecoded text after '?', or null when the URL has
		// none; the helper adds nprneid on top of whatever it parses.
		return getXCInventoryHelper().getCrossConnectionListPerNe(nprNeId, request.getQueryString());
	}

	/**
	 * Path variable nprNeId here identifies a network element; the "fixed" mode makes the helper
	 * filter on nprneid rather than nprnodeid.
	 */
	@RequestMapping(value = "/data/otn/nes/{nprNeId}/fixedCrossConnects", method = RequestMethod.GET, produces = "application/json")
	@io.swagger.v3.oas.annotations.Operation(summary = "Retrieves all fixed cross connects for specified network element", 
	description = "This API retrieves all fixed cross-connects associated with a specified network element", 
	tags = { "Optical Transport Network" })
	@io.swagger.v3.oas.annotations.responses.ApiResponses(value =
	{ 
			@io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", 
					description = "Fixed cross connections retrieved successfully") 
			})
	@ResponseBody
	public XCInventoryResponse retrieveAllFixedXcData(@io.swagger.v3.oas.annotations.Parameter(description = "nprNodeId is used to uniquely identify a node within the network management system and can be retrieved as 'id' from '/data/npr/nodes?guiLabel={name}' where name is the node name or from '/data/npr/nodes', which provides the full list of nodes.", required = true) 
	@PathVariable("nprNeId") String nprNeId) throws ServletException, IOException
	{
		// Same helper entry point as the all-cross-connects endpoint; only the mode string
		// differs, which switches the filter key and the browser query.
		return getXCInventoryHelper().getCrossConnectionList(nprNeId, "fixed");
	}

	/**
	 * A wavekeyPair such as "5,6" selects a lookup by that pair. Any other value, including
	 * absent, yields a chunked listing of all uncorrelated cross-connects.
	 */
	@RequestMapping(value = "/data/otn/crossConnects/uncorrelated", method = RequestMethod.GET, produces = "application/json")
	@io.swagger.v3.oas.annotations.Operation(summary = "Retrieves all uncorrelated cross-connections along with detailed information describing each cross-connect.",
	description = "Retrieves all uncorrelated cross-connections along with detailed information describing each cross-connect. The optional 'Range' header can be used to retrieve the values in batches."
			+ "An uncorrelated cross-connect refers to a connection within a managed network element (NE) that links one logical port on the NE to one or more other logical ports on the same NE. "
			+ "However, it is not associated with any connection provisioned in the WS-NOC",
			tags = { "Optical Transport Network" })
	@io.swagger.v3.oas.annotations.responses.ApiResponses(value = 
	{ 
			@io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200",
					description = "Uncorrelated cross connection retrieved successfully") 
	})
	@ResponseBody
	public XCInventoryResponse listUncorrelatedCrossConnections(
			@io.swagger.v3.oas.annotations.Parameter(description = "wavekeyPair identifying a pair of wavelengths for bi-directional communication can be retrieved as the 'guiLabel' from '/data/otn/wavekeyPairs'", required = false) 
			@RequestParam(value = "wavekeyPair", required = false) String wavekeyPair)
			throws ServletException, IOException
	{
		// Parsing and validation of the comma-separated pair happen in the helper; this method
		// forwards the raw string.
		return getXCInventoryHelper().getUncorrelatedCrossConnectionList(wavekeyPair);
	}

	/**
	 * Single lookup: the id becomes an sncid filter, and the result still comes back as an items
	 * array, which is empty when nothing matches.
	 */
	@RequestMapping(value = "/data/otn/crossConnects/{id}", method = RequestMethod.GET, produces = "application/json")
	@io.swagger.v3.oas.annotations.Operation(summary = "Retrieve the details of a specified cross-connect",
	description = "Retrieve the details of a cross-connect (XC) for a specified cross-connect in a connection",
	tags = { "Optical Transport Network" })
	@io.swagger.v3.oas.annotations.responses.ApiResponses(value =
	{ 
			@io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", 
					description = "cross connect details retrieved successfully") 
	})
	@ResponseBody
	public XCInventoryResponse getCrossConnectById(@io.swagger.v3.oas.annotations.Parameter(description = "'id' defines the cross connection id and can be retrieved as 'sncId' from '/data/otn/nodes/{nprNodeId}/crossConnects', and the 'nprNodeId' can be retrieved as 'id' from '/data/npr/nodes?guiLabel={name}', where 'name' is the node name.", required = true)
	@PathVariable String id) throws ServletException, IOException
	{

		// The id string is passed through untouched; it is not parsed or checked here.
		return getXCInventoryHelper().getCrossConnectById(id);
	}

	/**
	 * Builds its own response rather than returning the helper's. The helper call sits before the
	 * try block, so exceptions it throws propagate out of this method and do not become a 501
	 * response. One example is NumberFormatException from parsing a non-numeric sncId.
	 */
	@RequestMapping(value = {
		"/data/otn/crossConnects/{sncId}/getTimeslots"
	}, method = RequestMethod.GET, produces = "application/json")
	@io.swagger.v3.oas.annotations.Operation(summary = "Retrieve the timeslots associated with a cross-connect",
	description = "This API is used to retrieve the timeslots of a cross-connect for the specified SNC ID",
	tags = { "Optical Transport Network" })
	@io.swagger.v3.oas.annotations.responses.ApiResponses(value =
	{ 
			@io.swagger.v3.oas.annotations.responses.ApiResponse(responseCode = "200", 
					description = "Timeslots of a cross connect retrieved successfully") 
	})
	@ResponseBody
	public XCInventoryResponse getTimeslotsById(@io.swagger.v3.oas.annotations.Parameter(description = "The 'sncId' defines the cross connection id "
			+ "and can be retrieved as 'sncId' from '/data/otn/nodes/{nprNodeId}/crossConnects', and the 'nprNodeId' can be retrieved as 'id' from '/data/npr/nodes?guiLabel={name}', where 'name' is the node name.", required = true) 
			@PathVariable String sncId)
			throws ServletException, IOException
	{

		XCInventoryResponse res = new XCInventoryResponse();
		XCTimeslotResponse sn = getXCInventoryHelper().getTimeslotDetails(sncId);
		try
		{
			// The completion status is copied onto the response in both branches, so callers see
			// it on success and failure alike.
			int reqCompletionStatus = sn.getReqCompletionStatus();
			res.setReqCompletionStatus(reqCompletionStatus);
			// Only the value 12 is treated as failure. For example, a status of 0 or 3 takes the
			// success branch and returns the timeslot result as items, while 12 takes the error
			// branch.
			if (reqCompletionStatus != 12)
			{
				// The timeslot result becomes the items of the response, and only here is the
				// completion marked successful.
				res.setItems(sn.getResult());
				res.setCompletionStatus_successful();
			}
			else
			{
				// Error code "500" is set as a string and paired with the messages carried by the
				// timeslot response as error parameters.
				res.setErrcde("500");
				OtnI18nMessage[] errMsg = sn.getMessages();
				res.setErrorParams(errMsg);
				res.setCompletionStatus_failed();
			}
		}
		catch (Exception ex)
		{
			// Exceptions raised while reading the timeslot response or filling this one, for
			// example from a null field, are reported as error code "501".
			ex.printStackTrace();
			res.setErrcde("501");
			// The exception text becomes the single error parameter, prefixed so it reads as a
			// sentence.
			res.setErrorParams(new String[]
			{
				"Exception thrown : " + ex.getMessage()
			});
			res.setCompletionStatus_failed();
		}

		return res;
	}

}
