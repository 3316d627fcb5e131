/*
 * Handles POST commands on EML domains. It reads the "Tag" action name from a JSON body, records a
 * start-operation message through the replies factory, and runs the action through the EML domain
 * service. When the command succeeds on a non-zero domain id, it asks the SNA business service to
 * sync that EML. On failure it sends an error message and a failed stop message under the id
 * returned by the start message. One endpoint takes the domain id from the path; the other takes
 * it from the first element of the body's "Id" array.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.EmlDomainService;
import com.belvevan.oms1350.ason.sna.SNABussinessService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import io.swagger.v3.oas.annotations.Hidden;

import jakarta.servlet.http.HttpSession;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Controllers for actions on EML domain
 */
@Hidden
@Controller
@RequestMapping({ "/data/npr/emlDomains", "/data/npr/emlDomains/" })
public class EmlDomainController {

    // Runs the tagged command on a domain and returns the response that is passed back to the
    // caller.
    @Autowired
    private EmlDomainService     emlDomainService;
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
    // Used only after a successful command on a non-zero id, to sync the EML of the affected
    // domain.
    @Autowired
    private SNABussinessService sna;

    private static final Logger LOG = LoggerFactory.getLogger(EmlDomainController.class);



    @RequestMapping(value = { "/{emlDomId}", "/{emlDomId}/" }, method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
    @ResponseBody
    public NprResponse commandEmlDomain(@PathVariable("emlDomId") Integer emlDomId,
            ServletWebRequest request,  HttpSession session,
            @RequestBody String form, BindingResult results) {
        LOG.info("START: EmlDomainController:commandEmlDomain () {}", emlDomId);
        LOG.trace("Body Message : {}", form);
        JsonNode tag = null;

		//get the action name
        try {
            // A body that is not valid JSON is only logged here; tag stays null and the command
            // still runs with an empty action name.
            JsonNode orderNode = new ObjectMapper().readTree(form);
            tag = orderNode.get("Tag");
            LOG.trace("Tag : {}",tag);
        }catch (Exception e) {
            LOG.error("{}", e.getMessage(), e);
        }

		//generate ids
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
        ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", null, null);

        String[] targetObjects = new String[1];
        // Target label for the operation log, e.g. id 7 gives "EmlDomain [7]".
        targetObjects[0] = "EmlDomain ["+emlDomId+"]";

        //retrieve current LogComand infos
        String tagValue;
        if (tag == null){
        	LOG.warn("tag is null");
        	tagValue="";
        }else{
        	// Jackson's textValue gives null when Tag is present but is not a JSON string, so
        	// tagValue can be null as well as empty.
        	tagValue = tag.textValue();
        }

        // The returned id, not requestId, is the one the later error and stop messages are tied
        // to.
        String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId,
                								tagValue, targetObjects, exInfo, clogI);

        // The service gets the original requestId and the remote user of the HTTP request.
        NprResponse npr = emlDomainService.command(emlDomId, tagValue, requestId, request.getRemoteUser());
        // The sync is skipped for id 0 and for failed commands; the response is returned whether
        // or not the sync ran.
        LOG.info("Done!");
        //only if ok and the domain id is not 0 an audit for the eml is performed
        if (npr.isOk() && null!=emlDomId && emlDomId!=0)
            sna.syncEml(tagValue,emlDomId);


        // on failure report the error and stop the operation
        if (!npr.isOk()) {
            LOG.error(npr.responseMessage);
            String[] param = new String[0];
            // The error text becomes an Error intermediate message with no parameters, followed by
            // a Failed stop; this method sends no stop message on success.
            multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "0", RequestType.Error, npr.responseMessage, param);
            multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
        }

        return npr;

    }

    /**
     * Runs the command on the first EML domain id listed in the request body
     */
    @RequestMapping(value = "/allEMLIM", method = RequestMethod.POST, headers = "Accept=text/xml, application/json")
    @ResponseBody
    public NprResponse commandEmlDomain(ServletWebRequest request,  HttpSession session ,
            @RequestBody String form, BindingResult results) {

        LOG.trace("Body Message : {}", form);
        JsonNode tag = null;
        String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
        ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(RequestMethod.POST, request.getRequest().getRequestURI(), form);
        ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo("NPR", "NPR", null, null);

        String[] targetObjects = new String[1];
        // The target label is fixed, though only one domain is commanded.
        targetObjects[0] = "All EMLIMs";
        NprResponse npr = null;
        @SuppressWarnings("unused")
        boolean allSuccess = true;

     
        // Every step, the start message included, is inside this try: any exception is logged and
        // the method returns null, or the service response if it was already set.
        try {
            JsonNode orderNode = new ObjectMapper().readTree(form);
            tag = orderNode.get("Tag");

           // Expected to be an array of domain ids; only its first element is used.
           JsonNode emlim =  orderNode.get("Id");

            LOG.trace("Tag : {}",tag);
            LOG.trace("Emlims : {}",emlim);

            String tagValue;
            if (tag == null){
                LOG.warn("tag is null");
                tagValue="";
            } else
                tagValue = tag.textValue();

            String reqId = multipleRepliesFactoryImpl.createStartOpMessage(session.getId(), requestId, tagValue, 
            												targetObjects, exInfo, clogI);

            // A missing Id makes emlim null and fails here; an empty array makes next() throw
            // NoSuchElementException; both end in the catch and return null.
            Iterator<JsonNode> itr = emlim.elements();
            LOG.info("itr is : {}",itr);
            JsonNode obj = itr.next();

            // asInt converts numbers and numeric text, so [5] or ["5"] give 5. Non-numeric text
            // gives 0, which still runs the command but skips the sync.
            Integer emlDomId = obj.asInt();
            LOG.info("emlDomIdStr : {}",emlDomId);

            npr = emlDomainService.command(emlDomId, tagValue, requestId, request.getRemoteUser());
            LOG.info("Done!");

            if (npr.isOk() && null!=emlDomId && emlDomId!=0)
                sna.syncEml(tagValue,emlDomId);


            // on failure report the error and stop the operation
            if (!npr.isOk()) {
                LOG.error(npr.responseMessage);
                String[] param = new String[0];
                multipleRepliesFactoryImpl.createIntermediateMessage(null, reqId, "0", RequestType.Error, npr.responseMessage, param);
                multipleRepliesFactoryImpl.createStopOpMessage(null, reqId, RequestStatus.Failed);
            }

        } catch (Exception e) {
            LOG.error("Exception in EML Sync",e);
        }
       
        return npr;

    }
}
