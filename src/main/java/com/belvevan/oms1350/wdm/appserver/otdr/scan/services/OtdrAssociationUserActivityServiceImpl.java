/*
 * Writes user-activity log messages through MultipleRepliesFactoryImpl when OTDR ports are
 * associated with or disassociated from a physical link. createLogs makes a unique request ID,
 * builds execution and client info, and sends a start message. updatelogs and stoplogs then send
 * intermediate and stop messages for that same session and request ID. No state is kept beyond the
 * injected factory.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMethod;

@Service
public class OtdrAssociationUserActivityServiceImpl implements OtdrAssociationUserActivityService {
	
    private static final Logger logger =  LoggerFactory.getLogger(OtdrAssociationUserActivityServiceImpl.class);

    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactory;
    private final static String uriPhysicalLinkAssociation = "/oms1350/data/otn/otdrscan/physicallink/association";
    private final static String uriPhysicalLinkDisassociation = "/oms1350/data/otn/otdrscan/physicallink/disassociation";
    

	@Override
	public String createLogs(long phyLinkId, String userLabel, String sessionId, String remoteHost, String remoteUser, 
			String assocType) {
		logger.debug("Entered OtdrAssociationUserActivityServiceImpl:createLogs "
				+ "phyLinkId:{}, userLabel:{}, sessionId:{}, remoteHost:{}, remoteUser:{}",
				phyLinkId, userLabel, sessionId, remoteHost, remoteUser);
		
		// A null host or user falls back to "NotSet" or "Unknown", so the clog info always
		// receives non-null values.
		String clientHost = "NotSet"; 
		if (remoteHost != null) {
			clientHost = remoteHost;
		}
			
		String operator = "Unknown";
		if (remoteUser != null) {
			operator = remoteUser;
		}
		
		// The empty initial value is replaced at once by the ID from the factory.
		String requestId = "";
		requestId = multipleRepliesFactory.createUniqueRequestId();

		String[] targetObject = {userLabel};
		ExecInfo exInfo;
		String msg = assocType + " OTDR ports to Physical Link";
		String uri;
		// This body string is only written to the debug log, and createExecInfo below receives an
		// empty body.
		String reqBody = "connectionIdList: [ "+ phyLinkId + " ]";
		logger.debug("requestBody {}", reqBody);
		
		// Only the exact, case-sensitive "Associate" selects the association URI, so "associate"
		// or "Disassociate" both use the disassociation URI. A null assocType throws
		// NullPointerException here.
		if (assocType.equals("Associate")) {
			uri = uriPhysicalLinkAssociation;
		} else {
			uri = uriPhysicalLinkDisassociation;
		}
		
		exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, uri, "");
		
		// The first two arguments are both "OTN", followed by the operator and client host that
		// were defaulted above.
		ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
	    multipleRepliesFactory.createStartOpMessage(sessionId, requestId, msg, targetObject, exInfo, clInfo);
		
	    // The caller must keep this ID to pass to updatelogs and stoplogs for the same operation.
	    return requestId;
	}

	@Override
	public void updatelogs(String sessionId, String requestId, String indexValue, RequestType statusType, 
			String validationInfo, String[] msg) {
		logger.info("updatelogs: sessionId: {}, requestId: {}, indexValue: {}, statusType: {}, validationInfo: {}, info:{}",
				 sessionId, requestId,  indexValue,  statusType,  validationInfo, msg);
		
		
		 multipleRepliesFactory.createIntermediateMessage(sessionId, requestId,  indexValue,  statusType,  validationInfo, msg);
	}
	
	@Override
	public void stoplogs(String sessionId, String requestId,  RequestStatus clogStatus) {

		logger.info("sessionId: {}", sessionId);
		logger.info("requestId: {}", requestId);
		logger.info("clogStatus: {}", clogStatus);
		
		// The stop message closes the operation logged for this session and request ID, with
		// clogStatus as its final status.
		multipleRepliesFactory.createStopOpMessage(sessionId, requestId,  clogStatus);

	}

}
