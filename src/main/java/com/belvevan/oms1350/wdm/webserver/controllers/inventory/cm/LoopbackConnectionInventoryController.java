/*
 * Lists loopbacks for OTN connections through the loopback connection inventory helper obtained
 * from the base connection controller. One handler looks up by a single connection id from the
 * path; the other takes optional element, NPR element and NPR node ids as query parameters. Both
 * tag each helper call with a new request id and return the helper's response as JSON.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;

import java.io.IOException;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Tag(name = "Optical Transport Network", description = "Returns list of loopback associated with all connections")
public class LoopbackConnectionInventoryController extends BaseConnectionInventoryController {

	/**
	 * Hidden from the generated OpenAPI description; three path forms map here, and id is required
	 * because it comes from the path.
	 */
	@Hidden
	@RequestMapping(value = { "/data/otn/loopbackConnections/{id}",
			"/data/otn/connections/loopbackConnections/{id}",
			"/data/otn/connection/loopbackConnection/{id}" }, method = RequestMethod.GET, produces = "application/json")
	@Operation(summary = "Returns list of loopback associated with all connections", description = "to get List of loopback associated with all connections | seeAlso:: /data/otn/networkElement/ ; /data/npr/nes")
	@ResponseBody
	public ConnectionInventoryResponse listLoopbackConnsById(
					@Parameter(
							description="id can be obtained from '/data/otn/connections' REST call with attribute name as 'id'",
							required = true) @PathVariable final String id) throws ServletException, IOException {
		// A new request id is drawn from the base controller on each call and passed along with
		// the id.
		return getLoopbackConnectionInventoryHelper().getLoopbackList(id, getNewRequestId());
	}

	/**
	 * All three filters are optional and arrive as null when missing; each path is listed with and
	 * without a trailing slash.
	 */
	@RequestMapping(value = {"data/otn/connections/loopbackConnections",
			"/data/otn/connection/loopbackConnection",
			"data/otn/connections/loopbackConnections/",
			"/data/otn/connection/loopbackConnection/"},
			method=RequestMethod.GET,
			produces = "application/json")
	@Operation(summary="Returns a list of loopback associated with all connections.", description="Loopbacks are diagnostic tests that users can initiate to test a circuit or isolate a failure. This is done by connecting test equipment to the system interface and creating the loopback at different points in the transmission path.")
	@ApiResponses(value = { 	@ApiResponse(responseCode = "200", description = "Loopback connections retrieved successfully")})
	@ResponseBody
	public ConnectionInventoryResponse list_loopback(@Parameter(description="neId defines the network element id and can be retrieved from '/data/otn/networkElement/' REST call as 'id'",
																required = false) @RequestParam(value = "neId", required = false) final String ne,
													 @Parameter(description="nprNeId defines the NPR network element id and can be retrieved as 'id' from '/data/npr/nes?guiLabel={name}' where name is the ne name or from '/data/npr/nes', which provides the full list of network elements.",
																required = false) @RequestParam(value = "nprNeId", required = false) final String nprNe,
													 @Parameter(description="nprNodeId defines the node id and can be retrieved as 'id' from '/data/npr/nodes?guiLabel={name}' where name is the node name or from '/data/npr/nodes', which provides the full list of nodes.",
																required = false) @RequestParam(value ="nprNodeId", required = false) final String nprNode) throws ServletException, IOException {
		 // Arguments go by position: neId, nprNeId, nprNodeId, then a null fourth argument and the
		 // request id; with no filters all three ids are null.
		 return getLoopbackConnectionInventoryHelper().getLoopbackList(ne, nprNe, nprNode, null, getNewRequestId());
	}
}
