package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataFormatter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataTree;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteResp;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteWltService;
import com.nokia.oms1350.common.OtnNcUtil;

import jakarta.annotation.PostConstruct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/*
 * Helps browse routes for connections and servers.
 */
public class RouteBrowserServiceHelper {

	static final Logger DEFAULT_LOGGER = LoggerFactory.getLogger(RouteBrowserServiceHelper.class);
	private static final int NCCT_UNI_ZA = 2;
	private static final String WORKING = "working";
	private static final String MAIN_ROUTE = "MainRoute";
	private static final String SPARE_ROUTE = "SpareRoute";
	private static final String MAIN = "main";
	private static final String SECOND = "second";
	private static final String SINK = "sink";
	private static final String SOURCE = "source";
	private static final String AEND = "AEND";
	private static final String ZEND = "ZEND";
	private static final int DOUBLE_ADD_DROP = 5;
	private static final int DOUBLE_ADD_DROP_D = 16;
	private static final int INDEX = 0;
	private static final String GXMODEL = "1830GX";
	private static final String ADD_OMSP_PG_TO_SERVICE_INFRA = "E2E_add_omsppg_to_service_infra";
	static final Logger logger = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");

	RouteBrowserDao routeBrowserDao;
	ConnectionParameterBrowser cpBrowser;
	ConnectionBrowserHelper connBrowserHelper;
	NetworkConnectionBrowser otnConnBrowser;
	TPBrowser tpBrowser;

	@Autowired
	private NEcacheIf necacheIf;

	@Autowired
	@Qualifier("provErrHandler")
	private ProvisioningErrorHandler errHandler;
	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;
	@Autowired
	private PhotonicXCRouteHelper pxcRouteHelper = new PhotonicXCRouteHelper();
	@Autowired
	@Qualifier("asonCurrentRouteService")
	AsonCurrentRouteService asonService;
	@Autowired
	@Qualifier("asonCurrentRouteWltService")
	AsonCurrentRouteWltService asonWltService;
	@Autowired
	@Qualifier("guiCtxCardCapabilityFactory")
	CardCapabilityGuiServicesFactoryImpl ccs;

    @Autowired
    @Qualifier("otnRouteBrowserUtilities")
    RouteBrowserUtilities otnRouteBrowserUtilities;

	@Autowired
    @Qualifier("otnApp")
    private Properties otnAppProperties;

	static Map<String, String> PmMonitoringTpMap = new HashMap<String, String>();
	static Map<String, String> PmMonitoringLegacyPackMap = new HashMap<String, String>();
	@Autowired
	@Qualifier("otnPMPort")
	private Properties otnPmMonitoringTps;

	/**
	 * Fills both static PM maps from the otnPMPort properties once the bean's dependencies are
	 * injected.
	 */
	@PostConstruct
	public void setOtnPmMonitoringTps() {
		setOtnPMSupportedPack(otnPmMonitoringTps);
		setOtnPMSupportedLegacyPacks(otnPmMonitoringTps);
	}

	/**
	 * Reads listPM_monitoring_ports as a comma separated list of key:value pairs, for example
	 * "a:b,c:d" gives the entries a->b and c->d. A missing property or a null Properties adds
	 * nothing.
	 */
	public static void setOtnPMSupportedPack(Properties otnPmMonitoringTps) {

		String[] otnPmMonitoring_ports = null;
		if (otnPmMonitoringTps != null && otnPmMonitoringTps.getProperty("listPM_monitoring_ports") != null) {
			otnPmMonitoring_ports = otnPmMonitoringTps.getProperty("listPM_monitoring_ports").split(",");
		} else
			otnPmMonitoring_ports = new String[0];

		// Entries have the form key:value, separated by commas

		for (String paramVal : otnPmMonitoring_ports) {
			// Each entry must hold a colon; an entry without one makes temp[1] throw
			// ArrayIndexOutOfBoundsException, and text after a second colon is dropped. A repeated
			// key keeps the last value.
			String[] temp = paramVal.split(":");
			PmMonitoringTpMap.put(temp[0], temp[1]);
		}

	}


	/**
	 * Reads listPM_monitoring_legacycards as a comma separated list and stores each entry as both
	 * key and value, so the map serves as a set. A missing property adds nothing.
	 */
	public static void setOtnPMSupportedLegacyPacks(Properties otnPmMonitoringTps) {

		String[] otnPmMonitoring_ports = null;
		if (otnPmMonitoringTps != null && otnPmMonitoringTps.getProperty("listPM_monitoring_legacycards") != null) {
			otnPmMonitoring_ports = otnPmMonitoringTps.getProperty("listPM_monitoring_legacycards").split(",");
		} else
			otnPmMonitoring_ports = new String[0];

		for (String paramVal : otnPmMonitoring_ports) {
			PmMonitoringLegacyPackMap.put(paramVal, paramVal);
		}

	}

	public RouteBrowserDao getRouteBrowserDao() {
		return routeBrowserDao;
	}

	public void setRouteBrowserDao(RouteBrowserDao routeBrowserDao) {
		this.routeBrowserDao = routeBrowserDao;
	}

	public ConnectionParameterBrowser getCpBrowser() {
		return cpBrowser;
	}

	public void setCpBrowser(ConnectionParameterBrowser cpBrowser) {
		this.cpBrowser = cpBrowser;
	}

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}

	public AsonCurrentRouteService getAsonCurrentRouteService() {
		return asonService;
	}

	public ConnectionBrowserHelper getConnBrowserHelper() {
		return connBrowserHelper;
	}

	public void setConnBrowserHelper(ConnectionBrowserHelper connBrowserHelper) {
		this.connBrowserHelper = connBrowserHelper;
	}

	public TPBrowser getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowser tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	private List<RouteDataDO> getRoutesOfConnectionAndServers_broadcast(List<Long> inputConnectionIds, List<Long> dropTpIds, NamedFilter filter) {
		RouteBrowserDao routeBrowserDaoLocal = null;
		// The DAO is looked up from the Spring context on each call rather than taken from the
		// routeBrowserDao field.
		routeBrowserDaoLocal = OTNSpringWrapper.getBean("otnRouteBrowserDao", RouteBrowserDao.class);
		List<RouteDataDO> data = new ArrayList<RouteDataDO>();

		// The protection type test comes first, so a Y-cable request is fetched with mode 2 even
		// when its connection type also contains "trail". A null filter falls through to mode 1.
		if (filter!=null &&
				filter.getFilterValueString("displayProtectionType") != null &&
				(filter.getFilterValueString("displayProtectionType").equalsIgnoreCase("DPT_YCABLE") ||
						filter.getFilterValueString("displayProtectionType").equalsIgnoreCase("3"))) {
			data = routeBrowserDaoLocal.getRoutesOfConnectionAndServers_broadcast(inputConnectionIds, dropTpIds, 2);
		}
		else if (filter != null && filter.getFilterValueString("connectiontype") != null &&
				filter.getFilterValueString("connectiontype").contains("trail")) {
			data = routeBrowserDaoLocal.getRoutesOfConnectionAndServers_broadcast(inputConnectionIds, dropTpIds, 3);
		} else {
			data = routeBrowserDaoLocal.getRoutesOfConnectionAndServers_broadcast(inputConnectionIds, dropTpIds, 1);
		}
		return data;
	}

	/********************************************************************
	 *
	 * This function filters the data into only OCH link
	 * route data if there is at least one OCH link, so
	 * 1) If there is no OCH link found from current route, just return data
	 * 2) if there is OCH link, only return OCH link data
	 *
	 *******************************************************************/
	private List<RouteDataDO> FilterForOchCurrentRoute(List<RouteDataDO> data) {
		//loop through to see if it has Och link
		boolean isOchCurrentRoute = false;
		// The whole list is scanned first, because filtering is only applied when at least one
		// link is both a special OCH link and a fake current route link.
		for (int d=0; d<data.size(); d++) {
			if (data.get(d).isSpecialLinkOCH &&
					data.get(d).isFakeLinkForCR) {
				isOchCurrentRoute = true;
			}
		}

		//if is OCH Current Route, get OCH Current Route route data
		if (isOchCurrentRoute) {
			List<RouteDataDO> tempData = new ArrayList<RouteDataDO>();
			for (int d=0; d<data.size(); d++) {
				// Once filtering applies, every special OCH link is kept, including those not
				// flagged as fake current route links.
				if (data.get(d).isSpecialLinkOCH) {
					tempData.add(data.get(d));
				}
			}
			data = tempData;
		}
		return data;
	}
	/********************************************************************
	 *
	 * Gets the current route
	 * in format of List<RouteDataDO >
	 *
	 *******************************************************************/
	private List<RouteDataDO> getAsonCurrentRouteFromDB(List<Long> inputConnectionIds, RouteBrowserResponse resp, boolean isL1WLTRequest) {
		// Only the first id is used here, for logging; an empty list throws
		// IndexOutOfBoundsException before any lookup.
		Integer otnTrailId = inputConnectionIds.get(0).intValue();

		RouteDataFormatter rdf = RouteDataFormatter.get();

		// Get the association list from ASON currentRoute tables.
		RouteDataTree currentRouteTree = asonService.rtrvAsonCurrentRoute(getConnBrowserHelper(),
				inputConnectionIds, resp, isL1WLTRequest);

		// Get a list of RouteDataDO from current route data.
		List<RouteDataDO> data = currentRouteTree.toRouteDataList(true);
		// Runs before the empty check below, so an empty result logged as a failure is what
		// remains after the OCH filter.
		data = FilterForOchCurrentRoute(data);

		// Save the current route connection ids.
		List<Long> currentRouteOtnIds = currentRouteTree.getAllOtnConnectionIds();
		// The caller's list is changed in place: the current route connection ids are appended to
		// it, so a caller reusing inputConnectionIds after this call sees the longer list.
		inputConnectionIds.addAll(currentRouteOtnIds);
		resp.setCurrentRouteConnectionIds(currentRouteOtnIds);
		// Collapse the 1:n ODU trail map to one trail per connection
		Map<Long, List<OduTrail>> map = currentRouteTree.getOduTrailMap();
		Map<Long, OduTrail> sncOtnIdToOduTrailMap = new HashMap<>();
		for (Map.Entry<Long, List<OduTrail>> entry : map.entrySet()) {
			Long connId = entry.getKey();
			List<OduTrail> trails = entry.getValue();
			if (trails != null) {
				for (OduTrail t : trails) {
					// Each put replaces the previous one, so only the last trail in each list is
					// kept for that connection; an empty or null list adds no entry.
					sncOtnIdToOduTrailMap.put(connId, t);
				}
			}
		}
		resp.setOduTrailWithCurrentRoute(sncOtnIdToOduTrailMap);

		if (data == null || data.isEmpty()) {
			StringBuilder err = new StringBuilder(5000);
			err.append(this.getClass().getSimpleName());
			err.append(".getAsonCurrentRouteFromDB(");
			err.append(otnTrailId);
			err.append(") ** failed \n");
			err.append(rdf.toString());
			RouteDataFormatter.logger.error("{}", err);
		} else {
			if (RouteDataFormatter.logger.isInfoEnabled()) {
				StringBuilder dbg = new StringBuilder(5000);
				dbg.append(this.getClass().getSimpleName());
				dbg.append(".getAsonCurrentRouteFromDB(");
				dbg.append(otnTrailId);
				dbg.append(") - ");
				dbg.append(data.size());
				dbg.append(" route data items found!\n");
				dbg.append(rdf.toString());
				RouteDataFormatter.logger.info("{}", dbg);
			}
		}
		resp.setL0Rerouted(currentRouteTree.isL0Rerouted());
		resp.setL1Rerouted(currentRouteTree.isL1Rerouted());

		// Called on both the success and failure paths, after the formatter's text has been
		// written to the log.
		RouteDataFormatter.complete();
		return data;
	}

	public RouteBrowserResponse getRoutesOfConnectionsAndServers(RouteBrowserRequest req) {
		// create response;
		RouteBrowserResponse rbResp = new RouteBrowserResponse();

		req.getConnectionIds();
		// Uses an empty filter, so the broadcast lookup takes the default mode.
		rbResp = getRoutesOfConnectionsAndServers(req, Boolean.FALSE, Boolean.FALSE, new NamedFilter());

		getLogger().debug("rbResp is {}", rbResp);
		return rbResp;
	}

	public RouteBrowserResponse getRoutesOfConnectionsAndServers(RouteBrowserRequest req, NamedFilter filter) {
		// create response;
		RouteBrowserResponse rbResp = new RouteBrowserResponse();
		rbResp =  getRoutesOfConnectionsAndServers(req, Boolean.FALSE, Boolean.FALSE, filter);
		return rbResp;
	}

	/**
	 * Sets the request's WLT flag and passes TRUE for both boolean arguments. When clientResp is
	 * given, the new result is merged into it and that object is returned; otherwise the new
	 * response is returned.
	 */
	public RouteBrowserResponse getRoutesOfConnectionsAndServersForL1(RouteBrowserRequest req, RouteBrowserResponse clientResp) {
		// Logger fallback order: the current tracer, then the request's log, then this class's
		// logger.
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = req.getLog();
		}
		if (lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}

		// create response;
		RouteBrowserResponse rbResp = new RouteBrowserResponse();
		req.getConnectionIds();

		req.isWLTRequest = true;
		rbResp = getRoutesOfConnectionsAndServers(req, Boolean.TRUE, Boolean.TRUE, new NamedFilter());
		if(clientResp!=null) {
			clientResp.updateRouteBrowserResponse(rbResp);
		}
		else {
			clientResp = rbResp;
		}
		lg.debug("rbResp is {}", rbResp);
		return clientResp;
	}

	public boolean isL1Connection(Integer otnTrailId) {
		return asonWltService.isL1Connection(otnTrailId);
	}

	public boolean isL0Connection(Integer otnTrailId) {
		return asonWltService.isL0Connection(otnTrailId);
	}

	public boolean isAsonTrailRerouted(Integer otnTrailId) {
		return asonWltService.isAsonTrailRerouted(otnTrailId);
	}

	public Integer getSncOtnIdFromOtnId(Integer otnTrailId) {
		return asonWltService.getSncOtnIdFromOtnId(otnTrailId);
	}

	/**
	 * Checks the ASON current route service first and asks OtnNcUtil only when that lookup returns
	 * false.
	 */
	public boolean isAsonTrail(Integer otnTrailId) {
		// Check the ASON current route service first.
		boolean isAsonTrail = asonService.isAsonTrail(otnTrailId);
		// If not found there, check whether the trail is associated with an ASON trail.
		if (!isAsonTrail) {
			isAsonTrail = otnNcUtil.isAsonTrailAssociated(otnTrailId);
		}
		return isAsonTrail;
	}

	public List<OduTrail> getAsonCurrentRoutesForOduTrails(List<Integer> trailIds, AsonCurrentRouteResp crResp) {
		asonWltService.findAsonCurrentRoutesForOduTrails(trailIds, crResp);
		// Returns the list held in crResp after the service has filled it, so the caller's crResp
		// and the returned list refer to the same data.
		return crResp.asonOduTrails;
	}

	public void transformOduTrailCurrentRoute(OduTrail oduTrail, boolean isProtectionTrail, SignalPathResponse spResp) {
		asonWltService.transformOduTrailCurrentRoute(oduTrail, isProtectionTrail, spResp);
	}

	/********************************************************************
	 * This is to get basic TPData from TPids
	 *******************************************************************/
	public List<TPData> getBasicTPDataFromTpIds(List<Long> tpIds) {
		return this.getOtnConnBrowser().getBasicTPDataFromTpIds(tpIds);
	}
}
