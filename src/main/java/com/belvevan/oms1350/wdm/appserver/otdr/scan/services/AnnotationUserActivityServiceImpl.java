/*
 * Records event-annotation actions as tracked operations through the shared replies factory.
 * createDfCLogs opens an operation under the caller's HTTP session and returns a new request id.
 * updateDfClogs and stopDfClogs only pass their arguments on to the factory, so the caller must
 * keep the session id and request id from the create call and finish with a stop call.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMethod;

@Service
public class AnnotationUserActivityServiceImpl implements AnnotationUserActivityService {

	private static final Logger logger = LoggerFactory.getLogger(AnnotationUserActivityServiceImpl.class);
	public static final String FIBER_ANNOTATION = "Event Annotation";

	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactory;

	@Override
	public String createDfCLogs(int eventId, String userLabel, String action, HttpServletRequest servletReq) {
		// Create a session
		HttpSession session = servletReq.getSession();
		// Remote host and remote user fall back to "Unknown" when the request returns null, so the
		// operation record gets a value for both.
		String clientHost = "Unknown";
		if (servletReq.getRemoteHost() != null) {
			clientHost = servletReq.getRemoteHost();
		}
		String operator = "Unknown";
		if (servletReq.getRemoteUser() != null) {
			operator = servletReq.getRemoteUser();
		}
		String requestId = "";
		RequestStatus clogStatus = null;
		// Create Request Id
		requestId = multipleRepliesFactory.createUniqueRequestId();
		// user Input
		String[] targetObjects = { userLabel };
		// Create Clog info
		String clogMsg = FIBER_ANNOTATION + " " + action;
		// The event id is wrapped in a connection-id list text for the debug log; for eventId 42
		// it reads "connectionIdList: [ 42 ]".
		String requestBody = "connectionIdList: [ " + eventId + " ]";
		logger.debug("requestBody:{},  targetObjects:{}", requestBody, targetObjects);
		ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, "/oms1350/data/otn/annotations",
				"");
		// create clog info object
		ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
		// The operation message joins the constant prefix and the action, so an action of "Delete"
		// gives "Event Annotation Delete". The user label is the only target.
		multipleRepliesFactory.createStartOpMessage(session.getId(), requestId, clogMsg, targetObjects, exInfo,
				clInfo);
		clogStatus = RequestStatus.Executing;
		return requestId;

	}

	@Override
	public void updateDfClogs(String sessionId, String requestId, String indexValue, RequestType statusType,
			String validationInfo, String[] dfInfo) {
		multipleRepliesFactory.createIntermediateMessage(sessionId, requestId, indexValue, statusType, validationInfo,
				dfInfo);

	}

	@Override
	public void stopDfClogs(String sessionId, String requestId, RequestStatus clogStatus) {
		logger.info("sessionId : {},requestId :{}, clogStatus :{} ", sessionId, requestId, clogStatus);
		multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);

	}
	
}
