/*
 * Exposes HTTP GET endpoints that return route data for a network connection: a rendered
 * full-route page, a JSON text route, routing-error data and route constraints. Each endpoint
 * hands the work to a helper obtained from the inherited base controller getters and adds only
 * request handling around it. The text-route and route-constraints endpoints catch any exception
 * and answer with an empty item list, so clients get an empty result rather than an error status.
 * The constraints endpoint also sets error code 501 and a message. Each mapping accepts the path
 * both with and without a trailing slash.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.route;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.BaseConnectionInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionRouteResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * The class contains rest endpoints related to getting route information for a
 * connection
 */
@Controller
@Tag(name = "Optical Transport Network", description = "get Topo route by connection ID"
		+ "to get route data for connection id"
		+ "to get route error details for given connection id")
public class ConnectionRouteController extends
		BaseConnectionInventoryController {

	// get full route by connection id
	@Authorizer(actions = "route_details_report")
	@RequestMapping(value = {"/data/otn/connection/{id}/fullRoute",
			"/data/otn/connection/{id}/fullRoute/"}, method = RequestMethod.GET)
	@Operation(summary = "Retrieves the complete route down to the OTS layer for the given connection ID.",
			description = "Retrieves the complete route down to the OTS layer for the given connection ID, including both the AZ and ZA routes, as well as details about the physical link.",
			tags = {"Optical Transport Network"} )
	@ApiResponses(value = @ApiResponse(responseCode = "200", description = "AZ and ZA route retrieved successfully"))
	public ModelAndView fullRouteById(
			@Parameter(description = "id defines the network connecton id and can be obtained as 'id' parameter from '/data/otn/connections' REST call or using '/data/otn/connection/id?name={connection}' where connection is the connection name", required = true)
			@PathVariable String id, HttpServletResponse response)
			throws ServletException, IOException {

		// The content type and encoding are set on the servlet response before the view is
		// returned, so the rendered full-route page goes out as UTF-8 HTML.
		response.setContentType("text/html");
		response.setCharacterEncoding("UTF-8");

		// The helper builds a view named fullRoute whose model holds the route both as Java
		// objects and as a JSON string; any IOException from that serialization propagates out of
		// this method.
		return getFullRouteHelper().getFullRouteViewById(id);

	}

	/**
	 * Returns the same full-route view as fullRouteById, built only from the id request parameter.
	 */
	public ModelAndView fullRouteWithExtraParams(
			@RequestParam(value = "id", required = false) String id,
			@RequestParam(value = "ne1", required = false) String ne1,
			@RequestParam(value = "ne2", required = false) String ne2)
			throws ServletException, IOException {

		return getFullRouteHelper().getFullRouteViewById(id);

	}

	// get text route by connection id
	@RequestMapping(value = {"/data/otn/connection/{id}/textRoute",
			"/data/otn/connection/{id}/textRoute/"}, method = RequestMethod.GET)
	@Operation(summary = "Retrieves the connection route information, including the path the connection takes through the network for the given connection",
			description = "Retrieves the connection route information, including the path the connection takes through the network for the given connection. It provides both the AZ and ZA routes,",
			tags = {"Optical Transport Network"})
	@ApiResponses(value = @ApiResponse(responseCode = "200", description = "Connection route retrieved successfully"))
	@ResponseBody
	public ConnectionInventoryResponse textRouteById(
			@Parameter(description = "id defines the network connecton id and can be obtained as 'id' parameter from '/data/otn/connections' REST call or using '/data/otn/connection/id?name={connection}' where connection is the connection name", required = true)
			@PathVariable String id,
			@Parameter(description = "nprConnId defines the physical connection id and can be obtained as 'id' parameter from '/data/npr/physicalConns' REST call", required = false)
			@RequestParam(value = "nprConnId", required = false) String nprConnId,
			@Parameter(description = "ochRoute defines whether the connection is an OCH connection or not and allowableValues='true, false'", required = false)
			@RequestParam(value = "ochRoute", required = false) String ochRoute)
			throws ServletException, IOException {
		// The catch below turns any failure here, including a failed NPR-to-OTN lookup, into an
		// empty item list.
		try {
			// An NPR connection id is first mapped to its OTN connection id

			if (StringUtils.isNotBlank(nprConnId)) {
				// A non-blank nprConnId takes precedence over the path id, and the resulting route
				// is requested without the OCH layer whatever ochRoute says.
				String otnConnectionId = getConnInventoryHelper()
						.getOtnConnectionIdFromNprId(nprConnId);
				return getTextRouteHelper()
						.getTextRouteById(otnConnectionId, false);
			} else {
				// OCH layer support, we have to ask the code to return the OCH
				// connection as well.
				boolean ochRouteReq = false;
				// Only a non-blank value equal to true, ignoring case, enables the OCH route: TRUE
				// or True give true, while yes, 1 or a missing parameter leave it false.
				if (StringUtils.isNotBlank(ochRoute)
						&& ochRoute.equalsIgnoreCase("true")) {
					ochRouteReq = true;
				}
				return getTextRouteHelper().getTextRouteById(id, ochRouteReq);
			}

		} catch (Exception e) {

			// User should get an empty list in case of errors
			ArrayList<Object> textRoute = new ArrayList<Object>();
			// Unlike the route-constraints endpoint, no error code is set, so callers receive only
			// the empty list.
			ConnectionInventoryResponse resp = new ConnectionInventoryResponse();
			resp.setItems(textRoute);
			return resp;
		}

	}

	// Hidden from the API documentation.
	@Hidden
	@RequestMapping(value = {"/data/otn/connections/{id}/routingError",
			"/data/otn/connections/{id}/routingError/"}, method = RequestMethod.GET)
	@Operation(summary = "to get Routing error data for given connction Id",
			description = "description::returns Routing error data for given connection Id | seeAlso:: /data/otn/connections")
	@ResponseBody
	public ConnectionRouteResponse routingErrorDataById(
			@Parameter(description = "id can be obtained from '/data/otn/connections' REST call with attribute name as 'id'", required = true)
			@PathVariable String id) throws ServletException, IOException {

		// Returns whatever the routing-error helper produces; unlike the other JSON endpoints,
		// exceptions are not caught here and propagate to the caller.
		return getConnRoutingInventoryHelper().getRoutingErrorData(id);

	}

	// get route constraints by connection id
	@Hidden
	@RequestMapping(value = {
			"/data/otn/connection/{id}/routeConstraints",
			"/data/otn/connection/{id}/routeConstraints/"}, method = RequestMethod.GET)
	@Operation(summary = "Returns the route constraints for an infra connection.",
			description = "description:: Returns constraints for given connection id | seeAlso:: /data/otn/connections",
			tags = {"Optical Transport Network"} )
	@ResponseBody
	public ConnectionInventoryResponse routeConstraints(
			@Parameter(description = "id can be obtained from '/data/otn/connections' REST call with attribute name as 'id'",required = true)
			@PathVariable String id,
			@RequestParam(value = "otnConnId", required = false) String otnConnId)
			throws ServletException, IOException {
		try {
			// The helper throws when no constraints list exists for the id, which lands in the
			// catch below; a list that is present but empty is returned as a normal response.
			return getRouteConstraintsHelper().getRouteConstraintsById(id);
		} catch (Exception e) {
			// User should get an empty list and an error code in case of errors
			ConnectionInventoryResponse resp = new ConnectionInventoryResponse();
			resp.setItems(Collections.emptyList());
			// Error code 501 and the message parameter tell the client that the empty list
			// reflects a failure rather than a connection without constraints.
			resp.setErrcde("501");
			resp.setErrorParams(new String[]{"Failed to get list of route constraints"});
			return resp;
		}

	}
	
}
