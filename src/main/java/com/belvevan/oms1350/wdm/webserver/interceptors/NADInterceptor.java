/*
 * Spring MVC interceptor that, for requests it does not skip, copies the NAD string and user id
 * from the HTTP session into NADContextHolder, and the user id into UserContextHolder, before the
 * handler runs. It clears the NADContextHolder state again in afterCompletion. preHandle first
 * filters by URL, then checks whether the handler method carries @NadSecondaryGet, and only then
 * reads session attributes. It never blocks a request, since every path through preHandle returns
 * true.
 */
package com.belvevan.oms1350.wdm.webserver.interceptors;

import com.belvevan.oms1350.commonweb.stereotypes.NadSecondaryGet;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.nokia.ws.ual.userinfo.UserContextHolder;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class NADInterceptor implements HandlerInterceptor {
	/**
	 * Session attribute names read in preHandle. An absent or wrongly typed value leaves the user
	 * id or NAD string empty, or skips the suffix stripping.
	 */
	private static final String IS_REST_REQUEST = "isRestRequest";
	private static final String STR_NAD_STRING = "NadString";
	private static final String STR_USER_ID = "userId";
	final static Logger log = LoggerFactory.getLogger(NADInterceptor.class);
	final static Logger allServicesLog = LoggerFactory.getLogger("all.services.log");

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)  throws Exception {
		
		String uri = request.getRequestURI();
	    if (nadURLsTobeIgnored(uri)) {
	    	return true;
	    }
	    
		String userId = "";
		String nadString = "";
		// Handlers marked @NadSecondaryGet get an empty NAD context and key, and UserContextHolder
		// is left as it is.
		if (isSecondaryURLs(uri, handler)) {
			NADContextHolder.setNadContext("");
			NADContextHolder.setNadContextKey("");
			return  true;
		}
			
        // getSession() creates a session if none exists, so a request without one ends up with
        // empty strings instead of a null session.
        Object sessionNadString = request.getSession().getAttribute(STR_NAD_STRING);
        if (sessionNadString instanceof String) {
        	nadString = (String) sessionNadString;
        }
        allServicesLog.debug("NAD  String::: {}", nadString);
        
        NADContextHolder.setNadContext(nadString);
        Object sessionUserId = request.getSession().getAttribute(STR_USER_ID);
        if (sessionUserId instanceof String) {
        	userId = (String) sessionUserId;
        }
        allServicesLog.debug("userId::: {}", userId);
        Object restRequestValue = request.getSession().getAttribute(IS_REST_REQUEST);
        if (restRequestValue instanceof Boolean) {
        	boolean restRequestFlag = (Boolean) restRequestValue;
        	// REST sessions store the user id with a "/rest" suffix
        	if (restRequestFlag && userId.endsWith("/rest")) {
        		allServicesLog.debug("it is RestRequest, need to find userId");
        		// Drops the five characters of "/rest", so "op1/rest" becomes "op1". The context
        		// key is set only after this step, so it holds the bare id.
        		userId = userId.substring(0, userId.length()-5);
        		allServicesLog.debug("actual userId::: {}", userId);
        	}
        }
        
        NADContextHolder.setNadContextKey(userId);
		
		allServicesLog.debug("Setting UserName {}", userId);
	    UserContextHolder.setValue(userId);
	

	    return true;
	}
	

	

	@Override
	public void postHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
		
	}
	
	
	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
		// afterCompletion runs once the request is done, also when the handler threw, so the NAD
		// state set in preHandle does not carry beyond this request.
		NADContextHolder.unsetHasBeenSet();
		NADContextHolder.unsetNadContext();
		
	}

	/**
	 * Only a Spring HandlerMethod can qualify, and only through an annotation on the method
	 * itself, not on its class. Resource handlers and other handler types give false.
	 */
	private boolean isSecondaryURLs(String url, Object object) {
		boolean isSecondaryURL = false;
		if (object instanceof HandlerMethod) {
   	        HandlerMethod handler = (HandlerMethod) object;
			Method m = handler.getMethod();
			if (m != null) {
				if (m.isAnnotationPresent(NadSecondaryGet.class)) {
					isSecondaryURL = true;
				}
			}
		}
		allServicesLog.debug("NAD:: Is Secondary URL:: {}", Boolean.valueOf(isSecondaryURL));
		
		return isSecondaryURL;
	}
	
	/**
	 * Returns true for requests that skip NAD setup: a null URI, any URI lacking all the listed
	 * path segments, static files by extension, and /pages/, /login or /olh/ paths. Matching
	 * ignores case, so "/App/DATA/logo.PNG" contains "/data/" but is still skipped as a .png.
	 */
	private boolean nadURLsTobeIgnored(String url)
	{
		if (url == null) {
			return true; // ignore pre-processing 
		}
		String lowercaseURL = url.toLowerCase();
		
		// The two segments without a trailing slash also match longer names, so "/pmprofiles"
		// passes this check.
		if (!(lowercaseURL.contains("/data/") || lowercaseURL.contains("/esmservice/") || lowercaseURL.contains("/esmbrowser/") 
				|| lowercaseURL.contains("/map/") || lowercaseURL.contains("/oamtestbrowser") || lowercaseURL.contains("/pmprofile") || lowercaseURL.contains("/swim/"))) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".css")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".js")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".png")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".gif")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".json")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".jpeg")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".jpg")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".svg")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.endsWith(".ico")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.contains("/pages/")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.contains("/login")) {
			return true; // ignore pre-processing 
		}
		if (lowercaseURL.contains("/olh/")) {
			return true; // ignore pre-processing 
		}
		
		return false;
	}
}
