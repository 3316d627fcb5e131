/*
 * Exposes three hidden REST endpoints under /restnbi/clog that drive a multiple-replies clog
 * sequence: a POST to start it, then PUTs for intermediate messages and for the stop. Each handler
 * reads a JSON body into NbiClogMessageWrapper, checks the fields it needs for null, and passes
 * them to the injected MultipleRepliesFactoryImpl, returning its string as the body with 200. A
 * missing field, or any exception from the factory in the PUT handlers, gives 400 with an empty
 * body. Only the start call fills in a generated request id; the later calls reject a null one.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

//Swagger:Marking this as Hidden to remove it from Swagger UI
@Hidden
@RestController
@RequestMapping(value = {"/restnbi/clog", "/restnbi/clog/"})
public class RestNbiClogController{
    private static final Logger LOG = LoggerFactory.getLogger(RestNbiClogController.class);

    // Injected by Spring; every endpoint and the request-id generation call it, so it must be set
    // before the first request.
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactoryImpl;

    /**
     *Multiple Replies clog usecase: StartOperation: Initialization of clog library for multiple replies
     * @param clogMessage
     * @return ResponseEntity<String>
     */
    @PostMapping(value = "/startmessage")
    public ResponseEntity<String> startClogMessage(@RequestBody NbiClogMessageWrapper clogMessage) {
        // Stays null unless validation passes, so a 400 reply carries no body.
        String response = null;
        HttpStatus status = HttpStatus.OK;

        //If RequestId is not found in ClogMessageWrapper, this will populate generated request id into the wrapper object.
        populateRequestIdIfRequired(clogMessage);

        // Logged after the id is filled in, so the log shows any generated request id, and before
        // validation, so rejected requests are logged too.
        LOG.debug("createStartOpMessage, sessionId : {} requestId : {} tag : {} targetObject : {} execInfo : {} clogInfo : {} ",
                clogMessage.getSessionId(), clogMessage.getRequestId(), clogMessage.getTag(), clogMessage.getTargetObject(), clogMessage.getExecInfo(), clogMessage.getClogInfo());

        // Request id is left out of validation because the step above has already filled it when
        // it was null or empty.
        if(validateInput(clogMessage)) {
            // No try block surrounds this call, so an exception thrown by the factory leaves this
            // method instead of becoming a 400.
            response = multipleRepliesFactoryImpl.createStartOpMessage(clogMessage.getSessionId(), clogMessage.getRequestId(), clogMessage.getTag(), clogMessage.getTargetObject(), clogMessage.getExecInfo(), clogMessage.getClogInfo());
        } else {
            status = HttpStatus.BAD_REQUEST;
        }
        return new ResponseEntity<>(response, status);
    }

    /**
     * Multiple Replies clog usecase: IntermediateOperation: creating response to send to client-server side
     * @param clogMessage
     * @return
     */

    @PutMapping(value = "/intermediatemessage")
    public ResponseEntity<String> intermediateClogMessage(@RequestBody NbiClogMessageWrapper clogMessage) {
        LOG.debug("intermediateClogMessage, sessionId : {} RequestId : {} status : {} messageId : {} messageTag : {} parameters : {} ",
                clogMessage.getSessionId(), clogMessage.getRequestId(), clogMessage.getStatus(), clogMessage.getMessageId(), clogMessage.getMessagetag(), clogMessage.getParameters());
        String response = null;
        HttpStatus status = HttpStatus.OK;
        // The checks run in order, and the first null field throws NullPointerException with its
        // own message. The catch also covers exceptions from the factory call, so both cases give
        // 400 with a null body. Empty strings pass.
        try {
            Objects.requireNonNull(clogMessage.getRequestId(),  "RequestId should not be null");
            Objects.requireNonNull(clogMessage.getSessionId(),  "SessionId should not be null" );
            Objects.requireNonNull(clogMessage.getRequestType(), "RequestType should not be null");
            Objects.requireNonNull(clogMessage.getMessageId(),  "MessageId should not be null");
            Objects.requireNonNull(clogMessage.getMessagetag(),  "MessageTag should not be null");
            Objects.requireNonNull(clogMessage.getParameters(),  "Parameters should not be null");
            response = multipleRepliesFactoryImpl.createIntermediateMessage(clogMessage.getSessionId(), clogMessage.getRequestId(), clogMessage.getMessageId(), clogMessage.getRequestType(), clogMessage.getMessagetag(), clogMessage.getParameters());
        } catch(Exception e) {
            // The exception is passed as the last argument, so SLF4J logs its stack trace as well
            // as the message.
            LOG.error("Exception in intermediateClogMessage : {} ", e.getMessage(),e);
            status = HttpStatus.BAD_REQUEST;
        }
        return new ResponseEntity<>(response, status);
    }

    /**
     * Multiple Replies clog usecase: StopOperation: Stop clog for multiple replies
     * @param clogMessage
     * @return
     */
    @PutMapping(value = "/stopmessage")
    public ResponseEntity<String> stopClogMessage(@RequestBody NbiClogMessageWrapper clogMessage) {
        LOG.debug("createStopOpMessage, sessionId : {} RequestId : {} status : {}", clogMessage.getSessionId(), clogMessage.getRequestId(), clogMessage.getStatus());
        String response = null;
        HttpStatus status = HttpStatus.OK;
        // Only request id, session id and status are needed to stop; as in the intermediate call,
        // a null field or a factory exception gives 400.
        try {
            Objects.requireNonNull(clogMessage.getRequestId(),  "RequestId should not be null");
            Objects.requireNonNull(clogMessage.getSessionId(),  "SessionId should not be null");
            Objects.requireNonNull(clogMessage.getStatus(),  "RequestStatus should not be null");
            response = multipleRepliesFactoryImpl.createStopOpMessage(clogMessage.getSessionId(), clogMessage.getRequestId(), clogMessage.getStatus());
        } catch(Exception e) {
            LOG.error("Exception in stopClogMessage : {} ", e.getMessage(), e);
            status = HttpStatus.BAD_REQUEST;
        }
        return new ResponseEntity<>(response, status);
    }

    // Returns true when the fields the start call forwards, and the listed sub-fields of ClogInfo
    // and ExecInfo, are all non-null. Otherwise it logs the failing field and returns false.
    // ClogInfo and ExecInfo are checked before their sub-fields, so a missing parent reports its
    // own message. Request id is not checked, and empty strings pass.
    public boolean validateInput(NbiClogMessageWrapper clogMessage) {
        try {
            Objects.requireNonNull(clogMessage.getClogInfo(), "ClogInfo should not be null");
            Objects.requireNonNull(clogMessage.getExecInfo(),  "ExecInfo should not be null");
            Objects.requireNonNull(clogMessage.getSessionId(),  "SessionId should not be null" );
            Objects.requireNonNull(clogMessage.getTag(),  "Tag should not be null");
            Objects.requireNonNull(clogMessage.getTargetObject(),  "TargetObject should not be null");
            Objects.requireNonNull(clogMessage.getClogInfo().getApp(),  "App should not be null");
            Objects.requireNonNull(clogMessage.getClogInfo().getClientHost(),  "ClientHost should not be null");
            Objects.requireNonNull(clogMessage.getClogInfo().getOperator(),  "Operator should not be null");
            Objects.requireNonNull(clogMessage.getClogInfo().getSubsys(),  "Subsys should not be null");
            Objects.requireNonNull(clogMessage.getExecInfo().getBody(),  "Body should not be null");
            Objects.requireNonNull(clogMessage.getExecInfo().getType(),  "Type should not be null");
            Objects.requireNonNull(clogMessage.getExecInfo().getUri(),  "URI should not be null");
        } catch(Exception e) {
            LOG.error("NbiClogMessageWrapper Validation Error : {} ", e.getMessage(), e);
            return false;
        }
        return true;
    }

    public MultipleRepliesFactoryImpl getMultipleRepliesFactoryImpl() {
        return multipleRepliesFactoryImpl;
    }

    // Replaces the injected factory; the endpoints use whatever instance is set when they are
    // called.
    public void setMultipleRepliesFactoryImpl(MultipleRepliesFactoryImpl multipleRepliesFactoryImpl) {
        this.multipleRepliesFactoryImpl = multipleRepliesFactoryImpl;
    }

    // Mutates the wrapper in place, so validation, logging and the factory all see the generated
    // id. Example: a null or empty request id is replaced by createUniqueRequestId(), while a
    // blank but non-empty id such as a single space is kept as is.
    private void populateRequestIdIfRequired(NbiClogMessageWrapper clogMessage) {
        if (clogMessage.getRequestId() == null || clogMessage.getRequestId().equals("")) {
            clogMessage.setRequestId(multipleRepliesFactoryImpl.createUniqueRequestId());
        }
    }
}
