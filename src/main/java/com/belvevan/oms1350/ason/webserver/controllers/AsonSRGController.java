/*
 * Handles a deprecated POST that applies a tagged command, such as modify, to one shared risk
 * group. The JSON body is parsed for its Tag, the mapper service builds the SharedRiskGroup object
 * to send, and the stored entity supplies the GUI label for the start-of-operation message. That
 * message's request id then goes to NprSrgService.command, whose NprResponse is returned as the
 * response body.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.ason.interfaces.NprSrgService;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms1350.otn.ason.nml.entities.SharedRiskGroup;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * ASON SharedRiskGroup Controller: the POST method specific to SRG.
 */
@Controller
@Tag(name = "Automatically Switched Optical Network", description = "This API is used to create, modify, delete or command sharedRiskGroups available")
@RequestMapping(value = { "/data/npr/sharedRiskGroups", "/data/asonNBI/sharedRiskGroups", "/data/npr/sharedRiskGroups/", "/data/asonNBI/sharedRiskGroups/" })
public class AsonSRGController {
    @Autowired
    private NprMapperService nprMapperService;

    @Autowired
    private NprSrgService nprSrgService;

    // Creates the request id, the execution and change-log info, and the start-operation message
    // that comes before the command.
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    private static final Logger LOG = LoggerFactory.getLogger(AsonSRGController.class);

    // The body is taken as a raw String, so that Tag and the other fields can be read as a JSON
    // tree rather than bound to a model.
    @Deprecated
    @RequestMapping(value = {"/{srgId}", "/{srgId}/"}, method = RequestMethod.POST)
    @Operation(summary = "command SRG", description = "description:: This is used to modify Shared Risk Groups (SRGs) of particular trail id. | seeAlso :: /data/npr/sharedRiskGroups", tags = "Automatically Switched Optical Network")
    public @ResponseBody
    NprResponse commandSRG(
            @Parameter (description = "'srgId'is a unique id for each SRG, can be retrieved from the REST call '/data/nprs/sharedRiskGroups?guiLabel={userLabel}'", required = true) @PathVariable("srgId") Integer srgId,
            @Parameter (hidden = true) ServletWebRequest request,
            @Parameter (hidden = true) HttpSession session,
            @Parameter (hidden = true) HttpServletResponse resp,
            @Parameter (description   = "'form' is the REST payload which will have the input values such as <br> 'Tag' - 'modify' <br> 'userLabel' - SRG userlabel <br> 'type' - SRG Risk Type which can be Cable, Conduit, Right of way, Physical Connection, Node, Other <br> 'prob' - SRG Probability which can be Undefined, Low, Very Low, Medium, High , Very High <br> 'aSite' - A end Node label(Optional) <br> 'zSite' - Z end Node label(Optional) ", required = true) @RequestBody String form,
            BindingResult results) {
        LOG.info("START: AsonSRGController:commandNpaPost () ");
        LOG.trace("Body Message : {}", form);
 
        JsonNode tag = null;
        JsonNode orderNode = null;

        // Any failure while parsing the body or reading Tag is only logged, and the method carries
        // on with a null tag; orderNode stays null if readTree threw, and the mapper below gets it
        // as it is.
        try {
            ObjectMapper mapper = new ObjectMapper();
            orderNode = mapper.readTree(form);
            tag = orderNode.get("Tag");
            LOG.trace("Tag : {}", tag);
        } catch (Exception e) {
            LOG.error("{}", e.getMessage(), e);
        }

        // tagValue stays the empty string when Tag is absent; textValue returns null when Tag is
        // present but is not a JSON string, and that null is then passed on as the tag.
        String tagValue = "";
        if (tag != null) {
            tagValue = tag.textValue();
        }

        // Builds the mapper's SharedRiskGroup object, the stored SRG with the body's values (userLabel,
        // type, prob, ...) laid over it, which is passed to the service, independently of the entity
        // fetched next. That entity is used only for its GUI label.
        Object sharedRiskGroup = nprMapperService.getObjectFromJSon("SharedRiskGroup", srgId, tagValue, orderNode).stream().findFirst().orElse(null);
        // A missing srgId would make the getGuiLabel() call below fail.
        SharedRiskGroup sharedRiskGroupItem = otnAsonGenericService.get(SharedRiskGroup.class, srgId);
        // requestId is fed into createStartOpMessage, and that call's return value, reqId, is what
        // the service receives.
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        // Records the POST method, the request URI and the raw body as the execution info of the
        // operation.
        ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
        ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("ASON", "ASON", null, null);
        // The target list holds exactly one entry, the GUI label of the stored SRG.
        String[] targetObjects = { sharedRiskGroupItem.getGuiLabel() };
        // The start message is created before the command runs and is tied to the HTTP session id.
        String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagValue, targetObjects, exInfo, clogI);

        // sharedRiskGroup is null when the mapper returned no objects, and it is passed to the
        // service as it is.
        NprResponse npr = nprSrgService.command(sharedRiskGroup, tagValue, reqId);
 
        return npr;
    }


}
