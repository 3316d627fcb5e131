/*
 * Records user activity for external OTDR scan file actions through the replies factory.
 * createExtOtdrCLogs opens an entry and returns its request id. updateExtOtdrClogs adds
 * intermediate messages and stopExtOtdrClogs closes the entry; both are keyed by the same session
 * id and request id, so create must come first.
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
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMethod;

@Service
public class OtdrExternalSorUserActivityServiceImpl implements OtdrExternalSorUserActivityService {
	
    private static final Logger logger = LoggerFactory.getLogger(OtdrExternalSorUserActivityServiceImpl.class);
    
    public static final String EXTERNAL_OTDR = "OTDR Scan File";
    
    @Autowired
    private MultipleRepliesFactoryImpl multipleRepliesFactory;

    @Override
    public String createExtOtdrCLogs(int otdrId, String filename, String action, HttpServletRequest servletReq, String clientLocale) {

	HttpSession session = servletReq.getSession();
	// Host and user fall back to "Unknown" when the request does not report them, so the log entry
	// always gets a non-null value.
	String clientHost = "Unknown";
		if (servletReq.getRemoteHost() != null){
			clientHost = servletReq.getRemoteHost();
		}
		String operator = "Unknown";
		if (servletReq.getRemoteUser() != null) {
			operator = servletReq.getRemoteUser();
		}
		String requestId = "";
		RequestStatus clogStatus = null;
		requestId = multipleRepliesFactory.createUniqueRequestId();
		String[] targetObjects = { filename };
		// The action verb is joined to the fixed label, e.g. action "Upload" gives "Upload OTDR
		// Scan File".
		String clogMsg = action +" "+ EXTERNAL_OTDR;

		// Built from the OTDR id only for the debug log; it is not passed to the factory.
		String requestBody = "connectionIdList: [ " + otdrId+ " ]";

		logger.debug("requestBody {}", requestBody);

		// The exec info always names the POST upload path, whatever action was given.
		ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, "/oms1350/data/otn/otdr/uploadsor/upload", " ");
		ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);

		// Starts the entry under the current HTTP session id; callers must keep the returned
		// request id to update or stop it.
		multipleRepliesFactory.createStartOpMessage(session.getId(), requestId, clogMsg, targetObjects, exInfo, clInfo);
		clogStatus = RequestStatus.Executing;
	
		return requestId;

	}

	@Override
	public void updateExtOtdrClogs(String sessionId, String requestId, String indexValue, RequestType statusType,
			String validationInfo, String[] OtdrInfo) {
		multipleRepliesFactory.createIntermediateMessage(sessionId, requestId, indexValue, statusType, validationInfo, OtdrInfo);
	}

	@Override
	public void stopExtOtdrClogs(String sessionId, String requestId, RequestStatus clogStatus) {

		logger.info("sessionId{}", sessionId);
		logger.info("requestId{}", requestId);
		logger.info("clogStatus{}", clogStatus);

		multipleRepliesFactory.createStopOpMessage(sessionId, requestId, clogStatus);
	}

}
