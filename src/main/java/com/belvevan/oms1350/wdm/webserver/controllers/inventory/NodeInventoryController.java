/*
 * Serves GET endpoints for OTN node inventory under two base paths, delegating each one to the
 * node inventory helper from the base controller. The single-node, list and items handlers pass
 * the request, the response, an optional node id, a fresh id from getNewRequestId and getId() to
 * that helper. They differ only in the id they pass and in whether list_common or list_items
 * builds the result. The neighbor handler forwards two query parameters and the session.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.NodeInventoryResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Both base paths map to the same handlers, e.g. /data/otn/node/5 and /data/otn/connection/node/5
 * both reach item.
 */
@Tag(name = "Optical Transport Network", description = "Optical Transport Network APIs")
@RequestMapping({ "/data/otn/node", "/data/otn/connection/node" })
@Controller
public class NodeInventoryController extends BaseInventoryController {

    // @Hidden keeps this endpoint out of the generated OpenAPI document while it still serves
    // requests; paths with and without a trailing slash both match.
    @Hidden
    @RequestMapping(value = { "/{id}", "/{id}/" }, method = RequestMethod.GET)
    @Operation(summary = "Returns Node details by Id", description="description:: Node Id can be  obtained from 'list' REST call | seeAlso::/data/otn/node/")
    @ResponseBody
    public NodeInventoryResponse item(HttpServletRequest request, HttpServletResponse response,
            @Parameter(description="id can be obtained from '/data/otn/node/' REST call as 'id' attribute",required=true) @PathVariable String id)
            throws ServletException, IOException {
        return getNodeInventoryHelper().list_common(request, response, id, getNewRequestId(), getId());
    }

    @RequestMapping(value = "/", method = RequestMethod.GET)
    @Operation(summary = "To get list of all nodes", description="This is a bulk API which returns the list of nodes along with their details")
    @ApiResponses(value = {@ApiResponse(responseCode = "200", description = "List of nodes are retrieved successfully")})
    @ResponseBody
    public NodeInventoryResponse list(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        String id = null;
        // Passes a null id to the same list_common call that item uses with a path id, which per
        // the operation summary yields all nodes.
        return getNodeInventoryHelper().list_common(request, response, id, getNewRequestId(), getId());
    }

    @Hidden
    @RequestMapping(value = { "/items", "/items/" }, method = RequestMethod.GET)
    @Operation(summary = "returns Node List without Flags(success & failure)",description="to get Node List without Flags(success & failure)")
    @ResponseBody
    public List<HashMap<String, String>> items(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String id = null;
        // Returns the bare list of row maps from list_items, unlike list, which wraps its result
        // in a NodeInventoryResponse.
        return getNodeInventoryHelper().list_items(request, response, id, getNewRequestId(), getId());
    }


    @Hidden
    @RequestMapping(value = { "/neighborNodes", "/neighborNodes/" }, method = RequestMethod.GET)
    @Operation(summary = "returns details about Neighbour Nodes",description="nprNodeId can be obtained from 'items' REST call and rate from networkconnection table")
    @ResponseBody
    public List<HashMap<String, String>> getNeighborNodes(
            @Parameter(description="nprNodeId can be obtained from '/data/npr/nodes' REST call as 'id'") @RequestParam("nprNodeId") String nprNode,
            @Parameter(description="Rate: ODU0,ODU1,ODU2,ODU3,ODU4,ODU2E,ODU3E2,OTU1-OTU4,OTU2E,OTU3E,ODUflex,OCH,OMS,OTL4_4,OTU4X2,OMSBAND,OC192_STS192_RS_STM64,OC48_STS48_RS_STM16") @RequestParam("rate") String rate,
            HttpSession httpSession) throws ServletException, IOException {
        // Both @RequestParam parameters are required by default, so Spring rejects a request that
        // lacks either one before this method runs.
        return getNodeInventoryHelper().getNeighborNodes(nprNode, rate, httpSession);
    }
}
