package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.corba.ApplicationChecker;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListContainer;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RoutingDisplayResponse;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.SupplementalConnectionData;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.adaptor.RoutingDisplayAdaptor;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.adaptor.RoutingDisplayObjectCreationService;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper
{
	protected static final Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);
	private static String         CORBAEXCEPTION = "Routing Display: CORBA exception";
	private static String         CONNTYPE       = "connType";
	private static final String WORKING = "working";
	private static final String PROTECTION = "protection";
	private static final String ACTIVE = "active";
	private static final String MAIN_ROUTE = "MainRoute";
	private static final String SPARE_ROUTE = "SpareRoute";
	private static final String AEND = "AEND";
	private static final String ZEND = "ZEND";
	private static final String SINK = "sink";
	private static final String SOURCE = "source";
	private static final int INDEX = 0;
	
	
	// PTP LINK Status
	public static  String PGLOC_A_END   = "PGLOC_A_END";
	public static  String PGLOC_Z_END   = "PGLOC_Z_END";
	public static  String PGLOC_MIDDLE  = "PGLOC_MIDDLE";
	public static  String PGLOC_UNKNOWN = "PGLOC_UNKNOWN";
	
	private String AENDStatus = "";
	
	private String EMPTYSTRING = "";
	
	static boolean useFakeDataOnly = false;
	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionObjectFactory connObjectFactory;
	
	@Autowired
	private ProtectionGroupInventoryHelper pgInventoryHelper;
	
	WdmI18nMessageFactory _i18nFactory;
	
	private ConnectionBrowser browser;
	
	ConnectionLCService service;
	
	@Autowired
	private RouteBrowser routeBrowser;
	
	/**
	 * Set Connection Browser For GUI.
	 * @param otnConnBrowser
	 */
	@Autowired
    @Qualifier("otnConnBrowser") 
	public void setBrowser(ConnectionBrowser otnConnBrowser) {
		browser = otnConnBrowser;
	}
	
	public void setConnObjectFactory(ConnectionObjectFactory c) {
		connObjectFactory = c;
	}
	
	public ConnectionObjectFactory getConnObjectFactory() {
		return connObjectFactory;
	}
	
	public void setPgInventoryHelper(ProtectionGroupInventoryHelper h) {
		pgInventoryHelper = h;
	}
	
	public ProtectionGroupInventoryHelper getPgInventoryHelper() {
		return pgInventoryHelper;
	}	
	
	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return _i18nFactory;
	}
	
	/**
	 * Set Internationalization factory impl.
	 * @param wdmI18nMessageFactory
	 */
    @Autowired
	public void  setWdmI18nMessageFactory(WdmI18nMessageFactory wdmI18nMessageFactory) {
		_i18nFactory = wdmI18nMessageFactory;
	}

    /**
     * Return connection Browser.
     * @return
     */
	public ConnectionBrowser getBrowser() {
		return browser;
	}

	public ConnectionBrowser getConnectionBrowser() {
		return getBrowser();
	}

	/**
	 * Get network connections.
	 * 
	 * @param browser
	 *            browser used to look up the connections
	 * @param req
	 *            request holding the filter criteria
	 * @return list of network connection which matches the filter criteria
	 */
	protected NetworkConnectionBrowserResponse getNetworkConnections(ConnectionBrowser browser,ConnectionBrowserRequest req) {
		return browser.getNetworkConnection(req);
	}

    /**
     * Get Filterd by connection type.
     * @param conns
     * @param supplData
     * @param listType
     * @return
     */
	ConnectionInventoryResponse getConnectionInventoryResponse(List<NetworkConnection> conns, 
																	SupplementalConnectionData supplData,
																	String listType) {
		ArrayList<ConnectionObject> listObjs = getConnectionObjectHelper().mapConnectionData(conns,
				supplData,listType);
		ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
		ci_rsp.setItems(listObjs);
		return ci_rsp;
	}

	/**
	 * Generate ConnectionBrowserRequest.
	 * @return
	 */
	public ConnectionBrowserRequest generateRequest() {
		HttpServletRequest httpRequest = getHttpRequest();
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		// The client address, host and user all come from the current HTTP request, so this must
		// run while a request is bound.
		req.setClientLocation(httpRequest.getRemoteAddr());
		req.setClientName(httpRequest.getRemoteHost());
		req.setClientUser(httpRequest.getRemoteUser());
		req.setRequestId(getNewRequestId());
		req.setLog(logger);
		return req;
	}

	
	/**
	 * Generate Request.
	 * 
	 * @param filter
	 *            that is to be applied on the connection
	 * @return a ConnectionBrowserRequest containing the http request user,
	 *         remote host and filter provided.
	 */
	public ConnectionBrowserRequest generateRequest(NamedFilter filter) {
		ConnectionBrowserRequest req = generateRequest();
		// A null filter leaves the request without a named filter.
		if (filter != null) {
			req.setNamedFilter(filter);
		}
		return req;
	}

	public ConnectionBrowserRequest generateRequest(String id ) {
		ConnectionBrowserRequest req = generateRequest();
		// A null id leaves the connection id unset. A non-numeric id throws NumberFormatException.
		if (id != null) {
			req.setConnectionId(Long.valueOf(id));
		}
		return req;
	}

	
	/**
	 * Set the CORBA based route browser.
	 * 
	 * @param service
	 */
	@Autowired
	public void setCorbaRouteBrowser(ConnectionLCService service) {
		this.service = service;
	}

	/**
	 * Get CORBA ref to Browser
	 * 
	 * @return
	 */
	public ConnectionLCService getCorbaRouteBrowser() {
		return service;
	}
	

	/**
	 * Used to get the Graphical Route Display details of a connection.
	 * @param id
	 *                Connection id which is needed by Route Browser.
	 * @param connType
	 *                Connection Type, values are 'otphysicalohcconnection',
	 *                'otophohcconnection', 'actualeopathway' etc.
	 * @return
	 */
	public WdmResponse getGraphicalRouteDisplayData(String id, String connType) {
		// Builds the routing-display response for one connection. Any failure is returned as a
		// failed response with status 12 rather than thrown.
		WdmRequest hdr = new WdmRequestImpl();
		RoutingDisplayResponse resp = new RoutingDisplayResponse(hdr);
		String connId = id;
		// id must be numeric. A non-numeric id throws NumberFormatException here, before the try
		// blocks.
		hdr.setRequestId(Long.parseLong(connId));
		Object[] result = null;
		String xmlData = null;
		NetworkConnection filter =  new NetworkConnection();
		filter.setObjectType(connType);
		try {
			// The application check comes before the CORBA call, so the caller gets a failed
			// response without contacting the server when WDM processes are down.
			if (!ApplicationChecker.isWdmAppUp()) {
				String errMsg = "Communication problem to OTN server. If this problem persists,"
						+ " please check the Process Monitor and Control screen to verify that"
						+ " WDM processes are up";
				throw new GenericCorbaException(errMsg);
			}
		} catch (Throwable t) {
			OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage(t);
			StringBuilder edbg = new StringBuilder (500);
			edbg.append(CORBAEXCEPTION);
			edbg.append(err);
			resp.setResponseFailed(err);
			resp.setResponseStatus(12);
			return resp;
		}	
		
		try {
			
			// GET the Data from CORBA
			
			xmlData =  getCorbaRouteBrowser().getRoutingDisplay(hdr, filter);
			
			RoutingDisplayObjectCreationService routingDisplayObjectCreationService = new RoutingDisplayAdaptor();
			HashMap<String, String> rdAttrs = new HashMap<String, String>();
			rdAttrs.put(CONNTYPE, filter.getObjectType());
			// The cast requires the injected otnConnBrowser to be a NetworkConnectionBrowser.
			// Otherwise the ClassCastException ends up in the generic Exception branch.
			routingDisplayObjectCreationService.setConnBrowser((NetworkConnectionBrowser) getConnectionBrowser());
			routingDisplayObjectCreationService.setConnObjectFactory(getConnObjectFactory());

			result = routingDisplayObjectCreationService.getRoutingDisplayDataToRender(xmlData, rdAttrs);

			resp.setResult(result);
			
			return resp;
	     } catch (GenericCorbaException gce) {
		  OtnI18nMessage err = getWdmI18nMessageFactory().otnI18nMessage(gce);
		  StringBuilder edbg = new StringBuilder (500);
		  edbg.append(CORBAEXCEPTION);
		  edbg.append (err.getMessage());
		  resp.setResponseFailed(err);
		  resp.setResponseStatus(12);
		  return resp;
		 } catch (Exception ex) {
			OtnI18nMessage  err = getWdmI18nMessageFactory().otnI18nMessage(ex);
			StringBuilder edbg = new StringBuilder (500);
			edbg.append(" Routing Display: Exception ");
			edbg.append (err.getMessage());
			resp.setResponseFailed(err);
			resp.setResponseStatus(12);
			return resp;
			}

	}	
	
	/**
	 * Get OTN NC id by providing SDH connection id.
	 * @param sdhId
	 */
	public long getOtnNcIdsBySdhConnectionIds(long sdhId){
		Long key = Long.valueOf(sdhId);
		Set<Long> s = new HashSet<Long>();
		s.add(key);
		StringBuilder dud = new StringBuilder(200);
		dud.append("RtrvProvisionable:  getOtnNcIdsBySdhConnectionIds(");
		dud.append(sdhId);
		dud.append(") ");
		Map<Long,Long> idMap = null;
		
		try {
			idMap = getConnectionBrowser().getOtnNcIdsBySdhConnectionIds(s);
		} catch (Exception ee) {
			dud.append(dud.toString() + " ** exception");
			dud.append(ee);
			idMap = null;
		}
		
		if (idMap != null) {
			dud.append("no of ConnectionsFound(");
			dud.append(idMap.size());
			dud.append(") ");
			Long longConnectionId =  idMap.get(key);
			if (longConnectionId != null) {
				dud.append(" - mapped connection id=");
				dud.append(longConnectionId);
				return longConnectionId.longValue();
			}
		} 
		
		dud.append(" ** failed to find SDH connection id");
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
	}


	/**
	 * Splits a multi-segment route into main and spare key lists, main lists first and then spare
	 * lists. Null or single-segment input is returned unchanged, and so is the multi-segment
	 * non-OPSA/OPSB case when segments cannot be told apart as main or spare.
	 */
	public List<List<String>> alignMainAndSpareLinks(
			List<List<String>> allPathAsKeys,
			Map<String, Ptp2PtpRouteComponent> ptpLinkMap,
			ConnectionObject startingConn) {
		
		if (allPathAsKeys == null) {
			debug ("convertKeysToLinks: No path keys provided.");
			return allPathAsKeys;
		}
		// Check for failure segment
		int segCount = allPathAsKeys.size();
		List<List<String>> mainPathAsKeys = new ArrayList<List<String>>();
		List<List<String>> sparePathAsKeys = new ArrayList<List<String>>();
		List<String> onlymain = new ArrayList<String>();
		List<String> commonLinks = new ArrayList<String>();
		boolean isSpareSeg;
		int count = 0;
		
		if (segCount > 1){
			// For protection types ending in OPSA or OPSB, every link goes either into onlymain or
			// into commonLinks. Both lists are created once and shared by all segments, so each
			// added entry refers to the same two lists holding keys from every path.
			if ((startingConn.displayProtectionType.endsWith("OPSA")) || 
				(startingConn.displayProtectionType.endsWith("OPSB"))) {
				
				// Keys without an entry in ptpLinkMap are skipped. They count toward neither list.
				for (List<String> path : allPathAsKeys) {
					for (String linkKey : path) {
						Ptp2PtpRouteComponent ptpLink = ptpLinkMap.get(linkKey);
						if (ptpLink == null) {
							continue;
						}
						
						// A hierarchy holding "main" without "second" marks a main-only link. One
						// holding both, or lacking "main", is treated as common or spare.
						if (ptpLink.getPtpLinkRouteComponent()
							.getProtectionHierarchy().contains("main")) {
							if (ptpLink.getPtpLinkRouteComponent()
									.getProtectionHierarchy().contains("second")) {
									commonLinks.add(linkKey);
							} else {
								onlymain.add(linkKey);
							}
						} else
							commonLinks.add(linkKey);
						}
					
					sparePathAsKeys.add(commonLinks);
					mainPathAsKeys.add(onlymain);
				}
				
				// With n segments, the result has n main entries followed by n spare entries. With
				// two segments, for example, that is four lists in all.
				mainPathAsKeys.addAll(sparePathAsKeys);
				return mainPathAsKeys;

			} else {

				for (List<String> path : allPathAsKeys) {
					int spareCount = 0;
					int mainCount = 0;
					// isSpareSeg stays true until the first spare-type link in this path. Later
					// main links in the same path are therefore not copied into onlymain, even
					// though mainCount still counts them.
					isSpareSeg = true;
					for (String linkKey : path) {
						Ptp2PtpRouteComponent ptpLink = ptpLinkMap.get(linkKey);
						if (ptpLink == null)
							continue;
						if (ptpLink.getPtpLinkRouteComponent()
								.getProtectionHierarchy().contains("main")) {
							if (ptpLink.getPtpLinkRouteComponent()
									.getProtectionHierarchy()
									.contains("second")) {
								spareCount++;
								isSpareSeg = false;
							} else {
								mainCount++;
							}
							if (isSpareSeg) {
								// then it is a main link. Add as a main link
								onlymain.add(linkKey);
							}
						} else {
							spareCount++;
							isSpareSeg = false;
						}
					}//for

					// A path with more spare than main links is taken as the spare leg, and the
					// main links seen before its first spare link become the matching main entry.
					if (spareCount > mainCount) {
						sparePathAsKeys.add(path);
						mainPathAsKeys.add(onlymain);
					}
					else {
						// A main-dominant path in the first segment, or in any segment after the
						// second, ends the split and returns the original lists. In the second
						// segment this happens only if the path has at least one spare link.
						if (count == 0  || count > 1)
						{
							return allPathAsKeys;
						}
						else {
							if (spareCount > 0){
								return allPathAsKeys;
							}
						}
					}
					
					// count only advances past segments that did not return early, so it equals
					// the number of segments classified as spare so far.
					count++;
				} //for
				
				mainPathAsKeys.addAll(sparePathAsKeys);
				return mainPathAsKeys;
			}//else
		}
		else{
			return allPathAsKeys;
		}
	}
	
	/**
	 * Returns null instead of throwing when the input cannot be parsed. decodeFlag is not read.
	 */
	public JsonNode parseJsonString(String in, boolean decodeFlag)
	{
		
		String s = in;
		JsonNode jn = null;

		try
		{
			ObjectMapper mapper = new ObjectMapper();
			JsonFactory factory = mapper.getJsonFactory();
			JsonParser jp = factory.createJsonParser(s);
			jn = (JsonNode) mapper.readTree(jp);
		} catch (JsonParseException e){
			 e.printStackTrace();
		 } catch (IOException e) {
			 e.printStackTrace();
		 }
		 return jn;
	}
	
	/**
	 * A null, empty or unparsable ids string leaves the connection id list unset on the request,
	 * and the browser is still called with that request.
	 */
	public RouteBrowserResponse getRepeatersAndCommsStatus(String ids, Map<String, String> e2eOverlayMap ) {
		RouteBrowserRequest req = new RouteBrowserRequest();
		if ( ids != null && ids.length() > 0) {
			List<Long> ncIdSList = UsefulUtil.StringToLongList(ids, ",");
			if (ncIdSList != null && ncIdSList.size() > 0) {
				req.setConnectionIds(ncIdSList);
			}
		}
		return getRouteBrowser().getSlteAndCommissionStatus(req, e2eOverlayMap);
	}
	
	/**
	 * Always returns an empty array. id is not used.
	 */
	public Object[] getAsonGraphicalRouteDisplayData(String id )
			throws ServletException, IOException {
		Object[] res = new Object[0];
		return res;
	}
	
	/**
	 * Always returns an empty array. id is not used.
	 */
	public Object[] getVerticalGraphicalRouteDisplayData(String id)
			throws ServletException, IOException {
		Object[] res = new Object[0];
		return res;
	}
	
	/**
	 * Generate Protection Group Details for the selected connection .
	 * 
	 * @param id id of the connection
	 */
	public WdmResponse getPGDetailsData(String id) throws ServletException,
			IOException { 
	
		WdmRequest hdr = new WdmRequestImpl();
		// id must be numeric. It is parsed twice, once for the request header and once for the
		// filter id.
		hdr.setRequestId(Long.parseLong(id));
		NetworkConnection filter =  new NetworkConnection();
		filter.setId(Long.parseLong(id));
		// The object type set here is the literal "connType", not a real connection type value.
		filter.setObjectType(CONNTYPE);
		
		return getCorbaRouteBrowser().getPGDetails(hdr, filter);
	}
		
	public void setRouteBrowser(RouteBrowser b) {
		this.routeBrowser = b;
	}

	public RouteBrowser getRouteBrowser() {
		return routeBrowser;
	}


	public RouteBrowserResponse getE2ERoutesOfConnection(String id, boolean isCurrentRoute, NamedFilter rdFilter) {
		debug("Retrieving End to End Route for connection: " + id);
		return getRouteData(id, isCurrentRoute, rdFilter);
	}

	/**
	 * Requests the route of exactly one connection. id must parse as a long or
	 * NumberFormatException is thrown.
	 */
	public RouteBrowserResponse getRouteData( String id, 
			boolean isCurrentRoute,
			NamedFilter rdFilter) {
		RouteBrowserRequest req = new RouteBrowserRequest();
		List<Long> connIds = new ArrayList<Long>();
		connIds.add(Long
				.valueOf(Long.parseLong(id)));
		req.setConnectionIds(connIds);
		// The numeric codes 1 and 2 are passed through as the route browser expects them.
		req.setWithServers(1);
		req.setWithAlarms(2);
		return getRouteBrowser().getE2ERoutesOfConnection(req, isCurrentRoute, rdFilter);
	}
	
	/**
	 * Applies additional data only when the response carries an AdditionalDataNCListContainer. Any
	 * other container type, or null, leaves nc unchanged.
	 */
	private void updateNCWithAdditionalData(RouteBrowserResponse svcRsp,
			NetworkConnection nc) {
		if (svcRsp != null
				&& svcRsp.getAdditionalConnectionDataContainer() != null
				&& (Object) svcRsp.getAdditionalConnectionDataContainer() instanceof AdditionalDataNCListContainer) {
			AdditionalDataNCListContainer c = (AdditionalDataNCListContainer) (Object) svcRsp
					.getAdditionalConnectionDataContainer();
			c.update(nc);
		}
	}

}
