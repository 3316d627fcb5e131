package com.belvevan.oms1350.wdm.webserver.interceptors;

import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.interfaces.common.MDCkeys;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.DispatcherType;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.lang.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * <p>
 * WDM-NMS ControllerInterceptor class (intercepts calls to EAP custom Controllers)
 * </p>
 * 
 *         <pre>
 * Summary of controller detail.
 * Logger logs:
 *   "all.services.log" logger - logs all EAP request with response info and time
 *   console.log - filters out some info - bit less intrusive/smaller log file
 * </pre>
 */
public class ControllerInterceptor implements HandlerInterceptor, MDCkeys {

	/** provide access to java logger facility */
	static final Logger log = LoggerFactory.getLogger(ControllerInterceptor.class);

	// logback for all services
	static final Logger allServicesLog = LoggerFactory.getLogger("all.services.log");

	static final Logger costlyServices = LoggerFactory.getLogger("long_running");
	static final long MAX_NORMAL_EXECUTION_TIME = 60;
	static final String REQ_startTime = "oms1350Request.start";
	static final String TAG_RqESM = "Rq:[esm]";
	static final String TAG_RqMAP = "Rq:[map]";
	static final String TAG_RqEML = "Rq:[eml]";
	static final String TAG_RqFTS = "Rq:[fts]";
	static final String TAG_RqCOMMON = "Rq:[common]";

	final static String HEADER_GU_ID = "guId"; // custom http request header that is used to uniquely identify the
												// request
	final static String ATTRIBUTE_GU_ID_LIST = "guIdList"; // list of GU Id's that are sessions attribute

	private static final Object GU_ID_LOCK = new Object(); // guards the session guId lists
	static Integer mdcId = 0;
	public static final String REQUESTID = "otn.request.id";
	public static final String HTTP_RESPONSE = "http.response";
	public static final String TEST_MODE = "test.mode";

	/** Reference to User Security bean */
	@Autowired
	private UserSecurity oms1350SecurityBean;

	public UserSecurity getOms1350SecurityBean() {
		return oms1350SecurityBean;
	}

	public void setOms1350SecurityBean(UserSecurity oms1350SecurityBean) {
		this.oms1350SecurityBean = oms1350SecurityBean;
	}

	/**
	 * Log incoming request and other details
	 */
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		String urlNoParams = request.getRequestURI();
		StringBuilder uriBuffer = new StringBuilder(200);
		uriBuffer.append(urlNoParams);
		// Only add the Query Params if there are some
		if (request.getQueryString() != null) {
			uriBuffer.append("?");
			uriBuffer.append(request.getQueryString());
		}
		final String uri = uriBuffer.toString();
		final String method = request.getMethod();
		final String contentType = request.getHeader("content-type");
		final String contentLen = request.getHeader("content-length");

		// Fonts and images are answered with a 30-day public cache and no logging, MDC or guId
		// tracking. Fonts are checked here because isStaticContent does not match .woff, .ttf or
		// .woff2.
		if(isFont(uri) || isImage(uri)) {
			// add the "Access-Control-Allow-Origin: *" header
			setAllowCors(response);
			setLocalClientCacheinCacheControl(response);
			return true;
		}
		if (isStaticContent(uri)) {
			setAllowCors(response);
			return true;
		}
		// Hessian polls and EML event traffic skip guId tracking, timing and logging unless trace
		// is enabled on the all-services logger. afterCompletion applies the same test, so both
		// ends stay paired.
		if ((isHessianPollOrEvent(uri)) && !allServicesLog.isTraceEnabled()) {
			return true;
		}
		// Client polling requests bypass logging unless trace is enabled
		if (isClientPolling(uri) && !allServicesLog.isTraceEnabled()) {
			return true;
		}
		// Add the guId to the sessions list
		if (!addGuIdToSession(request, response))
			return false;
		setNoCacheinCacheControl(urlNoParams, response);

		// The start time is stored on the request, not the thread, so afterCompletion can compute
		// the elapsed time even if it runs on another thread.
		request.setAttribute(REQ_startTime, System.currentTimeMillis());

		// 1350 subsystem logging - add a unique tag (for those without an OTN request
		// id)
		MDC.remove(this.REQUESTID);
		StringBuilder tag = new StringBuilder(50);
		boolean isOtn = false;
		// Order matters: a URL matching several tests gets the first tag. For example, a hessian
		// URL under "/eml" is tagged EML, not ESM. Only a URL matching none of these is treated as
		// OTN and gets a numbered id.
		if (isEMLRequest(uri)) {
			tag.append(this.TAG_RqEML);
		} else if (isMapRequest(uri)) {
			tag.append(this.TAG_RqMAP);
		} else if (isESMRequest(uri)) {
			tag.append(this.TAG_RqESM);
		} else if (isFTSRequest(uri)) {
			tag.append(this.TAG_RqFTS);
		} else if (isCommonRequest(uri)) {
			tag.append(this.TAG_RqCOMMON);
		} else {
			isOtn = true;
			// Each OTN request takes the next counter value. For example, if the counter is 41 the
			// request is tagged "Rq:42" and the MDC request id is "42".
			Integer local_mdcId = 1;
			synchronized (mdcId) {
				mdcId = mdcId + 1;
				local_mdcId = mdcId;
			}
			tag.append("Rq:");
			tag.append(local_mdcId);
			MDC.put(this.REQUESTID, String.valueOf(local_mdcId));
		}
		MDC.put("otn.request.tag", tag.toString());
		// A placeholder user is set first and replaced by the session's client id when the
		// security bean returns details that have one.
		MDC.put("otn.request.user", "alcatel");
		MDC.put("otn.request.uri", uri);
		// The following is removed from the MDC after, it is for active OTN debug by this request
		String mdcv = MDC.get(this.REQUESTID);
		request.setAttribute(this.REQUESTID, mdcv);

		if (null != getOms1350SecurityBean()) {
			// getSession() creates a session if none exists, so every logged request ends up with
			// a session.
			HttpSession httpSession = request.getSession();
			SessionDetails details = getOms1350SecurityBean().getUserDetails(httpSession);
			if ((null != details) && (null != details.getClientId())) {
				MDC.put("otn.request.user", details.getClientId());
			}
		}

		allServicesLog.debug("REQ");

		// Only do the rest of the "pre-amble" in the interceptor for an OTN request
		if (!isOtn) {
			return true;
		}

		// Get unique request id
		String uniqueIdStr = getUniqueIdAsString();
		// Pass the request id and the response for post processing via the Request Context Holder
		RequestAttributes attr = RequestContextHolder.getRequestAttributes();
		if (null != attr) {
			attr.setAttribute(REQUESTID, uniqueIdStr, RequestAttributes.SCOPE_REQUEST);
			attr.setAttribute(REQUESTID, mdcv, RequestAttributes.SCOPE_REQUEST);
			attr.setAttribute(HTTP_RESPONSE, response, RequestAttributes.SCOPE_REQUEST);

			// Flag test mode if the url has the testMode option
			Boolean testMode = usesTestModeOption(request);
			// testMode counts as set when the parameter is present with any value other than
			// "false", in any letter case. For example, "testMode=" and "testMode=yes" both count.
			if (testMode) {
				attr.setAttribute(TEST_MODE, Boolean.TRUE.toString(), RequestAttributes.SCOPE_REQUEST);
			}
		}

		if (log.isInfoEnabled()) {
			StringBuilder dbg = new StringBuilder(1000);
			dbg.append("preHandle() \n");
			dbg.append("url:          ").append(method).append("::").append(uri).append("\n");
			dbg.append("content:      ");
			// The content type is printed only when a content-length header is present.
			if (null != contentLen) {
				dbg.append(contentType).append(" len(").append(contentLen).append(")").append("\n");
			}
			dbg.append("controller:   ");
			if (handler instanceof HandlerMethod) {
				HandlerMethod controller = (HandlerMethod) handler; // Get Controller instance.
				dbg.append(controller.toString()).append("\n");
			}
			// Display Parameters
			Map<String, String[]> map = request.getParameterMap();
			if ((null != map) && (map.size() > 0)) {
				dbg.append("parameters:   ");
				for (Map.Entry<String, String[]> entry : map.entrySet()) {
					dbg.append(entry.getKey()).append("=");
					String[] arr = entry.getValue();
					// Multiple values of one parameter are joined with commas, and each parameter
					// is followed by ", ".
					for (int x = 0; ((null != arr) && (x < arr.length)); x++) {
						if (x > 0) {
							dbg.append(",");
						}
						dbg.append(arr[x]);
					}
					dbg.append(", ");
				}
			}
			log.info("{}", dbg.toString());
		}
		return true;
	}

	/**
	 * After post processing occurs
	 */
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		String url = request.getRequestURI();
		String method = request.getMethod();
		// Static content is skipped here as in preHandle; fonts are not, so font requests still
		// reach the info log.
		if (isStaticContent(url)) {
			return;
		}
		if (log.isInfoEnabled()) {
			StringBuilder dbg = new StringBuilder(1000);
			dbg.append("postHandle() \n");
			dbg.append("url:          ").append(method).append("::").append(url);
			if(null != modelAndView) {
				dbg.append("\n");
				dbg.append("views:       ").append(modelAndView.toString());
			}
			log.info("{}", dbg.toString());
		}
	}

	/**
	 * After generating response for request
	 */
	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
		String uri = request.getRequestURI();

		if (isStaticContent(uri)) {
			return;
		}
		if ((isHessianPollOrEvent(uri)) && !allServicesLog.isTraceEnabled()) {
			return;
		}

		// Remove the guId from the sessions list.
		removeGuIdFromSession(request);
		
		String method = request.getMethod();

		String tag = null;
		// for a HTTP get it will only be available if something it attempted in the
		// controller and this request object was passed.
		RequestAttributes attr = RequestContextHolder.getRequestAttributes();
		if (null != attr) {
			// A tag is found only where preHandle stored the request id in request scope, which
			// happens only for OTN requests. Without it the detailed logs and the slow-request
			// warning are skipped.
			tag = (String) attr.getAttribute(REQUESTID, RequestAttributes.SCOPE_REQUEST);
			// This will put the value from the request into the MDC shared by this thread
			// for this request
			if (null != tag) {
				// No need to remove REQUESTID here as it is done later in this
				// afterCompletion method
				MDC.put("otn.request.tag", "Rq:" + tag);
				// The user field is blanked here rather than restored, so the logs written from
				// this point do not carry the client id.
				MDC.put("otn.request.user", "");
				MDC.put("otn.request.uri", uri);
			}
		}

		Long stime = (Long) request.getAttribute(REQ_startTime);
		Long curtime = System.currentTimeMillis();
		// -1 ms is logged when the start time is missing, for example when preHandle returned
		// early without recording it.
		long msec = -1;
		if (null != stime) {
			msec = curtime - stime;
		}
		StringBuilder dud = new StringBuilder(100);
		dud.append("RSP ").append(response.getStatus()).append(" ");
		dud.append(" time=").append(msec).append("ms");
		allServicesLog.debug("{}", dud);

		// For this non OTN requests we do no more logging in this afterCompletion
		if (null == tag) {
			// Non-OTN requests return before the MDC keys are removed, so their tag, user and uri
			// stay on the thread until the next preHandle overwrites them.
			return;
		}

		// verbose logging if requested
		if (log.isInfoEnabled()) {
			StringBuilder dbg = new StringBuilder(1000);
			dbg.append("afterCompletion() \n");
			dbg.append("url:         ").append(method).append("::").append(uri).append("\n");
			dbg.append("response:    ").append(response.getStatus()).append("\n");
			dbg.append("elapsed:     ").append(msec).append(" ms");
			log.info("{}",dbg.toString());
		}

		// Log a warning if API took longer than default max time..
		if (msec > (MAX_NORMAL_EXECUTION_TIME * 1000)) {
			StringBuilder dbg = new StringBuilder(1000);
			dbg.append("afterCompletion()  ** Possible performance issue - elapsed time >  ").append(MAX_NORMAL_EXECUTION_TIME).append(" secs \n");
			dbg.append("url:         ").append(method).append("::").append(uri).append("\n");
			dbg.append("response:    ").append(response.getStatus()).append("\n");
			dbg.append("elapsed:     ").append(msec).append(" ms");
			log.warn("{}",dbg);
			costlyServices.debug("{}",dbg);
		}

		// The MDC is cleared last, so every log line above still carries this request's tag.
		MDC.remove(this.REQUESTID);
		MDC.remove("otn.request.tag");
		MDC.remove("otn.request.user");
		MDC.remove("otn.request.uri");
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL is null or an OTN/NPR request
	 */
	public boolean isOtnRequest(String url) {
		// A null URL counts as a match here and in most classifiers below; isHessianPollOrEvent,
		// isFont and isClientPolling treat null as no match.
		if (null == url) {
			return true;
		}
		String lowercaseURL = url.toLowerCase();
		if (lowercaseURL.contains("pages/otn")) {
			return true;
		}
		if (lowercaseURL.contains("data/otn")) {
			return true;
		}
		if (lowercaseURL.contains("pages/npr")) {
			return true;
		}
		if (lowercaseURL.contains("data/npr")) {
			return true;
		}
		return false;
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL is null or an EML/EQM request
	 */
	public boolean isEMLRequest(String url) {
		if (null == url) {
			return true;
		}
		String lowercaseURL = url.toLowerCase();
		// "/eml" has no trailing slash, so any path segment that begins with "eml" matches.
		if (lowercaseURL.contains("/eml")) {
			return true;
		}
		if (lowercaseURL.contains("/eqm/")) {
			return true;
		}
		return false;
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL is null or a map request
	 */
	public boolean isMapRequest(String url) {
		if (null == url) {
			return true;
		}
		String lowercaseURL = url.toLowerCase();
		if (lowercaseURL.contains("/map")) {
			return true;
		}
		return false;
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL is null or an ESM/hessian request
	 */
	public boolean isESMRequest(String url) {
		if (null == url) {
			return true;
		}
		String lowercaseURL = url.toLowerCase();
		if (lowercaseURL.contains("/esm/")) {
			return true;
		}
		if (lowercaseURL.contains("hessian")) {
			return true;
		}
		return false;
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL is null or an FTP/FTS request
	 */
	public boolean isFTSRequest(String url) {
		if (null == url) {
			return true;
		}
		String lowercaseURL = url.toLowerCase();
		if (lowercaseURL.contains("/ftp/")) {
			return true;
		}
		if (lowercaseURL.contains("/fts/")) {
			return true;
		}
		return false;
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL is null or a common request
	 */
	public boolean isCommonRequest(String url) {
		if (null == url) {
			return true;
		}
		String lowercaseURL = url.toLowerCase();
		if (lowercaseURL.contains("/common/")) {
			return true;
		}
		return false;
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL references hessian or the EML event service
	 */
	public boolean isHessianPollOrEvent(String url) {
		if (null == url) {
			return false;
		}
		String lowercaseURL = url.toLowerCase();
		if (lowercaseURL.contains("hessian")) {
			return true;
		}
		if (lowercaseURL.contains("event-service-eml")) {
			return true;
		}
		return false;
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL is null or references an image
	 */
	public boolean isImage(String url) {
		if (null == url) {
			return true;
		}
		String lowercaseURL = url.toLowerCase();
		if (lowercaseURL.endsWith(".png")) {
			return true;
		}
		if (lowercaseURL.endsWith(".gif")) {
			return true;
		}
		if (lowercaseURL.endsWith(".jpeg")) {
			return true;
		}
		if (lowercaseURL.endsWith(".jpg")) {
			return true;
		}
		if (lowercaseURL.endsWith(".svg")) {
			return true;
		}
		if (lowercaseURL.endsWith(".ico")) {
			return true;
		}
		return false;
	}

	/**
	 * @param url
	 *            request incoming URL string
	 * @return true - If the URL is null or references static content
	 */
	public boolean isStaticContent(String url) {
		if (null == url) {
			return true;
		}
		String lowercaseURL = url.toLowerCase();
		if (lowercaseURL.endsWith(".css")) {
			return true;
		}
		if (lowercaseURL.endsWith(".js")) {
			return true;
		}
		if (lowercaseURL.endsWith(".png")) {
			return true;
		}
		if (lowercaseURL.endsWith(".gif")) {
			return true;
		}
		if (lowercaseURL.endsWith(".json")) {
			return true;
		}
		if (lowercaseURL.endsWith(".jpeg")) {
			return true;
		}
		if (lowercaseURL.endsWith(".jpg")) {
			return true;
		}
		if (lowercaseURL.endsWith(".svg")) {
			return true;
		}
		// ".html?" is tested as well because the caller may pass the URI with its query string
		// appended.
		if (lowercaseURL.endsWith(".html") || (lowercaseURL.contains(".html?"))) {
			return true;
		}
		if (lowercaseURL.endsWith(".ico")) {
			return true;
		}
		// .eot and "/olh/" are matched anywhere in the URL, not only as a suffix.
		if (lowercaseURL.contains(".eot")) {
			return true;
		}
		if (lowercaseURL.contains("/olh/")) {
			return true;
		}

		//Font file extensions have unique handling so are in a separate function
		return false;
	}

	public boolean isFont(String url) {
		if (null == url) {
			return false;
		}
		String lowercaseURL = url.toLowerCase();

		if (lowercaseURL.endsWith(".woff")) {
			return true;
		}
		if (lowercaseURL.endsWith(".ttf")) {
			return true;
		}
		if (lowercaseURL.endsWith(".woff2")) {
			return true;
		}

		return false;
	}
	
	public boolean isClientPolling(String url) {
		if (null == url) {
			return false;
		}
		String lowercaseURL = url.toLowerCase();

		if (lowercaseURL.contains("connections/jsonfile/")) {
			return true;
		}
		if (lowercaseURL.contains("networkinventory/refresh")) {
			return true;
		}

		return false;
	}


	/*
	* This will check if the optional parameter testMode= has been specified.
	*/
	Boolean usesTestModeOption ( HttpServletRequest request ) {
	Boolean rtnVal = false;

		String testMode = "testMode";
		rtnVal = hasQueryParameter ( request, testMode );

		return rtnVal;
	}

	public Boolean hasQueryParameter ( HttpServletRequest request, String testMode ) {
	Boolean rtnVal = true;

		String queryParam = getQueryParameter ( request, testMode );
		if ( ( queryParam == null ) || (queryParam.equalsIgnoreCase( Boolean.FALSE.toString() )) ) {
			rtnVal = false;
		}

		return rtnVal;
	}

	public String getQueryParameter ( HttpServletRequest request, String testMode ) {
	String rtnVal = null;

		Enumeration<String> queryParamNames = request.getParameterNames();

		if ( queryParamNames != null ) {
		while ( queryParamNames.hasMoreElements() ) {
			String key =  queryParamNames.nextElement() ;
			String value = request.getParameter( key );
			if ( key.equals( testMode )) {
				rtnVal = value;
				 break;
			}
	     }
		}
		return rtnVal;
	}

	public boolean addGuIdToSession(HttpServletRequest request, HttpServletResponse response) {
		ArrayList<String> guIdList = new ArrayList<String>();

		// Get the guId from the request header
		String guId = request.getHeader(HEADER_GU_ID);

		// Get the current session, creating one if needed
		HttpSession httpSession = request.getSession();

		// An absent or empty guId header lets the request through untracked, so de-duplication
		// applies only to clients that send the header.
		if (guId == null || guId.length() == 0)
			return true; // no guId present, nothing to track

		synchronized (GU_ID_LOCK) {
		// The session list is created only when a guId is actually added on a REQUEST dispatch; a
		// request without a guId leaves the session attribute untouched.
		if (httpSession.getAttribute(ATTRIBUTE_GU_ID_LIST) != null)
			guIdList = (ArrayList<String>) httpSession.getAttribute(ATTRIBUTE_GU_ID_LIST);

		// For every URL request made, we have two calls made internally. One is
		// REQUEST and the other one is FORWARD
		// For external requests, we do not add/remove the guId when it is forwarded
		// only for the actual requests made

		if (request.getDispatcherType() == DispatcherType.REQUEST) {
			// For every REQUEST, add the guId to session and proceed.
			if (!guIdList.isEmpty() && guIdList.contains(guId)) {
				// A guId still in the list means an earlier request with the same id has not
				// reached afterCompletion yet. This one is answered 202 and the handler is skipped
				// because preHandle returns false.
				response.setStatus(HttpServletResponse.SC_ACCEPTED);
				allServicesLog.debug("\n {} guId is already in the session list. Hence blocking this request",guId);
				return false;
			} else {
				guIdList.add(guId);
				httpSession.setAttribute(ATTRIBUTE_GU_ID_LIST, guIdList);
			}
		}
		return true;
		}
	}

	public void removeGuIdFromSession(HttpServletRequest request) {
		ArrayList<String> guIdList = new ArrayList<String>();

		String guId = request.getHeader(HEADER_GU_ID);
		if (guId == null || guId.length() == 0)
			return; // no guId present, nothing to remove

		// Get the session but dont create one if it does not exist.
		HttpSession httpSession = request.getSession(false);
		if (httpSession != null) {
			synchronized (GU_ID_LOCK) {
			// The guId is removed from the list; the attribute is then written back so the session
			// sees the change. A missing list is written back as null.
			guIdList = (ArrayList<String>) httpSession.getAttribute(ATTRIBUTE_GU_ID_LIST);
			if (guIdList != null && guIdList.contains(guId))
				guIdList.remove(guId);
			httpSession.setAttribute(ATTRIBUTE_GU_ID_LIST, guIdList);
			}
		}
	}


	static boolean useDateForUniqueId = true;
	static final String CORS = "Access-Control-Allow-Origin";
	static final String CORS_ALLOW_ALL = "*";
	static final String CACHE_CONTROL = "Cache-Control";
	static final String CACHE_DISABLED = "no-cache";
	static final String X_FRAME_OPTION = "X-Frame-Options";
	static final String SAMEORIGIN = "SAMEORIGIN";
	static final String CONTENT_RANGE = "Content-Range";
	static final String RFC1123_DATE_FORMAT_PATTERN = "EEE, dd MMM yyyy HH:mm:ss zzz";
	String getUniqueIdAsString() {
		String idAsStr = "";
		// When useDateForUniqueId is true the id is the nanoTime value as a decimal string;
		// otherwise it is a random UUID.
		if (useDateForUniqueId == true) {
			long id = System.nanoTime();
			idAsStr = Long.toString(id);
		} else {
			UUID uuid = UUID.randomUUID();
			idAsStr = uuid.toString();
		}
		return idAsStr;
	}
	final static FastDateFormat RFC1123_DATE_FORMAT = FastDateFormat.getInstance(RFC1123_DATE_FORMAT_PATTERN, TimeZone.getTimeZone("GMT"), Locale.US);
	/**
	 * 60 * 60 * 24 * 30 = 2592000 seconds, that is 30 days.
	 */
	final static long THIRTY_DAYS_IN_SECONDS = 60 * 60 * 24 * 30; //To be used localClientCacheControl
	
	private final static ArrayList<String> DEFAULT_CACHEABLE_URLS = new ArrayList<String>();
	private final static String CACHEABLE_URL_PROPERTY_NAME = "webBrowser.cacheControl.allowCaching.dataRequests.urls";
	private final static String CACHEABLE_URL_PROPERTY_FILE = "otnAppConfiguration.properties";

	/**
	 * The active list starts as the shared static default list, and getCacheableUrls fills it in
	 * place.
	 */
	ArrayList<String> cacheableUrls = DEFAULT_CACHEABLE_URLS;
	Object previousCacheableUrls = DEFAULT_CACHEABLE_URLS;
	private ArrayList<String> getCacheableUrls() {

		//Read the cacheable URLs from the properties file each time we need to consult them
		//If the properties file is modified in the interim this will allow that configuration to be used without needing to reboot the server
		Object cacheableUrlsAsObj = propsFileWithCacheableUrls.getProperty(CACHEABLE_URL_PROPERTY_NAME);
		// The list is rebuilt only when the configuration returns a different object than on the
		// last call. A null property keeps the previous list.
		if (null != cacheableUrlsAsObj && cacheableUrlsAsObj != previousCacheableUrls) {
			cacheableUrls.clear();
			// A property with several values comes back as a list, so each element is added; a
			// single value is added as one string.
			if (cacheableUrlsAsObj instanceof ArrayList<?>) {
				for (Object o : (ArrayList)cacheableUrlsAsObj) {
					cacheableUrls.add(o.toString());
				}
			} else {
				cacheableUrls.add(cacheableUrlsAsObj.toString());
			}
		}
		previousCacheableUrls = cacheableUrlsAsObj;
		return cacheableUrls;
	}


	private static PropertiesConfiguration propsFileWithCacheableUrls = null;

	@PostConstruct
	void loadProperties() {
		String fileName = CACHEABLE_URL_PROPERTY_FILE;
		try {
			// The file is resolved by name only. If it cannot be loaded, an empty configuration is
			// used, so no URL is cacheable.
			propsFileWithCacheableUrls = new PropertiesConfiguration(fileName); 
		} catch (ConfigurationException e) {
			log.error("{}", e.toString());   
			propsFileWithCacheableUrls = new PropertiesConfiguration(); //So we'll proceed with a brand new properties configuration file
		}
		// FileChangedReloadingStrategy lets getProperty pick up edits to the file without a
		// restart.
		propsFileWithCacheableUrls.setReloadingStrategy(new FileChangedReloadingStrategy());

	}

	private void setNoCacheinCacheControl(String url, HttpServletResponse response) {
		boolean allowedToCache = false;
		for (String cacheableUrl : getCacheableUrls()) { //read from the getter to check for a configuration change while the server is up
			// The match is a substring test against the URI without its query string.
			if (url.contains(cacheableUrl)) {			
				allowedToCache = true;
				break;
			}
		}
		if (allowedToCache) {
			setLocalClientCacheinCacheControl(response);
		} else {
			response.setHeader(CACHE_CONTROL, CACHE_DISABLED);
		}
		// X-Frame-Options is set on every response that reaches this point, whether or not it may
		// be cached.
		response.setHeader(X_FRAME_OPTION,SAMEORIGIN);
	}
	
	private void setLocalClientCacheinCacheControl(HttpServletResponse response) {
		// Expires is sent as an absolute GMT date in RFC 1123 form, so clients that ignore max-age
		// also cache for 30 days.
		Date expireDate = new Date(System.currentTimeMillis()+(THIRTY_DAYS_IN_SECONDS * 1000)); //Cache is set for 30 days after request
		response.setHeader(CACHE_CONTROL, "public, max-age="+THIRTY_DAYS_IN_SECONDS+""); // 60*60*24*30
		response.setHeader("Expires", RFC1123_DATE_FORMAT.format( expireDate ));
		response.setHeader("Pragma", "");
	    
	}


	boolean blockCors = false;
    @Autowired
    @Qualifier("OmsAppProperties")
	OmsAppProperties omsAppProperties;
	// Add the "Access-Control-Allow-Origin: *" header
	private void setAllowCors(HttpServletResponse response) {

		// Add the "Access-Control-Allow-Origin: *" header only if 
		// the UnitTest flag is set in the OmsAppProperties
		if (!blockCors && omsAppProperties.isUnitTest()) { 
			response.setHeader(CORS, CORS_ALLOW_ALL);
		}

	}


}
