/*
 * Handles three POST endpoints under /data/otn/networkslice that assign a network slice to a
 * connection, unassign it, or delete a slice. Each handler passes its inputs to the injected
 * NetworkSliceServices and returns that service's NetworkSliceReqResp as the JSON body. Every
 * endpoint requires the wdm_provisionFunction action through Authorizer and is hidden from the
 * generated OpenAPI description. The controller keeps no state apart from the injected service
 * reference.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.networkSlice;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.wdm.appserver.services.networkslice.NetworkSliceServices;
import com.belvevan.oms1350.wdm.common.model.NetworkSliceReqResp;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/data/otn")
@Tag(name = "Optical Transport Network", description = "All required Operations for NetworkSlice Management")
public class NetworkSliceController {
    private static Logger LOG = LoggerFactory.getLogger(NetworkSliceController.class);

    /**
     * Spring fills this field when it wires the bean, so it is null in an instance the container
     * did not create, and every handler below dereferences it.
     */
    @Autowired
    NetworkSliceServices ntwSlice;

    @Hidden
    @PostMapping(value = "/networkslice/connections/{connectionId}/assignSlice", produces = "application/json")
    @Operation(summary = "Assign Slice Id to a connection", tags = { "Optical Transport Network" })
    @Authorizer(actions = { "wdm_provisionFunction" })
    public @ResponseBody NetworkSliceReqResp assignNetworkSliceToConnection(
            @Parameter(description = "id can be retrieved as 'id' from the REST call '/data/otn/connections'") @PathVariable Long connectionId,
            @Parameter(description = "sliceId: id of the network slice \n entityId: entity id \n entityType: entity types \n errorMessage:") @RequestBody NetworkSliceReqResp req) {

        // The request body and the connectionId from the path are passed unchanged, body first,
        // and this method does no checks of its own on either value.
        return ntwSlice.assignNetworkSliceToConnection(req, connectionId);
    }

    @Hidden
    @PostMapping(value = "/networkslice/connections/{connectionId}/unassignSlice", produces = "application/json")
    @Operation(summary = "Unassign sliceId from a Connection", tags = { "Optical Transport Network" })
    @Authorizer(actions = { "wdm_provisionFunction" })
    public @ResponseBody NetworkSliceReqResp unAssignNetworkSliceFromConnection(
            @Parameter(description = "id can be retrieved as 'id' from the REST call '/data/otn/connections'") @PathVariable Long connectionId,
            @Parameter(description = "NetworkSliceReqResp: Json object where you can input sliceId, entityId: connection id, entityType: UNKNOWN : 0,SERVICE: 1,INFRASTRUCTURE:") @RequestBody NetworkSliceReqResp req) {

        // Mirrors the assign call, with the same argument order and no local checks, so any rule
        // linking the body's entityId to the path id lies in the service.
        return ntwSlice.unAssignNetworkSliceFromConnection(req, connectionId);
    }

    @Hidden
    @PostMapping(value = "/networkslice/deleteSlice/{sliceId}", produces = "application/json")
    @Operation(summary = "delete SliceId from all the resources", tags = { "Optical Transport Network" })
    @Authorizer(actions = { "wdm_provisionFunction" })
    public @ResponseBody NetworkSliceReqResp deleteNetworkSlice(
            @Parameter(description = "Network Slice Id ,a 64 character string, could be retrieved from 'ntwSliceId' field of the REST call '/data/otn/connections'") @PathVariable String sliceId) {

        // The slice is named only by the path segment and there is no request body, so the whole
        // request is a single string handed to the service.
        return ntwSlice.deleteNetworkSlice(sliceId);
    }
}
