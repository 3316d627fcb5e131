/*
 * Redirects every GET under /web/esm to a target URL rebuilt from the incoming one, query string
 * included. By default it swaps the path prefix for an esm base on the same host. When the app
 * property additionalProperties holds a JSON map with both external address and port keys, it
 * builds an absolute https URL on that host and port instead. A 302 with a Location header is sent
 * only if the result contains "esm", and any failure is rethrown wrapped in one Exception.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/web/esm" )
@Controller
public class NavigateToESMController {
	protected static final Logger logger = LoggerFactory.getLogger(NavigateToESMController .class);	
	
	@Autowired private ProductInfoControllerBeanImpl productInfoControllerBean;
	
	@GetMapping("/**")
	public void navToEsm(HttpServletResponse httpServletResponse,  HttpServletRequest request ) throws Exception {
		
		try {
		StringBuilder requestURL =new StringBuilder(request.getRequestURL().toString());
		
		logger.debug( "navigating to esm for URL {}", requestURL);
		
		String queryString = request.getQueryString();
		if(queryString != null && !queryString.isEmpty()) {
			// The query string is appended before rewriting, so the contains checks below match on
			// it, for example component=esmBrowser.
			requestURL.append('?').append(queryString);
		}
		String additionalProperties =  productInfoControllerBean.getOmsAppProperties().getProperty("additionalProperties");
		String requestUrlString =requestURL.toString().replace("/oms1350/web/esm", "/esm/web/esm");
		logger.debug("requestUrlString::: {}",requestURL);
		// The esmBrowser details page drops the second "esm" segment, so
		// …/oms1350/web/esm/nfmt/pages/details?component=esmBrowser becomes
		// …/esm/web/nfmt/pages/details?component=esmBrowser.
		if(requestURL.toString().contains("/oms1350/web/esm/nfmt/pages/details?component=esmBrowser" )) {
			requestUrlString =requestURL.toString().replace("/oms1350/web/esm/nfmt/pages/details", "/esm/web/nfmt/pages/details");
		}
		if(null != additionalProperties) {
				ObjectMapper mapper = new ObjectMapper();
				@SuppressWarnings("unchecked")
				Map<String, String> additionalPropMap = mapper.readValue(additionalProperties, Map.class);
				if(null != additionalPropMap && additionalPropMap.containsKey("mnc_esm_web_Ext_Addr") && additionalPropMap.containsKey("mnc_esm_web_Ext_Port")) {
					logger.info("additional Properties contains esm");
					if (requestURL.toString().contains("/oms1350/web/esm/nfmt/pages/details?component=esmBrowser" )) {
					requestUrlString = requestURL.substring(requestURL.indexOf("/oms1350/web/esm/")+16);
					requestUrlString =   "https://"+additionalPropMap.get("mnc_esm_web_Ext_Addr")+ ":"+additionalPropMap.get("mnc_esm_web_Ext_Port")+"/esm/web"+ requestUrlString;
					}
					else {
					requestUrlString = requestURL.substring(requestURL.indexOf("/oms1350/")+8);
					requestUrlString =   "https://"+additionalPropMap.get("mnc_esm_web_Ext_Addr")+ ":"+additionalPropMap.get("mnc_esm_web_Ext_Port")+"/esm"+ requestUrlString;
					
					}
				}
		}
		logger.debug("final request url for navigation :{}",requestUrlString);
		// If the URL does not contain "esm", no redirect is set and the response keeps the
		// container's default status.
		if (requestUrlString.contains("esm")) {
			httpServletResponse.setHeader("Location", requestUrlString);
			httpServletResponse.setStatus(302);	
		}

		}
		catch (Exception e) {
			throw new Exception("Failed to find redirect URL for ESM.", e);
		}
	} 
}
