/*
 * Serves the current user's session data as JSON on two GET paths. The security bean must be
 * injected through setSecurityBean before any request arrives. getUserSession reads from that bean
 * the client id, the event channel and the FAD list for the OTN/MSGUI pair, each keyed by the HTTP
 * session, and copies them into a new UserSession.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.commonweb.security.UserSession;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * Stub controller providing the user session information.
 * 
 */
@Controller
public class OtnNavigationStubController {
	private final static Logger logger = LoggerFactory.getLogger(OtnNavigationStubController.class);
	/**
	 * Null until Spring calls setSecurityBean, and a request served before injection fails with a
	 * NullPointerException.
	 */
	Wdm1350SecurityBeanStub secBean = null;

	public OtnNavigationStubController() {
		logger.debug("{}: navigation stub created", getClass().getSimpleName());
	}

	@Autowired
	@Qualifier("oms1350SecurityBean")

	public void setSecurityBean(Wdm1350SecurityBeanStub b) {
		this.secBean = b;
		logger.debug("{}: initialized with security bean", getClass().getSimpleName());
	}
	

	@GetMapping(value={"/data/common/sessionInfo","/data/common/userSessionInfo"}, produces = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public UserSession getUserSession(HttpServletRequest req) {
		UserSession user = new UserSession();
		// getSession() creates a session when the request has none, so a session id is always
		// available.
		HttpSession httpSession = req.getSession();
		String userId = secBean.getUserDetails(httpSession).getClientId();
		String eventChannel = secBean.getUserSessionEventChannel(httpSession);
		String otnFadList = secBean.getFADList("OTN", "MSGUI", httpSession);
		// This log runs before any setter, so it records the still-empty UserSession.
		logger.debug("returning user data {}", user);
		user.setUserId(userId);
		user.setSessionId(httpSession.getId());
	
		// The comma-separated FAD string becomes an array, so a,b gives two entries; a null string
		// would throw here.
		user.setFadList(otnFadList.split(","));
		user.setChannelName(eventChannel);
		// The NAD role is set to GLOBAL whatever the user.
		user.setUserNadRole("GLOBAL");
		return user;
	}
}
