/*
 * Builds the signal-path layout of one network connection: ordered lists of NE port entries and
 * optical-channel entries for the service and protection legs in both directions. The entry point
 * fetches route data from the route browser and calls transform. transform walks the connection
 * and, recursively, its server connections with processNestedServerConnections, which yields one
 * raw list per leg. postProcess then merges same-NE entries, filters and renames ports, and
 * expands dual-carrier and separator entries. transformForCurrentRoute afterwards overlays ASON
 * current routes. Per-request state (root connection, route data, carrier maps, connection cache)
 * lives in instance fields that transform resets, so requests must not interleave.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.signalpath;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.RouteBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.DualCarrierParameterContainer;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathOCHInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteResp;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteWltService;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import com.nokia.oms1350.otn.entities.enums.wltDefs.OpticalPowerDirection;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

public class SignalPathHelper {

	/**
	 * Option codes name a leg and a direction. transform passes only 1, 2, 5 and 6. The recursion
	 * keeps or narrows those, and the other codes only appear in the direction and role tests.
	 */
	public static final int SERVICE_WORKING_AZ = 1;
	public static final int SERVICE_WORKING_ZA = 2;
	public static final int SERVICE_PROTECTION_AZ = 3;
	public static final int SERVICE_PROTECTION_ZA = 4;
	public static final int PROTECT_WORKING_AZ = 5;
	public static final int PROTECT_WORKING_ZA = 6;
	public static final int PROTECT_PROTECTION_AZ = 7;
	public static final int PROTECT_PROTECTION_ZA = 8;

	/**
	 * Stored into mErrorMessage when an ASON server info carries a non-positive connection id.
	 * transform then returns only the service AZ list, with this text as the error.
	 */
	private static String ERROR_INVALIDASONSERVERDATA = "Invalid ASON Server Connection";

	/**
	 * Root connection of the request in progress, set by transform. calculateIsOchpAtTunnelLayer,
	 * getServerIds and isNeInfoOnAorZEnds read it, so it must be set before the recursion starts.
	 */
	private NetworkConnection pNC = null;

	/**
	 * Route data of the request in progress. getNC looks here first for connection details, and
	 * getServerIds reads its ASON TCC server map, so a response handed to transform directly does
	 * not replace it.
	 */
	RouteBrowserResponse pRouteData = null;

	/**
	 * Set to true when any visited connection has protection role 2. transform uses it to keep or
	 * drop the protection legs of a display-protection-type-9 connection. mSpareSegmentsExist is
	 * set by getServerIds, and without it both protection lists are cleared.
	 */
	boolean mProtectionRoleProtectionExists = false;
	boolean mSpareSegmentsExist = false;
	private String mErrorMessage = "";
	/**
	 * Carrier count read from the "noOfCarrier" connection parameter. The value 2 switches
	 * processNestedServerConnections and postProcess into dual-carrier handling, and any other
	 * value keeps the single-carrier path.
	 */
	int numberOfCarrier = 1;
	
	int count = 1;
	/**
	 * Written by an uncloned call of specialMappingForTpDualCarrier and read by the next cloned
	 * call. The uncloned mapping of a port must therefore run before its clone is mapped.
	 */
	int clonedTpId;
	
	/**
	 * dsrLevelDualCarrier marks a DSR/ODU root whose OTSiG tunnel server has a carrier count.
	 * dsrLevelFlexgx4 marks a root with an ODUflex gX4 server, which gets a separator after its
	 * OCH entry but no second-carrier clone.
	 */
	boolean dsrLevelDualCarrier;
	boolean dsrLevelFlexgx4;

	/**
	 * OTSiG trail ids met in dual-carrier mode, in visit order and without duplicates.
	 * mappingOfTpDualCarrier loads the route parameters of each one before postProcess walks the
	 * entries.
	 */
	private List<Long> mOtsigTrailConnectionIds = new ArrayList<Long>();
	/**
	 * PTP id of either end of a dual-carrier OTSiG trail, mapped to that trail's connection id.
	 * postProcess uses it to decide which ports need carrier mapping or cloning.
	 */
	private HashMap<Long, Long> mDualCarrierTpIdsOtsigTrailConnectionIdsMap = new HashMap<Long, Long>();
	/**
	 * Trail id mapped to the OCH entry carrying the carrier count. postProcess inserts it as the
	 * second-carrier optical channel.
	 */
	private HashMap<Long, SignalPathOCHInfo> mDualCarrierOCHInfoMap = new HashMap<Long, SignalPathOCHInfo>();
	/**
	 * Trail id mapped to the dual-carrier parameter containers read from the database, with blank
	 * frequencies filled in by adjustDualCarrierParameterContainer.
	 */
	private HashMap<Long, List<DualCarrierParameterContainer>> mDualCarrierParameterMap = new HashMap<Long, List<DualCarrierParameterContainer>>();
	/**
	 * Trail id mapped to the frequencies collected while mapping ports. Index 0 labels the first
	 * carrier's OCH entry and index 1 the inserted second carrier.
	 */
	private HashMap<Long, List<String>> mDualCarrierFreqsMap=new HashMap<Long, List<String>>();

	/**
	 * Key "aNe:zNe" mapped to the OCH entry of an external LR_OS connection where digging stopped.
	 * Both key orders are stored so insertSeparatorsIfNeeded can find it whichever NE comes first.
	 */
	private HashMap<String,SignalPathOCHInfo> NEPairToOCHInfoMap=new HashMap<String, SignalPathOCHInfo>();
	
	
	static final Logger logger = LoggerFactory.getLogger("otn.wlt.log");
	/**
	 * Card-type prefixes whose OTU-pattern ports are filtered from the layout. A LinkedHashSet
	 * keeps the prefixes in insertion order for the startsWith scan.
	 */
	private Set<String> wltCardNeedTPFilter = new LinkedHashSet<String>();

	/**
	 * Builds a fresh map on every call. Connections whose rate is a key here are treated as OCH
	 * level, where the recursion stops unless the connection is a fake OTU4. Only the keys are
	 * consulted, never the names.
	 */
	private static HashMap<Integer, String> initOCH_LayerRate_Map() {
		HashMap<Integer, String> OCH_LayerRate_Map = new HashMap<Integer, String>();
		OCH_LayerRate_Map.put(231, "LR_OTU4HALFx5");
		OCH_LayerRate_Map.put(232, "LR_OTU4x2");
		OCH_LayerRate_Map.put(233, "LR_OTU3E2");
		OCH_LayerRate_Map.put(234, "LR_OTU4");
		OCH_LayerRate_Map.put(235, "LR_OCHT");
		OCH_LayerRate_Map.put(237, "LR_OTU");
		OCH_LayerRate_Map.put(239, "LR_OTU3");
		OCH_LayerRate_Map.put(241, "LR_OTL4_4");
		OCH_LayerRate_Map.put(242, "LR_OTU2E");
		OCH_LayerRate_Map.put(244, "LR_OTU2");
		OCH_LayerRate_Map.put(246, "LR_OTU1f");
		OCH_LayerRate_Map.put(249, "LR_OTU1");
		OCH_LayerRate_Map.put(251, "LR_OTU4HALF");
		OCH_LayerRate_Map.put(299, "LR_OTU4_OCH");
		OCH_LayerRate_Map.put(100, "OTSIG");
		OCH_LayerRate_Map.put(127, "LR_OTUC2");
		return OCH_LayerRate_Map;
	}

	/**
	 * Subset of the OCH rates. When a server route has one of these rates, an OTU4 client counts
	 * as riding on an OTUk server and is dug further.
	 */
	private HashMap<Integer, String> OTUkOTU4_LayerRate_Map = new HashMap<Integer, String>();
	/**
	 * Family pack names that getFamilyPackName returns when a pack name starts with one of the
	 * keys, ignoring case.
	 */
	private HashMap<String, String> packNameMap = new HashMap<String, String>();

	/**
	 * Called from the constructor, so both lookup tables and the card filter set are filled before
	 * any request uses them.
	 */
	private void init() {
		OTUkOTU4_LayerRate_Map.put(231, "LR_OTU4HALFx5");
		OTUkOTU4_LayerRate_Map.put(232, "LR_OTU4x2");
		OTUkOTU4_LayerRate_Map.put(251, "LR_OTU4HALF");
		OTUkOTU4_LayerRate_Map.put(299, "LR_OTU4_OCH");
		OTUkOTU4_LayerRate_Map.put(241, "LR_OTL4_4");
		
		wltCardNeedTPFilter.add("LCI2000");
		wltCardNeedTPFilter.add("DFC12");
		wltCardNeedTPFilter.add("DFC12E");
		wltCardNeedTPFilter.add("S4X400H");
		wltCardNeedTPFilter.add("DFM6");
		wltCardNeedTPFilter.add("DFM6E");
		wltCardNeedTPFilter.add("S5AD400H");
		wltCardNeedTPFilter.add("S6AD600");
		wltCardNeedTPFilter.add("SFM6");
		wltCardNeedTPFilter.add("SFM6E");
		wltCardNeedTPFilter.add("SFM6L");
		wltCardNeedTPFilter.add("DD2M4");
		wltCardNeedTPFilter.add("4UC1T");
		wltCardNeedTPFilter.add("8UC1T");
		wltCardNeedTPFilter.add("2UX500");
		wltCardNeedTPFilter.add("QSFP-DD");
		wltCardNeedTPFilter.add("DMAT6");
		wltCardNeedTPFilter.add("D6AD2T4");
		wltCardNeedTPFilter.add("D6A2T4");
		wltCardNeedTPFilter.add("D4AD1T6");
		wltCardNeedTPFilter.add("S13X400H");
		wltCardNeedTPFilter.add("S13X400E");

		packNameMap.put("S2AD200", "S2AD200");
		packNameMap.put("D5X500", "D5X500");
		packNameMap.put("S13X100", "S13X100");
	}

	/**
	 * Matches names such as "OTU-1-2-3": two numeric groups followed by exactly one digit.
	 * "OTU-1-2-10" fails because the last group has two digits.
	 */
	public static final Pattern wltPortPatternFilter = Pattern.compile("(OTU)-(\\p{Digit}+)-(\\p{Digit}+)-(\\p{Digit})");
	/**
	 * Created here rather than injected. transform hands it the connection browser before asking
	 * it for a connection.
	 */
	private ConnectionUtils connUtils = new ConnectionUtils();

	/**
	 * Spring wires these collaborators by qualifier. The setters below allow wiring by hand, for
	 * example in tests.
	 */
	@Autowired
	@Qualifier("otnRouteBrowserHelper")
	public RouteBrowserServiceHelper routeBrowserHelper;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Autowired
	@Qualifier("otnNeBrowserHelper")
	private NEBrowserHelper neBrowserHelper;

	@Autowired
	@Qualifier("otnTpBrowserHelper")
	public TPBrowserHelper otnTpBrowserHelper;

	@Autowired
	@Qualifier("asonCurrentRouteWltService")
	public AsonCurrentRouteWltService asonCurrentRouteWltService;

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;
	/**
	 * Not annotated for injection, so it has to be supplied through setOtnTpUtil. The OTSIG,
	 * inverse-leg and dual-carrier port mappings all call it.
	 */
	private GenericOtnTpUtil otnTpUtil;

	public GenericOtnTpUtil getOtnTpUtil() {
		return otnTpUtil;
	}

	public void setOtnTpUtil(GenericOtnTpUtil otnTpUtil) {
		this.otnTpUtil = otnTpUtil;
	}

	public ConnectionUtils getConnUtils() {
		return connUtils;
	}

	public void setConnUtils(ConnectionUtils connUtils) {
		this.connUtils = connUtils;
	}

	private NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}

	public RouteBrowserServiceHelper getRouteBrowserHelper() {
		return routeBrowserHelper;
	}

	public void setRouteBrowserHelper(RouteBrowserServiceHelper routeBrowserHelper) {
		this.routeBrowserHelper = routeBrowserHelper;
	}

	public TPBrowserHelper getOtnTpBrowserHelper() {
		return otnTpBrowserHelper;
	}

	public void setOtnTpBrowserHelper(TPBrowserHelper otnTpBrowserHelper) {
		this.otnTpBrowserHelper = otnTpBrowserHelper;
	}

	public NEBrowserHelper getNeBrowserHelper() {
		return neBrowserHelper;
	}

	public void setNEBrowserHelper(NEBrowserHelper neBrowserHelper) {
		this.neBrowserHelper = neBrowserHelper;
	}

	public AsonCurrentRouteWltService getAsonCurrentRouteWltService() {
		return asonCurrentRouteWltService;
	}

	public void setAsonCurrentRouteWltService(AsonCurrentRouteWltService asonCurrentRouteWltService) {
		this.asonCurrentRouteWltService = asonCurrentRouteWltService;
	}

	/**
	 * Fills the lookup tables so the instance is ready as soon as it is constructed.
	 */
	public SignalPathHelper() {
		init();
	}

	/**
	 * Synchronized because every step reads and rewrites shared instance fields (pNC, pRouteData,
	 * carrier maps, connection cache). Parallel calls would otherwise mix their state. On any
	 * exception an empty four-list layout is returned. Only runtime exceptions also mark the
	 * response failed and copy their message as the error code, so the checked exception raised
	 * for missing route data yields an empty layout without a failed status.
	 */
	public synchronized SignalPathResponse getSignalPathHighLevelPortsOnly(long connId, long nccId, int displayProtectionType) {
		SignalPathResponse spResp = null;
		try {
			String connIdStr = Long.toString(connId);
			String nccIdStr = Long.toString(nccId);
			String displayProtectionTypeStr = Integer.toString(displayProtectionType);
			NamedFilter rdFilter = new NamedFilter();
			// Long.toString never returns null or an empty string, so the "-1" test is the one
			// that decides. Only with a real NCC id is the filtered request, marked as a WLT
			// broadcast, sent.
			if ((nccIdStr != null) && (!nccIdStr.isEmpty()) && (!nccIdStr.equals("-1"))) {
				rdFilter.addFilter("nccid", nccIdStr);
				rdFilter.addFilter("displayProtectionType", displayProtectionTypeStr);
				rdFilter.addFilter("isWLTBroadcast", "true");
				pRouteData = getRouteData(rdFilter, connIdStr);
			} else
				pRouteData = getRouteData(null, connIdStr);

			// A checked exception, caught below. The caller therefore gets an empty layout rather
			// than a failed status.
			if (pRouteData == null)
				throw new Exception("Error in fetching rout data of the connection!");

			logger.debug("Response from routeBrowser:");
			if (logger.isDebugEnabled())
				logger.debug("{}", pRouteData.toString());
			
			// Order matters: transform builds the layout from the planned route, and the
			// current-route pass then rewrites it using the OCH entries transform produced.
			spResp = transform(connId, pRouteData);
			logger.debug("spResp after transform {}", spResp.getSignalPathLayout());
			spResp = transformForCurrentRoute(connId, spResp);

			// Drops the per-request connection cache so the next request fetches fresh
			// connections. This is only reached when no exception occurred.
			ncs.clear();
			
			logger.debug("spResp after transformForCurrentRoute {}", spResp.getSignalPathLayout());
		} catch (Exception exp) {
			// Four empty lists keep the layout non-null for callers even on failure.
			SignalPathLayoutInfo signalPathLayout = new SignalPathLayoutInfo(new ArrayList<Object>(), new ArrayList<Object>(),
					new ArrayList<Object>(), new ArrayList<Object>());
			spResp = new SignalPathResponse(signalPathLayout);
			if (exp instanceof RuntimeException) {
				spResp.setErrcde(exp.getMessage());
				spResp.setCompletionStatus_failed();
			}
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			exp.printStackTrace(printWriter);
			result.toString();
			logger.error("exp in string ", result.toString());
            logger.error("exp is ", exp);			
		}
		logger.debug("spResp.signalPathLayout is {}", spResp.getSignalPathLayout());
		return spResp;
	}

	/**
	 * Fills serviceTrailIds from both service lists and protectionTrailIds from both protection
	 * lists, which act as out-parameters. It returns their union without duplicates. Going through
	 * a HashSet leaves the returned order unspecified. Example: service [7, 9] and protection [9,
	 * 11] give {7, 9, 11}, while serviceTrailIds still holds [7, 9].
	 */
	List<Integer> getAsonOduTrailIds(SignalPathResponse spResp, List<Integer> serviceTrailIds, List<Integer> protectionTrailIds) {
		List<Integer> trailIds = new ArrayList<Integer>();

		serviceTrailIds.addAll(getAsonOduTrailIds(spResp.getSignalPathLayout().getServiceAZObjects()));
		serviceTrailIds.addAll(getAsonOduTrailIds(spResp.getSignalPathLayout().getServiceZAObjects()));
		trailIds.addAll(serviceTrailIds);

		protectionTrailIds.addAll(getAsonOduTrailIds(spResp.getSignalPathLayout().getProtectionAZObjects()));
		protectionTrailIds.addAll(getAsonOduTrailIds(spResp.getSignalPathLayout().getProtectionZAObjects()));
		trailIds.addAll(protectionTrailIds);

		Set<Integer> trailIdSet = new HashSet<Integer>();
		trailIdSet.addAll(trailIds);
		trailIds.clear();
		trailIds.addAll(trailIdSet);

		return trailIds;
	}

	/**
	 * Looks up each OCH entry's ODU connection. The id is kept when the category is one of the
	 * ASON/GMRE/mixed kinds listed, or when it is an ASON edge drop link with a positive SDH id.
	 * Each kept entry also gets its sdhConnId filled in. Null or empty input gives an empty list.
	 */
	List<Integer> getAsonOduTrailIds(List<Object> allObjects) {
		List<Integer> trailIdsList = new ArrayList<Integer>();
		Set<Integer> trailIds = new HashSet<Integer>();

		if (allObjects == null || allObjects.isEmpty())
			return trailIdsList;

		for (Object azObject : allObjects) {
			if (azObject instanceof SignalPathOCHInfo) {
				SignalPathOCHInfo spOchInfo = (SignalPathOCHInfo) azObject;
				long oduNcId = spOchInfo.getOduNcId();
				NetworkConnection oduNc = otnConnBrowser.getNetworkConnectionById(oduNcId);
				if ((oduNc != null)
						&& (oduNc.getConnectionCategory() == ConnectionCategory.CcGmreConnection.ordinal()
								|| oduNc.getConnectionCategory() == ConnectionCategory.CcAsonL0L1Overlay.ordinal() ||
								   oduNc.getConnectionCategory() == ConnectionCategory.CcAsonMrnTermLink.ordinal() ||  
								   oduNc.getConnectionCategory() == ConnectionCategory.CcAsonMrnLogicalLink.ordinal() ||
								   oduNc.getConnectionCategory() == ConnectionCategory.CcMixedPlane.ordinal()  ||
								   oduNc.getConnectionCategory() == ConnectionCategory.CcGmreAndManagedPlane.ordinal()
								)) {
					// The connection id is narrowed to int, so only ids within the int range
					// survive unchanged.
					trailIds.add((int) oduNcId);
					spOchInfo.sdhConnId = oduNc.getSdhConnectionId();
				} else if ((oduNc != null) && oduNc.getSdhConnectionId() > 0
						&& oduNc.getConnectionCategory() == ConnectionCategory.CcAsonEdgeDropLink.ordinal()) {
					// ASON edge drop link with an SDH connection
					trailIds.add((int) oduNcId);
					spOchInfo.sdhConnId = oduNc.getSdhConnectionId();
				}
			}
		}
		trailIdsList.addAll(trailIds);
		logger.debug("AsonOduTrailIds trailIdsList {}", trailIdsList);
		return trailIdsList;
	}

	/**
	 * Does nothing when no ASON trail ids are found. Otherwise it fetches the current route of
	 * each trail and lets the route-browser helper rewrite the layout in place, returning the same
	 * response object.
	 */
	private SignalPathResponse transformForCurrentRoute(long connId, SignalPathResponse spResp) {
		logger.debug("starting transformForCurrentRoute");
		List<Integer> serviceTrailIds = new ArrayList<Integer>();
		List<Integer> protectionTrailIds = new ArrayList<Integer>();
		List<Integer> trailIds = getAsonOduTrailIds(spResp, serviceTrailIds, protectionTrailIds);

		AsonCurrentRouteResp crResp = new AsonCurrentRouteResp();
		if (trailIds.size() > 0) {
			List<OduTrail> oduTrails = getRouteBrowserHelper().getAsonCurrentRoutesForOduTrails(trailIds, crResp);
			// A null answer is treated as no trails with a current route.
			if (oduTrails == null) {
				oduTrails = new ArrayList<OduTrail>();
			}

			if (logger.isDebugEnabled())
				logger.debug("{}.transformForCurrentRoute() noOfOduTrailsWithCurrentRoute:{}", this.getClass().getSimpleName(),
						String.valueOf(oduTrails.size()));

			for (OduTrail oduTrail : oduTrails) {
				if (oduTrail == null) {
					continue;
				}
				boolean isProtectionTrail = false;
				// A trail found in both service and protection entries is treated as service. Only
				// protection-only trails take the protection flag.
				if (!serviceTrailIds.contains(oduTrail.getOtnTrailId()) && protectionTrailIds.contains(oduTrail.getOtnTrailId())) {
					// oduTrail matches a protection trail
					isProtectionTrail = true;
				}
				getRouteBrowserHelper().transformOduTrailCurrentRoute(oduTrail, isProtectionTrail, spResp);
			}
		}
		logger.debug("{}.transformForCurrentRoute() - Ending transformForCurrentRoute - spLayout:{}",
				this.getClass().getSimpleName(), spResp.getSignalPathLayout());
		return spResp;
	}


	/**
	 * With a filter, the filtered call is used. With only an id, the unfiltered call is used. With
	 * both null, the result is null and the entry point raises its error.
	 */
	private RouteBrowserResponse getRouteData(NamedFilter filter, String id) {
		RouteBrowserResponse svcRsp = null;

		if (filter != null) {
			RouteBrowserRequest req = generateRequest(id);
			svcRsp = getRouteBrowserHelper().getRoutesOfConnectionsAndServers(req, filter);
		} else if (id != null) {
			RouteBrowserRequest req = generateRequest(id);
			svcRsp = getRouteBrowserHelper().getRoutesOfConnectionsAndServers(req);
		}

		return svcRsp;
	}

	/**
	 * The helper fills clientResp in place with the L1 routes, and that same object is returned.
	 */
	private RouteBrowserResponse updateRouteDataForL1(String id, RouteBrowserResponse clientResp) {
		RouteBrowserResponse svcRsp = null;
		RouteBrowserRequest req = generateRequest(id);
		getRouteBrowserHelper().getRoutesOfConnectionsAndServersForL1(req, clientResp);
		return clientResp;
	}

	/**
	 * Fetches the unfiltered route data of one connection. It merges that data into an existing
	 * response, or uses it as the response when none is given.
	 */
	private RouteBrowserResponse updateL0ConnInL1CurrentRoute(String id, RouteBrowserResponse clientResp) {
		RouteBrowserResponse svcRsp = null;
		RouteBrowserRequest req = generateRequest(id);
		svcRsp = getRouteBrowserHelper().getRoutesOfConnectionsAndServers(req);
		if (clientResp != null) {
			clientResp.updateRouteBrowserResponse(svcRsp);
		} else {
			clientResp = svcRsp;
		}
		return clientResp;
	}

	/**
	 * One-connection request with empty client fields and a fixed request id. The id string must
	 * parse as a long or Long.valueOf throws.
	 */
	private RouteBrowserRequest generateRequest(String id) {
		RouteBrowserRequest req = new RouteBrowserRequest();
		req.setClientLocation("");
		req.setClientName("");
		req.setClientUser("");
		req.setRequestId(9999L);

		// startNum is startIndex + 1, that is 1. The chunk size of -1 is passed through unchanged.
		int startIndex = 0;
		int chunkSize = -1;
		int startNum = startIndex + 1;

		req.setStartNum(startNum);
		req.setChunkSize(chunkSize);
		ArrayList<Long> connectionIds = new ArrayList<Long>();
		connectionIds.add(Long.valueOf(id));
		req.setConnectionIds(connectionIds);

		return req;
	}

	/**
	 * Resets all per-request fields, resolves the root connection and its carrier count, then
	 * picks the start NE of each leg. It builds the four raw leg lists, post-processes them and
	 * decides whether the protection legs are kept.
	 */
	public SignalPathResponse transform(long connId, RouteBrowserResponse routeBrowserResponse) {
		if (getOtnConnBrowser() == null) {
			logger.debug("somehow the otnConnBrowser is null!");
		}
		mProtectionRoleProtectionExists = false;
		mSpareSegmentsExist = false;
		mErrorMessage = "";
		// A connection found in the route response is preferred. Otherwise it is read through
		// ConnectionUtils, which needs the connection browser set first.
		if ((routeBrowserResponse.getConnDetails() != null) && (routeBrowserResponse.getConnDetails().get(connId) != null)) {
			pNC = routeBrowserResponse.getConnDetails().get(connId);
		} else {
			getConnUtils().setOtnConnBrowser(getOtnConnBrowser());
			pNC = getConnUtils().getNetworkConnectionsByNcIds(connId);
		}
		
		// These fields outlive a request, so they are cleared here before any leg is built. Stale
		// carrier or separator data would otherwise leak into this layout.
		numberOfCarrier = 1;
		dsrLevelDualCarrier =false;
		dsrLevelFlexgx4 = false;
		clonedTpId = 0;
		mOtsigTrailConnectionIds.clear();
		mDualCarrierTpIdsOtsigTrailConnectionIdsMap.clear();
		mDualCarrierOCHInfoMap.clear();
		mDualCarrierParameterMap.clear();
		mDualCarrierFreqsMap.clear();
		NEPairToOCHInfoMap.clear();
		// For an OTSiG or OTSiG tunnel root, the root's own "noOfCarrier" parameter sets the
		// count. A missing or unparsable value is logged and leaves the count at 1.
		if (pNC.getConnRate() == ConnectionRate.LR_OTSIG_TUNNEL.getId().intValue()
				|| pNC.getConnRate() == ConnectionRate.LR_OTSIG.getId().intValue()) {
			String isDualCarrier = "";
			try {
				isDualCarrier = getConnectionParameter("noOfCarrier", connId);
				logger.debug("after Calling getConnParameter isDualCarrier {}", isDualCarrier);
				if (isDualCarrier != null && !isDualCarrier.isEmpty() && isDualCarrier!="")
				{ 
				    numberOfCarrier = Integer.parseInt(isDualCarrier);
				}
				
			} catch (Exception e) {

				logger.debug("Exception while getting number of carrier {}", isDualCarrier);
			}

		}
		// For a DSR, ODUflex or ODU root, server connections are scanned in database order. The
		// first ODUflex gX4 server sets dsrLevelFlexgx4. The first OTSiG tunnel server supplies
		// the carrier count and sets dsrLevelDualCarrier when it has one. The scan stops at the
		// first server of either kind.
		if (pNC.getConnRate() == ConnectionRate.DSR.getId().intValue()
				|| (pNC.getConnRate() == ConnectionRate.ODUflex.getId().intValue())
				||(ConnectionRate.isODURate(ConnectionRate.fromValue(pNC.getConnRate()))))
		{
			String isDualCarrier = "";
			try {
				logger.debug("Entering the check for DSR ");
				List<Long> serverConnectionId= getServerConnectionId(connId);
				logger.debug("Values present in the serverConnectionId {}", serverConnectionId);
				
				// Servers of other rates are skipped, so with neither kind present both flags stay
				// false and the count stays 1.
				for (Long serverId : serverConnectionId) {
					int connectionRate=getConnectionRate(serverId);
					logger.debug("Values of serverId inside the for each loop {}", serverId);
					logger.debug("Values connectionRate in the for each loop {}", connectionRate);
					if (connectionRate == ConnectionRate.LR_ODUFLEXgX4.getId().intValue()) {
						dsrLevelFlexgx4 =true ;
						logger.debug("identified ODUFLEXGX4 rate for connection {}", serverId);
						break;
					}
					else if (connectionRate == ConnectionRate.LR_OTSIG_TUNNEL.getId().intValue())
					{
						isDualCarrier = getConnectionParameter("noOfCarrier", serverId);
						if (isDualCarrier != null && !isDualCarrier.isEmpty() && !"".equalsIgnoreCase(isDualCarrier))
						{ 
						  numberOfCarrier = Integer.parseInt(isDualCarrier);
						  dsrLevelDualCarrier =true ;
						}
						break;
					}
				}
				
			} catch (Exception e) {

				logger.debug("Exceptuon while fetcing number of carrier {}", e);
			}

		}
		// The second ends fall back to the first ends when absent or non-positive. An unprotected
		// connection therefore starts its protection legs at the same NEs as its service legs.
		long a1NeId = pNC.getA1TPData().getNeId();
		long z1NeId = pNC.getZ1TPData().getNeId();
		long a2NeId = pNC.getA2TPData() != null ? pNC.getA2TPData().getNeId() : a1NeId;
		long z2NeId = pNC.getZ2TPData() != null ? pNC.getZ2TPData().getNeId() : z1NeId;
		if (a2NeId <= 0) {
			a2NeId = a1NeId;
		}
		if (z2NeId <= 0) {
			z2NeId = z1NeId;
		}

		// With display protection type 9, when the second ends are the first ends crossed over (A1
		// tp = Z2 tp and A2 tp = Z1 tp), both legs start at the first-end NEs.
		if (pNC.getDisplayProtectionType() == 9) {
			if (pNC.getA1TPData().getTpId() == pNC.getZ2TPData().getTpId()
					&& pNC.getA2TPData().getTpId() == pNC.getZ1TPData().getTpId()) {
				a2NeId = a1NeId;
				z2NeId = z1NeId;
			}
		}

		// Both service lists start at the A1 NE, and the option alone sets the direction. The
		// protection lists start at the A2 NE.
		List<Object> preServiceAZObjects = processNestedServerConnections(pNC, a1NeId, null, null, SERVICE_WORKING_AZ, routeBrowserResponse, null);
		List<Object> preServiceZAObjects = processNestedServerConnections(pNC, a1NeId, null, null, SERVICE_WORKING_ZA, routeBrowserResponse, null);

		List<Object> preProtectionAZObjects = processNestedServerConnections(pNC, a2NeId, null, null, PROTECT_WORKING_AZ,
				routeBrowserResponse, null);
		List<Object> preProtectionZAObjects = processNestedServerConnections(pNC, a2NeId, null, null, PROTECT_WORKING_ZA,
				routeBrowserResponse, null);

		// Each raw list is post-processed separately. Shared fields such as NEPairToOCHInfoMap and
		// the carrier maps were filled by all four walks above.
		List<Object> serviceAZObjects = postProcess(pNC, SERVICE_WORKING_AZ, preServiceAZObjects);
		List<Object> serviceZAObjects = postProcess(pNC, SERVICE_WORKING_ZA, preServiceZAObjects);

		List<Object> protectionAZObjects = postProcess(pNC, PROTECT_WORKING_AZ, preProtectionAZObjects);
		List<Object> protectionZAObjects = postProcess(pNC, PROTECT_WORKING_ZA, preProtectionZAObjects);

		// Protection legs survive only when getServerIds saw spare components on a non-OCH
		// connection or a category-10 connection during the walks.
		if (!mSpareSegmentsExist) {
			logger.trace("No spare segment found so will clear the protection objects");
			protectionAZObjects.clear();
			protectionZAObjects.clear();
		} else if ((pNC.getDisplayProtectionType() == 9)
				&& (pNC.getConnectionCategory() == 1)) {
			// A category-1 root with display protection type 9, exactly three entries in each
			// service list and no protection-role connection keeps no protection leg.
			if ((serviceAZObjects.size() == 3) && (serviceZAObjects.size() == 3) && (!mProtectionRoleProtectionExists)) {
				// filter out the protection port, only cases for OPSA segment trunk port
				logger.debug("OPSA segment prot case, clear the protection leg");
				protectionAZObjects.clear();
				protectionZAObjects.clear();

			}
		}

		// When an ASON server had an invalid id, only the service AZ list is returned, together
		// with the error text.
		if (!mErrorMessage.isEmpty()) {
			SignalPathLayoutInfo signalPathLayout = new SignalPathLayoutInfo(serviceAZObjects, null, null, null);
			SignalPathResponse signalPathResponse = new SignalPathResponse(signalPathLayout);
			signalPathResponse.setAsonRouted(routeBrowserResponse.isCurrentRoute());
			signalPathResponse.setError(mErrorMessage);
			return signalPathResponse;
		} else {
			SignalPathLayoutInfo signalPathLayout = new SignalPathLayoutInfo(serviceAZObjects, serviceZAObjects, protectionAZObjects,
					protectionZAObjects);
			SignalPathResponse signalPathResponse = new SignalPathResponse(signalPathLayout);
			signalPathResponse.setAsonRouted(routeBrowserResponse.isCurrentRoute());
			return signalPathResponse;
		}

	}

	/**
	 * Returns false at once for a non-null connection whose rate is not OTU4. Otherwise it returns
	 * true when any server's route rate is in the OTUk-over-OTU4 map. Servers without a route
	 * detail are ignored.
	 */
	private boolean isOTU4ClientOnOTUkServer(List<Long> serverIds, NetworkConnection connection, RouteBrowserResponse resp) {
		boolean isOTU4OnOTUk = false;
		if (connection!=null && connection.getConnRate() != ConnectionRate.OTU4.getId().intValue())
		{
			return isOTU4OnOTUk;
		}
		for (Long sId : serverIds) {
			RouteDetail routeDetail = resp.getConnectionRoute(sId);
			if (routeDetail != null && OTUkOTU4_LayerRate_Map.containsKey(routeDetail.getConnectionRate())) {
				isOTU4OnOTUk = true;
				break;
			}
		}
		return isOTU4OnOTUk;
	}

	/**
	 * @param option
	 *            - 1 : service AZ, 2 : service ZA, 5 : protection AZ, 6 :
	 *            protection ZA
	 * @param resp
	 *            Response to search in, cannot be null
	 */
	private List<Object> processNestedServerConnections(NetworkConnection connection, long srcNeId,
			SignalPathNEInfo srcSpNEInfo, SignalPathNEInfo sinkSpNEInfo, int option, RouteBrowserResponse resp,
			RouteComponent clientRc) {
		// Entry form for a top-level walk: the parent link is not reversed and there is no client
		// connection.
		return processNestedServerConnections(connection, srcNeId, srcSpNEInfo, sinkSpNEInfo, option, resp, clientRc, false, null);

	}

	/**
	 * @param option
	 *            - 1 : service AZ, 2 : service ZA, 5 : protection AZ, 6 :
	 *            protection ZA
	 * @param resp
	 *            Response to search in, cannot be null
	 */
	private List<Object> processNestedServerConnections(NetworkConnection connection, long srcNeId,
			SignalPathNEInfo srcSpNEInfo, SignalPathNEInfo sinkSpNEInfo, int option, RouteBrowserResponse resp,
			RouteComponent clientRc, boolean clientRcReversed, NetworkConnection clientConnection) {
		// Returns the entries of one connection on one leg: the NE entry at its start end, then
		// either a single OCH entry (when digging stops) or the entries of its server connections
		// walked from srcNeId, then the NE entry at its far end. srcSpNEInfo and sinkSpNEInfo are
		// the parent's end entries and drive the swap decision. clientRc is the parent route
		// component that carries this connection.
		logger.debug("processNestedServerConnections begin::connId={} srcNeId={} option={} ", connection.getId(), srcNeId, option);
		List<Object> routeFullDetails = new ArrayList<Object>();
		HashMap<Integer, String> OCH_LayerRate_Map = initOCH_LayerRate_Map();
		long connId = connection.getId();
		int intConnectionId = (int) connId;
		Integer connectionId = intConnectionId;
		boolean isCurrentRoute = false;

		// Managed-plane connections use the route data already held. Otherwise, an L1 connection
		// with no rerouted info gets its L1 route data filled in and is flagged as current route.
		// Any other connection whose details are missing from the response gets its own route data
		// merged in first.
		if (connection.getConnectionCategory() != ConnectionCategory.CcManagedPlane.ordinal()) {

			// The connection id is recorded as retrieved, so a later visit of the same connection
			// takes the else branch instead of reloading.
			if ((!resp.containsReroutedInfoForConnection(connectionId)) && getRouteBrowserHelper().isL1Connection(connectionId)) {
				updateRouteDataForL1(connection.getId().toString(), resp);
				resp.addConnectionIdRetrieved(connectionId);
				resp.setIsCurrentRoute(true);
				isCurrentRoute = true;
			} else {
				if (resp.containsReroutedInfoForConnection(connectionId)) {
					isCurrentRoute = true;
				}

				NetworkConnection conn = resp.getConnDetails().get(connId);

				if (conn == null) {
					updateL0ConnInL1CurrentRoute(connection.getId().toString(), resp);
				}
			}
		}

		// May be null. The shape checks, getServerIds and the OCH handling all tolerate that.
		RouteDetail routeDetail = resp.getConnectionRoute(connId);

		TPData a1TPData = connection.getA1TPData();
		TPData a2TPData = connection.getA2TPData();
		TPData z1TPData = connection.getZ1TPData();
		TPData z2TPData = connection.getZ2TPData();

		// Connection type 5 takes its Z end from the sink TP of the first main component, or else
		// the first second component, of the last route segment. The second ends are dropped, so
		// only the first-end pair is used. With no component at all, -1 is looked up and Z stays
		// unchanged when nothing comes back.
		if (connection.getConnectionType() == 5) {
			RouteSegment rs = routeDetail.getSegments().get(routeDetail.getSegments().size() - 1);
			long sinkTpId = -1;
			if (!rs.main.isEmpty()) {
				sinkTpId = rs.main.get(0).sinkTpid;
			} else if (!rs.second.isEmpty()) {
				sinkTpId = rs.second.get(0).sinkTpid;
			}

			List<Long> tpIdList = new ArrayList<Long>();
			tpIdList.add(Long.valueOf(sinkTpId));
			logger.debug("Broadcast connection get last sinkTpId for the segments.sinkTpId = {} {}", sinkTpId);
			List<TPData> z1TPDataList = getRouteBrowserHelper().getBasicTPDataFromTpIds(tpIdList);
			if (!z1TPDataList.isEmpty()) {
				z1TPData = z1TPDataList.get(0);
				logger.debug("Broadcast connection reset z1TPData based on dropports.");
				a2TPData = null;
				z2TPData = null;
			}
		}

		// reset port A and port Z, in case the shape is double-simple-uni
		boolean portSwapped = false;
		// With shape 9, when the source NE sits at Z1 rather than A1, first and second ends are
		// exchanged. Example: A1 on NE 20, Z1 on NE 10, source 10; A1 becomes the old A2 and Z1
		// the old Z2.
		if ((routeDetail != null) && (routeDetail.getConnectionShape() == 9)
				&& (a1TPData.getNeId() != srcNeId) && (z1TPData.getNeId() == srcNeId)) {
			a1TPData = connection.getA2TPData();
			a2TPData = connection.getA1TPData();
			z1TPData = connection.getZ2TPData();
			z2TPData = connection.getZ1TPData();
			logger.debug("ports swapped due to srcNe not matched!");
			portSwapped = true;
		}
		logger.debug("processNestedServerConnections::a1TPObj={} z1TPObj={}", a1TPData.getTpId(), z1TPData.getTpId());
		if (a2TPData != null && z2TPData != null) {
			logger.debug("processNestedServerConnections::a2TPObj={} z2TPObj={} ", a2TPData.getTpId(), z2TPData.getTpId());
		}

		// get role-enhanced a-end
		long aNeId = (((option == PROTECT_WORKING_AZ) || (option == PROTECT_WORKING_ZA)) && (a2TPData != null)
				&& (a2TPData.getTpId() > 0)) ? a2TPData.getNeId() : a1TPData.getNeId();

		// get role-enhanced z-end
		long zNeId = (((option == PROTECT_WORKING_AZ) || (option == PROTECT_WORKING_ZA)) && (z2TPData != null)
				&& (z2TPData.getTpId() > 0)) ? z2TPData.getNeId() : z1TPData.getNeId();

		// Protection options use a second end when it exists with a positive TP id, and service
		// options always use the first ends. aNeId and zNeId above follow the same rule.
		TPData aTPObj = (((option == PROTECT_WORKING_AZ) || (option == PROTECT_WORKING_ZA)) && (a2TPData != null)
				&& (a2TPData.getTpId() > 0)) ? a2TPData : a1TPData;
		TPData zTPObj = (((option == PROTECT_WORKING_AZ) || (option == PROTECT_WORKING_ZA)) && (z2TPData != null)
				&& (z2TPData.getTpId() > 0)) ? z2TPData : z1TPData;

		boolean isFakeOTU4 = false;

		List<Long> serverIds = new ArrayList<>();
		boolean isSegmentProtected = false;
		Map<Long, RouteComponent> serverIdRcMap = new HashMap<Long, RouteComponent>();
		// When digging stops at the tunnel layer, server ids are not collected, and the connection
		// becomes a single OCH entry further down.
		boolean isOchpAtTunnelLayer = calculateIsOchpAtTunnelLayer(connection);
		boolean protectionLegEncountered = false;

		if (!isOchpAtTunnelLayer) {
			getServerIds(connection, routeDetail, option, isSegmentProtected, srcNeId, serverIds,
					serverIdRcMap, isCurrentRoute);
		}

		// An OTU4 whose A1 or Z1 TP name contains "-L1_L2-", or an OTU4 riding on an OTUk-rate
		// server, counts as fake. It is dug into like a non-OCH connection instead of ending the
		// walk.
		if ((connection.getConnRate() == ConnectionRate.OTU4.getId().intValue())
				&& (connection.getA1TPData().getTpName().contains("-L1_L2-")
						|| connection.getZ1TPData().getTpName().contains("-L1_L2-"))
				|| isOTU4ClientOnOTUkServer(serverIds, connection, resp)) {
			isFakeOTU4 = true;
		}

		if (aTPObj != null && zTPObj != null)
			logger.debug("processNestedServerConnections::OCH initial result: aTPObj={} zTPObj={} option={} isFakeOTU4={}", aTPObj.getTpId(),
					zTPObj.getTpId(), option, isFakeOTU4);

		// in case of protectionRole is protection, take P-P leg's ends
		if (connection.getProtectionRole() == 2) {
			// A protection-role connection always draws its first ends on protection AZ. On
			// protection ZA it draws its second ends only when both have positive NE ids. Service
			// options keep the ends chosen above.
			mProtectionRoleProtectionExists = true;
			if (option == PROTECT_WORKING_AZ) {
				aNeId = a1TPData.getNeId();
				aTPObj = a1TPData;
				zNeId = z1TPData.getNeId();
				zTPObj = z1TPData;
			} else if (option == PROTECT_WORKING_ZA) {
				// use the second ends only if both of them exist
				if (a2TPData != null && z2TPData != null && a2TPData.getNeId() > 0 && z2TPData.getNeId() > 0) {
					aNeId = a2TPData.getNeId();
					aTPObj = a2TPData;
					zNeId = z2TPData.getNeId();
					zTPObj = z2TPData;
				} else {
					aNeId = a1TPData.getNeId();
					aTPObj = a1TPData;
					zNeId = z1TPData.getNeId();
					zTPObj = z1TPData;
				}
			}
			logger.debug("processNestedServerConnections::OCH with protectionRole == protection case, results with::aTPObj={} zTPObj={} option={} ", aTPObj.getTpId(),
					zTPObj.getTpId(), option);
		}

		else {
			// in case of protectionRole is service, take SW-W leg's ends
			if (connection.getProtectionRole() == 1) {
				// The mirror rule for a service-role connection: first ends on service AZ, and
				// second ends on service ZA only when both exist with positive NE ids.
				if (option == SERVICE_WORKING_AZ) {
					aNeId = a1TPData.getNeId();
					aTPObj = a1TPData;
					zNeId = z1TPData.getNeId();
					zTPObj = z1TPData;
				} else if (option == SERVICE_WORKING_ZA) {
					// use the second ends only if both of them exist
					if (a2TPData != null && z2TPData != null && a2TPData.getNeId() > 0 && z2TPData.getNeId() > 0) {
						aNeId = a2TPData.getNeId();
						aTPObj = a2TPData;
						zNeId = z2TPData.getNeId();
						zTPObj = z2TPData;
					} else {
						aNeId = a1TPData.getNeId();
						aTPObj = a1TPData;
						zNeId = z1TPData.getNeId();
						zTPObj = z1TPData;
					}
				}
				logger.debug("processNestedServerConnections::OCH with protectionRole == service case, results with::aTPObj={} zTPObj={} option={} ", aTPObj.getTpId(),
						zTPObj.getTpId(), option);
			}

			// 3R setup - the ZA legs take the second ends
			else if ((a2TPData != null) && (z2TPData != null) && (a1TPData.getNeId() != srcNeId)
					&& ((option == SERVICE_WORKING_ZA) || (option == PROTECT_WORKING_ZA))
					&& ((a1TPData.getTpId() == z2TPData.getTpId()) || (z1TPData.getTpId() == a2TPData.getTpId()))) {
				// In a 3R setup, when the source is not at A1 and a first end reuses the opposite
				// second end's TP, ZA legs take the second ends.
				aNeId = a2TPData.getNeId();
				aTPObj = a2TPData;
				zNeId = z2TPData.getNeId();
				zTPObj = z2TPData;
				logger.debug("processNestedServerConnections::change::aTPObj={} zTPObj={} option={} for 3R setup", aTPObj.getTpId(),
						zTPObj.getTpId(), option);
			}
			
			else if ((a2TPData != null) && (z2TPData != null) && (((option == SERVICE_WORKING_ZA) || (option == PROTECT_WORKING_ZA)))
					&& (routeDetail != null) && (routeDetail.getConnectionShape() == 9)) {
				// With shape 9 on a ZA leg, when the source is at A1 the walk runs from Z2 to A2.
				// Otherwise it runs from A2 to Z2.
				if (a1TPData.getNeId() == srcNeId) {
					aNeId = z2TPData.getNeId();
					aTPObj = z2TPData;
					zNeId = a2TPData.getNeId();
					zTPObj = a2TPData;
				} else {
					aNeId = a2TPData.getNeId();
					aTPObj = a2TPData;
					zNeId = z2TPData.getNeId();
					zTPObj = z2TPData;
				}
				logger.debug("processNestedServerConnections::change::aTPObj={} zTPObj={} option={} for double simple uni case",
						aTPObj.getTpId(), zTPObj.getTpId(), option);
			} else if (routeDetail != null) {
				logger.debug("processNestedServerConnections:nochange is needed for double-simple-uni checking {}",
						routeDetail.getConnectionShape());
			}
		}

		// The OCH test uses the full rate map. The fake-OTU4 test later decides whether an
		// OCH-rate connection still gets dug into.
		boolean isOCHConnection = OCH_LayerRate_Map.containsKey(connection.getConnRate());

		if (isOCHConnection && !isFakeOTU4) {
			// Real OCH connections stay on their own side. Protection-role ones return nothing on
			// service legs, and service-role ones return nothing on protection legs, so the parent
			// adds no entries for them.
			if (connection.getProtectionRole() == 2
					&& (option == SERVICE_WORKING_AZ || option == SERVICE_WORKING_ZA)) {
				logger.debug("if the OTUk connection has protectionRole of Protection, it should not be put into Service data");
				return routeFullDetails;
			}

			if (connection.getProtectionRole() == 1
					&& (option == PROTECT_WORKING_AZ || option == PROTECT_WORKING_ZA)) {
				logger.debug("if the OTUk connection has protectionRole of Service, it should not be put into Protection data");
				return routeFullDetails;
			}
		}

		// get the direction based on TPs
		boolean reverseRequired = false;
		// use a-ends as the default
		if (aNeId != srcNeId) { // need to reverse, can't take z-ends!
			// Reversal is judged only on the A end. When it is not at the source NE, the ends swap
			// so the walk starts at the source.
			reverseRequired = true;
		}

		// prepare to get the direction based on TPs
		TPData aTP;
		TPData zTP;
		if (!reverseRequired) {
			aTP = aTPObj;
			zTP = zTPObj;
		} else {
			// take the z-end as the new a-end, so need to swap both
			zTP = aTPObj;
			aTP = zTPObj;
		}

		// get specific direction
		String aDirection = ((reverseRequired && ((option == SERVICE_WORKING_AZ) || (option == PROTECT_WORKING_AZ)
				|| (option == PROTECT_PROTECTION_AZ) || (option == PROTECT_PROTECTION_AZ)))) ? "OUT" : "IN";
		// The start entry is OUT only for a reversed walk on an AZ option, and IN otherwise. The
		// far entry takes the opposite. Example: option 1, not reversed: start IN, far OUT.
		String zDirection = aDirection.equals("OUT") ? "IN" : "OUT";

		// populateSignalPathNEInfo always adds exactly one TP, so the get(0) calls below are safe.
		SignalPathNEInfo signalPathNEInfoA1TP = populateSignalPathNEInfo(aTP, option, aDirection);
		SignalPathNEInfo signalPathNEInfoZ1TP = populateSignalPathNEInfo(zTP, option, zDirection);

		SignalPathTPInfo A1spTPInfo = signalPathNEInfoA1TP.spTpList.get(0);
		SignalPathTPInfo Z1spTPInfo = signalPathNEInfoZ1TP.spTpList.get(0);

		boolean isInternal = false;
		boolean externalConnectiviyStopAtThisLevel = false;
		
		// An LR_OS connection inside one NE is internal. Between two NEs it ends the walk and is
		// registered as a separator for that NE pair.
		if (connection.getConnRate() == ConnectionRate.LR_OS.getId().intValue()) {
			if (signalPathNEInfoA1TP.getNeId() == signalPathNEInfoZ1TP.getNeId()) {
				isInternal = true;
			} else {
				externalConnectiviyStopAtThisLevel = true;
			}

		}
		
		// An OCH-rate connection whose two ends share an NE is also internal, and yields only its
		// two end entries.
		if (isOCHConnection) {
			if (signalPathNEInfoA1TP.getNeId() == signalPathNEInfoZ1TP.getNeId()) {
				isInternal = true;
			}
		}

		boolean swapAZ = false;
		// Swapping is only considered when the parent's end entries are known. An internal link
		// with a PTP matching a parent end keeps its order. When an end sits on the shelf of the
		// opposite parent end, the link swaps if neither end is on its own parent end's shelf, or
		// neither is on its own parent end's slot.
		if ((signalPathNEInfoA1TP != null) && (signalPathNEInfoZ1TP != null) && (sinkSpNEInfo != null) && (srcSpNEInfo != null)) {
			if (isInternal && (ptpMatches(srcSpNEInfo, signalPathNEInfoA1TP) || ptpMatches(sinkSpNEInfo, signalPathNEInfoZ1TP))) {
				logger.debug("internal link case with one extremity matching");
			} else if (shelfMatches(sinkSpNEInfo, signalPathNEInfoA1TP) || shelfMatches(srcSpNEInfo, signalPathNEInfoZ1TP)) {
				if (!shelfMatches(srcSpNEInfo, signalPathNEInfoA1TP) && !shelfMatches(sinkSpNEInfo, signalPathNEInfoZ1TP))
					swapAZ = true;
				if (!slotMatches(srcSpNEInfo, signalPathNEInfoA1TP) && !slotMatches(sinkSpNEInfo, signalPathNEInfoZ1TP))
					swapAZ = true;
				logger.debug("shelf matches return{}", swapAZ);
			}
		}

		// factor in the info about the parent link - if the parent link is
		// reversed that internal links need to be swapped
		if (isInternal && !swapAZ && (clientRc != null) && (!matches(signalPathNEInfoA1TP, clientRc, clientRcReversed))) {
			logger.debug(
					"internal links case where a/z need swapping connection.getId () = {} vs clientRc.getServerId() {} and clientRcReversed is {} ",
					connection.getId(), clientRc.getServerId(), clientRcReversed);
			// An internal link whose start PTP differs from the parent component's source PTP (or
			// sink PTP when the parent is reversed) is swapped to follow the parent's direction.
			// When the component ids are not positive, matches holds and nothing swaps.
			swapAZ = true;
		}

		// When either end PTP name contains "-71-" or "i-", neither end entry is added. The
		// recursion below then passes the parent's end entries through instead of this
		// connection's.
		boolean skipEndPorts = endNeTpIgnorable(signalPathNEInfoZ1TP) || endNeTpIgnorable(signalPathNEInfoA1TP);
		logger.debug("isInternal = {}, swapAZ = {}, skipEndPorts = {} ", isInternal, swapAZ, skipEndPorts);

		// Internal links yield only their two end entries, in swapped or normal order, and never
		// dig into servers.
		if (isInternal) {
			if (!skipEndPorts) {
				if (swapAZ) {
					routeFullDetails.add(signalPathNEInfoZ1TP);
					routeFullDetails.add(signalPathNEInfoA1TP);
					if (logger.isDebugEnabled()) {
						logger.debug("ADD ANE info into the routeFullDetails {}, {}", signalPathNEInfoZ1TP.toString(),
								signalPathNEInfoZ1TP.spTpList.get(0).toString());
					}

					if (logger.isDebugEnabled()) {
						logger.debug("ADD ZNE info into the routeFullDetails {}, {}", signalPathNEInfoA1TP.toString(),
								signalPathNEInfoA1TP.spTpList.get(0).toString());
					}
				} else {
					routeFullDetails.add(signalPathNEInfoA1TP);
					routeFullDetails.add(signalPathNEInfoZ1TP);
					if (logger.isDebugEnabled()) {
						logger.debug("ADD ANE info into the routeFullDetails {}, {}", signalPathNEInfoA1TP.toString(),
								signalPathNEInfoA1TP.spTpList.get(0).toString());
					}

					if (logger.isDebugEnabled()) {
						logger.debug("ADD ZNE info into the routeFullDetails {}, {}", signalPathNEInfoZ1TP.toString(),
								signalPathNEInfoZ1TP.spTpList.get(0).toString());
					}
				}
			}
		} else {

			// External links emit their start entry (the Z entry when swapped) first. The middle
			// entries follow, and the closing end entry is added after them.
			if (!skipEndPorts)
				if (!swapAZ) {
					if (signalPathNEInfoA1TP != null) {

						if (logger.isDebugEnabled()) {
							logger.debug("ADD ANE info into the routeFullDetails {}, {}", signalPathNEInfoA1TP.toString(),
									signalPathNEInfoA1TP.spTpList.get(0).toString());
						}
						routeFullDetails.add(signalPathNEInfoA1TP);
					}
				} else {
					if (signalPathNEInfoZ1TP != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("ADD ANE info into the routeFullDetails {}, {}{}", signalPathNEInfoZ1TP.toString(),
									signalPathNEInfoZ1TP.spTpList.get(0).toString());
						}
						routeFullDetails.add(signalPathNEInfoZ1TP);
					}

				}
			// stop digging at OCH level (OTU4 on OTUk or L1_L2 OTU4 is dug further)
			if ((isOCHConnection && !isFakeOTU4) || isOchpAtTunnelLayer || externalConnectiviyStopAtThisLevel) {
				// add OCH connection into the list
				String wavekeyConfiguration = connection.getWaveKeyConfig();
				// Reached when digging stops: a real OCH connection, a tunnel-layer stop, or an
				// external LR_OS link. A missing wave-key configuration is shown as "N/A".
				logger.debug("wavekeyConfiguration is {}", wavekeyConfiguration);
				if (wavekeyConfiguration == null) {
					wavekeyConfiguration = "N/A";
				}
				// OpticalPowerDirection
				OpticalPowerDirection OCHDirection = option == SERVICE_WORKING_AZ || option == PROTECT_WORKING_AZ
						|| option == PROTECT_PROTECTION_AZ || option == PROTECT_PROTECTION_AZ ? OpticalPowerDirection.OpdAz
								: OpticalPowerDirection.OpdZa;
				// ProtectionRole
				ProtectionRole OCHProtectionRole = option == SERVICE_WORKING_AZ || option == SERVICE_WORKING_ZA || option == PROTECT_WORKING_AZ
						|| option == PROTECT_WORKING_ZA ? ProtectionRole.PrService : ProtectionRole.PrProtection;

				// The OCH entry is AZ for the AZ options. It takes the service role for options 1,
				// 2, 5 and 6, which covers every option transform passes.
				SignalPathOCHInfo signalPathOCHInfo = new SignalPathOCHInfo(connection.getId(), OCHDirection, OCHProtectionRole,
						wavekeyConfiguration);
				if (isOchpAtTunnelLayer) {
					signalPathOCHInfo.setOchpAtTunnelLayer(true);
				}
				
				// Both key orders are stored. Example: NEs 12 and 34 give keys "12:34" and "34:12"
				// for the same entry.
				if (externalConnectiviyStopAtThisLevel) {
					String NEPairKey1 = signalPathNEInfoA1TP.getNeId()+":"+signalPathNEInfoZ1TP.getNeId();
					String NEPairKey2 = signalPathNEInfoZ1TP.getNeId()+":"+signalPathNEInfoA1TP.getNeId();
					NEPairToOCHInfoMap.put(NEPairKey1, signalPathOCHInfo);
					NEPairToOCHInfoMap.put(NEPairKey2, signalPathOCHInfo);
				}
				// A category-10 server takes its client connection's id as ODU connection id,
				// along with that trail's reroute flag.
				boolean isAsonImplicitServer = (connection.getConnectionCategory() == 10);

				if (clientConnection != null && clientConnection.getId() != null) {
					if (isAsonImplicitServer) {
						signalPathOCHInfo.setOduNcId(clientConnection.getId());
						boolean isRerouted = getRouteBrowserHelper().isAsonTrailRerouted(clientConnection.getId().intValue());
						signalPathOCHInfo.isCPRerouted = isRerouted;

						// OTU4x2 under ASON: also try to draw the client - Server connection (SNC)
						if (Wdm_LayerRate.from_int(connection.getConnRate()) == Wdm_LayerRate.Wdm_LayerRate_OTU4x2) {
							// For OTU4x2 the SNC id replaces the client id when the helper returns
							// one of zero or more.
							Integer otnId = Integer.valueOf(clientConnection.getId().intValue());
							Integer clientConnId = getRouteBrowserHelper().getSncOtnIdFromOtnId(otnId);
							if (clientConnId != null && clientConnId.intValue() > -1) {
								isRerouted = getRouteBrowserHelper().isAsonTrailRerouted(clientConnection.getId().intValue());
								signalPathOCHInfo.isCPRerouted = isRerouted;
								signalPathOCHInfo.setOduNcId(clientConnId.intValue());
							}
						}
					}
				}
				// OTSIG between 1830ONE/LM1 NEs: pass the client connection nc id
				if (connection.getConnRate() == ConnectionRate.LR_OTSIG.getId().intValue()) {
        			// An OTSIG between two NEs whose models both start with one of the two listed
        			// prefixes carries its client connection id, or -1 when there is no client.
        			String aNeType =signalPathNEInfoA1TP.meType;
        			String zNeType =signalPathNEInfoZ1TP.meType;
        			if((aNeType.toLowerCase().startsWith("1830one") || aNeType.toLowerCase().startsWith("lm1")) && (zNeType.toLowerCase().startsWith("1830one")||zNeType.toLowerCase().startsWith("lm1")))
        			{
					long clientId = (clientConnection != null) ? clientConnection.getId() : -1;
					logger.debug("OTSIG Tunnel nc id is: {}", clientId);
					signalPathOCHInfo.setOduNcId(clientId);
        			}
				}
				logger.debug("ADD OCH connection into the routeFullDetails{}" , signalPathOCHInfo);
				// Inverse-mux rates add their OCH entry followed by a separator entry with
				// connection id 0. The separator carries the client connection id when there is
				// one.
				if (connection.getConnRate() == ConnectionRate.OTU4Halfx5.getId().intValue()
						|| connection.getConnRate() == ConnectionRate.OTU4Half.getId().intValue()
						|| connection.getConnRate() == ConnectionRate.OTL4_4.getId().intValue()) {
					logger.debug("inversemux legacy");

					routeFullDetails.add(signalPathOCHInfo);

					SignalPathOCHInfo signalPathOCHSeperatorEnd = new SignalPathOCHInfo(0, OCHDirection, OCHProtectionRole,
							wavekeyConfiguration);
					if (clientConnection != null) {
						signalPathOCHSeperatorEnd.setOduNcId(clientConnection.getId());
					}
					routeFullDetails.add(signalPathOCHSeperatorEnd);
				}

				else  if (connection.getConnRate() == ConnectionRate.LR_OTSIG.getId().intValue()&&numberOfCarrier == 2) {
					// A dual-carrier OTSIG adds its OCH entry and a separator carrying the carrier
					// count. The first visit of the trail also records it, maps both end PTP ids
					// to it and keeps a carrier entry that postProcess later inserts as the second
					// carrier.
					List<SignalPathOCHInfo> dualCarrierOCHInfo=new ArrayList<SignalPathOCHInfo>();
					long otsigTrailConnectionId = connection.getId();
					logger.debug("Inside Seperator otsig");

					routeFullDetails.add(signalPathOCHInfo);
					SignalPathOCHInfo signalPathOCHSeperatorEnd = new SignalPathOCHInfo(0, OCHDirection, OCHProtectionRole,
							wavekeyConfiguration, numberOfCarrier);
					routeFullDetails.add(signalPathOCHSeperatorEnd);
					SignalPathOCHInfo signalPathOCHInfoCarrier = new SignalPathOCHInfo(connection.getId(), OCHDirection, OCHProtectionRole,
							wavekeyConfiguration,numberOfCarrier);
					dualCarrierOCHInfo.add(signalPathOCHInfoCarrier);
					// Guarded so a trail met on several legs is registered only once. Its PTP
					// mapping and carrier entry come from the first leg that reached it.
					if (!mOtsigTrailConnectionIds.contains(otsigTrailConnectionId)) {
						mOtsigTrailConnectionIds.add(otsigTrailConnectionId);
						mDualCarrierTpIdsOtsigTrailConnectionIdsMap.put(signalPathNEInfoA1TP.spTpList.get(0).getPtpId(),
								otsigTrailConnectionId);

						mDualCarrierTpIdsOtsigTrailConnectionIdsMap.put(signalPathNEInfoZ1TP.spTpList.get(0).getPtpId(),
								otsigTrailConnectionId);
						mDualCarrierOCHInfoMap.put(otsigTrailConnectionId, signalPathOCHInfoCarrier);
					}
					logger.debug("Exiting Seperator For Otsig and  Carrier");

				}
								else if (dsrLevelFlexgx4) { 
					// With an ODUflex gX4 server, the OCH entry is followed by a plain separator
					// and no carrier is cloned.
					logger.debug("Inside Seperator otsig for ODUFLEXGX4 rate but no need to clone the otsig");

					routeFullDetails.add(signalPathOCHInfo);
					SignalPathOCHInfo signalPathOCHSeperatorEndFlexgx4 = new SignalPathOCHInfo(0, OCHDirection, OCHProtectionRole,
							wavekeyConfiguration);
					routeFullDetails.add(signalPathOCHSeperatorEndFlexgx4);
				}
				else {
					// Single-carrier OCH entries stand alone, with no separator.
					routeFullDetails.add(signalPathOCHInfo);
				}
			} else {
				// The server walk starts from the source NE. After a reversal it starts from the
				// far NE, which is the source side once the ends are swapped.
				long nextSrcNeId = srcNeId;
				if (reverseRequired) // a/z Not taken into account, we might
										// want to reverse again later
					nextSrcNeId = zNeId;

				List<NetworkConnection> serverConnections = new ArrayList<NetworkConnection>();
				// Server ids that cannot be resolved to a connection are skipped, and the walk
				// continues with the rest.
				for (Long serverId : serverIds) {
					// Get server connection detail
					NetworkConnection serverConnection = null;
					try {
						serverConnection = getNC(serverId);
					} catch (Exception exp) {
						logger.debug("Has issue with finding connection with connectionId = {}", serverId);
					}
					if (serverConnection == null) {
						continue;
					}

					// add into the array
					serverConnections.add(serverConnection);
				} // for

				// When neither the first nor the last server touches the walk's start NE, the
				// servers are chained from that NE. Otherwise they are reordered only when
				// adjacent servers share no NE, and only for segment-protected connections or
				// connections not in category 1.
				if (serverConnections.size() > 0) {
					NetworkConnection serverConnection0 = serverConnections.get(0);
					NetworkConnection serverConnection100 = serverConnections.get(serverConnections.size() - 1);
					long aServerNeId = serverConnection0.getA1TPData().getNeId();
					long zServerNeId = serverConnection0.getZ1TPData().getNeId();
					long aServerNeId100 = serverConnection100.getA1TPData().getNeId();
					long zServerNeId100 = serverConnection100.getZ1TPData().getNeId();
					if ((zServerNeId != nextSrcNeId) && (aServerNeId != nextSrcNeId) && (zServerNeId100 != nextSrcNeId)
							&& (aServerNeId100 != nextSrcNeId)) {
						// none of the endpoints of the segment seem to match
						// the current netime
						// try to order the segments based on neid
						serverConnections = reorderServerConnections(nextSrcNeId, serverConnections);
					} else {
						// segment protection reorders only if the servers are in the wrong order
						if ((isSegmentProtected(connection)) && (reorderIsNeeded(serverConnections)))
						{
							serverConnections = reorderServerConnections(nextSrcNeId, serverConnections);
						} else // serverprot or internal/mixed can reorder if
								// not in order
						{
							if ((connection.getConnectionCategory() != 1)
									&& (reorderIsNeeded(serverConnections))) {
								serverConnections = reorderServerConnections(nextSrcNeId, serverConnections);
							}
						}
					}

					// After reordering, the order is kept when the first server is internal to the
					// start NE or the last server misses it. Otherwise the last server touches the
					// start NE and the list is reversed. Example: S1 10-20, S2 20-30, start 30
					// gives S2, S1.
					serverConnection0 = serverConnections.get(0);
					aServerNeId = serverConnection0.getA1TPData().getNeId();
					zServerNeId = serverConnection0.getZ1TPData().getNeId();
					if (((aServerNeId == nextSrcNeId) && (zServerNeId == nextSrcNeId))
							|| ((aServerNeId100 != nextSrcNeId) && (zServerNeId100 != nextSrcNeId))) {
						// When the first server misses the start NE, the start becomes its end not
						// shared with the second server. Example: S1 20-30, S2 30-40, start 10:
						// S1's Z matches S2's A, so the start becomes 20.
						if ((aServerNeId != nextSrcNeId) && (zServerNeId != nextSrcNeId) && (serverConnections.size() > 1)) {
							logger.debug("for the case where the first server doesn't match the nextSrcNeId, we need to see the next server to determine the nextSrcNeId");
							NetworkConnection serverConnection1 = serverConnections.get(1);
							long aServerNeId1 = serverConnection1.getA1TPData().getNeId();
							long zServerNeId1 = serverConnection1.getZ1TPData().getNeId();
							logger.debug("ids {},{}, and {},{}", aServerNeId, zServerNeId, aServerNeId1, zServerNeId1);
							// next starts with a
							if (aServerNeId == aServerNeId1 || aServerNeId == zServerNeId1) {
								// The first server's A NE is shared with the next server, so the
								// walk enters from its Z NE.
								nextSrcNeId = zServerNeId;
								// next starts with b
							} else if ((zServerNeId == aServerNeId1) || (zServerNeId == zServerNeId1)) {
								nextSrcNeId = aServerNeId;
							}
						}
					} else {
						// the last server starts at the source NE, so reverse
						Collections.reverse(serverConnections);
					}
				}

				// Servers are walked in order, each starting at nextSrcNeId and handing its far NE
				// to the next.
				for (NetworkConnection serverConnection : serverConnections) {
					long aServerNeId = serverConnection.getA1TPData().getNeId();
					long zServerNeId = serverConnection.getZ1TPData().getNeId();

					// When the running NE is not on this server but the original source is, the
					// walk restarts from the source. This covers servers that all hang off the
					// source NE.
					if ((nextSrcNeId != aServerNeId) && (nextSrcNeId != zServerNeId)) {
						// the old srcNeId could have been an endpoint
						if ((aServerNeId == srcNeId) || (zServerNeId == srcNeId)) {
							nextSrcNeId = srcNeId;
						}
					}
					logger.debug("processNestedServerConnections::serverConnId, nextSrcNeId, aServerNeId, zServerNeId, option = {}/{}/{}/{}/{}",
							serverConnection.getId(), nextSrcNeId, aServerNeId, zServerNeId, option);

					int newOption = option;
					if (protectionLegEncountered) {
						if (option == PROTECT_WORKING_AZ) {
							newOption = SERVICE_WORKING_AZ;
						}
						if (option == PROTECT_WORKING_ZA) {
							newOption = SERVICE_WORKING_ZA;
						}
					}

					// The route component that carries this server is passed down so internal
					// child links can align with it.
					RouteComponent rc = serverIdRcMap.get(serverConnection.getId());

					List<Object> serverRouteFullDetails = new ArrayList<Object>();
					// With skipped end ports, the parent's end entries and reversal flag, plus the
					// outermost client connection, pass straight through. Otherwise this
					// connection's end entries (in swapped order when swapAZ holds), its reversal
					// flag and itself become the child's context.
					if (skipEndPorts) {
						serverRouteFullDetails = processNestedServerConnections(serverConnection, nextSrcNeId, srcSpNEInfo, sinkSpNEInfo,
								option, resp, rc, clientRcReversed, ((clientConnection == null) ? connection : clientConnection));
					} else {

						if (swapAZ) {
							serverRouteFullDetails = processNestedServerConnections(serverConnection, nextSrcNeId, signalPathNEInfoZ1TP,
									signalPathNEInfoA1TP, newOption, resp, rc, reverseRequired, connection);
						} else {
							serverRouteFullDetails = processNestedServerConnections(serverConnection, nextSrcNeId, signalPathNEInfoA1TP,
									signalPathNEInfoZ1TP, newOption, resp, rc, reverseRequired, connection);

						}
					}

					for (Object serverRouteFullDetail : serverRouteFullDetails) {
						if (serverRouteFullDetail instanceof SignalPathOCHInfo) {
							logger.debug("SignalPathOCHInfo is {}", (SignalPathOCHInfo) serverRouteFullDetail);
						}
					}
					routeFullDetails.addAll(serverRouteFullDetails);

					// Advances to the server's far end. An internal server leaves the running NE
					// unchanged.
					if (nextSrcNeId == aServerNeId) {
						nextSrcNeId = zServerNeId;
					} else if (nextSrcNeId == zServerNeId) {
						nextSrcNeId = aServerNeId;
					}

				} // for
			} // else add server connections (not OCH)

			// Closing end entry: the Z entry normally, the A entry when swapped, so each external
			// connection is bracketed by its two end NEs.
			if (!skipEndPorts) {
				if (swapAZ) {
					if (signalPathNEInfoA1TP != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("ADD ZNE info into the routeFullDetails {}, {}", signalPathNEInfoA1TP.toString(),
									signalPathNEInfoA1TP.spTpList.get(0).toString());
						}
						routeFullDetails.add(signalPathNEInfoA1TP);
					}
				} else {
					if (signalPathNEInfoZ1TP != null) {
						if (logger.isDebugEnabled()) {
							logger.debug("ADD ZNE info into the routeFullDetails {}, {}", signalPathNEInfoZ1TP.toString(),
									signalPathNEInfoZ1TP.spTpList.get(0).toString());
						}
						routeFullDetails.add(signalPathNEInfoZ1TP);
					}
				}
			}
		}

		logger.debug("processNestedServerConnections ends with ncId and number of entries {}/{}", connection.getId(),
				routeFullDetails.size());

		return routeFullDetails;
	}

	/**
	 * Always false for the root connection. A deeper connection with display protection type 9
	 * stops the walk when the root's display protection type is not 1.
	 */
	private boolean calculateIsOchpAtTunnelLayer(NetworkConnection connection) {
		boolean isOchpAtTunnelLayer = false;
		if (connection.getId().longValue() == pNC.getId().longValue()) {
			return isOchpAtTunnelLayer; // known as false
		}

		if ((pNC.getDisplayProtectionType() != 1)
				&& (connection.getDisplayProtectionType() == 9)) {
			// stop digging if the current connection is at protection already
			// and the starting connection is protected
			logger.debug(
					"isOchpAtTunnelLayer checking: stop digging if the current connection is at protection already and the starting connection is protected");
			isOchpAtTunnelLayer = true;
		} else {
			logger.debug("continue digging within isOchpAtTunnelLayer checking");
		}
		return isOchpAtTunnelLayer;
	}

	/**
	 * Only the first TP's PTP name is checked. Any name containing "-71-" or the substring "i-"
	 * makes the end ignorable.
	 */
	private boolean endNeTpIgnorable(SignalPathNEInfo neTps) {
		boolean retVal = false;
		if (neTps.getSpTpList().get(0).getPtpName().contains("-71-")) {
			retVal = true;
		} else if (neTps.getSpTpList().get(0).getPtpName().contains("i-")) {
			logger.debug("endNeTpIgnorable entered ");
			retVal = true;
		}
		return retVal;
	}

	/**
	 * True when any adjacent pair shares no NE. Example: [10-20, 30-40] is true and [10-20, 20-30]
	 * is false. Lists of zero or one connection are false.
	 */
	private boolean reorderIsNeeded(List<NetworkConnection> serverConnections) {
		logger.debug("reorderIsNeeded entered");

		boolean retVal = false;
		if (serverConnections.size() > 1) {
			NetworkConnection leftNc = null;
			NetworkConnection rightNc = null;
			for (NetworkConnection nc : serverConnections) {
				rightNc = nc;

				if (leftNc != null) {
					logger.debug("DELETEME Reorder is being checked betwteen {} and {}", leftNc.getName(), rightNc.getName());
					long leftANeId = leftNc.getA1TPData().getNeId();
					long leftZNeId = leftNc.getZ1TPData().getNeId();
					long rightANeId = rightNc.getA1TPData().getNeId();
					long rightZNeId = rightNc.getZ1TPData().getNeId();

					logger.debug("DELETEME Reorder is being checked betwteen {}/{} and {}/{}", leftANeId, leftZNeId, rightANeId,
							rightZNeId);
					if ((leftANeId == rightANeId) || (leftZNeId == rightANeId) || (leftANeId == rightZNeId)
							|| (leftZNeId == rightZNeId)) {
						// order is good
					} else {
						// reorder is needed!
						logger.debug("Reorder is needed betwteen {} and {}", leftNc.getName(), rightNc.getName());
						retVal = true;
						break;
					}
				}

				leftNc = nc;
			}
		}

		logger.debug("reorderIsNeeded returned with {}", retVal);
		return retVal;
	}

	/**
	 * Chains connections greedily from neId. Each step takes the next link at the current NE and
	 * moves to its far end, or stays for an internal link. Example: [20-30, 10-20] from 10 gives
	 * [10-20, 20-30]. When some step finds nothing, the input order is returned unchanged.
	 */
	private List<NetworkConnection> reorderServerConnections(long neId, List<NetworkConnection> aServerConnections) {
		logger.debug("reorderServerConnections entered {}", aServerConnections.size());
		List<NetworkConnection> retVal = new ArrayList<NetworkConnection>();

		// A copy is taken because findNextNcAndUpdate removes what it picks from the list it is
		// given.
		List<NetworkConnection> serverConnections = new ArrayList<NetworkConnection>();
		serverConnections.addAll(aServerConnections);

		long nextNeId = neId;
		int scSize = serverConnections.size();
		for (int i = 0; i < scSize; ++i) {
			logger.debug("reorderServerConnections {} ", i);
			NetworkConnection nextNc = findNextNcAndUpdate(serverConnections, nextNeId);
			if (nextNc == null) {
				// unexpected,
				// nothing to do
			} else {
				long aNeId = nextNc.getA1TPData().getNeId();
				long zNeId = nextNc.getZ1TPData().getNeId();
				// An internal link, or one whose ends are both different from the current NE,
				// leaves nextNeId unchanged.
				if ((aNeId != nextNeId) && (zNeId == nextNeId)) {
					nextNeId = aNeId;
				} else if ((aNeId == nextNeId) && (zNeId != nextNeId)) {
					nextNeId = zNeId;
				}
				logger.debug("reorderServerConnections () neIds {},{},{}", aNeId, zNeId, nextNeId);
				logger.debug("reorderServerConnections () adding nc {}", nextNc.getId());
				retVal.add(nextNc);
			}
		}

		logger.debug("reorderServerConnections with retVal.size () = {}", retVal.size());
		// A shorter result means the chain broke, so the caller gets its original order back.
		if (retVal.size() == aServerConnections.size())
			return retVal;
		else
			// error case
			return aServerConnections;
	}

	/**
	 * Prefers an internal link at the NE (both ends on it) over the first link touching it. The
	 * pick is removed from the list, and null is returned when nothing touches the NE.
	 */
	private NetworkConnection findNextNcAndUpdate(List<NetworkConnection> serverConnections, long nextNeId) {
		NetworkConnection retVal = null;

		for (int i = 0; i < serverConnections.size(); ++i) {
			NetworkConnection nextNc = serverConnections.get(i);
			long aNeId = nextNc.getA1TPData().getNeId();
			long zNeId = nextNc.getZ1TPData().getNeId();

			if ((zNeId == nextNeId) && (aNeId == nextNeId)) {
				retVal = nextNc;
				serverConnections.remove(i);
				logger.debug("findNextNcAndUpdate () found some internal link, will return first!");
				break;
			}
		}
		// Links at the NE are only searched for when no internal link exists.
		if (retVal == null) {
			for (int i = 0; i < serverConnections.size(); ++i) {
				NetworkConnection nextNc = serverConnections.get(i);
				long aNeId = nextNc.getA1TPData().getNeId();
				long zNeId = nextNc.getZ1TPData().getNeId();

				if ((zNeId == nextNeId) || (aNeId == nextNeId)) {
					retVal = nextNc;
					serverConnections.remove(i);
					logger.debug("findNextNcAndUpdate () found some external link, will return here.");
					break;
				}
			}
		}

		return retVal;
	}

	private boolean matches(SignalPathNEInfo a, SignalPathNEInfo b) {
		boolean ret = false;

		try {
			SignalPathTPInfo aTp = a.spTpList.get(0);
			SignalPathTPInfo bTp = b.spTpList.get(0);
			logger.debug("TAKEOUT >>>>> Matching at pack level --- {}:{} vs {}:{}", a.getNeId(), aTp.getPackName(), b.getNeId(),
					bTp.getPackName());
			if ((a.getNeId() == b.getNeId()) && (aTp.getPackName().equalsIgnoreCase(bTp.getPackName()))) {
				ret = true;
			}
		} catch (Exception e) {
			logger.debug("TP packname not available.. might be ENE, ignore");
		}

		return ret;
	}

	/**
	 * Compares the PTP ids of the first TPs. A missing TP or any other exception yields false.
	 */
	private boolean ptpMatches(SignalPathNEInfo a, SignalPathNEInfo b) {
		boolean ret = false;

		try {
			SignalPathTPInfo aTp = a.spTpList.get(0);
			SignalPathTPInfo bTp = b.spTpList.get(0);
			logger.debug("TAKEOUT >>>>> Matching at ptpId level --- {} vs {}", aTp.getPtpId(), bTp.getPtpId());
			if (aTp.getPtpId() == bTp.getPtpId()) {
				ret = true;
			}
		}

		catch (Exception e) {
			logger.debug("Exception occurred in ptpMatches(): {}", e);
			logger.debug("Ignoring");
		}

		return ret;
	}

	/**
	 * Splits each TP name on "-" and compares element 1 on the same NE, unless the first pack is
	 * YCABLE. Example: "P-1-4-2" and "Q-1-7-1" share shelf "1". Names without a dash throw, and
	 * that is caught as false.
	 */
	private boolean shelfMatches(SignalPathNEInfo a, SignalPathNEInfo b) {
		boolean ret = false;

		try {
			SignalPathTPInfo aTp = a.spTpList.get(0);
			SignalPathTPInfo bTp = b.spTpList.get(0);
			String aIdx[] = aTp.tpName.split("-");
			String bIdx[] = bTp.tpName.split("-");
			if (aIdx.length > 0 && bIdx.length > 0) {
				logger.debug("TAKEOUT >>>>> Matching at shelf level --- {}/{} vs {}/{}", a.getNeId(), aIdx[1],
						b.getNeId(), bIdx[1]);
				if ((a.getNeId() == b.getNeId()) && (aIdx[1].equals(bIdx[1])) && !aTp.packName.equalsIgnoreCase("YCABLE")) {
					ret = true;
				}
			}
		} catch (Exception e) {
			logger.debug("Exception occurred in ptpMatches(): {}", e);
			logger.debug("Ignoring");
		}
		return ret;
	}

	/**
	 * Like shelfMatches, but element 2 must also match. Example: "P-1-4-2" and "Q-1-7-1" differ at
	 * slot "4" against "7", so the result is false.
	 */
	private boolean slotMatches(SignalPathNEInfo a, SignalPathNEInfo b) {
		boolean ret = false;

		try {
			SignalPathTPInfo aTp = a.spTpList.get(0);
			SignalPathTPInfo bTp = b.spTpList.get(0);
			String aIdx[] = aTp.tpName.split("-");
			String bIdx[] = bTp.tpName.split("-");
			if (aIdx.length > 0 && bIdx.length > 0) {
				logger.debug("TAKEOUT >>>>> Matching at slot level --- {}/{} vs {}/{}", a.getNeId(), aIdx[1], b.getNeId(), bIdx[1]);
				if ((a.getNeId() == b.getNeId()) && (aIdx[1].equals(bIdx[1])) && !aTp.packName.equalsIgnoreCase("YCABLE")
						&& (aIdx[2].equals(bIdx[2]))) {
					ret = true;
				}
			} else {
				logger.debug("No need for slot-matching, meType's: {}/{}", a.getMeType(), b.getMeType());
			}
		} catch (Exception e) {
			logger.debug("Exception occurred in ptpMatches(): {}", e);
			logger.debug("Ignoring");
		}
		return ret;
	}

	/**
	 * Starts as true and turns false only when the component's source PTP (or sink PTP when the
	 * client is reversed) is positive and differs from the entry's PTP. Exceptions leave it true.
	 */
	private boolean matches(SignalPathNEInfo a, RouteComponent rc, boolean clientRcReversed) {
		boolean ret = true;

		try {
			SignalPathTPInfo aTp = a.spTpList.get(0);
			logger.debug("aTp and rc's ptpIds are: {}, {}, {}", aTp.getPtpId(), rc.getSrcPtpId(), rc.getSinkPtpId());

			// In a reversed parent, the child's start end faces the component's sink, so the sink
			// is compared.
			if (clientRcReversed) {
				if ((rc.getSinkPtpId() > 0) && (aTp.getPtpId() != rc.getSinkPtpId())) {
					ret = false;
				}
			} else {
				if ((rc.getSrcPtpId() > 0) && (aTp.getPtpId() != rc.getSrcPtpId())) {
					ret = false;
				}
			}
		} catch (Exception e) {

		}

		return ret;
	}

	private boolean checkIfSegmentProtected(NetworkConnection nc, RouteDetail routeDetail, int option) {
		boolean hasProtectedSeg = false;
		boolean hasUnprotectedSeg = false;
		boolean hasNoMainSeg = false;
		logger.debug("checkIfSegmentProtected entered with connectionId{}", nc.getId());
		if (routeDetail == null) {
			return false;
		}
		List<RouteSegment> segL = (option == SERVICE_WORKING_AZ) || (option == PROTECT_WORKING_AZ)
				|| (option == SERVICE_PROTECTION_AZ) || (option == PROTECT_PROTECTION_AZ)
				|| routeDetail.getSegmentsZA() == null || routeDetail.getSegmentsZA().size() == 0
						? routeDetail.getSegments()
						: routeDetail.getSegmentsZA();
		for (RouteSegment rseg : segL) {
			if ((rseg.getSecond() != null) && (rseg.getSecond().size() != 0)) {
				hasProtectedSeg = true;
			} else {
				hasUnprotectedSeg = true;
			}

			if (rseg.getMain().size() == 0) {
				hasNoMainSeg = true;
			}
		}

		logger.debug("checkIfSegmentProtected returned with {}", (hasUnprotectedSeg && hasProtectedSeg && !hasNoMainSeg));
		return (hasUnprotectedSeg && hasProtectedSeg && !hasNoMainSeg);
	}

	/**
	 * Collects main and spare components over the leg's segments. Protection options draw on the
	 * spares, and service options on the mains, falling back to spares in one case. Each component
	 * then becomes one or more server connection ids in route order. The method fills serverIds
	 * and serverIdRcMap and sets mSpareSegmentsExist and mErrorMessage as side effects.
	 */
	private boolean getServerIds(NetworkConnection nc, RouteDetail routeDetail, int option, boolean isSegmentProtected, long srcNeId,
			List<Long> serverIds, Map<Long, RouteComponent> serverIdRcMap, boolean isCurrentRoute) {
		logger.debug(
				"getServerIds entered nc.getId={},pNC.getId={},nc.getProtectionType={},nc.getDisplayProtectionType={}",
				nc.getId(), pNC.getId(),
				nc.getProtectionType(), nc.getDisplayProtectionType());
		logger.debug("nc = {}", nc);
		boolean protectionLegEncountered = false;
		if (routeDetail == null) {
			return false;
		}
		// AZ options use the A-to-Z segments. ZA options use the ZA segments when present, and
		// otherwise fall back to the A-to-Z ones.
		List<RouteSegment> segL = (option == SERVICE_WORKING_AZ) || (option == PROTECT_WORKING_AZ)
				|| (option == SERVICE_PROTECTION_AZ) || (option == PROTECT_PROTECTION_AZ)
				|| routeDetail.getSegmentsZA() == null || routeDetail.getSegmentsZA().size() == 0 ? routeDetail.getSegments()
						: routeDetail.getSegmentsZA();
		List<RouteComponent> rcList = new ArrayList<RouteComponent>();
		List<RouteComponent> spareRcList = new ArrayList<RouteComponent>();
		List<RouteComponent> unpRcList = new ArrayList<RouteComponent>();
		// rcList gathers all main components, spareRcList all second components, and unpRcList the
		// main ones of route protection type 1.
		for (RouteSegment rseg : segL) {
			if (logger.isDebugEnabled()) {
				logger.debug("getServerIds: iterate on segment: main.size = {}, spare.size = {}, segment = {} ", rseg.getMain().size(),
						rseg.getSecond().size(), rseg.toString());
			}

			rcList.addAll(rseg.getMain());
			spareRcList.addAll(rseg.getSecond());

			// keep the unprotected components of the main leg as well
			for (RouteComponent rc : rseg.getMain()) {
				// Main components of route protection type 1 are also kept aside so they can be
				// placed ahead of the spares below.
				if (rc.getRouteProtectionType() == 1) {
					unpRcList.add(rc);
				}
			}

			// for segment protection, use unprotected legs as "spare"
			if (!((rseg.getSecond().size() != 0)) && (isSegmentProtected)) {
				spareRcList.addAll(rseg.getMain());
			}

			// For protection type 11 with display protection type 19, main components of route
			// protection type 1 and rc type 2 that have a positive LCC id and no ASON TCC id count
			// as spare too.
			if ((nc.getProtectionType() == 11)
					&& (nc.getDisplayProtectionType() == 19)) {
				logger.debug("getServerIds .. added in unpRcList {} added", unpRcList.size());
				// get protection leg for the route seg with
				// server protection (by splitter)
				for (RouteComponent rc : rseg.getMain()) {
					if ((rc.getRouteProtectionType() == 1)
							&& (rc.getRcType() == 2)) {
						if ((rc.lccid > 0) && rc.asontccid <= 0) {
							spareRcList.add(rc);
						}
					}
				}
			}

		}

		HashMap<Integer, String> OCH_LayerRate_Map = initOCH_LayerRate_Map();
		// Protection legs switch to the spare components. Spare components on a non-OCH or
		// category-10 connection are what let transform keep the protection lists.
		if ((option == PROTECT_WORKING_AZ) || (option == PROTECT_WORKING_ZA)) {
			// get the spare leg!
			if (spareRcList.size() > 0) {
				logger.debug("getServerIds with segments with spare rcList size of {}", spareRcList.size());
				if (!OCH_LayerRate_Map.containsKey(nc.getConnRate())) {
					mSpareSegmentsExist = true;
				}
				if (nc.getConnectionCategory() == 10)
					mSpareSegmentsExist = true;

				if (isProtected(nc)) {
					if (!isServerProtected(nc))
						protectionLegEncountered = true;
				}

				rcList.clear();
				rcList.addAll(spareRcList);
				logger.trace("getServerIds: protectionType {}, connectionCategory {}, spareSegmentExist {}", nc.getProtectionType(),
						nc.getConnectionCategory(), mSpareSegmentsExist);
				// For protection type 10, or type 11 with category 6, the unprotected main
				// components go in front of the spares, so the protection leg covers the shared
				// unprotected part too.
				if ((nc.getProtectionType() == 10)
						|| ((nc.getProtectionType() == 11)
								&& (nc.getConnectionCategory() == 6))) {
					logger.debug("getServerIds .. added in unpRcList {} added", unpRcList.size());
					rcList.addAll(0, unpRcList);
				}
			} else {
				// A protection leg without spares is empty unless the connection is protected, in
				// which case it keeps the main components.
				if (!isProtected(nc)) {
					rcList.clear();
				}
			}
		} else {
			// service leg without main components: use the spare ones
			if ((option == SERVICE_WORKING_AZ || option == SERVICE_WORKING_ZA) && rcList.size() == 0 && spareRcList.size() > 0
					&& nc.getProtectionType() == 9) {
				// A service leg of a protection-type-9 connection with no main components draws
				// its spare components.
				rcList.addAll(spareRcList);
			}
		}

		// Tracks the NE each component starts from, so ASON server lists can be turned to match
		// it.
		long rcSrcNeId = srcNeId;

		if ((rcList.size() > 0) || (nc.getProtectionType() == 11)) {
			logger.debug("getServerIds with segments with rcList size of {}", rcList.size());
			for (RouteComponent rc : rcList) {
				// A component with a positive LCC id, or any component on a current route,
				// contributes its own server id once. Otherwise a component with an ASON TCC id
				// contributes the server connections listed for that TCC in the route data.
				Long lccId = (rc.lccid == null) ? 0 : rc.lccid.longValue();
				if ((lccId > 0) && (!serverIds.contains(rc.getServerId())) && (rc.getServerId() > 0)) {
					serverIds.add(rc.getServerId());
					serverIdRcMap.put(rc.getServerId(), rc);
				} else if (isCurrentRoute && !serverIds.contains(rc.getServerId()) && rc.getServerId() > 0) {
					// ASON-routed connection
					serverIds.add(rc.getServerId());
					serverIdRcMap.put(rc.getServerId(), rc);
				} else if (rc.getAsontccid() > 0) {

					// The ASON server list is reversed when its first server touches neither end
					// at the current component's start NE. An unknown first server (id -1) gives
					// null from getNC and no reversal.
					List<AsonServerInfo> asonServerInfos = (pRouteData.getAsonTccServerMap()
							.get(Long.valueOf(rc.getAsontccid())));

					AsonServerInfo asonServerInfo0 = null;
					if ((asonServerInfos != null) && (asonServerInfos.size() > 0)) {
						asonServerInfo0 = asonServerInfos.get(0);
					}
					long asonServerNcId0 = (asonServerInfo0 == null) ? -1 : asonServerInfo0.getAsonServerNcId();

					try {
						NetworkConnection serverConnection0 = getNC(Long.valueOf(asonServerNcId0));
						if ((serverConnection0 != null) && (rcSrcNeId != serverConnection0.getA1TPData().getNeId())
								&& (rcSrcNeId != serverConnection0.getZ1TPData().getNeId())) {
							Collections.reverse(asonServerInfos);
						}
					} catch (Exception exp) {
						logger.debug("Has issue with finding connection with connectionId = {}", asonServerNcId0);
						logger.error("Has issue with finding connection with connectionId = {}", asonServerNcId0, exp);
					}

					if (asonServerInfos != null) {
						for (AsonServerInfo asonServerInfo : asonServerInfos) {
							long asonServerNcId = asonServerInfo.getAsonServerNcId();
							short asonServerRole = asonServerInfo.getAsonServerRole();

							// A non-positive server id marks the whole result invalid through
							// mErrorMessage, and the entry is skipped.
							if (asonServerNcId <= 0) { // invalid ncid
								mErrorMessage = ERROR_INVALIDASONSERVERDATA;
								logger.debug("getServerId encounter error: {}", mErrorMessage);
								continue;
							}

							if (!serverIds.contains(Long.valueOf(asonServerNcId))) {
								// With several servers on a protection-type-11 connection riding
								// both service and protection roles, protection legs take roles 1
								// and 3 and service legs take role 0. Otherwise every server is
								// taken.
								if ((asonServerInfos.size() > 1) && (nc.getProtectionType() == 11)) {
									if (!(isRidingOnBothServiceAndProtection(asonServerInfos))) {
										serverIds.add(Long.valueOf(asonServerNcId));
									} else {
										if (option == PROTECT_WORKING_AZ || option == PROTECT_WORKING_ZA) {
											if (asonServerRole == 1 || asonServerRole == 3) {
												serverIds.add(Long.valueOf(asonServerNcId));
											}
										} else if (asonServerRole == 0) {
											serverIds.add(Long.valueOf(asonServerNcId));
										}
									}
								} else {
									serverIds.add(Long.valueOf(asonServerNcId));
								}
							}
						}
					}
				}

				// The next component starts at this one's Z NE when its A NE is the current start,
				// and otherwise at its sink NE.
				if (rc != null && rc.getANeId() != null && rc.getZNEid() != null && rc.getSinkNeid() != null)
					rcSrcNeId = (rc.getANeId() == rcSrcNeId) ? rc.getZNEid() : rc.getSinkNeid();
			}
		}

		if (rcList.size() > 0 && serverIds.size() > 0) {
			// match rc for the nccomponenttype
			RouteComponent rc = rcList.get(0);
			// A first component of type 2 lists its servers from the far end, so the id order is
			// reversed.
			if (rc.getNccomponenttype() == 2) {
				// base is from a2z, so reversed order is needed - seg server
				// order
				Collections.reverse(serverIds);
			}
		}

		return protectionLegEncountered;
	}

	/**
	 * Per-request connection cache, cleared by the entry point after a successful build.
	 */
	private Map<Long, NetworkConnection> ncs = new HashMap<Long, NetworkConnection>();

	/**
	 * Negative ids give null. Hits come from the cache, then from the route data, then from the
	 * database. A null result is cached as null, which the next get treats as a miss, so it is
	 * looked up again.
	 */
	private NetworkConnection getNC(Long ncId) {
		if (ncId < 0) {
			return null;
		}
		if (ncs.get(ncId) != null)
			return ncs.get(ncId);
		if ((pRouteData != null) && (pRouteData.getConnDetails() != null) && (pRouteData.getConnDetails().get(ncId) != null)) {
			NetworkConnection nc = pRouteData.getConnDetails().get(ncId);
			ncs.put(ncId, nc);
			return nc;
		} else {
			NetworkConnection nc = getConnUtils().getNetworkConnectionsByNcIds(ncId);
			ncs.put(ncId, nc);
			return nc;
		}
	}

	/**
	 * True only when the list holds a role-0 server and a role-1 or role-3 server at the same
	 * time.
	 */
	private boolean isRidingOnBothServiceAndProtection(List<AsonServerInfo> asonServerInfos) {
		boolean svcExists = false;
		boolean protExists = false;

		for (AsonServerInfo asonServerInfo : asonServerInfos) {
			if (asonServerInfo.getAsonServerRole() == 0) {
				svcExists = true;
			}
			if ((asonServerInfo.getAsonServerRole() == 1)
					|| (asonServerInfo.getAsonServerRole() == 3)) {
				protExists = true;
			}
		}

		return (svcExists && protExists);
	}

	/**
	 * Protection types 11 and 9 count as protected.
	 */
	private boolean isProtected(NetworkConnection nc) {
		boolean ret = false;

		if ((nc.getProtectionType() == 11)
				|| (nc.getProtectionType() == 9)) {
			ret = true;
		}

		return ret;
	}

	private boolean isSegmentProtected(NetworkConnection nc) {
		boolean ret = false;

		if (nc.getProtectionType() == 10) {
			ret = true;
		}
		return ret;
	}

	/**
	 * A protected connection counts as server protected when its display protection type lies from
	 * 8 to 15 inclusive.
	 */
	private boolean isServerProtected(NetworkConnection nc) {
		boolean ret = false;

		if (isProtected(nc)) {
			int dpt = nc.getDisplayProtectionType();
			switch (dpt) {
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				ret = true;
				break;
			default:
				break;
			}
		}

		return ret;

	}

	/**
	 * Builds one NE entry holding exactly one TP. The NE fields come from tpData, and the option
	 * sets the ODUk role (service for options 1, 2, 4), the OTUk role (service for 1, 2, 5, 6) and
	 * the direction (AZ for 1, 5, 7). The TP's port details come from the TP browser, falling back
	 * to tpData when that returns null.
	 */
	public SignalPathNEInfo populateSignalPathNEInfo(TPData tpData, int option, String direction) {
		logger.debug("populateSignalPathNEInfo begin::tpData.getId(), option, direction = {}/{}/{}", tpData.getTpId(), option,
				direction);

		SignalPathNEInfo signalPathNEInfo = null;
		signalPathNEInfo = new SignalPathNEInfo();

		signalPathNEInfo.neName = tpData.neName;
		signalPathNEInfo.neId = tpData.neId;
		signalPathNEInfo.ncName = "";
		signalPathNEInfo.meType = tpData.neModel;
		signalPathNEInfo.isBBOX = NEResolver.isBBOX(tpData);
		// ODUkProtectionType
		signalPathNEInfo.setODUkProtectionType(option == SERVICE_WORKING_AZ || option == SERVICE_WORKING_ZA
				|| option == SERVICE_PROTECTION_ZA || option == SERVICE_PROTECTION_ZA ? ProtectionRole.PrService
						: ProtectionRole.PrProtection);
		// OTUkProtectionType
		signalPathNEInfo.setOTUkProtectionType(
				option == SERVICE_WORKING_AZ || option == SERVICE_WORKING_ZA || option == PROTECT_WORKING_AZ || option == PROTECT_WORKING_ZA
						? ProtectionRole.PrService : ProtectionRole.PrProtection);
		// OpticalPowerDirection
		signalPathNEInfo.setOpticalPowerDirection(option == SERVICE_WORKING_AZ || option == PROTECT_WORKING_AZ
				|| option == PROTECT_PROTECTION_AZ || option == PROTECT_PROTECTION_AZ ? OpticalPowerDirection.OpdAz
						: OpticalPowerDirection.OpdZa);
		// seq stays 0 here. postProcess numbers the entries later.
		signalPathNEInfo.seq = 0;

		// Creates SignalPathTPInfo from TpData
		SignalPathTPInfo signalPathTPInfo = new SignalPathTPInfo();

		// The holder is reused below with the parent PTP id for the second lookup.
		TPRequestHolder hldr = new TPRequestHolder();
		hldr.tpId = tpData.getTpId();
		List<TPDetailedData> resp = getOtnTpBrowserHelper().getAllPortsByTpId(hldr);

		if (resp != null) {
			// A non-null answer is expected to hold at least one record, and only the first is
			// used.
			TPDetailedData tpDetailedData = resp.get(0);
			if (logger.isDebugEnabled()) {
				logger.debug("tpDetailedData = {}", tpDetailedData.toString());
			}
			logger.debug("tpDetailedData.getNeModel() = {}", tpDetailedData.getNeModel());

			// NE - all Info
			if (signalPathNEInfo.meType == null || signalPathNEInfo.meType.isEmpty()) {

				// An NE model missing from the TP data is read from the NE looked up by name.
				NetworkElement ne = neBrowserHelper.getNetworkElementByName(tpData.neName);
				signalPathNEInfo.meType = ne.getNeModel();
			}

			// TP - tpName, packName, tpType
			// PTP - get upper level PTP if exist
			signalPathTPInfo.ptpId = (tpDetailedData.getPtpId() > 0) ? tpDetailedData.getPtpId() : tpDetailedData.getTpId();
			// The PTP id falls back to the TP id when no parent PTP is known. TP types other than
			// 0 and 2 show their parent PTP's name. Types 0 and 2 show their own TP name as the
			// port.
			if (tpDetailedData.getTpType() != 0 && tpDetailedData.getTpType() != 2) {
				if (tpDetailedData.getPtpName() != null) {
					signalPathTPInfo.ptpName = tpDetailedData.getPtpName();
					signalPathTPInfo.tpName = tpDetailedData.getTpName();
					signalPathTPInfo.setPackName(tpDetailedData.getCardName());
					signalPathTPInfo.transmissionMode = tpDetailedData.transmissionMode;
					signalPathNEInfo.neId = tpDetailedData.getNeId();
					signalPathNEInfo.isBBOX = NEResolver.isBBOX(tpDetailedData);
					signalPathTPInfo.tpType = tpDetailedData.getTpType();
				} else {
					// Without a PTP name on the TP record, the parent PTP record is read, while
					// pack, mode and NE still come from the TP record.
					hldr.tpId = tpDetailedData.getPtpId();
					List<TPDetailedData> respPtp = getOtnTpBrowserHelper().getAllPortsByTpId(hldr);
					if (respPtp != null) {
						TPDetailedData tpDetailedDataPtp = respPtp.get(0);

						if (logger.isDebugEnabled()) {
							logger.debug("tpDetailedDataPtp = {}", tpDetailedData.toString());
						}
						if (tpDetailedDataPtp.getPtpName() != null) {
							signalPathTPInfo.ptpName = tpDetailedDataPtp.getPtpName();
							signalPathTPInfo.tpName = tpDetailedDataPtp.getTpName();
							signalPathTPInfo.setPackName(tpDetailedData.getCardName());
							signalPathTPInfo.transmissionMode = tpDetailedData.transmissionMode;
							signalPathNEInfo.neId = tpDetailedData.getNeId();
							signalPathNEInfo.isBBOX = NEResolver.isBBOX(tpDetailedData);
							signalPathTPInfo.tpType = tpDetailedData.getTpType();
						} else {
							// When neither record names a PTP, the TP name stands for both names
							// and the pack is left empty.
							signalPathTPInfo.ptpName = tpData.tpName;
							signalPathTPInfo.tpName = tpData.tpName;
							signalPathTPInfo.setPackName("");
						}
					}
				}

			} else {
				// For TP types 0 and 2, the TP's own name is used as both PTP and TP name.
				signalPathTPInfo.ptpName = tpDetailedData.getTpName();
				signalPathTPInfo.tpName = tpDetailedData.getTpName();
				signalPathTPInfo.setPackName(tpDetailedData.getCardName());
				signalPathTPInfo.transmissionMode = tpDetailedData.transmissionMode;
				signalPathNEInfo.neId = tpDetailedData.getNeId();
				signalPathNEInfo.isBBOX = NEResolver.isBBOX(tpDetailedData);
				signalPathTPInfo.tpType = tpDetailedData.getTpType();
			}

			signalPathTPInfo.direction = direction;

			// When the TP record does not mark the NE as BBOX, the NE model gets a second check.
			if (!signalPathNEInfo.isBBOX()) {
				logger.debug("reset the BBOX field.");
				signalPathNEInfo.isBBOX = NEResolver.isBBOX(tpDetailedData.getNeModel());
			}
		}

		else {
			// With no TP details, the entry carries only tpData's PTP id and TP name with the
			// given direction, and no pack or type.
			signalPathTPInfo.ptpId = tpData.ptpId;
			signalPathTPInfo.ptpName = tpData.tpName;
			signalPathTPInfo.tpName = tpData.tpName;
			signalPathTPInfo.direction = direction;
		}

		// A YCABLE pack replaces the name part before the first dash with "YCABLE". Example:
		// "P-1-2-3" becomes "YCABLE-1-2-3".
		if ("YCABLE".equalsIgnoreCase(signalPathTPInfo.getPackName())) {
			signalPathTPInfo.setPtpName(
					"YCABLE" + signalPathTPInfo.getPtpName().substring(signalPathTPInfo.getPtpName().indexOf("-")));
		}

		// add TPInfo into NEInfo
		signalPathNEInfo.spTpList.add(signalPathTPInfo);
		// The entry now holds a single TP, which every caller reads as element 0.
		logger.debug("ptp/tp is{}:{}/{}/{}", signalPathTPInfo.ptpId, signalPathTPInfo.ptpName, signalPathTPInfo.tpName,
				signalPathTPInfo.getPackName());

		return signalPathNEInfo;
	}

	/**
	 * True when the card type starts with any listed prefix. A blank card type gives false.
	 */
	public boolean isWLTCardNeedTPFilter(String cardType) {
		boolean result = false;

		for (String card : wltCardNeedTPFilter) {
			if (StringUtils.isNotBlank(cardType) && cardType.startsWith(card)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * A port is filtered when its card matches a listed prefix and its name fits the OTU pattern.
	 * A TP of type 2 on a card whose type contains "PSD" is filtered too. Example: card prefix
	 * match with "OTU-1-2-3" gives true.
	 */
	public boolean isWLTPortNeedFilter(String portName, String cardType, int tpType) {
		logger.debug("isWLTPortNeedFilter cardType ={} portName = {}  tpType = {}", cardType, portName, tpType);
		boolean needFilter = false;

		if (isWLTCardNeedTPFilter(cardType) && StringUtils.isNotBlank(portName)
				&& wltPortPatternFilter.matcher(portName).matches()) {
			needFilter = true;
		}

		// The PSD rule applies whatever the port name is.
		if (tpType == 2) {
			if (cardType != null && !cardType.isEmpty() && !cardType.isBlank() && cardType.contains("PSD")) {
				needFilter = true;
			}
		}

		logger.debug("isWLTPortNeedFilter needFilter={}", needFilter);
		return needFilter;

	}

	/**
	 * True when the pack name starts with one of the listed prefixes. ODU ports on such packs are
	 * renamed with a "PORT" prefix.
	 */
	public boolean isPackWIthNewPTPName(String packName) {

		return StringUtils.isNotBlank(packName)
				&& (packName.startsWith("SQX10") || packName.startsWith("DFM6") || packName.startsWith("DFC12")
						|| packName.startsWith("S4X400") || packName.startsWith("10AN1T") || packName.startsWith("5MX500")
						|| packName.startsWith("2UX500") || packName.startsWith("8UC1T") || packName.startsWith("4UC1T")
						|| packName.startsWith("S5AD400") || packName.startsWith("DD2M4") || packName.startsWith("S6AD600")
						|| packName.startsWith("SFM6") || packName.startsWith("16P200") || packName.startsWith("QSFP-DD")
						|| packName.startsWith("S13X400H") || packName.startsWith("S13X400E") || packName.startsWith("CHM")
						|| packName.startsWith("DMAT6") || packName.startsWith("D4AD1T6") || packName.startsWith("D6AD2T4")
						|| packName.startsWith("D6A2T4") || packName.startsWith("12P120S") || packName.startsWith("8P20B"));

	}

	/**
	 * Post process data we got from enumeration
	 * 
	 * @param connection            - server connection
	 * @param option                - 1 : service AZ, 2 : service ZA, 5 :
	 *                              protection AZ, 6 : protection ZA
	 * @param objs                  - raw data we got
	 */
	private List<Object> postProcess(NetworkConnection connection, int option, List<Object> objs) {
		// Walks the raw entries once and merges consecutive NE entries for the same NE into one
		// entry with several ports. It drops filtered and internal ports, renames ODU ports and
		// numbers NE and OCH entries with one running seq. Further passes then set port
		// directions, insert second-carrier or split-NE entries around separators, and add link
		// separators. The raw list's entry objects are modified in place.
		logger.debug("postProcess begin::connection.getId(), option, objs.size() = {}/{}/{}", connection.getId(), option, objs.size());
		List<Object> retObjects = new ArrayList<Object>();
		SignalPathNEInfo signalPathNEInfo = null;
		SignalPathNEInfo signalPathNEInfodualCarrier = null;
		initOCH_LayerRate_Map();
		List<Object> dualCarrier = new ArrayList<Object>();
		SignalPathNEInfo signalPathNEInfoTPObject = null;
		long prevNeId = -1;
		long prevPtpId = -1;
		String prevPtpName = "";
		String prevTpName = "";
		// add a seq for OCH and NE obj
		short seq = 0;

		// Dual-carrier parameters must be loaded before the walk, because the port mapping below
		// reads mDualCarrierParameterMap.
		if (numberOfCarrier > 1) {
			logger.debug("size of mOtsigtrailConnectionIds {}", mOtsigTrailConnectionIds.size());

			mappingOfTpDualCarrier();

		}

		for (Object obj : objs) {
			if (obj instanceof SignalPathNEInfo) {
				SignalPathNEInfo spNeInfo = (SignalPathNEInfo) obj;
				print(obj);
				// In dual-carrier mode, ports on a mapped OTSiG trail are moved to their carrier
				// line ports and the carrier frequencies are collected. On a DSR-level dual
				// carrier, a repeated NE also gets a cloned port for the second carrier.
				if (numberOfCarrier == 2) {
					logger.debug("Number Of Carrier in post process {}, and ptpId is {}", numberOfCarrier,
							spNeInfo.getSpTpList().get(0).getPtpId());
					// SpecialMapping for PtpId in case of dual carrier
					if (mDualCarrierTpIdsOtsigTrailConnectionIdsMap.get(spNeInfo.getSpTpList().get(0).getPtpId()) != null) {
						long otsigConnId = mDualCarrierTpIdsOtsigTrailConnectionIdsMap
								.get(spNeInfo.getSpTpList().get(0).getPtpId());
						if (otsigConnId > 0) {

							specialMappingForTpDualCarrier(spNeInfo.getSpTpList().get(0), ((SignalPathNEInfo) obj).neId, otsigConnId,
									false);
							if (prevNeId == ((SignalPathNEInfo) obj).neId && dsrLevelDualCarrier) {
								signalPathNEInfoTPObject = cloneSignalPathNEInfoForDualCarrier((SignalPathNEInfo) obj);
								specialMappingForTpDualCarrier(signalPathNEInfoTPObject.getSpTpList().get(0),
										((SignalPathNEInfo) obj).neId, otsigConnId, true);
							}
						}
					}
				} else {
					// With a single carrier, an OTSIG port is replaced by the line port of its
					// first inverse leg.
					specialMappingForTp(((SignalPathNEInfo) obj).getSpTpList().get(0));
				}
				// The first NE entry becomes the merge target and takes seq 1.
				if (prevNeId == -1) {
					signalPathNEInfo = (SignalPathNEInfo) obj;
					prevNeId = signalPathNEInfo.neId;
					seq++;
					signalPathNEInfo.seq = seq;
					logger.debug("Number Of Carrier in post process {}", numberOfCarrier);
					try {
						// A PTP without a trail gives null from the map, and unboxing it throws
						// NullPointerException. The catch below then skips cloning for that NE.
						if (numberOfCarrier == 2) {
							logger.debug("Inside Number of carrier when its 2 first post process {}", numberOfCarrier);
							long otsigConnId = mDualCarrierTpIdsOtsigTrailConnectionIdsMap
									.get(signalPathNEInfo.getSpTpList().get(0).getPtpId());
							if (otsigConnId > 0) {
								signalPathNEInfodualCarrier = cloneSignalPathNEInfoForDualCarrier((SignalPathNEInfo) obj);
								specialMappingForTpDualCarrier(signalPathNEInfodualCarrier.getSpTpList().get(0),
										((SignalPathNEInfo) obj).neId, otsigConnId, true);
							}
						}
					} catch (Exception e) {
						logger.debug("Error in the signalPathNEInfoCarrier loop {}", e);
					}

					SignalPathTPInfo tpObj = signalPathNEInfo.spTpList.get(0);
					// A filtered port is removed and its entry stays the merge target with an
					// empty list. Later same-NE entries can still add ports, and the entry is only
					// emitted once it holds one.
					if (tpObj != null
							&& (isWLTPortNeedFilter(tpObj.getTpName(), tpObj.getPackName(), tpObj.getTpType())
									|| isWLTPortNeedFilter(tpObj.getPtpName(), tpObj.getPackName(), tpObj.getTpType()))) {
						// filter out the WLT card OMS side port case
						logger.debug("postProcess1-a :: filter out tpObj.getPtpId()/tpObj.getPtpName() {} {} {}", tpObj.getPtpId(),
								tpObj.getPtpName(), tpObj.getTpName());
						signalPathNEInfo.spTpList.remove(0);
						// filter out the port from the obj, if the obj
						// doesn't have any
						// port, do not add in
						continue;
					} else {
						// ODU ports (but not ODUPOOL) lose their rate prefix. Example
						// "ODU4-1-2-3": on an NE named "#OCS" it becomes "OCSODU-1-2-3", with a
						// new-name pack family "PORT-1-2-3", and otherwise the family name plus
						// "-1-2-3".
						if (tpObj != null && tpObj.getPackName() != null && tpObj.getPtpName().startsWith("ODU")
								&& !tpObj.getPtpName().startsWith("ODUPOOL")) {

							if (((SignalPathNEInfo) obj).neName.endsWith("#OCS")) {
								tpObj.setPtpName(
										"OCSODU" + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
							} else {
								// Change the port name to get rid of the
								// 1/2/3 mapping
								String packName = getFamilyPackName(tpObj.getPackName());
								if (isPackWIthNewPTPName(packName)) {
									tpObj.setPtpName("PORT" + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
								} else {
									tpObj.setPtpName(packName + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
								}
							}
							logger.debug("postProcess1 :: setPtpName = tpObj.getPtpId()/tpObj.getPtpName() {} {} {}", tpObj.getPtpId(),
									tpObj.getPtpName(), tpObj.getTpName());

						}
						// Ports whose names carry ODU, "-71-", "-72-", "-BP", "-L1_L2-" or
						// "-L3_L4-" are removed from non-BBOX NEs. Other ports become the
						// reference for duplicate checks.
						if (tpObj != null && (tpObj.ptpName.contains("ODU") || tpObj.ptpName.contains("-71-")
								|| tpObj.ptpName.contains("-72-") || tpObj.ptpName.contains("-BP")
								|| tpObj.ptpName.contains("-L1_L2-") || tpObj.ptpName.contains("-L3_L4-"))) {
							logger.debug("postProcess1 :: {} {}", signalPathNEInfo.getNeName(), signalPathNEInfo.isBBOX());
							if (!signalPathNEInfo.isBBOX) {
								logger.debug("postProcess1 :: filter out from 1st NE by remove the tpObj tpObj.getPtpId()/tpObj.getPtpName() {} {} {}",
										tpObj.getPtpId(), tpObj.getPtpName(), tpObj.getTpName());
								signalPathNEInfo.spTpList.remove(0);
							}
						} else {
							if (tpObj != null) {
								prevPtpId = tpObj.ptpId;
								prevPtpName = tpObj.ptpName;
								prevTpName = tpObj.tpName;
							}
						}

						// A BBOX first NE with a single port on an AZ option has that port marked
						// OUT.
						if (signalPathNEInfo.isBBOX() && signalPathNEInfo.spTpList.size() == 1 && (option == SERVICE_WORKING_AZ
								|| option == PROTECT_PROTECTION_AZ || option == PROTECT_PROTECTION_AZ)) {
							SignalPathTPInfo tpObj1 = signalPathNEInfo.spTpList.get(0);
							tpObj1.setDirection("OUT");
							logger.debug("updating the direction to OUT for first ENE/VNE with only one port");
						}
					}
				} else if (prevNeId == ((SignalPathNEInfo) obj).neId) {
					// A further entry for the current NE contributes its port to the merge target
					// instead of becoming a new entry.
					SignalPathTPInfo tpObj = ((SignalPathNEInfo) obj).spTpList.get(0);
					SignalPathTPInfo tpObject = null;

					if (dsrLevelDualCarrier && numberOfCarrier == 2) {
						logger.debug(" It is entering the loop of dsr and prevneid ");
						if (signalPathNEInfoTPObject != null) {
							if (signalPathNEInfoTPObject.spTpList.size() > 0) {
								tpObject = signalPathNEInfoTPObject.spTpList.get(0);
							}
						}
					}

					// Filtered ports are simply skipped, and the merge target is untouched.
					if (tpObj != null && (isWLTPortNeedFilter(tpObj.getTpName(), tpObj.getPackName(), tpObj.getTpType())
							|| isWLTPortNeedFilter(tpObj.getPtpName(), tpObj.getPackName(), tpObj.getTpType()))) {
						// filter out the WLT card OMS side port case without removing the port
						logger.debug("postProcess1-b :: filter out tpObj.getPtpId()/tpObj.getPtpName() {} {} {}", tpObj.getPtpId(),
								tpObj.getPtpName(), tpObj.getTpName());
						continue;
					} else {
						if (tpObj != null && tpObj.getPackName() != null && tpObj.getPtpName().startsWith("ODU")
								&& !tpObj.getPtpName().startsWith("ODUPOOL")) {
							if (((SignalPathNEInfo) obj).neName.endsWith("#OCS")) {
								tpObj.setPtpName(
										"OCSODU" + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
							} else {
								// Change the port name to get rid of the
								// 1/2/3 mapping
								String packName = getFamilyPackName(tpObj.getPackName());
								if (isPackWIthNewPTPName(packName)) {
									tpObj.setPtpName("PORT" + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
								} else {
									tpObj.setPtpName(packName + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
								}
							}
							logger.debug("postProcess2 :: setPtpName = tpObj.getPtpId()/tpObj.getPtpName() {} {} {}", tpObj.getPtpId(),
									tpObj.getPtpName(), tpObj.getTpName());
						}
						// same id may have two NE objs, e.g. trunk + npe or a ycable port
						if ((signalPathNEInfo != null) && (tpObj != null) && (tpObj.ptpId != prevPtpId)
								&& (!tpObj.ptpName.contains("ODU")) && !tpObj.ptpName.contains("-71-")
								&& !tpObj.ptpName.contains("-72-") && !tpObj.ptpName.contains("-BP")
								&& !tpObj.ptpName.contains("-L1_L2-") && !tpObj.ptpName.contains("-L3_L4-")
								&& ((!prevPtpName.endsWith(tpObj.ptpName.substring(tpObj.ptpName.indexOf("-"))))
										|| prevPtpName.startsWith("YCABLE")
										|| tpObj.ptpName.startsWith("YCABLE"))
						) {
							// The port is appended only when its PTP id differs from the previous
							// one, it is not an internal name, and its part after the first dash
							// differs from the previous name's, unless either is YCABLE. Example:
							// previous "P-1-2-3" and port "Q-1-2-3" share "-1-2-3", so the port is
							// dropped.
							signalPathNEInfo.spTpList.add(tpObj);
							prevPtpId = tpObj.ptpId;
							prevPtpName = tpObj.ptpName;
							prevTpName = tpObj.tpName;

							if (dsrLevelDualCarrier && numberOfCarrier == 2) {
								if (tpObject != null) {
									if (signalPathNEInfodualCarrier != null) {
										signalPathNEInfodualCarrier.spTpList.add(tpObject);
									}
								}
							}
						} else {
							// 3R case
							if ((signalPathNEInfo != null) && (tpObj != null) && (tpObj.ptpId == prevPtpId)
									&& (!tpObj.ptpName.contains("-L1_L2-")) && !tpObj.ptpName.contains("-L3_L4-")) {
								// A port repeating the previous PTP and TP name is kept only when
								// its transmission mode contains "regen". That is how both sides
								// of a 3R appear.
								if ((tpObj.tpName.equals(prevTpName))) {
									if ((tpObj.transmissionMode != null)) {
										if (tpObj.transmissionMode.toLowerCase().contains("regen")) {
											signalPathNEInfo.spTpList.add(tpObj);
											logger.debug("postProcess2-1 :: 3R case not filter out tpObj.getPtpId()/tpObj.getPtpName() {} {} {}",
													tpObj.getPtpId(), tpObj.getPtpName(), tpObj.getTpName());
											prevPtpId = tpObj.ptpId;
											prevPtpName = tpObj.ptpName;
											prevTpName = tpObj.tpName;

											if (numberOfCarrier == 2 && dsrLevelDualCarrier) {
												if (tpObject != null) {
													if (signalPathNEInfodualCarrier != null) {
														signalPathNEInfodualCarrier.spTpList.add(tpObject);
													}
												}
											}
											continue;
										}
									}
								}
							}
							// Every other port is dropped and only logged.
							if (tpObj != null) {
								logger.debug("postProcess2-2 :: filter out tpObj.getPtpId()/tpObj.getPtpName() {} {} {}", tpObj.getPtpId(),
										tpObj.getPtpName(), tpObj.getTpName());
							}
						}
					}
				} else {
					// A new NE closes the previous entry, which is emitted only when it kept at
					// least one port, together with any pending carrier clone.
					if (signalPathNEInfo != null && (signalPathNEInfo.spTpList.size() > 0)) {
						retObjects.add(signalPathNEInfo);
					}
					if (signalPathNEInfodualCarrier != null) {
						dualCarrier.add(signalPathNEInfodualCarrier);
					}

					signalPathNEInfo = (SignalPathNEInfo) obj; // 1st node done,
																// add now
					prevNeId = signalPathNEInfo.neId; // keep track of the node
					seq++;
					signalPathNEInfo.seq = seq;
					// The first TP is read before any filtering because it decides the renaming
					// and reference updates below.
					SignalPathTPInfo tpObj = signalPathNEInfo.spTpList.get(0);

					try {

						if (numberOfCarrier == 2) {
							// A port without a dual-carrier trail throws on unboxing the null map
							// value, and the catch skips the carrier clone.
							long otsigConnId = mDualCarrierTpIdsOtsigTrailConnectionIdsMap.get(tpObj.getPtpId());
							if (otsigConnId > 0) {
								signalPathNEInfodualCarrier = cloneSignalPathNEInfoForDualCarrier((SignalPathNEInfo) obj);
								signalPathNEInfodualCarrier.seq = seq;
								specialMappingForTpDualCarrier(signalPathNEInfodualCarrier.getSpTpList().get(0),
										(int) signalPathNEInfodualCarrier.neId, otsigConnId, true);
							}
						}
					} catch (Exception e) {
						logger.debug("exception in the second carrier{}", e);
					}

					if (tpObj != null && tpObj.getPackName() != null && tpObj.getPtpName().startsWith("ODU")
							&& !tpObj.getPtpName().startsWith("ODUPOOL")) {
						if (((SignalPathNEInfo) obj).neName.endsWith("#OCS")) {
							tpObj.setPtpName("OCSODU" + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
						} else {
							// Change the port name to get rid of the 1/2/3
							// mapping
							String packName = getFamilyPackName(tpObj.getPackName());
							if (isPackWIthNewPTPName(packName)) {
								tpObj.setPtpName("PORT" + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
							} else {
								tpObj.setPtpName(packName + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
							}
						}
						logger.debug("postProcess3 :: setPtpName = tpObj.getPtpId()/tpObj.getPtpName() {} {} {}", tpObj.getPtpId(),
								tpObj.getPtpName(), tpObj.getTpName());
					}
					// The same internal-name rule as for the first NE: such ports are removed
					// unless the NE is BBOX.
					if (tpObj != null && (tpObj.ptpName.contains("ODU") || tpObj.ptpName.contains("-71-")
							|| tpObj.ptpName.contains("-72-") || tpObj.ptpName.contains("-BP") || tpObj.ptpName.contains("-L1_L2-")
							|| tpObj.ptpName.contains("-L3_L4-"))) {
						if (!signalPathNEInfo.isBBOX) {
							logger.debug("postProcess3 :: filter out from different NE 1st TP by remove the tpObj tpObj.getPtpId()/tpObj.getPtpName() {} {} {}",
									tpObj.getPtpId(), tpObj.getPtpName(), tpObj.getTpName());
							signalPathNEInfo.spTpList.remove(0);
						}
					} else {
						if (tpObj != null) {
							prevPtpId = tpObj.ptpId;
							prevPtpName = tpObj.ptpName;
							prevTpName = tpObj.tpName;
						}
					}
				}

			} else if (obj instanceof SignalPathOCHInfo) {
				// An OCH entry closes the open NE entry. Only when there is none does it flush a
				// pending carrier clone instead.
				if (signalPathNEInfo != null && (signalPathNEInfo.spTpList.size() > 0)) {
					retObjects.add(signalPathNEInfo);
					signalPathNEInfo = null;
				} else if (signalPathNEInfodualCarrier != null) {
					logger.debug("Inside  signalPathNEInfoCarrier");
					dualCarrier.add(signalPathNEInfodualCarrier);
					signalPathNEInfodualCarrier = null;
				}

				// OCH entries share the NE seq counter, so seq gives the display order along the
				// whole leg.
				SignalPathOCHInfo info = (SignalPathOCHInfo) obj;
				seq++;
				info.seq = seq;

				// In dual-carrier mode, an OCH entry with a real connection id shows the first
				// collected frequency and a carrier count of 2.
				if (numberOfCarrier == 2) {
					if (((SignalPathOCHInfo) obj).getNcId() != 0L) {
						List<String> frequencies = mDualCarrierFreqsMap.get(((SignalPathOCHInfo) obj).getNcId());
						if (frequencies != null && !frequencies.isEmpty()) {
							((SignalPathOCHInfo) obj).frequency = frequencies.get(0);
							((SignalPathOCHInfo) obj).noOfCarrier = 2L;
						}
					}

				}
				retObjects.add(obj);
			}

		}

		// The last open entry and any carrier clone are flushed after the loop.
		if (signalPathNEInfo != null && (signalPathNEInfo.spTpList.size() > 0)) {
			retObjects.add(signalPathNEInfo);
		}
		if (signalPathNEInfodualCarrier != null) {
			dualCarrier.add(signalPathNEInfodualCarrier);
		}
			// Updating the direction of A and Z ports for Non-BBOX NEs

		logger.debug("Value of retObjects is {}", retObjects);
		// Ports alternate IN/OUT along the leg. AZ options start at IN and ZA options at OUT. The
		// first non-BBOX NE is walked from its last port with the opposite start, then restored.
		// Example, option 1, first NE [p1, p2], next NE [q1, q2]: p2 OUT, p1 IN, then q1 IN, q2
		// OUT.
		boolean firstNE = true;
		String direction = option == SERVICE_WORKING_AZ || option == PROTECT_WORKING_AZ
				|| option == SERVICE_PROTECTION_AZ || option == PROTECT_PROTECTION_AZ ? "IN" : "OUT";

		// for the first NE, its direction should be reversed
		String firstNEDirection = direction.equals("OUT") ? "IN" : "OUT";

		// direction carries over from one NE to the next, so the alternation continues across the
		// whole leg.
		for (Object obj : retObjects) {
			if (obj instanceof SignalPathNEInfo) {
				// A BBOX first NE keeps the directions already set and only ends first-NE
				// handling.
				if (((SignalPathNEInfo) obj).isBBOX() && firstNE) {
					firstNE = false;
					firstNEDirection = direction.equals("OUT") ? "IN" : "OUT";
					// skip for BBOX cases
				} else if (firstNE) {
					firstNE = false;

					// reverse the ports
					Collections.reverse(((SignalPathNEInfo) obj).spTpList);
					for (SignalPathTPInfo tpObj : ((SignalPathNEInfo) obj).spTpList) {
						tpObj.setDirection(firstNEDirection);
						firstNEDirection = firstNEDirection.equals("OUT") ? "IN" : "OUT";
						logger.debug("postProcess HL ::NeId={} NeName={} PtpName={} option={} firstNEDirection={} ", ((SignalPathNEInfo) obj).getNeId(),
								((SignalPathNEInfo) obj).getNeName(), tpObj.getPtpName(), option, firstNEDirection);
					}

					// Revert back just in case..
					Collections.reverse(((SignalPathNEInfo) obj).spTpList);
				} else {
					// Later NEs also get the YCABLE name prefix applied, in case merging brought
					// in such a port.
					for (SignalPathTPInfo tpObj : ((SignalPathNEInfo) obj).spTpList) {
						if ("YCABLE".equalsIgnoreCase(tpObj.getPackName())) {
							tpObj.setPtpName(
									"YCABLE" + tpObj.getPtpName().substring(tpObj.getPtpName().indexOf("-")));
						}
						tpObj.setDirection(direction);
						direction = direction.equals("OUT") ? "IN" : "OUT";
						logger.debug("postProcess HL ::NeId={} NeName={} PtpName={} option={} direction={} ", ((SignalPathNEInfo) obj).getNeId(),
								((SignalPathNEInfo) obj).getNeName(), tpObj.getPtpName(), option, direction);
					}
				}
			}
		}

		

		logger.debug("postProcess exit::retObjects.size() = {}", retObjects.size());

		List<Object> retObjectsTemp = new ArrayList<Object>();
			
		// The dual-carrier expansion runs only when at least one separator entry (connection id 0)
		// is present.
		if (numberOfCarrier==2)
		{
			boolean isSeperator = false;
			for (Object obj : retObjects)
			{
				logger.debug("Inside for each loop ");
				if (obj instanceof SignalPathOCHInfo)
				{
					if (((SignalPathOCHInfo) obj).getNcId() == 0)
					{
						logger.debug("Inside ncid==0 - confirmed that we have separator populated");
						isSeperator = true;
					}
				} 
			}

				// Keeps the three previous entries in a window. When NE, OCH, separator is
				// followed by an NE, that NE is emitted and then the separator. After it come a
				// clone of the left NE (all ports at root ends, otherwise the last port), the
				// trail's carrier OCH entry and a clone of the right NE's first port (all ports at
				// root ends). A middle right NE also gets a copy of its last port.
				if (isSeperator)
				{
					Object obj1 = null;
					Object obj2 = null;
					Object obj3 = null;

					// Separator entries are not emitted where they occur. They only reappear
					// inside the inserted block.
					for (Object obj : retObjects)
					{
						logger.debug("Inside for each loop for multi-carrier support or ODUFLEXGX4 support ");

						if (obj3 == null || !(obj3 instanceof SignalPathOCHInfo)) {
							if (obj instanceof SignalPathOCHInfo) {
								((SignalPathOCHInfo) obj).noOfCarrier = numberOfCarrier;
							}
							retObjectsTemp.add(obj);
							print(obj);

						} else if (((SignalPathOCHInfo) obj3).isSeprator() && obj1 instanceof SignalPathNEInfo
								&& obj2 instanceof SignalPathOCHInfo && obj instanceof SignalPathNEInfo) {
							retObjectsTemp.add(obj);
							print(obj);
							// add new items at the location after
							long otsigNcId = obj2 != null ? ((SignalPathOCHInfo) obj2).getNcId() : 0;
							// The carrier entry recorded for the trail of the OCH entry before the
							// separator becomes the second-carrier channel.
							SignalPathOCHInfo ochInfo = mDualCarrierOCHInfoMap.get(otsigNcId);
							boolean obj1AtAorZ = isNeInfoOnAorZEnds((SignalPathNEInfo) obj1);
							boolean objAtAorZ = isNeInfoOnAorZEnds((SignalPathNEInfo) obj);
							// clone carrier A TP over the lightpath (all ports for A/Z end NEs)
							SignalPathNEInfo aNEInfo = cloneSignalPathNEInfoForDualCarrier((SignalPathNEInfo) obj1, false, obj1AtAorZ);
							// clone carrier Z TP over the lightpath (all ports for A/Z end NEs)
							SignalPathNEInfo zNEInfo = cloneSignalPathNEInfoForDualCarrier((SignalPathNEInfo) obj, true, objAtAorZ);
							// With two or more frequencies, the second one labels the carrier OCH
							// entry. Both cloned ports are then moved to the ports carrying that
							// frequency.
							List<String> frequencies = mDualCarrierFreqsMap.get(((SignalPathOCHInfo) obj2).ncId);
							if (frequencies != null && !frequencies.isEmpty() && frequencies.size() > 1) {
								ochInfo.frequency = frequencies.get(1);
								ochInfo.noOfCarrier = 2;
								ochInfo.oduNcId = ((SignalPathOCHInfo) obj2).oduNcId;
								// adjust the aNEInfo and zNEInfo for right
								// ports
								adjustSignalPathNEInfoViaFreq(otsigNcId, frequencies.get(1), aNEInfo, false);
								adjustSignalPathNEInfoViaFreq(otsigNcId, frequencies.get(1), zNEInfo, true);
							}
							retObjectsTemp.add(obj3);
							retObjectsTemp.add(aNEInfo);
							retObjectsTemp.add(ochInfo);
							retObjectsTemp.add(zNEInfo);

							print(obj3);
							print(aNEInfo);
							print(ochInfo);
							print(zNEInfo);

							// middle NE - make a copy of its last port as well
							if(!isNeInfoOnAorZEnds((SignalPathNEInfo) obj)) {
								// A middle NE keeps its own last port for the next span as well,
								// so the following hop still starts there.
								SignalPathNEInfo z2NEInfo = cloneSignalPathNEInfoForDualCarrier((SignalPathNEInfo) obj, false, false);
								retObjectsTemp.add(z2NEInfo);
								print(z2NEInfo);
							}

						} else if (!((SignalPathOCHInfo) obj).isSeprator()) {
							retObjectsTemp.add(obj);
							print(obj);
						}

						// continue
						obj1 = obj2;
						obj2 = obj3;
						obj3 = obj;
					}

					// only if the size of retObjectsTemp grows, replace the retObject
					if (retObjectsTemp.size() >= retObjects.size()) {
						retObjects.clear();
						retObjects.addAll(retObjectsTemp);
					}
				}	
				logger.debug("Size of retObjects after carrier processing is {}", retObjects);
		}


		List<Object> retObjectsFinal = new ArrayList<Object>(); 
		
		// Dual-carrier results are final. Otherwise a separator is held back and emitted after the
		// next NE. A non-first NE with exactly two ports (outside DSR dual carrier) is split, with
		// its second port moved into a clone placed after the separator. Example: NE[p1, p2],
		// separator becomes NE[p1], separator, NE'[p2].
		if (numberOfCarrier==2)
		{
			retObjectsFinal.addAll(retObjects);
		}
		else
		{
			// firstNE is reused here so the first NE of the leg is never split.
			firstNE = true;
			Object objSep = null;
			for (Object obj : retObjects) {
				if (obj instanceof SignalPathNEInfo) {

					// A held separator is always emitted right after the NE that follows it.
					if (objSep != null) {
						// ignore the
						// first NE
						if (!(firstNE) && (((SignalPathNEInfo) obj).spTpList.size() == 2 && (!dsrLevelDualCarrier))) {
							SignalPathNEInfo signalPathNEInfo2 = cloneSignalPathNEInfo((SignalPathNEInfo) obj);
							retObjectsFinal.add(obj);
							retObjectsFinal.add(objSep);// add the other NE
							retObjectsFinal.add(signalPathNEInfo2);
						} else {
							retObjectsFinal.add(obj);
							retObjectsFinal.add(objSep);
						}
						objSep = null;
					} else {
						retObjectsFinal.add(obj);
					}

					firstNE = false;

				} else if (obj instanceof SignalPathOCHInfo) {
					// Connection id 0 marks a separator. Real OCH entries pass straight through.
					if (((SignalPathOCHInfo) obj).getNcId() == 0) {
						// surely a seperator
						objSep = obj;
						continue;
					} else {

						retObjectsFinal.add(obj);
					}
				}
			}

			//
			// drop a trailing separator; otherwise merge a trailing NE that
			// a separator split from the same NE back into it
			//
			if ((retObjectsFinal.size() > 0) && (retObjectsFinal.get(retObjectsFinal.size() - 1) instanceof SignalPathOCHInfo)) {

				// A leg ending in a separator has it removed.
				if (((SignalPathOCHInfo) retObjectsFinal.get(retObjectsFinal.size() - 1)).getNcId() == 0) {
					retObjectsFinal.remove(retObjectsFinal.size() - 1);
				}
			} else if (((retObjectsFinal.size() >= 9) && (retObjectsFinal.get(retObjectsFinal.size() - 1) instanceof SignalPathNEInfo)
					&& (retObjectsFinal.get(retObjectsFinal.size() - 2) instanceof SignalPathOCHInfo)
					&& (retObjectsFinal.get(retObjectsFinal.size() - 3) instanceof SignalPathNEInfo)
					&& ((SignalPathOCHInfo) retObjectsFinal.get(retObjectsFinal.size() - 2)).getNcId() == 0
					&& (((SignalPathNEInfo) retObjectsFinal.get(retObjectsFinal.size() - 1)).getNeId() == ((SignalPathNEInfo) retObjectsFinal
							.get(retObjectsFinal.size() - 3)).getNeId()))) {
				// Example: [..., NE 5 [p1], separator, NE 5 [p2]] with at least nine entries
				// becomes [..., NE 5 [p1, p2]]. The right NE and the separator are removed after
				// merging.
				SignalPathNEInfo signalPathNEInfoLeft = (SignalPathNEInfo) retObjectsFinal.get(retObjectsFinal.size() - 3);
				SignalPathNEInfo signalPathNEInfoRight = (SignalPathNEInfo) retObjectsFinal.get(retObjectsFinal.size() - 1);
				signalPathNEInfoLeft.spTpList.addAll(signalPathNEInfoRight.spTpList);
				// remove the right side
				retObjectsFinal.remove(retObjectsFinal.size() - 1);
				retObjectsFinal.remove(retObjectsFinal.size() - 1);
			}
		}

		
		// add separators if needed
		retObjectsFinal = insertSeparatorsIfNeeded(retObjectsFinal, option);

		logger.debug("postProcess exit::retObjectsFinal.size() = {}", retObjectsFinal.size());
		return retObjectsFinal;

	}

	/**
	 * Inserts the OCH info between two adjacent NEs linked by an external connection.
	 * 
	 * @param objs
	 * @param option
	 */
	private List<Object> insertSeparatorsIfNeeded(List<Object> objs, int option) {
		// For each pair of adjacent NE entries, the OCH entry stored for that NE pair (either key
		// order) is inserted between them. Example: NE 12 then NE 34 finds "12:34" or "34:12". The
		// direction, role and wave-key values computed above are not used.
		OpticalPowerDirection ochDirection = option == SERVICE_WORKING_AZ || option == PROTECT_WORKING_AZ
				|| option == PROTECT_PROTECTION_AZ || option == PROTECT_PROTECTION_AZ ? OpticalPowerDirection.OpdAz : OpticalPowerDirection.OpdZa;
		ProtectionRole ochProtectionRole = option == SERVICE_WORKING_AZ || option == SERVICE_WORKING_ZA
				|| option == PROTECT_WORKING_AZ || option == PROTECT_WORKING_ZA ? ProtectionRole.PrService : ProtectionRole.PrProtection;
		String wavekeyConfiguration = "NA";
		List<Object> retObjs = new ArrayList<Object>();
		
		Object preObj = null;
		// Only directly adjacent NE entries are checked. An OCH entry already between them blocks
		// insertion.
		for(Object obj: objs) {
			
			if(obj instanceof SignalPathNEInfo && (preObj != null) && (preObj instanceof SignalPathNEInfo)) {
				String NEPairKey1 = ((SignalPathNEInfo)preObj).neId +":"+((SignalPathNEInfo)obj).neId;
				String NEPairKey2 = ((SignalPathNEInfo)obj).neId +":"+((SignalPathNEInfo)preObj).neId;
				
				SignalPathOCHInfo sepObj=null;
				if (NEPairToOCHInfoMap.get(NEPairKey1) != null) {
					sepObj=NEPairToOCHInfoMap.get(NEPairKey1);
				}
				else if (NEPairToOCHInfoMap.get(NEPairKey2) != null) {
					sepObj=NEPairToOCHInfoMap.get(NEPairKey2);
				}
				
				if (sepObj != null)
				{
					retObjs.add(sepObj);
				}
			} 
			
			retObjs.add(obj);
			
			// cache previous object
			preObj = obj;
		}
		
		return retObjs;
	}

	private void print(Object obj) {
		if (obj instanceof SignalPathOCHInfo) {
			if (logger.isDebugEnabled()) {
				logger.debug("SignalPathOCHInfo {}, {}", ((SignalPathOCHInfo) obj).toString());
			}
		} else if (obj instanceof SignalPathNEInfo) {
			if (logger.isDebugEnabled()) {
				logger.debug("SignalPathNEInfo {}, {}", ((SignalPathNEInfo) obj).toString(),
						((SignalPathNEInfo) obj).getSpTpList().get(0).toString());
			}
		}
	}

	/**
	 * Compares only with the root connection's A1 and Z1 NEs.
	 */
	private boolean isNeInfoOnAorZEnds(SignalPathNEInfo neInfo) {
		return (neInfo.getNeId() == pNC.getA1TPData().getNeId() || neInfo.getNeId() == pNC.getZ1TPData().getNeId()); 
	}

	/**
	 * Changes the port of the given NE info to the one carrying the given
	 * frequency of the dual carrier otsig.
	 * 
	 * @param otsigNcId
	 * @param freq
	 * @param neInfo
	 * @param firstTp
	 */
	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	private void adjustSignalPathNEInfoViaFreq(long otsigNcId, String freq, SignalPathNEInfo neInfo, boolean firstTp) {
		// Finds the trail's parameter container carrying the given frequency whose source TP lies
		// on this NE. If that TP is not of OTSI rate, the sink TP is used instead. The chosen TP's
		// parent PTP then replaces the NE entry's first port (firstTp) or last port. Nothing
		// changes when no container qualifies.
		List<DualCarrierParameterContainer> dcpcList = mDualCarrierParameterMap.get(otsigNcId);
		long localNeId = neInfo.getNeId();
		OtnTp targetTp = null;
		if (dcpcList != null) {
			for (DualCarrierParameterContainer dcpc : dcpcList) {
					if (freq.equalsIgnoreCase(dcpc.getFrequency())) {
						int srcTpId = Integer.parseInt(dcpc.getSrcTpId());
						int sinkTpId = Integer.parseInt(dcpc.getSinkTpId());
						// only want the OTSI one from this pair on the local NE
						OtnTp tp = otnTpUtil.getOtnTpByTpId(srcTpId);
						// A container whose source TP sits on another NE leaves targetTp unset,
						// and the search moves on.
						if (tp != null && tp.getNeid().intValue() == localNeId) {
							if (tp.getTpprimaryrate().getId() != Wdm_LayerRate.Wdm_LayerRate_OTSI.value()) {
								tp = otnTpUtil.getOtnTpByTpId(sinkTpId);
							}
							if (tp != null) {
								targetTp = tp;
							}
						}

						if (targetTp == null) {
							continue;
						}

					}

				
				// Stops at the first qualifying container.
				if (targetTp != null) {
					break;
				}
			}
		}
		// The port keeps its direction and pack, and only its names and PTP id change.
		if (targetTp != null) {
			int index = firstTp ? 0 : neInfo.spTpList.size()-1; 
			SignalPathTPInfo tpInfo = neInfo.spTpList.get(index);
			OtnTp linePtp = targetTp.getPtp();
			tpInfo.ptpName = linePtp.getTpnativename();
			tpInfo.tpName = linePtp.getTpnativename();
			tpInfo.ptpId = linePtp.getTpid();
		}
	}


	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	private void specialMappingForTp(SignalPathTPInfo tpInfo) {
		logger.debug("specialMappingForTp ENTER");
		
		// The name test is case-sensitive, so only these two spellings are mapped.
		if (tpInfo.getPtpName().startsWith("OTSIG") || tpInfo.getPtpName().startsWith("OTSiG")) {
			logger.debug("Handling of special port based on inverseMux relationship");

			try {
				// 1. get the The OTSI for this OTSIG
				OtnTp ptp = otnTpUtil.getOtnTpByTpId(tpInfo.getPtpId());
				List<OtnTp> inverseTps = otnTpUtil.getAllInverseLegTpsByOtnTp(ptp);

				if (inverseTps != null && !inverseTps.isEmpty()) {
					// 2. Find OTSI of OTSiG and get the parent Ptp
					OtnTp inverseTp = inverseTps.get(0);
					OtnTp linePtp = inverseTp.getPtp();
					tpInfo.ptpName = linePtp.getTpnativename();
					tpInfo.tpName = linePtp.getTpnativename();
					tpInfo.ptpId = linePtp.getTpid();
				}
			}

			catch (java.lang.Throwable ex) {
				logger.debug("encountered some DB access issue, keep the TP info intact");
			}
		}
		logger.debug("specialMappingForTp EXIT");
	}

	/**
	 * if doing 2N1 case, we need to clone signalPathNEInfo obj
	 * 
	 * @param origSignalPathNEInfo
	 * @return
	 */

	private SignalPathNEInfo cloneSignalPathNEInfo(SignalPathNEInfo origSignalPathNEInfo) {

		// Moves the second port out of the original entry into a new entry that copies the NE
		// fields. The original must hold at least two ports, and postProcess only calls this for
		// entries with exactly two.
		logger.debug("cloneSignalPathNEInfo");
		SignalPathNEInfo signalPathNEInfo = null;
		signalPathNEInfo = new SignalPathNEInfo();
		signalPathNEInfo.neName = origSignalPathNEInfo.getNeName();
		signalPathNEInfo.neId = origSignalPathNEInfo.getNeId();
		signalPathNEInfo.ncName = origSignalPathNEInfo.getNcName();
		signalPathNEInfo.meType = origSignalPathNEInfo.getMeType();
		signalPathNEInfo.isBBOX = origSignalPathNEInfo.isBBOX();
		signalPathNEInfo.ncId = origSignalPathNEInfo.getNcId();
		signalPathNEInfo.frequency = origSignalPathNEInfo.getFrequency();
		signalPathNEInfo.setODUkProtectionType(origSignalPathNEInfo.getODUkProtectionType());
		signalPathNEInfo.setOTUkProtectionType(origSignalPathNEInfo.getOTUkProtectionType());
		signalPathNEInfo.setOpticalPowerDirection(origSignalPathNEInfo.getOpticalPowerDirection());
		signalPathNEInfo.seq = origSignalPathNEInfo.seq;
		signalPathNEInfo.isCommunicating=origSignalPathNEInfo.isCommunicating;
		// The same TP object moves, without a copy, so the original keeps only its first port.
		SignalPathTPInfo signalPathTPInfo=origSignalPathNEInfo.spTpList.get(1); //clone second port from middle Ne
		origSignalPathNEInfo.spTpList.remove(1); // remove second port from middle Ne
		signalPathNEInfo.spTpList.add(signalPathTPInfo); // add second port in cloned Ne
		return signalPathNEInfo;
	}

	private SignalPathNEInfo cloneSignalPathNEInfoForDualCarrier(SignalPathNEInfo origSignalPathNEInfo) {
		logger.debug("cloneSignalPathNEInfoForDualCarrier 1 parameters");
		return cloneSignalPathNEInfoForDualCarrier(origSignalPathNEInfo, true, false);
	}

	/**
	 * Copies the NE fields and copies TP objects through the copy constructor. With cloneAllPorts
	 * every port is copied, otherwise only the first (firstTp) or last port. An original with no
	 * ports yields an entry with an empty list.
	 */
	private SignalPathNEInfo cloneSignalPathNEInfoForDualCarrier(SignalPathNEInfo origSignalPathNEInfo, boolean firstTp,
			boolean cloneAllPorts) {
		logger.debug("cloneSignalPathNEInfoForDualCarrier 2 parameters");
		List<SignalPathTPInfo> spTpList = new ArrayList<SignalPathTPInfo>();

		SignalPathNEInfo signalPathNEInfo = null;
		signalPathNEInfo = new SignalPathNEInfo();

		signalPathNEInfo.neName = origSignalPathNEInfo.getNeName();
		signalPathNEInfo.neId = origSignalPathNEInfo.getNeId();
		signalPathNEInfo.ncName = origSignalPathNEInfo.getNcName();
		signalPathNEInfo.meType = origSignalPathNEInfo.getMeType();
		signalPathNEInfo.isBBOX = origSignalPathNEInfo.isBBOX();
		signalPathNEInfo.ncId = origSignalPathNEInfo.getNcId();
		signalPathNEInfo.frequency = origSignalPathNEInfo.getFrequency();
		signalPathNEInfo.setODUkProtectionType(origSignalPathNEInfo.getODUkProtectionType());
		signalPathNEInfo.setOTUkProtectionType(origSignalPathNEInfo.getOTUkProtectionType());
		signalPathNEInfo.setOpticalPowerDirection(origSignalPathNEInfo.getOpticalPowerDirection());
		signalPathNEInfo.seq = origSignalPathNEInfo.seq;
		signalPathNEInfo.isCommunicating = origSignalPathNEInfo.isCommunicating;

		// Because ports are copied, later renaming of the clone leaves the original entry
		// untouched.
		if (origSignalPathNEInfo.spTpList != null && origSignalPathNEInfo.spTpList.size() > 0) {
			if (cloneAllPorts) {
				for (int i = 0; i < origSignalPathNEInfo.spTpList.size(); i++) {
					SignalPathTPInfo signalPathTpInfo = origSignalPathNEInfo.spTpList.get(i);
					SignalPathTPInfo newSignalPathTpInfo = new SignalPathTPInfo(signalPathTpInfo);
					spTpList.add(newSignalPathTpInfo);
				}
			} else {
				int index = firstTp ? 0 : origSignalPathNEInfo.spTpList.size() - 1;
				SignalPathTPInfo signalPathTpInfo = origSignalPathNEInfo.spTpList.get(index);
				SignalPathTPInfo newSignalPathTpInfo = new SignalPathTPInfo(signalPathTpInfo);
				spTpList.add(newSignalPathTpInfo);
			}
		}

		signalPathNEInfo.spTpList = spTpList;
		return signalPathNEInfo;

	}

	/**
	 * Returns the first map key that the pack name starts with, ignoring case, or the name itself.
	 * Example: "s13x100e" gives "S13X100". Null or empty input is returned as is.
	 */
	public String getFamilyPackName(String packName) {
		if (StringUtils.isEmpty(packName)) {
			return packName;
		}

		// regionMatches fails when the pack name is shorter than the key, so short names come back
		// unchanged.
		return packNameMap.entrySet().stream()
				.filter(e -> e.getKey().regionMatches(true, 0, packName, 0, e.getKey().length())).map(Map.Entry::getKey).findFirst()
				.orElse(packName);

	}


	
	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	private void specialMappingForTpDualCarrier(SignalPathTPInfo tpInfo, long neId, long otsigConnId, boolean cloned) {
		logger.debug("specialMappingForTpDualCarrier ENTER");
		try {
			// Names starting with "OTSIG" or containing "-L1" or "-L2" take the carrier path.
			if (!tpInfo.getPtpName().startsWith("OTSIG") && !tpInfo.getPtpName().contains("-L1") && !tpInfo.getPtpName().contains("-L2")) {
				if (tpInfo != null && tpInfo.getPackName() != null && tpInfo.getPtpName().startsWith("ODU")
						&& !tpInfo.getPtpName().startsWith("ODUPOOL")) {
					String packName = getFamilyPackName(tpInfo.getPackName());
					if (isPackWIthNewPTPName(packName)) {
						tpInfo.setPtpName("PORT" + tpInfo.getPtpName().substring(tpInfo.getPtpName().indexOf("-")));
					}
				}
			} else {
				// Example: for port 100 with containers (src 100, sink 200, f1) then (src 100,
				// sink 300, f2), the port becomes 200 and clonedTpId 300, and the trail's
				// frequencies gain [f1, f2].
				if (!cloned) {
					String ptpName = tpInfo.ptpName;
					logger.debug("Value of ptpName{}", ptpName);
					String ptpId = String.valueOf(tpInfo.ptpId);
					logger.debug("Value of ptpId{}", ptpId);
					long routesegmentid = 0;
					String frequency = "";
					List<String> dualCarrierFreqs = new ArrayList<String>();
					List<DualCarrierParameterContainer> dualCarrierParameter = mDualCarrierParameterMap.get(otsigConnId);
					// for each pair on a lightpath - need to get serving ptp!
					for (DualCarrierParameterContainer dcp : dualCarrierParameter) {
						logger.debug("Value of dualCarrierParameter getRouteSegementId {}", dcp.getRouteSegmentId());
						logger.debug("Value of getSrcTpId   {}", dcp.getSrcTpId());
						logger.debug("Value of getSinkTpId{}", dcp.getSinkTpId());
						logger.debug("Value of frequency{}", dcp.getFrequency());

						// An empty frequency means no pair has matched yet, so the first pair
						// touching the port decides its own carrier.
						if (dcp.getSrcTpId().equalsIgnoreCase(ptpId) || dcp.getSinkTpId().equalsIgnoreCase(ptpId)) {
							if (frequency != null && frequency.equalsIgnoreCase("")) {
								if (dcp.getSrcTpId().equalsIgnoreCase(ptpId)) {
									tpInfo.ptpId = Integer.parseInt(dcp.getSinkTpId());

									frequency = dcp.getFrequency();
									routesegmentid = dcp.getRouteSegmentId();
									if (frequency != null) {
										dualCarrierFreqs.add(frequency);
									}

								} else if (dcp.getSinkTpId().equalsIgnoreCase(ptpId)) {
									tpInfo.ptpId = Integer.parseInt(dcp.getSrcTpId());

									frequency = dcp.getFrequency();
									routesegmentid = dcp.getRouteSegmentId();
									if (frequency != null) {
										dualCarrierFreqs.add(frequency);
									}
								}

							}
						}

						// Only reached when a matched pair had no frequency. A pair on another
						// route segment touching the port then supplies the clone's far end, and
						// the scan ends.
						if (frequency == null) {
							if (routesegmentid != 0 && (routesegmentid != dcp.getRouteSegmentId())) {
								if (dcp.getSinkTpId().equalsIgnoreCase(ptpId)) {
									clonedTpId = Integer.parseInt(dcp.getSrcTpId());
									logger.debug("Value of clonedTpID{}", clonedTpId);
									break;
								} else if (dcp.getSrcTpId().equalsIgnoreCase(ptpId)) {
									clonedTpId = Integer.parseInt(dcp.getSinkTpId());
									logger.debug("Value of clonedTpID{}", clonedTpId);
									break;
								}
							}
						}
						// A later pair touching the port with a different frequency supplies the
						// second carrier's far end and frequency.
						if (dcp.getSrcTpId().equalsIgnoreCase(ptpId) || dcp.getSinkTpId().equalsIgnoreCase(ptpId)) {
							if (frequency != null && !frequency.equalsIgnoreCase("")) {
								if (!dcp.getFrequency().equalsIgnoreCase(frequency)) {
									if (dcp.getSrcTpId().equalsIgnoreCase(ptpId)) {

										clonedTpId = Integer.parseInt(dcp.getSinkTpId());
										frequency = dcp.getFrequency();
										dualCarrierFreqs.add(frequency);

									} else if (dcp.getSinkTpId().equalsIgnoreCase(ptpId)) {

										clonedTpId = Integer.parseInt(dcp.getSrcTpId());
										frequency = dcp.getFrequency();
										dualCarrierFreqs.add(frequency);
									}
								}
							}

						}

					}
					// Frequencies accumulate per trail across every port mapped on it, and
					// postProcess reads index 0 and index 1.
					if (mDualCarrierFreqsMap.get(otsigConnId) == null) {
						mDualCarrierFreqsMap.put(otsigConnId, dualCarrierFreqs);
					} else {
						mDualCarrierFreqsMap.get(otsigConnId).addAll(dualCarrierFreqs);
					}
				}
				// Cloned calls rely on clonedTpId from the latest uncloned call, so the uncloned
				// mapping must come first.
				if (cloned) {
					logger.debug("Value of cloned {}", cloned);
					logger.debug("Value of cloned ptpid  {}", clonedTpId);
					tpInfo.ptpId = clonedTpId;
				}

				// The DAO is fetched from the Spring context on each call rather than injected.
				NCBrowserJdbcDao helper = null;
				helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
				String tpNativeName = "";
				tpNativeName = helper.getTpNativeName(tpInfo.ptpId);
				logger.debug("Value of tpnativename name {}", tpNativeName);
				// change to PORT
				if (tpNativeName != null && tpNativeName.contains("OTSI")) {
					logger.debug("packName is {}", tpInfo.packName);
					tpNativeName = tpNativeName.replace("OTSI", "PORT");
					if (tpInfo.packName != null && tpInfo.packName.toUpperCase().startsWith("CHM")) {
						tpNativeName = tpNativeName.substring(0, tpNativeName.lastIndexOf("-"));
					}
					tpInfo.ptpName = tpNativeName;
					tpInfo.tpName = tpNativeName;
				}
				print(tpInfo);

				// When an OTSI-rate TP with this name exists on the NE, its id becomes the port's
				// PTP id.
				OtnTp tpIdDualCarrier = otnTpUtil.getOtnTpByNameNeIdAndEffectiveRate(tpInfo.ptpName, (int) neId, "OTSI");

				logger.debug("value of tpIdDualCarrier is {}", tpIdDualCarrier);
				if (tpIdDualCarrier != null) {
					tpInfo.ptpId = tpIdDualCarrier.getTpid();
				}

			}
		} catch (Exception ex) {
			logger.debug("encountered some DB access issue, keep the TP info intact{}", ex);
		}
		logger.debug("specialMappingForTpDualCarrier EXIT");
	}

	/**
	 * Returns the first row's value, or null when there is no row or the query fails.
	 */
	private String getConnectionParameter(String paramName, Long connId) {
		logger.debug("Entering  getConnectionParameter");
		String paramValue = null;
		Map<String, Object> input = null;
		List<NameStrVal> paramMap = null;
		try {
			input = new HashMap<String, Object>();
			input.put("connectionid", connId);
			input.put("paramName", paramName);
			NCBrowserJdbcDao helper = null;
			helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			paramMap = helper.getConnectionParameter(input);

			if (paramMap != null && !paramMap.isEmpty()) {
				paramValue = paramMap.get(0).getVal();
				logger.debug("Returning paramValue={}For Input {}::{}", paramValue, paramName, connId);
			}
		} catch (Exception e) {
			logger.debug("Error while fetching numberOfCarrier {}", e);
		}
		return paramValue;
	}

	/**
	 * Returns the list the DAO gives back for the connection's servers, or an empty list when the
	 * query throws.
	 */
	private List<Long> getServerConnectionId(Long connId) {
		logger.debug("Entering  getServerConnectionId");
		logger.debug("value of connectionid in getserverconnectionid {}", connId);
		List<Long> paramValue = new ArrayList<Long>();

		NCBrowserJdbcDao helper = null;
		try {
			helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			paramValue = helper.getServerConnId(connId);
		}

		catch (Exception e) {

			logger.debug("Exiting  getServerConnectionId with errormessage {}", e);

		}
		return paramValue;

	}

	/**
	 * Returns 0 when the query fails, which matches no rate the caller checks.
	 */
	private int getConnectionRate(Long connId) {
		logger.debug("Entering  getConnectionParameter");
		int connectionRate = 0;

		NCBrowserJdbcDao helper = null;
		try {
			helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			connectionRate = helper.getConnectionRate(connId);
			return connectionRate;
		} catch (Exception e) {

			logger.debug("Exiting getConnectionRate with error message {}", e);

		}
		return connectionRate;
	}

	/**
	 * For each recorded OTSiG trail, loads its route parameters, fills in missing frequencies and
	 * stores them. An exception stops the remaining trails, and they stay unloaded.
	 */
	private void mappingOfTpDualCarrier() {
		NCBrowserJdbcDao helper = null;
		try {
			logger.debug("mappingOfTpDualCarrier to store information");

			helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			for (Long otsigConnectionId : mOtsigTrailConnectionIds) {
				List<DualCarrierParameterContainer> dualCarrierParameter = helper
						.getDualCarrierRouteInformation(otsigConnectionId);
				adjustDualCarrierParameterContainer(dualCarrierParameter);
				mDualCarrierParameterMap.put(otsigConnectionId.longValue(), dualCarrierParameter);
				logger.debug("value of dualCarrierParameter:");
				for (DualCarrierParameterContainer dcpc : dualCarrierParameter) {
					if (logger.isDebugEnabled()) {
						logger.debug("{}", dcpc.toString());
					}
				}
			}
		} catch (Exception e) {

			logger.debug("Exiting mappingOfTpDualCarrier with error message {}", e);

		}
	}
	
	/**
	 * A null list is ignored. A blank frequency is taken from the source TP, or from the sink TP
	 * when the source has none, and is set only when a non-blank value is found.
	 */
	private void adjustDualCarrierParameterContainer(List<DualCarrierParameterContainer> dualCarrierParameter) {
		if (dualCarrierParameter == null) {
			return;
		}
		// Containers that already carry a frequency are left unchanged.
		for (DualCarrierParameterContainer dcpc : dualCarrierParameter) {
			//1. check frequency
			if (dcpc.getFrequency() == null || dcpc.getFrequency().isBlank()) {
			//2. get frequency from the src TP, else from the sink TP
				if (logger.isDebugEnabled()) {
					logger.debug("adjustDualCarrierParameterContainer for srctpid = {} and sinktpid = {}", dcpc.getSrcTpId(), dcpc.getSinkTpId());
				}
				String freq="";
				// The TP ids are held as strings and must parse as longs.
				long srcTpId = Long.parseLong(dcpc.getSrcTpId());
				OtnTp srcTp = otnTpUtil.getOtnTpByTpId(srcTpId);
				if (srcTp.getFrequency() == null || srcTp.getFrequency().isBlank()) {
					long sinkTpId = Long.parseLong(dcpc.getSinkTpId());
					OtnTp sinkTp = otnTpUtil.getOtnTpByTpId(sinkTpId);
					freq = sinkTp.getFrequency();
				} else {
					freq = srcTp.getFrequency();
				}
			//3. if a frequency was found, set it back to the DCPC
				if (freq != null	&& !freq.isBlank()) {
					logger.debug("adjustDualCarrierParameterContainer got frequency {}", freq);
					dcpc.setFrequency(freq); 
				}
			

			}
		}
	}

}
