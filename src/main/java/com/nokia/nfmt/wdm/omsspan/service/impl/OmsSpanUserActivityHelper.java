/*
 * Records a user operation on a span in the activity log through the multiple-replies factory as a
 * start message, optional intermediate messages and a stop message. createUserActivityLog opens
 * the entry from the servlet request and returns a new request id. Callers then pass that id,
 * together with the session id, to updateUserActivityLog and stopUserActivityLog, so the later
 * messages attach to the same entry.
 */
package com.nokia.nfmt.wdm.omsspan.service.impl;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMethod;

@Component("omsSpanUserActivityHelper")
public class OmsSpanUserActivityHelper {
	private static final Logger logger = LoggerFactory.getLogger(OmsSpanUserActivityHelper.class);

	private static final String SUBSYS_OTN = "OTN";

	private static final String UNKNOWN = "Unknown";

	@Autowired
	private MultipleRepliesFactoryImpl multipleRepliesFactory;

	public String createUserActivityLog(long spanId, String userLabel, String action,
			HttpServletRequest servletReq) {

		// getSession() creates a session if the request has none, so the start message always has
		// a session id.
		HttpSession session = servletReq.getSession();
		// A blank or missing remote host or user is logged as "Unknown" rather than left empty.
		String clientHost = StringUtils.defaultIfBlank(servletReq.getRemoteHost(), UNKNOWN);
		String operator = StringUtils.defaultIfBlank(servletReq.getRemoteUser(), UNKNOWN);
		String requestId = multipleRepliesFactory.createUniqueRequestId();
		// For label "A-B" the target reads "Span Name : A-B"; the spanId text is only written to
		// the debug log.
		String[] targetObjects = { "Span Name : " + userLabel };
		String requestBody = "spanId: [ " + spanId + " ]";
		logger.debug("requestBody {}", requestBody);
		// Records the operation as POST with the request URI and an empty body, whatever the
		// actual HTTP method was.
		ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, servletReq.getRequestURI(), "");
		ClogInfo clInfo = multipleRepliesFactory.createClogInfo(SUBSYS_OTN, SUBSYS_OTN, operator, clientHost);
		multipleRepliesFactory.createStartOpMessage(session.getId(), requestId, action, targetObjects, exInfo,
				clInfo);

		return requestId;
	}

	/**
	 * sessionId and requestId must be the ones used at start for the message to join that entry.
	 */
	public void updateUserActivityLog(String sessionId, String requestId, String indexValue, RequestType statusType,
			String validationInfo, String[] msg) {

		multipleRepliesFactory.createIntermediateMessage(sessionId, requestId, indexValue, statusType, validationInfo,
				msg);

	}

	/**
	 * Closes the entry opened by createUserActivityLog with the final status.
	 */
	public void stopUserActivityLog(String sessionId, String requestId, RequestStatus clogStatus) {

		multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);

	}
}
