/*
 * Exposes two hidden endpoints that build a GX provisioning request, one from path variables (GET,
 * direct CLI commands) and one from a JSON map (POST, commands and/or a template value map). Both
 * share provisioningRequest, which validates the request and calls the provisioning service. It
 * answers 202 with the service reply, or 400 when validation fails. A thrown exception gives 408
 * if its message contains "timed out" and 500 otherwise.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.cpb.service.CPBGxProvisioningInterfaceImpl;
import com.nokia.oms1350.app.cpb.interfaces.CPBAppRequest;
import com.nokia.oms1350.app.cpb.interfaces.data.CPBGxProvisioningData;
import com.nokia.oms1350.app.cpb.model.CPBAppRequestImpl;
import com.nokia.oms1350.app.cpb.model.data.CPBGxProvisioningDataImpl;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("cpbGxNodeController")
@RequestMapping({ "/data/otn/connections", "/data/otn/connections/" })
@Tag(name = "Automatically Switched Optical Network")
public class CpbGxNodeProvisioningController {

    @Autowired
    private CPBGxProvisioningInterfaceImpl provisioningInterfaceImpl;

    @Hidden
    @RequestMapping(
            value = { "/cpbGxNodeProvisioning/{emlDomainId}/{neName}/{directCliCommands}",
                    "/cpbGxNodeProvisioning/{emlDomainId}/{neName}/{directCliCommands}/",
                    "/gxNodeProvisioning/{emlDomainId}/{neName}/{directCliCommands}/",
                    "/gxNodeProvisioning/{emlDomainId}/{neName}/{directCliCommands}" },
            method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseEntity<String> directGxNodeProvisioning(
            @PathVariable(name = "emlDomainId", required = true) String emlDomainId,
            @PathVariable(name = "neName", required = true) String neName,
            @PathVariable(name = "directCliCommands", required = true) List<String> directCliCommands) {
        CPBGxProvisioningData provisioningRequest = new CPBGxProvisioningDataImpl();
        provisioningRequest.setEmlDomainId(emlDomainId);
        provisioningRequest.setNeName(neName);
        // Spring converts a comma-separated path segment into the list, so "cmd1,cmd2" becomes two
        // commands. This endpoint sets no template map.
        provisioningRequest.setDirectCliCommands(directCliCommands);
        return provisioningRequest(provisioningRequest);
    }

    @Hidden
    @RequestMapping(
            value = { "/cpbGxNodeProvisioning", "/cpbGxNodeProvisioning/" }, consumes = MediaType.APPLICATION_JSON_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    @Operation(summary = "Provisioning GX nodes")
    @ResponseBody
    public ResponseEntity<String> templateBasedGxNodeProvisioning(
            @Parameter(description = "GxProvisioningData") @RequestBody Map<String, Object> mapData) {
        CPBGxProvisioningData request = new CPBGxProvisioningDataImpl();

        // Each value must be a JSON string or absent; another type makes the cast throw here,
        // outside provisioningRequest's try block.
        request.setEmlDomainId((String) mapData.get("emlDomainId"));
        request.setNeName((String) mapData.get("neName"));
        Object cli = mapData.get("directCliCommands");
        if (cli instanceof List) {
            try {
                // Null elements are dropped and the rest are turned into strings, so ["a", null,
                // 5] becomes ["a", "5"]. A failure during conversion, or a value that is not a
                // list, leaves an empty list, so validation then depends on the template map.
                request.setDirectCliCommands(((List<?>) cli).stream().filter(o -> o != null).map(Object::toString)
                        .collect(Collectors.toList()));
            } catch (Exception e) {
                request.setDirectCliCommands(Collections.emptyList());
            }
        } else {
            request.setDirectCliCommands(Collections.emptyList());
        }
        Object tmpl = mapData.get("templateValueMap");
        if (tmpl instanceof Map) {
            // Raw cast: keys and values are passed on unchecked, in whatever types the JSON parser
            // produced.
            request.setTemplateValueMap((Map) tmpl);
        } else {
            request.setTemplateValueMap(Collections.emptyMap());
        }
        return provisioningRequest(request);
    }

    private ResponseEntity<String> provisioningRequest(CPBGxProvisioningData provisioningRequest) {
        ResponseEntity<String> responseEntity;
        try {
            // A new, empty app request is created for each call and passed with the data to the
            // service.
            if (isValidRequest(provisioningRequest)) {
                CPBAppRequest cpbAppRequest = new CPBAppRequestImpl();
                String response = provisioningInterfaceImpl.provisionGXNodes(cpbAppRequest, provisioningRequest);
                responseEntity = ResponseEntity.accepted().body(response);
            } else {
                // Returns directly with 400; the service is never called for an invalid request.
                return ResponseEntity.badRequest().body("Eml Domain ID, Ne Name and cliCommands must be provided");
            }
        } catch (Exception re) {
            // A timeout is recognised only by this substring in the exception message; every other
            // exception becomes 500 with the message as body.
            if (re.getMessage().contains("timed out")) {
                responseEntity = ResponseEntity.status(HttpStatus.REQUEST_TIMEOUT).body(re.getMessage());
            } else {
                responseEntity = ResponseEntity.internalServerError().body(re.getMessage());
            }
        }
        return responseEntity;
    }

    // Both the domain id and the NE name must be non-blank, and at least one of the commands list
    // or the template map must be non-empty. For example, a request with only a template map
    // passes.
    private static boolean isValidRequest(CPBGxProvisioningData request) {
        return StringUtils.isNotBlank(request.getEmlDomainId()) && StringUtils.isNotBlank(request.getNeName())
                && ((request.getDirectCliCommands() != null && !request.getDirectCliCommands().isEmpty())
                        || (request.getTemplateValueMap() != null && !request.getTemplateValueMap().isEmpty()));
    }

}
