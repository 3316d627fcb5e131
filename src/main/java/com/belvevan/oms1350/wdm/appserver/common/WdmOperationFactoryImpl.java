/*
 * Builds one WdmOperation per service call and fills it from the current servlet request, the HTTP
 * session, the security bean and per-service settings read from a properties resource. The
 * no-argument-session createOperation takes the request bound to the current thread, forces a
 * session and hands off to the two-argument overload. That overload sets, in order, the MDC id, a
 * random request id, the client identity, the service attributes, the timeout, the activity log
 * proxy and the x- headers. setServiceProperties has to run first, or no service attributes and no
 * timeout override apply.
 */
package com.belvevan.oms1350.wdm.appserver.common;

import com.belvevan.oms1350.common.replies.MultipleRepliesFactory;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class WdmOperationFactoryImpl implements WdmOperationFactory {
	
	/**
	 * Shared by every factory instance and seeded once from the clock when the class loads, so id
	 * sequences differ between runs.
	 */
	public static final Random randomNumberGenerator = new Random(System.currentTimeMillis());

	final static Logger log = LoggerFactory.getLogger(WdmOperationFactoryImpl.class);
	
	public static final String X_USER = "x-user";

	/**
	 * Maps a service name to a space-separated list of name:=value pairs, read by
	 * setServiceNameAttributes and getProperty.
	 */
	final Properties _props = new Properties();
	
	private UserSecurity oms1350SecurityBean;
	
	/**
	 * Overwritten by each createOperation(String) call and used as the fallback when no request
	 * attributes are bound to the thread.
	 */
	ServletRequestAttributes servletRequestAttributes;
	
	@Autowired
	public MultipleRepliesFactory logFactory;

	public UserSecurity getOms1350SecurityBean() {
		return oms1350SecurityBean;
	}

	public void setOms1350SecurityBean(UserSecurity oms1350SecurityBean) {
		this.oms1350SecurityBean = oms1350SecurityBean;
	}

	public ServletRequestAttributes getServletRequestAttributes() {
		return servletRequestAttributes;
	}

	public void setServletRequestAttributes(ServletRequestAttributes servletRequestAttributes) {
		this.servletRequestAttributes = servletRequestAttributes;
	}

	public MultipleRepliesFactory getLogFactory() {
		return logFactory;
	}

	public void setLogFactory(MultipleRepliesFactory logFactory) {
		this.logFactory = logFactory;
	}

	/**
	 * A missing resource makes getResourceAsStream return null, so load throws; the failure is
	 * only logged and the factory carries on with whatever properties it already has.
	 */
	public void setServiceProperties(String filename) {
		try {
			_props.load(this.getClass().getClassLoader().getResourceAsStream(filename));
		} catch (Exception mre) {
			log.warn("WDM Service Operation:  ** property file \"{}\" not found!! - {}", new Object[]{filename, mre.getMessage(), mre});
		}
	}



	@Override
	public WdmOperation createOperation(String serviceName) {
		// currentRequestAttributes throws IllegalStateException when no request is bound to the
		// thread, so this overload works only inside a web request.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		// getSession(true) creates a session if none exists, so the delegate always receives a
		// non-null session from here.
		HttpSession httpSession = attr.getRequest().getSession(true);
		setServletRequestAttributes(attr);
		return createOperation(serviceName, httpSession);
	}

	public WdmOperation createOperation(String serviceName, HttpSession httpSession) {
		setMDCid();
		WdmOperationImpl op = new WdmOperationImpl();
		op.setServiceName(serviceName);
		op.setRequestId(newRequestId());
		if (httpSession != null) {
			op.setSessionId(httpSession.getId());
			// These defaults are set first; only non-null values from the security bean overwrite
			// them below.
			op.setClientName("adminusr");
			op.setNadString(NADContextHolder.getNadContext());
			op.setClientLocation("127.0.0.0");


			try {
				SessionDetails details = getOms1350SecurityBean().getUserDetails(httpSession);
				if (details != null && details.getClientId() != null)
					op.setClientName(details.getClientId());
				if (details != null && details.getClientAddress() != null)
					op.setClientLocation(details.getClientAddress());
			} catch (Exception ex) {
				// Any failure from the security bean, including no bean having been set, marks the
				// client as "System" and keeps the default location.
				op.setClientName("System");
			}

			String userSessionChannel = null;
			try
			{
				userSessionChannel = (String) httpSession.getAttribute("userSessionChannel");
			} catch(Exception ex){
				log.error("Excpetion while getting attribute : {}", ex);
			}
			// A session without the attribute, or one whose read failed, falls back to the
			// standard user-session channel.
			if (userSessionChannel == null)
				userSessionChannel = "/omsevents/usession"; //default

			op.setClientListener(userSessionChannel);
		} else {
			// Without a session the client is "OTN", and the session id, location and listener
			// stay unset.
			op.setClientName("OTN");
		}
		// Attributes must be loaded before the timeout is read below and before
		// setActivityLogProxy reads the "log" attribute.
		setServiceNameAttributes(op);
		op.setJSessionId(getJSessionId());

		// Values are seconds, and a missing or non-numeric attribute yields -998, which keeps the
		// default; e.g. timeout:=90 gives 90000 ms, while timeout:=30 keeps 120000 ms.
		int tmout = op.integerAttribute("timeout");
		if (tmout > 60)
			op.setTimeout(tmout * 1000L);

		WdmLogbackUserActivity logbackUAL = new WdmLogbackUserActivityImpl();
		WdmActivityLogProxyImpl activityLog = new WdmActivityLogProxyImpl();
		activityLog.setLogFactory(logFactory);
		activityLog.setSessionId(op.getSessionId());
		activityLog.setLogbackUAL(logbackUAL);

		op.setActivityLogProxy(activityLog);
		// getRequestAttributes returns null instead of throwing when no request is bound; in that
		// case the factory's last stored attributes are used.
		Object currentAttr = RequestContextHolder.getRequestAttributes();
		op.setServletRequestAttributes(currentAttr instanceof ServletRequestAttributes ? (ServletRequestAttributes) currentAttr : getServletRequestAttributes());

		// Runs last so that an x-user header overrides the client name chosen from the session.
		populateRequestWithUserHttpHeaders(op);
		if (op.getLogger().isDebugEnabled()) {
			StringBuilder dbg = new StringBuilder(500);
			dbg.append("new operation ");
			dbg.append(serviceName);
			if (httpSession != null) {
				dbg.append(" session(");
				dbg.append(httpSession.getId());
			}
			dbg.append(") requestId(");
			dbg.append(op.getRequestId());
			dbg.append(") timeout(");
			dbg.append(op.getTimeout());
			dbg.append(")");
			op.getLogger().debug(dbg.toString());
		}
		return op;
	}

	/**
	 * Find all x- headers from HTTP header and use them in logging 
	 * @param operation
	 */
	private void populateRequestWithUserHttpHeaders(WdmOperation operation) {
		// Header names arrive lowercased, so X-User and x-user both match X_USER.
		Map<String, Object> userHttpHeaders = getUserHttpHeaders("x-");
		log.trace("Got user http headers {}", userHttpHeaders);
		// Put All [HTTP Header name . HTTP Header value] pairs to map in WdmRequestImpl
		Map<String, Object> requestAdditionalInfo = operation.getRequest().getRequestAdditionalInfo();
		requestAdditionalInfo.putAll(userHttpHeaders);
		// Specifically store X_USER as the operation's client name
		if (userHttpHeaders.containsKey(X_USER)) {
			operation.setClientName(userHttpHeaders.get(X_USER).toString());
		}
	}



	/**
	 * A header is kept when its lowercased name contains the pattern anywhere, not only as a
	 * prefix; a null or empty pattern returns an empty map without touching the request.
	 */
	public Map<String, Object> getUserHttpHeaders(String headerNamePattern) {
		if (headerNamePattern == null || headerNamePattern.isEmpty()) {
			log.trace("No header name pattern, simply return");
			return new HashMap<>(0);
		}
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		Map<String, Object> httpHeaders = new HashMap<>();
		if (attr == null) {
			log.warn("Request attributes not found, so return empty");
			return httpHeaders;
		}
		HttpServletRequest httpServletRequest = attr.getRequest();
		for (Enumeration<String> headerNames = httpServletRequest.getHeaderNames(); headerNames != null && headerNames.hasMoreElements();) {
			// Servlet header lookup ignores case, so getHeader with the lowercased name still
			// finds the value.
			String headerName = headerNames.nextElement().toLowerCase(); //putting as lower case for consistency
			log.trace("Processing http header {}", headerName);
			if (headerName.contains(headerNamePattern)) {
				httpHeaders.put(headerName, httpServletRequest.getHeader(headerName));
			}
		}
		return httpHeaders;
	}

	/**
	 * Returns 0 to 999999; ids are random, so two operations can share one.
	 */
	protected synchronized int newRequestId() {
		return randomNumberGenerator.nextInt(1000000);
	}

	/**
	 * E.g. "svcA=log:=true timeout:=90" gives attributes log=true and timeout=90; tokens that do
	 * not split into exactly two parts, such as "flag", "a:=b:=c" or empty tokens from double
	 * spaces, are skipped.
	 */
	protected void setServiceNameAttributes(WdmOperationImpl hdr) {
		String propertyValue = _props.getProperty(hdr.getServiceName());
		if (propertyValue == null)
			return;
		String[] nameValueList = propertyValue.split(" ");
		if (nameValueList == null)
			return;
		for (int x = 0; x < nameValueList.length; x++) {
			String items[] = nameValueList[x].split(":=");
			if (items.length == 2) 
				hdr.setAttribute(items[0], items[1]);
		}
	}

	/**
	 * Uses the same format, but matches the name ignoring case, unlike the case-sensitive
	 * attribute map; returns "" when the service or name is absent.
	 */
	protected String getProperty(WdmOperationImpl hdr, String name) {
		String propertyValue = _props.getProperty(hdr.getServiceName());
		if (propertyValue == null)
			return "";
		String[] nameValueList = propertyValue.split(" ");
		if (nameValueList == null)
			return "";
		for (int x = 0; x < nameValueList.length; x++) {
			String items[] = nameValueList[x].split(":=");
			if (items.length == 2 && items[0] != null && items[1] != null)
				if (items[0].equalsIgnoreCase(name))
					return items[1];
		}
		return ""; 
	}

	/**
	 * Returns the JSESSIONID cookie value, or "" when there is no bound request, no cookies or no
	 * such cookie.
	 */
	protected String getJSessionId(){
		try{
			ServletRequestAttributes attr = (ServletRequestAttributes)RequestContextHolder.currentRequestAttributes();
			HttpServletRequest rq = attr.getRequest();
			if(rq!=null){
				Cookie[] cookies = rq.getCookies();
				if(cookies!=null){
					for(Cookie cook:cookies){
						if("JSESSIONID".equalsIgnoreCase(cook.getName()))
							return cook.getValue();
					}
					return "";
				} else{
					return "";
				}
			} else {
				return "";
			}
		}catch(Exception e){
			log.info("Ignoring the exception {}",e.getMessage(),e);
			log.info("And proceeding futher...");
			return "";
		}
	}

	/**
	 * Copies the request attribute "otn.request.id" into the MDC so that later log lines on this
	 * thread carry it; non-String values are ignored.
	 */
	protected void setMDCid(){
		try{
			ServletRequestAttributes attr = (ServletRequestAttributes)RequestContextHolder.currentRequestAttributes();
			HttpServletRequest rq = attr.getRequest();
			if(rq!=null){
				Object mdctag = rq.getAttribute("otn.request.id");
				if (mdctag instanceof String){
					MDC.put("otn.request.id", (String)mdctag);
				}
			}
		}catch(Exception e){
			log.info("Ignoring the exception {}",e.getMessage(),e);
			log.info("And proceeding futher...");
		}
	}
}
