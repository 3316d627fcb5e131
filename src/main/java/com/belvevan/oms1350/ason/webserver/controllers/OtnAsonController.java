/*
 * Offers shared helpers to code that extends or uses this component. It classifies a request as
 * NBI by its URI and builds NprResponse objects with logging. It also parses JSON bodies into a
 * JsonNode and records start-operation messages through multipleRepliesFactoryImpl, returning the
 * request id produced by that factory. The two injected fields are public or protected, with
 * getters and setters.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprMapperService;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.context.request.ServletWebRequest;

@Component("otnAsonController")
public class OtnAsonController  {

    @Autowired
    public NprMapperService nprMapperService;
    @Autowired
    protected MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;
    
    private static final Logger LOG = LoggerFactory.getLogger(OtnAsonController.class);
    /**
     * A request whose URI contains this text anywhere, with matching case, counts as NBI.
     */
    protected static final String NBI_REQUEST_URI = "asonNBI";
    protected static final String DEFAULT_APPLICATION_NAME = "ASON";
    protected static final String NBI_APPLICATION_NAME = "NBI";

    /**
     * A null request gives false. For example, "/data/asonNBI/aSAProfiles/3" gives true and
     * "/data/npr/aSAProfiles/3" gives false.
     */
    protected boolean isNBIRequest(ServletWebRequest request) {

        boolean isNBIRequest = false;
        if (request != null) {
            
           if( request.getRequest().getRequestURI().contains(NBI_REQUEST_URI)) {
               isNBIRequest = true;
           }
        }
        LOG.debug("isNBIRequest : {}", isNBIRequest);
        return isNBIRequest;
    }

    /**
     * Returns null unless the code is positive and the message is non-empty, so callers must
     * handle null. For example, (0, "x", false) and (200, "", true) both give null. Successes are
     * logged at info level and failures at error level.
     */
    protected NprResponse createNprResponse(int responseCode, String message, boolean isSuccess) {

        NprResponse npr = null;
        
        if( responseCode > 0 && message != null && !message.isEmpty()) {
            
            npr = new NprResponse();
            npr.HTTPResponse = responseCode;
            npr.ok = isSuccess;
            npr.responseMessage = message;
            if(isSuccess) {
                LOG.info("createNprResponse, nprResponse : {}", npr);
            }
            else {
                // failure cases
                LOG.error("createNprResponse, nprResponse : {}", npr);
            }
            
        }
        return npr;
    }

    /**
     * Returns null when parsing fails, after logging the error; callers must check for null before
     * reading fields.
     */
    protected JsonNode getJsonNode(String form) {

        JsonNode orderNode = null;

        try {
            orderNode = new ObjectMapper().readTree(form);
            LOG.trace("Tag : {}", orderNode.get("Tag"));
        } catch (Exception e) {
            orderNode = null;
            LOG.error("Exception in getJsonNode {}", e.getMessage(), e);
        }
        
        return orderNode;
    }
    
    /**
     * Wraps the single label in a one-element target array and returns the id from
     * createStartOpMessage.
     */
    protected String sendClogRequest(ServletWebRequest request, String form, String userlabel, String sessionId, String commandName, String app, RequestMethod reqMethod) {
    	String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    	ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(reqMethod, request.getRequest().getRequestURI(), form);
    	ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, DEFAULT_APPLICATION_NAME, null, null);
    	String targetObjects[] = {userlabel};
    	String reqId = multipleRepliesFactoryImpl.createStartOpMessage(sessionId, requestId, commandName, targetObjects, exInfo, clogI);
    	LOG.debug("sendClogRequest, reqId : {}", reqId);
    	return reqId;
    }

    /**
     * Passes the caller's array itself as the targets instead of building a new one.
     */
    protected String sendClogRequest(ServletWebRequest request, String form, String[] userlabelList, String sessionId, String commandName, String app, RequestMethod reqMethod) {
    	LOG.debug("sendClogRequest, userlabelList : {}", userlabelList);
    	String requestId = multipleRepliesFactoryImpl.createUniqueRequestId();
    	ExecInfo exInfo = multipleRepliesFactoryImpl.createExecInfo(reqMethod, request.getRequest().getRequestURI(), form);
    	ClogInfo clogI = multipleRepliesFactoryImpl.createClogInfo(app, DEFAULT_APPLICATION_NAME, null, null);
    	String targetObjects[] = userlabelList;
    	String reqId = multipleRepliesFactoryImpl.createStartOpMessage(sessionId, requestId, commandName, targetObjects, exInfo, clogI);
    	LOG.debug("sendClogRequest, reqId : {}", reqId);
    	return reqId;
    }
    
    
    public NprMapperService getNprMapperService() {
        return nprMapperService;
    }

    public void setNprMapperService(NprMapperService nprMapperService) {
        this.nprMapperService = nprMapperService;
    }

	public MultipleRepliesFactoryImpl getMultipleRepliesFactoryImpl() {
		return multipleRepliesFactoryImpl;
	}

	public void setMultipleRepliesFactoryImpl(MultipleRepliesFactoryImpl multipleRepliesFactoryImpl) {
		this.multipleRepliesFactoryImpl = multipleRepliesFactoryImpl;
	}

}
