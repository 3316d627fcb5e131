/*
 * Writes command-log entries for Dark Fiber user actions through MultipleRepliesFactoryImpl.
 * createDfCLogs opens an operation with a start message and returns a new request id.
 * updateDfClogs adds intermediate messages, and stopDfClogs closes the operation with a final
 * status. The session id and request id tie the three calls together, so callers keep both for the
 * later calls.
 */
package com.nokia.nfmt.wdm.darkfiber.service.impl;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberUserActivityServiceIntf;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;

@Component(value = "dfUserActivityService")
public class DarkFiberUserActivityService implements DarkFiberUserActivityServiceIntf {

    private static final Logger logger = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");
    public static final String DARK_FIBER = "Dark fiber";

    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactory;

    public String createDfCLogs(int dfId, String userLabel,String action,HttpServletRequest servletReq,String darkFiberData){
        // getSession() returns the current HTTP session or creates one, so a session id is always
        // there to key the start message.
        HttpSession session = servletReq.getSession();
        String clientHost = "Unknown";
        // Host and operator fall back to "Unknown"; getRemoteUser is null when the request is not
        // authenticated.
        if(servletReq.getRemoteHost()!=null){
            clientHost = servletReq.getRemoteHost();
        }
        String operator = "Unknown";
        if (servletReq.getRemoteUser() != null){
            operator =servletReq.getRemoteUser();
        }
        String requestId = "";
        RequestStatus clogStatus = null;
        // Each call gets a new id, which is returned so later update and stop calls can refer to
        // this operation.
        requestId = multipleRepliesFactory.createUniqueRequestId();
        String[] targetObjects = { userLabel };
        // For example, action "Create" gives the message "Create Dark fiber", targeting only the
        // user label.
        String clogMsg = action +" " + DARK_FIBER;
        // Built only for the debug log below; the start message does not use it.
        String requestBody = "connectionIdList: [ "+ dfId + " ]";
        logger.debug("requestBody {}", requestBody );
        // The exec info always records a POST to the fixed dark fiber path with darkFiberData as
        // body, whatever the action is.
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST,"/oms1350/data/otn/darkfiber",darkFiberData);
        ClogInfo cInfo = multipleRepliesFactory.createClogInfo("OTN","OTN",operator,clientHost);
       multipleRepliesFactory.createStartOpMessage(session.getId(), requestId, clogMsg, targetObjects, exInfo, cInfo);
        clogStatus = RequestStatus.Executing;
        return requestId;
    }

    /**
     * All arguments are forwarded unchanged; the sessionId and requestId must match an operation
     * opened by createDfCLogs.
     */
    public void updateDfClogs(String sessionId,String requestId,String indexValue,RequestType statusType,String validationInfo,String[]darkFiberData){
        multipleRepliesFactory.createIntermediateMessage( sessionId,  requestId,indexValue,statusType,validationInfo,darkFiberData);
    }

    public void stopDfClogs(String sessionId,String requestId,RequestStatus clogStatus){
        logger.info("sessionId{}",sessionId);
        logger.info("requestId{}",requestId);
        logger.info("clogStatus{}",clogStatus);
        // Closes the operation under the given status; after this, no more intermediate messages
        // are expected for the request id.
        multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);
    }
}
