/*
 * Fetches NPT projects, demands, ODUk servers and route details through an injected NPTProjAccess
 * and maps the returned JSON onto response classes with Jackson. Each method builds a request
 * carrying the configured baseUrl and the design, project or route names, calls the matching
 * NPTProjAccess method, and parses the string with a new ObjectMapper; the AsString variants
 * return the string unparsed. Only the project and demand fetches time the call, log it at debug
 * level and turn connect or timeout failures into a RuntimeException naming the host.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.common.model.npt.NPTDemandsRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTDemandsResponse;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOdukRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOdukResponse;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProjectRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProjectResponse;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteDetailRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteDetailResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.client.ResourceAccessException;

/**
 * Returns NPT projects, demands, ODUk servers and route details
 * obtained through NPTProjAccess.
 */
public class NPTInventoryImpl {
	
	static final Logger log = LoggerFactory.getLogger(NPTInventoryImpl.class);


	/**
	 * Must be set before any fetch method is called; every one of them dereferences it.
	 */
	private NPTProjAccess nptProjAccess;
	private ApplicationContext appCtx;
	

	/**
	 * Copied into every request; getHostname also derives the host shown in connection-failure
	 * messages from it.
	 */
	private String baseUrl;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setAppCtx(ApplicationContext appCtx) {
		this.appCtx = appCtx;
	}

	public String getHostname() {
		if (baseUrl == null || baseUrl.trim().length() ==0) return "??";

		return baseUrl.replaceAll("http://", "").replaceAll("/.*", "");
	}

	
	public ApplicationContext getAppCtx() {
		return appCtx;
	}

	public NPTProjAccess getNptProjAccess() {
		return nptProjAccess;
	}

	public void setNptProjAccess(NPTProjAccess nptProjAccess) {
		this.nptProjAccess = nptProjAccess;
	}

	/**
	 * Has no body, so calling it before or after the setters makes no difference.
	 */
	public void init() throws Exception{		
	}

	
	/**
	 * Calls the NPT demand API by GET request.
	 * 
	 * baseURL format :   "protocol://host:port/context/"
	 * @throws Exception 
	 */
	
	NPTDemandsResponse getNptDemandsResponse(String designName, String projectName) throws Exception {
		
		NPTDemandsRequest demandReq = new NPTDemandsRequest();
		demandReq.setBaseUrl(getBaseUrl());
		demandReq.setDesignName(designName);							
		demandReq.setProjectName(projectName);							
		demandReq.setUrl("demand");
		

		// The log text is assembled up front so the same prefix serves both the debug trace and
		// the connection-failure error log.
		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(getClass().getSimpleName());
		dbg.append("NptDemandsResponse(");
		dbg.append(designName);
		dbg.append(",");
		dbg.append(projectName);
		dbg.append(") auth(");
		dbg.append(") baseUrl(");
		dbg.append(getBaseUrl());
		dbg.append(") ");

		String resp = null;
		long stime = System.currentTimeMillis();
		try {
			resp = nptProjAccess.getNptDemandsStr(demandReq);
			dbg.append("elapsedTime(");
			dbg.append(System.currentTimeMillis() - stime);
			dbg.append(" ms) rsp(");
			if (resp == null)
				dbg.append("null");
			else
				dbg.append(resp.length())
				.append(" bytes)");			
			if (log.isDebugEnabled())
				log.debug(dbg.toString());
		} catch (ResourceAccessException rae) {
			// contains searches the exception's cause chain, so a refused connection or socket
			// timeout wrapped by the REST layer is recognised. Those become a RuntimeException
			// whose message is the I18N key plus the host, and any other access failure is
			// rethrown unchanged.
			if ( rae.contains(Class.forName("java.net.ConnectException")) ||
					rae.contains(Class.forName("java.net.SocketTimeoutException"))) {
				StringBuilder err = new StringBuilder(200);
				err.append("I18N_E_NPT_CONNFAILURE_1 ");
				err.append(getHostname());
				dbg.append("- connection exception, returning message \"");
				dbg.append(err.toString());
				dbg.append("\"  *** for exception message: ");
				dbg.append(rae.getMessage());
				log.error(dbg.toString());
				throw new RuntimeException(err.toString());
			} else {
				throw rae;
			}
		}

		// Reached only when the call returned; the JSON string is bound to NPTDemandsResponse, and
		// Jackson parse errors propagate to the caller.
		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(resp, NPTDemandsResponse.class);				
	}	
	
	NPTOdukResponse getNptInfrastructure(String designName,String projectName) throws Exception {

		NPTOdukRequest odukReq = new NPTOdukRequest();
		odukReq.setBaseUrl(getBaseUrl());		
		odukReq.setDesignName(designName);								
		odukReq.setProjectName(projectName);							
		odukReq.setUrl("oduk");

		// The request and the full response body are logged at info level on every call; failures
		// from the access layer propagate without the connection-failure translation.
		log.info("NPT2OMS: getNptInfrastructure odukRequest is = {}", odukReq);
		String resp = nptProjAccess.getNptOdukServerStr(odukReq);
		log.info("NPT2OMS: getNptInfrastructure oduk server resp 1 ={}", resp);
		

		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(resp, NPTOdukResponse.class);
	}	
	
	
	NPTRouteDetailResponse getRouteDetail(String designName, String projectName, String routeId) throws Exception {

		// Route requests get no url suffix; they carry the route id, and this variant also carries
		// the project name.
		NPTRouteDetailRequest routeReq = new NPTRouteDetailRequest();
		routeReq.setBaseUrl(getBaseUrl());		
		routeReq.setDesignName(designName);								
		routeReq.setProjectName(projectName);							
		routeReq.setRouteId(routeId);							

		String resp = nptProjAccess.getRouteDetailStr(routeReq);

		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(resp, NPTRouteDetailResponse.class);
	}	

	
	NPTRouteDetailResponse getDesignRouteDetail(String designName, String routeId) throws Exception {

		// Design-level lookup: no project name is set, and the string comes from
		// getDesignRouteDetailStr instead.
		NPTRouteDetailRequest routeReq = new NPTRouteDetailRequest();
		routeReq.setBaseUrl(getBaseUrl());		
		routeReq.setDesignName(designName);								
		routeReq.setRouteId(routeId);							

		String resp = nptProjAccess.getDesignRouteDetailStr(routeReq);

		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(resp, NPTRouteDetailResponse.class);
	}	
	
	
	
	/**
	 * Same request as getRouteDetail, but the raw string is returned without parsing.
	 */
	String getRouteDetailAsString(String designName, String projectName, String routeId) throws Exception {

		NPTRouteDetailRequest routeReq = new NPTRouteDetailRequest();
		routeReq.setBaseUrl(getBaseUrl());		
		routeReq.setDesignName(designName);								
		routeReq.setProjectName(projectName);							
		routeReq.setRouteId(routeId);							

		String resp = nptProjAccess.getRouteDetailStr(routeReq);

		return resp;
	}	

	String getDesignRouteDetailAsString(String designName, String routeId) throws Exception {

		NPTRouteDetailRequest routeReq = new NPTRouteDetailRequest();
		routeReq.setBaseUrl(getBaseUrl());		
		routeReq.setDesignName(designName);								
		routeReq.setRouteId(routeId);							

		String resp = nptProjAccess.getDesignRouteDetailStr(routeReq);

		return resp;
	}	
	
	


	/**
	 * Calls the NPT project API by Get request. 		
	 * baseURL format :  protocol://host:port/context/ 
	 * @param url
	 * @return
	 * @throws Exception 
	 */
	public NPTProjectResponse getNptProjectsResp(String url)  throws Exception {

		NPTProjectRequest req = new NPTProjectRequest();

		req.setBaseUrl(getBaseUrl());
		req.setUrl("projects");

		StringBuilder dbg = new StringBuilder(1000);
		dbg.append(getClass().getSimpleName());
		dbg.append("getNptProjectsResp(");
		// The url argument only appears in this log text; the request path is always projects.
		dbg.append(url);
		dbg.append(") auth(");
		dbg.append(") baseUrl(");
		dbg.append(getBaseUrl());
		dbg.append(") ");

		String resp = null;
		long stime = System.currentTimeMillis();
		try {
			resp = nptProjAccess.getNptProjectsStr(req);
			dbg.append("elapsedTime(");
			dbg.append(System.currentTimeMillis() - stime);
			dbg.append(" ms) rsp(");
			if (resp == null)
				dbg.append("null");
			else
				dbg.append(resp.length())
				.append(" bytes)");			
			if (log.isDebugEnabled())
				log.debug(dbg.toString());
		} catch (ResourceAccessException rae) {
			if ( rae.contains(Class.forName("java.net.ConnectException")) ||
					rae.contains(Class.forName("java.net.SocketTimeoutException"))) {
				StringBuilder err = new StringBuilder(200);
				err.append("I18N_E_NPT_CONNFAILURE_1 ");
				err.append(getHostname());
				dbg.append("- connection exception, returning message \"");
				dbg.append(err.toString());
				dbg.append("\"  *** for exception message: ");
				dbg.append(rae.getMessage());
				log.error(dbg.toString());
				throw new RuntimeException(err.toString());
			} else {
				throw rae;
			}
		}

		ObjectMapper mapper = new ObjectMapper();
		NPTProjectResponse projResp =  mapper.readValue(resp, NPTProjectResponse.class);
		// The result is discarded, but a response without a header fails here with
		// NullPointerException rather than being returned.
		projResp.getHeader().getResponseStatus();
		return projResp;
	}
	
	

}
