/*
 * Records four-eye review actions as tracked operations through the shared replies factory. It has
 * the same shape as the annotation activity service but uses its own message prefix and endpoint
 * path. createDfCLogs starts the operation under the caller's session and returns a new request
 * id. The update and stop methods pass their arguments straight to the factory, so the caller
 * carries the session id and request id between the calls.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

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
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;

@Component
public class FourEyeReviewUserActivityServiceImpl implements FourEyeReviewUserActivityService {
	
	private static final Logger logger = LoggerFactory.getLogger(FourEyeReviewUserActivityServiceImpl.class);
	public static final String fourEyeReviewMsg = "Four Eye Review for ";
	
	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactory;

	@Override
	public String createDfCLogs(long objectId, String userLabel, String action, HttpServletRequest servletReq) {
		
		HttpSession session = servletReq.getSession();
		// Host and operator default to "Unknown" when the servlet request returns null for them.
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
		String clogMsg = fourEyeReviewMsg + userLabel + " " + action;
		// The label appears both as the only target and inside the message. For example, label
		// "Scan-A" with action "approve" gives the message "Four Eye Review for Scan-A approve".
		String requestBody = "Review for Entity Name : [ " + userLabel + " ]";
		logger.debug("requestBody:{},  targetObjects:{}", requestBody, targetObjects);
		ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST,
				"/oms1350/events/otn/foureyereview", "");
		// create clog info object
		ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
		// Opens the operation keyed by the servlet session id and the new request id. Later update
		// and stop calls must supply this same pair.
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
