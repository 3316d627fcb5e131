/*
 * Builds the data a client needs to draw a connection's route: route, protection-group, port and
 * NE data from the route browser or the CORBA connection service become link, port, circuit-pack,
 * NE and PG objects. The main path runs getE2EGraphicalRouteDisplayData, then
 * getE2ERoutesOfConnection, then processRouteUsingCardLayout. That last step turns per-direction
 * PTP-link key lists into LinkObjects, relabels segment ids and calls updateActiveState to flag
 * active link ends. When both directions are computed, the Z end comes first, because that pass
 * leaves an active unit in AENDStatus for the A-end pass. CRIGraph provides a depth-first path
 * search for reordering links.
 */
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
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.CircuitPackObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDLinkObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDPortObjectHelper;
import org.apache.commons.collections.CollectionUtils;
import com.belvevan.oms1350.wdm.common.model.AddDropPgs;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ChannelProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.rest.model.CircuitPackObject;
import com.belvevan.oms1350.wdm.rest.model.DropPortObject;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.NeObject;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.Iterator;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayLinkState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import java.util.Collections;
import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;

/**
 * Spring bean that inherits the request helpers (getHttpRequest, getNewRequestId) and the
 * connection, NE, PG and drop-port mapping helpers from BaseInventoryHelper. Collaborators arrive
 * through autowired fields and setters. The only value carried from one step of a computation to
 * the next on the instance is AENDStatus, which links the two direction passes of one active-state
 * computation.
 */
@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper
{
	protected static final Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);
	/**
	 * Prefix for the diagnostic text assembled when the CORBA routing display fails.
	 */
	private static String         CORBAEXCEPTION = "Routing Display: CORBA exception";
	/**
	 * Key under which getGraphicalRouteDisplayData passes the connection type to the routing
	 * display adaptor; getPGDetailsData also uses this literal string as the filter's object type.
	 */
	private static String         CONNTYPE       = "connType";
	/**
	 * WORKING, PROTECTION and ACTIVE select which port getPortIdFromPG resolves. WORKING and
	 * PROTECTION are also compared, ignoring case, with a PG's active unit, and are passed as the
	 * unit name to the add-drop marking.
	 */
	private static final String WORKING = "working";
	private static final String PROTECTION = "protection";
	private static final String ACTIVE = "active";
	/**
	 * Active-unit values treated like working (MainRoute) and protection (SpareRoute); they are
	 * also the two keys of the add-drop multi-PG map read in updateActiveState.
	 */
	private static final String MAIN_ROUTE = "MainRoute";
	private static final String SPARE_ROUTE = "SpareRoute";
	/**
	 * Position strings held by OtnPSEData. getActiveSegmentIds is called with one of them and
	 * picks the PGs whose position matches or differs.
	 */
	private static final String AEND = "AEND";
	private static final String ZEND = "ZEND";
	/**
	 * Which end of a link setActiveState flags: SINK sets the sink-active flag, and any other
	 * value sets the source-active flag.
	 */
	private static final String SINK = "sink";
	private static final String SOURCE = "source";
	private static final int INDEX = 0;
	
	
	// PTP LINK Status
	public static  String PGLOC_A_END   = "PGLOC_A_END";
	public static  String PGLOC_Z_END   = "PGLOC_Z_END";
	public static  String PGLOC_MIDDLE  = "PGLOC_MIDDLE";
	public static  String PGLOC_UNKNOWN = "PGLOC_UNKNOWN";
	
	/**
	 * During the Z-end pass of getActiveSegmentIds, holds the active unit of the Z-end PG of a
	 * starting connection of connection type 5. The A-end pass then copies it onto the A-end PG.
	 * updateActiveState resets it to empty after both passes, so the next computation starts
	 * without a stored unit.
	 */
	private String AENDStatus = "";
	
	/**
	 * Seed for the per-PG active-unit strings in the add-drop branch; an empty value means no PG
	 * has filled that slot yet.
	 */
	private String EMPTYSTRING = "";
	
	static boolean useFakeDataOnly = false;
	/**
	 * Used when the starting connection is missing from the mapped list in
	 * getE2EGraphicalRouteDisplayData, and handed to the routing display adaptor.
	 */
	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionObjectFactory connObjectFactory;
	
	/**
	 * Supplies extra TP data for PGs whose working or protection port ids could not be resolved
	 * from the reply's TP map.
	 */
	@Autowired
	private ProtectionGroupInventoryHelper pgInventoryHelper;
	
	/**
	 * Builds the localized OtnI18nMessage set on failed responses, either from a caught exception
	 * or from a message key.
	 */
	WdmI18nMessageFactory _i18nFactory;
	
	/**
	 * Connection browser injected through setBrowser. getGraphicalRouteDisplayData casts it to
	 * NetworkConnectionBrowser. Any other implementation makes that cast throw a
	 * ClassCastException, which the method's general catch turns into a failed response.
	 */
	private ConnectionBrowser browser;
	
	/**
	 * CORBA service used for the XML routing display and for PG details.
	 */
	ConnectionLCService service;
	
	/**
	 * Route browser that returns end-to-end routes and repeater and commissioning status.
	 */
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

	/**
	 * Goes through getBrowser, so overriding getBrowser also changes the browser the route-display
	 * code uses.
	 */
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
		// The inherited connection object helper maps the connections with the given list type;
		// the response carries only the mapped items.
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
		// Reads client address, host and user from the current HTTP request, so this must run
		// while a request is being served. Each call draws a fresh request id and attaches this
		// class's logger.
		HttpServletRequest httpRequest = getHttpRequest();
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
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
		// A null filter leaves the request without a named filter instead of setting null.
		if (filter != null) {
			req.setNamedFilter(filter);
		}
		return req;
	}

	public ConnectionBrowserRequest generateRequest(String id ) {
		ConnectionBrowserRequest req = generateRequest();
		// The id must be decimal text, or Long.valueOf throws NumberFormatException; a null id
		// leaves the connection id unset.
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
		WdmRequest hdr = new WdmRequestImpl();
		RoutingDisplayResponse resp = new RoutingDisplayResponse(hdr);
		String connId = id;
		// The connection id doubles as the request id. parseLong runs before either try block, so
		// a non-numeric id throws NumberFormatException to the caller instead of producing a
		// failed response.
		hdr.setRequestId(Long.parseLong(connId));
		Object[] result = null;
		String xmlData = null;
		NetworkConnection filter =  new NetworkConnection();
		filter.setObjectType(connType);
		try {
			// The availability check sits in a try that catches Throwable. Both the
			// GenericCorbaException thrown here and any error raised by the check itself end in a
			// failed response with status 12.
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
		
		// The filter carries only the object type; the connection id reaches the CORBA service
		// through the header's request id, and the reply is XML text.
		try {
			
			// GET the Data from CORBA
			
			xmlData =  getCorbaRouteBrowser().getRoutingDisplay(hdr, filter);
			
			// A new adaptor is built per call and given the connection browser and object factory.
			// It then parses the XML, together with the connection-type attribute, into the array
			// set as the result.
			RoutingDisplayObjectCreationService routingDisplayObjectCreationService = new RoutingDisplayAdaptor();
			HashMap<String, String> rdAttrs = new HashMap<String, String>();
			rdAttrs.put(CONNTYPE, filter.getObjectType());
			routingDisplayObjectCreationService.setConnBrowser((NetworkConnectionBrowser) getConnectionBrowser());
			routingDisplayObjectCreationService.setConnObjectFactory(getConnObjectFactory());

			result = routingDisplayObjectCreationService.getRoutingDisplayDataToRender(xmlData, rdAttrs);

			resp.setResult(result);
			
			return resp;
	     } catch (GenericCorbaException gce) {
		  // CORBA failures and any other exception both become a failed response with status 12
		  // and the localized message, so the caller never sees the exception.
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
		// Asks the browser with a one-element id set and returns the mapped OTN id. A browser
		// exception, a null map or a map without this key all end in a RuntimeException whose
		// message is the key I18N_FAILED_TO_RESOLVE_CONN. The dud buffer records a diagnostic
		// trail of the attempt.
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
	 * Reorders AZ path key lists so that main-route keys come before spare ones, judging each key
	 * by the protection hierarchy of its PTP link in ptpLinkMap. A null list or a single path is
	 * returned as it is, and keys with no link in the map are ignored. With several paths, the
	 * starting connection's displayProtectionType must not be null.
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
			// For OPSA and OPSB protection, each resolved key is classed by its hierarchy. A
			// hierarchy containing main but not second goes to onlymain; one containing both, or
			// lacking main, goes to commonLinks. For example, /main lands in onlymain while
			// /main/second and /second land in commonLinks. Main entries are returned before
			// common ones.
			if ((startingConn.displayProtectionType.endsWith("OPSA")) || 
				(startingConn.displayProtectionType.endsWith("OPSB"))) {
				
				for (List<String> path : allPathAsKeys) {
					for (String linkKey : path) {
						Ptp2PtpRouteComponent ptpLink = ptpLinkMap.get(linkKey);
						if (ptpLink == null) {
							continue;
						}
						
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
				
				mainPathAsKeys.addAll(sparePathAsKeys);
				return mainPathAsKeys;

			} else {

				// Otherwise each path is scored. Links with both main and second, or without main,
				// count as spare. Main-only links count as main and are kept in onlymain only
				// while no spare link has appeared earlier in the same path.
				for (List<String> path : allPathAsKeys) {
					int spareCount = 0;
					int mainCount = 0;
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

					// A spare-dominated path is kept. Otherwise the original list comes back
					// unchanged, except that the second path may be passed over when it has no
					// spare link. Example: P1 = [/main/second, /second, /main] scores spare 2,
					// main 1 and is kept. P2 = [/main, /main] scores spare 0 and is not returned
					// early. Its keys were added to onlymain during the scan, so the result is
					// [onlymain holding P2's keys, P1].
					if (spareCount > mainCount) {
						sparePathAsKeys.add(path);
						mainPathAsKeys.add(onlymain);
					}
					else {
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
					
					count++;
				} //for
				
				// Main lists first, then the spare paths in input order.
				mainPathAsKeys.addAll(sparePathAsKeys);
				return mainPathAsKeys;
			}//else
		}
		else{
			return allPathAsKeys;
		}
	}
	
	/**
	 * Parses text into a Jackson tree. On a parse or I/O error the stack trace is printed and null
	 * is returned, so callers must handle null.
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
	
	public RouteBrowserResponse getRepeatersAndCommsStatus(String ids, Map<String, String> e2eOverlayMap ) {
		RouteBrowserRequest req = new RouteBrowserRequest();
		// ids is a comma-separated list of connection ids; when it is null, empty or yields no
		// ids, the request goes out without connection ids. The overlay map is passed to the route
		// browser as given.
		if ( ids != null && ids.length() > 0) {
			List<Long> ncIdSList = UsefulUtil.StringToLongList(ids, ",");
			if (ncIdSList != null && ncIdSList.size() > 0) {
				req.setConnectionIds(ncIdSList);
			}
		}
		return getRouteBrowser().getSlteAndCommissionStatus(req, e2eOverlayMap);
	}
	
	public Object[] getAsonGraphicalRouteDisplayData(String id )
			throws ServletException, IOException {
		return new Object[0];
	}
	
	public Object[] getVerticalGraphicalRouteDisplayData(String id)
			throws ServletException, IOException {
		return new Object[0];
	}
	
	/**
	 * Generate Protection Group Details for the selected connection .
	 * 
	 * @param id id of the connection
	 */
	public WdmResponse getPGDetailsData(String id) throws ServletException,
			IOException { 
	
		// The id is parsed twice, into the request id and the filter id, so it must be numeric;
		// the filter's object type is the literal string held by CONNTYPE.
		WdmRequest hdr = new WdmRequestImpl();
		hdr.setRequestId(Long.parseLong(id));
		NetworkConnection filter =  new NetworkConnection();
		filter.setId(Long.parseLong(id));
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

	public RouteBrowserResponse getRouteData( String id, 
			boolean isCurrentRoute,
			NamedFilter rdFilter) {
		// Builds a request for exactly one connection, with the withServers and withAlarms options
		// set to 1 and 2, and returns the route browser's reply. A non-numeric id throws
		// NumberFormatException.
		RouteBrowserRequest req = new RouteBrowserRequest();
		List<Long> connIds = new ArrayList<Long>();
		connIds.add(Long
				.valueOf(Long.parseLong(id)));
		req.setConnectionIds(connIds);
		req.setWithServers(1);
		req.setWithAlarms(2);
		return getRouteBrowser().getE2ERoutesOfConnection(req, isCurrentRoute, rdFilter);
	}
	
	private void updateNCWithAdditionalData(RouteBrowserResponse svcRsp,
			NetworkConnection nc) {
		// Only an AdditionalDataNCListContainer updates the connection; any other container, a
		// null one or a null response leaves nc untouched. The casts go through Object so the
		// compiler accepts the check whatever the container's declared type is.
		if (svcRsp != null
				&& svcRsp.getAdditionalConnectionDataContainer() != null
				&& (Object) svcRsp.getAdditionalConnectionDataContainer() instanceof AdditionalDataNCListContainer) {
			AdditionalDataNCListContainer c = (AdditionalDataNCListContainer) (Object) svcRsp
					.getAdditionalConnectionDataContainer();
			c.update(nc);
		}
	}


	/**
	 * This method will provide the E2E circuit pack route for a given connection id
	 * @param   id
	 *             - required;
	 * @param 	connType
	 *             - optional;
	 * @param   isCurRoute
	 * 			   - required
	 * @param   rdFilter
	 *             - optional nccid filter
	 * @return
	 *         WdmResponse
	 */
	public WdmResponse getE2EGraphicalRouteDisplayData(String id, String connType, boolean isCurRoute,
			NamedFilter rdFilter) {

		WdmRequest hdr = new WdmRequestImpl();
		RoutingDisplayResponse resp = new RoutingDisplayResponse(hdr);


		String connId = id;
		// The id is parsed outside the try blocks, so a non-numeric id throws to the caller
		// instead of returning a failed response.
		hdr.setRequestId(Long.valueOf(Long.parseLong(connId)).longValue());

		NetworkConnection filter = new NetworkConnection();
		filter.setObjectType(connType);
		try {
			// Any NullPointerException in this block, such as a null reply, a null connection map
			// or a null rdFilter at the nccid check, is answered with the route-not-found message
			// instead of propagating.
			RouteBrowserResponse svcRsp = getE2ERoutesOfConnection(id, isCurRoute, rdFilter);
			
			// The connection map is read twice, once for merging and once for mapping, so both
			// steps see the same NetworkConnection objects.
			Map<Long, NetworkConnection> conns =  svcRsp.getConnDetails();
			
			// Additional data is merged into each NetworkConnection before mapping, so the mapped
			// ConnectionObjects carry it.
			for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
				NetworkConnection nc = entry.getValue();
				updateNCWithAdditionalData(svcRsp, nc);
			}
			
			boolean isCurrentRoute = svcRsp.isCurrentRoute();

			// map the conn data from the service response to the REST 'model' in response to the client
			SupplementalConnectionData supplData = new SupplementalConnectionData();
			supplData.setNes(svcRsp.getNetworkElements());
			supplData.setNmlAsap(svcRsp.getAsapMap());
		
			ArrayList<ConnectionObject> connObjs = new ArrayList<>();
			// All returned connections are mapped with an empty list type.
			connObjs = getConnectionObjectHelper().mapConnectionData(toArrayList(conns), supplData, "");

			// An empty mapping means the reply held nothing usable; it is answered with
			// I18N_FAILED_TO_RESOLVE_CONN and status 12.
			if (CollectionUtils.isEmpty(connObjs)) {
				logger.error("{}.getE2EGraphicalRouteDisplayData() - no connections found: {}",
						getClass().getSimpleName(), conns);
				OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage("I18N_FAILED_TO_RESOLVE_CONN");
				resp.setResult(null);
				resp.setResponseFailed(err);
				resp.setResponseStatus(12);
				return resp;
			}
			ConnectionObject startingConnObj = null;
			// The starting object is found by comparing its string id with the requested id. If no
			// mapped object matches, the factory loads it directly; that load must return an
			// object, because its fields are written next.
			for( ConnectionObject c : connObjs) {
				if(c.getId().equals(id)) {
					// we found the starting connection data
					startingConnObj = c;
					break;
				}
			}
			// starting connection not in the service response: get it from the connection object factory
			if(startingConnObj == null) {
				startingConnObj = this.getConnObjectFactory().getConnectionObject(Long.valueOf(id));
			}
			// isCurrentRouteRD is a string, so the boolean becomes "true" or "false".
			startingConnObj.isCurrentRouteRD = isCurrentRoute + "";

			// nccid from the filter is carried on the starting conn obj
			if (rdFilter.getFilterValueString("nccid") != null && !rdFilter.getFilterValueString("nccid").isEmpty()) {
				startingConnObj.setNccId(rdFilter.getFilterValueString("nccid"));
			}

			// A null or empty cell list from the layout step means no route could be drawn; it is
			// reported as I18N_RouteNotFound_CONNSERVER_EMPTY.
			List<Object> objects = processRouteUsingCardLayout(svcRsp, startingConnObj);
			if (CollectionUtils.isEmpty(objects)) {
				OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage("I18N_RouteNotFound_CONNSERVER_EMPTY");
				resp.setResult(null);
				resp.setResponseFailed(err);
				resp.setResponseStatus(12);
				return resp;
			}
			
			// finally add the conns into the head of the List, starting conn first
			objects.addAll(0, connObjs);
			// The final order is the starting connection, the other mapped connections, then the
			// route cells. Example: connections [B, S, C] and cells [x, y] give [B, S, C, x, y];
			// removing S gives [B, C, x, y]; inserting S at the head gives [S, B, C, x, y]. remove
			// deletes only the first element equal to S, and a factory-loaded S is still inserted
			// at the head.
			objects.remove(startingConnObj);
			objects.add(0, startingConnObj);
			
			resp.setResult(objects.toArray());
			return resp;
		} 
		catch (NullPointerException ex) {
			String errorKey = "I18N_RouteNotFound_CONNSERVER_EMPTY";
			OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage(errorKey); 

			StringBuilder edbg = new StringBuilder(500);
			edbg.append(getClass().getSimpleName());
			edbg.append(".getE2EGraphicalRouteDisplayData() ** E2E Routing Display Exception: ");
			edbg.append(errorKey); edbg.append("\n - error:"); edbg.append(err.getMessage());
			logger.error("{}", edbg.toString(), ex);

			resp.setResponseFailed(err);
			resp.setResponseStatus(12);
			return resp;
		}
		catch (Exception ex) {
			OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage(ex);
			String errorKey = err.getMessageId();
			// IllegalArgumentException maps to the unsupported-configuration key; every other
			// exception keeps the message id derived from the exception itself.
			if(ex instanceof IllegalArgumentException) {
				errorKey = "I18N_RouteNotFound_UnsupportedConfiguration";
				err = this.getWdmI18nMessageFactory().otnI18nMessage(errorKey);

			}

			StringBuilder edbg = new StringBuilder(500);
			edbg.append(getClass().getSimpleName());
			edbg.append(".getE2EGraphicalRouteDisplayData() ** E2E Routing Display Exception: ");
			edbg.append(errorKey); edbg.append("\n - error:"); edbg.append(err.getMessage());
			logger.error("{}", edbg.toString(), ex);

			resp.setResponseFailed(err);
			resp.setResponseStatus(12);
			return resp;
		}
	}

	/**
	 * This method is doing a "set" of error activities and then throws the error
	 * @param resp
	 * @param errorReason
	 * @throws Exception
	 */
	public void setErrorResponse(RoutingDisplayResponse resp, String errorReason) throws Exception {
		// Marks the response failed with status 12 and a message built from errorReason, then
		// throws that same exception. The caller must catch it, and the response it holds is
		// already in the failed state.
		Exception ex = new Exception(errorReason);
		OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage(ex);
		resp.setResult(null);
		resp.setResponseFailed(err);
		resp.setResponseStatus(12);
		throw(ex);
	}

	/* helpers for route display link, port and circuit pack objects */
	RDLinkObjectHelper linkObjectHelper = new RDLinkObjectHelper();
	RDPortObjectHelper rdPortObjectHelper  = new RDPortObjectHelper();
	CircuitPackObjectHelper packObjectHelper = new CircuitPackObjectHelper();

	/**
	 * Creates a list of objects to be converted into JSON
	 * containing a SET of NODES,LINKS (and PORTS,CIRC-PACKS,NEs)
	 * for the given input.
	 */
	@SuppressWarnings("unused")
	public List<Object> processRouteUsingCardLayout(RouteBrowserResponse connRouteData, ConnectionObject startingConn) {
		// Mapping id to object
		Map<String, LinkObject> link_map = new HashMap<String, LinkObject>();
		// Lookup tables for one call. link_map is keyed by "srcTpId:sinkTpId" and lets repeated
		// route components reuse one LinkObject. e2eElementMap collapses packs on the same NE into
		// one NE entry.
		Map<String, PortObject> portMap = new HashMap<String, PortObject>();
		Map<String, CircuitPackObject> packMap = new HashMap<String, CircuitPackObject>();
		Map<String, CircuitPackObject> portToPackMap = new HashMap<String, CircuitPackObject>();
		Map<String, NeObject> neMap = new HashMap<String, NeObject>();
		Map<Long, BasicNetworkElement> e2eElementMap = new HashMap<Long, BasicNetworkElement>();
		// pgMap starts as the reply's PG data. Near the end it is replaced by a copy holding only
		// PGs with at least one resolved port, and that copy is written back into the reply.
		Map<Long, OtnPSEData> pgMap = connRouteData.getPgDataMap();
		List<LinkObject> sncLinkObjectList = new ArrayList<LinkObject>();
		Map<Long, String> odukTimeslot = connRouteData.getAsonOdukTimeslotMap();
		Map<Long, Integer> connDepthList = connRouteData.getConnListDepthMap();

		// Lists for return data
		List<LinkObject> links = new ArrayList<LinkObject>();
		List<PortObject> ports = new ArrayList<PortObject>();
		List<CircuitPackObject> packs = new ArrayList<CircuitPackObject>();
		List<NeObject> nes = new ArrayList<NeObject>();
		List<PGObject> pgs = new ArrayList<>();
		List<Map<String, String>> asonOdukTimeslotList = new ArrayList<Map<String, String>>();
		List<Map<String, String>> connListDepthMap = new ArrayList<Map<String, String>>();

		// Get the starting route component
		final int firstIndex = 0;
		// startingConn.id must be numeric. Without a route for the starting connection the method
		// returns null, which getE2EGraphicalRouteDisplayData reports as route not found.
		Long conn_id = Long.parseLong(startingConn.id);
		RouteComponent startingRouteComponent = new RouteComponent();
		if (connRouteData.getConnectionRoute(conn_id) == null) {
			return null;
		}
		List<RouteSegment> routeSegment = connRouteData.getConnectionRoute(conn_id).getSegments();
		// The starting route component is the first main component of the first segment, else the
		// first second component, else an empty RouteComponent. getStartingPointsAsPtp falls back
		// to its TP ids when the connection's A port is not among the ports.
		if (routeSegment.size() > firstIndex) {
			if (routeSegment.get(firstIndex).getMain().size() > firstIndex) {
				startingRouteComponent = routeSegment.get(firstIndex).getMain().get(firstIndex);
			} else if (routeSegment.get(firstIndex).getSecond().size() > firstIndex) {
				startingRouteComponent = routeSegment.get(firstIndex).getSecond().get(firstIndex);
			}
		}

		boolean createObjectsAsNeeded = false;
		boolean createAllObjectsNow = !createObjectsAsNeeded;

		if (createAllObjectsNow) {
			// Every TP in the reply becomes a port, and ports are grouped into packs. Each pack's
			// NE id, parsed as a long so it must be numeric, selects the BasicNetworkElement to
			// map. Ports, packs and NEs are indexed by id for later lookups.
			ports = rdPortObjectHelper.createPortObjects(toArrayList(connRouteData.getTpDataMap()));
			packs = packObjectHelper.mapData(ports);
			for  (PortObject port : ports) {
				portMap.put(port.getId(), port);
			}
			for  (CircuitPackObject pack : packs) {
				packMap.put(pack.getId(), pack);
				long neId = Long.parseLong(pack.getNeId());
				e2eElementMap.put(neId, connRouteData.getNetworkElements().get(neId));
			}
			nes = getNEObjectHelper().mapDataFromBasicNetworkElement(new ArrayList<>(e2eElementMap.values()));
			for  (NeObject ne : nes) {
				neMap.put(ne.getId(), ne);
			}
			// Map each ASON OTN connection id to its ODUk timeslot
			for (Map.Entry<Long, String> asonTimeslots : odukTimeslot.entrySet()) {
				// Each timeslot entry becomes its own two-key map, so the client receives a list
				// of small objects instead of one map.
				Map<String, String> timeslotMap = new HashMap<String, String>();
				timeslotMap.put("asonOtnConnectionId", asonTimeslots.getKey().toString());
				timeslotMap.put("asonOdukTimeslot", asonTimeslots.getValue());
				asonOdukTimeslotList.add(timeslotMap);
			}
			//process depthLists taking id as key and depthlevel as value
			for (Map.Entry<Long, Integer> connDepthLists : connDepthList.entrySet()) {
				Map<String, String> depthMap = new HashMap<String, String>();
				depthMap.put("connectionId", connDepthLists.getKey().toString());
				depthMap.put("depthLevel", connDepthLists.getValue().toString());
				connListDepthMap.add(depthMap);
			}

			// Create SNC Links
			for (Map.Entry<Long, RouteComponent> sncLinks : connRouteData.getRouteComponentMap().entrySet()) {
				// Route components with a positive sncid become separate SNC link objects, with AZ
				// orientation, no channel protection, and ports set from the component's source
				// and sink PTP ids. They stay out of links and link_map, so the relabeling and
				// active-state marking below do not touch them; they only join the output cells.
				if (sncLinks.getValue().sncid > 0) {
					LinkObject link = linkObjectHelper.createLinkConnObject(sncLinks.getValue(), null, Wdm_ChannelProtectionType.CPT_NA, Wdm_LinkConnectionOrientation.LCOT_AZ, portMap);
					link.setIsSncForSpecialHandling(true);
					link.setaPortId(sncLinks.getValue().getSrcPtpId().toString());
					link.setzPortId(sncLinks.getValue().getSinkPtpId().toString());
					link.setaPortName(sncLinks.getValue().getSrcPtpName());
					link.setzPortName(sncLinks.getValue().getSinkPtpName());
					link.setClassName("SNC_linkConnection");
					sncLinkObjectList.add(link);
				}
			}
		}
		// Process links
		List<Object> allElements = new ArrayList<Object>();
		// isProtected is true when the reply has any second PTP links. It chooses CPT_S for main
		// links and CPT_P for second links in the branch that walks the reply's main and second
		// PTP lists.
		Boolean isProtected = (connRouteData.getE2eSecondPTPLinks().size() > 0) ? true : false;
		Wdm_ChannelProtectionType protType = Wdm_ChannelProtectionType.CPT_NA;
		Wdm_LinkConnectionOrientation orientation = Wdm_LinkConnectionOrientation.LCOT_BI; // Bi-directionality
		// Starting points are physical port ids of the starting connection's A ports. They are
		// resolved separately for AZ and ZA because the fallback uses the route component's source
		// TP for AZ and its sink TP for ZA.
		List<Long> startingPointsAZ = getStartingPointsAsPtp(startingConn, startingRouteComponent, portMap, Wdm_LinkConnectionOrientation.LCOT_AZ);
		List<Long> startingPointsZA = getStartingPointsAsPtp(startingConn, startingRouteComponent, portMap, Wdm_LinkConnectionOrientation.LCOT_ZA);

		Boolean	useNewLinkSequences = true;
		// These flags are computed once from the reply's connection details and passed to every
		// makeLink call, where they decide whether protected GbE and STM links are shown as
		// working.
		boolean isAnyServerProtectedOtherThenOlp = isAnyOfTheServerProtectedOtherThenOlp(connRouteData, startingConn);
		boolean isAnyServerOPSBProtected = isAnyOfTheServerOPSBProtected(connRouteData, startingConn);
		boolean isAnyServerorConnectionMixedPlane = isAnyOfTheConnOrServerMixedPlane(connRouteData, startingConn);
		List<Long> unprotectedServerList = getUnprotectedServerList(connRouteData, startingConn);

		if (useNewLinkSequences) {
			List<Ptp2PtpRouteComponent> mainAzLinks = new ArrayList<Ptp2PtpRouteComponent>();
			List<Ptp2PtpRouteComponent> spareAzLinks = new ArrayList<Ptp2PtpRouteComponent>();
			List<List<String>> keys_allPathsAZ = connRouteData.getAllPathsAZ();
			// With no AZ paths, the method continues only if ZA paths or other links exist; with
			// none of the three it returns null.
			if (CollectionUtils.isEmpty(keys_allPathsAZ) ) {
				boolean foundAny = false;
				warn ("processRouteUsingCardLayout: no AZ path provided for conn: " + startingConn.getId() + "::" + startingConn.getGuiLabel());
				if (CollectionUtils.isEmpty(connRouteData.getAllPathsZA()) ) {
					warn ("processRouteUsingCardLayout: no ZA path provided for conn: " + startingConn.getId() + "::" + startingConn.getGuiLabel());
				} else {
					foundAny = true;
				}
				if (CollectionUtils.isEmpty(connRouteData.getOtherLinks()) ) {
					warn ("processRouteUsingCardLayout: no OTHER path provided for conn: " + startingConn.getId() + "::" + startingConn.getGuiLabel());
				} else {
					foundAny = true;
				}
				if (!foundAny) {
					warn ("processRouteUsingCardLayout: NO path provided for conn: " + startingConn.getId() + "::" + startingConn.getGuiLabel());
					return null;
				}
			}
			// Shared across the AZ, ZA and other-link conversions, so a port used to start one
			// path is not used to start another.
			Map<Long, Long> previouslyMatchedStartingPoints = new HashMap<> ();
			//The following call will assign the first available match
			keys_allPathsAZ = alignMainAndSpareLinks(keys_allPathsAZ, connRouteData.getPtp2ptpRCMap(), startingConn);
			// mainAzLinks receives every resolved link of the aligned AZ paths; links with second
			// in their hierarchy are also copied into spareAzLinks.
			convertKeysToLinks(keys_allPathsAZ, connRouteData, mainAzLinks, spareAzLinks, startingPointsAZ, previouslyMatchedStartingPoints, startingConn.getLayerRate());
			// Process in AZ order
			for (Ptp2PtpRouteComponent ptpLink : mainAzLinks) {
				debug (ptpLink.toString());
				orientation = Wdm_LinkConnectionOrientation.LCOT_AZ;
				processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
			}

			List<Ptp2PtpRouteComponent> mainZaLinks = new ArrayList<Ptp2PtpRouteComponent>();
			List<Ptp2PtpRouteComponent> spareZaLinks = new ArrayList<Ptp2PtpRouteComponent>();
			// ZA paths are converted without the main/spare alignment applied to AZ paths.
			convertKeysToLinks(connRouteData.getAllPathsZA(), connRouteData, mainZaLinks, spareZaLinks, startingPointsZA, previouslyMatchedStartingPoints, startingConn.getLayerRate());
			// Need to process the links in reverse order.
			List<Ptp2PtpRouteComponent> tmpZaLinks = new ArrayList<Ptp2PtpRouteComponent>();
			for (Ptp2PtpRouteComponent ptpLink : mainZaLinks) {
				tmpZaLinks.add(0,ptpLink);
			}
			mainZaLinks = tmpZaLinks;
			for (Ptp2PtpRouteComponent ptpLink : mainZaLinks) {
				debug (ptpLink.toString());
				orientation = Wdm_LinkConnectionOrientation.LCOT_ZA;
				processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
			}

			List<Ptp2PtpRouteComponent> otherLinks = new ArrayList<Ptp2PtpRouteComponent>();
			boolean includeOtherLinks = true;
			if (includeOtherLinks && CollectionUtils.isNotEmpty(connRouteData.getOtherLinks()) ) {
				debug ("**** FOUND OTHER LINKS **** ");
				// All other-link keys form a single path, resolved with the AZ starting points;
				// the cast requires getOtherLinks to return an ArrayList.
				List<List<String>> connOtherLinks = new ArrayList<> ();
				connOtherLinks.add((ArrayList<String>)connRouteData.getOtherLinks());
				convertKeysToLinks(connOtherLinks, connRouteData, otherLinks, null, startingPointsAZ, previouslyMatchedStartingPoints, startingConn.getLayerRate());
				//Other links can not be counted on to provide ZA route, so assume AZ then need to extract ZA links if any.
				List<Ptp2PtpRouteComponent> otherLinksZA = extractProbableZaLinks(otherLinks, mainZaLinks, mainAzLinks);
				for (Ptp2PtpRouteComponent ptpLink : otherLinks) {
					debug (ptpLink.toString());
					orientation = Wdm_LinkConnectionOrientation.LCOT_AZ;
					processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
				}
				for (Ptp2PtpRouteComponent ptpLink : otherLinksZA) {
					debug (ptpLink.toString());
					orientation = Wdm_LinkConnectionOrientation.LCOT_ZA;
					processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
				}
			}

			StringBuilder sb = new StringBuilder();
			sb.append("E2ERD: connId = ").append(startingConn.getId());
			sb.append(", #az/za/other links =").append(mainAzLinks.size());
			sb.append("/").append(mainZaLinks.size());
			sb.append("/").append(otherLinks.size());
			sb.append(", name=").append(startingConn.getGuiLabel());
			debug (sb.toString());
		} else {
			for (Ptp2PtpRouteComponent ptpLink : connRouteData.getE2eMainPTPLinks()) {
				if(isProtected){
					protType = Wdm_ChannelProtectionType.CPT_S;
				}
				debug (ptpLink.toString());
				processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
			}
			for (Ptp2PtpRouteComponent ptpLink : connRouteData.getE2eSecondPTPLinks()) {
				if (isProtected) {
					protType = Wdm_ChannelProtectionType.CPT_P;
				}
				debug (ptpLink.toString());
				processRouteComponentUsingCardLayout(ptpLink, connRouteData, packMap, allElements, portMap, portToPackMap, link_map, links, protType, orientation, startingConn, isAnyServerProtectedOtherThenOlp, isAnyServerOPSBProtected, isAnyServerorConnectionMixedPlane, unprotectedServerList);
			}
		}
		// BeanComparator orders by the id property. The ids are strings, so the order is
		// lexicographic: "10" sorts before "9".
		sort (ports, "id");
		sort (packs, "id");
		sort (nes, "id");
		Boolean lookForBetterLinkOrder = false;
		if (lookForBetterLinkOrder) {
			links = orderLinks(links, ports, packs, nes, startingConn);
		}
		printLinks (links);
		// packMap is normally filled by the object-creation block, and this refills it only when
		// it is empty. Ports are re-indexed so the pack ordering below can resolve every link
		// port.
		if (packMap.isEmpty()) {
			for  (CircuitPackObject pack : packs) {
				packMap.put(pack.getId(), pack);
			}
		}
		for  (PortObject port : ports) {
			portMap.put(port.getId(), port);
		}
		// The sorted packs are replaced by packs in order of first appearance along the links, A
		// port before Z port; packs not reached from any link are left out.
		packs = orderPacks (links, portMap, packMap);
		// PGObjects are built from the reply's PG data and TP map before their port ids are
		// corrected below.
		pgs.addAll(Arrays.asList(getPgObjectHelper().mapPGData(new ArrayList<OtnPSEData>(pgMap.values()), null, connRouteData.getTpDataMap())));
		// workingPort and protectionPort in PGobject is ID not PTP/CTP. Lets make it proper.
		boolean pgValidIdsNotProcessed = true;
		// For each PG with a valid group id, the PTP key in the PG-PTP map whose value equals that
		// id becomes its group port PTP id; the last match wins. The first PG missing a working or
		// protection port (null, empty or -1) triggers one fetch of TP data for all PGs. That data
		// is merged into the reply's TP map so the port lookups below can resolve.
		for (PGObject pgsData : pgs) {
			String workingPortId = pgsData.getWorkingPortId();
			String protectionPortId = pgsData.getProtectionPortId();
			String PgGroupId = pgsData.getProtectionGroupId();
			if (!isInValidPort(PgGroupId)) {
				connRouteData.getPgPtpMap().forEach((k, v) ->
				{
					if(v.toString().equals(PgGroupId)){
						pgsData.setProtectionGroupPortPtpId(k.toString());
					}
				});
			}
			if (isInValidPort(workingPortId) || isInValidPort(protectionPortId) ) {
				if (pgValidIdsNotProcessed) {
					Map<Long, TPData> portMapPGs = getPgInventoryHelper().getPortData(new ArrayList<OtnPSEData>(pgMap.values()));
					// Add port data and existing data so full map available
					for (Map.Entry<Long, TPData> tpentry : portMapPGs.entrySet()) {
						TPData tps = tpentry.getValue();
						connRouteData.getTpDataMap().put(tpentry.getKey(), tps);
					}
					pgValidIdsNotProcessed = false;
				}
			}
		}

		// Each PG's active, working and protection ports are resolved by TP native name and
		// written into the matching PGObject, as -1 when not found. A PG survives only if at least
		// one port was found: active -1, working 501 and protection -1 keeps it.
		Map<Long, OtnPSEData> tempPgMap = new HashMap<>();
		for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
			OtnPSEData pseData = entry.getValue();
			Long pgKey = entry.getKey();
			if (!isInValidPort(pseData.getOtnReliableTpId().toString())) {
				connRouteData.getPgPtpMap().forEach((k, v) ->
				{
					if(v.equals(pseData.getOtnReliableTpId())){
						pseData.setOtnReliableTpPtpId(k);
					}
				});
			}
			Long activePort = getPortIdFromPG(pseData, connRouteData.getTpDataMap(), connRouteData.getNetworkElements(), ACTIVE);
			Long workingPort = getPortIdFromPG(pseData, connRouteData.getTpDataMap(), connRouteData.getNetworkElements(), WORKING);
			Long protectionPort = getPortIdFromPG(pseData, connRouteData.getTpDataMap(), connRouteData.getNetworkElements(), PROTECTION);
			setPortIds (pgs, pseData.getOtnReliableTpId(), workingPort, protectionPort, activePort);
			if ((activePort > 0) || ((workingPort > 0) || (protectionPort > 0))) {
				tempPgMap.put(pgKey, pseData);
			}
		}
		pgMap = tempPgMap;
		connRouteData.setPgDataMap(pgMap);

		// Missing port, pack or NE references are only logged; nothing is removed.
		validateReferences(links, ports, packs, nes);

		// Layout corrections run only when some connection in the reply has a display protection
		// type other than 1. They end with updateActiveState, which runs after the segment
		// relabeling because it matches links by segment hierarchy.
		if (isConnectionOrAnyServerProtected(connRouteData)) {
			// handle SNCP related case
			if (isConnectionServerSncpProtected(connRouteData)) {
				// For display protection type 6, the links whose two ends are both on the starting
				// connection's A NE are gathered, comparing names without case. Among them, the
				// candidates are those that are not SNC links, have a server connection, and have
				// no second in their protection hierarchy.
				List<LinkObject> aNodeLinks = new ArrayList<LinkObject>();
				List<LinkObject> lccLinks = new ArrayList<LinkObject>();
				String aNodeName = startingConn.getA1NeName();
				boolean lcclookUpRequired = true;
				for (LinkObject l : links) {
					// get all a node links
					if (l.getaNEName().equalsIgnoreCase(aNodeName)
					        && l.getzNEName().equalsIgnoreCase(aNodeName)) {
						aNodeLinks.add(l);
						if ((l.getSncId() <= 0) && (l.getServerConnectionId() > 0)
						        && !l.getProtectionHierarchy().contains("second")) {
							// get lcc A node links with server connId > 0 and
							// excluding the sncp ones
							lccLinks.add(l);
						}
					}
				}
				// For each candidate, the other A-node links sharing one of its ports are
				// collected. If one of them has a shorter connection hierarchy contained in the
				// candidate's, the candidate keeps its data. Otherwise it copies segment ids,
				// hierarchies and display state from the first associated link whose hierarchy has
				// the same length but different text. With candidate /10/20, associate /10 leaves
				// it alone, while associate /10/30 hands over its values.
				for (LinkObject l : lccLinks) {
					lcclookUpRequired = true; // Look for look-up
					String lcConnHier = l.getConnectionHierarchy();
					String aPortId = l.getaPortId();
					String zPortId = l.getzPortId();
					List<LinkObject> associatedLinks = new ArrayList<LinkObject>();
					for (LinkObject a : aNodeLinks) {
						// get the route based on a or z port
						if (!a.getId().equalsIgnoreCase(l.getId())
						        && (a.getaPortId().equalsIgnoreCase(aPortId) || a.getaPortId()
						                .equalsIgnoreCase(zPortId)
						                || a.getzPortId().equalsIgnoreCase(aPortId) || a.getzPortId()
						                    .equalsIgnoreCase(zPortId))) {
							associatedLinks.add(a);
							if ((lcConnHier.length() > a.getConnectionHierarchy().length())
									&& lcConnHier.contains(a.getConnectionHierarchy())) {
								// We got old routing info, we don't need
								// look-up any more
								lcclookUpRequired = false;
							}
						}
					}
					if (lcclookUpRequired) {
						for (LinkObject a : associatedLinks) {
							if ((a.getConnectionHierarchy().length() == lcConnHier.length())
									&& !a.getConnectionHierarchy().equalsIgnoreCase(lcConnHier)) {
								l.setSegmentId(a.getSegmentId());
								l.setSegmentIdHierarchy(a.getSegmentIdHierarchy());
								l.setConnectionHierarchy(a.getConnectionHierarchy());
								l.setProtectionHierarchy(a.getProtectionHierarchy());
								l.setDisplayLinkState(a.getDisplayLinkState());
								break;
							}
						}
					}
				}

			}

			// Server side OPSB protection
			boolean isOpsbB2BConfig = false;
			// Besides returning the segment ids of links on OTS connections with display
			// protection type 20, this call rewrites those links. It saves each one's segment
			// hierarchy as the OLP hierarchy, flags it as an OLP link, and narrows its hierarchy
			// to its own segment.
			Set<String> OlpOtsSegIds = getOLP_OTS_ServerSegmentIds(connRouteData, links);
			// OPSB branch: the starting connection is DPT_OPSB and another connection in the reply
			// has display protection type 5.
			if (!(startingConn == null)
					&& startingConn.getDisplayProtectionType().equalsIgnoreCase("DPT_OPSB")
					&& isAnyServerOPSBProtected) {
				// match server segments then update the working
				List<PGObject> outerPgs = new ArrayList<PGObject>();
				List<PGObject> innerPgs = new ArrayList<PGObject>();
				List<PGObject> ochpPgs = new ArrayList<PGObject>();
				List<String> ochpConnectionIds = new ArrayList<String>();
				String mainConnId = startingConn.getId();
				isOpsbB2BConfig = true;
				boolean isOchpOpsbB2BConfig = false;
				// The starting connection's PGs are outer. PGs of other connections are inner when
				// that connection has display protection type 5, or are collected as OCHP PGs when
				// it has type 4.
				for (PGObject pgsData : pgs) {
					if ((mainConnId != null) && (!mainConnId.isEmpty())) {
						if (pgsData.getConnectionId().equals(mainConnId)) {
							outerPgs.add(pgsData);
						} else {
							if (isInnerServerOPSBProtected(connRouteData, pgsData.getConnectionId())) {
								// Checking if you have inner SNC-OPSB
								innerPgs.add(pgsData);
							} else if (isInnerServerOCHPProtected(connRouteData, pgsData.getConnectionId())) {
								// Check if the inner connection is ochp
								ochpPgs.add(pgsData);
								isOchpOpsbB2BConfig = true;
							}
						}
					}
				}
				// OCHP connection ids are gathered only when such PGs exist; they are used to
				// strip segment ids from links of those connections.
				if (isOchpOpsbB2BConfig) {
					// Only if there are OCHP connections between OPSB B2B
					ochpConnectionIds = getOCHPConnectionIds(connRouteData);
				}
				TreeMap<Long, PGObject> sortedInnerMap = new TreeMap<>();
				ArrayList<PGObject> finalPgList = new ArrayList<>();
				TreeMap<Long, PGObject> duplicateInnerMap = new TreeMap<>();
				 // Sort inner PGs by segmentId
				for (PGObject pg : innerPgs) {
			        // Each inner PG is keyed by the segment id of the link joining its PG port and
			        // working port, both mapped from CTP to PTP (a key such as "701:702"). The
			        // TreeMap orders PGs by numeric segment id, which must parse as a long. A
			        // second PG on the same segment goes to duplicateInnerMap, and a PG with no
			        // segment found is dropped.
			        Long workPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(pg.getWorkingPortId()));
			        Long pgPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(pg.getId()));
			        String segmentIdStr = getSegmentId(links, connRouteData.getRouteComponentMap(),pgPortId + ":" +  workPortId);
			        if(!segmentIdStr.isEmpty()){
				        Long segmentId = Long.valueOf(segmentIdStr);
				        PGObject existing = sortedInnerMap.putIfAbsent(segmentId, pg);
				        if (existing != null) {
				        	duplicateInnerMap.put(segmentId,pg);
				        }
			        }
			    }
				//To get A Node PG first
				for (PGObject pg : outerPgs) {
					// finalPgList is built as outer A-end PGs, then inner PGs by segment, then
					// outer Z-end PGs. For a duplicated segment, a Z-end duplicate follows the
					// primary PG and any other duplicate precedes it.
					if(PGLOC_A_END.equals(pg.getLocationWithinConnection())){
						finalPgList.add(pg);
					}
				}
				 // Add sorted inner PGs by segmentId
			    for (Map.Entry<Long, PGObject> entry : sortedInnerMap.entrySet()) {
			        Long segmentId = entry.getKey();
			        PGObject primaryPg = entry.getValue();
			        if (duplicateInnerMap.containsKey(segmentId)) {
			            PGObject dupPg = duplicateInnerMap.get(segmentId);
			            if(PGLOC_Z_END.equals(dupPg.getLocationWithinConnection())){
			            	finalPgList.add(primaryPg);
			            	finalPgList.add(dupPg);
			            }else{
			            	finalPgList.add(dupPg);
			            	finalPgList.add(primaryPg);
			            }
			        } else {
			            finalPgList.add(primaryPg);
			        }
			    }
			    //Adding Z Node PG to finalList
			    for (PGObject pg : outerPgs) {
					if(PGLOC_Z_END.equals(pg.getLocationWithinConnection())){
						finalPgList.add(pg);
					}
				}
			    // PGs are taken in pairs. In the first pair, element 0 plays the Z role and
			    // element 1 the A role; later pairs take g as A and g+1 as Z. A trailing unpaired
			    // PG gets a null partner and is skipped. Example: [A0, I1, I2, Z3] gives the pairs
			    // (Z=A0, A=I1) and (A=I2, Z=Z3).
			    for (int g = 0; g < finalPgList.size(); g += 2) {
			    	PGObject aEndPg = new PGObject();
			    	PGObject zEndPg = new PGObject();
			    	if(g == 0){
			    		zEndPg = finalPgList.get(g);
			    		aEndPg = g+1 < finalPgList.size() ? finalPgList.get(g+1) : null;
			    	}else{
			    		aEndPg = finalPgList.get(g);
			    		zEndPg = g+1 < finalPgList.size() ? finalPgList.get(g+1) : null;
			    	}
					if(aEndPg != null && zEndPg != null){
						// The A-role PG's working and protection legs, from PG port to each port
						// as PTP ids, give two segment ids. When both exist, working-state links
						// are renumbered to the working segment and protected-state links to the
						// protection segment. Then the links of the Z-role PG's connection that
						// touch its ports receive those same segment ids.
						Long workPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(aEndPg.getWorkingPortId()));
						Long protectionPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(aEndPg.getProtectionPortId()));
						Long pgPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(aEndPg.getId()));
						String workSegId = getSegmentId(links, connRouteData.getRouteComponentMap(),
						        pgPortId.toString() + ":" + workPortId.toString());
						String protectionSegId = getSegmentId(links, connRouteData.getRouteComponentMap(),
						        pgPortId.toString() + ":" + protectionPortId.toString());
						if((!workSegId.isEmpty()) && (!protectionSegId.isEmpty())){
							// Update the working and protection links of the outer PG service
							markAllWorkingAndProtectionLinksWithProperSegIds(links, workSegId, protectionSegId,
							        OlpOtsSegIds, ochpConnectionIds, isOchpOpsbB2BConfig, true);
							markAllWorkingAndProtectionLinksWithProperSegIds(links, workSegId, protectionSegId,
							        OlpOtsSegIds, ochpConnectionIds, isOchpOpsbB2BConfig, false);
						}
						Long mainWorkPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(zEndPg.getWorkingPortId()));
						Long mainProtectionPortId = getPtpIdFromCtpId(connRouteData.getTpDataMap(), Long.valueOf(zEndPg.getProtectionPortId()));
						if((!workSegId.isEmpty()) && (!protectionSegId.isEmpty())){
							//To update Main links
							markAllMainWorkingAndProtectionLinksWithProperSegIds(links, mainWorkPortId.toString(),
							        mainProtectionPortId.toString(), zEndPg.getConnectionId(), workSegId, OlpOtsSegIds, true);
							markAllMainWorkingAndProtectionLinksWithProperSegIds(links, mainWorkPortId.toString(),
							       mainProtectionPortId.toString(), zEndPg.getConnectionId(), protectionSegId, OlpOtsSegIds, false);
						}
					}
			    }
				if ((outerPgs.size() > 0) && (innerPgs.size() > 0)) {
				}

			} else if (!(startingConn == null)
			        && startingConn.getDisplayProtectionType().equalsIgnoreCase("DPT_OPSB")
			        && !OlpOtsSegIds.isEmpty() && OlpOtsSegIds.size() > 0) {
				// give working hierarchy to OLP-OTS servers links only
				for (LinkObject link : links) {
					// This branch runs when the starting connection is DPT_OPSB with OLP-OTS
					// segments but without an OPSB-protected server. Links of those segments get a
					// hierarchy of their own segment, and links on a main hierarchy are shown as
					// working.
					if (OlpOtsSegIds.contains(link.getSegmentId())) {
						link.setSegmentIdHierarchy("/" + link.getSegmentId());
						if (link.getProtectionHierarchy().endsWith("main")) {
							link.setDisplayLinkState("DLS_WORKING");
						}
					}
				}
			}

			// Check and update active state after mapping done
			updateActiveState(links, connRouteData, ports, pgs, isOpsbB2BConfig);

		}
		// Output order: route elements, links, SNC links, NEs, ports, packs, PGs, ODUk timeslot
		// maps, ODUk LC info and depth maps. Then come single-entry maps for the ASON route ids,
		// the optional add-drop PGs, the SNCP-protected ids, the current and nominal route ids and
		// the OTN-ASON ids, and finally the broadcast drop ports.
		List<Object> cells = new ArrayList<Object>();
		cells.addAll(allElements);
		cells.addAll(links);
		cells.addAll(sncLinkObjectList);
		cells.addAll(nes);
		cells.addAll(ports);
		cells.addAll(packs);
		cells.addAll(pgs);
		cells.addAll(asonOdukTimeslotList);
		cells.addAll(connRouteData.getODUkLcInfo());
		cells.addAll(connListDepthMap);
		List<Object> routedIdObjects =  new ArrayList<Object>();
		routedIdObjects.add(connRouteData.getAsonRouteIdMap());
		cells.addAll(routedIdObjects);

		// The add-drop PG map is added only when the reply has a non-empty one.
		Map<String, List<AddDropPgs>> getAddDropMultiPgs=  connRouteData.getAddDropMultiPgs();
		if(getAddDropMultiPgs != null && getAddDropMultiPgs.size() > 0)
		{
			List<Map<String, List<AddDropPgs>>> addroppgs = new ArrayList<>();
			addroppgs.add(getAddDropMultiPgs);
			cells.addAll(addroppgs);
		}
		Map<String, List<Long>> sncpProtectedConnectionIds =  new HashMap<>();
		sncpProtectedConnectionIds.put("sncpProtectedConnectionId", connRouteData.getAsonProtectedIds());
		List<Object> protectedConnectionIds =  new ArrayList<Object>();
		protectedConnectionIds.add(sncpProtectedConnectionIds);
		cells.addAll(protectedConnectionIds);

		// Current route and nominal route connection ids share one map
		Map<String, List<Long>> currentRouteConnectionIds =  new HashMap<>();
		currentRouteConnectionIds.put("currentRouteConnectionIds", connRouteData.getCurrentRouteConnectionIds());
		// Nominal ids are copied into a new list from the reply's full ASON-OTN mapping, next to
		// the current route ids in the same map.
		List<Long> nominalRouteConnectionIds = new ArrayList<Long>(connRouteData.getFullAsonOtnNcIdmapping());
		currentRouteConnectionIds.put("nominalRouteConnectionIds", nominalRouteConnectionIds);
		List<Object> crConnectionIds =  new ArrayList<Object>();
		crConnectionIds.add(currentRouteConnectionIds);
		cells.addAll(crConnectionIds);

		Map<String, List<Long>> OtnNcIdmapping =  new HashMap<>();
		OtnNcIdmapping.put("otnAsonNcIds", connRouteData.getAsonOtnNcIdmapping());
		List<Object> otnAsonNcIds =  new ArrayList<Object>();
		otnAsonNcIds.add(OtnNcIdmapping);
		cells.addAll(otnAsonNcIds);

		// Retrieve broadcast drops
		boolean isBroadcastConnection = false;
		// A connection type containing broadcast adds the drop-point legs fetched from the
		// connection browser for the starting connection id; getConnectionType must not be null
		// here.
		if (!startingConn.getConnectionType().isEmpty() && startingConn.getConnectionType().contains("broadcast")) {
			isBroadcastConnection = true;
		}
		if (isBroadcastConnection) {
			List<BroadcastDropPointLeg> dropPointsList = getConnectionBrowser().getBroadcastDropPointLegsByNcId(conn_id);
			List<DropPortObject> dropPortObject = getDropPortObjectHelper().mapDropPortDetail(dropPointsList, startingConn.getOrderStep(), startingConn.getConnectionType());
			cells.addAll(dropPortObject);
		}

		return cells;
	}

	
	/**
	 * Matches PGs by id against the reliable TP id and stores the three port ids as strings; an
	 * unresolved port is stored as -1.
	 */
	private void setPortIds(List<PGObject> pgs, Long otnReliableTpId, Long workingPortId, Long protectionPortId, Long activePortId) {
		for (PGObject pg : pgs) {
			if (pg.getId().equals(Long.toString(otnReliableTpId))) {
				pg.setActivePortId(Long.toString(activePortId));
				pg.setWorkingPortId(Long.toString(workingPortId));
				pg.setProtectionPortId(Long.toString(protectionPortId));
			}
		}
	}
	
	/**
	 * True as soon as any connection, the starting one included, has a display protection type
	 * other than 1; an empty map gives false.
	 */
	private boolean isConnectionOrAnyServerProtected(RouteBrowserResponse rsp) {
		boolean rtnVal = false;

		Set<Long> ncIdSet = rsp.getConnDetails().keySet();
		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			// display protection type 1 means unprotected
			if (nc.getDisplayProtectionType() != 1) {
				rtnVal = true;
				break;
			}
		}

		return rtnVal;
	}
	
	/**
	 * True when any connection in the reply has display protection type 6.
	 */
	private boolean isConnectionServerSncpProtected(RouteBrowserResponse rsp) {
		boolean rtnVal = false;

		Set<Long> ncIdSet = rsp.getConnDetails().keySet();
		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc.getDisplayProtectionType() == 6) {
				rtnVal = true;
				break;
			}
		}

		return rtnVal;
	}
	
	/**
	 * Skips the starting connection; true if any other connection has a display protection type
	 * outside 1, 20 and 21.
	 */
	private boolean isAnyOfTheServerProtectedOtherThenOlp(RouteBrowserResponse rsp, ConnectionObject startingConn) {
		boolean rtnVal = false;
		Long startingConnId = Long.parseLong(startingConn.id);
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (startingConnId != null && !(startingConnId.equals(ncId))) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() != 20)
						&& (nc.getDisplayProtectionType() != 21)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * Collects every connection with display protection type 1, the starting one included;
	 * makeLink uses the list to show protected links over such ASON connections as working.
	 */
	private List<Long> getUnprotectedServerList(RouteBrowserResponse rsp, ConnectionObject startingConn) {
		List<Long> unprotectedServers = new ArrayList<>();
		Long startingConnId = Long.parseLong(startingConn.id);
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (startingConnId != null) {
				if ((nc.getDisplayProtectionType() == 1)) {
					unprotectedServers.add(ncId);
				}
			}
		}

		return unprotectedServers;
	}
	
	/**
	 * Skips the starting connection; true if any other connection has display protection type 5.
	 */
	private boolean isAnyOfTheServerOPSBProtected(RouteBrowserResponse rsp, ConnectionObject startingConn) {
		boolean rtnVal = false;
		Long startingConnId = Long.parseLong(startingConn.id);
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (startingConnId != null && !(startingConnId.equals(ncId))) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() == 5)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * Finds the connection whose id text equals pgConnId and tests it for display protection type
	 * 5.
	 */
	private boolean isInnerServerOPSBProtected(RouteBrowserResponse rsp, String pgConnId) {
		boolean rtnVal = false;
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null && nc.getId().toString().equals(pgConnId)) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() == 5)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * Same lookup as the previous method, testing for display protection type 4.
	 */
	private boolean isInnerServerOCHPProtected(RouteBrowserResponse rsp, String pgConnId) {
		boolean rtnVal = false;
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null && nc.getId().toString().equals(pgConnId)) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() == 4)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * Ids, as strings, of every connection with display protection type 4, the starting connection
	 * included.
	 */
	private List<String> getOCHPConnectionIds(RouteBrowserResponse rsp) {
		List<String> ochpConnectionIds = new ArrayList<>();
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();
		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null) {
				if ((nc.getDisplayProtectionType() != 1)
						&& (nc.getDisplayProtectionType() == 4)) {
					ochpConnectionIds.add(nc.getId().toString());
				}
			}
		}
		return ochpConnectionIds;
	}
	
	/**
	 * For each OTS-rate connection with display protection type 20, each of its links with a
	 * non-empty segment id contributes that id and is rewritten. The old hierarchy is saved as the
	 * OLP hierarchy, the link is flagged OLP, and its hierarchy becomes its own segment. Segment 7
	 * with hierarchy /3/7 ends with OLP hierarchy /3/7 and hierarchy /7.
	 */
	private Set<String> getOLP_OTS_ServerSegmentIds(RouteBrowserResponse rsp, List<LinkObject> links) {
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();
		Set<String> OtsSegIds = new HashSet<>();
		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null) {
				if (nc.getEffectiveRate().equalsIgnoreCase("OTS")
						&& (nc.getDisplayProtectionType() == 20)) {
					for (LinkObject link: links) {
						if(link.getConnectionId()>0 && Long.valueOf(link.getConnectionId()).equals(ncId) && !link.getSegmentId().isEmpty()) {
								OtsSegIds.add(link.getSegmentId());
								link.setOlpSegmentIdHierarchy(link.getSegmentIdHierarchy());
								link.setIsOlpLink(true);
								link.setSegmentIdHierarchy("/" +link.getSegmentId());
						}
					}
				}
			}
		}
		return OtsSegIds;
	}

	/**
	 * True if any connection, the starting one included, has connection category 3, 4 or 6.
	 */
	private boolean isAnyOfTheConnOrServerMixedPlane(RouteBrowserResponse rsp, ConnectionObject startingConn) {
		boolean rtnVal = false;
		Long startingConnId = Long.parseLong(startingConn.id);
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (startingConnId != null) {
				// connection categories that count as mixed plane
				if ((nc.getConnectionCategory() == 3)
						|| (nc.getConnectionCategory() == 6)
						|| (nc.getConnectionCategory() == 4)) {
					rtnVal = true;
					break;
				}
			}
		}

		return rtnVal;
	}
	
	/**
	 * True only when the reply holds at least one connection with display protection type 20 and
	 * at least one with a type outside 1, 20 and 21.
	 */
	private boolean isConnWithInnerOlpProtection(RouteBrowserResponse rsp) {
		boolean rtnVal = false;
		boolean isOlp = false;
		boolean isOpsum = false;
		Set<Long> ncIdSet = rsp.getConnDetails().keySet();

		for (Long ncId : ncIdSet) {
			NetworkConnection nc = rsp.getConnDetails().get(ncId);
			if (nc != null) {
				if (nc.getDisplayProtectionType() == 20) {
					isOlp = true;
				} else if ((nc.getDisplayProtectionType() != 21)
						&& (nc.getDisplayProtectionType() != 1)) {
					isOpsum = true;
				}
			}
		}

		if (isOlp && isOpsum) {
			rtnVal = true;
		}

		return rtnVal;
	}

	private void setAendActiveUnitForBroadcast(String value) {
		this.AENDStatus = value;
	}

	private String getAendActiveUnitForBroadcast() {
		return this.AENDStatus;
	}

	/**
	 * Maps AEND, ZEND and MIDDLE, ignoring case, to the PGLOC values and anything else to
	 * PGLOC_UNKNOWN; a null position throws NullPointerException.
	 */
	public String getLocationWithinConnection(OtnPSEData pseData) {
		String rtnVal = "";
		String valAsStr = pseData.getPosition();
		rtnVal = valAsStr;

		if (valAsStr.equalsIgnoreCase(AEND)) {
			rtnVal = PGLOC_A_END;
		} else if (valAsStr.equalsIgnoreCase(ZEND)) {
			rtnVal = PGLOC_Z_END;
		} else if (valAsStr.equalsIgnoreCase("MIDDLE")) {
			rtnVal = PGLOC_MIDDLE;
		} else {
			rtnVal = PGLOC_UNKNOWN;
		}
		return rtnVal;
	}
	
	
	
	/**
	 * Flags the active ends of links. It first fixes PG positions, then collects active segment
	 * ids per direction, with separate handling for nested and plain OMSP trails. Finally it marks
	 * links by display state, by add-drop server ids, or by segment ids.
	 */
	private void updateActiveState(List<LinkObject> links, RouteBrowserResponse routeResp, List<PortObject> ports,
									List<PGObject> pgs, boolean isOpsbB2BConfig) {
		logger.debug("\n##########################\n\n");
		logger.debug("ConnectionRouteInventoryHelper :: updateActiveState() ");
		Map<Long, OtnPSEData> pgMap = routeResp.getPgDataMap();
		// The reply's starting connection id list must not be empty.
		Long StartingConnId = routeResp.getStartingConnectionIds().get(0);
		NetworkConnection startingRouteDetail = routeResp.getConnDetails()
				.get(StartingConnId);
		// With exactly two PGs sharing one position value, and a starting connection not of
		// connection type 5, positions are reassigned. The PG whose NPR component NE equals the
		// NPR id of the starting connection's A1 NE becomes AEND, and one matching the Z1 NE
		// becomes ZEND. The matching PGObjects then get the new location.
		if ((pgMap.size() == 2)) {
			HashSet<String> pgPos = new HashSet<String>();
			for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
				OtnPSEData pseData = entry.getValue();
				pgPos.add(pseData.getPosition());

			}
			if ((pgPos.size() == 1) && (startingRouteDetail != null)
					&& (!(startingRouteDetail.getConnectionType() == 5))) {
				Long AendNeId = startingRouteDetail.getA1TPData().getNeId();
				Long ZendNeId = startingRouteDetail.getZ1TPData().getNeId();
				for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
					OtnPSEData pseData = entry.getValue();
					String pgNprCompId = Long.toString(pseData
							.getNprComponentNeId().longValue());
					if (pgNprCompId.equals(getNprNeId(AendNeId,
							routeResp.getNetworkElements()))) {
						pseData.setPosition(AEND);
					} else if (pgNprCompId.equals(getNprNeId(ZendNeId,
							routeResp.getNetworkElements()))) {
						pseData.setPosition(ZEND);
					}
					for (PGObject pgData : pgs) {
						if (pgData.getId().equalsIgnoreCase(Long.toString(pseData.getOtnReliableTpId()))) {
							pgData.setLocationWithinConnection(getLocationWithinConnection(pseData));
						}
					}
				}
			}
		}

		// Active segment ids per direction, keyed by segment id with the route protection type as
		// value, filled by whichever branch below applies.
		Map<String, Integer> zaActiveSegmentIds = new HashMap<String, Integer>();
		Map<String, Integer> azActiveSegmentIds = new HashMap<String, Integer>();
		String aEndActivePg = "";
		String zEndActivePg = "";
		boolean isOMSPTrailOnly = false;
        boolean isOMSPNestedProtected = false;
        boolean isOMSPNestedTrailOnly = false;
        
        
        /*
         * Following code processes nested OMSP trails
         */
		if ((routeResp.isValidOMSPTrailToShowPG() && isValidNestedOMSPConnection(routeResp, pgs)) || 
				((isValidNestedOMSPMainConnection(startingRouteDetail) == true) && (pgMap.size() > 2))) {
			// Nested OMSP handling applies when the reply flags a valid OMSP trail and some
			// connection of display protection type 7 has a trail id. It also applies when the
			// starting connection itself has type 7 and there are more than two PGs.
			Long outerPgConnId = StartingConnId;
			// isOMSPNestedProtected is set only when the starting connection has type 7; it makes
			// segment matching also compare route protection types.
			if( isValidNestedOMSPMainConnection(startingRouteDetail) == false) {
				outerPgConnId = getOuterNestedOMSPConnectionId(routeResp, pgs);
			} else {
				isOMSPNestedProtected = true;
			}
			ArrayList<Long> outerPgsConnList = getValidNestedOuterOMSPConnection(routeResp, pgs);
			// If it is Nested OTN protected trails
			if (pgMap.size() >= 4) {
				// With four or more PGs, non-SNC OMS links get their trail ids stamped, and links'
				// active segment keys then carry the trail id as a suffix.
				updateOMSPConnIds(routeResp, links);
				isOMSPNestedTrailOnly = true;
			}
			// Stores working and protection PTP ids on each PGObject whose id equals a PG key.
			for (PGObject pgData : pgs) {
				for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
	                OtnPSEData pgValue = entry.getValue();
	                Long pgKey = entry.getKey();
	                if (pgData.getId().equalsIgnoreCase(Long.toString(pgKey))) {
	                	String pgWorkingPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), WORKING)).toString();
	    				String pgProtectionPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), PROTECTION)).toString();
	    				pgData.setWorkingPortPtpId(pgWorkingPortId);
	    				pgData.setProtectionPortPtpId(pgProtectionPortId);
	                }
				}
			}
			// Each outer trail id is paired with the inner connection whose trail id equals it,
			// and the PGObjects and PG data are split into outer and inner sets by connection id.
			for (Long outer_pg : outerPgsConnList) {
				Long innerNestedPg = getInnerOMSPConnectionId(routeResp, pgs, outer_pg);
				List<PGObject> outerPgs = new ArrayList<PGObject>();
				List<PGObject> innerPgs = new ArrayList<PGObject>();
				Map<String, Integer> zaActiveSegmentIds_pg = new HashMap<String, Integer>();
				Map<String, Integer> azActiveSegmentIds_pg = new HashMap<String, Integer>();
				// Divide PGs on the basis of outer and inner PG Connections
				for (PGObject pgData : pgs) {
					if (pgData.connectionId.equalsIgnoreCase(outer_pg.toString())) {
						outerPgs.add(pgData);
					} else if (pgData.connectionId.equalsIgnoreCase(innerNestedPg.toString())) {
						innerPgs.add(pgData);
					}
				}
				
				Map<Long, OtnPSEData> outerPgMap = new HashMap<Long, OtnPSEData>();
				Map<Long, OtnPSEData> innerPgMap = new HashMap<Long, OtnPSEData>();
				for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
	                OtnPSEData pgValue = entry.getValue();
	                Long pgKey = entry.getKey();
	                if (pgValue.getOtnNcId().equals(outer_pg)) {
						outerPgMap.put(pgKey, pgValue);
					} else if (pgValue.getOtnNcId().equals(innerNestedPg)) {
						innerPgMap.put(pgKey, pgValue);
					}
	            }
				
				/**
				 * During unprotected nested OTN to OTS trail, A-Z and Z-A segments
				 * both are common which is not the case with protected trails.
				 * If it is trail only then basic PG connections are present i.e. only PG connections
				 * of the trails route.
				 * In this case if inner protection is there then inner OMSPN trail should be
				 * active, not outer OMSPN trail
				 * 
				 * In the next section, we get A-Z & Z-A for unprotected 
				 * OTS to OTN trail 
				 */				
				boolean isInnerPgPartOfProtection = false;
				boolean isInnerPgPartOfWorking = false;
				// Only the first outer PG is inspected
				Iterator<Map.Entry<Long, OtnPSEData>> iterator = outerPgMap.entrySet().iterator();
				if (iterator.hasNext()) {
					Map.Entry<Long, OtnPSEData> entry = iterator.next();
					OtnPSEData pgValue = entry.getValue();
					String pgWorkingPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), WORKING)).toString();
					String pgProtectionPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), PROTECTION)).toString();
					
						// The inner PG's PTP id comes from its group id or, when that gives none,
						// from its group port PTP id. A link with that port as source, or as sink
						// of a non-loop link, shows whether the inner trail sits on the outer PG's
						// protection or working port. Across several inner PGs both flags can end
						// up true; the case table below tests working first.
						for(PGObject innerPg : innerPgs) {
							Long innerPgId = getPtpIdFromCtpId(routeResp.getTpDataMap(), Long.parseLong(innerPg.protectionGroupId));
							innerPgId = innerPgId> 0 ? innerPgId: getPtpIdFromCtpId(routeResp.getTpDataMap(), Long.parseLong(innerPg.protectionGroupPortPtpId));
							for(int p = 0; p < links.size(); p++) {
								LinkObject rc = links.get(p);
								String sourcePtpId = rc.getaPortId();
								String sinkPtpId = rc.getzPortId();
								if(sourcePtpId.equalsIgnoreCase(innerPgId.toString()) || (sinkPtpId.equalsIgnoreCase(innerPgId.toString()) && !sourcePtpId.equalsIgnoreCase(sinkPtpId))) {
									if(sourcePtpId.equalsIgnoreCase(pgProtectionPortId) || 
											sinkPtpId.equalsIgnoreCase(pgProtectionPortId)) {
										isInnerPgPartOfProtection = true;
										break;
									} else if (sourcePtpId.equalsIgnoreCase(pgWorkingPortId) || 
											sinkPtpId.equalsIgnoreCase(pgWorkingPortId)) {
										isInnerPgPartOfWorking = true;
										break;
									}
								}
							}
						}	
				}
				
				// Set Active segment ids on the basis of outer PG Connections
				zaActiveSegmentIds_pg = getActiveSegmentIds(routeResp,
						outerPgMap, ZEND, ports, outerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
				azActiveSegmentIds_pg = getActiveSegmentIds(routeResp,
						outerPgMap, AEND, ports, outerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);

				// Getting Active Units for processing Inner and Outer PG Connections
				for (Map.Entry<Long, OtnPSEData> entry : outerPgMap.entrySet()) {
					// Outer PG segments have just been computed, Z end before A end. Per position,
					// a working or MainRoute active unit gives MAIN_ROUTE, and anything else, null
					// included, gives SPARE_ROUTE. These two values persist across outer trails.
					OtnPSEData pseData = entry.getValue();
					if ((WORKING.equalsIgnoreCase(pseData.getActiveUnit()))
							|| (MAIN_ROUTE.equalsIgnoreCase(pseData
									.getActiveUnit()))) {
						if (pseData.getPosition().equalsIgnoreCase(AEND)) {
							aEndActivePg = MAIN_ROUTE;
						} else if (pseData.getPosition().equalsIgnoreCase(
								ZEND)) {
							zEndActivePg = MAIN_ROUTE;
						}
					} else if((!(WORKING.equalsIgnoreCase(pseData.getActiveUnit())))
							&& (!(MAIN_ROUTE.equalsIgnoreCase(pseData
									.getActiveUnit())))) {
						if (pseData.getPosition().equalsIgnoreCase(AEND)) {
							aEndActivePg = SPARE_ROUTE;
						} else if (pseData.getPosition().equalsIgnoreCase(
								ZEND)) {
							zEndActivePg = SPARE_ROUTE;
						}
					}
				}
				// When the starting connection is not type 7, inner segments override outer ones.
				// A working inner trail with MR-MR takes both directions, with MR-SR the AZ side,
				// with SR-MR the ZA side. A protection inner trail with SR-SR takes both, with
				// MR-SR the ZA side, with SR-MR the AZ side. Other cases keep the outer result. In
				// trail-only mode, maps are merged instead of replaced, except ZA in the two
				// both-direction cases.
				if(isValidNestedOMSPMainConnection(startingRouteDetail) == false) {
					Map<String, Integer> zaInnerActiveSegmentIds = getActiveSegmentIds(routeResp,
							innerPgMap, ZEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
					Map<String, Integer> azInnerActiveSegmentIds = getActiveSegmentIds(routeResp,
							innerPgMap, AEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
					//If inner trail is on WA and outer trail is on MR-MR, then active ids of inner trail should be setup
					if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
						zaActiveSegmentIds_pg = zaInnerActiveSegmentIds;
						if(isOMSPNestedTrailOnly) { 
							azActiveSegmentIds_pg.putAll(azInnerActiveSegmentIds);
						} else {
							azActiveSegmentIds_pg = azInnerActiveSegmentIds;
						}
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
						//Do nothing as setup from above outer trail will be proper
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
						//WA-SA: Inner trail should be WA-WA
						if(isOMSPNestedTrailOnly) { 
							azActiveSegmentIds_pg.putAll(azInnerActiveSegmentIds);
						} else {
							azActiveSegmentIds_pg = azInnerActiveSegmentIds;
						}
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
						//WA-SA: Inner trail should be WA-WA
						if(isOMSPNestedTrailOnly) { 
							zaActiveSegmentIds_pg.putAll(zaInnerActiveSegmentIds);
						} else {
							zaActiveSegmentIds_pg = zaInnerActiveSegmentIds;
						}
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
						//Inner trail is on protection and outer trail is on SR-SR, so inner trail segments are used
						zaActiveSegmentIds_pg = zaInnerActiveSegmentIds;
						if(isOMSPNestedTrailOnly) { 
							azActiveSegmentIds_pg.putAll(azInnerActiveSegmentIds);
						} else {
							azActiveSegmentIds_pg = azInnerActiveSegmentIds;
						}
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
						//Do nothing as setup from above outer trail will be proper
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
						// Correcting Z-A segments as inner is PP and outer trail have MR-SR 
						if(isOMSPNestedTrailOnly) { 
							zaActiveSegmentIds_pg.putAll(zaInnerActiveSegmentIds);
						} else {
							zaActiveSegmentIds_pg = zaInnerActiveSegmentIds;
						}
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
						// Correcting A-Z segments as inner trail is on PP and outer trail have SR-MR
						if(isOMSPNestedTrailOnly) { 
							azActiveSegmentIds_pg.putAll(azInnerActiveSegmentIds);
						} else {
							azActiveSegmentIds_pg = azInnerActiveSegmentIds;
						}
						
					}
				} else {
					// Add outer and inner trail active segment ids only during nested protected OTN trails
					
					//If inner and outer trail both are on WA, then put consolidated segment ids
					if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
						// This block belongs to the else branch for a type-7 starting connection.
						// It applies the same case table, but inner segments are always merged
						// into the outer maps instead of replacing them.
						zaActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, ZEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						azActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, AEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
						//Do nothing as setup from above outer trail will be proper
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
						//WA-SA: Inner trail should be WA-WA
						azActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, AEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfWorking && aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
						//WA-SA: Inner trail should be WA-WA
						zaActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, ZEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
						//Inner trail is on protection and outer trail is on SR-SR, so inner trail segments are added
						zaActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, ZEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						azActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, AEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
						//Do nothing as setup from above outer trail will be proper
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
						// Correcting Z-A segments as inner is PP and outer trail have MR-SR 
						zaActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, ZEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} else if (isInnerPgPartOfProtection && aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
						// Correcting A-Z segments as inner trail is on PP and outer trail have SR-MR
						azActiveSegmentIds_pg.putAll(getActiveSegmentIds(routeResp,
								innerPgMap, AEND, ports, innerPgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly));
						
					} 

				}
				// Results accumulate over the outer trails; a later trail overwrites equal keys.
				zaActiveSegmentIds.putAll(zaActiveSegmentIds_pg);
				azActiveSegmentIds.putAll(azActiveSegmentIds_pg);
			}
		
		} else {
            // Plain OMSP trail: trail ids are stamped on OMS links, and PG positions are corrected
            // from where each connection's two PG ports appear in the first AZ path.
            if(routeResp.isValidOMSPTrailToShowPG()){
            	updateOMSPConnIds(routeResp, links);
            	isOMSPTrailOnly = true;
                //Rectify position
                List<String> AZSeq = new ArrayList<String>();
                Set<String> prosessedIds = new HashSet<String>();
                if(routeResp.getAllPathsAZ() != null && routeResp.getAllPathsAZ().size() > 0){
                    AZSeq = routeResp.getAllPathsAZ().get(0);
                    if(AZSeq.size() > 0) {
                        for(PGObject pgData : pgs) {
                                        // Each connection is handled once; pg2 is the other PG of
                                        // that connection with a different group id, the last one
                                        // found. Each PTP id is located by a substring test
                                        // against the path keys, the last matching index winning,
                                        // and the earlier one becomes the A end. Example: path
                                        // ["101:102", "102:205", "205:206"] puts pg1 PTP 206 at
                                        // index 2 and pg2 PTP 101 at index 0, so pg1 is Z end and
                                        // pg2 is A end.
                                        String pg1 = pgData.connectionId;
                                        if(!prosessedIds.contains(pg1)) {
                                                    prosessedIds.add(pg1);
                                                    String pg1TpId = pgData.protectionGroupId;
                                                    String pg1PtpId = pgData.protectionGroupPortPtpId;
                                                    String pg2PtpId = "";
                                                    String pg2TpId ="";

                                                    for(PGObject pg2Data : pgs){
                                                                    if(pg2Data.connectionId.equalsIgnoreCase(pg1) && !pg2Data.protectionGroupId.equalsIgnoreCase(pg1TpId)){
                                                                                pg2PtpId = pg2Data.protectionGroupPortPtpId;
                                                                                pg2TpId = pg2Data.protectionGroupId;
                                                                    }
                                                    }
                                                    if(pg1PtpId != null && ! pg1PtpId.isEmpty() && pg2PtpId != null && !pg2PtpId.isEmpty()) {
                                                                    int pg1Pos = -1;
                                                                    int pg2Pos = -1;
                                                                    for(int r = 0; r < AZSeq.size(); r++) {
                                                                                    if(AZSeq.get(r).contains(pg1PtpId)) {
                                                                                                    pg1Pos = r;
                                                                                    } else if (AZSeq.get(r).contains(pg2PtpId)) {
                                                                                                    pg2Pos = r;
                                                                                    }
                                                                    }

                                                                    if(pg1Pos > -1 && pg2Pos > -1) {
                                                                            String pg1Position = PGLOC_A_END;
                                                                            String pg2Position = PGLOC_Z_END;

                                                                            if(pg1Pos > pg2Pos){
                                                                                pg1Position = PGLOC_Z_END;
                                                                                pg2Position = PGLOC_A_END;
                                                                            }

                                                                        for(PGObject pg2Data : pgs) {
                                                                                        if(pg2Data.connectionId.equalsIgnoreCase(pg1) 
                                                                                        		&& pg2Data.protectionGroupId.equalsIgnoreCase(pg1TpId)){
                                                                                        	pg2Data.setLocationWithinConnection(pg1Position);
                                                                                        } else if (pg2Data.connectionId.equalsIgnoreCase(pg1) 
                                                                                        		&& pg2Data.protectionGroupId.equalsIgnoreCase(pg2TpId)) {
                                                                                        	pg2Data.setLocationWithinConnection(pg2Position);
                                                                                        }
                                                                        }
                                                                    }        
                                                    }
                                        }   
                        }
                    }
                }
				// PTP ids are stored on the PGObjects, and the corrected locations are copied back
				// into the PG data as AEND or ZEND, which getActiveSegmentIds reads.
				for (PGObject pgData : pgs) {
					for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
		                OtnPSEData pgValue = entry.getValue();
		                Long pgKey = entry.getKey();
		                if (pgData.getId().equalsIgnoreCase(Long.toString(pgKey))) {
		                	String pgWorkingPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), WORKING)).toString();
		    				String pgProtectionPortId = getPtpIdFromCtpId(routeResp.getTpDataMap(), getPortIdFromPG(pgValue, routeResp.getTpDataMap(), routeResp.getNetworkElements(), PROTECTION)).toString();
		    				pgData.setWorkingPortPtpId(pgWorkingPortId);
		    				pgData.setProtectionPortPtpId(pgProtectionPortId);
		    				
		    				//Set Position of PG
		    				if(pgData.getLocationWithinConnection().equalsIgnoreCase(PGLOC_A_END)){
			            		pgValue.setPosition(AEND);
			            	} else if(pgData.getLocationWithinConnection().equalsIgnoreCase(PGLOC_Z_END)) {
			            		pgValue.setPosition(ZEND);
			            	}
		                }
					}
				}
            }
	
			// The Z end is computed before the A end. For a starting connection of connection type
			// 5, the Z-end pass stores the Z PG's active unit in AENDStatus, and the A-end pass
			// copies it onto the A PG.
			zaActiveSegmentIds = getActiveSegmentIds(routeResp,
					pgMap, ZEND, ports, pgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
			azActiveSegmentIds = getActiveSegmentIds(routeResp,
					pgMap, AEND, ports, pgs, links, isOMSPTrailOnly, isOpsbB2BConfig, isOMSPNestedTrailOnly);
			
		}
		
		// Cleared so the next computation starts without a stored active unit.
		setAendActiveUnitForBroadcast("");

		logger.debug("\n Number of PGs = {}", pgMap.size());
		logger.debug("\n AZ active segment ids = {}", azActiveSegmentIds);
		logger.debug("\n ZA active segment ids = {}", zaActiveSegmentIds);
		
		logger.debug("Links are : ");
		for(LinkObject obj : links) {
			logger.debug("{}", obj);
		}
		/*
		 * With more than two OTSiG or OTU4 trails and two PGs, the active legs
		 * are taken from the active units of the PGs.
		 */
		
		aEndActivePg = "";
		// Both summaries are reset here, so values set in the nested branch never reach the
		// marking below.
		zEndActivePg = "";
		
		// Display-state marking applies only with more than two OTSIG-rate connections, or more
		// than two with display protection type 4 and connection rate 234. It also needs exactly
		// two PGs and a starting connection not of connection type 5. Otherwise both summaries
		// stay empty, and marking falls through to the add-drop or segment-based branches.
		if(((getNoOfOTSIGTrails(routeResp.getConnDetails()) > 2) || (getNoOfOTU4Trails(routeResp.getConnDetails()) > 2)) && pgMap.size() == 2){
		if( (startingRouteDetail.getConnectionType() != 5)) {
			for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
				OtnPSEData pseData = entry.getValue();
				if ((WORKING.equalsIgnoreCase(pseData.getActiveUnit()))
						|| (MAIN_ROUTE.equalsIgnoreCase(pseData
								.getActiveUnit()))) {
					if (pseData.getPosition().equalsIgnoreCase(AEND)) {
						aEndActivePg = MAIN_ROUTE;
					} else if (pseData.getPosition().equalsIgnoreCase(
							ZEND)) {
						zEndActivePg = MAIN_ROUTE;
					}
				} else if((!(WORKING.equalsIgnoreCase(pseData.getActiveUnit())))
						&& (!(MAIN_ROUTE.equalsIgnoreCase(pseData
								.getActiveUnit())))) {
					if (pseData.getPosition().equalsIgnoreCase(AEND)) {
						aEndActivePg = SPARE_ROUTE;
					} else if (pseData.getPosition().equalsIgnoreCase(
							ZEND)) {
						zEndActivePg = SPARE_ROUTE;
					}
				}
			}
		  }
		}
		
		// AZ marking flags source ends and ZA marking flags sink ends. The A and Z summaries
		// choose the display state, working or protected, that a link needs to be flagged in each
		// direction; in these four cases marking goes by display state alone.
		if(aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, SOURCE, "DLS_WORKING");
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, SINK, "DLS_WORKING");
		} else if (aEndActivePg.equalsIgnoreCase(MAIN_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {			
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, SOURCE, "DLS_WORKING");
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, SINK, "DLS_PROTECTED");
		} else if (aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(MAIN_ROUTE)) {
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, SOURCE, "DLS_PROTECTED");
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, SINK, "DLS_WORKING");
		} else if (aEndActivePg.equalsIgnoreCase(SPARE_ROUTE) && zEndActivePg.equalsIgnoreCase(SPARE_ROUTE)) {
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, SOURCE, "DLS_PROTECTED");
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, SINK, "DLS_PROTECTED");
		} else if( routeResp.getAddDropMultiPgs() != null && routeResp.getAddDropMultiPgs().size() > 0) {
		// Add-drop branch: it needs both MainRoute and SpareRoute entries, otherwise nothing is
		// marked. Each main entry's from PGs and to PGs supply up to two active units each, in set
		// iteration order; a third PG overwrites the second slot.
		Map<String, List<AddDropPgs>> addDropPgs = routeResp.getAddDropMultiPgs();
			List<AddDropPgs> mainPgs = addDropPgs.get(MAIN_ROUTE);
			List<AddDropPgs> sparePgs = addDropPgs.get(SPARE_ROUTE);
			if(mainPgs != null && sparePgs != null) {
				int mainPgCount = 0;
				for(AddDropPgs pg : mainPgs) {
					Set<Long> fromPgs = pg.getFromPgs(); 
					Set<Long> toPgs = pg.getToPgs();
					Set<Long> serverIdPgs = pg.getServerids();
					
					//activeunits
					String from1PgActiveUnit = EMPTYSTRING;
					String from2PgActiveUnit = EMPTYSTRING;
					String to1PgActiveUnit = EMPTYSTRING;
					String to2PgActiveUnit = EMPTYSTRING;
					
					for(Long ipg : fromPgs) {
						OtnPSEData pseData = pgMap.get(ipg);
						if(from1PgActiveUnit.isEmpty()) {
							from1PgActiveUnit = pseData.getActiveUnit();
						} else {
							from2PgActiveUnit = pseData.getActiveUnit();
						}
					}
					
					for(Long ipg : toPgs) {
						OtnPSEData pseData = pgMap.get(ipg);
						if(to1PgActiveUnit.isEmpty()) {
							to1PgActiveUnit = pseData.getActiveUnit();
						} else {
							to2PgActiveUnit = pseData.getActiveUnit();
						}
					}
					
					//Added check for spare placeholder in case it is not present
					Set<Long> serverSpareIdPgs = new HashSet<Long>();
					boolean mainSpareMatches = false;
					// The spare entry at the same index matches when its from and to sets are
					// non-empty subsets of the main entry's. On a match each distinct active unit
					// marks its side. On the first mismatch, links are marked by segment ids
					// instead and the loop stops.
					if(!sparePgs.isEmpty() && sparePgs.size() > mainPgCount) {
						AddDropPgs spg = sparePgs.get(mainPgCount);
						Set<Long> sparefromPgs = spg.getFromPgs();
						Set<Long> sparetoPgs = spg.getToPgs();
						serverSpareIdPgs = spg.getServerids();
			
						//Added check for spare placeholder match with main route
						if(sparefromPgs != null && !sparefromPgs.isEmpty() && 
								fromPgs.containsAll(sparefromPgs)) {
							if(sparetoPgs != null && !sparetoPgs.isEmpty() && 
									toPgs.containsAll(sparetoPgs)) {
								mainSpareMatches = true;
							}
						}
					} 
					if(mainSpareMatches) {
						// The source side uses the from PGs with the AZ segments, and the sink
						// side the to PGs with the ZA segments. The second unit is used only when
						// it differs from the first, ignoring case.
						handleActiveUnit(routeResp, from1PgActiveUnit, SOURCE, links,
								azActiveSegmentIds, serverIdPgs, serverSpareIdPgs);
						if(!from1PgActiveUnit.equalsIgnoreCase(from2PgActiveUnit)) {
							handleActiveUnit(routeResp, from2PgActiveUnit, SOURCE, links, 
									azActiveSegmentIds, serverIdPgs, serverSpareIdPgs);
						}
						
						handleActiveUnit(routeResp, to1PgActiveUnit, SINK, links, 
								zaActiveSegmentIds, serverIdPgs, serverSpareIdPgs);
						if(!to1PgActiveUnit.equalsIgnoreCase(to2PgActiveUnit)) {
							handleActiveUnit(routeResp, to2PgActiveUnit, SINK, links,
									zaActiveSegmentIds, serverIdPgs, serverSpareIdPgs);
						}
						mainPgCount++;
					} else { 
						//PG has no matching spare entry: mark active links and TPs and stop
						markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, SOURCE , isOMSPNestedProtected);
						markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, SINK, isOMSPNestedProtected);
						break;
					}
				}
			}
		} else {		
			// Default: mark links whose segment hierarchy meets the active segment ids.
			markAllActiveLinksAndTps(routeResp, links, azActiveSegmentIds, SOURCE, isOMSPNestedProtected);
			markAllActiveLinksAndTps(routeResp, links, zaActiveSegmentIds, SINK, isOMSPNestedProtected);
		}
		
	}

	/**
	 * Working or MainRoute marks working-state links over the main entry's servers. Protection or
	 * SpareRoute marks protected-state links over the spare entry's servers. An empty or other
	 * value marks nothing.
	 */
	private void handleActiveUnit(RouteBrowserResponse routeResp,String activeUnit,String direction,
			List<LinkObject> links,Map<String, Integer> activeSegmentIds,
			Set<Long> serverIdPgs,Set<Long> serverSpareIdPgs) {
	    
		// mark the links of the active unit, working/main route or protection/spare route
		if(!activeUnit.isEmpty()){							
			if(activeUnit.equalsIgnoreCase(WORKING) || activeUnit.equalsIgnoreCase(MAIN_ROUTE)){
				markAllActiveLinksAndTpsForDoubleAddDropConnections(routeResp,links,activeSegmentIds,direction,WORKING,serverIdPgs);
			}else if(activeUnit.equalsIgnoreCase(PROTECTION) || activeUnit.equalsIgnoreCase(SPARE_ROUTE) ){
				markAllActiveLinksAndTpsForDoubleAddDropConnections(routeResp,links,activeSegmentIds,direction,PROTECTION,serverSpareIdPgs);
			}
		}
	}

	/**
	 * Marks by display state only. SNC links are skipped, as are unidirectional links whose
	 * orientation is LCOT_AZ on the source pass or LCOT_ZA on the sink pass. A unidirectional link
	 * that matches gets both ends flagged; a bidirectional one gets only the end named by
	 * whichPort.
	 */
	private void markAllActiveLinksAndTps(RouteBrowserResponse routeResp,List<LinkObject> links, Map<String, Integer> activeSegmentIds,  String whichPort,  String ActiveLeg){
		logger.debug("ConnectionRouteInventoryHelper :: markAllActiveLinksAndTps() ");
		// mark the active traffic along the links of the active leg
		for (LinkObject link : links) {
			boolean isUnidirectional = Wdm_ConnectionDirection.CD_UNI.toString().equalsIgnoreCase(link.getDirection());
			boolean isAZ = whichPort.equalsIgnoreCase(SOURCE);
			if(link.getSncId()>0 || (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation())) || (isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation()))))){
				// Skip the cross-connection and the unidirectional linkObject at the other direction
				logger.debug("\nSkipping the route component as");
				if(link.getSncId()>0){
					logger.debug(" it is a cross connection");
				}else{
					logger.debug(" it is a unidirectional link and on the other direction, skipping");
				}
			}else if(link.getDisplayLinkState().equalsIgnoreCase(ActiveLeg)){
				if(isUnidirectional){				
					//set both endpoint as working , source and as well as sink
					setActiveState(link, SINK);
					setActiveState(link, SOURCE);
				}else {
					setActiveState(link, whichPort);
				}
			}
		}
	}

	
	/**
	 * Renumbers links to the segment ids of one OPSB leg. Links of OLP-OTS segments are excluded:
	 * their hierarchy is narrowed to their own segment, and main ones are shown as working.
	 */
	private void markAllWorkingAndProtectionLinksWithProperSegIds(List<LinkObject> links, String workSegId,
            String protectionSegId, Set<String> OlpOtsSegIds, List<String> ochpConnectionIds, boolean isOchpOpsbB2BConfig,
            boolean isWorkingLeg) {
		logger.debug("ConnectionRouteInventoryHelper :: markAllWorkingAndProtectionLinksWithProperSegIds() ");

		for (LinkObject link : links) {
		    // do not replace segmentId for OLP/OTS leg
			if (!OlpOtsSegIds.isEmpty() && OlpOtsSegIds.contains(link.getSegmentId())) {
				// reset segmentIdHierarchy to the own segment, to
				// avoid applying segIds for OLP leg to main leg in isRidesOnActivePath()
			    link.setSegmentIdHierarchy("/" + link.getSegmentId());
			    if (link.getProtectionHierarchy().endsWith("main")) { // add_drop working
	                // segment
			        link.setDisplayLinkState("DLS_WORKING");
			    }
			    continue;
			}

			boolean isOchpLink = false;		
			// A link counts as OCHP when any id in its connection hierarchy, split on /, is an
			// OCHP connection id; /12/34 yields {12, 34}, with the empty part removed.
			if(isOchpOpsbB2BConfig) {
				// the link belongs to an ochp connection when one of its ids is in the connection hierarchy
			    String [] connIdHierArray = link.connectionHierarchy.split("/");
				Set<String> _connIds = new HashSet<String>(Arrays.asList(connIdHierArray));
				_connIds.remove(""); //remove empty entry
				for(String item : ochpConnectionIds) {
					if(_connIds.contains(item)) {
						isOchpLink = true;
					}
				}
			}

			// Working pass: a working-state link qualifies when its segment id equals either leg
			// id, or its hierarchy contains /id for either (a substring test). It then takes the
			// working segment id, and /protection is replaced by /working in its hierarchy, so
			// work 5 and protection 9 turn /3/9 into /3/5. An OCHP link instead loses both ids
			// from its hierarchy. The protection pass mirrors this for protected-state links.
			if (isWorkingLeg) {
				// replace protection segmentId with working one
				if (link.getDisplayLinkState().equalsIgnoreCase("DLS_WORKING")
						&& (link.segmentId.equalsIgnoreCase(workSegId) || link.segmentId.equalsIgnoreCase(protectionSegId)
								|| link.segmentIdHierarchy.contains("/" + workSegId)
								|| link.segmentIdHierarchy.contains("/" + protectionSegId))) {
					if(isOchpLink) {
						//For the ochp connections remove both segment ids from segmentIdHierarchy
						link.setSegmentIdHierarchy(link.segmentIdHierarchy.replace("/"+protectionSegId, ""));
						link.setSegmentIdHierarchy(link.segmentIdHierarchy.replace("/"+workSegId, ""));
						continue;
					}					
					link.setSegmentId(workSegId);
					
					link.segmentIdHierarchy = link.segmentIdHierarchy.replace("/" + protectionSegId, "/" + workSegId);
					link.setSegmentIdHierarchy(link.segmentIdHierarchy);
				}
			} else {
				// replace working segmentId with protection one
				if (link.getDisplayLinkState().equalsIgnoreCase("DLS_PROTECTED") &&
						(link.segmentId.equalsIgnoreCase(workSegId) || link.segmentId.equalsIgnoreCase(protectionSegId)
								|| link.segmentIdHierarchy.contains("/" + workSegId)
								|| link.segmentIdHierarchy.contains("/" + protectionSegId))) {
					if (isOchpLink) {
						// For the ochp connections remove both segment ids from segmentIdHierarchy
						link.setSegmentIdHierarchy(link.segmentIdHierarchy.replace("/" + protectionSegId, ""));
						link.setSegmentIdHierarchy(link.segmentIdHierarchy.replace("/" + workSegId, ""));
						continue;
					}

					link.setSegmentId(protectionSegId);
					link.segmentIdHierarchy = link.segmentIdHierarchy.replace("/" + workSegId, "/" + protectionSegId);
					link.setSegmentIdHierarchy(link.segmentIdHierarchy);
				}
			}
		}
	}

	/**
	 * First finds the NE of the main connection from intra-NE links, where A and Z NE are equal. A
	 * link counts when it touches the working port (working pass only) or the protection port.
	 * Links whose hierarchy is exactly /mainConnid are searched first, then all links if none
	 * match; the last hit wins.
	 */
	private void markAllMainWorkingAndProtectionLinksWithProperSegIds(List<LinkObject> links, String workId, String protectionId, String mainConnid, String segId,
			Set<String> OlpOtsSegIds, boolean isWorkingLeg) {
		logger.debug("ConnectionRouteInventoryHelper :: markAllMainWorkingAndProtectionLinksWithProperSegIds() ");
		String MainConnHiery = "/"+mainConnid;
		int mainNeId = 0;

		// find NEid of main connection
		for (LinkObject link : links) {
			if (link.connectionHierarchy.equalsIgnoreCase(MainConnHiery)) {
				if (isWorkingLeg && (link.getaPortId().equalsIgnoreCase(workId) || link.getzPortId().equalsIgnoreCase(workId))
						&& link.getaNEId() == link.getzNEId()) {
					mainNeId = link.getaNEId();
					continue;
				}
				if ((link.getaPortId().equalsIgnoreCase(protectionId) || link.getzPortId().equalsIgnoreCase(protectionId))
						&& link.getaNEId() == link.getzNEId()) {
					mainNeId = link.getaNEId();
				}
			}
		}
		if (mainNeId <= 0) {
		    // scan all links again to locate the NEId of main connection
		    for (LinkObject link : links) {
		            if (isWorkingLeg && (link.getaPortId().equalsIgnoreCase(workId)
		                    || link.getzPortId().equalsIgnoreCase(workId)) && link.getaNEId() == link.getzNEId()) {
		                mainNeId = link.getaNEId();
		                continue;
		            }
		            if ((link.getaPortId().equalsIgnoreCase(protectionId)
		                    || link.getzPortId().equalsIgnoreCase(protectionId)) && link.getaNEId() == link.getzNEId()) {
		                mainNeId = link.getaNEId();
		            }
		    }
		}

		// Then each link of the main connection, meaning its hierarchy ends in /mainConnid and it
		// is not OLP-OTS, is relabeled when it is in the pass's display state and touches the
		// leg's port or is intra-NE on that NE. Such a link gets segment segId and hierarchy
		// /segId.
		for (LinkObject link : links) {
			if ((!OlpOtsSegIds.isEmpty() && OlpOtsSegIds.contains(link.getSegmentId())) || !link.connectionHierarchy.endsWith(MainConnHiery)) {
				continue;
			}
			if (isWorkingLeg) {
				if (link.getDisplayLinkState().equalsIgnoreCase("DLS_WORKING")
						&& (link.getaPortId().equalsIgnoreCase(workId) || link.getzPortId().equalsIgnoreCase(workId)
							|| (link.getaNEId() == link.getzNEId() && mainNeId == link.getaNEId()))) { // on same NEId
					link.setSegmentId(segId);
					link.setSegmentIdHierarchy("/" + segId);
				}
			} else {
				// replace working segmentId with protection one
				if (link.getDisplayLinkState().equalsIgnoreCase("DLS_PROTECTED")
						&& (link.getaPortId().equalsIgnoreCase(protectionId)
								|| link.getzPortId().equalsIgnoreCase(protectionId)
							|| (link.getaNEId() == link.getzNEId() && mainNeId == link.getaNEId()))) { // on same NEId
					link.setSegmentId(segId);
					link.setSegmentIdHierarchy("/" + segId);
				}
			}
		}
	}

	/**
	 * Stamps each connection's positive OMSP trail id on every non-SNC link whose connection
	 * hierarchy contains /connectionId and whose rate hierarchy contains /OMS. The stamped id is
	 * later appended to segment ids when active legs are matched.
	 */
	private boolean updateOMSPConnIds(RouteBrowserResponse routeResp, List<LinkObject> links) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();

		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();

			String omsConn = conn.getId().toString();
			long omspTrailid = conn.getOmspTrailId();
			if (omspTrailid > 0) {
				for (LinkObject l : links) {
					String connHier = l.getConnectionHierarchy();
					String connRateHier = l.getConnectionRateHierarchy();
					int sncId = l.getSncId();
					if (sncId <= 0 && connHier.contains("/" + omsConn)
							&& connRateHier.contains("/OMS")) {
						l.setOmspTrailId(String.valueOf(omspTrailid));
					}
				}
			}
		}

		return false;
	}

	/**
	 * True if any connection has display protection type 7 and a positive OMSP trail id.
	 */
	private boolean isValidNestedOMSPConnection(RouteBrowserResponse routeResp, List<PGObject> pgs) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();

		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();
			if (conn.getDisplayProtectionType() == 7
					&& conn.getOmspTrailId() > 0) {
				return true;
			}

		}
		return false;
	}

	private boolean isValidNestedOMSPMainConnection(NetworkConnection startingRouteDetail) {

		if (startingRouteDetail != null && startingRouteDetail.getDisplayProtectionType() == 7) {
			return true;
		}
		return false;
	}

	/**
	 * Trail ids of all type-7 connections with a positive trail id, one entry per connection.
	 */
	private ArrayList<Long> getValidNestedOuterOMSPConnection(RouteBrowserResponse routeResp,
			List<PGObject> pgs) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();
		ArrayList<Long> outerPgs =new ArrayList<Long>();
		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();
			if (conn.getDisplayProtectionType() == 7
					&& conn.getOmspTrailId() > 0) {
				Long omspId = conn.getOmspTrailId();
				outerPgs.add(omspId);
			}
		}

		return outerPgs;
	}

	/**
	 * Id of the first type-7 connection, in map iteration order, whose trail id equals outerpgId,
	 * or -1 when none; the caller then compares PG connection ids with the text -1.
	 */
	private Long getInnerOMSPConnectionId(RouteBrowserResponse routeResp,
			List<PGObject> pgs, Long outerpgId) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();

		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();
			if (conn.getDisplayProtectionType() == 7
					&& conn.getOmspTrailId() > 0 && Long.valueOf(conn.getOmspTrailId()).equals(outerpgId)) {
				return conn.getId();
			}
		}
		return -1L;
	}

	/**
	 * Trail id of the first type-7 connection with a positive trail id, in map iteration order, or
	 * -1.
	 */
	private Long getOuterNestedOMSPConnectionId(RouteBrowserResponse routeResp,
			List<PGObject> pgs) {
		Map<Long, NetworkConnection> conns = routeResp.getConnDetails();

		for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
			NetworkConnection conn = entry.getValue();
			if (conn.getDisplayProtectionType() == 7
					&& conn.getOmspTrailId() > 0) {
				return conn.getOmspTrailId();
			}
		}
		return -1L;
	}

	/**
	 * Marks links whose segment hierarchy rides on an active segment. When the connection has both
	 * OLP and other protection, an OLP link is skipped unless another segment of its saved OLP
	 * hierarchy is active.
	 */
	private void markAllActiveLinksAndTps(RouteBrowserResponse routeResp, List<LinkObject> links,
			Map<String, Integer> activeSegmentIds, String whichPort,  boolean isOMSPNestedProtected) {
		logger.debug("\n##########################\n\n");
		logger.debug("ConnectionRouteInventoryHelper :: markAllActiveLinksAndTps() ");

		// mark the links riding on the active path
		for (LinkObject link : links) {
			boolean isUnidirectional = Wdm_ConnectionDirection.CD_UNI.toString().equalsIgnoreCase(link.getDirection());
			boolean isAZ = whichPort.equalsIgnoreCase(SOURCE);
			if (link.isOlpLink() && isConnWithInnerOlpProtection(routeResp)) {
				boolean isOpsumActiveOnOlp = isOpsumActiveOnOlpPath(activeSegmentIds, link.getOlpSegmentIdHierarchy(), link.getSegmentId());
					if (!isOpsumActiveOnOlp) {
				 		continue; // OLP link not on the active path
					}
			}
			// Skip the cross-connection and the unidirectional linkObject at the other direction
			if(link.getSncId()>0 || (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation())) || (isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation()))))) {
				// Reached for SNC links and for unidirectional links in the skipped orientation.
				// An internal OMSP SNC link stays in unless it is also unidirectional in that
				// orientation; every other link reaching here is skipped.
				logger.debug("\nSkipping the route component as");
				if (link.getSncId() > 0 && link.isInternalLinkForOMSP()) {
					logger.debug(" it is a cross connection allow only for service/infra rides on omsp");
					if (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation()))
						|| (isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation())))){
						continue;
					}
				} else {
					logger.debug(" it is a unidirectional link and on the other direction, skipping");
					continue;
				}				
			}

			boolean isRidesonActivepath = isRidesOnActivePath(activeSegmentIds, link.getSegmentIdHierarchy(), link.getRouteProtectionType(),
						isOMSPNestedProtected, link.getOmspTrailId());
			// rides on preferred path
			if (isRidesonActivepath) {
				if (isUnidirectional) {
					//set both endpoint as working , source and as well as sink
					setActiveState(link, SINK);
					setActiveState(link, SOURCE);
				} else {
					setActiveState(link, whichPort);
				}
			}
		}
	}

	/**
	 * Splits the hierarchy on /, so /4/9 gives "", "4" and "9", and ignores empty parts. Normally
	 * a part matches a key equal to it or, when the link has OMSP trail id T, a key starting with
	 * part+T: hierarchy /4 with trail 77 matches key 477. In nested protected mode the key must
	 * equal the part and carry the link's route protection type.
	 */
	private boolean isRidesOnActivePath(Map<String, Integer> activeSegmentIds, String segmentIdHierarchy, Integer linkRouteProtectionType,
										boolean isOMSPNestedProtected, String omspTrailId) {
		boolean rtnVal = false;
		if (segmentIdHierarchy != null && !("").equalsIgnoreCase(segmentIdHierarchy)) {

			String[] segmentIds = segmentIdHierarchy.split("/");
			String OmspSegmentId = "";
			if(omspTrailId!=null && !omspTrailId.isEmpty()) {
				OmspSegmentId = omspTrailId;
			}
				for (int i = 0; i < segmentIds.length; i++) {
					for (Map.Entry<String, Integer> entry : activeSegmentIds.entrySet()) {
							String segmentIdKey = entry.getKey();
							Integer routeProtectionTypeValue = entry.getValue();
												
						if (!isOMSPNestedProtected) {
							if ((!("").equalsIgnoreCase(OmspSegmentId) && !("").equalsIgnoreCase(segmentIds[i])
									&& segmentIdKey.startsWith(segmentIds[i] + OmspSegmentId))
									|| (!("").equalsIgnoreCase(segmentIds[i]) && segmentIdKey.equalsIgnoreCase(segmentIds[i]))) {									
							rtnVal = true;
							break;
								}
							} 
						else {
									if (!("").equalsIgnoreCase(segmentIds[i]) && segmentIdKey.equalsIgnoreCase(segmentIds[i])
											&& routeProtectionTypeValue.equals(linkRouteProtectionType)) {
										rtnVal = true;
										break;
									}
							}							
					}
				}				
		}
		return rtnVal;
	}

	/**
	 * True when any non-empty part of the saved OLP hierarchy, other than the link's own segment,
	 * is an active key: /3/7 with own segment 7 and active key 3 gives true.
	 */
	private boolean isOpsumActiveOnOlpPath(Map<String, Integer> activeSegmentIds, String segmentIdHierarchy, String olpSegmentId) {
		boolean rtnVal = false;
		if (segmentIdHierarchy != null && !("").equalsIgnoreCase(segmentIdHierarchy)) {

			String[] segmentIds = segmentIdHierarchy.split("/");
				for (int i = 0; i < segmentIds.length; i++) {
					for (Map.Entry<String, Integer> entry : activeSegmentIds.entrySet()) {
							String segmentIdKey = entry.getKey();
							Integer routeProtectionTypeValue = entry.getValue();								
							if (!("").equalsIgnoreCase(segmentIds[i])) {
									if (!olpSegmentId.equalsIgnoreCase(segmentIds[i]) && segmentIdKey.equalsIgnoreCase(segmentIds[i])) {
										rtnVal = true;
										break;
									}
							}							
					}
				}
			}
		return rtnVal;
	}

	/**
	 * Uses the same skip rules as segment marking, but a link rides when an id in its connection
	 * hierarchy is one of the given server ids and its display state fits the active unit.
	 */
	private void markAllActiveLinksAndTpsForDoubleAddDropConnections(RouteBrowserResponse routeResp, List<LinkObject> links,
			Map<String, Integer> activeSegmentIds, String whichPort, String activeUnit , Set<Long> serverIdPgs) {

		logger.debug("\n##########################\n\n");
		logger.debug("ConnectionRouteInventoryHelper :: markAllActiveLinksAndTps() ");

		// mark the links riding on the active path
		for (LinkObject link : links) {
			boolean isUnidirectional = Wdm_ConnectionDirection.CD_UNI.toString().equalsIgnoreCase(link.getDirection());
			boolean isAZ = whichPort.equalsIgnoreCase(SOURCE);

			// Skip the cross-connection and the unidirectional linkObject at the other direction
			if(link.getSncId()>0 || (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation())) || 
					(isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation()))))) {

				logger.debug("\nSkipping the route component as");
				if (link.getSncId() > 0 && link.isInternalLinkForOMSP()) {
					logger.debug(" it is a cross connection allow only for service/infra rides on omsp");
					if (isUnidirectional && ((!isAZ && Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(link.getOrientation())) 
							|| (isAZ && Wdm_LinkConnectionOrientation.LCOT_AZ.toString().equals(link.getOrientation())))){

						continue;
					}
				} else {

					logger.debug(" it is a unidirectional link and on the other direction, skipping");
					continue;
				}				
			}

			boolean isRidesonActivepath =  isRidesOnActivePathForDoubleAddDropConnections(activeSegmentIds, link.getConnectionHierarchy(), link.getRouteProtectionType(), 
					link.getDisplayLinkState(),activeUnit,serverIdPgs);
			// rides on preferred path			
			if (isRidesonActivepath) {
				if (isUnidirectional) {
					//set both endpoint as working , source and as well as sink
					setActiveState(link, SINK);
					setActiveState(link, SOURCE);
				} else {
					setActiveState(link, whichPort);
				}				
			}			
		}
	}

	/**
	 * Example: hierarchy /15/40, server ids {40}, unit protection and state DLS_PROTECTED give
	 * true, while DLS_WORKING gives false. Only positive server ids count, and units other than
	 * working and protection never match.
	 */
	private boolean isRidesOnActivePathForDoubleAddDropConnections(Map<String, Integer> activeSegmentIds,
			String connectionIdHierarchy, Integer linkRouteProtectionType, String displayLinkState, String activeUnit,
			Set<Long> activeServerIdPgs) {
		boolean rtnVal = false;

		if ((connectionIdHierarchy != null) && !connectionIdHierarchy.trim().isEmpty()) {
			String[] connIds = connectionIdHierarchy.split("/");
			boolean found = false;
			Set<Long> activeServerIdSet = new HashSet<Long>(activeServerIdPgs);
			for (String connId : connIds) {
				if (connId.trim().isEmpty()) {
					continue;
				}
				for (Long activeIds : activeServerIdSet) {
					String activeProtectionTypeValue = activeUnit.equals(WORKING) ? "DLS_WORKING"
							: (activeUnit.equals(PROTECTION) ? "DLS_PROTECTED" : "DLS_WORKING");
					if (activeIds > 0 && activeIds.toString().equalsIgnoreCase(connId)) {
						boolean isProtectionTypeValid = false;
						if (activeUnit.equals(WORKING)) {
							// get dls protection type value
							isProtectionTypeValid = displayLinkState.equals(activeProtectionTypeValue);
						} else if (activeUnit.equals(PROTECTION)) {
							// get dls protection type value
							isProtectionTypeValid = displayLinkState.equals(activeProtectionTypeValue);
						}

						if (isProtectionTypeValid) {
							found = true;
							break;
						}
					}
				}
				if (found) {
					return found;
				}
			}

		}
		return rtnVal;
	}

	/**
	 * Collects the active legs of the protection groups at the given position as
	 * "reliablePort:activePort" pairs and maps them to the active segment ids.
	 */
	private Map<String, Integer> getActiveSegmentIds(RouteBrowserResponse routeResp, Map<Long, OtnPSEData> pgMap,
			String position, List<PortObject> ports, List<PGObject> pgs, List<LinkObject> links,
			boolean isOMSPTrailOnly, boolean isOpsbB2BConfig, boolean isOMSPNestedTrailOnly)
	{
		logger.debug("\n##########################\n\n");
		logger.debug("ConnectionRouteInventoryHelper :: getActiveSegmentIds() ");

		logger.debug("called on {}", (AEND.equalsIgnoreCase(position) ? "AZ direction" : "ZA direction"));

		// For a PG whose connection runs between the starting connection's NEs in reverse, outside
		// plain OMSP trails, PGs at the other position are used; otherwise PGs at this position.
		// Each chosen PG adds a leg "reliablePtp:activePtp," such as "301:305,".
		boolean isactiveSegmentIdPopulated = false;
		StringBuilder activeLegsInPg = new StringBuilder();
		Map<Long, TPData> tpDataMap = routeResp.getTpDataMap();
		Long StartingConnId = routeResp.getStartingConnectionIds().get(0);
		Map<Long, BasicNetworkElement> networkElements = routeResp.getNetworkElements();

		for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {

			OtnPSEData pg = entry.getValue();
			// A PG whose connection, or a starting connection, missing from the reply can only be
			// chosen by the position test below.
			NetworkConnection pgRouteDetail = routeResp.getConnDetails().get(pg.getOtnNcId());
			NetworkConnection startingRouteDetail = routeResp.getConnDetails().get(StartingConnId);

			// PG connection runs between the same NEs as the starting connection, in reverse
			if((pgRouteDetail!=null && startingRouteDetail!=null ) && (pgRouteDetail.getA1TPData().neId == startingRouteDetail.getZ1TPData().neId
					&& pgRouteDetail.getZ1TPData().neId== startingRouteDetail.getA1TPData().neId)&&(!isOMSPTrailOnly))
			{
				if((!position.equalsIgnoreCase(pg.getPosition())))
				{

					isactiveSegmentIdPopulated  = true;
					Long activePortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, ACTIVE));
					Long reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpId());
					if(reliablePortId <= 0){
						reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpPtpId());

					}
					// adding reliablePortId and active portid in active leg
					activeLegsInPg.append(Long.toString(reliablePortId) + ":").append(Long.toString(activePortId)).append(",");

					// When the active port is known and the reply has PG-PTP data, SNC legs
					// through the PG's working or protection port are appended, and internal OMSP
					// links are flagged.
					if (activePortId > 0 && routeResp.getPgPtpMap().size() > 0) {
						// to get working & protection port ids for each PG
						String pgWorkingPortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, WORKING)).toString();
						String pgProtectionPortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, PROTECTION)).toString();

						activeLegsInPg = getActiveLegsInPgInternalLinkForOmspProtected(links, activeLegsInPg, position, pgWorkingPortId, pgProtectionPortId,activePortId,reliablePortId, pg.getOtnNcId(),isOMSPTrailOnly,isOMSPNestedTrailOnly);

					}

					// For ZEND, bidirectional AZ-oriented non-SNC links whose A port is this PG's
					// working or protection port have their ends swapped in place. Those ports are
					// mapped to physical port ids when known.
					if(ZEND.equalsIgnoreCase(position))// if call is for ZEND direction then swap source and sink ports
					{
						Long reliableTpId = pg.getOtnReliableTpId();

						for(PGObject pgData : pgs) 
						{
							if(pgData.getId().equalsIgnoreCase(Long.toString(reliableTpId)))
							{
								String wrkPortId = pgData.getWorkingPortId();
								String proPortId = pgData.getProtectionPortId();

								for(PortObject prt : ports)
								{
									if(prt.portId.equalsIgnoreCase(wrkPortId) && prt.getPhysicalPortId() > 0)
									{
										wrkPortId =  Long.toString(prt.getPhysicalPortId());
									} else if(prt.portId.equalsIgnoreCase(proPortId) && prt.getPhysicalPortId() > 0) {
										proPortId =  Long.toString(prt.getPhysicalPortId());
									}

								}
								for(int p=0; p<links.size(); p++)
								{
									LinkObject lnk = links.get(p);
									if (lnk.isBidirectional() && 
											lnk.orientation.equalsIgnoreCase("LCOT_AZ") && 
											lnk.sncid == 0 &&
											(lnk.aPortId.equalsIgnoreCase(wrkPortId)||
											lnk.aPortId.equalsIgnoreCase(proPortId))
											)
									{
										//swap
										lnk = swapSrcAndSinkPortsOfLink(lnk);
									}
								}
							}
						}
					}
				}
			}else 
			if (position.equalsIgnoreCase(pg.getPosition())) 
			{
				Long reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpId());
				if(reliablePortId <= 0){
					reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpPtpId());

				}
				// Broadcast handling for a starting connection of connection type 5: the ZEND pass
				// saves this PG's active unit, and the AEND pass overwrites the A PG's active unit
				// with it. That changes which port getPortIdFromPG treats as active.
				if(reliablePortId > 0 && startingRouteDetail != null && startingRouteDetail.getConnectionType() ==
						5 && StartingConnId.equals(pg.getOtnNcId())) 
				{	 

					if(ZEND.equalsIgnoreCase(position)) {
						setAendActiveUnitForBroadcast(pg.getActiveUnit());
					}

					if(AEND.equalsIgnoreCase(position) && 
							!(getAendActiveUnitForBroadcast().equalsIgnoreCase("")))
						pg.setActiveUnit(getAendActiveUnitForBroadcast());

				}

				Long activePortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, ACTIVE));
				if (activePortId > 0 && routeResp.getPgPtpMap().size() > 0) {
					// to get working & protection port ids for each PG
					String pgWorkingPortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, WORKING)).toString();
					String pgProtectionPortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, PROTECTION)).toString();

					activeLegsInPg = getActiveLegsInPgInternalLinkForOmspProtected(links, activeLegsInPg, position, pgWorkingPortId, pgProtectionPortId,activePortId,reliablePortId, pg.getOtnNcId(),isOMSPTrailOnly,isOMSPNestedTrailOnly);
				}

				activeLegsInPg.append(Long.toString(reliablePortId) + ":").append(Long.toString(activePortId)).append(",");

				isactiveSegmentIdPopulated = true;

			}
		}   

		// nothing matched above: fall back to the two PGs of the map
		if(!isactiveSegmentIdPopulated && (pgMap.size()==2))
		{
			// The fallback uses only the position test, without the reverse-direction test, the
			// OMSP legs or the reliable PTP fallback.
			for (Map.Entry<Long, OtnPSEData> entry : pgMap.entrySet()) {
				OtnPSEData pg = entry.getValue();
				NetworkConnection startingRouteDetail = routeResp.getConnDetails().get(StartingConnId);
				if (position.equalsIgnoreCase(pg.getPosition())) {

					Long reliablePortId = getPtpIdFromCtpId(tpDataMap,pg.getOtnReliableTpId());
					if(reliablePortId > 0 && startingRouteDetail != null && startingRouteDetail.getConnectionType() ==
							5 && StartingConnId.equals(pg.getOtnNcId())) {	 

						if(ZEND.equalsIgnoreCase(position)) {
							setAendActiveUnitForBroadcast(pg.getActiveUnit());
						}

						if(AEND.equalsIgnoreCase(position) && 
								!(getAendActiveUnitForBroadcast().equalsIgnoreCase("")))
							pg.setActiveUnit(getAendActiveUnitForBroadcast());

					}

					Long activePortId = getPtpIdFromCtpId(tpDataMap,getPortIdFromPG(pg, tpDataMap, networkElements, ACTIVE));
					activeLegsInPg.append(Long.toString(reliablePortId) + ":").append(Long.toString(activePortId)).append(",");

					isactiveSegmentIdPopulated = true;
				}
			}		
		}

		// The trailing comma is dropped, and the legs are turned into segment ids by the
		// list-based getActiveSegmentIds.
		String logstr=activeLegsInPg.toString().replaceAll(",$","");
		logger.debug("\n The active legs in the PG are : {}",logstr);
		return getActiveSegmentIds(links,routeResp.getRouteComponentMap(),
				activeLegsInPg.toString().replaceAll(",$",""),isOpsbB2BConfig,isOMSPNestedTrailOnly);
	}

	/**
	 * Swaps NE id, NE name, port id and port name between the A and Z ends of the given object
	 * itself and returns it; orientation, direction and state stay as they are.
	 */
	private LinkObject swapSrcAndSinkPortsOfLink(LinkObject link) {
		LinkObject tempLink = new LinkObject();
		LinkObject thisLink = link;
		tempLink.setzNEId(thisLink.getzNEId());
		tempLink.setzNEName(thisLink.getzNEName());
		tempLink.setzPortId(thisLink.getzPortId());
		tempLink.setzPortName(thisLink.getzPortName());

		thisLink.setzNEId(thisLink.getaNEId());
		thisLink.setzNEName(thisLink.getaNEName());
		thisLink.setzPortId(thisLink.getaPortId());
		thisLink.setzPortName(thisLink.getaPortName());

		thisLink.setaNEId(tempLink.getzNEId());
		thisLink.setaNEName(tempLink.getzNEName());
		thisLink.setaPortId(tempLink.getzPortId());
		thisLink.setaPortName(tempLink.getzPortName());
		return thisLink;
	}

	private StringBuilder getActiveLegsInPgInternalLinkForOmspProtected(List<LinkObject> links,
			StringBuilder activeLegsInPg, String position, String pgWorkingPort, String pgProtectionPort,
			Long activePortId, Long reliablePortId,Long pgNcId, boolean isOMSPTrailOnly,boolean isOMSPNestedTrailOnly) 
	{
		// Looks only at SNC links. A link that touches the working or protection port but not the
		// reliable port is flagged as internal OMSP and, in trail modes, gets the PG connection id
		// as trail id. A link touching the reliable port in trail modes gets it too, but in nested
		// mode only when its trail id is null, empty or -1.
		for(int p=0; p<links.size(); p++) 
		{
			LinkObject rc = links.get(p);
			String sourcePtpId = rc.getaPortId();
			String sinkPtpId = rc.getzPortId();
			String direction = rc.getDirection();
			String orientation = rc.getOrientation();

			if (rc.getSncId() > 0) {

				if (!reliablePortId.toString().equals(sourcePtpId) && !reliablePortId.toString().equals(sinkPtpId)) {
					if (sourcePtpId.equals(pgWorkingPort) || sinkPtpId.equals(pgWorkingPort)
							|| sourcePtpId.equals(pgProtectionPort) || sinkPtpId.equals(pgProtectionPort)) {
						rc.setIsInternalLinkForOMSP(true);
						if(isOMSPTrailOnly || isOMSPNestedTrailOnly)
							rc.setOmspTrailId(pgNcId.toString());
					}
				}else{
					if((isOMSPTrailOnly || isOMSPNestedTrailOnly) &&
							(reliablePortId.toString().equals(sourcePtpId) || reliablePortId.toString().equals(sinkPtpId))){
						if(isOMSPTrailOnly || (rc.getOmspTrailId() == null ||
								"".equals(rc.getOmspTrailId()) ||
								"-1".equals(rc.getOmspTrailId()) ||
								rc.getOmspTrailId().length()<= 0)){
							rc.setOmspTrailId(pgNcId.toString());
						}
					}
				}

				// Legs through the active port but not the reliable port are appended as
				// "sink:source". This holds for unidirectional ZA links on the A end,
				// unidirectional AZ links on the Z end, and all bidirectional links. A
				// bidirectional SNC 305→410 with active 305 and reliable 301 appends "410:305,".
				if (direction.equalsIgnoreCase(Wdm_ConnectionDirection.CD_UNI.toString()) 
						&& orientation.equalsIgnoreCase(Wdm_LinkConnectionOrientation.LCOT_ZA.toString())
						&& position.equalsIgnoreCase(AEND)) {

					if (!reliablePortId.toString().equals(sourcePtpId) && !reliablePortId.toString().equals(sinkPtpId)) {
						if (activePortId.toString().equals(sourcePtpId) || activePortId.toString().equals(sinkPtpId)) {
							activeLegsInPg.append(sinkPtpId + ":").append(sourcePtpId).append(",");
						}
					}
				}
				if (direction.equalsIgnoreCase(Wdm_ConnectionDirection.CD_UNI.toString()) 
						&& orientation.equalsIgnoreCase(Wdm_LinkConnectionOrientation.LCOT_AZ.toString())
						&& position.equalsIgnoreCase(ZEND)) {

					if (!reliablePortId.toString().equals(sourcePtpId) && !reliablePortId.toString().equals(sinkPtpId)) {
						if (activePortId.toString().equals(sourcePtpId) || activePortId.toString().equals(sinkPtpId)) {
							activeLegsInPg.append(sinkPtpId + ":").append(sourcePtpId).append(",");
						}
					}
				}

				if (direction.equalsIgnoreCase(Wdm_ConnectionDirection.CD_BID.toString())) {

					if (!reliablePortId.toString().equals(sourcePtpId) && !reliablePortId.toString().equals(sinkPtpId)) {
						if (activePortId.toString().equals(sourcePtpId) || activePortId.toString().equals(sinkPtpId)) {
							activeLegsInPg.append(sinkPtpId + ":").append(sourcePtpId).append(",");
						}
					}
				}

			}

		}
		return activeLegsInPg;
	}

	/**
	 * Turns legs into segment ids. Unless the configuration is OPSB back-to-back, route components
	 * whose PTP pair matches a leg in either order contribute their segment id with their route
	 * protection type. Source 301, sink 305, segment 12 and leg 305:301 give key 12.
	 */
	private Map<String, Integer> getActiveSegmentIds(List<LinkObject> links,Map<Long, RouteComponent> routeComponentMap,
			String activeLegsInPg, boolean isOpsbB2BConfig, boolean isOMSPNestedTrailOnly)
	{
		logger.debug("ConnectionRouteInventoryHelper :: getActiveSegmentIds() ");

		Map<String, Integer> activeSegmentIds = new HashMap<String, Integer>();

		if(!isOpsbB2BConfig)
		{
			for (Map.Entry<Long, RouteComponent> entry : routeComponentMap.entrySet()) 
			{
				RouteComponent rc=entry.getValue();
				String sourcePtpId = Long.toString(rc.getSrcPtpId());
				String sinkPtpId = Long.toString(rc.getSinkPtpId());
				String key = sourcePtpId+":"+sinkPtpId;
				String keyRev = sinkPtpId+":"+sourcePtpId;
				String[] activeEdges = activeLegsInPg.split(",");
				for (int i=0;i<activeEdges.length;i++)
				{
					String edge = activeEdges[i];

					if(edge.equalsIgnoreCase(key) || edge.equalsIgnoreCase(keyRev))
					{
						logger.debug("segment id = {} is added to active segment id list",rc.getSegmentid());
						activeSegmentIds.put(rc.getSegmentid().toString(),rc.routeProtectionType);
					}
				}
			}	

		}
		// nothing found from the route components: match the links instead
		if(activeSegmentIds.isEmpty())
		{
			// The link fallback, which is also the only path for OPSB back-to-back, matches link
			// port ids the same way. A link with an OMSP trail id contributes its segment id
			// followed by the trail id, so 12 and 77 give 1277, matching the prefix test in
			// isRidesOnActivePath.
			for(int p=0; p<links.size(); p++) 
			{   
				LinkObject rc = links.get(p);
				String sourcePtpId = rc.getaPortId();
				String sinkPtpId = rc.getzPortId();
				String key = sourcePtpId+":"+sinkPtpId;
				String keyRev = sinkPtpId+":"+sourcePtpId;
				String[] activeEdges = activeLegsInPg.split(",");
				// links of an OMSP trail get the trail id appended to the segment id
				String segId = rc.getSegmentId();
				if(rc.getOmspTrailId() != null && !rc.getOmspTrailId().isEmpty())
					segId = segId+rc.getOmspTrailId();
				
				for (int i=0;i<activeEdges.length;i++)
				{
					String edge = activeEdges[i];

					if(edge.equalsIgnoreCase(key) || edge.equalsIgnoreCase(keyRev))
					{
						logger.debug("segment id = {} is added to active segment id list",rc.getSegmentId());
						activeSegmentIds.put(segId, rc.routeProtectionType);
					}

				}

			}	
		}
	logger.debug("\n Active segment ids are : {}",activeLegsInPg);
	
	return activeSegmentIds;

}

/**
 * Sets the chosen end's flag to true and the link state to active; it never clears flags, so
 * repeated passes only add active ends.
 */
private void setActiveState(LinkObject link, String whichPort)
{
	logger.debug("\n##########################\n\n");
	logger.debug("ConnectionRouteInventoryHelper :: setActiveState() ");
	if(SINK.equalsIgnoreCase(whichPort)) 
	{
		link.setSinkActive("true");
		logger.debug("\n sink port {} active state set to active",link.getzPortId());
	}
	else
	{
		link.setSrcActive("true");
		logger.debug("\n source port {} active state set to active",link.getaPortId());
	}
	link.setLinkActiveState("active");
	logger.debug("\n LinkObject with id = {} active state set to active",link.getId());			

	logger.debug("\n\n");
}

    /**
     * Returns the segment id of the last link whose port pair equals the single leg in either
     * order, or an empty string when none does; callers treat empty as not found.
     */
    @SuppressWarnings({ "unused", "null", "static-access" })
    private String getSegmentId(List<LinkObject> links, Map<Long, RouteComponent> routeComponentMap, String activeLegsInPg) {

        logger.debug("ConnectionRouteInventoryHelper :: getActiveSegmentIds() ");

        String segmentId = "";

        for (int p = 0; p < links.size(); p++) {
            LinkObject rc = links.get(p);

            // get source and sink
            String sourcePtpId = rc.getaPortId();
            String sinkPtpId = rc.getzPortId();
            String key = sourcePtpId + ":" + sinkPtpId;
            String keyRev = sinkPtpId + ":" + sourcePtpId;
            if (activeLegsInPg.equalsIgnoreCase(key) || activeLegsInPg.equalsIgnoreCase(keyRev)) {
                logger.debug("segment id = {} is added to active segment id list", rc.getSegmentId());
                segmentId = rc.getSegmentId();
            }
        }

        return segmentId;

    }

    /**
     * Counts connections whose effective rate is OTSIG, ignoring case.
     */
    @SuppressWarnings({ "unused", "static-access" })
    private int getNoOfOTSIGTrails(Map<Long, NetworkConnection> conns) {
        @SuppressWarnings("unused")
        NetworkConnection ntwData = null;
        int count = 0;
        String effRate = "OTSIG";
        for (Map.Entry<Long, NetworkConnection> conn : conns.entrySet()) {

            ntwData = conn.getValue();

            if (ntwData.getEffectiveRate().equalsIgnoreCase(effRate)) {
                count++;

            }
        }
        return count;
    }

    /**
     * Counts connections with display protection type 4 and connection rate 234.
     */
    @SuppressWarnings({ "unused", "static-access" })
    private int getNoOfOTU4Trails(Map<Long, NetworkConnection> conns) {
        NetworkConnection ntwData = null;
        int count = 0;
        for (Map.Entry<Long, NetworkConnection> conn : conns.entrySet()) {
            ntwData = conn.getValue();
            if ((ntwData.getDisplayProtectionType() == 4)
                    && (ntwData.getConnRate() == 234)) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when the starting connection's A1 and Z1 TPs are on the same NE and either is on a card
     * named MON-OCM; convertKeysToLinks then skips sink-side starting points for OTS layer
     * connections.
     */
    @SuppressWarnings("unused")
    public boolean isOTSSameNEWithMON_OCM(RouteBrowserResponse connRouteResponse) {
        boolean isOTSSameNEWithMON_OCM = false;
        Long startingConnId = connRouteResponse.getStartingConnectionIds().get(0);
        if (startingConnId > 0) {
            NetworkConnection netConn = connRouteResponse.getConnDetails().get(
                startingConnId);
            if (netConn != null) {
                TPData a1Data = netConn.getA1TPData();
                TPData z1Data = netConn.getZ1TPData();
                if (a1Data != null && z1Data != null) {
                    if (a1Data.neId == z1Data.neId) {
                        if (a1Data.cardName.equalsIgnoreCase("MON-OCM")
                                || z1Data.cardName.equalsIgnoreCase("MON-OCM")) {
                            isOTSSameNEWithMON_OCM = true;
                        }
                    }
                }
            }
        }
        return isOTSSameNEWithMON_OCM;
    }

    /**
     * Scans the TP map for TPs on the PG's NPR NE and returns the first matching id. WORKING
     * matches the working native name and PROTECTION the protection native name. ACTIVE matches
     * the working name when the active unit is working or MainRoute, else the protection name.
     * Returns -1 when nothing matches or the map is null; map iteration order decides among
     * several matches.
     */
    private Long getPortIdFromPG(OtnPSEData pg, Map<Long, TPData> tpDataMap,
        Map<Long, BasicNetworkElement> networkElements, String whichPort) {
        TPData tpData;
        Long portId = -1L;
        if (tpDataMap != null) {
            for (Map.Entry<Long, TPData> entry : tpDataMap.entrySet()) {
                tpData = entry.getValue();
                if (!Long.toString(pg.getNprComponentNeId()).equalsIgnoreCase(
                    getNprNeId(tpData.getNeId(), networkElements))) {
                    continue;
                }
                if (tpData.getTpName().equals(pg.getWorkingTpNativeName()) &&
                    WORKING.equalsIgnoreCase(whichPort)) {

                    portId = tpData.getTpId();

                }
                if (tpData.getTpName().equals(pg.getProtectionTpNativeName()) &&
                    PROTECTION.equalsIgnoreCase(whichPort)) {

                    portId = tpData.getTpId();

                }
                if (ACTIVE.equalsIgnoreCase(whichPort)
                        && (((WORKING.equalsIgnoreCase(pg.getActiveUnit()) || MAIN_ROUTE
                                .equalsIgnoreCase(pg.getActiveUnit())) && tpData.getTpName()
                            .equals(pg.getWorkingTpNativeName()))
                        || (!WORKING.equalsIgnoreCase(pg.getActiveUnit())
                                && !MAIN_ROUTE.equalsIgnoreCase(pg
                                    .getActiveUnit()) && tpData
                                .getTpName().equals(pg.getProtectionTpNativeName())))) {
                    // active path
                    portId = tpData.getTpId();
                }
                if (!portId.equals(-1L)) {
                    return portId;
                }
            }
        } else {
            return portId;
        }
        return portId; // if we reach here, it means portid was not found,
                       // return -1
    }

    /**
     * NPR ME id of the NE as text, or an empty string for an unknown NE, which no numeric NPR id
     * equals.
     */
    private String getNprNeId(long neId, Map<Long, BasicNetworkElement> networkElements) {
        String nprNeId = "";
        BasicNetworkElement ne = networkElements.get(neId);
        if (ne != null) {
            nprNeId = Long.toString(ne.getNprMEId());
        }
        return nprNeId;
    }

    /**
     * PTP id of the TP; the TP's own id when it has no positive PTP id and is itself a port; -1
     * when the TP is not in the map.
     */
    private Long getPtpIdFromCtpId(Map<Long, TPData> tpDataMap, Long ctpId) {
        TPData tp;
        long ptpId = -1L;
        tp = tpDataMap.get(ctpId);
        if (tp != null) {
            ptpId = tp.getPtpId();
            if (ptpId <= 0 && tp.getTpId() > 0) {
                ptpId = tp.getTpId();
            }
        }
        return ptpId;
    }

    /**
     * Splits other links into AZ and ZA, and loop-back links stay AZ. A chain of contiguous links
     * moves to ZA as a whole when its first link has ncc direction 1 and its source TP equals the
     * sink TP of a ZA main link; the index then jumps past the chain. Example: O1 10→11, O2 11→12
     * and O3 20→21, with a ZA link ending at 10 and O1 of direction 1, give ZA [O1, O2] and leave
     * [O3].
     */
    List<Ptp2PtpRouteComponent> extractProbableZaLinks(List<Ptp2PtpRouteComponent> otherLinks,
            List<Ptp2PtpRouteComponent> mainZaLinks,
        List<Ptp2PtpRouteComponent> mainAzLinks) {
        List<Ptp2PtpRouteComponent> otherLinksAz = new ArrayList<Ptp2PtpRouteComponent>();
        List<Ptp2PtpRouteComponent> otherLinksZa = new ArrayList<Ptp2PtpRouteComponent>();
        boolean flagToDisableThisFunctionality = false;
        if (flagToDisableThisFunctionality) {
            return otherLinksAz;
        }
        // With nothing to compare against, no links move and otherLinks stays as it was.
        if (CollectionUtils.isEmpty(otherLinks) || CollectionUtils.isEmpty(mainZaLinks)) {
            return otherLinksZa;
        }
        for (int i = 0; i < otherLinks.size(); i++) {
            Ptp2PtpRouteComponent ptpLink = otherLinks.get(i);
            RouteComponent ptpLinkRC = ptpLink.getPtpLinkRouteComponent();
            if (ptpLinkRC.getSrcTpid() == null) {
                // Fish-out a problem
                boolean setBreakpoint = true;
                debug("ptpLinkR.srcTpid == null " + setBreakpoint + "," + ptpLinkRC);
            } else if (ptpLinkRC.getSrcTpid().equals(ptpLinkRC.getSinkTpid())) {
                otherLinksAz.add(ptpLink);
                continue;
            }
            // if there was a break in sequence, similar to a valley to
            // separate az from za
            List<Ptp2PtpRouteComponent> sequenceOfOtherLinks = getSequence(otherLinks, i);

            debug("other: " + ptpLink.toString());
            boolean isInZa = false;
            boolean alreadyPlacedInZa = false;
            for (int j = 0; j < mainZaLinks.size(); j++) {
                Ptp2PtpRouteComponent ptpLinkZa = mainZaLinks.get(j);
                RouteComponent ptpLinkZaRC = ptpLinkZa.getPtpLinkRouteComponent();
                debug("ZA: " + ptpLinkRC.toString());
                if (ptpLinkRC.getNccDirection() == 1 && ptpLinkRC.getSrcTpid().equals(ptpLinkZaRC.getSinkTpid())) {
                    Ptp2PtpRouteComponent lastInSequence = sequenceOfOtherLinks.get(sequenceOfOtherLinks.size() - 1);
                    RouteComponent lastInSequenceRC = lastInSequence.getPtpLinkRouteComponent();
                    Ptp2PtpRouteComponent nextZaLink = null;
                    RouteComponent nextZaLinkRC = null;

                    boolean middleOfZaSequence = false;
                    boolean betweenZaSequences = false;
                    boolean lastZaLink = (j == (mainZaLinks.size() - 1));
                    if (!lastZaLink) {
                        nextZaLink = mainZaLinks.get(j + 1);
                        nextZaLinkRC = nextZaLink.getPtpLinkRouteComponent();
                        middleOfZaSequence = lastInSequenceRC.getSinkTpid().equals(nextZaLinkRC.getSrcTpid());
                        betweenZaSequences = !middleOfZaSequence;
                    }

                    if ((lastZaLink || middleOfZaSequence || betweenZaSequences)) {
                        otherLinksZa.addAll(sequenceOfOtherLinks);
                        i += (sequenceOfOtherLinks.size() - 1);

                        isInZa = true;
                        alreadyPlacedInZa = true;
                        if (middleOfZaSequence) {
                            // When the chain's last sink feeds the next ZA link, that link's
                            // source fields are rewritten to the chain's sink.
                            nextZaLinkRC.setSrcTP(lastInSequenceRC.getSinkTP());
                            nextZaLinkRC.setSrcTpDisplayLabel(lastInSequenceRC.getSinkTpDisplayLabel());
                            nextZaLinkRC.setSrcTpid(lastInSequenceRC.getSinkTpid());
                            nextZaLinkRC.setSrcTpName(lastInSequenceRC.getSinkTpName());
                            nextZaLinkRC.setSrcTpRate(lastInSequenceRC.getSinkTpRate());
                        }
                        // we have processed all links in the current sequence
                        // not jumping j forward as there could be another za
                        // that
                        // a link in this sequence could be part of, we need to
                        // check
                    }

                }
            }
            if (isInZa && !alreadyPlacedInZa) {
                otherLinksZa.add(ptpLink);
                break;
            } else if (!isInZa) {
                otherLinksAz.add(ptpLink);
            }
        }
        // otherLinks is refilled in place with the AZ links, which is how the caller sees the
        // split.
        otherLinks.clear();
        otherLinks.addAll(otherLinksAz);
        return otherLinksZa;
    }

    /**
     * Collects links from start while each link's source TP equals the previous link's sink TP:
     * 10→11, 11→12, 20→21 from index 0 gives the first two.
     */
    List<Ptp2PtpRouteComponent> getSequence(List<Ptp2PtpRouteComponent> links, int start) {
        List<Ptp2PtpRouteComponent> sequence = new ArrayList<>();
        Long previousTpId = null;
        for (int i = start; i < links.size(); i++) {
            Ptp2PtpRouteComponent thisLink = links.get(i);
            RouteComponent thisLinkRC = thisLink.getPtpLinkRouteComponent();
            if (previousTpId != null && !thisLinkRC.getSrcTpid().equals(previousTpId)) {
                break;
                // sequence ends here as we see a break in tpid sequence
            }
            // we are still in same sequence
            sequence.add(thisLink);
            previousTpId = thisLinkRC.getSinkTpid();
        }
        return sequence;
    }

    /**
     * Uses the connection's A port or, when it is not in portMap, the route component's sink TP
     * for ZA or source TP for AZ. The A2 port is added when positive and known. Each point is the
     * port's physical id, and the A port id must not be null.
     */
    public List<Long> getStartingPointsAsPtp(ConnectionObject startingConn, RouteComponent routeComponet,
            Map<String, PortObject> portMap, Wdm_LinkConnectionOrientation orientation) {
        List<Long> startingPoints = new ArrayList<Long>();
        Long portId1 = startingConn.getaPortId();
        Long portId2 = startingConn.getA2PortId();
        PortObject port1 = portMap.get(portId1.toString());
        if (port1 == null) {
            if (orientation == Wdm_LinkConnectionOrientation.LCOT_ZA) {
                portId1 = routeComponet.sinkTpid;
            } else {
                portId1 = routeComponet.srcTpid;
            }
            port1 = portMap.get(portId1.toString());
        }
        Set<String> keys = portMap.keySet();
        debug("p1=" + portId1 + ",p2=" + portId2 + ",orientation=" + orientation.toString()
                + ", portMap.Keys:" + keys.toString());
        if (port1 != null) {
            startingPoints.add(getPhysicalPortId(port1));
        }
        if (portId2 != null && portId2 > 0) {
            PortObject port2 = portMap.get(portId2.toString());
            if (port2 != null) {
                startingPoints.add(getPhysicalPortId(port2));
            }
        }

        return startingPoints;
    }

    /**
     * Also used by CRIGraph to turn a port into its physical port id; a null port throws
     * NullPointerException.
     */
    public long getPhysicalPortId(PortObject port) {
        return port.getPhysicalPortId();
    }

    /**
     * Convert all ptpkeys to ptplink objects
     * 
     * @param allPathAsKeys
     * @param connRouteResponse
     * @param mainLinks
     * @param spareLinks
     * @param startingPoints
     */
    public void convertKeysToLinks(List<List<String>> allPathAsKeys, RouteBrowserResponse connRouteResponse,
            List<Ptp2PtpRouteComponent> mainLinks,
        List<Ptp2PtpRouteComponent> spareLinks, List<Long> startingPoints,
        Map<Long, Long> previouslyMatchedStartingPoints, String connLayerRate) {

        // Keys resolve to PTP links through the reply's map, and unknown keys are skipped. Every
        // resolved link goes to mainLinks, and also to spareLinks when its hierarchy contains
        // second and spareLinks is not null. Each link is oriented by
        // alignSrcWithSinkOfPreviousLink against a fake or real previous link.
        Map<String, Ptp2PtpRouteComponent> ptpLinkMap = connRouteResponse.getPtp2ptpRCMap();

        if (allPathAsKeys == null) {
            debug("convertKeysToLinks: No path keys provided.");
            return;
        }
        int segmentCount = 0;
        for (List<String> path : allPathAsKeys) {
            Ptp2PtpRouteComponent previousPtpLink = null;
            Ptp2PtpRouteComponent nextPtpLink = null;
            segmentCount++;
            int nextPtpCount = 0;
            for (String linkKey : path) {
                Ptp2PtpRouteComponent ptpLink = ptpLinkMap.get(linkKey);
                if (ptpLink == null) {
                    continue;
                    // we have not ptp details found for key
                }
                // nextPtpCount counts the resolved links of this path and also serves as the index
                // of the key looked up as the next link.
                nextPtpCount++;
                // check if next key is available and its ptp link is found
                if (path.size() > nextPtpCount) {
                    nextPtpLink = ptpLinkMap.get(path.get(nextPtpCount));
                }
                // For a path's first link, an unused starting point equal to its sink but not its
                // source becomes a fake previous link, so alignment flips the link to start there.
                // OMS, OS with orientation 0, and same-NE MON-OCM OTS connections skip such
                // points. Starting point 100 and link 200→100 give a fake previous with sink 100,
                // and the link becomes 100→200.
                if (previousPtpLink == null && startingPoints != null) {
                    // now compare both a1 and z1 ports of connection with this
                    // element,
                    // as we would like to understand which ptp exactly driver takes
                    RouteComponent ptpLinkRouteComponent = ptpLink
                        .getPtpLinkRouteComponent();
                    for (Long startingPoint : startingPoints) {
                        boolean snkIsAStartingPoint = ptpLinkRouteComponent.getSinkPtpId().equals(startingPoint);
                        boolean srcIsAStartingPoint = ptpLinkRouteComponent.getSrcPtpId().equals(startingPoint);
                        boolean alreadyAStartingPoint = previouslyMatchedStartingPoints.get(startingPoint) != null;
                        int orientation = ptpLinkRouteComponent.getOrientation();
                        // we need to start with the link that matches a1,a2 or
                        // z1, we
                        // may have more than that
                        if (snkIsAStartingPoint && !srcIsAStartingPoint && !alreadyAStartingPoint) {
                            if (connLayerRate.equalsIgnoreCase("OMS")
                                    || (connLayerRate.equalsIgnoreCase("OS") && orientation == 0)
                                    || (connLayerRate.equalsIgnoreCase("OTS") && (isOTSSameNEWithMON_OCM(connRouteResponse)))) {
                                continue;
                            }
                            previousPtpLink = createFakeStartingPtp(startingPoint);
                            previouslyMatchedStartingPoints.put(startingPoint, startingPoint);
                            break;
                        }
                    }
                }
                // Find previous driver
                Long prevSrcPtpId = 0L;
                // If a link in a later path still has no previous link, it may join the preceding
                // path. That happens when its sink is the source of a link there and its own
                // source differs from that source. It then gets a fake previous ending at its sink
                // and passes its source as prevSrcPtpId, which keeps alignment from flipping it.
                // The sink is recorded as used.
                if (previousPtpLink == null && segmentCount > 1) {
                    RouteComponent ptpLinkRouteComponent = ptpLink
                        .getPtpLinkRouteComponent();
                    for (int i = 0; i < (allPathAsKeys.get(segmentCount - 2)).size(); i++) {
                        Ptp2PtpRouteComponent ptpComponent = ptpLinkMap.get((allPathAsKeys.get(segmentCount - 2))
                            .get(i));
                        if (ptpComponent != null) {
                            RouteComponent prviousSegmentPtpLinkRouteComponent = ptpComponent
                                .getPtpLinkRouteComponent();
                            boolean snkIsAStartingPoint = ptpLinkRouteComponent.getSinkPtpId().equals(
                                prviousSegmentPtpLinkRouteComponent.getSrcPtpId());
                            boolean srcIsAStartingPoint = ptpLinkRouteComponent.getSrcPtpId().equals(
                                prviousSegmentPtpLinkRouteComponent.getSrcPtpId());
                            boolean alreadyAStartingPoint = previouslyMatchedStartingPoints
                                .get(prviousSegmentPtpLinkRouteComponent.getSrcPtpId()) != null;
                            // we need to start with the link that matches a1,a2
                            // or
                            // z1, we
                            // may have more than that
                            if (snkIsAStartingPoint && !srcIsAStartingPoint && !alreadyAStartingPoint) {
                                previousPtpLink = createFakeStartingPtp(
                                    ptpLinkRouteComponent.getSinkPtpId());
                                prevSrcPtpId = ptpLinkRouteComponent.getSrcPtpId();
                                previouslyMatchedStartingPoints.put(ptpLinkRouteComponent
                                    .getSinkPtpId(), ptpLinkRouteComponent.getSinkPtpId());
                                break;
                            }
                        }
                    }
                }
                ptpLink = this.alignSrcWithSinkOfPreviousLink(previousPtpLink, ptpLink, nextPtpLink, prevSrcPtpId);
                // Other-link conversion passes no spare list, so those links go only to mainLinks.
                if (ptpLink.getPtpLinkRouteComponent().getProtectionHierarchy().contains("second") && spareLinks != null) {
                    spareLinks.add(ptpLink);
                }
                mainLinks.add(ptpLink);
                previousPtpLink = ptpLink;
            }
        }
    }

    /**
     * The fake link carries only a sink PTP id; alignment reads nothing else from it.
     */
    public Ptp2PtpRouteComponent createFakeStartingPtp(Long startingPoint) {
        RouteComponent fakeRouteComponent = new RouteComponent();
        fakeRouteComponent.setSinkPtpId(startingPoint);
        Ptp2PtpRouteComponent previousPtpLink = new Ptp2PtpRouteComponent();
        previousPtpLink.setPtpLinkRouteComponent(fakeRouteComponent);
        return previousPtpLink;
    }

    /**
     * 
     * @param previousPtpLink
     *            previous azPtpId link in z-a direction
     * @param ptpLink
     *            current link ptp link in z-a direction
     * @param nextPtpLink
     *            next azPtpId link in z-a direction
     * @param prevSrcPtpId
     *            source ptp id matched in the previous segment, 0 if none
     * @return This function returns ptpLink after verifying by previous and
     *             next ptp link
     */

    Ptp2PtpRouteComponent alignSrcWithSinkOfPreviousLink(Ptp2PtpRouteComponent previousPtpLink,
            Ptp2PtpRouteComponent ptpLink, Ptp2PtpRouteComponent nextPtpLink, Long prevSrcPtpId) {

        // With no previous link, the link is flipped when its sink does not feed the next link's
        // source but its source equals the next link's sink. With a previous link, it is flipped
        // when it shares the previous sink and its source differs from prevSrcPtpId. Example:
        // 20→10 followed by 30→20 flips to 10→20; the next call sees previous sink 20 equal to its
        // own sink and flips 30→20 to 20→30.
        RouteComponent thisRc = ptpLink.getPtpLinkRouteComponent();
        if (previousPtpLink == null && nextPtpLink != null) {
            // we cant verify src with previous
            RouteComponent nextRc = nextPtpLink.getPtpLinkRouteComponent();
            if (!thisRc.getSinkPtpId().equals(nextRc.getSrcPtpId())
                    && thisRc.getSrcPtpId().equals(nextRc.getSinkPtpId())) {
                swapSrcWithSink(ptpLink);
            }
        }
        if (previousPtpLink != null) {
            RouteComponent prevRc = previousPtpLink.getPtpLinkRouteComponent();
            // sink of current link should not be the sink of previous link
            if (prevRc.getSinkPtpId().equals(thisRc.getSinkPtpId())
                    && (prevSrcPtpId.equals(0) || !prevSrcPtpId.equals(thisRc.getSrcPtpId()))) {
                swapSrcWithSink(ptpLink);
            }
        }
        return ptpLink;
    }

    /**
     * swap the SRC side of the passed in link with its SINK side.
     * sometimes each RouteComponent will contain SRC followed by SINK
     * and other times, SINK follows SRC.
     *
     * @param ptpLink the link whose route component is swapped in place
     * @return the same link
     */
    public Ptp2PtpRouteComponent swapSrcWithSink(Ptp2PtpRouteComponent ptpLink)
    {
        // Swaps only NE ids, node ids, PTP ids and TP ids of the route component in place; names,
        // labels and rates stay on their original side. A debug line notes when a side's TP and
        // PTP ids differ.
        RouteComponent tempRc = new RouteComponent();
        RouteComponent thisRc = ptpLink.getPtpLinkRouteComponent();

        // capture for use later
        tempRc.sinkNeid = thisRc.sinkNeid;
        tempRc.sinkNodeId = thisRc.sinkNodeId;
        tempRc.sinkPtpId = thisRc.sinkPtpId;
        tempRc.sinkTpid = thisRc.sinkTpid;

        thisRc.sinkNeid = thisRc.srcNeid;
        thisRc.sinkNodeId = thisRc.srcNodeId;
        thisRc.sinkPtpId = thisRc.srcPtpId;
        thisRc.sinkTpid = thisRc.srcTpid;

        thisRc.srcNeid = tempRc.sinkNeid;
        thisRc.srcNodeId = tempRc.sinkNodeId;
        thisRc.srcPtpId = tempRc.sinkPtpId;
        thisRc.srcTpid = tempRc.sinkTpid;

        if (thisRc.srcTpid != thisRc.srcPtpId) {
            debug(" E2ERD:alignSrcWithSinkOfPreviousLink:SRC:tpId/ptpId different: "+thisRc.srcTpid+"/"+thisRc.srcPtpId);
        }
        if (thisRc.sinkTpid != thisRc.sinkPtpId) {
            debug(" E2ERD:alignSrcWithSinkOfPreviousLink:SNK:tpId/ptpId different: "+thisRc.sinkTpid+"/"+thisRc.sinkPtpId);
        }
        return ptpLink;
    }

    /**
     * Raw copy of the map's values in iteration order.
     */
    public ArrayList toArrayList(Map map)
    {
        return new ArrayList(map.values());
    }

    void printLinks(List<LinkObject> links)
    {
        // The short form prints the first link's A port followed by each link's Z port, such as
        // a=>b=>c, without checking that the links join.
        StringBuilder sb = new StringBuilder();
        boolean firstLink = true;
        for (LinkObject link : links) {
            if (firstLink) {
                sb.append("sortedLinks: ");
                sb.append(link.aPortId);
                firstLink = false;
            }
            sb.append("=>").append(link.getzPortId());
        }
        debug(sb.toString());
        // more detailed print, but just all links on one line.
        if (logger.isDebugEnabled()) {
            sb = new StringBuilder();
            sb.append("\n\nLinks are : \n");
            for (LinkObject link : links) {
                sb.append(link.toString());
            }
            debug(sb.toString());
        }

    }

    /**
     * Returns "neId/tpName"; the TP must be in the reply's TP map.
     */
    String getTpNameAsId(RouteBrowserResponse connRouteData, Long srcTpId) {
        return connRouteData.getTpDataMap().get(srcTpId).neId + "/" + connRouteData.getTpDataMap().get(srcTpId).tpName;
    } // getTpNameAsId

    void processRouteComponentUsingCardLayout(Ptp2PtpRouteComponent ptpLink,
        RouteBrowserResponse connRouteData,
        Map<String, CircuitPackObject> packMap, List<Object> elements, Map<String, PortObject> portMap,
        Map<String, CircuitPackObject> portToPackMap, Map<String, LinkObject> linkMap, List<LinkObject> links,
        Wdm_ChannelProtectionType protType, Wdm_LinkConnectionOrientation orientation,
        ConnectionObject startingConn, boolean isAnyServerProtectedOtherThenOlp, boolean isAnyServerOPSBProtected,boolean isAnyServerorConnectionMixedPlane,List<Long> unprotectedServerList)
    {
        RouteComponent ptpLinkRC = ptpLink.getPtpLinkRouteComponent();

        // TP ids are preferred over PTP ids for the link key and the lookups, and both TPs must be
        // in the TP map.
        Long srcTpId = (ptpLinkRC.getSrcTpid() != null) ? ptpLinkRC.getSrcTpid() : ptpLinkRC.getSrcPtpId();
        Long sinkTpId = (ptpLinkRC.getSinkTpid() != null) ? ptpLinkRC.getSinkTpid() : ptpLinkRC.getSinkPtpId();

        // Grab the TpName for each TpId
        String srcTpName = getTpNameAsId(connRouteData,srcTpId);
        String sinkTpName = getTpNameAsId(connRouteData,sinkTpId);

        TPData srcTp = connRouteData.getTpDataMap().get(srcTpId);
        TPData snkTp = connRouteData.getTpDataMap().get(sinkTpId);
        String srcPackId = CircuitPackObjectHelper.getCircuitPackId(srcTp);
        String sinkPackId = CircuitPackObjectHelper.getCircuitPackId(snkTp);

        StringBuilder sb = new StringBuilder();
        sb.append("Managing link between ").append(srcTpName).append(" <-------> ").append(sinkTpName);

        sb.append("Src Pack: ").append(srcPackId).append(", sink Pack: ").append(sinkPackId);

        sb.append("\n  , server=").append(ptpLinkRC.getServerId()).append("//").append(ptpLinkRC.getServerName());

        List<Long> commonAsonNcs=connRouteData.getCommonAsonNcs();

        // dig out the appropriate child connection, if any, for this link.
        NetworkConnection conn = getConnectionOnLink(ptpLink, connRouteData, sb);

        debug(sb.toString());

        // The key is "srcTp:sinkTp". An existing link with that key is reused, so its orientation
        // and protection come from the first pass that met it. A bidirectional component (ncc
        // direction 2) also registers the reversed key, so a later pass over sink→source reuses
        // the same object. AZ 10→20 registers 10:20 and 20:10, and a ZA 20→10 then creates
        // nothing.
        String linkKey = srcTpId+":"+sinkTpId;
        String linkKeyReversed = sinkTpId+":"+srcTpId;

        LinkObject linkElement = linkMap.get(linkKey);
        LinkObject linkElementReversed = linkMap.get(linkKeyReversed);

        if (linkElement == null) {
            linkElement = makeLink(ptpLinkRC, conn, protType, orientation,portMap,startingConn,isAnyServerProtectedOtherThenOlp,isAnyServerOPSBProtected,commonAsonNcs,isAnyServerorConnectionMixedPlane,unprotectedServerList);

            linkMap.put(linkKey, linkElement);
            links.add(linkElement);


        }
        // a bidirectional link is also registered under its reversed key
        if ((ptpLinkRC.nccDirection == 2) && (linkElementReversed == null)) {
            linkMap.put(linkKeyReversed, linkElement);
        }
    }

    /**
     * A null connection is not physical; otherwise the connection rate decides.
     */
    public boolean isPhysicalConnection(NetworkConnection conn) {
        if (conn == null) {
            return false;
        }
        return Wdm_LayerRate.isPhysicalConnectionRate(conn.getConnRate());
    } // isPhysicalConnection

    NetworkConnection getConnectionOnLink(Ptp2PtpRouteComponent ptpLink, RouteBrowserResponse connRouteData, StringBuilder sb)
    {
        if (sb == null) {sb = new StringBuilder();} // create buffer if not passed in

        // Uses the first child route component only, so the child list must not be empty.
        List<Long> childrenRcIds = ptpLink.getChildRouteComponentIds();
        sb.append("\n numChildren=").append(childrenRcIds.size()).append(": ").append(childrenRcIds);

        RouteComponent childRC = connRouteData.getRouteComponentMap().get(childrenRcIds.get(0));
        NetworkConnection conn = null;
        if (childRC != null) {
            if (childRC.getServerId() != null) {
                sb.append("\n  , child.server=").append(childRC.getServerId()).append("//").append(childRC.getServerName());
                conn = connRouteData.getConnDetails().get(childRC.getServerId());
            }
            else {
                sb.append("\n  , NO childRC.serverId ");
            }
        }
        else {
            sb.append("\n  , NO childRC ");
        }

        // no connection found for the child: if the connection map holds exactly one
        // connection and it is physical, use that one.
        if (conn == null) {
            sb.append(" ** CONN IS NULL ** ");

            Set<Long> connKeys = connRouteData.getConnDetails().keySet();
            if (connKeys.size() == 1) {
                NetworkConnection phyConn = connRouteData.getConnDetails().get(connKeys.iterator().next());
                if (isPhysicalConnection(phyConn)) {
                    conn = phyConn;
                    sb.append(", PHYCONN, rateFromConn=").append(conn.getConnRate()).append("/")
                            .append(conn.getEffectiveRate());
                }
            }
        }
        else {
            sb.append(", rateFromConn=").append(conn.getConnRate()).append("/").append(conn.getEffectiveRate());
        }

        return conn;
    } // getConnectionOnLink

    /** does nothing */
    @Deprecated
    public void setPortLocation(String sinkTpName, Boolean linkOnSamePack, Object packElem)
    {
    }

    /**
     * Builds a bare link carrying only the two port names.
     */
    @Deprecated
    Object makeLinkUsingPorts(Object source, String sourcePort,
        Object target, String targetPort)
    {
        logger.debug("Creating Graph link between: {} <-------> {}",
            sourcePort, targetPort);

        LinkObject link = new LinkObject();
        link.setaPortName(sourcePort);
        link.setzPortName(targetPort);
        return link;
    }

    LinkObject makeLink(RouteComponent rc, NetworkConnection conn,
            Wdm_ChannelProtectionType protType,
            Wdm_LinkConnectionOrientation orientation,
            Map<String,PortObject> portMap, ConnectionObject startingConn, boolean isAnyServerProtectedOtherThenOlp, boolean isAnyServerOPSBProtected, List<Long> commonAsonNcs,boolean isAnyServerorConnectionMixedPlane,List<Long> unprotectedServerList)
    {
        // For a physical connection, the route component's TP ids are overwritten with its PTP ids
        // before the link is built, and the change stays on the component held in the reply.
        if (isPhysicalConnection(conn)) {
            rc.srcTpid = rc.srcPtpId;
            rc.sinkTpid = rc.sinkPtpId;
        }

        LinkObject link = linkObjectHelper.createLinkConnObject(rc, conn, protType, orientation,portMap);

        // Hierarchies, flags, connection id (when not negative), active state, segment hierarchy
        // and end-active flags are copied from the route component.
        link.setRouteProtectionType(rc.getRouteProtectionType());
        link.setProtectionHierarchy(rc.getProtectionHierarchy());
        link.setConnectionRateHierarchy(rc.getConnectionRateHierarchy());
        link.setConnectionHierarchy(rc.getConnectionHierarchy());
        link.setIsAsonGMRElink(rc.isAsonGMRElink());
        link.setIsFakeLinkForCR(rc.isFakeLinkForCR());
        link.setHairpinConfig(rc.isHairpinConfig());
        link.setFrequencyHierarchy(rc.getFrequencyHierarchy());
        if(rc.getConnectionId() >= 0){
            link.setLinkConnectionId(rc.getConnectionId());
        }
        link.setLinkActiveState(rc.getLinkActiveState());
        link.setSegmentIdHierarchy(rc.getSegmentIdHierarchy());
        link.setSrcActive(rc.isSourceActive() ? "true" : "false");
        link.setSinkActive(rc.isSinkActive() ?"true" : "false");

        String protectionTypeHierarchy = rc.getProtectionHierarchy();
        // A hierarchy containing second is shown as protected. It may instead show working when it
        // starts with /second, is longer than those 7 characters and has no further second. The
        // rate hierarchy must also be GbE or STM, and the starting connection must pass one of
        // three service checks with enough endpoints. /second/main drops to /main and shows
        // working.
        if (protectionTypeHierarchy.contains("second")) {
            link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_PROTECTED.toString());

            if (isWorkingLinkService(startingConn) && protectionTypeHierarchy.length() > 7 && startingConn.getEndpoints() >= 3 && protectionTypeHierarchy.startsWith("/second") && isGbeStmLinkService(rc.getConnectionRateHierarchy())) {
                String newProtectionTypeHierarchy = protectionTypeHierarchy.substring(7, protectionTypeHierarchy.length());
                if (!newProtectionTypeHierarchy.contains("second")) {
                    link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                }
            } else if (isAnyServerProtectedOtherThenOlp && isWorkingLinkESNCPService(startingConn.getDisplayProtectionType()) && protectionTypeHierarchy.length() >  7 && startingConn.getEndpoints() >= 2 && protectionTypeHierarchy.startsWith("/second") && isGbeStmLinkService(rc.getConnectionRateHierarchy())) {
                String newProtectionTypeHierarchy = protectionTypeHierarchy.substring(7, protectionTypeHierarchy.length());
                if (!newProtectionTypeHierarchy.contains("second")) {
                    link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                }
            } else if (isAnyServerOPSBProtected && isWorkingLinkOPSBService(startingConn.getDisplayProtectionType()) && protectionTypeHierarchy.length() >  7 && startingConn.getEndpoints() >= 2 && protectionTypeHierarchy.startsWith("/second") && isGbeStmLinkService(rc.getConnectionRateHierarchy())) {
                String newProtectionTypeHierarchy = protectionTypeHierarchy.substring(7, protectionTypeHierarchy.length());
                if (!newProtectionTypeHierarchy.contains("second")) {
                    link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                }
            }
            // For each common ASON connection found, as a substring, in the connection hierarchy:
            // in mixed-plane layouts a hierarchy with exactly one second shows working; otherwise
            // the link shows working when that ASON connection is in the unprotected list.
            if(!commonAsonNcs.isEmpty()) {
                for (Long asonNcs : commonAsonNcs) {
                    if(isAnyServerorConnectionMixedPlane && rc.getConnectionHierarchy().contains(asonNcs.toString())){
                        if(spareCountMatches(protectionTypeHierarchy)==1){
                            link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                        }
                    }else if(!isAnyServerorConnectionMixedPlane && rc.getConnectionHierarchy().contains(asonNcs.toString())){
                        if(unprotectedServerList.contains(asonNcs)){
                            link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                        }
                    }
                }
            }

        } else {
            link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
        }

        return link;
    }

    @Deprecated
    LinkObject makeLink(String parentElementLabel, String childElementLabel)
    {
        debug("Creating Graph link between: " + parentElementLabel + " <-------> " + childElementLabel);
        LinkObject link = new LinkObject();
        link.setaPortName(parentElementLabel);
        link.setzPortName(childElementLabel);
        return link;
    }

    /**
     * Counts occurrences of second. Splitting with limit -1 keeps trailing empties, so
     * /second/main/second gives 3 parts and a count of 2.
     */
    private static int spareCountMatches(String protectionTypeHierarchy) {
        if (protectionTypeHierarchy.isEmpty()) {
            return 0;
        }
        return protectionTypeHierarchy.split("second", -1).length - 1;
    }

    /**
     * Case-insensitive prefix test on the rate hierarchy; the /stm-1 prefix also accepts /stm-16,
     * and a null hierarchy gives false.
     */
    private boolean isGbeStmLinkService(String rates) {
        if (rates != null) {
            String ratesHierchy = rates.toLowerCase();
            if (ratesHierchy.startsWith("/1gbe") || ratesHierchy.startsWith("/10gbe") || ratesHierchy.startsWith("/100gbe") ||
                    ratesHierchy.startsWith("/400gbe") || ratesHierchy.startsWith("/stm-64") || ratesHierchy.startsWith("/stm-16") ||
                    ratesHierchy.startsWith("/stm-4") || ratesHierchy.startsWith("/stm-1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Protected, server-protected SNC-N or SNCP-N, or server-protected with a second A or Z port,
     * count as working services for the /second rule in makeLink.
     */
    private boolean isWorkingLinkService(ConnectionObject startingConn) {
        String displayProtectionType = startingConn.getDisplayProtectionType();
        if (displayProtectionType != null) {
            if (displayProtectionType.contains("DPT_PROTECTED") ||
                    checkFor3And4EndedServerProtected(startingConn, displayProtectionType) ||
                    displayProtectionType.startsWith("DPT_SERVER_PROTECTED_SNC_N") ||
                    displayProtectionType.startsWith("DPT_SERVER_PROTECTED_SNCP_N")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A server-protected connection with a non-empty A2 or Z2 port name has three or four ends.
     */
    private boolean checkFor3And4EndedServerProtected(ConnectionObject startingConn, String displayProtectionType) {
        if (displayProtectionType.contains("DPT_SERVER_PROTECTED")) {
            String a2PortName = startingConn.getA2PortName();
            String z2PortName = startingConn.getZ2PortName();
            if ((a2PortName != null && !a2PortName.isEmpty()) || (z2PortName != null && !z2PortName.isEmpty())) {
                return true;
            }
        }
        return false;
    }

    private boolean isWorkingLinkESNCPService(String displayProtectionType) {
        if (displayProtectionType != null && displayProtectionType.contains("DPT_E_SNCP")) {
            return true;
        }
            return false;
    }

    private boolean isWorkingLinkOPSBService(String displayProtectionType) {
        if (displayProtectionType != null && displayProtectionType.contains("DPT_OPSB")) {
            return true;
        }
        return false;
    }

    /**
     * The list is sorted in place, and the property values must be mutually comparable.
     */
    private void sort(List l, String attrName)
    {
        // sort the list by the given bean property using beanUtils
        BeanComparator beanComparator = new BeanComparator(attrName);
        Collections.sort(l, beanComparator);
    }

    /**
     * used for validating the references, ie: any ports referenced in the link,
     * should also be in the list of tracked ports; missing ones are logged.
     *
     * @param links
     * @param ports
     * @return always true
     */
    boolean validateReferences(List<LinkObject> links, List<PortObject> ports
        , List<CircuitPackObject> packs, List<NeObject> nes) {
        // Each missing reference is logged; the method returns true whatever it finds.
        for ( LinkObject link : links) {
                validateLinkReferences(link, ports, packs, nes);
        }
        return true;
    }

    /**
     * Null, empty and -1 are the invalid markers.
     */
    boolean isInValidPort(String portValue) {
        if(portValue == null || portValue.equalsIgnoreCase("-1") || portValue.equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }
    /**
     * checks that both the A and Z port of the link are among the given ports.
     *
     * @param link
     * @param ports
     * @return true if both ports were found
     */
    boolean validateLinkReferences(LinkObject link, List<PortObject> ports
        , List<CircuitPackObject> packs, List<NeObject> nes)
    {
        // A port matching both ends is validated twice; the result is true only when both ends are
        // found.
        boolean rtnVal = false;
        boolean foundAPort = false;
        boolean foundZPort = false;
        for (PortObject port : ports) {
            trace("valid(): Link A/Z port: " + link.getaPortId() + "/" + link.getzPortId() + " ==? " + port.getId());

            if (port.getId().equals(link.getaPortId())) {
                foundAPort = true;
                validatePortReferences(port, packs, nes);
            }
            if (port.getId().equals(link.getzPortId())) {
                foundZPort = true;
                validatePortReferences(port, packs, nes);
            }
        }

        if (foundAPort && foundZPort) {
            rtnVal = true;
        } else {
            if (!foundAPort) {
                warn("validate(): Link["+link.getId()+"]: Didn't find AportId: " + link.getaPortId());
            }
            if (!foundZPort) {
                warn("validate(): Link["+link.getId()+"]: Didn't find ZportId: " + link.getzPortId());
            }
        }

        return rtnVal;
    }

	/**
	 * A port is valid when some pack's id equals its pack id; each matching pack then has its NE
	 * checked.
	 */
	boolean validatePortReferences(PortObject port, List<CircuitPackObject> packs, List<NeObject> nes) {
		boolean rtnVal = false;
		// Validate the port's circuitPackId points to a pack known by the connection
		boolean foundPack = false;
		for (CircuitPackObject pack : packs) {
			if (pack.getId().equals(port.getCircuitPackId())) {
				foundPack = true;
				validatePackReferences(pack, nes);
			}
		}
		if (foundPack == true) {
			rtnVal = true;
		} else {
			warn("validate(): Port[" + port.getId() + "]: Didn't find packId: " + port.getCircuitPackId());
		}

		return rtnVal;
	}

	boolean validatePackReferences(CircuitPackObject pack, List<NeObject> nes) {
		boolean rtnVal = false;
        // Validate the pack's neId points to an NE known by the connection
		boolean foundNe = false;
		for (NeObject ne : nes) {
			if (ne.getId().equals(pack.getNeId())) {
				foundNe = true;
			}
		}

		if (foundNe == true) {
			rtnVal = true;
		} else {
			warn("validate(): Pack[" + pack.getId() + "]: Didn't find neId: " + pack.getNeId());
		}

		return rtnVal;
	}


	/**
	 * Discards its message.
	 */
	void trace(String s) {
	}

	/**
	 * Logged at error level.
	 */
	void warn(String s) {
		logger.error("{}", s);
	}

	void debug(String s) {
		logger.debug("{}", s);
	}

	// =============================================================================
	// ============================== UNORDERED ====================================
	// =============================================================================

	List<CircuitPackObject> orderPacks(List<LinkObject> links, Map<String, PortObject> ports,
			Map<String, CircuitPackObject> packs) {
		// Each link adds the pack of its A port and then of its Z port, skipping packs already
		// present according to equals. Every link port must be in the map, or a
		// NullPointerException is thrown.
		List<CircuitPackObject> orderedPacks = new ArrayList<CircuitPackObject>();

		// Collect the packs of all the ports on the links.
		// We may run into dupes, so check with List contains.

		String previousPort = "";

		for (LinkObject link : links) {
			List<String> linkPorts = new ArrayList<String>();
			linkPorts.add(link.getaPortId());
			linkPorts.add(link.getzPortId());

			// Collect the packs
			for (String portId : linkPorts) {
				PortObject port = ports.get(portId);
				CircuitPackObject pack = packs.get(port.getCircuitPackId());
				if (orderedPacks.contains(pack) == false) {
					orderedPacks.add(pack);
				}
			}
		}

		return orderedPacks;
	}

	// =============================================================================
	// ============================ END UNORDERED ==================================
	// =============================================================================

	// =============================================================================
	// ============================= ORDERED =======================================
	// =============================================================================

	private void orderLinks(List<LinkObject> links, ConnectionObject startingConn) {
	}

	private List<LinkObject> orderLinks(List<LinkObject> links, List<PortObject> ports, List<CircuitPackObject> packs,
			List<NeObject> nes, ConnectionObject startingConn) {
		// Unidirectional ZA links are set apart, and all other links become edges of a graph over
		// every port. Paths are searched from the first starting point to the first finishing
		// point, both of which must exist. The best path is turned into links, and the links not
		// on it are appended.
		List<LinkObject> azLinks = new ArrayList<LinkObject>();
		List<LinkObject> zaLinks = new ArrayList<LinkObject>();

		for (LinkObject link : links) {
			String orientation = link.getOrientation();
			if (Wdm_ConnectionDirection.CD_UNI.toString().equals(link.getDirection())) {
				if (Wdm_LinkConnectionOrientation.LCOT_ZA.toString().equals(orientation)) {
					zaLinks.add(link);
				} else {
					azLinks.add(link);
				}
			} else {
				azLinks.add(link);
			}
		}

		// Build a graph of the ports connected by the a-to-z links
		CRIGraph azGraph = new CRIGraph();
		for (Object o : ports) {
			PortObject port = (PortObject) o;
			azGraph.addVertex(port.getId(), port);
		}
		for (LinkObject link : azLinks) {
			azGraph.addEdge(link.aPortId, link.zPortId, link);
		}

		// Prep finding paths
		List<String> sPoints = azGraph.getStartingPoints(startingConn);
		List<String> fPoints = azGraph.getFinishingPoints(startingConn);

		// Our connectivity matrix for all possible paths
		List<List<String>> paths = azGraph.getOrderedConnectivity(sPoints.get(0), fPoints.get(0));

		// E2E
		debug(paths.toString());
		List<String> e2ePath = getBestMatchPath(paths, sPoints.get(0), fPoints.get(0));
		// Convert to links
		List<LinkObject> sequence = azGraph.getLinksForPath(e2ePath);

		List<LinkObject> sortedLinks = appendMissingLinks(sequence, links);
		links = sortedLinks;

		return links;
	}

	/**
	 * Returns the last path whose ends equal start and end, or the first path when none does; a
	 * null or empty list gives an empty path.
	 */
	private List<String> getBestMatchPath(List<List<String>> paths, String start, String end) {
		if (paths == null || paths.size() == 0) {
			return new ArrayList<String>();
		}
		boolean match = false;
		List<String> bestMatch = paths.get(0);
		List<List<String>> allMatches = new ArrayList<List<String>>();

		for (List<String> path : paths) {
			String pathStart = path.get(0);
			String pathEnd = path.get(path.size()-1);
			if (pathStart.equals(start) && pathEnd.equals(end)) {
				if (match) {
					// we already had a match, can there be more than one unique path?
					debug("found another match");
				}
				match = true;
				bestMatch = path;
				allMatches.add(bestMatch);
			}
		}
		if (allMatches.size()==1) {
			debug("E2E: one match: " + allMatches);
		} else if (allMatches.size()==0) {
			debug("E2E: no matches");
		} else if (allMatches.size() > 1) {
			debug("E2E: multiple matches: " + allMatches.size() + ": " + allMatches );
		}

		return bestMatch;
	}

	List<LinkObject> appendMissingLinks(List<LinkObject> initialSequence, List<LinkObject> allLinks) {
		// Keeps the ordered links first and appends every other link whose id is not among them,
		// in their original order.
		List<LinkObject> links = new ArrayList<LinkObject>();
		links.addAll(initialSequence);

		Map<String, LinkObject> initialSequenceById = new HashMap<String, LinkObject>();
		for (LinkObject link : links) {
			initialSequenceById.put(link.getId(), link);
		}

		for (LinkObject link : allLinks) {
			if (initialSequenceById.get(link.getId()) == null) {
				links.add(link);
			}
		}

		return links;
	}

	// =============================================================================
	// =============================== INNER CLASS =================================
	// =============================================================================
	public class CRIGraph {

		/**
		 * Port graph: forwardMap lists edges by source port, reverseMap lists bidirectional edges
		 * by sink port, and ports are indexed both by id and by "neName::guiLabel".
		 */
		MultiValueMap forwardMap = new MultiValueMap();
		MultiValueMap reverseMap = new MultiValueMap();
		Map<String, PortObject> portMapByName = new HashMap<String, PortObject>();
		Map<String, PortObject> portMapById = new HashMap<String, PortObject>();
		static final String KEY_SEP = "::";

		CRIGraph() {
		}

		public void addVertex(String id, PortObject vertex) {
			// A null port becomes a placeholder whose id, native name and label are all the id.
			if (vertex == null) {
				vertex = PortObject.getPortObject();
				vertex.setId(id);
				vertex.setNativeName(id);
				vertex.setGuiLabel(id);
				// TODO: This should be unique across domain, but isn't in reality,
				// so we need to handle  it somehow so that it doesn't create issues.
			}
			// Can we assume that NeName and PortName always uniquely ID a port?
			// is it once per connection??
			portMapByName.put(toUniquePortName(vertex.getNeName(), vertex.getGuiLabel()), vertex);

			portMapById.put(id, vertex);
		}

		public void addEdge(String src, String snk, LinkObject edge) {
			// A null edge becomes a placeholder between the two ids. Bidirectional edges are also
			// listed under the sink so they can be walked backwards.
			if (edge == null) {
				edge = LinkObject.getLinkObject();
				edge.setaPortId(src);
				edge.setzPortId(snk);
			}
			forwardMap.put(src, edge);
			if (edge.isBidirectional() == true) {
				reverseMap.put(snk, edge);
			}
		}

		public List<LinkObject> getOutEdges(String id) {
			List<LinkObject> forwardEdges = (List<LinkObject>) forwardMap.get(id);
			List<LinkObject> reverseEdges = (List<LinkObject>) reverseMap.get(id);

			if (forwardEdges == null) {
				forwardEdges = new ArrayList<LinkObject>();
			}
			if (reverseEdges == null) {
				reverseEdges = new ArrayList<LinkObject>();
			}

			// Reverse the a/z on the links
			for (LinkObject l : reverseEdges) {
				// Reverse edges are flipped on the stored link objects themselves, on every call,
				// so their a and z ports alternate between successive calls for the same port.
				String src = l.getaPortId();
				String snk = l.getzPortId();
				l.setaPortId(snk);
				l.setzPortId(src);
			}

			List<LinkObject> allEdges = new ArrayList<LinkObject>();
			allEdges.addAll(forwardEdges);
			allEdges.addAll(reverseEdges);

			return allEdges;
		}

		@Deprecated
		List<String> getStartingPoints() {
			List<String> s = new ArrayList<String>();
			s.add("a");
			return s;
		}

		List<String> getStartingPoints(ConnectionObject conn) {
			// Start points are the A1 and A2 ports, each named as ne::port and turned into a
			// physical id when the port is known.
			List<String> starts = new ArrayList<String>();
			if (StringUtils.isNotEmpty(conn.getA1PortName())) {
				starts.add(toPhysicalPortId(toUniquePortName(conn.getA1NeName(), conn.getA1PortName())));
			}
			if (StringUtils.isNotEmpty(conn.getA2PortName())) {
				starts.add(toPhysicalPortId(toUniquePortName(conn.getA2NeName(), conn.getA2PortName())));
			}

			return starts;
		}

		List<String> getFinishingPoints(ConnectionObject conn) {
			List<String> ends = new ArrayList<String>();
			if (StringUtils.isNotEmpty(conn.getZ1PortName())) {
				ends.add(toPhysicalPortId(toUniquePortName(conn.getZ1NeName(), conn.getZ1PortName())));
			}
			if (StringUtils.isNotEmpty(conn.getZ2PortName())) {
				ends.add(toPhysicalPortId(toUniquePortName(conn.getZ2NeName(), conn.getZ2PortName())));
			}
			
			return ends;
		}

		/**
		 * NE1 and P1 give NE1::P1.
		 */
		String toUniquePortName(String neName, String portName) {
			StringBuilder sb = new StringBuilder();
			sb.append(neName).append(KEY_SEP).append(portName);
			return sb.toString();
		}

		/**
		 * Convenience method to get the physical port id from a port implementation port
		 * 
		 * @param uniquePortName
		 * @return the physical port id, or the unique port name if none is found
		 */
		String toPhysicalPortId(String uniquePortName) {
			// Falls back to the unique name when the port is unknown, because getPhysicalPortId
			// then throws on the null port and the exception is swallowed.
			PortObject portObj = portMapByName.get(uniquePortName);
			PortObject physPortObj = portObj;
			String physPortId = uniquePortName;
			try {
				Long physPortIdAsLong = getPhysicalPortId(portObj);
				physPortId = physPortIdAsLong.toString();
				physPortObj = portMapById.get(physPortId);
			} catch (Exception e) {
				// Keep the unique port name when no physical port id can be resolved
			}
			return physPortId;
		}

		List<List<String>> getOrderedConnectivity(String startingPoint) {
			return getOrderedConnectivity(startingPoint, null);
		}

		List<List<String>> getOrderedConnectivity(String startingPoint, String endingPoint) {
			return getOrderedConnectivity(startingPoint, endingPoint, new HashMap());
		}

		// We will be returning an array list of (list)paths (multiple paths)
		@SuppressWarnings("unchecked")
		List<List<String>> getOrderedConnectivity(String startingPoint, String endingPoint, Map visitedPointsIn) {
			List<List<String>> paths = new ArrayList<List<String>>();
			// Depth-first search. Each call copies visited, so sibling branches do not block each
			// other. A point with no unvisited neighbour yields a one-element path, and callers
			// prepend themselves. Reaching the ending point returns an empty list, which adds
			// nothing to the caller. Following only forward edges of the sample graph in main from
			// a gives [a, b, h, i, y, z].
			Map visitedPoints = new HashMap(visitedPointsIn);
			visitedPoints.put(startingPoint, startingPoint);

			//An E2E Path has an ending point.  Get out if we found it.
			if (startingPoint.equals(endingPoint)) {
				return paths;
			}

			List<LinkObject> links = getOutEdges(startingPoint);
			for (LinkObject link : links) {
				String key = link.getzPortId();
				if (visitedPoints.containsKey(key) == false) {
					List<List<String>> partialPaths = getOrderedConnectivity(key, endingPoint, visitedPoints);
					for (List<String> partialPath : partialPaths) {
						partialPath.add(0, startingPoint);
						paths.add(partialPath);
					}
				}
			}
			if (paths.isEmpty() == true) {
				ArrayList<String> partialPath = new ArrayList<String>();
				partialPath.add(startingPoint);
				paths.add(partialPath);
			}

			return paths;
		}

		String getForwardKey(String v1, String v2) {
			return v1 + KEY_SEP + v2;
		}

		String getReverseKey(String v1, String v2) {
			return v2 + KEY_SEP + v1;
		}

		List<LinkObject> getLinksForPath(List<String> path) {
			// Walks consecutive pairs in the path and takes the first out-edge of the first port
			// that joins the two in either direction. A clone is reversed when it runs backwards,
			// so the stored link keeps its ends unless cloning fails. A pair with no joining edge
			// adds nothing.
			List<LinkObject> linkSequence = new ArrayList<LinkObject>();

			String srcId = null;
			String snkId = null;
			for (String portId : path) {
				if (StringUtils.isBlank(snkId)) {
					snkId = portId;
				} else {
					srcId = snkId;
					snkId = portId;

					debug("**** Need to return a list of links from getOrdereedConnectivity()");
					List<LinkObject> outLinks = getOutEdges(srcId);
					for (LinkObject outLink_orig : outLinks) {
						LinkObject outLink = outLink_orig;
						try {
							outLink =  (LinkObject) outLink_orig.clone();
							
						
						} catch (Exception e) {
							debug("Exception trying to clone the link..." + e.getMessage());
						} 

						boolean match = false;
						if (outLink.getaPortId().equals(srcId) && outLink.getzPortId().equals(snkId)) {
							match = true;

						} else if (outLink.getaPortId().equals(snkId) && outLink.getzPortId().equals(srcId)) {
							match = true;
							// Reverse the a/z on the link object
							String aPortName = outLink.getaPortName();
							String zPortName = outLink.getzPortName();
							outLink.setaPortName(zPortName);
							outLink.setaPortId(srcId);
							outLink.setzPortName(aPortName);
							outLink.setzPortId(snkId);

						} else if (outLink.getaPortId().equals(srcId) || outLink.getzPortId().equals(srcId)) {
							// Either A side or Z side is matching
						} else {
							warn("srcId is not on ANY of these outLinks." + srcId);
						}
						if (match == true) {
							linkSequence.add(outLink);
							break;
						}
					}

				}
			}

			return linkSequence;
		}
	} // END INNER CLASS

	/**
	 * Small sample graph exercising addEdge, getOutEdges and the path search from a.
	 */
	public static void main(String[] args) {
		ConnectionRouteInventoryHelper c = new ConnectionRouteInventoryHelper();
		CRIGraph azGraph = c.new CRIGraph();

		// Populate the graph
		azGraph.addEdge("a", "b", null);
		azGraph.addEdge("d", "e", null);
		azGraph.addEdge("d", "c", null);
		azGraph.addEdge("c", "b", null);
		azGraph.addEdge("b", "h", null);
		azGraph.addEdge("h", "i", null);
		azGraph.addEdge("i", "y", null);
		azGraph.addEdge("y", "z", null);
		azGraph.addEdge("e", "y", null);

		azGraph.getOutEdges("a");
		List<String> sPoints = azGraph.getStartingPoints();

		azGraph.getOrderedConnectivity(sPoints.get(0));
	}
}
