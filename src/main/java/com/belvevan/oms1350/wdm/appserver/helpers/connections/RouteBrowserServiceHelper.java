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
import org.springframework.stereotype.Component;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AddDropPgs;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.AsonTrailInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TpLoopbackInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.ObjectUtils;
import java.util.concurrent.atomic.AtomicBoolean;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.ODUkLcInfo;
import java.util.Objects;
import java.util.stream.Collectors;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.common.model.enums.WdmSncState;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;
import com.belvevan.oms1350.wdm.common.model.OTNErrorDetails;
import com.belvevan.oms1350.wdm.common.model.OTNGraph;
import com.belvevan.oms1350.wdm.common.model.OTNGraphEdge;
import com.belvevan.oms1350.wdm.common.model.OTNGraphPath;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.entities.ProvisioningErrorDetail;
import com.nokia.oms1350.otn.entities.enums.ErrorHandleTypeEnum;
import java.io.IOException;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.TpAsapProfileInfo;
import com.belvevan.oms1350.wdm.common.model.TpComponentInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.SlteLxDetails;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataAnalyser;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.collections.CollectionUtils;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.belvevan.oms1350.wdm.common.model.OtsParams;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.xml.routingData.RegenList;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;
import java.math.BigDecimal;
import java.util.Optional;
import org.apache.commons.lang3.StringUtils;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataTreeNode;

/*
 * Helps browse routes for connections and servers.
 */
@Component("otnRouteBrowserHelper")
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

	@Autowired
	public void setRouteBrowserDao(@Qualifier("otnRouteBrowserDao") RouteBrowserDao routeBrowserDao) {
		this.routeBrowserDao = routeBrowserDao;
	}

	public ConnectionParameterBrowser getCpBrowser() {
		return cpBrowser;
	}

	@Autowired
	public void setCpBrowser(ConnectionParameterBrowser cpBrowser) {
		this.cpBrowser = cpBrowser;
	}

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	@Autowired
	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}

	public AsonCurrentRouteService getAsonCurrentRouteService() {
		return asonService;
	}

	public ConnectionBrowserHelper getConnBrowserHelper() {
		return connBrowserHelper;
	}

	@Autowired
	public void setConnBrowserHelper(@Qualifier("otnConnBrowserHelper") ConnectionBrowserHelper connBrowserHelper) {
		this.connBrowserHelper = connBrowserHelper;
	}

	public TPBrowser getTpBrowser() {
		return tpBrowser;
	}

	@Autowired
	public void setTpBrowser(@Qualifier("otnTpBrowser") TPBrowser tpBrowser) {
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

	
	/**
	 * Given the service connectionIds, this API finds the ports used by the service
	 * and the related componentTypes of the data.  
	 * @param req - RouteBrowserRequest containing the service Connection IDs.
	 * @param isCurrentRouteReq - whether the current route is requested
	 * @param isE2ERouteReq - whether the end to end route is requested
	 * @param filter - optional filter with broadcast details
	 * @return the route browser response
	 */
	public RouteBrowserResponse getRoutesOfConnectionsAndServers(RouteBrowserRequest req, Boolean isCurrentRouteReq, Boolean isE2ERouteReq,NamedFilter filter)
	{
		Logger lg = LogHolder.getTracer();
		if (lg == null)
			lg = req.getLog();
		if (lg == null)
			lg = LoggerFactory.getLogger(this.getClass());

		RouteBrowserResponse resp = new RouteBrowserResponse();
		List<Long> inputConnectionIds = req.getConnectionIds();
		boolean isMAPRouteReq = req.getMAPRouteRequest();		
		// An empty or null id list ends the request at once with completion status 12 and no route
		// data.
		if (inputConnectionIds == null || inputConnectionIds.size() == 0)
		{
			resp.addRequestHeader(req).addCompletionStatus(12);
			return resp;
		}
		// Only the first input id is used as the ASON trail id; for an input of 1234567L this
		// gives 1234567, but ids above Integer.MAX_VALUE wrap to a different number.
		Integer otnTrailId = inputConnectionIds.get(0).intValue(); /* used as AsonTrailId if any */
		resp.setStartingConnectionIds(inputConnectionIds);
		List<RouteDataDO> data = new ArrayList<RouteDataDO>();
		List<Long> allConnectionIds = new ArrayList<Long>();
		/*Define droptpid list and droptp for broadcast connection*/
		List<Long> dropTpIds = new ArrayList<Long>();
		Long ncc_Id = -1L;
		Long dropPortId = 0L;
		boolean isBroadcastConnection = false;
		if (filter != null && isE2ERouteReq) {
			String connType = filter.getFilterValueString("connectiontype");
			if (connType != null && !connType.isEmpty() && connType.contains("broadcast")) {
				isBroadcastConnection = true;
				resp.setBroadcast(isBroadcastConnection);
				String nccId = filter.getFilterValueString("nccid");
				String PortId = filter.getFilterValueString("portid");
				if (PortId != null && !PortId.isEmpty() && !PortId.equalsIgnoreCase("undefined")){
					// Long.parseLong throws NumberFormatException for any non-numeric port id
					// other than "undefined"; it is not caught here.
					dropPortId = Long.parseLong(PortId);
					dropTpIds.add(dropPortId);
				}
				// An empty, "-1" or "undefined" nccid means the leg is looked up from the first
				// connection; nccid must not be null here or isEmpty throws.
				if((nccId.isEmpty() || nccId.equalsIgnoreCase("-1")) || nccId.equalsIgnoreCase("undefined"))
				{
				 // A known drop port is used directly to find the leg; otherwise the sink TP of
				 // the first connection becomes the drop port, and the leg is looked up only when
				 // that port is positive.
				 if(dropPortId > 0) {
					ncc_Id = getOtnConnBrowser().getNccIdBySinkTpId(inputConnectionIds.get(0),dropPortId);
				   }else {
					dropPortId = getOtnConnBrowser().getSinkTpIdByNcId(inputConnectionIds.get(0));
					if (dropPortId > 0) {
						dropTpIds.add(dropPortId);
						ncc_Id = getOtnConnBrowser().getNccIdBySinkTpId(inputConnectionIds.get(0),dropPortId);
					}	   
				   }
				}else {
					ncc_Id = Long.parseLong(nccId);
				}
                resp.setBroadcastLegNCCID(ncc_Id);
			}
        }
		// This check runs even when no broadcast connection type was given; getFilterValueString
		// must not return null for "isWLTBroadcast" or this line throws.
		if (filter != null && filter.getFilterValueString("isWLTBroadcast").equalsIgnoreCase("true")) {
			isBroadcastConnection = true;
			String nccId = filter.getFilterValueString("nccid");
			// Only a concrete nccid drives the drop port here; when the nccid is empty, "-1" or
			// "undefined", dropTpIds may stay empty and the broadcast route path is not taken.
			if (!(nccId.isEmpty() || nccId.equalsIgnoreCase("-1") || nccId.equalsIgnoreCase("undefined"))) {
				ncc_Id = Long.parseLong(nccId);
				dropPortId = getOtnConnBrowser().getSinkTpIdByNccId(ncc_Id);
				if (dropPortId != null && dropPortId > 0L) {
					dropTpIds.add(dropPortId);
				}
			}
		}
		/* E2E CurrentRoute requests returns a constructed list of elements from DB (ASON) */
		if (isE2ERouteReq)
		{
			if (isCurrentRouteReq)
			{
				data = getAsonCurrentRouteFromDB(inputConnectionIds, resp, req.isWLTRequest);
				List<Long> AsonTrailProtectedIds = asonService.getAsonTrailProtectionInfo(otnTrailId, data, getConnBrowserHelper());
				resp.setAsonProtectedIds(AsonTrailProtectedIds);
				if (null != AsonTrailProtectedIds && AsonTrailProtectedIds.size() > 0) {
					setCommonOtsLinks(resp, data);
				}
			} else
			{

	            // The broadcast route is used only when at least one drop TP was found; otherwise
	            // the normal route query runs even for a broadcast connection.
	            if (isBroadcastConnection && dropTpIds != null && dropTpIds.size() > 0) {
					data = getRoutesOfConnectionAndServers_broadcast(inputConnectionIds,dropTpIds, filter);
	            }else {
					data = routeBrowserDao.getRoutesOfConnectionAndServers(new HashSet<Long>(inputConnectionIds));
					/* Hairpin unprotected service need to include one more OMS */
					if (isHairpinUnprotectedService(data))
					{
						/* Hairpinned service using two connections */
						Long inputHairpingConnectionId = getHairpinUnprotectedConnId(data);
						List<RouteDataDO> hairpinData = routeBrowserDao.getRoutesOfOneConnection(inputHairpingConnectionId);
						// Hairpin data is appended only when it is not an 18CE300 non-hairpin
						// service, so the extra OMS leg is not added twice for such services.
						if (hairpinData.size() > 0 && !isNonHairpin18CE300Service(hairpinData))
						{
							data.addAll(hairpinData);
						}
					}
	            }

				// asonService is checked for null here, but it is used without that check in the
				// current-route branch and in the port-list logging below.
				if (asonService != null && isCPConnection(data))
				{
					if (asonService.isAsonTrailRerouted(otnTrailId, data, getConnBrowserHelper()))
					{
						resp.setIsCurrentRoute(true);
					}
					List<Long> AsonTrailProtectedIds = asonService.getAsonTrailProtectionInfo(otnTrailId, data, getConnBrowserHelper());
					resp.setAsonProtectedIds(AsonTrailProtectedIds);
				}
			}
		} else
		{
            if (isBroadcastConnection && dropTpIds != null && dropTpIds.size() > 0) {
				data = getRoutesOfConnectionAndServers_broadcast(inputConnectionIds,dropTpIds, filter);
            }else {
				// The DAO bean is fetched from the Spring context on each call rather than from
				// the routeBrowserDao field.
				RouteBrowserDao routeBrowserDaoLocal = OTNSpringWrapper.getBean("otnRouteBrowserDao", RouteBrowserDao.class);
				data = routeBrowserDaoLocal.getRoutesOfConnectionAndServers(new HashSet<Long>(inputConnectionIds));
            }
		}
		if (RouteDataFormatter.logger.isInfoEnabled())
		{
			StringBuilder dbg = new StringBuilder(5000);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(".getRoutesOfConnectionsAndServers(");
			dbg.append(otnTrailId);
			dbg.append(") noRouteDataDOs(");
			dbg.append(data.size());
			dbg.append(") req.isWLTRequest(");
			dbg.append(req.isWLTRequest);
			dbg.append(") ");
			if (isE2ERouteReq && isCurrentRouteReq)
			{
				dbg.append("- CurrentRoute ");
			} else
			{
				dbg.append("- Nominal Route ");
			}
			dbg.append("\n");
			RouteDataFormatter rdf = new RouteDataFormatter();
			dbg.append(rdf.toString(data));
			RouteDataFormatter.logger.info(dbg.toString());
		}

		if (RouteDataFormatter.logger.isInfoEnabled())
		{
			StringBuilder dbg = new StringBuilder(10000);
			dbg.append(this.getClass().getSimpleName());
			dbg.append(".getRoutesOfConnectionsAndServers(");
			dbg.append(otnTrailId);
			dbg.append(") --- ports per depth:");
			dbg.append(asonService.toStringPortList(data));
			RouteDataFormatter.logger.info(dbg.toString());
		}

		/* If not asonTrail - then remove the control plane odukTccs - these do not need to be seen. */
		if (isCurrentRouteReq || isOTSIGTunnelServer(data))
		{
			data = otnRouteBrowserUtilities.postProcessRoute(data, isCurrentRouteReq);
			if (!isCurrentRouteReq)
			{
				removeDuplicateASONTccForControlPlane(data);
			}
		} else
		{
			if (!isCurrentRouteReq)
			{
				removeDuplicateASONTccForControlPlaneODUk(data);
			}
		}

		lg.debug("Inside getRoutesOfConnectionsAndServers for connectionids: {}", inputConnectionIds);

		boolean isRouteOfPhysicalConnection = false;
		boolean isRouteOfPhysicalConnection_os = false;

		Long connId = -1L;

		List<Long> additionalOmsConnectionIds = new ArrayList<Long>();

		// allConnectionIds is always empty at this point, so the fallback depends only on the
		// route data being empty.
		if(data.size() == 0 && allConnectionIds.size() == 0)
		{
			connId = inputConnectionIds.get(0);

			data = routeBrowserDao.getRoutesOfOneConnection(connId);

			// For a physical-rate connection the later block builds the A/Z port rows itself;
			// otherwise, outside MAP requests, the OMSP parent OMS connections are routed in
			// instead.
			if (data.size() >= 1 && isPhysicalConnectionRate(data.get(0).connectionRate))
			{
				isRouteOfPhysicalConnection = true;
				isRouteOfPhysicalConnection_os =  isPhysicalConnectionRate_OS(data.get(0).connectionRate);
			}
			else
			{
				// OMS-PSE
				if (!isMAPRouteReq)
			    {
					additionalOmsConnectionIds = connBrowserHelper.getOmspParentNcIds(inputConnectionIds);
					lg.debug("obtained OMS servers:{} for OMSP nc:{}", additionalOmsConnectionIds,
							inputConnectionIds);

					Iterator<Long> iter = additionalOmsConnectionIds.iterator();
					while (iter.hasNext())
					{
						List<RouteDataDO> rtData = routeBrowserDao.getRoutesOfOneConnection(iter.next());
						data.addAll(rtData);
					}
					allConnectionIds.addAll(additionalOmsConnectionIds);
			    }
			}
		}
		Set<Long> omsConnections = new HashSet<Long>();
		Set<Long> uniqueConnIdsInRoute = new HashSet<Long>();
		Set<Long> omspTrailIds = new HashSet<Long>();
		/* Double add/drop cross-connection routes need special processing*/
		List<RouteDataDO> doubleAddDropXcRoutes = new ArrayList<>();
		List<Long> ptpidList = new ArrayList<Long>();
		boolean isDoubleAddDropXc = false;
		boolean isOmspTrail = false;
		boolean isOmspNestedConfig = false;
		for (RouteDataDO route : data)
		{
			// Only rate 100 routes that start or end on an NE whose model begins with "1830GX" add
			// PTP ids; the PTP id is preferred and the TP id is the fallback, and duplicates are
			// skipped.
			if (route.connectionRate > 0 && route.connectionRate == 100)
			{
				if (route.srcNeModel != null && route.srcNeModel.toUpperCase().startsWith("1830GX"))
				{
					Long srcPtpIdToAdd = (route.srcPtpid != null) ? route.srcPtpid : route.srcTpid;
					if (srcPtpIdToAdd != null && !ptpidList.contains(srcPtpIdToAdd))
					{
						ptpidList.add(srcPtpIdToAdd);
					}
				}
				if (route.sinkNeModel != null && route.sinkNeModel.toUpperCase().startsWith("1830GX"))
				{
					Long sinkPtpIdToAdd = (route.sinkPtpid != null) ? route.sinkPtpid : route.sinkTpid;
					if (sinkPtpIdToAdd != null && !ptpidList.contains(sinkPtpIdToAdd))
					{
						ptpidList.add(sinkPtpIdToAdd);
					}
				}
			}
			uniqueConnIdsInRoute.add(route.connectionId);
			uniqueConnIdsInRoute.add(route.serverId);
			// Frequencies longer than three characters are cleared to "0" only on rate 200 routes.
			if (route.frequency != null && route.frequency.length() > 3)
			{
				if (route.connectionRate == 200)
				{
					/* Suppress the frequencies of rate 200 connections */
					route.frequency = "0";
				}
			}
			if (route.sncType != null && route.sncType.intValue() == DOUBLE_ADD_DROP)
			{
				isDoubleAddDropXc = true;
				doubleAddDropXcRoutes.add(route);
			}
			// A positive ASON TCC on a route whose source and sink NE match is a hairpin; clearing
			// the TCC id keeps it out of the ASON TCC set built below.
			if (route.asontccid != null && route.asontccid > 0 && route.srcNeid.equals(route.sinkNeid) && isHairpinconfigCP(route))
			{
				/* Hairpin ASON order */
				route.asontccid = 0L;
				route.isFakeLinkForCR = true;
				route.isHairpinConfig = true;
			}
			// rcType 17 marks a nested OMSP config; its server is replaced by the rc server and,
			// once any such route is seen, the other routes later get their route id as segment
			// id.
			if (route.rcType == 17)
			{
				route.serverId = route.rcServerId;
				/* Set this identifier as link is protected for Nested Config */
				route.routeProtectionType = 1;
				isOmspNestedConfig = true;
			}
			if (route.omsptrailid != null && route.omsptrailid.intValue() > 0)
			{
				// The property is read on each matching route; OMSP trails are tracked only when
				// it parses as true, and a missing property counts as false.
				boolean addOmspPgToService = Boolean.parseBoolean(otnAppProperties.getProperty("E2E_add_omsppg_to_service_infra"));
				if (addOmspPgToService)
				{
					// add the omspTrail, this identifies a potential PG following
					uniqueConnIdsInRoute.add(route.omsptrailid.longValue());
					omspTrailIds.add(route.omsptrailid.longValue());
					isOmspTrail = true;
				}
			}
			if (isOmsConnectionRate(route.connectionRate))
			{
				/* If OMS and not removed through filtering - add to list to obtain the serverId's */
				omsConnections.add(route.connectionId);
			}
		}
		/* Add on the additional omsConnectionId */
		omsConnections.addAll(additionalOmsConnectionIds);
		uniqueConnIdsInRoute.addAll(additionalOmsConnectionIds);

		/*
		 * Add on any servers of the OMS or OCH connections.
		 */
		Set<Long> retrievedServerIds = new HashSet<Long>(); 
		// This flag is always false, so the server lookup below never runs and retrievedServerIds
		// stays empty.
		boolean concernedThatNotAllServersAreListedInRouteDatas = false;
		if (concernedThatNotAllServersAreListedInRouteDatas)
		{
			/* This call should never need to be made... so don't need to perform this overhead */
			Map<Long, Set<Long>> servers = getConnBrowserHelper().getServerConnIdsOfInEffectConnections(uniqueConnIdsInRoute);
			for (Long omsId : omsConnections)
			{
				Set<Long> myServerIds = servers.get(omsId);
				if (myServerIds != null)
				{
					retrievedServerIds.addAll(myServerIds);
				}
			}
		}

		HashSet<Long> temp_allConnectionIdsSet = new HashSet<Long>();
		temp_allConnectionIdsSet.addAll(allConnectionIds);
		temp_allConnectionIdsSet.addAll(uniqueConnIdsInRoute);
		temp_allConnectionIdsSet.addAll(inputConnectionIds);
		temp_allConnectionIdsSet.addAll(retrievedServerIds);
		allConnectionIds.clear();
		lg.trace(" allConnectionIds = {} and uniqueConnIdsInRoute = {} and inputConnectionIds = {} and retrievedServerIds = {}",new Object[] { allConnectionIds, uniqueConnIdsInRoute, inputConnectionIds, retrievedServerIds });
		for (Long e : temp_allConnectionIdsSet)
		{
			// Only positive ids are kept, which drops the -1 and 0 markers used elsewhere in this
			// method.
			if (e > 0)
			{
				allConnectionIds.add(e);
			}
		}
		Map<Long, String> frequencies = getCpBrowser().getFrequenciesOfConnections(allConnectionIds);

		/*
		 * Associating all together the NCs
		 */

		ConnectionBrowserRequest connBrowserRequests = getConnectionBrowserRequest(req);
		
		// The id list is sent as a comma-separated string; for [5, 7] this yields "5, 7".
		String formatedConnectionIds = allConnectionIds.toString().replace("[", "")
		        .replace("]", "");
			connBrowserRequests.getNamedFilter().addFilter("ncidlist",formatedConnectionIds);
		
		NetworkConnectionBrowserResponse hldr = getOtnConnBrowser().getNCsForRD(connBrowserRequests);
		ArrayList<NetworkConnection> connsList_ = toArrayList(hldr.getConnectionMap());
    	for(NetworkConnection connObj : connsList_){
    		int conn_rate = connObj.getConnRate();
            // Rate 200 connections add the PTP ids of all four of their ends for the GX CTP lookup
            // at the end of the method.
            if(conn_rate == 200){
            	checkAndAddPtpid(connObj.getA1TPData(), ptpidList);
            	checkAndAddPtpid(connObj.getA2TPData(), ptpidList);
            	checkAndAddPtpid(connObj.getZ1TPData(), ptpidList);
            	checkAndAddPtpid(connObj.getZ2TPData(), ptpidList);
            }

    	}
		
		/* If the route is of a physical connection */
		if (isRouteOfPhysicalConnection)
		{
			// The physical connection must be present in the browser response, or the shape lookup
			// below throws.
			NetworkConnection physicalConn = hldr.getConnectionMap().get(connId);
			RouteDataDO rdata = data.get(0);
			rdata.connectionShape = physicalConn.getShape(); /* Set the shape of the connection */
			rdata.routeProtectionType = 1; /* Service */
			rdata.protectionRole = Wdm_ProtectionRole.PR_NA.value();
			/* Look up the 2 A or Z ports - we need to determine which one is 1 or 2 of each side */
			/* Example could be A1 is OPS1, Z1 is OPS2, A2 is OMS1 and Z2 is OSC */
			TPData a1Port = populatePortWithNeInfo(physicalConn.getA1TPData(), hldr.getNetworkElements());
			TPData z1Port = populatePortWithNeInfo(physicalConn.getZ1TPData(), hldr.getNetworkElements());
			TPData a2Port = populatePortWithNeInfo(physicalConn.getA2TPData(), hldr.getNetworkElements());
			TPData z2Port = populatePortWithNeInfo(physicalConn.getZ2TPData(), hldr.getNetworkElements());

			ArrayList<TPData> tpDatas = new ArrayList<TPData>();
			tpDatas.add(a1Port);
			tpDatas.add(z1Port);
			tpDatas.add(a2Port);
			tpDatas.add(z2Port);  	

			// To check if the Card name is null in the (A1/A2/Z1/Z2) TP details to retrieve it from the 1350OMS DB.
			HashSet<Long> tpidSet = new HashSet<Long>();

			for (TPData tp : tpDatas) 
			{
				if (tp.getCardName() == null) 
				{
					tpidSet.add(tp.getTpId());
				}
			}

			if (!tpidSet.isEmpty()) 
			{
				Map<Long, String> cardNameTpIdMap = routeBrowserDao.getCardNameTpIdMapList(tpidSet);

				for (TPData tpdata : tpDatas) 
				{
					// Card names that are null or empty are filled from the DB map; an id missing
					// from that map leaves the name null.
					if ((tpdata.getCardName() == null) || "".equalsIgnoreCase(tpdata.getCardName())) 
					{
						String crdName = cardNameTpIdMap.get(tpdata.getTpId());
						tpdata.setCardName(crdName);
					}
				}
			}  
			
			/*
			 * Populate the ports and direction the first data - and add another blended
			 * object for the second A Z
			 */
			populateRdataSrcPort(rdata, a1Port);
			populateRdataSinkPort(rdata, z1Port);
			// A bidirectional NCC keeps its direction for the route component; a protected
			// connection below forces unidirectional instead.
			if (rdata.nccDirection == 1)
			{
				rdata.routeComponentDirection = rdata.nccDirection;
			}
			/* If there are route details of a protected connection */
			if (isValidTpData(a2Port) || isValidTpData(z2Port))
			{
				rdata.nccDirection = ConnectionDirection.CdUni.ordinal();
				rdata.routeComponentDirection = rdata.nccDirection;
				/* Create the Protected data */
				RouteDataDO rdata2 = (RouteDataDO) ObjectUtils.clone(rdata);
				if (data.size() >= 2)
				{
					rdata2 = data.remove(1);
					rdata2.connectionShape = rdata.connectionShape; /* Set the shape of the connection */
					rdata2.routeProtectionType = rdata.routeProtectionType; /* Service */
					rdata2.protectionRole = rdata.protectionRole;
					rdata2.nccDirection = rdata.nccDirection;
					rdata2.routeComponentDirection = rdata.routeComponentDirection;
				}
				rdata2.nccomponenttype = 2;
				if (isValidTpData(a2Port))
				{
					// A2 to Z2 is kept in order only for a three-ended OPS on an OS rate, or on a
					// physical rate whose A1/Z1 hold MON/OCM packs on internal OTS links;
					// otherwise the second row runs reversed from Z to A.
					if (isValidTpData(z2Port) && validateOPS3ended(a1Port, z1Port, a2Port, z2Port) && (isPhysicalConnectionRate_OS(physicalConn.getConnRate()) || isPhysicalConnectionRate(physicalConn.getConnRate()) && isConnContainsMON_OCMPack(a1Port, z1Port) && isInternalOTSLinks(a1Port, z1Port)))
					{
						// populate OPS 3 ports
						populateRdataSrcPort(rdata2, a2Port);
						populateRdataSinkPort(rdata2, z2Port);
					} else if (isValidTpData(z2Port))
					{
						populateRdataSrcPort(rdata2, z2Port);
						populateRdataSinkPort(rdata2, a2Port);
					} else
					{
						populateRdataSrcPort(rdata2, z1Port);
						populateRdataSinkPort(rdata2, a2Port);
					}
					data.add(rdata2);
				} else if (isValidTpData(z2Port))
				{
					populateRdataSrcPort(rdata2, z2Port);
					populateRdataSinkPort(rdata2, a1Port);
					data.add(rdata2);
				}
			}
		} // If that was a single connection. Now performing postProcess of ASON

		/* Query on the asonTccIds */
		Set<Long> asonTccIdSet = new LinkedHashSet<Long>();
		List<Map<String, Object>> snccRouteList = new ArrayList<Map<String, Object>>();
		Map<Long, Long> processedSNCIds = new HashMap<Long, Long>();
		 HashSet<Long> setOfOmsIds = new HashSet<>();
		for (int i = 0; i < data.size(); i++)
		{
			RouteDataDO routeData = data.get(i);
				// Routes with an ASON TCC go to the TCC set; other double add/drop SNCs are
				// queried once per SNC id.
				if (routeData.asontccid != null && routeData.asontccid > 0) {
					asonTccIdSet.add(routeData.asontccid);
				} else if (routeData.sncid > 0 && isDoubleAddDropSNC(routeData)) {
					if (!processedSNCIds.containsKey(routeData.sncid)) {						
						processedSNCIds.put(routeData.sncid, routeData.sncid);
						snccRouteList.addAll(routeBrowserDao.getDoubleAddDropSNCRoute(routeData.sncid));
					}
				}
           // effectiveRate must not be null for any route or this comparison throws.
           if(data.get(i).effectiveRate.equalsIgnoreCase("OMS")){
			   setOfOmsIds.add(data.get(i).connectionId);
		   }
           if (isOmspNestedConfig && routeData.rcType != 17) {
				/* Set segId for PSE-OMS Nested, It is associated with OMS */
				routeData.segmentid = routeData.routeid;
			}
		}

		Set<Long> asonTrailIdSet = new LinkedHashSet<Long>();
		Set<Long> electricAsonTccIdSet = new LinkedHashSet<Long>();
		Map<Long, List<AsonServerInfo>> asonTccServerMap = routeBrowserDao.getAsonTccServerIdMapFromAsonTccIdList(asonTccIdSet);
		Map<Long, Long> asonTccAsonIdMap = routeBrowserDao.getAsonIdMapFromAsonTccIdList(asonTccIdSet);
	if (asonTccAsonIdMap.size() > 0) 
	{
		asonTrailIdSet.addAll(asonTccAsonIdMap.values());
		Map<Long, AsonTrailInfo> asonTrailInfoIdMap = routeBrowserDao.getAsonTrailDetailsMapFromTrailIdList(asonTrailIdSet);
		for (Iterator iterator = asonTrailInfoIdMap.values().iterator(); iterator.hasNext();) 
		{
			AsonTrailInfo asonTrailList = (AsonTrailInfo) iterator.next();			
			if(isElectricSNC(asonTrailList)) 
			{
				// Every TCC that maps to an electric ASON trail is collected, since several TCCs
				// can share one trail.
				asonTccAsonIdMap.forEach((k,v)->{if (v.equals(asonTrailList.getAsonTrailId())) {electricAsonTccIdSet.add(k);}});
			}
		}
	}
		MultiValueMap pseDataMap = hldr.getNcOtnPSEDataMap();
		Set<Long> pgTpIdSet = new HashSet<Long>();   
		HashMap<Long, OtnPSEData> pgMap = new HashMap<Long, OtnPSEData>();

		Iterator<?> itr = pseDataMap.keySet().iterator();
		while (itr.hasNext())
		{
			Object key = itr.next();
			@SuppressWarnings("unchecked")
			ArrayList<OtnPSEData> pseDataList = (ArrayList<OtnPSEData>) pseDataMap.get(key);
			for (OtnPSEData pseData : pseDataList)
			{
				Long tpId = pseData.getId();
				// When two PSE entries share a TP, the one whose connection lies at the same or a
				// greater route depth wins; a connection not in the route counts as depth 0.
				if (pgMap.containsKey(tpId)) {
					// check the depth
					// if depth given to PG is greater or equal then set new PG Data.
					OtnPSEData alreadyAvailble = pgMap.get(tpId);
					int oldDepth = 0;
					int newDepth = 0;
					for (int i = 0; i < data.size(); i++) {
						RouteDataDO _routeData = data.get(i);
						if (_routeData.connectionId.equals(pseData.getOtnNcId())) {
							newDepth = _routeData.depth;
						} else if(_routeData.connectionId.equals(alreadyAvailble.getOtnNcId())) {
							oldDepth = _routeData.depth;
						}
					}
					if (newDepth >= oldDepth ) {
						pgMap.put(tpId, pseData);
					}
				} else {
					pgMap.put(tpId, pseData);
				}
				pgTpIdSet.add(tpId);
			}
		}
		List<AddDropPgs> workingPgOrder = new ArrayList<AddDropPgs>();
		List<AddDropPgs> protectionPgOrder = new ArrayList<AddDropPgs>();
		boolean isAddDropMultiPgsSupported = false;
		
		// Split working and protection PG order only when all double add/drop checks agree; the
		// working route uses roles 1 and 2 and the protection route uses role 3.
		if (isDoubleAddDropXc && checkIfSameOtnNcid(pgMap) && checkForSameConnIds(doubleAddDropXcRoutes) && checkIfAddDropTpmatchesPgs(pgMap, doubleAddDropXcRoutes)) {
			Long protectedNcId =  getProtectedNcId(doubleAddDropXcRoutes);
			List<RouteDataDO> workingRouteData = filterRouteDataByConnectionId(data, protectedNcId,1,2);
			List<RouteDataDO> protectionRouteData = filterRouteDataByConnectionId(data, protectedNcId,3);

			Set<Long> alreadyProcessed = new HashSet<Long>();
			Set<Long> aEndPgsset = new HashSet<Long>();
			Set<Long> zEndPgsset = new HashSet<Long>();
			Set<Long> serverList = new HashSet<Long>();
			/* Need to process working Pgs */
			processRouteData(workingRouteData,aEndPgsset,zEndPgsset,serverList,alreadyProcessed,workingPgOrder,pgMap,doubleAddDropXcRoutes);
			// The sets are reset between the working and protection passes so that the A and Z PGs
			// of one do not leak into the other.
			resetSets(aEndPgsset, zEndPgsset, serverList);
			/* Need to process protection Pgs */
			alreadyProcessed.clear();
			processRouteData(protectionRouteData,aEndPgsset,zEndPgsset,serverList,alreadyProcessed,protectionPgOrder,pgMap,doubleAddDropXcRoutes);
		}
		
		pgMap = setCorrectSwitchPosition(pgMap, pseDataMap);
        resp.setPgDataMap(pgMap);
        // Multiple PG order is reported only when both the main and the spare route produced PGs.
        if (protectionPgOrder.size() >0 &&  workingPgOrder.size() >0){
        	Map<String, List<AddDropPgs>> addDropMultiPgs = new HashMap<String, List<AddDropPgs>>();
        	addDropMultiPgs.put("MainRoute", workingPgOrder);
        	addDropMultiPgs.put("SpareRoute", protectionPgOrder);
        	resp.setAddDropMultiPgs(addDropMultiPgs);
        }
         
        if (isOmspTrail) {
            boolean isServiceOrInfraProtected = false;
            ArrayList<NetworkConnection> connsList = toArrayList(hldr.getConnectionMap());
            for (NetworkConnection c : connsList) {
                // Any connection whose display protection type is not 1, 7 or 10 counts as
                // protected, and then PGs coming from OMSP trails are hidden.
                if (c.getDisplayProtectionType() != 1 && c.getDisplayProtectionType() != 7 && c.getDisplayProtectionType() != 10) {
                    isServiceOrInfraProtected = true;
                    break;
                }
            }
        	if (isServiceOrInfraProtected) {
            	//remove all pg mapping which is found due to PSE trail
    			HashMap<Long, OtnPSEData> newPgMap = new HashMap<Long, OtnPSEData>();
    			Iterator<Map.Entry<Long, OtnPSEData>> itr2 = pgMap.entrySet().iterator();
    			while (itr2.hasNext()) {
    				Map.Entry<Long, OtnPSEData> pseDataInfo = itr2.next();
    				boolean addPgs = true;
    				// A PG entry is dropped when its connection is any of the OMSP trails seen in
    				// the route.
    				for(Long Pgs:omspTrailIds) {
    					if (pseDataInfo.getValue().getOtnNcId().equals(Pgs)) {
    						addPgs = false;
    					}
    				}  
    				if (addPgs) {
    					newPgMap.put(pseDataInfo.getKey(), pseDataInfo.getValue());
    				}
    			}
    			resp.setPgDataMap(newPgMap);
        	} else {
        		TPBrowserDao tpBrowserDaoLocal = OTNSpringWrapper.getBean("otnTpBrowserDao", TPBrowserDao.class);
        		Map<Long, Long> ptpVsCtpMap = tpBrowserDaoLocal.getPtpsByCtpId(pgTpIdSet);
        		resp.setValidOMSPTrailToShowPG(true);
        		resp.setPgPtpMap(ptpVsCtpMap);
        	}
          }
		/* Insert in the response the retrieved data */
		resp.setAsapMap(hldr.getAsapMap());
		resp.addConnectionDetails(hldr.getConnectionMap()).addNetworkElements(hldr.getNetworkElements());
		resp.setAdditionalConnectionDataContainer(hldr.getAdditionalConnectionDataContainer());

		// Frequencies are attached only for nominal, non-E2E requests.
		if (!isE2ERouteReq)
		{
			resp.addConnectionFrequencies(frequencies);
		}

		resp.setAsonTccServerMap(asonTccServerMap);
		resp.setAsonTccAsonIdMap(asonTccAsonIdMap);
		
		Map<Long,List<RouteDataDO>> AsonRouteDataList = new HashMap<Long,List<RouteDataDO>>(); 
		LinkedList<RouteDataDO> AsonRouteData;
		Collection<List<AsonServerInfo>> asonTccIdList=asonTccServerMap.values();
		Iterator iterator;
		ArrayList<Long> asonCommonNCs = new ArrayList<>();
		if(isE2ERouteReq){
		if(!snccRouteList.isEmpty()){
		  data =  processRouteForDoubleAddDrop(snccRouteList,data,resp);
		}
		int asonNcCount;
		Map<Long,String> asonOdukTimeslotMap = new HashMap();
        Set<Long> asonMainNCs = new HashSet<>();
         Set<Long> asonSpareNCs = new HashSet<>();
         
		for (iterator=asonTccIdList.iterator();iterator.hasNext();)
		{
			List<AsonServerInfo> asonIdList = (List<AsonServerInfo>)iterator.next();
			AsonRouteData = new LinkedList<RouteDataDO>(); 
			processRouteRespForAson(req,resp,data,asonIdList,AsonRouteData ,isCurrentRouteReq);
            
			 // A TCC's route list is keyed by the TCC id of its first server; role 0 means the
			 // main route and any other role means the spare route.
			 if(asonIdList != null && !asonIdList.isEmpty()){
				AsonRouteDataList.put(asonIdList.get(0).getAsonTccId(), AsonRouteData);
                
                for(asonNcCount = 0; asonNcCount<asonIdList.size(); asonNcCount++){
                    if(asonIdList.get(asonNcCount).getAsonServerRole().shortValue() == 0){
                          asonMainNCs.add((asonIdList.get(asonNcCount).getAsonServerNcId()));
                        
                    }else{
                        asonSpareNCs.add((asonIdList.get(asonNcCount).getAsonServerNcId()));

                    }
                    asonOdukTimeslotMap.put(asonIdList.get(asonNcCount).getAsonServerNcId(), asonIdList.get(asonNcCount).getAsonUsedTimeslots());
                }
			 }
		}
        // NCs used by both the main and the spare ASON route are reported as common.
        if(!(asonSpareNCs.isEmpty())){
            for(Long ncs :asonSpareNCs){
                for(Long mainNcs : asonMainNCs){
                    if(ncs.equals(mainNcs))
                    asonCommonNCs.add(ncs);
                }
            }
        }
        resp.setAsonOdukTimeslotMap(asonOdukTimeslotMap); 
        resp.setCommonAsonNcs(asonCommonNCs);
		}
		/*
		 * Build the route response from the route data and the ASON route data
		 */
		processRouteResp(req, resp, data, AsonRouteDataList, electricAsonTccIdSet);

		/*
		 * Update the network connections with the ASON connection details.
		 */
		updateNCWithAsonConnectionDetail(req, hldr);
		System.currentTimeMillis();
		/*
		 * Check whether the response contains OTU4x2 connections.
		 */
		checkIfContainOTU4x2Connection(resp);
		System.currentTimeMillis();
		if (isE2ERouteReq)
		{
			resp.setODUkLcInfo(getODUkLcInfoForTimeslot(data));
			/* Add the loopback information of the ports*/
		    List<TpLoopbackInfo> loopbackSetTps = routeBrowserDao.getLoopbackSupportedTpIdMapList(resp.getTpDataMap().keySet());
		    updateTpDataWithLoopbackType(resp, loopbackSetTps);
	
				for (Iterator omsConnectionId=setOfOmsIds.iterator();omsConnectionId.hasNext();) {
					Long omsValue=(Long)omsConnectionId.next();
					HashSet<String> frqValues = new HashSet<>(); 
						for (int dataCount=0;dataCount<data.size(); dataCount++) {
							// The frequencies of the routes served by each OMS are merged into one
							// comma-separated list on that OMS connection; a null serverId would
							// throw here.
							if (data.get(dataCount).serverId.equals(omsValue)) {
							frqValues.add(data.get(dataCount).frequency);
							}
						}
					if (resp.getConnDetails().get(omsValue) != null) {
						resp.getConnDetails().get(omsValue).setFrequencies(frqValues.toString().replace("[", "").replace("]", ""));
					}	
				}
		}
		
		// Status 11 is set after all processing; only the empty-input path returns status 12.
		resp.addRequestHeader(req).addCompletionStatus(11);
		// OS physical connections fill OCH CTPs for every TP in the response; otherwise CTPs from
		// the GX PTP list are filled only when that list is non-empty.
		if (isRouteOfPhysicalConnection_os)
		{
			Map<Long, TPData> tpdatas = resp.getTpDataMap();
			List<Long> keyList = new ArrayList<Long>(tpdatas.keySet());
			populateOCH_CTPForOS(keyList,resp);
		} else if (ptpidList.size() > 0)
		{
			Map<Long, TPData> tpdatas = resp.getTpDataMap();
			populateCTP_FromAlarmcorrelationPointForGX(ptpidList,resp);
		}

		lg.debug("FOUND {} connections with route ", resp.getRouteList().size());
		{
			StringBuilder debugSb = new StringBuilder(); 
			debugSb.append("RouteResponse is \n");
			debugSb.append("Starting Connection(s) : ").append(resp.getStartingConnectionIds());
			debugSb.append(resp.toString());
			lg.debug("{}", debugSb);
		}
		return resp;
	}
	// to check for both the PGs in m-otodu have the switch position i.e the
	// first PG either has AEND or ZEND and the second PG also has the same
	// AEND/ZEND, but this should not happen.
	private boolean isBothPgHasSameSwitchPosition(HashMap<Long, OtnPSEData> pgMap) {

		// Returns true as soon as any two consecutive values have the same position, ignoring
		// case. With zero or one value it returns false.
		boolean isBothHasSameSwitchPosition = false;
		int count = 0;
		String prePosition = "";

		for (OtnPSEData value : pgMap.values()) {

			// A null position on a later value is fine, because equalsIgnoreCase(null) is false.
			// The position of the first value is never dereferenced.
			if ((count > 0) && (prePosition.equalsIgnoreCase(value.getPosition()))) {
				return true;
			} else {
				count++;
				prePosition = value.getPosition();
			}
		}
		return isBothHasSameSwitchPosition;
	}

	// Filter list by particular type of protection
	private List<RouteDataDO> filterRouteDataByConnectionId(List<RouteDataDO> data, Long protectedNcId,
			Integer... types) {
		List<RouteDataDO> filteredData = new ArrayList<RouteDataDO>();
		for (RouteDataDO rd_data : data) {
			if (rd_data.connectionId.equals(protectedNcId)) {
				for (Integer type : types) {
					// This compares int with Integer. If routeProtectionType is a primitive int,
					// the Integer is unboxed, and a null element in types would throw
					// NullPointerException.
					if (rd_data.routeProtectionType == type) {
						filteredData.add(rd_data);
						break;
					}
				}
			}
		}
		return filteredData;
	}

	// method to obtain the sets corresponding to the Add/drop cards on both the
	// sides
	private  AtomicBoolean AendPopulated = new AtomicBoolean(false);
	private  AtomicBoolean ZendPopulated = new AtomicBoolean(false);


	public void setAendPopulated(boolean value) {
		AendPopulated.set(value);
	}

	public boolean getAendPopulated() {
		return AendPopulated.get();
	}

	public void setZendPopulated(boolean value) {
		ZendPopulated.set(value);
	}

	public boolean getZendPopulated() {
		return ZendPopulated.get();
	}

	private void processRouteData(List<RouteDataDO> routeDataList, Set<Long> aEndPgsset, Set<Long> zEndPgsset,
			Set<Long> serverList, Set<Long> alreadyProcessed, List<AddDropPgs> pgOrder, Map<Long, OtnPSEData> pgMap,
			List<RouteDataDO> doubleAddDropXcRoutes) {
		// atomicBoolean AendPopulated and ZendPopulated are used to make sure
		// that information collected regarding the add drop tps on both the
		// sides of the routedata is populated and then move on to the next pair
		AendPopulated.set(false);
		ZendPopulated.set(false);

		for (RouteDataDO rd_data : routeDataList) {
			Long srcTpid = rd_data.srcTpid;
			Long sinkTpid = rd_data.sinkTpid;
			Integer sncType = rd_data.sncType;
			if (rd_data.serverId > 0) {
				serverList.add(rd_data.serverId);
			}
			if (sncType != null && sncType == DOUBLE_ADD_DROP) {
				processAddDropXcTps(aEndPgsset, zEndPgsset, serverList, alreadyProcessed, rd_data, pgMap, pgOrder,
						doubleAddDropXcRoutes);
			} else {
				processTpIds(srcTpid, sinkTpid, aEndPgsset, zEndPgsset, serverList, alreadyProcessed, pgMap);
			}

			// to wait till both ZendPopulated and AendPopulated is positive
			if (AendPopulated.get() && ZendPopulated.get()) {
				AddDropPgs pgPair = new AddDropPgs(new HashSet<Long>(aEndPgsset), new HashSet<Long>(zEndPgsset),
						new HashSet<Long>(serverList));
				pgOrder.add(pgPair);
				resetSets(aEndPgsset, zEndPgsset, serverList);
				AendPopulated.set(false);
				ZendPopulated.set(false);
			}
		}
	}

	private void processAddDropXcTps(Set<Long> aEndPgsset, Set<Long> zEndPgsset, Set<Long> serverList,
			Set<Long> alreadyProcessed, RouteDataDO rd_data, Map<Long, OtnPSEData> pgMap, List<AddDropPgs> pgOrder,
			List<RouteDataDO> doubleAddDropXcRoutes) {
		// Collects every endpoint of the rows in doubleAddDropXcRoutes that share this sncid. An
		// empty set leaves the flags unchanged.
		Set<Long> getAllAddDropxctps = getAllAddpDropXcTps(doubleAddDropXcRoutes, rd_data.sncid);
		// When an A end is already open, Z-end tps close the current pair first. The A-end tps of
		// the same cross-connect then open the next pair, so this order yields consecutive pairs.
		if (AendPopulated.get()) {
			for (Long xct : getAllAddDropxctps) {
				// pgMap.get may return null for an endpoint that is not in the map, and
				// getPosition would then throw. The same applies in the loop below and in
				// addFromEndPgsSet.
				OtnPSEData otnData = pgMap.get(xct);
				String pos = otnData.getPosition();
				if (pos.equalsIgnoreCase("ZEND")) {
					zEndPgsset.add(xct);
					ZendPopulated.set(true);
					alreadyProcessed.add(xct);
				}
			}
			if (AendPopulated.get() && ZendPopulated.get()) {
				AddDropPgs pgPair = new AddDropPgs(new HashSet<Long>(aEndPgsset), new HashSet<Long>(zEndPgsset),
						new HashSet<Long>(serverList));
				pgOrder.add(pgPair);
				resetSets(aEndPgsset, zEndPgsset, serverList);
				AendPopulated.set(false);
				ZendPopulated.set(false);
			}
			for (Long xct : getAllAddDropxctps) {
				OtnPSEData otnData = pgMap.get(xct);
				String pos = otnData.getPosition();
				if (pos.equalsIgnoreCase("AEND")) {
					aEndPgsset.add(xct);
					AendPopulated.set(true);
					alreadyProcessed.add(xct);
				}
			}
		} else if (!AendPopulated.get() && !ZendPopulated.get()) {
			addFromEndPgsSet(getAllAddDropxctps, aEndPgsset, alreadyProcessed, pgMap);
		}
	}

	private void addFromEndPgsSet(Set<Long> getAllAddDropxctps, Set<Long> aEndPgsset, Set<Long> alreadyProcessed,
			Map<Long, OtnPSEData> pgMap) {
		for (Long xct : getAllAddDropxctps) {
			OtnPSEData otnData = pgMap.get(xct);
			String pos = otnData.getPosition();
			if (pos.equalsIgnoreCase("AEND")) {
				// Only the first A-end tp is taken. Later A-end tps are skipped and are not marked
				// as processed.
				if (!AendPopulated.get()) {
					aEndPgsset.add(xct);
					AendPopulated.set(true);
					alreadyProcessed.add(xct);
				}
			}
		}
	}

	private void processTpIds(Long srcTpid, Long sinkTpid, Set<Long> aEndPgsset, Set<Long> zEndPgsset,
			Set<Long> serverList, Set<Long> alreadyProcessed, Map<Long, OtnPSEData> pgMap) {
		// to find whether the tp id's are part of the PG or not

		Set<Long> pgTpIdSet = pgMap.keySet();
		// A tp already placed in a pair is never counted again. A Z end is accepted only after an
		// A end is open, so a pair always starts from A.
		if (pgTpIdSet.contains(srcTpid) && !(alreadyProcessed.contains(srcTpid))) {
			OtnPSEData otnData = pgMap.get(srcTpid);
			String pos = otnData.getPosition();
			if (pos.equalsIgnoreCase("AEND")) {
				if (!AendPopulated.get()) {
					aEndPgsset.add(srcTpid);
					AendPopulated.set(true);
					alreadyProcessed.add(srcTpid);
				}

			} else if (pos.equalsIgnoreCase("ZEND") && AendPopulated.get()) {
				zEndPgsset.add(srcTpid);
				ZendPopulated.set(true);
				alreadyProcessed.add(srcTpid);
			}
		}
		if (pgTpIdSet.contains(sinkTpid) && !(alreadyProcessed.contains(sinkTpid))) {
			OtnPSEData otnData = pgMap.get(sinkTpid);
			String pos = otnData.getPosition();
			if (pos.equalsIgnoreCase("AEND")) {
				if (!AendPopulated.get()) {
					aEndPgsset.add(sinkTpid);
					AendPopulated.set(true);
					alreadyProcessed.add(sinkTpid);
				}

			} else if (pos.equalsIgnoreCase("ZEND") && AendPopulated.get()) {
				zEndPgsset.add(sinkTpid);
				ZendPopulated.set(true);
				alreadyProcessed.add(sinkTpid);
			}
		}
	}

	private void checkAndAddPtpid(TPData tpData, List<Long> ptpidList) {

		if (tpData != null) {

			String neModel = tpData.getNeModel();
			// Only 1830GX network elements give an id. The case-insensitive prefix check relies on
			// the default-locale toUpperCase, and when ptpId is not positive the tpId is used
			// instead.
			if (neModel != null && neModel.toUpperCase().startsWith("1830GX")) {
				long ptpid = tpData.getPtpId();
				if (ptpid <= 0) {
					ptpid = tpData.getTpId();
				}

				if (ptpid > 0) {
					ptpidList.add(ptpid);
				}
			}
		}
	}

	// to clear the sets to populate it with a new pair of information of add
	// drops of an m-otodu
	private void resetSets(Set<Long> aEndPgsset, Set<Long> zEndPgsset, Set<Long> serverList) {
		aEndPgsset.clear();
		zEndPgsset.clear();
		serverList.clear();
	}

	public static boolean checkIfSameOtnNcid(Map<Long, OtnPSEData> pgMap) {
		Set<Long> ncidSet = new HashSet<>();

		for (OtnPSEData otnData : pgMap.values()) {

			// Null ncids count as one distinct value. An empty map gives a size of 0, so the
			// result is false.
			ncidSet.add(otnData.getOtnNcId());
		}
		if (ncidSet.size() == 1) {
			return true;
		}
		return false;
	}

	public static boolean checkForSameConnIds(List<RouteDataDO> routeDataList) {
		if (routeDataList == null || routeDataList.isEmpty()) {
			return false;
		}
		Set<Long> idSet = new HashSet<>();
		// get the connectionIds
		for (RouteDataDO routeData : routeDataList) {
			idSet.add(routeData.connectionId);
		}
		// A null connectionId still counts as one id.
		return (idSet.size() == 1);
	}

	public static Set<Long> getAllAddpDropXcTps(List<RouteDataDO> routeDataList, Long sncId) {
		Set<Long> idSet = new HashSet<>();
		if (routeDataList == null || routeDataList.isEmpty()) {
			return idSet;
		}

		// get the xc ids
		for (RouteDataDO routeData : routeDataList) {
			// A negative or null sncId matches nothing, and a row with a null sncid would throw
			// here.
			if (sncId != null && sncId >= 0 && routeData.sncid.equals(sncId)) {
				idSet.add(routeData.srcTpid);
				idSet.add(routeData.sinkTpid);
			}
		}
		return idSet;
	}

	/**
	 * This only reassigns the local parameters, so the caller's sets are left unchanged.
	 */
	public static void clearPgsToPopulateNewPair(Set<Long> aEndPgsset, Set<Long> zEndPgsset, Set<Long> serverList) {
		aEndPgsset = new HashSet<>();
		zEndPgsset = new HashSet<>();
		serverList = new HashSet<>();

	}

	/**
	 * Every row must have both its src and sink tp among the pgMap reliable tp ids. An empty
	 * routeDataList returns true, and a null reliable id throws.
	 */
	public static boolean checkIfAddDropTpmatchesPgs(Map<Long, OtnPSEData> pgMap, List<RouteDataDO> routeDataList) {

		for (RouteDataDO routeData : routeDataList) {
			boolean srcMatch = false;
			boolean sinkMatch = false;
			for (OtnPSEData otnData : pgMap.values()) {
				if (otnData.getOtnReliableTpId().equals(routeData.srcTpid)) {
					srcMatch = true;
				}
				if (otnData.getOtnReliableTpId().equals(routeData.sinkTpid)) {
					sinkMatch = true;
				}
				if (srcMatch && sinkMatch) {
					break;
				}
			}
			if (!srcMatch || !sinkMatch) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the connectionId of the first row, or -1 for an empty list. A null list throws.
	 */
	public Long getProtectedNcId(List<RouteDataDO> routeDataList) {
		for (RouteDataDO routeData : routeDataList) {
			return routeData.connectionId;
		}
		return -1L;
	}

	/**
	 * Changes the entries of pgMap in place and returns that same map. It acts only for two PGs
	 * with four PSE entries whose positions clash.
	 */
	private HashMap<Long, OtnPSEData> setCorrectSwitchPosition(HashMap<Long, OtnPSEData> pgMap,
			MultiValueMap pseDataMap) {

		// if there are 2 pgs and exactly 4 PSE info exists for the pgs, then do
		// analysis
		if ((pgMap.size() == 2) && (pseDataMap.values() != null)
				&& (pseDataMap.values().size() == 4) && isBothPgHasSameSwitchPosition(pgMap)) {

			for (OtnPSEData updatedPseData : pgMap.values()) {

				String pos = updatedPseData.getPosition();
				Long otn_ReliableId = updatedPseData.getOtnReliableTpId();

				Iterator<?> itr = pseDataMap.keySet().iterator();

				while (itr.hasNext()) {

					Object key = itr.next();
					@SuppressWarnings("unchecked")
					ArrayList<OtnPSEData> pseDataList = (ArrayList<OtnPSEData>) pseDataMap.get(key);

					for (OtnPSEData pseData : pseDataList) {

						// tpId is never used.
						Long tpId = pseData.getId();

						// Each PG takes the position of any PSE entry with the same reliable tp
						// id. If several entries match, the last one iterated wins.
						if ((otn_ReliableId.equals(pseData.getOtnReliableTpId()))) {

							if (!(pos.equalsIgnoreCase(pseData.getPosition()))) {
								updatedPseData.setPosition(pseData.getPosition());
							}

						}

					}
				}
			}
		}

		return pgMap;

	}


	/**
	  * Sets the common OTS links in the route.
	  * 
	  * @param resp the response
	  * @param data the list of route data
	  */
	public void setCommonOtsLinks(RouteBrowserResponse resp, List<RouteDataDO> data) {

		HashSet<Long> mainAsonIds = new HashSet<Long>();
		HashSet<Long> spareAsonIds = new HashSet<Long>();
		HashSet<Long> spareAsonConnIds = new HashSet<Long>();
		HashSet<Long> mainAsonTccIds = new HashSet<Long>();
		HashSet<Long> spareAsonTccIds = new HashSet<Long>();

		for (RouteDataDO paramVals : data) {

			/*
			 * collects the server ids and ASON TCC ids of the spare route (protection
			 * type 3) and remembers its connection ids
			 */

			if (paramVals.connectionRate != 200 && paramVals.routeProtectionType == 3) {

				if (paramVals.serverId > 0) {
					spareAsonIds.add(paramVals.serverId);
				}

				if (paramVals.asontccid > 0) {
					spareAsonTccIds.add(paramVals.asontccid);
				}

				spareAsonConnIds.add(paramVals.connectionId);

			}
		}
		for (RouteDataDO paramVals : data) {
			/*
			 * collects the server ids and ASON TCC ids of the main route of the same
			 * connections (protection type below 3)
			 */
			if (paramVals.connectionRate != 200) {

				if (spareAsonConnIds.contains(paramVals.connectionId)
						&& ((paramVals.routeProtectionType < 3))) {

					if (paramVals.serverId > 0) {
						mainAsonIds.add(paramVals.serverId);
					}

					if (paramVals.asontccid > 0) {
						mainAsonTccIds.add(paramVals.asontccid);
					}
				}
			}
		}

		// Both lookups run even when the id sets are empty. The loops below assume the returned
		// maps are non-null, though the lists inside them may be null or empty.
		Map<Long, List<AsonServerInfo>> asonMainTccAsonIdMap = routeBrowserDao
				.getAsonTccServerIdMapFromAsonTccIdList(mainAsonTccIds);
		Map<Long, List<AsonServerInfo>> asonSpareTccAsonIdMap = routeBrowserDao
				.getAsonTccServerIdMapFromAsonTccIdList(spareAsonTccIds);

		Collection<List<AsonServerInfo>> asonspareTccIdList = asonSpareTccAsonIdMap.values();

		for (List<AsonServerInfo> asonIdList : asonspareTccIdList) {

			if (asonIdList == null || asonIdList.isEmpty()) {
				continue;
			}
			for (int asonNcCount = 0; asonNcCount < asonIdList.size(); asonNcCount++) {
				spareAsonIds.add(asonIdList.get(asonNcCount).getAsonServerNcId());
			}
		}

		Collection<List<AsonServerInfo>> asonmainTccIdList = asonMainTccAsonIdMap.values();

		for (List<AsonServerInfo> asonIdList : asonmainTccIdList) {

			if (asonIdList == null || asonIdList.isEmpty()) {
				continue;
			}

			for (int asonNcCount = 0; asonNcCount < asonIdList.size(); asonNcCount++) {

				if (asonIdList.get(asonNcCount).getAsonServerRole().shortValue() > 0) {
					spareAsonIds.add(asonIdList.get(asonNcCount).getAsonServerNcId());
				} else {
					mainAsonIds.add(asonIdList.get(asonNcCount).getAsonServerNcId());
				}
			}
		}

		// Each server id is kept itself, and powerSet adds further ids derived from the route data
		// into the same set.
		HashSet<Long> mainAsonConnectionIds = new HashSet<Long>();
		for (Long ele : mainAsonIds) {
			mainAsonConnectionIds.add(ele);
			powerSet(ele, data, mainAsonConnectionIds);
		}

		HashSet<Long> spareAsonConnectionIds = new HashSet<Long>();
		for (Long ele : spareAsonIds) {
			spareAsonConnectionIds.add(ele);
			powerSet(ele, data, spareAsonConnectionIds);
		}

		Map<String, HashSet<Long>> asonRouteIdMap = new HashMap<String, HashSet<Long>>();
		asonRouteIdMap.put("spareRouteAsonIds", spareAsonConnectionIds);
		asonRouteIdMap.put("mainRouteAsonIds", mainAsonConnectionIds);
		resp.setAsonRouteIdMap(asonRouteIdMap);

	}
	

	// Builds one route response per connection id found in the route of the requested OMS connections.
	public Map<Long, RouteBrowserResponse> getRoutesOfOMSConnection(RouteBrowserRequest req) {
		// Logger fallback order is the thread tracer, then the request's own log, then a class
		// logger, so lg is never null below.
		Logger lg = LogHolder.getTracer();
		if (lg == null) lg = req.getLog();
		if (lg == null) lg = LoggerFactory.getLogger(this.getClass());

		RouteBrowserResponse resp = new RouteBrowserResponse();
		Map<Long, RouteBrowserResponse> rspMap = new HashMap<Long, RouteBrowserResponse>();
		List<Long> inputConnectionIds = req.getConnectionIds();
		boolean isMAPRouteReq = req.getMAPRouteRequest();
		// A null or empty id list yields a single entry under the null key with completion status
		// 12; callers must accept a null key in the returned map.
		if ((inputConnectionIds == null) || (inputConnectionIds.size() == 0)) {
			resp.addRequestHeader(req).addCompletionStatus(12);
			rspMap.put(null, resp);
			return rspMap;
		}
		resp.setStartingConnectionIds(inputConnectionIds);
		List<RouteDataDO> data = new ArrayList<RouteDataDO>();
		List<Long> allConnectionIds = new ArrayList<Long>();
		List<Long> OSPServerTrailIds = new ArrayList<Long>();
		Long serverTrailId = -1l;
		Long physicalConnId = 0l;
		RouteBrowserDao routeBrowserDaoLocal = OTNSpringWrapper.getBean("otnRouteBrowserDao", RouteBrowserDao.class);
		data = routeBrowserDaoLocal.getRoutesOfConnectionAndServers(new HashSet<Long>(inputConnectionIds));
		// for OcH oms tunnel sort-out the routes and remove duplicate asoncc
		if (isOTSIGTunnelServer(data)) {
			data = otnRouteBrowserUtilities.postProcessRoute(data, false);
			removeDuplicateASONTccForControlPlane(data);
		}
		lg.debug("Inside getRoutesOfConnectionsAndServers for connectionids: {}", inputConnectionIds);

		boolean isRouteOfPhysicalConnection = false;
		Long connId = -1l;
		List<Long> additionalOmsConnectionIds = new ArrayList<Long>();
		// allConnectionIds is always empty here, so this fallback runs only when the combined
		// query returned no rows, and it looks up only the first input id.
		if ((data.size() == 0) && (allConnectionIds.size() == 0)) {
			connId = inputConnectionIds.get(0);
			data = routeBrowserDao.getRoutesOfOneConnection(connId);
			// A physical-rate first row marks the whole response as a physical-connection route;
			// connId then names the connection whose ports are filled in below.
			if ((data.size() >= 1) && isPhysicalConnectionRate(data.get(0).connectionRate)) {
				isRouteOfPhysicalConnection = true;
			} else if (!isMAPRouteReq) {
				// collect the OMS servers of the OMSP NCs and their routes
				additionalOmsConnectionIds = connBrowserHelper.getOmspParentNcIds(inputConnectionIds);
				lg.debug("obtained OMS servers:{} for OMSP nc:{}", additionalOmsConnectionIds, inputConnectionIds);
				Iterator<Long> iter = additionalOmsConnectionIds.iterator();
				while (iter.hasNext()) {
					List<RouteDataDO> rtData = routeBrowserDao.getRoutesOfOneConnection(iter.next());
					data.addAll(rtData);
				}
				allConnectionIds.addAll(additionalOmsConnectionIds);
			}
		}
		Set<Long> omsConnections = new HashSet<Long>();
		Set<Long> uniqueConnIdsInRoute = new HashSet<Long>();
		Set<Long> omspTrailIds = new HashSet<Long>();

		boolean isOmspTrail = false;
		boolean isOmspNestedConfig = false;
		for (RouteDataDO route : data) {
			uniqueConnIdsInRoute.add(route.connectionId);
			uniqueConnIdsInRoute.add(route.serverId);
			//for lksnc configuration - asoncc of hairpin nc will be treated as fake links
			if (route.asontccid != null && route.asontccid > 0l && route.srcNeid.equals(route.sinkNeid) && isHairpinconfigCP(route)) {
				route.asontccid = 0L;
				route.isFakeLinkForCR = true;
				route.isHairpinConfig = true;
			}
			// Route-component rows of type 17 take the component server as their server and flag
			// the nested OMSP case, which later rewrites segment ids of all other rows.
			if (route.rcType == 17 ) {
				route.serverId = route.rcServerId; //overwriting the serverId with the route component server
				//route data from multiple servers to be handled for component display - necessary for handling nested case
				route.routeProtectionType = 1;
				isOmspNestedConfig = true;
			}
			// OMSP trail ids are added only when the E2E_add_omsppg_to_service_infra property
			// parses as true; a missing property parses as false.
			if (route.omsptrailid != null && route.omsptrailid.intValue() >0) {
				//adding omsp pg to service/infra route uniqueIds when configured
				boolean addOmspPgToService = Boolean.parseBoolean(otnAppProperties.getProperty("E2E_add_omsppg_to_service_infra"));
				if (addOmspPgToService) {
					uniqueConnIdsInRoute.add(route.omsptrailid.longValue());
					omspTrailIds.add(route.omsptrailid.longValue());
					isOmspTrail=true;
				}
			}
			if (isOmsConnectionRate(route.connectionRate)) {
				omsConnections.add(route.connectionId);
			}
		}
		//Add any NC through which it gets resolved ( e.g.: OMSP->OMS)
		omsConnections.addAll(additionalOmsConnectionIds);
		uniqueConnIdsInRoute.addAll(additionalOmsConnectionIds);
		// get the server Ids of the previous OMS NCs.
		Set<Long> retrievedServerIds = new HashSet<Long>();
		// This flag is always false, so retrievedServerIds stays empty and adds nothing to the
		// combined id set.
		boolean concernedThatNotAllServersAreListedInRouteDatas = false;
		if (concernedThatNotAllServersAreListedInRouteDatas) {
			ConnectionBrowserHelper connHelper = getConnBrowserHelper();
			Map<Long, Set<Long>> servers = connHelper.getServerConnIdsOfInEffectConnections(uniqueConnIdsInRoute);
			for (Long omsId : omsConnections) {
				Set<Long> myServerIds = servers.get(omsId);
				if (myServerIds != null) {
					retrievedServerIds.addAll(myServerIds);
				}
			}
		}
		// combine allConnectionIds, the route ids, the input ids and the retrieved server ids
		HashSet<Long> temp_allConnectionIdsSet = new HashSet<Long>();
		temp_allConnectionIdsSet.addAll(allConnectionIds);
		temp_allConnectionIdsSet.addAll(uniqueConnIdsInRoute);
		temp_allConnectionIdsSet.addAll(inputConnectionIds);
		temp_allConnectionIdsSet.addAll(retrievedServerIds);
		allConnectionIds.clear();
		allConnectionIds.addAll(temp_allConnectionIdsSet);

		Map<Long, String> frequencies = getCpBrowser().getFrequenciesOfConnections(allConnectionIds);
		ConnectionBrowserRequest connBrowserRequests = getConnectionBrowserRequest(req);
		// A list such as [5, 7] becomes "5, 7" for the ncidlist filter, so the connection query
		// covers every collected id in one call.
		String formatedConnectionIds = allConnectionIds.toString().replace("[", "").replace("]", "");
		connBrowserRequests.getNamedFilter().addFilter("ncidlist",
				formatedConnectionIds);
		NetworkConnectionBrowserResponse hldr = getOtnConnBrowser().getNCs(connBrowserRequests);

		for (Long allConnId : allConnectionIds) {

			// Runs on every pass of the outer loop, but it mutates the shared data list and can
			// remove and append rows, so each later pass sees the already-rewritten rows.
			if (isRouteOfPhysicalConnection) {
				// Relies on the connection lookup returning connId; a missing entry would throw
				// here.
				NetworkConnection physicalConn = hldr.getConnectionMap().get(connId);
				// add the port details to the route data
				RouteDataDO rdata = data.get(0);
				rdata.connectionShape = physicalConn.getShape();
				rdata.routeProtectionType = 1;
				rdata.protectionRole = Wdm_ProtectionRole.PR_NA.value();

				TPData a1Port = populatePortWithNeInfo(physicalConn.getA1TPData(), hldr.getNetworkElements());
				TPData z1Port = populatePortWithNeInfo(physicalConn.getZ1TPData(), hldr.getNetworkElements());
				TPData a2Port = populatePortWithNeInfo(physicalConn.getA2TPData(), hldr.getNetworkElements());
				TPData z2Port = populatePortWithNeInfo(physicalConn.getZ2TPData(), hldr.getNetworkElements());

				ArrayList<TPData> tpDatas = new ArrayList<TPData>();
				tpDatas.add(a1Port);
				tpDatas.add(z1Port);
				tpDatas.add(a2Port);
				tpDatas.add(z2Port);
				HashSet<Long> tpidSet = new HashSet<Long>();
				// Ports with no card name are gathered so card names can be fetched in one DAO
				// call instead of one call per port.
				for(TPData tp:tpDatas){
					if(tp.getCardName()==null){
						tpidSet.add(tp.getTpId());
					}
				}

				if(!tpidSet.isEmpty()){
					Map<Long, String> cardNameTpIdMap =routeBrowserDao.getCardNameTpIdMapList(tpidSet);
					for(TPData tpdata:tpDatas){
						// Empty card names are refilled as well as null ones, but only null names
						// put a tp id into the lookup set, so an empty name whose tp id was not
						// collected is set to null.
						if(tpdata.getCardName()==null || "".equalsIgnoreCase(tpdata.getCardName()) ){
							String crdName = cardNameTpIdMap.get(tpdata.getTpId());
							tpdata.setCardName(crdName);
						}
					}
				}

				populateRdataSrcPort(rdata, a1Port);
				populateRdataSinkPort(rdata, z1Port);

				if (rdata.nccDirection == 1) {
					// Unidirectional case
					rdata.routeComponentDirection = rdata.nccDirection;
				}
				// A second port on either end turns the route into two unidirectional legs; the
				// second leg reuses the second route row if present, otherwise a clone of the
				// first.
				if (isValidTpData(a2Port) || isValidTpData(z2Port)) {

					rdata.nccDirection = ConnectionDirection.CdUni.ordinal();
					rdata.routeComponentDirection = rdata.nccDirection;

					RouteDataDO rdata2 = (RouteDataDO) ObjectUtils.clone(rdata);
					if (data.size() >= 2) {
						// The reused second row is removed before being re-added at the end, which
						// leaves exactly one copy of it in data.
						rdata2 = data.remove(1);

						rdata2.connectionShape = rdata.connectionShape;
						rdata2.routeProtectionType = rdata.routeProtectionType;
						rdata2.protectionRole = rdata.protectionRole;
						rdata2.nccDirection = rdata.nccDirection;
						rdata2.routeComponentDirection = rdata.routeComponentDirection;

					}
					rdata2.nccomponenttype = 2;

					if (isValidTpData(a2Port)) {
						// Port pairing of the second leg: A2 to Z2 only for an OS-rate three-ended
						// layout, Z2 to A2 when both second ports exist otherwise, and Z1 to A2
						// when only A2 exists.
						if (isValidTpData(z2Port) && isPhysicalConnectionRate_OS(physicalConn.getConnRate()) && validateOPS3ended(a1Port, z1Port, a2Port, z2Port)) {
							populateRdataSrcPort(rdata2, a2Port);
							populateRdataSinkPort(rdata2, z2Port);
						} else if (isValidTpData(z2Port)) {
							populateRdataSrcPort(rdata2, z2Port);
							populateRdataSinkPort(rdata2, a2Port);
						} else {
							populateRdataSrcPort(rdata2, z1Port);
							populateRdataSinkPort(rdata2, a2Port);
						}
						data.add(rdata2);

					} else if (isValidTpData(z2Port)) {

						populateRdataSrcPort(rdata2, z2Port);
						populateRdataSinkPort(rdata2, a1Port);
						data.add(rdata2);
					}
				}
			}
			Set<Long> asonTccIdSet = new LinkedHashSet<Long>();
			List<Map<String, Object>> snccRouteList = new ArrayList<Map<String, Object>>();

			Map<Long, Long> processedSNCIds = new HashMap<Long, Long>();

			HashSet<Long> setOfOmsIds = new HashSet<Long>();
			for (int i = 0; i < data.size(); i++) {
				RouteDataDO routeData = data.get(i);
				if (routeData.asontccid != null && routeData.asontccid > 0) {
					asonTccIdSet.add(routeData.asontccid);
				} else if (routeData.sncid > 0 && isDoubleAddDropSNC(routeData) && !processedSNCIds.containsKey(routeData.sncid)) {
					processedSNCIds.put(routeData.sncid, routeData.sncid);
					snccRouteList.addAll(routeBrowserDao.getDoubleAddDropSNCRoute(routeData.sncid));
				}
				if (data.get(i).effectiveRate.equalsIgnoreCase("OMS")) {
					setOfOmsIds.add(data.get(i).connectionId);
				}
				//for nested OMSP configuration use the route id as segment id
				//of the routes that are not route components
				if (isOmspNestedConfig && (routeData.rcType != 17) ) {
					routeData.segmentid = routeData.routeid ;
				}
			}
			Set<Long> asonTrailIdSet = new LinkedHashSet<Long>();
			Set<Long> electricAsonTccIdSet = new LinkedHashSet<Long>();

			Map<Long, List<AsonServerInfo>> asonTccServerMap = routeBrowserDao
					.getAsonTccServerIdMapFromAsonTccIdList(asonTccIdSet);
			Map<Long, Long> asonTccAsonIdMap = routeBrowserDao.getAsonIdMapFromAsonTccIdList(asonTccIdSet);
			// Only tccs whose ASON trail has network type "Electric" enter electricAsonTccIdSet; a
			// trail shared by several tccs adds all of them.
			if (asonTccAsonIdMap.size() > 0) {
				asonTrailIdSet.addAll(asonTccAsonIdMap.values());
				Map<Long, AsonTrailInfo> asonTrailInfoIdMap = routeBrowserDao
						.getAsonTrailDetailsMapFromTrailIdList(asonTrailIdSet);
				for (Iterator iterator = asonTrailInfoIdMap.values().iterator(); iterator.hasNext();) {
					AsonTrailInfo asonTrailList = (AsonTrailInfo) iterator.next();
					if (isElectricSNC(asonTrailList)) {
						asonTccAsonIdMap.forEach((k, v) -> {
							if (v.equals(asonTrailList.getAsonTrailId()))
								electricAsonTccIdSet.add(k);
						});
					}
				}
			}
			// collect the OTN protection group data keyed by tp id
			MultiValueMap pseDataMap = hldr.getNcOtnPSEDataMap();
			HashSet<Long> pgTpIdSet = new HashSet<Long>();
			HashMap<Long, OtnPSEData> pgMap = new HashMap<Long, OtnPSEData>();
			Iterator<?> itr = pseDataMap.keySet().iterator();
			// The multi-value map keeps a list per key; the protection groups are flattened by tp
			// id, and a later entry with the same tp id replaces an earlier one.
			while (itr.hasNext()) {
				Object key = itr.next();
				ArrayList<OtnPSEData> pseDataList = (ArrayList<OtnPSEData>) pseDataMap.get(key);
				for (OtnPSEData pseData : pseDataList) {
					Long tpId = pseData.getId();
					pgMap.put(tpId, pseData);
					pgTpIdSet.add(tpId);
				}
			}
			resp.setPgDataMap(pgMap);
			
			if (isOmspTrail) {
				
				boolean isServiceOrInfraProtected = false;
				ArrayList<NetworkConnection> connsList = toArrayList(hldr.getConnectionMap());
				for (NetworkConnection c : connsList) {
					// Display protection types other than 1, 7 and 10 count as protected; one such
					// connection is enough.
					if (c.getDisplayProtectionType() != 1 && c.getDisplayProtectionType() != 7  && c.getDisplayProtectionType() != 10) {
						isServiceOrInfraProtected = true;
						break;
					}
				}

				//remove the  OTN PGs  from eLine vertex if OMSP service/infra trails are protected
				if(isServiceOrInfraProtected) {
				HashMap<Long, OtnPSEData> newPgMap = new HashMap<Long, OtnPSEData>();
				Iterator<Map.Entry<Long, OtnPSEData>> itr2 = pgMap.entrySet().iterator();
				while (itr2.hasNext() ) {
					Map.Entry<Long, OtnPSEData> pseDataInfo = itr2.next();
					boolean addPgs=true ;
						for (Long Pgs : omspTrailIds) {
							if( pseDataInfo.getValue().getOtnNcId().equals(Pgs) ){
								addPgs=false;
						}
					}
						if(addPgs)
							newPgMap.put(pseDataInfo.getKey(), pseDataInfo.getValue());
				}
				resp.setPgDataMap(newPgMap);
				}else {
					TPBrowserDao tpBrowserDaoLocal = OTNSpringWrapper.getBean("otnTpBrowserDao", TPBrowserDao.class);
					Map<Long, Long> ptpVsCtpMap = tpBrowserDaoLocal.getPtpsByCtpId(pgTpIdSet);
					resp.setValidOMSPTrailToShowPG(true);
					resp.setPgPtpMap(ptpVsCtpMap); 
					
				}
			}

			// populate the ASAP map
			resp.setAsapMap(hldr.getAsapMap());

			// add only the connection and NE details pertaining to allConnId
			Map<Long, NetworkConnection> connMap = new HashMap<Long, NetworkConnection>() {
				{
					put(allConnId, hldr.getConnectionMap().get(allConnId));
				}
			};
			Map<Long, BasicNetworkElement> basicNE = new HashMap<Long, BasicNetworkElement>() {
				{
					// The network element is looked up by the connection id, not by an NE id.
					put(allConnId, hldr.getNetworkElements().get(allConnId));
				}
			};
			resp.addConnectionDetails(connMap)
			.addNetworkElements(basicNE);

			resp.addConnectionFrequencies(frequencies);

			resp.setAsonTccServerMap(asonTccServerMap);
			resp.setAsonTccAsonIdMap(asonTccAsonIdMap);
			Map<Long, List<RouteDataDO>> AsonRouteDataList = new HashMap<Long, List<RouteDataDO>>();
			Collection<List<AsonServerInfo>> asonServerList = asonTccServerMap.values();

			List<RouteDataDO> asonSNCircuitRouteList = new ArrayList<RouteDataDO>();

			processRouteResp(req, resp, data, AsonRouteDataList, electricAsonTccIdSet);
			updateNCWithAsonConnectionDetail(req, hldr);

			long endTime = System.currentTimeMillis();
			checkIfContainOTU4x2Connection(resp);
			endTime = System.currentTimeMillis();

			// Status 11 marks a completed response. The same resp object is put under every id, so
			// all entries share one response that collects the details of every id.
			resp.addRequestHeader(req).addCompletionStatus(11);
			lg.debug("FOUND {} connections with route", resp.getRouteList().size());
			StringBuilder debugSb = new StringBuilder();
			debugSb.append("RouteResponse is \n");
			debugSb.append("Starting Connection(s) : ").append(resp.getStartingConnectionIds());
			debugSb.append(resp.toString());
			lg.debug("{}",debugSb);
			rspMap.put(allConnId, resp);
		}
		return rspMap;
	}

	/**
	 * Returns false when another row of the next connection with the same OTU rate ends on the
	 * previous row's end port, taking the reversed direction into account, so no extra
	 * cross-connect link is needed there.
	 */
	private boolean isASONXcLinkRequired(RouteDataDO previousRoutedata, RouteDataDO nextRoutedata, List<RouteDataDO> data) {
		boolean isASONXcLinkRequired = true;
		Long endTpId = previousRoutedata.sinkTpid;

		if (previousRoutedata.isRouteReversed) {
			endTpId = previousRoutedata.srcTpid;
		}

		String effectiveRate = previousRoutedata.effectiveRate;
		Long connectionId = previousRoutedata.connectionId;
		Long routeConnectionId = nextRoutedata.connectionId;

		for(int count=0; count<data.size(); count++) {
			Long nextRouteSrcTpid = data.get(count).sinkTpid;
			Long nextRouteSinkTpid = data.get(count).srcTpid;
			String nextRouteEffectiveRate = data.get(count).effectiveRate;
			Long nextRouteConnectionId = data.get(count).connectionId;

			// Only rows of a different connection count; rows of the previous connection itself
			// are skipped.
			if((routeConnectionId.equals(nextRouteConnectionId)) && (!connectionId.equals(nextRouteConnectionId)) && (nextRouteEffectiveRate.startsWith("OTU")) && (nextRouteEffectiveRate.equalsIgnoreCase(effectiveRate))){
				if (endTpId.equals(nextRouteSrcTpid) || endTpId.equals(nextRouteSinkTpid)) {
					isASONXcLinkRequired = false;
				}
			}
		}
		return isASONXcLinkRequired;
	}
	
	private boolean isElectricSNC(AsonTrailInfo asonTrailList) {
		boolean isElectricSNC = false;
		// Throws if the trail has no network type; the match ignores case.
		if(asonTrailList.getNetworkType().equalsIgnoreCase("Electric")) {
			isElectricSNC = true;
		}
		return isElectricSNC;
	}
	
	/**
	 * Collects the nonzero tp ids of type 0 from the four ports of every OTU4x2 connection; the
	 * lookup runs only when at least one is found.
	 */
	public void checkIfContainOTU4x2Connection(RouteBrowserResponse resp) {
		
		List<Long> tpids = new ArrayList<>();
	    for (Map.Entry<Long, NetworkConnection> entry : resp.getConnDetails().entrySet()) {
	         NetworkConnection nConnection = entry.getValue();
	         if(nConnection.getEffectiveRate().equals("OTU4x2")){
	        	 if(nConnection.getA1TPData()!= null && nConnection.getA1TPData().tpId != 0 && nConnection.getA1TPData().tpType==0)
	        	 tpids.add(nConnection.getA1TPData().tpId);
	        	 if(nConnection.getA2TPData()!= null && nConnection.getA2TPData().tpId != 0 && nConnection.getA2TPData().tpType==0)
	        	 tpids.add(nConnection.getA2TPData().tpId);
	        	 if(nConnection.getZ1TPData()!= null && nConnection.getZ1TPData().tpId != 0 && nConnection.getZ1TPData().tpType==0)
	        	 tpids.add(nConnection.getZ1TPData().tpId);
	        	 if(nConnection.getZ2TPData()!= null && nConnection.getZ2TPData().tpId != 0 && nConnection.getZ2TPData().tpType==0)
	        	 tpids.add(nConnection.getZ2TPData().tpId);
	        	   
	         }
	    }
	    if(!tpids.isEmpty())
	    populateOTU4x2CTP(tpids,resp);
	}

	// ## Documentation: Mark duplicate ASON TCC routes of the tunnel and ODUk regions
	private List<RouteDataDO> removeDuplicateASONTccForControlPlane(List<RouteDataDO> data){
		List<RouteDataDO> tunnelAsonTccRoutes = new ArrayList<RouteDataDO>();
		List<RouteDataDO> odukAsonTccRoutes = new ArrayList<RouteDataDO>();
		for (RouteDataDO rdo : data) {
			// Routes need a non-null rate and a positive ASON TCC id to count. Null entries are
			// skipped, so null-padded input is tolerated here.
			if (rdo != null && rdo.effectiveRate != null && rdo.asontccid != null && rdo.asontccid > 0)	{
				String rate = rdo.effectiveRate;
				if ("OTSIGTunnel".equalsIgnoreCase(rate)) {
					tunnelAsonTccRoutes.add(rdo);
				}
				else if (rate.startsWith("ODU")) {
					odukAsonTccRoutes.add(rdo);
				}
			}
		}

		// The tunnel pass runs only when at least two tunnel ASON TCC routes exist. The ODUk pass
		// then runs only if there are also at least two ODUk ASON TCC routes. With zero or one
		// tunnel route it always runs.
		if (tunnelAsonTccRoutes.size() > 1)	{ //Duplicate tunnel region ASON TCC routes exists
			for (RouteDataDO rdo : data){
				if (rdo != null && rdo.effectiveRate != null && rdo.effectiveRate.equalsIgnoreCase("OTSIGTunnel") && rdo.asontccid != null && rdo.asontccid > 0) {
					for (RouteDataDO tunnelRdo : tunnelAsonTccRoutes) {
						// A route is compared against every tunnel route, itself included. Only a
						// type 3 route that shares ASON TCC id and connection with a route of a
						// different type is changed. So with two type 3 copies neither is touched,
						// but a type 3 next to a type 1 becomes type 2.
						if (tunnelRdo != null && rdo.asontccid.equals(tunnelRdo.asontccid) && rdo.connectionId.equals(tunnelRdo.connectionId) &&
								rdo.routeProtectionType != tunnelRdo.routeProtectionType && rdo.routeProtectionType == 3) {
							rdo.routeProtectionType = 2; //Mark the duplicate ASON TCC route with protection type 2
						}
					}
				}
			}

			if (odukAsonTccRoutes.size() > 1)
				data = removeDuplicateASONTccForControlPlaneODUk(data);
		}
		else
			data = removeDuplicateASONTccForControlPlaneODUk(data);

		return data;
	}

	// ## Documentation: Remove duplicate ODUk ASON TCC routes for control plane
	private List<RouteDataDO> removeDuplicateASONTccForControlPlaneODUk (List<RouteDataDO> data){
		List<RouteDataDO> mainAsonTccRoutes = new ArrayList<RouteDataDO>();
		for (RouteDataDO rdo : data){
			if (rdo != null && rdo.effectiveRate != null && rdo.effectiveRate.startsWith("ODU") && rdo.asontccid != null && rdo.asontccid > 0) {
				mainAsonTccRoutes.add(rdo);
			}
		}

		// Grouping is by connectionId, so this lambda must not see a null connectionId.
		// Collectors.groupingBy throws on a null key.
		if (mainAsonTccRoutes.size() > 1) { //Duplicate main region ASON TCC routes exists
			Map<Long, List<RouteDataDO>> groupedByConnectionId =
					mainAsonTccRoutes.stream()
					.collect(Collectors.groupingBy(route -> route.connectionId));

			for (Map.Entry<Long, List<RouteDataDO>> entry : groupedByConnectionId.entrySet()) {
				List<RouteDataDO> asonTccRoutes = entry.getValue();
				List<RouteDataDO> finalAsonTccRoutes = new ArrayList<RouteDataDO>();
				// With two or more ODUk TCC routes on one connection, all of them are kept. This
				// applies only when the same connection also has a route of server category 10
				// somewhere in the whole list.
				if (asonTccRoutes.size() > 1) { //If there are more than 1 ODUk layers in same connection, consider all of them

					for (RouteDataDO asonRdo : asonTccRoutes){
						for (RouteDataDO rdo : data){
							// Checking for any route of server category 10 with same connectionId
							if (rdo != null && rdo.connectionId.equals(asonRdo.connectionId) && rdo.serverCategory == 10) {
								finalAsonTccRoutes.add(asonRdo);
								break;
							}
						}
					}
				}

				// Two routes with the same connection and ASON TCC are treated as duplicates
				if (finalAsonTccRoutes.size() == 0 && asonTccRoutes.size() == 2) {
					RouteDataDO asonRdoFirst = asonTccRoutes.get(0);
					RouteDataDO asonRdoSecond = asonTccRoutes.get(1);

					if ((asonRdoFirst != null && asonRdoSecond != null) &&
							(Objects.equals(asonRdoFirst.connectionId, asonRdoSecond.connectionId)) &&
							(Objects.equals(asonRdoFirst.asontccid, asonRdoSecond.asontccid))) {
						finalAsonTccRoutes = new ArrayList<RouteDataDO>(asonTccRoutes);
					}
				}

				if (finalAsonTccRoutes.size() > 1) {
					for (RouteDataDO rdo : data){
						if (rdo != null && rdo.effectiveRate != null && rdo.effectiveRate.startsWith("ODU") && rdo.asontccid != null && rdo.asontccid > 0) {

							for (RouteDataDO finalAsonRdo : finalAsonTccRoutes){
								if (finalAsonRdo != null && rdo.asontccid.equals(finalAsonRdo.asontccid) && rdo.connectionId.equals(finalAsonRdo.connectionId) &&
										rdo.routeProtectionType != finalAsonRdo.routeProtectionType && rdo.routeProtectionType == 3) {

									// The DAO is called once per matching route rather than in a
									// batch. A large list therefore costs one query per candidate.
									Set<Long> asonTccIdSet = new LinkedHashSet<Long>();
									asonTccIdSet.add(rdo.asontccid);
									Map<Long,List<AsonServerInfo>> asonTccServerMap = routeBrowserDao.getAsonTccServerIdMapFromAsonTccIdList(asonTccIdSet);
									// The map must contain the route's id. A missing key yields
									// null, and the loop below would then throw.
									List<AsonServerInfo> asonTccValues = asonTccServerMap.get(rdo.asontccid);
									boolean spareLegInAsonTccRoute = false;

									for(AsonServerInfo asoninfo: asonTccValues){
										// Any server role above zero counts as a spare leg. Only
										// then is the route downgraded from type 3 to 2. Without a
										// spare leg the route stays type 3.
										if(asoninfo.getAsonServerRole().shortValue() > 0)
											spareLegInAsonTccRoute = true; // spare leg exists in ASON_TCC
									}

									if(spareLegInAsonTccRoute)
										rdo.routeProtectionType = 2; //Mark the duplicate ASON TCC route with protection type 2
								}
							}
						}
					}
				}
			}
		}
		return data;
	}

	// ## Documentation: OTU CTP port
	public void populateOTU4x2CTP(List<Long> tpids, RouteBrowserResponse resp){

		List<TPData> tpdata = routeBrowserDao.getOTUCTPPort(tpids);
		Map<Long, TPData> tpdatas = resp.getTpDataMap();

		for(TPData tps :tpdata )
		{
			// A child TP is matched to its parent PTP through the response map. Entries with tpId
			// 0 are placeholders and are not used as a source.
			TPData tpd =tpdatas.get(tps.ptpId);
			if(tpd!=null && tpd.getTpId()!=0) {
				tps.cardName=tpd.getCardName();
				tps.neName =tpd.getNeName();
				tps.nodeId =tpd.getNodeId();
				tps.neModel=tpd.getNeModel();
				tps.neSoftwareVersion=tpd.getNeSoftwareVersion();
				// An existing entry under the same tpId is overwritten. The two similar methods
				// below skip TPs already present instead.
				resp.getTpDataMap().put(tps.getTpId(), tps);
			}
		}

	}

	// ## Documentation: OCH CTP port for OS
	public void populateOCH_CTPForOS(List<Long> tpids, RouteBrowserResponse resp){

		List<TPData> tpdata = routeBrowserDao.getOCHCTPPort(tpids);
		Map<Long, TPData> tpdatas = resp.getTpDataMap();

		for(TPData tps :tpdata )
		{

			// Ports already present are kept as they are, so data gathered earlier is not replaced
			// by these CTP rows.
			TPData tpsData =tpdatas.get(tps.getTpId());
			//skip ports that are already in the map
			if(tpsData!=null) {
				continue;
			}

			TPData tpd =tpdatas.get(tps.ptpId);
			//tpd = the ptp entry the card and NE info is copied from
			if(tpd!=null && tpd.getTpId()!=0) {
				tps.cardName=tpd.getCardName();
				tps.neName =tpd.getNeName();
				tps.nodeId =tpd.getNodeId();
				tps.neModel =tpd.getNeModel();
				tps.neSoftwareVersion=tpd.getNeSoftwareVersion();
				resp.getTpDataMap().put(tps.getTpId(), tps);
			}
		}

	}

	// ## Documentation: CTP port from alarm correlation point for GX
	public void populateCTP_FromAlarmcorrelationPointForGX(List<Long> tpids, RouteBrowserResponse resp){

		List<TPData> tpdata = routeBrowserDao.getCTPPorts_FromAlarmcorrelationPointForGX(tpids);
		Map<Long, TPData> tpdatas = resp.getTpDataMap();

		for(TPData tps :tpdata )
		{

			TPData tpsData =tpdatas.get(tps.getTpId());
			//skip ports that are already in the map
			if(tpsData!=null) {
				continue;
			}

			TPData tpd =tpdatas.get(tps.ptpId);
			//tpd = the ptp entry the card and NE info is copied from
			if(tpd!=null && tpd.getTpId()!=0) {
				tps.cardName=tpd.getCardName();
				tps.neName =tpd.getNeName();
				tps.nodeId =tpd.getNodeId();
				tps.neModel =tpd.getNeModel();
				tps.neSoftwareVersion=tpd.getNeSoftwareVersion();
				resp.getTpDataMap().put(tps.getTpId(), tps);
			}
		}

	}


	// ## Documentation: Return is MONOCM Pack Involved
	public boolean isMONOCMPackInvolved(RouteBrowserResponse resp){
		/* Fetch value(TPData) of Map(TPDataMap) inside RouteBrowserResponse
		 * and check whether any port is on a mon-ocm card */

		boolean isMonOcmPack=false;
		Map<Long, TPData> tpdatas = resp.getTpDataMap();
		// values() never returns null on a Map, so in effect this only checks that the map is not
		// empty. An empty map gives false.
		if(tpdatas.values()!=null && tpdatas.values().size()>0){
			for(TPData tps :tpdatas.values()){
				// The card name is compared ignoring case. One matching port is enough.
				if(tps.getCardName()!=null && tps.getCardName().equalsIgnoreCase("mon-ocm")){
					isMonOcmPack=true;
					return isMonOcmPack;
				}
			}
		}
		return isMonOcmPack;
	}


	// check if the tpdata object is valid or not
	// ## Documentation: Return is valid TP data
	public boolean isValidTpData(TPData port) {
		boolean rtnVal = false;
		// A null port or a tpId of zero or less counts as invalid.
		if (port != null && port.getTpId() > 0) {
			rtnVal = true;
		}
		return rtnVal;
	}

	// ## Documentation: This function validates OPS 3 ended types
	public boolean validateOPS3ended(TPData a1Port,TPData z1Port,TPData a2Port,TPData z2Port)
	{
		boolean rtnVal = false;
		// The ports must not be null. The check is true when the second leg starts where the first
		// one ends, for example a2=z1=7, a1=3, z2=9, and the outer ends differ.
		if(a2Port.getTpId()==z1Port.getTpId() && a1Port.getTpId() !=z2Port.getTpId()) {
			rtnVal=true;
		}
		return rtnVal;
	}

	// ## Documentation: This function validates ots 3 ended
	public boolean validateOTS3ended(TPData a1Port,TPData z1Port,TPData a2Port,TPData z2Port)
	{
		boolean rtnVal = false;
		if(a2Port.getTpId()==z1Port.getTpId() && a1Port.getTpId() !=z2Port.getTpId()) {
			rtnVal=true;
		}
		else if(a2Port.getTpId()!=z1Port.getTpId() && a1Port.getTpId()==z2Port.getTpId())
		{
			rtnVal =true;
		}
		return rtnVal;
	}

	// ## Documentation: Single route on one NE with a server id and connection rate 200
	private boolean isHairpinUnprotectedService(List<RouteDataDO> data){
		boolean isHairpinUnprotectedService = false;
		// Only a single-route list can qualify. Empty or longer lists return false. srcNeid must
		// not be null.
		if(data.size()==1){
			for(int count=0; count<data.size(); count++){
				RouteDataDO route = data.get(count);
				if(route.srcNeid.equals(route.sinkNeid) && route.serverId > 0 && route.connectionRate == 200) {
					return true;
				}
			}
		}
		return isHairpinUnprotectedService;
	}

	// ## Documentation: True when no ASON server info exists for the route's ASON TCC
	private boolean isHairpinconfigCP (RouteDataDO routeData){
		// The result is true unless some ASON TCC id maps to a non-empty server list. An empty
		// result map therefore yields true.
		boolean isHairpinconfigCP = true;
		Set<Long> asonTccIds = new LinkedHashSet<Long>();
		asonTccIds.add(routeData.asontccid);
		Map<Long,List<AsonServerInfo>> asonTccAsonIdMap = routeBrowserDao.getAsonTccServerIdMapFromAsonTccIdList(asonTccIds);
		Collection<List<AsonServerInfo>> asonTccIdList = asonTccAsonIdMap.values();
		for (Iterator iterator = asonTccIdList.iterator(); iterator.hasNext();) {
			List<AsonServerInfo> asonIdList = (List<AsonServerInfo>) iterator.next();
			if(!(asonIdList == null || asonIdList.isEmpty())){
				if(asonIdList.size() > 0)
					isHairpinconfigCP=false;
			}
		}
		return isHairpinconfigCP;
	}

	// ## Documentation: Single route with connection rate 20
	private boolean isNonHairpin18CE300Service(List<RouteDataDO> data){
		boolean isNonHairpin18CE300Service = false;
		if(data.size()==1){
			for(int count=0; count<data.size(); count++){
				RouteDataDO route = data.get(count);
				if(route.connectionRate == 20) {
					return true;
				}
			}
		}
		return isNonHairpin18CE300Service;
	}

	// returns the server id of the only route, or -1 if there is not exactly one route
	// ## Documentation: Return Hairpin Unprotected Conn id
	private Long getHairpinUnprotectedConnId(List<RouteDataDO> data){
		// With zero or several routes this returns -1. With one route it returns that route's
		// serverId, which may itself be null.
		Long connId = Long.valueOf(-1);
		if(data.size()==1){
			return data.get(0).serverId;
		}
		return connId;
	}

	// ## Documentation: Returns all existence ODUk timeslot layer
	public List<ODUkLcInfo> getODUkLcInfoForTimeslot(List<RouteDataDO> data){
		List<ODUkLcInfo> odukLcList = new ArrayList<ODUkLcInfo>();
		ODUkLcInfo info = null;
		RouteDataDO routeDo = null;
		for(int i=0;i<data.size();i++){
			routeDo = data.get(i);
			// ODU4 and hairpin routes (source equal to sink NE) are excluded, as are routes with
			// lccid 0. effectiveRate, lccid and srcNeid must not be null.
			if(routeDo.effectiveRate.startsWith("ODU") && !routeDo.effectiveRate.startsWith("ODU4") && !routeDo.lccid.equals(0L) && !routeDo.srcNeid.equals(routeDo.sinkNeid)){
				info = new ODUkLcInfo();
				info.connectionId = routeDo.connectionId;
				info.serverId = routeDo.serverId;
				info.srcNeid = routeDo.srcNeid;
				info.sinkNeid = routeDo.sinkNeid;
				info.lccid = routeDo.lccid;
				info.lcRate = routeDo.lcRate;

				info.srcTpid = routeDo.srcTpid;
				info.sinkTpid = routeDo.sinkTpid;
				info.unitNum = routeDo.unitNum;
				odukLcList.add(info);
			}
		}
		return odukLcList;
	}

	// ## Documentation: Return connection browser request
	public ConnectionBrowserRequest getConnectionBrowserRequest(RouteBrowserRequest req){
		// Only the client identity and the request id are carried over. Connection ids are not
		// copied.
		ConnectionBrowserRequest connBrowserReq = new ConnectionBrowserRequest();
		connBrowserReq.setClientName(req.getClientName());
		connBrowserReq.setClientUser(req.getClientUser());
		connBrowserReq.setClientLocation(req.getClientLocation());
		connBrowserReq.setRequestId(req.getRequestId());
		return connBrowserReq;
	}


	/**
	 * populate the tp model with ne info
	 */
	// ## Documentation: This function populates port with ne info
	public TPData populatePortWithNeInfo(TPData tpData, Map<Long, BasicNetworkElement> neMap) {
		BasicNetworkElement neInfo = neMap.get(tpData.neId);
		// If the NE is unknown, the TP is returned unchanged.
		if (neInfo != null) {
			tpData.setNeModel(neInfo.getNeModel());
			tpData.setNeSoftwareVersion(neInfo.getNeSoftwareVersion());
		}
		return tpData;
	}


	// ## Documentation: Check Double AddDrop is SNC by route data object
	public boolean isDoubleAddDropSNC(RouteDataDO routes) {
		Integer sncType = routes.sncType;
		if (sncType == null)
			return false;

		boolean isDoubleAddDropSNC = false;
		if (sncType.intValue() == DOUBLE_ADD_DROP || sncType.intValue() == DOUBLE_ADD_DROP_D)
			isDoubleAddDropSNC = true;

		return isDoubleAddDropSNC;
	}

	//## Documentation: This function populates rdata src port
	public void populateRdataSrcPort(RouteDataDO rdata, TPData tp) {
		rdata.srcNeid = tp.getNeId();
		rdata.srcNeName = tp.getNeName();
		rdata.srcNodeId = tp.getNodeId();
		rdata.srcNodeName = tp.getNodeName();
		rdata.srcTpType = tp.getTpType();
		rdata.srcTpid = tp.getTpId();
		rdata.srcPtpid = tp.getPtpId();
		rdata.srcTpCardName = tp.getCardName();
		// The PTP card name and display label reuse the TP's values, not separate PTP fields.
		rdata.srcPtpCardName = tp.getCardName();
		rdata.srcTpRate = tp.getLayerRate();
		rdata.srcPtpRate = tp.getPtpLayerRate();
		rdata.srcTpName =  tp.getTpName();
		rdata.srcNeModel = tp.getNeModel();
		rdata.srcNeVersion = tp.getNeSoftwareVersion();
		rdata.srcPtpName = tp.getPtpName();
		rdata.srcTpDisplayLabel = tp.getTpDisplayLabel();
		rdata.srcPtpDisplayLabel = tp.getTpDisplayLabel();
		// For tpType 0 the TP is its own PTP, so the ptpid overrides the value copied above. The
		// same rule holds in the sink method.
		if(tp.getTpType() == 0) {
			rdata.srcPtpid = rdata.srcTpid;// setting ptpid as same for TP
		}
	}

	//## Documentation: This function populates rdata sink port
	public void populateRdataSinkPort(RouteDataDO rdata, TPData tp) {
		rdata.sinkNeid = tp.getNeId();
		rdata.sinkNeName = tp.getNeName();
		rdata.sinkNodeId = tp.getNodeId();
		rdata.sinkNodeName = tp.getNodeName();
		rdata.sinkTpType = tp.getTpType();
		rdata.sinkTpid = tp.getTpId();
		rdata.sinkPtpid = tp.getPtpId();
		rdata.sinkTpCardName = tp.getCardName();
		rdata.sinkPtpCardName = tp.getCardName();
		rdata.sinkTpRate = tp.getLayerRate();
		rdata.sinkPtpRate = tp.getPtpLayerRate();
		rdata.sinkTpName = tp.getTpName();
		rdata.sinkPtpName = tp.getPtpName();
		rdata.sinkNeModel = tp.getNeModel();
		rdata.sinkNeVersion = tp.getNeSoftwareVersion();
		rdata.sinkTpDisplayLabel = tp.getTpDisplayLabel();
		rdata.sinkPtpDisplayLabel = tp.getTpDisplayLabel();
		if(tp.getTpType() == 0) {
			rdata.sinkPtpid = rdata.sinkTpid;// setting ptpid as same for TP
		}
	}


	/**
	 * Update the port data with HSA alarms
	 */
	// ## Documentation: This function updates resp with hsa alarms
	private void updateRespWithHsaAlarms(RouteBrowserRequest request,
			RouteBrowserResponse resp) {
		getPortIdSetAsString(resp.getTpDataMap());
		Map<Long, TPData> tpDetails = resp.getTpDataMap();

		// Only the first requested connection id is used. An empty list throws.
		Long connId = request.getConnectionIds().get(0);
		HashMap<Long, String> tpMap = (HashMap<Long, String>) getTpBrowser().getHsaAlarmsForPortsById(tpDetails, connId);

		Iterator<Long> iter = tpDetails.keySet().iterator();
		while(iter.hasNext())
		{
			Long id = iter.next();
			TPData data = resp.getTpDataMap().get(id);
			// Ports that have no HSA entry get a null alarm state.
			data.almState= tpMap.get(id);
			tpDetails.put(id, data);
		}
	}

	//## Documentation: Check is CP connection
	private boolean isCPConnection(List<RouteDataDO> data){
		boolean isCPConnection = false;
		if(data.size()!=0){
			for(int count=0; count<data.size(); count++){

				RouteDataDO route = data.get(count);

				// Only the first route's rate decides the OTU early exit, and effectiveRate must
				// be non-null there. After that, any route with a server category other than 1
				// marks the connection as CP.
				if(count == 0){
					if(route.effectiveRate.startsWith("OTU")) // first record with an OTU rate: not a CP connection
						return isCPConnection;
				}

				if( route.serverCategory != 1 ){
					isCPConnection = true;
				}
			}
		}
		return isCPConnection;
	}

	/**
	 * fill in the missing tp info(tp not returned by routebrowser).
	 */
	@SuppressWarnings("hiding")
	// ## Documentation: This function updates tp map for main conn tps
	private void updateTpMapForMainConnTps(RouteBrowserResponse resp,
			long connId) {
		NetworkConnection mainConn = resp.getConnDetails().get(connId);
		Map<Long, TPData> respTpDataMap = resp.getTpDataMap();
		Collection<TPData> tpdatas=respTpDataMap.values();
		HashSet<Long> tpidSet=new HashSet<Long>();

		// Card names are fetched in one batch for every TP that lacks one. This has to run before
		// the main-connection fill below, because that fill reads card names from PTP entries.
		for( TPData tpdata:tpdatas){
			if ( tpdata.cardName == null ) {
				tpidSet.add(tpdata.getTpId());
			}
		}

		// do batch operation to get card names for all tpids
		if (tpidSet.size() > 0) {
			Map<Long, String> cardNameTpIdMap = routeBrowserDao.getCardNameTpIdMapList(tpidSet);

			for( TPData tpdata:tpdatas){
				if ( tpdata.cardName == null ) {
					String crdName = cardNameTpIdMap.get(tpdata.getTpId());
					tpdata.setCardName(crdName);
				}
			}
		}
		// If the connection is missing, only a warning is logged. The card names above have still
		// been filled in.
		if ( mainConn == null)
		{
			StringBuilder warn = new StringBuilder(500);
			warn.append(getClass().getSimpleName()).append(".updateTpMapForMainConnTps() ");
			warn.append("noConns(");

			if (resp.getConnDetails() == null) {
				warn.append("null");
			} else {
				warn.append(resp.getConnDetails().size());
			}

			warn.append(") ").append(" ** warning ** no connection found for id(")
			.append(connId).append(") - skipping  update!!");

			if (getLogger() != null) {
				getLogger().warn("{}", warn);
			}
			return;
		}


		//fill in the missing port info, using CTP data
		if(mainConn.getA1TPData()!= null && respTpDataMap.get(mainConn.getA1TPData().tpId) == null){
			if(respTpDataMap.get(mainConn.getA1TPData().ptpId) != null){
				String cardName = respTpDataMap.get(mainConn.getA1TPData().ptpId).cardName;
				mainConn.getA1TPData().setCardName(cardName);
			}
			respTpDataMap.put(mainConn.getA1TPData().tpId, mainConn.getA1TPData());
		}

		if(mainConn.getZ1TPData() != null && respTpDataMap.get(mainConn.getZ1TPData().tpId) == null){
			if(respTpDataMap.get(mainConn.getZ1TPData().ptpId) != null){
				String cardName = respTpDataMap.get(mainConn.getZ1TPData().ptpId).cardName;
				mainConn.getZ1TPData().setCardName(cardName);
			}
			respTpDataMap.put(mainConn.getZ1TPData().tpId, mainConn.getZ1TPData());
		}

		if(mainConn.getA2TPData()!=null && mainConn.getA2TPData().tpId != 0 && respTpDataMap.get(mainConn.getA2TPData().tpId) == null){
			if(respTpDataMap.get(mainConn.getA2TPData().ptpId) != null){
				String cardName = respTpDataMap.get(mainConn.getA2TPData().ptpId).cardName;
				mainConn.getA2TPData().setCardName(cardName);
			}
			respTpDataMap.put(mainConn.getA2TPData().tpId, mainConn.getA2TPData());
		}

		if(mainConn.getZ2TPData()!=null && mainConn.getZ2TPData().tpId != 0 && respTpDataMap.get(mainConn.getZ2TPData().tpId) == null){
			if(respTpDataMap.get(mainConn.getZ2TPData().ptpId) != null){
				String cardName = respTpDataMap.get(mainConn.getZ2TPData().ptpId).cardName;
				mainConn.getZ2TPData().setCardName(cardName);
			}
			respTpDataMap.put(mainConn.getZ2TPData().tpId, mainConn.getZ2TPData());
		}

	}

	/**
	 * Processes the route data for double add/drop SNCs. In this case the
	 * RC contains the Logical links that are dropped but the SNC contains only the
	 * sncc where the split occurs. So we need to modify the route data object to add in new rows.
	 * @param snccList the SNCC rows of the route
	 * @param data the route data
	 * @param resp receives the added double add/drop links
	 * @return the route data with the added rows
	 */
	private List<RouteDataDO> processRouteForDoubleAddDrop(List<Map<String, Object>> snccList, List<RouteDataDO> data, RouteBrowserResponse resp) {

		Logger lg = getLogger();
		lg.debug("Entering processRouteForDoubleAddDrop -- data.size()={}", data.size());
		List<RouteDataDO> newData = new ArrayList<RouteDataDO>();
		List<String> addDropLinks = new ArrayList<String>();
		for (int rteCount=0 ; rteCount < data.size() ; rteCount++) {
			lg.debug("rteCount = {}", rteCount);
			// Every original row is copied first, so each added row lands directly after the row
			// it was derived from.
			newData.add(data.get(rteCount));
			// Only rows with a positive sncid that are double add/drop take part; all other rows
			// pass through unchanged.
			if (data.get(rteCount).sncid > 0 && isDoubleAddDropSNC(data.get(rteCount))
					) {
				lg.debug("data.snccid={}/ data.sncid={} /data.srcptpid={} /data.srcptpid={}", 
						new Object[] {data.get(rteCount).snccid , data.get(rteCount).sncid, 
							data.get(rteCount).srcPtpid, data.get(rteCount).sinkPtpid
						});
				for (int sncCount=0 ; sncCount< snccList.size() ; sncCount++) {
					Map<String, Object> snccRoute = snccList.get(sncCount);
					Long sncc = (Long) snccRoute.get("snccid");
					Long snc = (Long) snccRoute.get("sncid");
					Long srcPtpId = (Long) snccRoute.get("srcptpid");
					Long sinkPtpId = (Long) snccRoute.get("sinkptpid");
					lg.debug("snccid={}/sncid={}/srcPtpId={}/sinkPtpId={}", 
							new Object[] {sncc, snc, srcPtpId, sinkPtpId});

					if (snc.equals(data.get(rteCount).sncid)  ) {
						lg.debug("Matched sncid");
						/* 
						 * The SNCC should be different from what is already processed and 
						 * must contain the same ts but split at source or sink. 
						 */
						if ( !sncc.equals(data.get(rteCount).snccid) &&
								(srcPtpId.equals(data.get(rteCount).srcPtpid) || 
								sinkPtpId.equals(data.get(rteCount).srcPtpid))
								) {
							lg.debug("Adding new RouteDataDO");

							RouteDataDO rData = new RouteDataDO();
							RouteComponent rc = new RouteComponent();
							populateRouteComponentsFromRouteData(rc, data.get(rteCount));
							populateRouteComponentSrcFromSrc (rc, data.get(rteCount));
							/* 
							 * The sink comes from the SNCC end that does not match the src ptp.
							 */
							if (srcPtpId.equals(data.get(rteCount).srcPtpid)) {
								populateRouteComponentSinkFromSNCCSink (rc, data.get(rteCount), snccRoute);
							} else {
								populateRouteComponentSinkFromSNCCSrc (rc, data.get(rteCount), snccRoute);
							}

							populateRouteDataFromRouteComponent(rData, rc);
							populateRouteDataDoSrcFromSrc(rData, rc);
							populateRouteDataDoSinkFromSink (rData, rc);
							rData.connectionId = data.get(rteCount).connectionId;
							rData.connectionName = data.get(rteCount).connectionName;
							rData.connectionRate = data.get(rteCount).connectionRate;
							rData.connectionShape = data.get(rteCount).connectionShape;
							rData.connectionState = data.get(rteCount).connectionState;
							rData.effectiveRate = data.get(rteCount).effectiveRate;
							rData.depth = data.get(rteCount).depth;
							rData.isAddedDoubleAddDropLink = true;
							// Records each added link as "srcPtp:sinkPtp" so the response can tell
							// these rows apart from real route rows.
							addDropLinks.add(rData.srcPtpid+":"+rData.sinkPtpid);
							/* 
							 * The id of the new row is derived from the original id and the src ptp.
							 */
							rData.rcid = data.get(rteCount).rcid+data.get(rteCount).srcPtpid;
							newData.add(rData);

							/* We need to process one snc at a time */
							break;
						}
					}
				}
			}
		}
		data = newData;
		int dataSize = data.size();

		// The list is set even when no rows were added, so the response then gets an empty list.
		resp.setAddedDoubleAddDropLinks(addDropLinks);
		lg.debug("Exiting processRouteForDoubleAddDrop -- data.size()={}", dataSize);
		return data;
	}

	/**
	 * Processes the List of RouteDataDO to extract ASON route data from it into AsonRouteData.
	 * @param req
	 * @param resp
	 * @param data
	 * @param asonIdList
	 * @param AsonRouteData
	 * @param isCurrentRouteReq
	 */
	private void processRouteRespForAson(RouteBrowserRequest req, RouteBrowserResponse resp, List<RouteDataDO> data,
			List<AsonServerInfo> asonIdList, LinkedList<RouteDataDO> AsonRouteData, boolean isCurrentRouteReq ) {

		if ((data == null)|| (data.size() == 0)) {
			return;
		}

		// List of all ASON Server NCs taking part in this route in sequence as in ASON TCC Client route.
		List<Long> AsonNCsInSequence = new LinkedList<Long>();
		// List of all ASON Server NCs taking part in this route out of sequence as in ASON TCC Client route 
		List<Long> AsonNCsOutOfSequence = new LinkedList<Long>();
		// List of main ASON Server NCs (sorted out of sequence)
		List<Long> AsonNCsOutOfSequenceMain = new LinkedList<Long>();
		// List of spare ASON Server NCs (sorted out of sequence)
		List<Long> AsonNCsOutOfSequenceSpare = new LinkedList<Long>();
		// ASON Server NC id and corresponding route as part of ASON Client Route
		Map<Long, RouteDataDO> odukAsonRoute = new HashMap<Long, RouteDataDO>();

		// ASON tcc connection id 
		Long asonTccId = -1L;

		// whether there is any OTUk server which is part of this calculated route
		boolean containsOTUkServer = false; 
		boolean containsOTSIGTunnelServer = false;
		if(isCurrentRouteReq) {
			containsOTSIGTunnelServer = isOTSIGTunnelServer(data); 
		}

		// ASon tcc connection id of the component on which restoration has fired.
		if (asonIdList != null && asonIdList.size() > 0 && asonIdList.get(0) != null ) {
			asonTccId = asonIdList.get(0).getAsonTccId();
		}
		// Server role 0 puts a server NC in the main list; any other role puts it in the spare
		// list. Every NC also goes into the out-of-sequence list.
		for (int ids=0; ids<asonIdList.size();++ids) {
			AsonNCsOutOfSequence.add(asonIdList.get(ids).getAsonServerNcId());
			if ((asonIdList.get(ids).getAsonServerRole()).shortValue() == (short) 0) {
				AsonNCsOutOfSequenceMain.add(asonIdList.get(ids).getAsonServerNcId());
			} else {
				AsonNCsOutOfSequenceSpare.add(asonIdList.get(ids).getAsonServerNcId());
			}
		}

		// With no main and no spare server NCs there is nothing to extract, and AsonRouteData
		// stays unchanged.
		if (AsonNCsOutOfSequenceSpare.size()+AsonNCsOutOfSequenceMain.size()<1) {
			return;
		}

		RouteDataDO mainAsonRoute = new RouteDataDO();
		// Picks the first row that is not rcType 10 and carries a positive ASON TCC id equal to
		// the restoration TCC. If no row matches, the empty RouteDataDO created above is kept.
		for (RouteDataDO rData: data) {
			if ((rData.rcType != 10) && (rData.asontccid != null && rData.asontccid > 0) && 
					rData.asontccid.equals(asonTccId)) {
				mainAsonRoute = rData;
				break;
			}
		}

		for (int asonIds=0; asonIds < AsonNCsOutOfSequence.size(); ++asonIds) {
			int odukRouteCount=0;

			Long asonNcId = AsonNCsOutOfSequence.get(asonIds);
			RouteComponent rc = new RouteComponent();
			boolean isRouteComponentPopulated = false; 
			boolean isSrcRoutePopulated=false;
			Long asonConnId=0L;
			// The first non-fake row of the server NC supplies the source. A sink is taken only
			// from the third or a later row with nccomponenttype 1, so the first two rows of a
			// connection never set the sink here.
			for (int itr=0; itr<data.size(); ++itr) {

				if (data.get(itr).connectionId.equals(asonNcId)) {
					odukRouteCount++;
					if (data.get(itr).effectiveRate.startsWith("OTU")) {
						containsOTUkServer = true;
					}
                    if(containsOTSIGTunnelServer) {
                    	
                    	 if (odukRouteCount == 1
                                 ) {
                             populateRouteComponentsFromRouteData (rc, data.get(itr));
                             populateRouteComponentSrcFromSrc(rc, data.get(itr));
                             asonConnId = data.get(itr).connectionId;	
                        }

                        if (odukRouteCount > 2 &&
                                data.get(itr).nccomponenttype == 1
                                ) 
				{		
					populateRouteComponentSinkFromSink(rc, data.get(itr));
					isRouteComponentPopulated = true;
				} 
                    	
                    } else {
                    
					if (odukRouteCount == 1 &&
							 (!data.get(itr).isFakeLinkForCR))
						{

							populateRouteComponentsFromRouteData (rc, data.get(itr));
							populateRouteComponentSrcFromSrc (rc, data.get(itr));
							isSrcRoutePopulated=true;
							asonConnId = data.get(itr).connectionId;
						}
					else if(isSrcRoutePopulated==false && !(data.get(itr).isFakeLinkForCR))
					{
							populateRouteComponentsFromRouteData (rc, data.get(itr));
							populateRouteComponentSrcFromSrc (rc, data.get(itr));
							isSrcRoutePopulated=true;
							asonConnId = data.get(itr).connectionId;
					}
					
					if (odukRouteCount > 2 &&
							(!data.get(itr).isFakeLinkForCR) &&
							data.get(itr).nccomponenttype == 1 &&
							!(data.get(itr).isSpecialJoinLink)) 
					{   
							// If this row's sink PTP equals the component source and it belongs to
							// an ASON TCC, the sink is set from the row's source, because the row
							// runs back toward the start.
							if(rc.srcPtpId.equals(data.get(itr).sinkPtpid) && (data.get(itr).asontccid != null) && 
							   (data.get(itr).asontccid > 0)) {
								populateRouteComponentSinkFromSrc(rc, data.get(itr)); //set sink from srcptpid
								}else
								{
									populateRouteComponentSinkFromSink(rc, data.get(itr));
								}
							isRouteComponentPopulated = true;
						}
                    }
					// Special join OTSIGTunnel links are treated as fake links
					if (data.get(itr).effectiveRate.startsWith("OTSIGTunnel") && data.get(itr).isSpecialJoinLink )
					{
						data.get(itr).isFakeLinkForCR =true;
					}
				}
			}

			// Sink not found yet: look for it again with looser conditions
			if (isRouteComponentPopulated == false) {
				for (int itr = 0; itr < data.size(); itr++) {
					if (data.get(itr).connectionId.equals(asonNcId)) {

						if (odukRouteCount == 1
								) {
							populateRouteComponentSinkFromSink(rc, data.get(itr));
							isRouteComponentPopulated = true;
							break;
						}
						   else if (containsOTSIGTunnelServer && odukRouteCount > 1 &&
                                data.get(itr).nccomponenttype == 1
                                ) {
                            populateRouteComponentSinkFromSink(rc, data.get(itr));
                            isRouteComponentPopulated = true;
                        } 
						   else if (odukRouteCount > 1 &&
                               data.get(itr).nccomponenttype == 1 &&
                               !(data.get(itr).isFakeLinkForCR)
                               ) {
                           populateRouteComponentSinkFromSink(rc, data.get(itr));
                           isRouteComponentPopulated = true;
                       } 
					}
				}

				boolean isReRoutedASONNcConnection = false;
				/*
				 * Now, let's check if ASON ODUk NC is re-routed or not
				 * If route is done for CR, we need to populate real ODUk server route for re-routed ASON conn 
				 * from fake NC link
				 */
				if (isRouteComponentPopulated == false && isCurrentRouteReq == true) {
					for (int itr = 0; itr < data.size(); itr++) {
						if (data.get(itr).connectionId.equals(asonNcId)) {
							if(data.get(itr).isFakeLinkForCR)	{// Mark it as re-routed ASON NC Connection 
								isReRoutedASONNcConnection = true;
							} 
						  if (odukRouteCount > 1 && (!data.get(itr).isFakeLinkForCR) && isReRoutedASONNcConnection == true) 
						{

							populateRouteComponentSinkFromSink(rc, data.get(itr));
						}
					}
				}

			}
			odukAsonRoute.put(asonConnId, updateRouteData(rc,asonConnId));

			}else {
				odukAsonRoute.put(asonConnId, updateRouteData(rc,asonConnId));	
			}


		}

		// After getting the ASON client ODUk NC route
		// if mainAsonRoute is alright, then only go for finding out main ASON ODUk server route 
		if (mainAsonRoute!= null ) {	

			// First consider main ASON NC routes
			List<RouteDataDO> dataList = new LinkedList(data);
			// We have to validate all ASON ODUk routes
			if (odukAsonRoute.size() > 0) {

				for (Iterator iterator = odukAsonRoute.values().iterator(); iterator.hasNext();) {
					RouteDataDO ason_odukData = (RouteDataDO) iterator.next();	
					// Removing an entry shifts the next one to the same index, and that entry is
					// not checked in this pass.
					for (int odukId = 0; odukId < dataList.size(); odukId++) {
						if (dataList.get(odukId).connectionId
								.equals(ason_odukData.connectionId)) {

							dataList.remove(odukId);
						}
					}
					// The rebuilt ODUk route row replaces the raw rows of its connection in this
					// copy.
					dataList.add(ason_odukData);

				}
			}

			// A mainOrspare value of 0 selects the main-leg pass and 1 the spare pass. The spare
			// pass allows room for main and spare NCs together.
			int mainOrspare =0;
			getMainAndSpareAsonRoute(data, AsonNCsOutOfSequenceMain, AsonNCsInSequence, AsonNCsOutOfSequenceMain.size(), odukAsonRoute, 
					AsonRouteData, mainAsonRoute, mainOrspare,containsOTUkServer);

			// Now consider spare ASON NC routes
			int arrayMaxSize = AsonNCsOutOfSequenceMain.size()+AsonNCsOutOfSequenceSpare.size();
			mainOrspare =1;
			getMainAndSpareAsonRoute(data, AsonNCsOutOfSequenceSpare, AsonNCsInSequence, arrayMaxSize, odukAsonRoute, AsonRouteData,
					mainAsonRoute, mainOrspare,containsOTUkServer);

			// Runs after both legs are built, so the protection types it changes do not affect the
			// main/spare extraction above.
			updateSpareLegRouteProtectionType(data, AsonNCsOutOfSequenceMain, AsonNCsOutOfSequenceSpare, mainAsonRoute);
		}

		return;
	}
	
	
	/**
	 * Matches the exact rate "OTSIGTunnel" ignoring case, while the loop above uses a startsWith
	 * prefix check.
	 */
	private boolean isOTSIGTunnelServer(List<RouteDataDO> data) {
		 for (RouteDataDO rdo : data) {
		 	if (rdo != null && rdo.effectiveRate != null && 
    				rdo.effectiveRate.equalsIgnoreCase("OTSIGTunnel")) {
    			return true;
    		}
		 }
		 
		return false;
		
	}

	// Collects the server ids of the given connection, recursively down through its servers
	public HashSet<Long> powerSet(Long id, List<RouteDataDO> data, HashSet<Long> asonConnectionIds) {

		for (RouteDataDO paramVals : data) {
			if (paramVals.connectionId.equals(id) && paramVals.serverId > 0) {
				asonConnectionIds.add(paramVals.serverId);
				powerSet(paramVals.serverId, data, asonConnectionIds);
			}
		}
		return asonConnectionIds;
	}

	/**
	 * This method sets the route protection type of the NCs that belong only to the spare leg to 3
	 * whenever mainAsonTccRoute has route protection type 1 and none of its components has a higher one.
	 * @param data
	 * @param mainNCsOutOfSeq
	 * @param spareNCsOutOfSeq
	 * @param mainAsonTccRoute
	 * @return
	 */
	private List<RouteDataDO> updateSpareLegRouteProtectionType(List<RouteDataDO> data,	List<Long> mainNCsOutOfSeq,  
			List<Long> spareNCsOutOfSeq, RouteDataDO mainAsonTccRoute) {	

		// We don't need to update the route protection type of Spare leg route unless there exists it
		if (spareNCsOutOfSeq.size() > 0 && mainAsonTccRoute.routeProtectionType == (short) 1 
				&& mainAsonTccRoute.asontccid > 0) {
			Long connId = mainAsonTccRoute.connectionId;

			boolean isValidConnToUpdate = true;

			// Ignore if any component of the main connection has a route protection type above 1
			for (int itr = 0; itr < data.size(); itr++) {
				if (data.get(itr).connectionId.equals(connId) ) {
					if (data.get(itr).routeProtectionType > (short)1) {
						isValidConnToUpdate=false;
					}
				}
			}

			if (isValidConnToUpdate == true) {

				for (int itr = 0; itr < spareNCsOutOfSeq.size(); itr++) {

					Long spareConnId = spareNCsOutOfSeq.get(itr);

					// An NC listed as both main and spare is shared by the two legs and keeps its
					// protection type.
					boolean isNcOnlyPartOfSpareConn = true;
					for (int k = 0; k < mainNCsOutOfSeq.size(); k++) {
						if (mainNCsOutOfSeq.get(k).equals(spareConnId)) {
							isNcOnlyPartOfSpareConn = false;
						}
					}
					if (isNcOnlyPartOfSpareConn ) {
						for (int i = 0; i < data.size(); i++) {
							if (data.get(i).connectionId.equals(spareConnId) ) {
								data.get(i).routeProtectionType = (short)3;
							}
						}
					}

				}

			}
		}
		return data; 

	}

    /**
     * Orders the ASON NCs of one route role (main or spare) into a chain that starts at
     * mainAsonTccRoute's source NE, and appends the result to AsonNCsInSequence and AsonRouteData,
     * which are both mutated and returned. Each placed NC gets mainOrspare as its protection role
     * and a flag saying whether it is traversed sink to source.
     */
    private LinkedList<RouteDataDO> getMainAndSpareAsonRoute(
            List<RouteDataDO> data,
            List<Long> AsonNCsOutOfSeq,
            List<Long> AsonNCsInSequence,
            int arrayMaxSize,
            Map<Long, RouteDataDO> odukAsonRoute,
            LinkedList<RouteDataDO> AsonRouteData, 
            RouteDataDO mainAsonTccRoute, 
            int mainOrspare,
            boolean containsOTUkServer){
    
    	int linkLength = 0;
       
        Long.valueOf(mainAsonTccRoute.nccomponenttype);
        Long srcNeId = mainAsonTccRoute.srcNeid;
        String srcTpName = mainAsonTccRoute.srcTpName;
        List<Long> oduks = new LinkedList<Long>();
        oduks.addAll(odukAsonRoute.keySet());
        List<Long> tempAsonNCsInSequence = new ArrayList<Long>();
        LinkedList<RouteDataDO> tempAsonRouteData = new LinkedList<RouteDataDO>();
        List<RouteDataDO> interLinkRouteDo = new ArrayList<RouteDataDO>();
       
      // Internal links (source and sink on the same NE) are set aside and merged in later
      if (AsonNCsOutOfSeq.size() >1){
      	int asonIds = 0;
        for (asonIds = 0; asonIds < AsonNCsOutOfSeq.size(); asonIds++) {
        	// Stops once as many internal links have been collected as there are ids left to
        	// check.
        	if ((interLinkRouteDo != null)
            && (interLinkRouteDo.size() >= AsonNCsOutOfSeq.size()))
            	break;
          for (int itr = 0; itr < data.size(); itr++) {
            RouteDataDO routeDo = data.get(itr);
            Long connectionId = routeDo.connectionId;
            if (AsonNCsOutOfSeq.get(asonIds).equals(connectionId)) {
            	// Only a non-ODUk NC whose source and sink are on the same NE counts as an
            	// internal link. It is removed from AsonNCsOutOfSeq so that the chaining below
            	// ignores it.
            	if ((oduks.contains(connectionId))
                || ((!routeDo.srcNeid.equals(routeDo.sinkNeid))))
                break;
                interLinkRouteDo.add(routeDo);
                AsonNCsOutOfSeq.remove(asonIds);
                break;
              }
            }
          }
        }
        
	    // The chain is capped at the number of NCs left after the internal links were taken out.
	    // Both tempAsonNCsInSequence and the helper checks compare against this new value.
	    arrayMaxSize = AsonNCsOutOfSeq.size();
	    linkLength = AsonNCsOutOfSeq.size();
        for (int asonIds = 0; asonIds < linkLength; asonIds++) {
        	for (int itr = 0; itr < data.size(); itr++) {
          		// Route components of rcType 10 never take part in the chaining.
          		if(data.get(itr).rcType == 10){
          			continue;
          		}
                Long connectionId = data.get(itr).connectionId;
				// The chain is full, so scanning the rest of data would add nothing.
				if(tempAsonNCsInSequence.size() == arrayMaxSize)
					break;
                if (!AsonNCsOutOfSeq.contains(connectionId))
                	continue;
                RouteDataDO routeDo = data.get(itr);
                if (!odukAsonRoute.containsKey(connectionId)) {
                	if (!tempAsonNCsInSequence.contains(connectionId)) {
                		// srcNeId is the open end of the chain so far. An NC matched on its source
                		// is walked forward and moves the end to its sink. One matched on its sink
                		// is walked reversed and moves the end to its source.
                		if (routeDo.srcNeid.equals(srcNeId)) {
                			tempAsonNCsInSequence.add(connectionId);
                			srcNeId = routeDo.sinkNeid;
                			tempAsonRouteData.add(processAsonNcRoute(routeDo, false, mainOrspare));
                		} else if (routeDo.sinkNeid.equals(srcNeId)) {
                			tempAsonNCsInSequence.add(connectionId);
                			srcNeId = routeDo.srcNeid;
                    		tempAsonRouteData.add(processAsonNcRoute(routeDo, true, mainOrspare));
                  		}
                	}
                  	continue;
                }
                // j stays within both the ODUk map size and the number of out-of-sequence ids.
                // AsonNCsOutOfSeq.get(j) is then looked up in the map, and ids missing from it
                // give null and are skipped.
                for (int j = 0; ((j < odukAsonRoute.size()) && (linkLength > j)); j++) {
                	routeDo = odukAsonRoute.get(AsonNCsOutOfSeq.get(j));
                	if ((tempAsonNCsInSequence.size() == arrayMaxSize) || (tempAsonNCsInSequence.contains(connectionId) && (tempAsonNCsInSequence.size() == odukAsonRoute.size())))
                		break;
                  	boolean isInternalOTUkServer = false;   
                  	if((null != routeDo) && (routeDo.effectiveRate.startsWith("OTU")) &&(routeDo.srcNeid.equals(routeDo.sinkNeid))) {
              			isInternalOTUkServer = true;
                  	}	
                  		if(null != routeDo) {
                  			if ((!tempAsonNCsInSequence.contains(connectionId)) && (!tempAsonNCsInSequence.contains(routeDo.connectionId))) {
                    			if (routeDo.srcNeid.equals(srcNeId) && routeDo.connectionId.equals(connectionId)) {
                      				Long neId = srcNeId;
                                    // When more than one unplaced inter-NE OTU server touches the
                                    // current NE, the NE alone cannot tell which one continues the
                                    // chain. In that case the NC must also sit on the same shelf
                                    // as the current termination point, or this pass gives up on
                                    // it.
                                    boolean moreThenOneEndNodes = checkItHasMorethenOneEndNodesForAsonNcRoute(tempAsonNCsInSequence, neId, routeDo.connectionId, odukAsonRoute, AsonNCsOutOfSeq, arrayMaxSize);
                                    if (moreThenOneEndNodes) {
                                    	if (!(shelfMatches(srcTpName, routeDo.srcTpName, routeDo.srcPtpCardName))) {
                                    		break;
                                    	}
                                    }
                                // Internal OTU servers on the current NE are placed ahead of the
                                // NC itself, so the chain passes through them before leaving the
                                // NE.
                                if(!isInternalOTUkServer){
                                for (int m = 0; m < AsonNCsOutOfSeq.size(); m++) {
                    				if ((odukAsonRoute.size() > m)  && (tempAsonNCsInSequence.size() < arrayMaxSize)) {
                    					RouteDataDO routeDoInternal = odukAsonRoute.get(AsonNCsOutOfSeq.get(m));
              							if(routeDoInternal == null) continue;
              							if((tempAsonNCsInSequence.contains(routeDoInternal.connectionId))) continue;
                    					
                    					if ((routeDoInternal.effectiveRate.startsWith("OTU")) && (routeDoInternal.srcNeid.equals(routeDoInternal.sinkNeid)) && srcNeId.equals(routeDoInternal.srcNeid)) {
                    						tempAsonNCsInSequence.add(routeDoInternal.connectionId);
                    						if (shelfMatches(srcTpName, routeDoInternal.sinkTpName, routeDoInternal.sinkPtpCardName)) {
                    						tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, true, mainOrspare));
                    						srcTpName = routeDoInternal.srcTpName;
                    						} else {
                    							tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, false, mainOrspare));
                    							srcTpName = routeDoInternal.sinkTpName;
                    						}
                    						srcNeId = routeDoInternal.sinkNeid;
                    					}
                    				}
                    			}
                                }
                                
                                // Stops before adding the NC if the chain is already full or this
                                // connection is already in it, so no NC is listed twice.
                                if(isAlreadyProcessedAndAdded(tempAsonNCsInSequence, arrayMaxSize, connectionId)){
                                	break;
                                }
                                
                                tempAsonNCsInSequence.add(routeDo.connectionId);
                                srcNeId = routeDo.sinkNeid;
                                // Without an OTUk server the ODUk NC is marked as needing no link.
                                if(!containsOTUkServer){
                                	routeDo.isLinkNotReq = true;
                                }
                                if(isInternalOTUkServer){
                                	// Matching the sink shelf means the internal server is entered
                                	// from its sink side, so it is walked reversed and the
                                	// termination point moves to its source.
                                	if (shelfMatches(srcTpName, routeDo.sinkTpName, routeDo.sinkPtpCardName)) {
                                		tempAsonRouteData.add(processAsonNcRoute(routeDo, true, mainOrspare));
                                		srcTpName = routeDo.srcTpName;
                                	} else {
                                		tempAsonRouteData.add(processAsonNcRoute(routeDo, false, mainOrspare));
                                		srcTpName = routeDo.sinkTpName;
                                	}
                                } else {
                                tempAsonRouteData.add(processAsonNcRoute(routeDo, false, mainOrspare));
                                srcTpName = routeDo.sinkTpName;
                                }
                            } else if (routeDo.sinkNeid.equals(srcNeId) && (routeDo.connectionId.equals(connectionId))) {
                              Long neId = srcNeId;
                              boolean moreThenOneEndNodes = checkItHasMorethenOneEndNodesForAsonNcRoute(tempAsonNCsInSequence, neId, routeDo.connectionId, odukAsonRoute, AsonNCsOutOfSeq, arrayMaxSize);
                              if (moreThenOneEndNodes) {
                                if (!(shelfMatches(srcTpName, routeDo.sinkTpName, routeDo.sinkPtpCardName)))
                                  break; 
                                }
                              boolean processesForOtukLoop = false;
                              if(!isInternalOTUkServer){
                              for (int m = 0; m < AsonNCsOutOfSeq.size(); m++) {
                                if ((odukAsonRoute.size() > m) && (tempAsonNCsInSequence.size() < arrayMaxSize)) {
                                  RouteDataDO routeDoInternal = odukAsonRoute.get(AsonNCsOutOfSeq.get(m));
                                  if(routeDoInternal == null) continue;
                                  if(isAlreadyProcessedAndAdded(tempAsonNCsInSequence, arrayMaxSize, routeDoInternal.connectionId)){
                                	 continue;
                                  }else {
                                	if (!routeDoInternal.effectiveRate.startsWith("OTU"))
                                		continue;  
                                	if ((routeDoInternal.srcNeid.equals(routeDoInternal.sinkNeid)) && (srcNeId.equals(routeDoInternal.sinkNeid))) {
                                      tempAsonNCsInSequence.add(routeDoInternal.connectionId);
                                      if (shelfMatches(srcTpName, routeDoInternal.sinkTpName, routeDoInternal.sinkPtpCardName)) {
                                      tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, true, mainOrspare));
                                      srcTpName = routeDoInternal.srcTpName;
                                      } else {
                                        tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, false, mainOrspare));
                                        srcTpName = routeDoInternal.sinkTpName;
                                      }
                                      srcNeId = routeDoInternal.srcNeid;
                                    } else if ((routeDoInternal.sinkNeid.equals(routeDo.sinkNeid)) && (routeDoInternal.srcNeid.equals(routeDo.srcNeid))) {
                                    	if(!(routeDo.connectionId.equals(routeDoInternal.connectionId))){
                                    		if (shelfMatches(srcTpName, routeDoInternal.sinkTpName, routeDoInternal.sinkPtpCardName)) {
                                      			tempAsonRouteData.add(processAsonNcRoute(routeDoInternal, true, mainOrspare));
                                      			srcTpName = routeDoInternal.srcTpName;
                                      			srcNeId = routeDoInternal.srcNeid;
                                      			tempAsonNCsInSequence.add(routeDoInternal.connectionId);
                                      			processesForOtukLoop = true;
                                      		}
                                    	}
                                   }
                                  }                                   
                                  
                                }
                              }
                              }
                              if(isAlreadyProcessedAndAdded(tempAsonNCsInSequence, arrayMaxSize, connectionId)){
                              	break;
                              }
                              
                              tempAsonNCsInSequence.add(routeDo.connectionId);
                              if(!containsOTUkServer){
                              	routeDo.isLinkNotReq = true;
                              }
                              if(processesForOtukLoop){
	                         		srcNeId = routeDo.sinkNeid;
	                         		srcTpName = routeDo.sinkTpName;
	                         		tempAsonRouteData.add(processAsonNcRoute(routeDo, false, mainOrspare));
                              }else {
	                              srcNeId = routeDo.srcNeid;
	                              srcTpName = routeDo.srcTpName;
	                              tempAsonRouteData.add(processAsonNcRoute(routeDo, true, mainOrspare));
                              }
                            }
                    	}                
                    }
                }
            }
        
        }
        // Internal links are merged in around the chained segments. Each link goes before the
        // first segment whose entry NE it starts on: the sink NE for a reversed segment, the
        // source NE otherwise. After the last segment, links starting at its exit NE are appended.
        if (interLinkRouteDo != null && interLinkRouteDo.size() > 0) {
          boolean isRteReversed;
          for (int asonSegIds = 0; asonSegIds < tempAsonRouteData.size(); asonSegIds++) {
        	isRteReversed = tempAsonRouteData.get(asonSegIds).isRouteReversed;  
        	for (int itr = 0; itr < interLinkRouteDo.size(); itr++) {
        		// Checking AsonNCsInSequence keeps an internal link from being inserted more than
        		// once across segments.
        		if (!AsonNCsInSequence.contains(interLinkRouteDo.get(itr).connectionId)) {        		
        			if(isRteReversed){
        				if(interLinkRouteDo.get(itr).srcNeid.equals(tempAsonRouteData.get(asonSegIds).sinkNeid)){
        					AsonRouteData.add(processAsonNcRoute(interLinkRouteDo.get(itr), false, mainOrspare));
        					AsonNCsInSequence.add(interLinkRouteDo.get(itr).connectionId);
        				}
        			} else {
        					if(interLinkRouteDo.get(itr).srcNeid.equals(tempAsonRouteData.get(asonSegIds).srcNeid)){
        					AsonNCsInSequence.add(interLinkRouteDo.get(itr).connectionId);
        					AsonRouteData.add(processAsonNcRoute(interLinkRouteDo.get(itr), false, mainOrspare));
        				}
        			}
        		}        	
        	}
        	AsonNCsInSequence.add(tempAsonRouteData.get(asonSegIds).connectionId);
        	AsonRouteData.add(tempAsonRouteData.get(asonSegIds));
        	if(asonSegIds == tempAsonRouteData.size()-1){
        		for (int itr = 0; itr < interLinkRouteDo.size(); itr++) {
                    if (!AsonNCsInSequence.contains(interLinkRouteDo.get(itr).connectionId)) {        
                            if(isRteReversed){
                                    if(interLinkRouteDo.get(itr).srcNeid.equals(tempAsonRouteData.get(asonSegIds).srcNeid)){
                                            AsonNCsInSequence.add(interLinkRouteDo.get(itr).connectionId);
                                            AsonRouteData.add(processAsonNcRoute(interLinkRouteDo.get(itr), false, mainOrspare));
                                    }
                            } else {
                                    if(interLinkRouteDo.get(itr).srcNeid.equals(tempAsonRouteData.get(asonSegIds).sinkNeid)){
                                            AsonNCsInSequence.add(interLinkRouteDo.get(itr).connectionId);
                                            AsonRouteData.add(processAsonNcRoute(interLinkRouteDo.get(itr), false, mainOrspare));
                                    }
                            }
                    }               
                }
            }        
        }
      } else {
        AsonNCsInSequence.addAll(tempAsonNCsInSequence);
        AsonRouteData.addAll(tempAsonRouteData);
      }
      return AsonRouteData;
    }

    /**
     * Compares the second dash-separated field of two termination point names, taken as the shelf.
     * For example "a-3-1" and "b-3-7" match. A YCABLE pack never matches. A null name, or a name
     * with no second field, raises an exception that is caught and yields false.
     */
    private boolean shelfMatches(String aTpName, String bTpName, String packName) {
		boolean ret = false;
		try {
			String[] aIdx = (aTpName).split("-");
			String[] bIdx = (bTpName).split("-");
			if ((aIdx.length > 0) && (bIdx.length > 0)) {
				logger.debug("TAKEOUT >>>>> Matching at shelf level --- {}/{} vs {}/{}", aIdx[1], bIdx[1]);
				if (aIdx[1].equals(bIdx[1])
						&& ((packName == null) || (packName != null && !packName.equalsIgnoreCase("YCABLE")) )) {
					ret = true;
				}
			}
		} catch (Exception e) {
			logger.debug("Exception occurred in ptpMatches(): {}",e);
			logger.debug("Ignoring");
		}
		return ret;
	}

	/**
	 * Sets the role and direction on the passed object itself and returns it, so callers share and
	 * mutate the same instance. The freshly built RouteDataDO is discarded.
	 */
	private RouteDataDO processAsonNcRoute(RouteDataDO asonRouteInfo, boolean isReversed, int role) {

        RouteDataDO asonRouteData = new RouteDataDO();
        asonRouteData = asonRouteInfo;
        asonRouteData.protectionRole = role;
        asonRouteData.isRouteReversed = isReversed;
        return asonRouteData;
    }

    /**
     * connectionId is assigned last, so the ASON connection id replaces whatever the populate
     * steps set.
     */
    private RouteDataDO updateRouteData(RouteComponent rc, Long asonConnId) {
        RouteDataDO rData = new RouteDataDO();
        populateRouteDataFromRouteComponent(rData, rc);
        populateRouteDataDoSrcFromSrc(rData, rc);
        populateRouteDataDoSinkFromSink(rData, rc);

        rData.connectionId = asonConnId;
        return rData;
    }
    
    /**
     * Counts unplaced OTU NCs that run between two different NEs, touch neid at either end, and
     * are not connectionId itself. Returns true only for two or more. Only the first
     * odukAsonRoute.size() ids are examined, and nothing is counted once the chain is full.
     */
    private boolean checkItHasMorethenOneEndNodesForAsonNcRoute(final List<Long> tempAsonNCsInSequence, Long neid, Long connectionId, final Map<Long, RouteDataDO> odukAsonRoute, final List<Long> AsonNCsOutOfSeq, final int arrayMaxSize) {

        RouteDataDO routeDoInternal;
        int countMatches = 0;
        boolean checkItHasMorethenOneEndNodesForAsonNcRoute = false;
        for (int m = 0; m < AsonNCsOutOfSeq.size(); m++) {
          if ((odukAsonRoute.size() > m) && (tempAsonNCsInSequence.size() < arrayMaxSize)) {
            routeDoInternal = odukAsonRoute.get(AsonNCsOutOfSeq.get(m));
            if ((routeDoInternal != null) && ((routeDoInternal.srcNeid.equals(neid)) || (routeDoInternal.sinkNeid.equals(neid))) && !(routeDoInternal.connectionId.equals(connectionId))
                && !(tempAsonNCsInSequence.contains(routeDoInternal.connectionId)) && !(routeDoInternal.srcNeid.equals(routeDoInternal.sinkNeid)) && (routeDoInternal.effectiveRate.startsWith("OTU"))) {
              countMatches++;
            }
          }
        }
        if (countMatches > 1) {
          checkItHasMorethenOneEndNodesForAsonNcRoute = true;
        }

        return checkItHasMorethenOneEndNodesForAsonNcRoute;
      }
    /**
     * True when the chain has reached arrayMaxSize or already contains connectionId. Either way
     * the caller must not add it.
     */
    private boolean isAlreadyProcessedAndAdded(List<Long> tempAsonNCsInSequence, int arrayMaxSize, Long connectionId){
    	boolean arrSizeValid =false;
    	if ((tempAsonNCsInSequence.size() == arrayMaxSize) || (tempAsonNCsInSequence.contains(connectionId))) {
        	arrSizeValid = true;
      	}
    	return arrSizeValid;
    }


    /** This method will process the route response list returned from the data base query and
     * sort the data record into appropriate connection id's and update the route detail 
     * map in th route browser response.
     * @param req Route Browser Request
     * @param resp Route Browser Response
     * @param data List of roues from DB
     */
    private void processRouteResp(RouteBrowserRequest req, RouteBrowserResponse resp, List<RouteDataDO> data, Map<Long,
   		 List<RouteDataDO>> AsonRouteDataList, Set<Long> electricAsonTccIdSet)
    {
    	Logger lg = getLogger();

    	// Null or empty data leaves the response untouched, including the depth map.
    	if (data == null || data.size() == 0)
    	{
    		return;
    	}

    	Map<Long, List<Long>> trailWithLOPC = new HashMap<Long, List<Long>>();
    	Map<Long, Integer> connDepthMap = new HashMap<Long, Integer>();

    	Long connId = req.getConnectionIds().get(0);
    	NetworkConnection conn = resp.getConnDetails().get(connId);
    	List<Long> commonLinks = resp.getCommonAsonNcs();
    	boolean isRouteForPhysicalConn = false;
    	if(isPhysicalConnection(conn)){
    		isRouteForPhysicalConn = true;
    	}


    	for (RouteDataDO rData : data)
    	{
    		connDepthMap.put(rData.connectionId, rData.depth);

    		if (rData.rcType == 10)
    		{
    			if (isOmsConnectionRate(rData.connectionRate))
    			{
    			}
    		}
    		// Rows of component type 3 at OMS rate add no component, though their depth was
    		// already recorded above.
    		if (rData.rcType == 3)
    		{
    			if (isOmsConnectionRate(rData.connectionRate))
    			{
    				continue;
    			}
    		}
    		Long connectionId = rData.connectionId;
    		RouteDetail rdet = resp.getConnectionRoute(rData.connectionId);
    		if (rdet == null) // first row for connection
    		{
    			rdet = new RouteDetail();
    			rdet.setConnectionId(rData.connectionId);
    			rdet.setConnectionName((rData.connectionName));
    			rdet.setConnectionRate(rData.connectionRate);
    			rdet.setConnectionShape(rData.connectionShape);
    			rdet.setConnectionState(rData.connectionState);
    			rdet.setEffectiveRate(rData.effectiveRate);
    			rdet.setConnectionDirection(rData.nccDirection);
    			rdet.setDepth(rData.depth);
    			rdet.setRouteId(rData.routeid);
    			rdet.setRouteType(rData.rcType);

    			lg.trace("Added first row for {} ",rData.connectionId);
    		}
    		else
    		{
    			lg.trace("Received row for {} ", rData.connectionId);
    		}

    		// ASON changes
    		if ((rData.asontccid != null) && (rData.asontccid > 0) && (AsonRouteDataList.size() > 0)&& !isOCH_CP_AlienRoutes(rData, AsonRouteDataList))
    		{
    			List<RouteDataDO> AsonNCsInSequenceMain = new LinkedList<RouteDataDO>();
    			List<RouteDataDO> AsonNCsInSequenceSpare = new LinkedList<RouteDataDO>();
    			RouteDataDO previousRoutedata = new RouteDataDO();
    			List<RouteDataDO> AsonRouteData = AsonRouteDataList.get(rData.asontccid);

    			boolean isFakelinkRequiredforElectricSNC = false;
    			boolean containsMainRoutes = false;
    			// The ASON rows are scanned once first, because spare rows are handled differently
    			// depending on whether any main row (protection role 0) exists.
    			for(int count = 0 ; count < AsonRouteData.size(); count++){
    				if(AsonRouteData != null && AsonRouteData.get(count) != null && AsonRouteData.get(count).protectionRole == 0){
    					containsMainRoutes = true;
    					break;
    				}
    			}
    			if(electricAsonTccIdSet.contains(rData.asontccid))
    				isFakelinkRequiredforElectricSNC = true;
    			for(int count = 0 ; count < AsonRouteData.size(); count++)
    			{
    				if(AsonRouteData != null && AsonRouteData.get(count) != null && AsonRouteData.get(count).protectionRole == 0){

    					AsonNCsInSequenceMain.add(AsonRouteData.get(count));
    				}
    				else{
    					boolean issparerouteadded = false;
    					if(containsMainRoutes)
    					{
	    					// With main routes present, a spare row for a connection already
	    					// listed is moved to the end of the spare list, so each connection
	    					// appears once in the order of its last row.
	    					for(int t=0 ; t < AsonNCsInSequenceSpare.size(); t++)
	    					{
	    						if(AsonNCsInSequenceSpare.get(t).connectionId.equals(AsonRouteData.get(count).connectionId))
	    						{
	    							AsonNCsInSequenceSpare.remove(AsonRouteData.get(count));
	    							AsonNCsInSequenceSpare.add(AsonRouteData.get(count));
	    							issparerouteadded = true;
	    							break;
	    						}
	    					}
    					}

    					if(!issparerouteadded){
    						AsonNCsInSequenceSpare.add(AsonRouteData.get(count));
    					}
    					if(containsMainRoutes){
    						// A spare row whose connection is one of the common ASON connections
    						// is also added to the main list once, since that link is shared by
    						// both paths.
    						for(int c = 0 ; c < commonLinks.size(); c++){
	        					if(AsonRouteData.get(count).connectionId.equals(commonLinks.get(c))){
	    								boolean ismainrouteadded = false;
	    								for(int t=0 ; t < AsonNCsInSequenceMain.size(); t++)
	    								{
	    									if (AsonNCsInSequenceMain.get(t).connectionId.equals(AsonRouteData.get(count).connectionId))
	    									{
	    										ismainrouteadded = true;
	    										break;
	    									}
	    								}
	    								if (!ismainrouteadded)
	    								{
	    									AsonNCsInSequenceMain.add(AsonRouteData.get(count));
	    								}
	        					}
    						}
    					}
    				}
    			}
    			// Each path is written as a first special link, then per ASON row an optional
    			// cross-connect link to the previous row and the row itself, and finally a closing
    			// special link built from the last row.
    			for(int count = 0 ; count < AsonNCsInSequenceMain.size(); count++)
					{
						if(count == 0){
							populateRouteDetailFromRouteDO(rdet, rData,resp, AsonNCsInSequenceMain.get(count),true,true, false);
							resp.addConnection(connectionId, rdet);
						}
						// The link between consecutive rows is skipped when the row is marked
						// isLinkNotReq, unless the tcc id is in the electric SNC set.
						if(count > 0 && (!AsonNCsInSequenceMain.get(count).isLinkNotReq || isFakelinkRequiredforElectricSNC)){
							if(isASONXcLinkRequired(previousRoutedata, AsonNCsInSequenceMain.get(count), data)){
								populateRouteDetailFromRouteDO(rdet, rData, previousRoutedata, resp, AsonNCsInSequenceMain.get(count),false);
								resp.addConnection(connectionId, rdet);
							}
						}

						populateRouteDetailFromRouteDO(rdet, rData, resp, AsonNCsInSequenceMain.get(count), false,false, false);
						resp.addConnection(connectionId, rdet);

						previousRoutedata = AsonNCsInSequenceMain.get(count);
					}

    				if(AsonNCsInSequenceMain.size() > 0){

	    				populateRouteDetailFromRouteDO(rdet, rData, resp, previousRoutedata, true,false, false);
	    	    		resp.addConnection(connectionId, rdet);
    				}
    				// previousRoutedata still holds the last main row here, so the first spare row
    				// is compared to it only if count were above zero, which it is not.
    				for(int count = 0 ; count < AsonNCsInSequenceSpare.size(); count++)
    				{
    					if(count == 0){
    						populateRouteDetailFromRouteDO(rdet, rData,resp, AsonNCsInSequenceSpare.get(count),true,true, true);
    						resp.addConnection(connectionId, rdet);
    					}
    					if(count > 0 && (!AsonNCsInSequenceSpare.get(count).isLinkNotReq || isFakelinkRequiredforElectricSNC))
    					{
    						if(isASONXcLinkRequired(previousRoutedata, AsonNCsInSequenceSpare.get(count), data)){
    							populateRouteDetailFromRouteDO(rdet, rData, previousRoutedata, resp, AsonNCsInSequenceSpare.get(count),true);
        						resp.addConnection(connectionId, rdet);
    						}
    					}

    					populateRouteDetailFromRouteDO(rdet, rData, resp, AsonNCsInSequenceSpare.get(count), false,false, true);
    					resp.addConnection(connectionId, rdet);
    					previousRoutedata = AsonNCsInSequenceSpare.get(count);
    				}
					if(AsonNCsInSequenceSpare.size() > 0){
						populateRouteDetailFromRouteDO(rdet, rData, resp, previousRoutedata, true,false,true);
    					resp.addConnection(connectionId, rdet);
    				}
    		}
    		else
    		{
	    		populateRouteDetailFromRouteDO(rdet, rData, resp);
	    		resp.addConnection(connectionId, rdet);
    		}
    		// ASON changes end

    		if (rData.serverConnectionType == 3)
    		{
    			// Server ids of rows with server connection type 3 are collected per trail. This
    			// map stays local and is not handed to overlayLOPC in this method.
    			if(trailWithLOPC.get(connectionId)==null)
    			{
    				trailWithLOPC.put(connectionId, new ArrayList<Long>());
    			}
    			trailWithLOPC.get(connectionId).add(rData.serverId);
    		}
    	}

    	  resp.setConnListDepthMap(connDepthMap);
    }

    /**
     * Replaces each trail route by its overlaid version and then removes the server connections
     * that were merged into it, so they are no longer listed separately.
     */
    private void overlayLOPC(RouteBrowserResponse resp, Map<Long, List<Long>> trailWithLOPC)
    {
    	Logger lg = getLogger();

    	for (Map.Entry<Long, List<Long>> entry: trailWithLOPC.entrySet())
    	{
    		RouteDetail trailRoute = resp.getConnectionRoute(entry.getKey());
    		RouteDetail newTrailRoute = overlayRoute(trailRoute, trailWithLOPC.get(entry.getKey()), resp.getConnRouteMap());
    		resp.addConnection(entry.getKey(), newTrailRoute);
    		// Remove
    		for (Long overLaid: trailWithLOPC.get(entry.getKey()))
    		{
    			resp.removeConnection(overLaid);
    		}
    	}
    }


    /**
     * Builds a new route for a trail in which every LOPC component whose server id is in replWith
     * is replaced by the components of that server connection's route. Segments of type 2 are left
     * out. When any replacing route has a ZA path, a mirrored ZA segment is built alongside each
     * AZ segment with components in reverse order.
     */
    private RouteDetail overlayRoute(RouteDetail trailRoute, List<Long> replWith, Map<Long, RouteDetail>  connRouteMap)
    {
    	Logger lg = getLogger();

    	RouteDetail target = new RouteDetail();
    	RouteDetail.copyHeaders(target, trailRoute);
    	Boolean hasProtection = false;
    	Boolean hasUniPaths = false;

    	// A first pass over the replacing routes decides whether ZA segments must be built and
    	// whether any replacing segment has a spare path.
    	for(Long cid : replWith)
    	{
    		if(connRouteMap.containsKey(cid))
    		{
    			RouteDetail replaceRoute = connRouteMap.get(cid);
    			if(replaceRoute.getSegmentsZA().size() > 0)
    			{
    				hasUniPaths = true;
    				// The trail takes direction and shape from the replacing route that has a ZA
    				// path; with several such routes the last one in replWith wins.
    				trailRoute.setConnectionDirection(connRouteMap.get(cid).getConnectionDirection());
    				trailRoute.setConnectionShape(connRouteMap.get(cid).getConnectionShape());
    			}
    			for (RouteSegment rs: replaceRoute.getSegments())
    			{
    				if (rs.getSecond().size() > 0)
    					hasProtection = true;
    			}
    		}
    	}

    	for (RouteSegment source: trailRoute.getSegments())
    	{
    		List<RouteComponent> mainRoute = source.getMain();
    		List<RouteComponent> secondRoute = source.getSecond();
    		RouteSegment aSegment = new RouteSegment();
    		RouteSegment aSegmentZA = new RouteSegment();

    		if (source.getSegType() == 2)
    		{
    			continue;
    		}
    		RouteSegment.copyHeaders(aSegment, source);
    		if(hasUniPaths)
    			RouteSegment.copyHeaders(aSegmentZA, source);
    		for (RouteComponent srcComponent: mainRoute)
    		{
    			// Ignore Blank components
    			if (srcComponent.getLccid() == 0 && srcComponent.getSnccid() == 0 && srcComponent.getAsontccid() == 0)
    				continue;
    			// Copy Connections to new segment if not LOPC
    			if (!(srcComponent.getRcType() == 2))
    			{
    				aSegment.getMain().add(srcComponent);
    				if(hasUniPaths)
    					aSegmentZA.getMain().add(0, srcComponent);
    				continue;
    			}

    			// Handle LOPC
    			if (replWith.contains(srcComponent.getServerId()))
    			{
    				addRouteToSegment(aSegment, aSegmentZA, srcComponent, connRouteMap.get(srcComponent.getServerId()), 0);
    			}
    			else
    			{
    				// copy normally
    				aSegment.getMain().add(srcComponent);
    				if(hasUniPaths)
    					aSegmentZA.getMain().add(0, srcComponent);
    			}
    		}
    		target.getSegments().add(aSegment);
    		if(hasUniPaths)
    			target.getSegmentsZA().add(0, aSegmentZA);
    		// If no second copy over and continue
    		if (secondRoute != null && secondRoute.size() == 0)
    		{
    			continue;
    		}
    		for (RouteComponent srcComponent: secondRoute)
    		{
    			// Ignore Blank components
    			if (srcComponent.getLccid() == 0 && srcComponent.getSnccid() == 0 && srcComponent.getAsontccid() == 0)
    				continue;
    			// Copy Connections to new segment if not LOPC
    			if (!(srcComponent.getRcType() == 2))
    			{
    				aSegment.getSecond().add(srcComponent);
    				if(hasUniPaths)
    					aSegmentZA.getSecond().add(0,srcComponent);
    				continue;
    			}

    			// Handle LOPC
    			if (replWith.contains(srcComponent.getServerId()))
    			{
    				addRouteToSegment(aSegment, aSegmentZA, srcComponent, connRouteMap.get(srcComponent.getServerId()), 1);
    			}
    			else
    			{
    				// copy normally
    				aSegment.getSecond().add(srcComponent);
    				if(hasUniPaths){
    					aSegmentZA.getSecond().add(0,srcComponent);
    				}
    			}
    		}

    	}
    	return target;
    }

    /** This method adds a route from the added route detail to the segment 
     * @param aSegment - in this segment route will be added
     * @param srcComponent - the source of link
     * @param addDetail - for this route detail to be added into the in segment
     * @param mainOrSpare - main or spare path
     */
    private void addRouteToSegment(RouteSegment aSegment, RouteSegment aSegmentZA, RouteComponent srcComponent, RouteDetail addDetail, int mainOrSpare)
    {
    	Logger lg = getLogger();

    	Long srcAEnd = srcComponent.getSrcTpid();
    	Long srcZEnd = srcComponent.getSinkTpid();

    	int order = -1;
    	int orderZA = -1;
    	List<RouteSegment> copyFromSeg = null;
    	List<RouteSegment> copyFromSegZA = null;

    	Boolean hasUni = addDetail.getSegmentsZA().size() > 0;
    	int azSize = addDetail.getSegments().size();
    	int zaSize = addDetail.getSegmentsZA().size();
    	// The last component of the last AZ segment is used to match the reverse end, so addDetail
    	// must have at least one segment and that segment a non-empty main list, or get() throws.
    	int azLastSegSize = addDetail.getSegments().get(azSize - 1).getMain().size();
    	int zaLastSegSize = (zaSize > 0) ? addDetail.getSegmentsZA().get(zaSize - 1).getMain().size() : 0;

    	RouteComponent first = addDetail.getSegments().get(0).getMain().get(0);
    	RouteComponent last = addDetail.getSegments().get(azSize - 1).getMain().get(azLastSegSize - 1);

    	RouteComponent firstZA = (zaSize > 0) ? addDetail.getSegmentsZA().get(0).getMain().get(0) : null;
    	RouteComponent lastZA = (zaSize > 0) ? addDetail.getSegmentsZA().get(zaSize - 1).getMain().get(zaLastSegSize - 1) : null;

    	// Without a ZA path, the LOPC source A end may touch either end of the overlaid route: a
    	// match on the first component copies it forward (order 0), a match on the last copies it
    	// backwards (order 1).
    	if(!hasUni)
    	{
    		if (srcAEnd.equals(first.getSrcTpid()) || srcAEnd.equals(first.getSinkTpid()))
    		{
    			order = 0;
    			copyFromSeg = addDetail.getSegments();
    		}
    		else if (srcAEnd.equals(last.getSrcTpid()) || srcAEnd.equals(last.getSinkTpid()))
    		{
    			order = 1;
    			copyFromSeg = addDetail.getSegments();
    		}
    	}
    	else
    	{
    			// With separate AZ and ZA paths only the source tp of the first component is
    			// compared; whichever path starts at the LOPC A end feeds the AZ segment and the
    			// other feeds the ZA segment, both copied forward.
    			if (srcAEnd.equals(first.getSrcTpid()))
    			{
	    			order = 0;
	    			copyFromSeg = addDetail.getSegments();
	    			orderZA = 0;
	    			copyFromSegZA = addDetail.getSegmentsZA();
	    		}
    			else if(firstZA != null && firstZA.getSrcTpid()!= null &&  srcAEnd.equals(firstZA.getSrcTpid()))
    			{
	    			order = 0;
	    			copyFromSeg = addDetail.getSegmentsZA();
	    			orderZA = 0 ;
	    			copyFromSegZA = addDetail.getSegments();
    			}
    	}
    	// If add order is not set then return
    	if (order < 0)
    	{
    		return;
    	}

    	appendComponentsFromSegments(aSegment, copyFromSeg, order, mainOrSpare, srcComponent);
    	// When there is no ZA path, copyFromSegZA stays null and orderZA is -1, so this call
    	// copies nothing; a ZA path only yields a non-negative orderZA together with a non-null
    	// list.
    	appendComponentsFromSegments(aSegmentZA, copyFromSegZA, orderZA, mainOrSpare, srcComponent);
    }

    /** This method appends a set of link components from given List of segments to another segment
     * @param aSegment - the components are to be added to this segment
     * @param copyFrom - the components are copied from this segment
     * @param order - the direction of order in which to add components
     * @param mainOrSpare - main or spare
     * @param srcComponent - the source of link
     */
    private void appendComponentsFromSegments(RouteSegment aSegment, List<RouteSegment> copyFrom, int order, int mainOrSpare, RouteComponent srcComponent)
    {
    	Logger lg = getLogger();

    	List<RouteComponent> targetList;
    	targetList = (mainOrSpare == 0) ? aSegment.getMain() : aSegment.getSecond();
    	if (order == 0)
    	{
    		// copy from start of route to the end
    		for (int i = 0; i < copyFrom.size(); i++)
    		{
    			List<RouteComponent> rcList = (mainOrSpare == 0) ? copyFrom.get(i).getMain() : copyFrom.get(i).getSecond();
    			for (int j = 0; j < rcList.size(); j++)
    			{
    				// The copied components are the same objects held in the overlaid route, so
    				// their route id and protection type are overwritten in place to carry the
    				// values of the LOPC component they replace.
    				rcList.get(j).routeid = srcComponent.routeid;
    				rcList.get(j).routeProtectionType = srcComponent.routeProtectionType;
    				targetList.add(rcList.get(j));
    			}
    		}
    	}
    	else if (order == 1) // order reversed
    	{
    		int numSegs = copyFrom.size();
    		for (int i = numSegs - 1; i >= 0; i--)
    		{
    			List<RouteComponent> rcList = mainOrSpare==0? copyFrom.get(i).getMain() : copyFrom.get(i).getSecond();
    			int numRCs = rcList.size();
    			for (int j = numRCs - 1; j >= 0 ; j--)
    			{
    				rcList.get(j).routeid = srcComponent.routeid;
    				rcList.get(j).routeProtectionType = srcComponent.routeProtectionType;
    				targetList.add(rcList.get(j));
    			}
    		}
    	}
    }
    
    /**
     * it will check if this is an OCH connection whose ASON route data is of OMS rate
     * @param rData
     * @param AsonRouteDataList
     * @return true if the ASON route of this OCH connection is of OMS rate
     */
    private boolean isOCH_CP_AlienRoutes(RouteDataDO rData, Map<Long, List<RouteDataDO>> AsonRouteDataList){

    	boolean isOCH_CP_AlienRoutes = false;
    	// Only OCH rows whose ASON route starts with an OMS-rate row count; such rows are treated
    	// as plain rows by the caller.
    	if ((rData.asontccid != null) && (rData.asontccid > 0) && (AsonRouteDataList.size() > 0) && rData.effectiveRate.equalsIgnoreCase("OCH")){
    		List<RouteDataDO> asonRouteData = AsonRouteDataList.get(rData.asontccid);
    		if ((asonRouteData != null) && (asonRouteData.size() > 0) && (asonRouteData.get(0) != null) && asonRouteData.get(0).effectiveRate != null && asonRouteData.get(0).effectiveRate.equalsIgnoreCase("OMS")){
    			return true;
    		}
    	}
    	return isOCH_CP_AlienRoutes;
    }

    /** This populates the route detail structure from the
     *  route data
     * @param rdet target route detail holder
     * @param rData route data to be populated
     * @param resp Route Response which also has a map of all Route Components for easy access
     */
    private void populateRouteDetailFromRouteDO(RouteDetail rdet,
            RouteDataDO rData, RouteBrowserResponse resp)
    {

        RouteSegment rSegemnet = getRouteSegmentbyId(rdet, rData);
        RouteComponent rc = populateRouteComponentFromRouteDataDO(rData, resp);
        rSegemnet = addRouteComponentToSegment(rc, rData, rSegemnet, false);
    }
    
    
    /** This populates the route detail structure from the
     *  route data
     * @param rdet target route detail holder
     * @param rData route data to be populated
     * @param resp Route Response which also has a map of all Route Components for easy access
     * @param asonData source data for ASON connection
     * @param isSpecialLink Whether the component is built as a first or last ASON link
     * @param isFirstLink If this link is first 
     * @param isSpareAsonLink Whether it is a spare link
     */
    private void populateRouteDetailFromRouteDO(RouteDetail rdet,
            RouteDataDO rData, RouteBrowserResponse resp, RouteDataDO asonData, boolean isSpecialLink, boolean isFirstLink, boolean isSpareAsonLink)
    {

        RouteSegment rSegemnet = getRouteSegmentbyId(rdet, rData);
        RouteComponent rc = new RouteComponent();
        if(isSpecialLink)
        	rc = populateRouteComponentFromRouteDataDO_ForAsonFirstLink(asonData, rData, resp,isFirstLink);
        else
        	rc = populateRouteComponentFromRouteDataDO_ForAson(asonData, rData, resp);
        rSegemnet = addRouteComponentToSegment(rc, rData, rSegemnet,isSpareAsonLink);
    
    }

    /** add route component to segment
     * @param rc 
     * @param rData
     * @param rSegemnet
     * @param isSpareAsonLink
     * 
     */
    private RouteSegment addRouteComponentToSegment(RouteComponent rc,
			RouteDataDO rData,RouteSegment rSegemnet, boolean isSpareAsonLink) {
        
    	// Spare ASON links always go to the second path, whatever their protection type.
    	if(isSpareAsonLink){
    		rSegemnet.getSecond().add(rc);
    		return rSegemnet;
    	}
		// For protection types 1 and 2 the row role chooses the path: role 2 goes to second,
		// others to main. Type 3 always goes to second; any other type is not added to the
		// segment.
		switch (rc.routeProtectionType)
        {
            case 1:
            case 2:
                if (rData.protectionRole == 2)
                {
                    rSegemnet.getSecond().add(rc);
                }
                else
                {
                    rSegemnet.getMain().add(rc);
                }
                break;
            case 3:
                rSegemnet.getSecond().add(rc);
                break;
            default:
                break;
        }
		return rSegemnet;
	}
    
    /** This populates the route detail structure from the
     *  route data
     * @param rdet target route detail holder
     * @param rData route data to be populated
     * @param previousData route data of the previous ASON link
     * @param resp Route Response which also has a map of all Route Components for easy access
     * @param asonData source data for ASON connection
     * @param isSpareAsonLink Whether it is a spare link
     */
    private void populateRouteDetailFromRouteDO(RouteDetail rdet,
            RouteDataDO rData, RouteDataDO previousData, RouteBrowserResponse resp, RouteDataDO asonData, boolean isSpareAsonLink)
    {

        RouteSegment rSegemnet = getRouteSegmentbyId(rdet, rData);
        RouteComponent rc = populateRouteComponentFromRouteDataDO_ForAson(previousData, asonData, rData, resp);
        rSegemnet = addRouteComponentToSegment(rc, rData, rSegemnet,isSpareAsonLink);
    
    }
    
    /** This method will get the route using id received from
     *  route response and create a new one  before adding it into the holder
     * @param rdet RouteDetail is the holder object of the route 
     * @param rData Route Data row which has information about this RouteSegment
     * @return RouteSegment
     */
    private RouteSegment getRouteSegmentbyId(RouteDetail rdet,
            RouteDataDO rData)
    {
    	Logger lg = getLogger();
    	lg.trace("SegmentId = {}", rData.segmentid);

		RouteSegment rSegment = rdet.getSegmentById(rData.segmentid);
			if (rSegment == null)
			{
				rSegment = new RouteSegment();
				// Rows with component type 2 on shape 9 start a segment in the ZA list; all others
				// in the AZ list. Either way the segment is registered under its component id.
				if(rData.nccomponenttype == 2 && rData.connectionShape == 9){
	                rdet.getSegmentsZA().add(rSegment);
	                rdet.addSegmentToNcc(rData.nccomponentId, rSegment);
				}
				else{
	                rdet.getSegments().add(rSegment);
	                rdet.addSegmentToNcc(rData.nccomponentId, rSegment);
				}
                rSegment.setSegmentId(rData.segmentid);
                rSegment.setSegType(rData.segmentType);
                lg.trace("Added first segment {}", rData.segmentid);
			}
			else
			{
				lg.trace("Added to existing segment {}", rData.segmentid);
			}

       return rSegment;
    }

    /** This methiod creates a Route Component and updates all the structures
     *  with newly created RC from the passed in RouteDataDO
     * @param rData Route Component Data from Query
     * @param resp Route Browser Response
     * @return the created Route Component
     */
    private RouteComponent populateRouteComponentFromRouteDataDO(
            RouteDataDO rData, RouteBrowserResponse resp)
    {
        RouteComponent rc = new RouteComponent();
        Logger lg = getLogger();
        populateRouteComponentsFromRouteData(rc, rData);
        populateRouteComponentSrcFromSrc(rc, rData);
        populateRouteComponentSinkFromSink(rc, rData);
        // The same type 2 on shape 9 condition marks the component as ZA oriented, matching the ZA
        // segment chosen for it.
        if(rData.nccomponenttype==2 && rData.connectionShape == 9)
        {
        	rc.orientation = Wdm_LinkConnectionOrientation.LCOT_ZA.value();
        }

        populateSrcTpData(rData, resp);
        populateSinkTpData(rData, resp);

        populateNeInfo(rData, resp);

        // Components without an rcid are still returned and placed in a segment but are not
        // reachable through the response component map.
        if (rc.rcid != null)
        {
        	resp.getRouteComponentMap().put(rc.rcid, rc);
        }
        else
        {
        	lg.error("RCid is Null for RouteComponent:{} ", rData);
        }
        return rc;
    }

	/**
	 * Builds one component for a single ASON hop. The ends are copied straight from rData without
	 * swapping, and it is flagged as a GMRE link with serverId forced to 0.
	 */
	private RouteComponent populateRouteComponentFromRouteDataDO_ForAson(
			RouteDataDO rData, RouteDataDO mainData, RouteBrowserResponse resp) {
		RouteComponent rc = new RouteComponent();
		Logger lg = getLogger();
		// The general copy must run before the overrides below. It also writes serverId, asontccid
		// and sncState, so running it later would undo them.
		populateRouteComponentsFromRouteData(rc, rData);
		rc.serverId = 0L;
		// The ASON trail id and protection type come from the main route. The TC name and server
		// id come from this hop, so components of one trail share asontccid.
		rc.asontccid = mainData.asontccid;
		rc.routeProtectionType = mainData.routeProtectionType;
		rc.asonTcName = rData.asonTcName;
		rc.asonServerid = rData.connectionId;
		rc.isAsonGMRElink = true;
		rc.sncState = WdmSncState.WdmGMRE.value();
		populateRouteComponentSrcFromSrc(rc, rData);
		populateRouteComponentSinkFromSink(rc, rData);
		// component type 2 is a link connection, shown in Z-A orientation
		if(rData.nccomponenttype==2)
		{
			// This orientation is set only for component type 2. Other types keep whatever
			// orientation the copy above left.
			rc.orientation=Wdm_LinkConnectionOrientation.LCOT_ZA.value();
		}
		populateSrcTpData(rData, resp);
		populateSinkTpData(rData, resp);
		populateNeInfo(rData, resp);
		if (rc.rcid != null)
			resp.getRouteComponentMap().put(rc.rcid, rc);
		else
			lg.error("RCid is Null for RouteComponent:{} ", rData);
		return rc;
	}

	/**
	 * Copies the source end of a component back into a DO. The field names differ in case between
	 * the two types, for example srcPtpId versus srcPtpid.
	 */
	private RouteDataDO populateRouteDataDoSrcFromSrc(RouteDataDO routeData, RouteComponent rc) {
		routeData.ANeId = rc.ANeId;
		routeData.srcNeid = rc.srcNeid;
		routeData.srcNeName = rc.srcNeName;
		routeData.srcNodeId = rc.srcNodeId;
		routeData.srcNodeName = rc.srcNodeName;
		routeData.srcTpid = rc.srcTpid;
		routeData.srcTpName = rc.srcTpName;
		routeData.srcTpDisplayLabel = rc.srcTpDisplayLabel;
		routeData.srcTpRate = rc.srcTpRate;
		routeData.srcTpeRate = rc.srcTpeRate;
		routeData.srcPtpid = rc.srcPtpId;
		routeData.srcPtpName = rc.srcPtpName;
		routeData.srcPtpCardName = rc.srcPtpCardName;
		routeData.srcPtpDisplayLabel = rc.srcPtpDisplayLabel;
		routeData.srcPtpRate = rc.srcPtpRate;
		routeData.srcNeVersion = rc.srcNeVersion;
		routeData.srcNeModel = rc.srcNeModel;
		routeData.srcTpType = rc.srcTpType;
		routeData.srcTpeRate = rc.srcTpeRate;
		routeData.srcPtpeRate = rc.srcPtpeRate;
		return routeData;
	}

	/**
	 * Sink-side counterpart of the method above.
	 */
	private RouteDataDO populateRouteDataDoSinkFromSink(RouteDataDO routeData, RouteComponent rc) {
		routeData.sinkTpid = rc.sinkTpid;
		routeData.sinkTpName = rc.sinkTpName;
		routeData.sinkTpDisplayLabel = rc.sinkTpDisplayLabel;
		routeData.sinkTpRate = rc.sinkTpRate;
		routeData.sinkTpeRate = rc.sinkTpeRate;
		routeData.ZNEid = rc.ZNEid;
		routeData.sinkNeid = rc.sinkNeid;
		routeData.sinkNeName = rc.sinkNeName;
		routeData.sinkNodeId = rc.sinkNodeId;
		routeData.sinkNodeName = rc.sinkNodeName;
		routeData.sinkPtpid = rc.sinkPtpId;
		routeData.sinkPtpName = rc.sinkPtpName;
		routeData.sinkPtpCardName = rc.sinkPtpCardName;
		routeData.sinkPtpDisplayLabel = rc.sinkPtpDisplayLabel;
		routeData.sinkPtpRate = rc.sinkPtpRate;
		routeData.sinkPtpeRate = rc.sinkPtpeRate;
		routeData.sinkNeVersion = rc.sinkNeVersion;
		routeData.sinkNeModel = rc.sinkNeModel;
		routeData.sinkTpType = rc.sinkTpType;
		return routeData;
	}

	private RouteComponent populateRouteComponentSrcFromSrc(RouteComponent rc, RouteDataDO routeData) {
		rc.ANeId = routeData.ANeId;
		rc.srcNeid = routeData.srcNeid;
		rc.srcNeName = routeData.srcNeName;
		rc.srcNodeId = routeData.srcNodeId;
		rc.srcNodeName = routeData.srcNodeName;
		rc.srcTpid = routeData.srcTpid;
		rc.srcroottpid = routeData.srcroottpid;
		rc.srcTpName = routeData.srcTpName;
		rc.srcTpDisplayLabel = routeData.srcTpDisplayLabel;
		rc.srcPtpName = routeData.srcPtpName;
		rc.srcPtpDisplayLabel = routeData.srcPtpDisplayLabel;
		rc.srcPtpCardName = routeData.srcPtpCardName;
		rc.srcTpRate = routeData.srcTpRate;
		rc.srcTpeRate = routeData.srcTpeRate;
		rc.srcPtpId = routeData.srcPtpid;
		rc.srcPtpRate = routeData.srcPtpRate;
		rc.srcPtpeRate = routeData.srcPtpeRate;
		rc.srcNeVersion = routeData.srcNeVersion;
		rc.srcNeModel = routeData.srcNeModel;
		rc.srcTpType = routeData.srcTpType;
		return rc;
	}

	private RouteComponent populateRouteComponentSinkFromSink(RouteComponent rc, RouteDataDO routeData) {
		rc.sinkTpid = routeData.sinkTpid;
		rc.sinkroottpid = routeData.sinkroottpid;
		rc.sinkTpName = routeData.sinkTpName;
		rc.sinkTpDisplayLabel = routeData.sinkTpDisplayLabel;
		rc.sinkTpRate = routeData.sinkTpRate;
		rc.sinkTpeRate = routeData.sinkTpeRate;
		rc.ZNEid = routeData.ZNEid;
		rc.sinkNeid = routeData.sinkNeid;
		rc.sinkNeName = routeData.sinkNeName;
		rc.sinkNodeId = routeData.sinkNodeId;
		rc.sinkNodeName = routeData.sinkNodeName;
		rc.sinkPtpId = routeData.sinkPtpid;
		rc.sinkPtpName = routeData.sinkPtpName;
		rc.sinkPtpDisplayLabel = routeData.sinkPtpDisplayLabel;
		rc.sinkPtpCardName = routeData.sinkPtpCardName;
		rc.sinkPtpRate = routeData.sinkPtpRate;
		rc.sinkPtpeRate = routeData.sinkPtpeRate;
		rc.sinkNeVersion = routeData.sinkNeVersion;
		rc.sinkNeModel = routeData.sinkNeModel;
		rc.sinkTpType = routeData.sinkTpType;
		return rc;
	}

	/**
	 * Sink-side counterpart of the method below. TP and PTP identity comes from the SNC map, while
	 * NE, node and rate come from routeData's sink end. Both display labels reuse the name keys,
	 * so label and name are always equal here.
	 */
	private RouteComponent populateRouteComponentSinkFromSNCCSink(RouteComponent rc, RouteDataDO routeData,
			Map<String, Object> sncRoute) {
		rc.sinkTpid = (Long) sncRoute.get("sinktpid");
		rc.sinkroottpid = (Long) sncRoute.get("sinkroottpid");
		rc.sinkTpName = (String) sncRoute.get("sinktpname");
		rc.sinkTpDisplayLabel = (String) sncRoute.get("sinktpname");
		rc.sinkTpRate = routeData.sinkTpRate;
		rc.sinkTpeRate = routeData.sinkTpeRate;
		rc.sinkPtpeRate = routeData.sinkPtpeRate;
		rc.ZNEid = routeData.ZNEid;
		rc.sinkNeid = routeData.sinkNeid;
		rc.sinkNeName = routeData.sinkNeName;
		rc.sinkNodeId = routeData.sinkNodeId;
		rc.sinkNodeName = routeData.sinkNodeName;
		rc.sinkPtpId = (Long) sncRoute.get("sinkptpid");
		rc.sinkPtpName = (String) sncRoute.get("sinkptpname");
		rc.sinkPtpDisplayLabel = (String) sncRoute.get("sinkptpname");
		rc.sinkPtpCardName = (String) sncRoute.get("sinkptpcardname");

		return rc;
	}

	/**
	 * Fills the sink side from the SNC's source keys, so a reversed cross-connection can be shown
	 * in route order. The NE, node and rate fields come from routeData's source end to match. A
	 * missing key leaves the field null. A map value of another type throws ClassCastException at
	 * the cast.
	 */
	private RouteComponent populateRouteComponentSinkFromSNCCSrc(RouteComponent rc, RouteDataDO routeData,
			Map<String, Object> sncRoute) {
		rc.sinkTpid = (Long) sncRoute.get("srctpid");
		rc.sinkroottpid = (Long) sncRoute.get("srcroottpid");
		rc.sinkTpName = (String) sncRoute.get("srctpname");
		rc.sinkTpDisplayLabel = (String) sncRoute.get("srctpname");
		rc.sinkTpRate = routeData.srcTpRate;
		rc.sinkTpeRate = routeData.srcTpeRate;
		rc.sinkPtpeRate = routeData.srcPtpeRate;
		rc.ZNEid = routeData.ANeId;
		rc.sinkNeid = routeData.srcNeid;
		rc.sinkNeName = routeData.srcNeName;
		rc.sinkNodeId = routeData.srcNodeId;
		rc.sinkNodeName = routeData.srcNodeName;
		rc.sinkPtpId = (Long) sncRoute.get("srcptpid");
		rc.sinkPtpName = (String) sncRoute.get("srcptpname");
		rc.sinkPtpDisplayLabel = (String) sncRoute.get("srcptpname");
		rc.sinkPtpCardName = (String) sncRoute.get("srcptpcardname");

		return rc;
	}

	/**
	 * Crosses ends so a hop traversed backwards can be laid in route order. The sink end of
	 * routeData becomes the component's source, including ZNEid moving into ANeId.
	 * srcPtpDisplayLabel and srcPtpCardName are not set here.
	 */
	private RouteComponent populateRouteComponentSrcFromSink(RouteComponent rc, RouteDataDO routeData) {
		rc.ANeId = routeData.ZNEid;
		rc.srcNeid = routeData.sinkNeid;
		rc.srcNeName = routeData.sinkNeName;
		rc.srcNodeId = routeData.sinkNodeId;
		rc.srcNodeName = routeData.sinkNodeName;
		rc.srcTpid = routeData.sinkTpid;
		rc.srcroottpid = routeData.sinkroottpid;
		rc.srcTpName = routeData.sinkTpName;
		rc.srcTpDisplayLabel = routeData.sinkTpDisplayLabel;
		rc.srcTpRate = routeData.sinkTpRate;
		rc.srcTpeRate = routeData.sinkTpeRate;
		rc.srcPtpId = routeData.sinkPtpid;
		rc.srcPtpName = routeData.sinkPtpName;
		rc.srcPtpRate = routeData.sinkPtpRate;
		rc.srcPtpeRate = routeData.sinkPtpeRate;
		rc.srcNeVersion = routeData.sinkNeVersion;
		rc.srcNeModel = routeData.sinkNeModel;
		rc.srcTpType = routeData.sinkTpType;
		return rc;
	}

	/**
	 * Mirror of the method above: routeData's source end becomes the component's sink, with ANeId
	 * moving into ZNEid.
	 */
	private RouteComponent populateRouteComponentSinkFromSrc(RouteComponent rc, RouteDataDO routeData) {
		rc.sinkTpid = routeData.srcTpid;
		rc.sinkroottpid = routeData.srcroottpid;
		rc.sinkTpName = routeData.srcTpName;
		rc.sinkTpDisplayLabel = routeData.srcTpDisplayLabel;
		rc.sinkTpRate = routeData.srcTpRate;
		rc.sinkTpeRate = routeData.srcTpeRate;
		rc.ZNEid = routeData.ANeId;
		rc.sinkNeid = routeData.srcNeid;
		rc.sinkNeName = routeData.srcNeName;
		rc.sinkNodeId = routeData.srcNodeId;
		rc.sinkNodeName = routeData.srcNodeName;
		rc.sinkPtpId = routeData.srcPtpid;
		rc.sinkPtpName = routeData.srcPtpName;
		rc.sinkPtpRate = routeData.srcPtpRate;
		rc.sinkPtpeRate = routeData.srcPtpeRate;
		rc.sinkNeVersion = routeData.srcNeVersion;
		rc.sinkNeModel = routeData.srcNeModel;
		rc.sinkTpType = routeData.srcTpType;
		return rc;
	}

	private RouteComponent populateRouteComponentFromRouteDataDO_ForAsonFirstLink(
			RouteDataDO rData, RouteDataDO mainData, RouteBrowserResponse resp, boolean isFirstLink) {
		RouteComponent rc = new RouteComponent();
		Logger lg = getLogger();
		// The general fields come from mainData, not rData, so rcid, routeid and the sequence
		// belong to the main route. The ASON ids cleared below would otherwise keep mainData's
		// values.
		populateRouteComponentsFromRouteData(rc, mainData);
		rc.serverId = 0L;
		rc.asontccid = 0L;
		rc.asonTcName = "";
		rc.asonServerid = 0L;
		rc.isAsonGMRElink = true;
		rc.sncState = WdmSncState.WdmGMRE.value();
		if (isFirstLink) {
			// On the first link, mainData supplies the source end and rData supplies the far end.
			// If rData is reversed, its sink is that far end; otherwise its source is.
			populateRouteComponentSrcFromSrc(rc, mainData);
			if (rData.isRouteReversed) {
				populateRouteComponentSinkFromSink(rc, rData);
			} else {
				populateRouteComponentSinkFromSrc(rc, rData);
			}

		} else {
			// On later links the roles swap. rData supplies the near end, and mainData's sink
			// closes the component.
			if (rData.isRouteReversed) {
				populateRouteComponentSrcFromSrc(rc, rData);
			} else {
				populateRouteComponentSrcFromSink(rc, rData);
			}
			populateRouteComponentSinkFromSink(rc, mainData);
		}
		if(rData.nccomponenttype==2)
		{
			rc.orientation=Wdm_LinkConnectionOrientation.LCOT_ZA.value();
		}
		// TP data is filled from mainData's ends, but NE info comes from rData.
		populateSrcTpData(mainData, resp);
		populateSinkTpData(mainData, resp);
		populateNeInfo(rData, resp);
		// When rcid is null the component is still returned to the caller, but it is left out of
		// the response map and only logged.
		if (rc.rcid != null)
			resp.getRouteComponentMap().put(rc.rcid, rc);
		else
			lg.error("RCid is Null for RouteComponent: {}", rData);
		return rc;
	}

	private RouteComponent populateRouteComponentFromRouteDataDO_ForAson(
			RouteDataDO previousRouteData, RouteDataDO currentRouteData, RouteDataDO mainData,
			RouteBrowserResponse resp) {
		RouteComponent rc = new RouteComponent();
		Logger lg = getLogger();
		// The component joins two consecutive ASON hops. Its identity (rcid, sequence, type) comes
		// from previousRouteData, the hop where it starts.
		populateRouteComponentsFromRouteData(rc, previousRouteData);
		rc.serverId = 0L;
		rc.asontccid = 0L;
		rc.isAsonGMRElink = true;
		rc.sncState = WdmSncState.WdmGMRE.value();

		// Each end is taken from the side of the hop that meets the other hop. An unreversed
		// previous hop ends at its sink. A reversed one ends at its source.
		if (previousRouteData.isRouteReversed) {
			populateRouteComponentSrcFromSrc(rc, previousRouteData);
		} else {
			populateRouteComponentSrcFromSink(rc, previousRouteData);
		}

		// An unreversed current hop starts at its source. A reversed one starts at its sink.
		if (currentRouteData.isRouteReversed) {
			populateRouteComponentSinkFromSink(rc, currentRouteData);
		} else {
			populateRouteComponentSinkFromSrc(rc, currentRouteData);
		}
		// Orientation follows the previous hop's component type. The current hop's type does not
		// affect it.
		if(previousRouteData.nccomponenttype==2)
		{
			rc.orientation=Wdm_LinkConnectionOrientation.LCOT_ZA.value();
		}
		// This overload never fills TP or NE info into resp. Only the route component map is
		// updated.
		if (rc.rcid != null)
			resp.getRouteComponentMap().put(rc.rcid, rc);
		else
			lg.error("RCid is Null for RouteComponent: {}", previousRouteData);
		return rc;
	}

	/**
	 * Copies the route-level identity and hierarchy fields between two components. The src and
	 * sink end fields are left untouched.
	 */
	private RouteComponent populateRouteComponentFromMainRoute(RouteComponent rComponent, RouteComponent rc) {
		rComponent.nccomponentId = rc.nccomponentId;
		rComponent.nccomponenttype = rc.nccomponenttype;
		rComponent.nccDirection = rc.nccDirection;
		rComponent.rcid = rc.rcid;
		rComponent.routeid = rc.routeid;
		rComponent.segmentid = rc.segmentid;
		rComponent.segmentType = rc.segmentType;
		rComponent.routeSequence = rc.routeSequence;
		rComponent.routeProtectionType = rc.routeProtectionType;
		rComponent.direction = rc.direction;
		rComponent.rcType = rc.rcType;
		rComponent.snccid = rc.snccid;
		rComponent.sncid = rc.sncid;
		rComponent.sncState = rc.sncState;
		rComponent.sncType = rc.sncType;
		rComponent.sncUserLabel = rc.sncUserLabel;
		rComponent.sncDiscrepancyMark = rc.sncDiscrepancyMark;
		rComponent.isFixedSnc = rc.isFixedSnc;
		rComponent.sncRate = rc.sncRate;
		rComponent.lccid = rc.lccid;
		rComponent.lccategory = rc.lccategory;
		rComponent.serverId = rc.serverId;
		rComponent.serverName = rc.serverName;
		rComponent.serverCategory = rc.serverCategory;
		rComponent.serverConnectionType = rc.serverConnectionType;
		rComponent.unitNum = rc.unitNum;
		rComponent.lcRate = rc.lcRate;
		rComponent.asontccid = rc.asontccid;
		rComponent.asonTcName = rc.asonTcName;
		rComponent.connectionHierarchy = rc.connectionHierarchy;
		rComponent.connectionRateHierarchy = rc.connectionRateHierarchy;
		rComponent.protectionHierarchy = rc.protectionHierarchy;
		rComponent.frequencyHierarchy = rc.frequencyHierarchy;
		rComponent.frequency = rc.frequency;
		rComponent.connectionId = rc.connectionId;

		rComponent.segmentIdHierarchy = rc.segmentIdHierarchy;
		return rComponent;
	}

	/**
	 * Copies the general, non-end fields. A null sncType, sncDiscrepancyMark, isFixedSnc or
	 * sncRate becomes 0 instead of being unboxed, which would throw on null.
	 * routeComponentDirection on the DO maps to direction on the component.
	 */
	private RouteComponent populateRouteComponentsFromRouteData(RouteComponent rc, RouteDataDO rData) {
		rc.nccomponentId = rData.nccomponentId;
		rc.nccomponenttype = rData.nccomponenttype;
		rc.nccDirection = rData.nccDirection;
		rc.effectiveRate = rData.effectiveRate;
		rc.rcid = rData.rcid;
		rc.routeid = rData.routeid;
		rc.segmentid = rData.segmentid;
		rc.segmentType = rData.segmentType;
		rc.routeSequence = rData.routeSequence;
		rc.routeProtectionType = rData.routeProtectionType;
		rc.direction = rData.routeComponentDirection;
		rc.rcType = rData.rcType;
		rc.snccid = rData.snccid;
		rc.sncid = rData.sncid;
		rc.sncState = rData.sncState;
		rc.isAddedDoubleAddDropLink = rData.isAddedDoubleAddDropLink;
		rc.sncType = rData.sncType == null ? 0 : rData.sncType;
		rc.sncUserLabel = rData.sncUserLabel;
		rc.sncDiscrepancyMark = rData.sncDiscrepancyMark == null ? 0 : rData.sncDiscrepancyMark;
		rc.isFixedSnc = rData.isFixedSnc == null ? 0 : rData.isFixedSnc;
		rc.sncRate = rData.sncRate == null ? 0 : rData.sncRate;
		rc.lccid = rData.lccid;
		rc.lccategory = rData.lccategory;
		rc.serverId = rData.serverId;
		rc.serverName = rData.serverName;
		rc.serverCategory = rData.serverCategory;
		rc.serverConnectionType = rData.serverConnectionType;
		rc.unitNum = rData.unitNum;
		rc.lcRate = rData.lcRate;
		rc.asontccid = rData.asontccid;
		rc.asonTcName = rData.asonTcName;
		rc.isFakeLinkForCR = rData.isFakeLinkForCR;
		rc.isHairpinConfig = rData.isHairpinConfig;
		rc.frequencyHierarchy = rData.frequencyHierarchy;
		rc.frequency = rData.frequency;
		rc.connectionId = rData.connectionId;
		return rc;

	}

	/**
	 * Reverse of populateRouteComponentsFromRouteData. It does not carry frequency or
	 * frequencyHierarchy back.
	 */
	private RouteDataDO populateRouteDataFromRouteComponent(RouteDataDO rData, RouteComponent rc) {
		rData.nccomponentId = rc.nccomponentId;
		rData.nccomponenttype = rc.nccomponenttype;
		rData.nccDirection = rc.nccDirection;
		rData.effectiveRate = rc.effectiveRate;
		rData.rcid = rc.rcid;
		rData.routeid = rc.routeid;
		rData.segmentid = rc.segmentid;
		rData.segmentType = rc.segmentType;
		rData.routeSequence = rc.routeSequence;
		rData.routeProtectionType = rc.routeProtectionType;
		rData.routeComponentDirection = rc.direction;
		rData.rcType = rc.rcType;
		rData.snccid = rc.snccid;
		rData.sncid = rc.sncid;
		rData.sncState = rc.sncState;
		rData.sncType = rc.sncType;
		rData.sncUserLabel = rc.sncUserLabel;
		rData.sncDiscrepancyMark = rc.sncDiscrepancyMark;
		rData.isFixedSnc = rc.isFixedSnc;
		rData.sncRate = rc.sncRate;
		rData.lccid = rc.lccid;
		rData.lccategory = rc.lccategory;
		rData.serverId = rc.serverId;
		rData.serverName = rc.serverName;
		rData.serverCategory = rc.serverCategory;
		rData.serverConnectionType = rc.serverConnectionType;
		rData.unitNum = rc.unitNum;
		rData.lcRate = rc.lcRate;
		rData.asontccid = rc.asontccid;
		rData.asonTcName = rc.asonTcName;
		rData.isFakeLinkForCR = rc.isFakeLinkForCR;
		rData.isHairpinConfig = rc.isHairpinConfig;
		rData.connectionId = rc.connectionId;
		return rData;
	}

	/**
	 * Maps a network connection onto a DO. The A1 end becomes the source and the Z1 end the sink.
	 * Both TP data objects must be non-null, or the first getter call throws. Protection role is
	 * always set to not applicable, whatever the connection holds.
	 */
	private void populateRouteDataFromNetworkConn(RouteDataDO rData, NetworkConnection conn) {
		rData.routeProtectionType = conn.getProtectionType();
		rData.protectionRole = Wdm_ProtectionRole.PR_NA.value();
		rData.serverId = conn.serverConnId;
		rData.serverCategory = conn.serverConnectionCategory;
		rData.srcNeid = conn.getA1TPData().getNeId();
		rData.srcNeName = conn.getA1TPData().getNeName();
		rData.srcNodeId = conn.getA1TPData().getNodeId();
		rData.srcNodeName = conn.getA1TPData().getNodeName();
		rData.sinkNeid = conn.getZ1TPData().getNeId();
		rData.sinkNeName = conn.getZ1TPData().getNeName();
		rData.sinkNodeId = conn.getZ1TPData().getNodeId();
		rData.sinkNodeName = conn.getZ1TPData().getNodeName();
		rData.srcTpid = conn.getA1TPData().getTpId();
		rData.srcTpName = conn.getA1TPData().getTpName();
		rData.srcTpDisplayLabel = conn.getA1TPData().getTpDisplayLabel();
		rData.srcTpRate = conn.getA1TPData().getLayerRate();
		rData.srcTpeRate = conn.getA1TPData().getEffectiveRate();
		rData.sinkTpid = conn.getZ1TPData().getTpId();
		rData.sinkTpName = conn.getZ1TPData().getTpName();
		rData.sinkTpDisplayLabel = conn.getZ1TPData().getTpDisplayLabel();
		rData.sinkTpRate = conn.getZ1TPData().getLayerRate();
		rData.sinkTpeRate = conn.getZ1TPData().getEffectiveRate();
	}


    static final Integer BREADTH_FIRST = 1;

    /**
     * This adds an NE to the response only when its id is non-null and not already present.
     * Existing entries are never overwritten.
     */
    private void populateNeInfo(RouteDataDO rData, RouteBrowserResponse resp) {
        Long srcNeid = rData.srcNeid;
        if (srcNeid != null && resp.getNetworkElements().get(srcNeid) == null)
            resp.getNetworkElements().put(srcNeid, createSrcNeInfo(rData));
        Long sinkNeid = rData.sinkNeid;
        if (sinkNeid != null && resp.getNetworkElements().get(sinkNeid) == null)
            resp.getNetworkElements().put(sinkNeid, createSinkNeInfo(rData));
        if (srcNeid == null || sinkNeid == null) {
            logger.error("{}.populateNeInfo()"
                    + " srcNE={}/{}"
                    + "  sinkNE={}/{}"
                    + " - null id for sink/src NE - skipped NE in cache"
                    + "\n{}",
                    getClass().getSimpleName(),
                    /**/ rData.srcNeName, srcNeid,
                    /**/ rData.sinkNeName, sinkNeid,
                    /**/ rData);
        }
    }

    private BasicNetworkElement createSinkNeInfo(RouteDataDO rData) {
        BasicNetworkElement ne = new BasicNetworkElement();
        ne.setNeId(rData.sinkNeid);
        ne.setNeName(rData.sinkNeName);
        ne.setNprNodeId(rData.sinkNodeId);
        ne.setNprNodeName(rData.sinkNodeName);
        return ne;
    }

    private BasicNetworkElement createSrcNeInfo(RouteDataDO rData) {
        BasicNetworkElement ne = new BasicNetworkElement();
        ne.setNeId(rData.srcNeid);
        ne.setNeName(rData.srcNeName);
        ne.setNprNodeId(rData.srcNodeId);
        ne.setNprNodeName(rData.srcNodeName);
        return ne;
    }

    /**
     * This adds the sink TP and sink PTP to the response map only if they are absent, so the first
     * row seen for an id wins. An existing TP entry is changed in one case only. That is when it
     * is its own PTP and the row has tpType 2; then it is raised to tpType 2. A null id is logged
     * and stored nowhere.
     */
    private void populateSinkTpData(RouteDataDO rData, RouteBrowserResponse resp) {
        /*
         * we need to ensure that entries in tpData are created in this method
         */

        /* for sink */
        Long tpId = rData.sinkTpid;
        TPData tp = resp.getTpDataMap().get(tpId);
        if (tpId != null && tp == null) {
            /* we found a new Sink TP ID; create its entry in the map */
            tp = createSinkTp(rData);
            resp.getTpDataMap().put(tpId, tp);
        } else if (tpId != null && rData.sinkTpid.equals(rData.sinkPtpid) && rData.sinkTpType == 2) {
            /* update existing tpData if it is a PTP of tpType 2 */
            tp.tpType = 2;
        }

        Long ptpId = rData.sinkPtpid;
        TPData ptp = resp.getTpDataMap().get(ptpId);
        if (ptpId != null && ptp == null) {
            /* we found a new Sink PTP ID; create its entry in the map */
            ptp = createSinkPtp(rData);
            resp.getTpDataMap().put(ptpId, ptp);
        }
        if (ptpId == null || tpId == null) {

            logger.error("{}.populateSinkTpData()"
                    + " sinkTP={}/{}"
                    + "  sinkPTP={}/{}"
                    + " - null id for sinkTP/PTP - skipped TP in cache\n{}",
                    getClass().getSimpleName(),
                    /**/ rData.sinkTpName, tpId,
                    /**/ rData.sinkPtpName, ptpId, rData);
        }
    }

    /**
     * The PTP entry uses the PTP's own id both as tpId and as ptpId. Its tpType is 0 unless the
     * row's sink tpType is 2.
     */
    private TPData createSinkPtp(RouteDataDO rData) {
        TPData tp = new TPData();
        tp.tpId = rData.sinkPtpid;
        tp.cardName = rData.sinkPtpCardName;
        tp.layerRate = rData.sinkPtpRate;
        tp.neId = rData.sinkNeid;
        tp.neName = rData.sinkNeName;
        tp.nodeId = rData.sinkNodeId;
        tp.ptpId = rData.sinkPtpid;
        // A root TP id is copied only when it is positive. Otherwise tpRootId keeps the TPData
        // default.
        if (rData.sinkroottpid != null && rData.sinkroottpid > 0) {
            tp.tpRootId = rData.sinkroottpid;
        }
        tp.ptpName = rData.sinkPtpName;
        tp.tpDisplayLabel = rData.sinkPtpDisplayLabel;
        tp.tpName = rData.sinkPtpName;
        tp.neModel = rData.sinkNeModel;
        tp.neSoftwareVersion = rData.sinkNeVersion;

        tp.effectiveRate = rData.sinkPtpeRate;
        tp.ptpEffectiveRate = rData.sinkPtpeRate;
        tp.tpType = 0;
        if (rData.sinkTpType == 2)
            tp.tpType = 2;
        return tp;
    }

    /**
     * Unlike the PTP builders, this copies the row's tpType unchanged. It also takes the layer
     * rate and effective rate from the TP, while ptpEffectiveRate comes from the PTP.
     */
    private TPData createSrcTp(RouteDataDO rData) {
        TPData tp = new TPData();
        tp.tpId = rData.srcTpid;
        tp.cardName = rData.srcPtpCardName;
        tp.layerRate = rData.srcTpRate;
        tp.effectiveRate = rData.srcTpeRate;
        tp.ptpEffectiveRate = rData.srcPtpeRate;
        tp.neId = rData.srcNeid;
        tp.neName = rData.srcNeName;
        tp.nodeId = rData.srcNodeId;
        tp.ptpId = rData.srcPtpid;
        if (rData.srcroottpid != null && rData.srcroottpid > 0) {
            tp.tpRootId = rData.srcroottpid;
        }
        tp.ptpName = rData.srcPtpName;
        tp.tpDisplayLabel = rData.srcTpDisplayLabel;
        tp.tpName = rData.srcTpName;
        tp.tpType = rData.srcTpType;
        tp.neModel = rData.srcNeModel;
        tp.neSoftwareVersion = rData.srcNeVersion;
        return tp;
    }

    /**
     * This mirrors populateSinkTpData for the source end, with the same rules for absent entries,
     * the tpType 2 upgrade and null ids.
     */
    private void populateSrcTpData(RouteDataDO rData, RouteBrowserResponse resp) {
        /*
         * for source we need to fill in the details for tptype==2
         */

        Long tpId = rData.srcTpid;
        TPData tp = resp.getTpDataMap().get(tpId);
        if (tpId != null && tp == null) {
            /* we found a new src TP ID; create its entry in the map */
            tp = createSrcTp(rData);
            resp.getTpDataMap().put(tpId, tp);
        } else if (tpId != null && rData.srcTpid.equals(rData.srcPtpid) && rData.srcTpType == 2) {
            /* update existing TD if it is a PTP of tpType 2 */
            tp.tpType = 2;
        }
        Long ptpId = rData.srcPtpid;
        TPData ptp = resp.getTpDataMap().get(ptpId);
        if (ptpId != null && ptp == null) {
            /* we found a new src PTP ID; create its entry in the map */
            ptp = createSrcPtp(rData);
            resp.getTpDataMap().put(ptpId, ptp);
        }
        if (ptpId == null || tpId == null) {

            logger.error("{}.populateSinkTpData()"
                    + " sinkTP={}/{}"
                    + "  sinkPTP={}/{}"
                    + " - null id for sinkTP/PTP - skipped TP in cache\n{}",
                    getClass().getSimpleName(),
                    /**/ rData.srcTpName, tpId,
                    /**/ rData.srcPtpName, ptpId, rData);
        }
    }

    /**
     * This is the source counterpart of createSinkPtp. Its tpType is 0 unless the row's source
     * tpType is 2.
     */
    private TPData createSrcPtp(RouteDataDO rData) {
        TPData tp = new TPData();
        tp.tpId = rData.srcPtpid;
        tp.cardName = rData.srcPtpCardName;
        tp.layerRate = rData.srcPtpRate;
        tp.effectiveRate = rData.srcPtpeRate;
        tp.ptpEffectiveRate = rData.srcPtpeRate;
        tp.neId = rData.srcNeid;
        tp.neName = rData.srcNeName;
        tp.nodeId = rData.srcNodeId;
        tp.ptpId = rData.srcPtpid;
        if (rData.srcroottpid != null && rData.srcroottpid > 0) {
            tp.tpRootId = rData.srcroottpid;
        }
        tp.ptpName = rData.srcPtpName;
        tp.tpDisplayLabel = rData.srcPtpDisplayLabel;
        tp.tpName = rData.srcPtpName;
        tp.tpType = 0;
        tp.neModel = rData.srcNeModel;
        tp.neSoftwareVersion = rData.srcNeVersion;
        if (rData.srcTpType == 2)
            tp.tpType = 2;
        return tp;
    }

    /**
     * This is the sink counterpart of createSrcTp. Its tpType is copied unchanged from the row.
     */
    private TPData createSinkTp(RouteDataDO rData) {
        TPData tp = new TPData();
        tp.tpId = rData.sinkTpid;
        tp.cardName = rData.sinkPtpCardName;
        tp.layerRate = rData.sinkTpRate;
        tp.effectiveRate = rData.sinkTpeRate;
        tp.ptpEffectiveRate = rData.sinkPtpeRate;
        tp.neId = rData.sinkNeid;
        tp.neName = rData.sinkNeName;
        tp.nodeId = rData.sinkNodeId;
        tp.ptpId = rData.sinkPtpid;
        if (rData.sinkroottpid != null && rData.sinkroottpid > 0) {
            tp.tpRootId = rData.sinkroottpid;
        }
        tp.ptpName = rData.sinkPtpName;
        tp.tpDisplayLabel = rData.sinkTpDisplayLabel;
        tp.tpName = rData.sinkTpName;
        tp.tpType = rData.sinkTpType;
        tp.neModel = rData.sinkNeModel;
        tp.neSoftwareVersion = rData.sinkNeVersion;
        return tp;
    }

    /**
     * This method returns the route details (paths) over which the connection or trail is attempted.
     * returned response includes details of the paths for which routing has not succeeded.
     **/

    public RouteBrowserResponse getAttemptedRoutesAndFailureDescription(RouteBrowserRequest req) {
        // The logger falls back in this order: the thread tracer, then the request's logger, then
        // this class's logger. This makes lg never null below.
        Logger lg = LogHolder.getTracer();
        if (lg == null)
            lg = req.getLog();
        if (lg == null)
            lg = LoggerFactory.getLogger(this.getClass());

        RouteBrowserResponse resp =  new RouteBrowserResponse();

        List<Long> inputConnectionIds = req.getConnectionIds();
        // A null or empty id list returns at once with only the request header and completion
        // status 12. No helper is consulted.
        if ((inputConnectionIds == null) || (inputConnectionIds.size() == 0))
        {
            resp.addRequestHeader(req).addCompletionStatus(12);
            return resp;
        }

        resp.setStartingConnectionIds(inputConnectionIds);

        // NPR trail/link details are read.
        NetworkConnectionDataHolder hldr = getConnBrowserHelper().getNetworkConnections(inputConnectionIds);

        /* error details JSON is read. Which contains failed paths and reasons*/
        ProvisioningErrorDetail errDetails = errHandler.getProvisioningErrorDetails(inputConnectionIds.get(0).longValue(),
                ErrorHandleTypeEnum.NETWORK_CONNECTION);

        OTNErrorDetails otnErrDetails = new OTNErrorDetails();
        if (errDetails != null)
        {
            ObjectMapper mapper = new ObjectMapper();
            lg.debug("Found error details: {}", errDetails);
            try {
                // If the JSON cannot be parsed, otnErrDetails stays the empty instance created
                // above. The response is then built with no error data from the JSON.
                otnErrDetails = mapper.readValue(errDetails.getErrorDetailsJson(), OTNErrorDetails.class);
                lg.debug("Json to converted Object {}", otnErrDetails);
            } catch (JsonParseException e) {
                lg.debug("{}",e.getStackTrace());
            } catch (JsonMappingException e) {
                lg.debug("{}",e.getStackTrace());
            } catch (IOException e) {
                lg.debug("{}",e.getStackTrace());
            }
        }

        NetworkConnectionDataHolder pathNcHolder = null;

        /* Added NPR trail/link details enquired for error paths */
        if(otnErrDetails.getErrorGraph() != null){
            List<Long> connList = new ArrayList<>();
            connList.addAll(otnErrDetails.getErrorGraph().getTrailsInGraph());
            connList.addAll(otnErrDetails.getErrorGraph().getLinksInGraph());
            pathNcHolder = getConnBrowserHelper().getNetworkConnections(connList);

            // Connections from the error paths are merged into the main holder so the response
            // also describes them. putAll replaces entries that have the same id.
            hldr.ncMap.putAll(pathNcHolder.ncMap);
            hldr.ncList.addAll(pathNcHolder.ncList);
            hldr.neMap.putAll(pathNcHolder.neMap);
        }

        NetworkConnection primaryConn = hldr.ncMap.get(inputConnectionIds.get(0));
        resp.addConnectionDetails(hldr.ncMap).addNetworkElements(hldr.neMap);
        resp.setRoutingErrors(otnErrDetails.getErrors());
        // The attempted paths are resolved against pathNcHolder, not the merged holder. If no
        // error graph is present it is null, and an empty list is returned.
        resp.setPartialRouteList(populateRouteDetailsFromAttampedPaths(otnErrDetails.getErrorGraph(),pathNcHolder, primaryConn));
        resp.addRequestHeader(req).addCompletionStatus(11);
        
        lg.debug("FOUND {} connections with route failure info", resp.getRouteList().size());
        lg.debug("RouteResponse is {}",resp);
        return resp;

    }

    private List<RouteDetail> populateRouteDetailsFromAttampedPaths(OTNGraph errorGraph,NetworkConnectionDataHolder hldr, NetworkConnection primaryConn) {

        Logger lg = getLogger();
        lg.debug("populateRouteDetailsFromAttampedPaths method invoked");

        List<RouteDetail> routeDetails = new ArrayList<>();

        // With no error graph or no path data, the result is an empty list rather than null.
        if (errorGraph == null || hldr == null)
            return routeDetails;

        RouteDetail rteDetail;
        Set<String> pathKeys = new HashSet<>();
        NetworkConnection netConn = null;
        OTNGraphEdge edge;
        for (OTNGraphPath path : errorGraph.getPathsTraversed()) {
            RouteSegment segment = new RouteSegment();
            StringBuilder sb = new StringBuilder();
            for (OTNGraphEdge anEdge : path.getaGraphPath()) {
                // This is reset for every edge so that a connection found for an earlier edge is
                // never reused for this one.
                netConn = null;
                edge = anEdge;
                if (hldr.ncMap.containsKey(edge.getEdgeId()))
                    netConn = hldr.ncMap.get(edge.getEdgeId());
                // Only edges of type "TRAIL" that are not found in the holder are rebuilt from the
                // graph edge. Any other unknown edge is dropped from the path.
                if (netConn == null && edge.getEdgeType().equals("TRAIL"))
                    netConn = buildNetConnFromEdge(edge, hldr.neMap);
                // Components whose connection rate is 20 are left out of the path when the primary
                // connection is a Trail. Their edge id is also kept out of the path key, so two
                // paths that differ only in such edges count as duplicates.
                if (netConn != null && !(netConn.getConnRate() == 20 && primaryConn.getObjectType().equals("Trail"))) {
                    RouteComponent routeComp = buildRouteCompFromNetConnection(netConn, edge);
                    segment.main.add(routeComp);
                    sb.append(edge.getEdgeId()).append("-");
                }
            }
            // A path is added only when it kept at least one component and its key has not been
            // seen yet. The key is the kept edge ids, each followed by "-", so edges 5 then 9 give
            // "5-9-". The same edges in a different order make a different key.
            if (!segment.getMain().isEmpty() && !pathKeys.contains(sb.toString())) {
                List<RouteSegment> segmentList = new ArrayList<>();
                segmentList.add(segment);
                rteDetail = new RouteDetail();
                rteDetail.setSegments(segmentList);
                routeDetails.add(rteDetail);
                pathKeys.add(sb.toString());
            }
        }

        return routeDetails;
    }

    private RouteComponent buildRouteCompFromNetConnection(NetworkConnection netConn, OTNGraphEdge edge) {
        RouteComponent rteComp = new RouteComponent();
        // A1 is taken as the source when its NE matches the edge's source NE. It is also the
        // source when dir is 1 and A2 matches that NE. Otherwise A1 and Z1 are swapped so that
        // source and sink follow the edge direction. Sub-NE ids always come from the edge, in
        // either branch.
        if (netConn.getA1TPData().getNeId() == edge.getSrcNode().getNeId()
                || (netConn.getDir() == 1 && netConn.getA2TPData().getNeId() == edge.getSrcNode().getNeId())) {
            rteComp.srcNeid = netConn.getA1TPData().getNeId();
            rteComp.srcNeName = netConn.getA1TPData().getNeName();

            rteComp.srcTpid = netConn.getA1TPData().getTpId();
            rteComp.srcTpDisplayLabel = netConn.getA1TPData().getTpDisplayLabel();
            rteComp.srcTpRate = netConn.getA1TPData().getLayerRate();

            rteComp.sinkNeid = netConn.getZ1TPData().getNeId();
            rteComp.sinkNeName = netConn.getZ1TPData().getNeName();
            rteComp.sinkTpid = netConn.getZ1TPData().getTpId();
            rteComp.sinkTpDisplayLabel = netConn.getZ1TPData().getTpDisplayLabel();
            rteComp.sinkTpRate = netConn.getZ1TPData().getLayerRate();
            rteComp.lccid = edge.getEdgeId();
            rteComp.serverName = netConn.getName();
            rteComp.setSrcSubNeId(edge.getSrcNode().getSubNeId());
            rteComp.setSinkSubNeId(edge.getSinkNode().getSubNeId());


        } else {
            /* make sure the source and sink are swapped, if A1 and Z1 are not used */
            rteComp.sinkNeid = netConn.getA1TPData().getNeId();
            rteComp.sinkNeName = netConn.getA1TPData().getNeName();
            rteComp.sinkTpid = netConn.getA1TPData().getTpId();
            rteComp.sinkTpDisplayLabel = netConn.getA1TPData().getTpDisplayLabel();
            rteComp.sinkTpRate = netConn.getA1TPData().getLayerRate();

            rteComp.srcNeid = netConn.getZ1TPData().getNeId();
            rteComp.srcNeName = netConn.getZ1TPData().getNeName();
            rteComp.srcTpid = netConn.getZ1TPData().getTpId();
            rteComp.srcTpDisplayLabel = netConn.getZ1TPData().getTpDisplayLabel();
            rteComp.srcTpRate = netConn.getZ1TPData().getLayerRate();
            rteComp.lccid = edge.getEdgeId();
            rteComp.serverName = netConn.getName();
            rteComp.setSrcSubNeId(edge.getSrcNode().getSubNeId());
            rteComp.setSinkSubNeId(edge.getSinkNode().getSubNeId());
        }
        return rteComp;
    }

    /**
     * This method builds a NetworkConnection with TPData for both ends from a graph edge,
     * for use when the connection is not found in the NPR cache.
     */

    private NetworkConnection buildNetConnFromEdge(OTNGraphEdge edge,Map<Long, BasicNetworkElement> neMap) {
        NetworkConnection netConn = new NetworkConnection();
        Oms1350Node aNode = necacheIf.getNodeUsingOtnNeId(edge.getSrcNode().getNeId());
        Oms1350Node zNode = necacheIf.getNodeUsingOtnNeId(edge.getSinkNode().getNeId());

        TPData aTPData = new TPData();
        aTPData.setNeId(edge.getSrcNode().getNeId());
        if (neMap.containsKey(edge.getSrcNode().getNeId()))
        {
            BasicNetworkElement ne = neMap.get(edge.getSrcNode().getNeId());
            aTPData.setNeName(ne.getNeName());
        }
        else if (aNode != null)
            aTPData.setNeName(aNode.getNodeLabel());
        else
            aTPData.setNeName(Long.toString(edge.getSrcNode().getNeId()));

        aTPData.setTpId(edge.getSrcNode().getTpId());
        // With no TP record, the display label is the TP id as text.
        aTPData.setTpDisplayLabel(Long.toString(edge.getSrcNode().getTpId()));
        // The layer rate is set to -1 because no rate is known for a TP built from an edge.
        aTPData.setLayerRate(-1);
        netConn.setA1TPData(aTPData);

        TPData zTPData = new TPData();
        zTPData.setNeId(edge.getSinkNode().getNeId());
        if (neMap.containsKey(edge.getSinkNode().getNeId()))
        {
            BasicNetworkElement ne = neMap.get(edge.getSinkNode().getNeId());
            zTPData.setNeName(ne.getNeName());
        }
        else if (zNode != null)
            zTPData.setNeName(zNode.getNodeLabel());
        else
            zTPData.setNeName(Long.toString(edge.getSinkNode().getNeId()));

        zTPData.setTpId(edge.getSinkNode().getTpId());
        zTPData.setTpDisplayLabel(Long.toString(edge.getSinkNode().getTpId()));
        zTPData.setLayerRate(-1);
        netConn.setZ1TPData(zTPData);
        // The name "NA" becomes the server name of the route component.
        netConn.setName("NA");
        return netConn;
    }

    public ProvisioningErrorHandler getErrHandler() {
        return errHandler;
    }

    public void setErrHandler(ProvisioningErrorHandler errHandler) {
        this.errHandler = errHandler;
    }

    public RouteBrowserResponse getE2ERoutesOfConnection(
            RouteBrowserRequest req, boolean isCurrentRoute,
            NamedFilter rdFilter) {
        Logger lg = getLogger();
        List<Long> connectionIds = req.getConnectionIds();
        lg.debug("Getting End to End route of connections: {}", connectionIds);
        RouteBrowserResponse routeResp =
                getRoutesOfConnectionsAndServers(req, Boolean.valueOf(isCurrentRoute), Boolean.TRUE,
                        rdFilter);

        // The walking strategy is set on this helper before flattenRoute is called.
        setWalkingStrategy(BREADTH_FIRST);
        flattenRoute(routeResp, connectionIds.get(0));
        if (!isCurrentRoute) {
            boolean isOAM = false;
            String isOAMStr = rdFilter.getFilterValueString("isOAM");
            // isOAM is true only when the filter value is "true", ignoring case. A missing or
            // other value leaves it false.
            if (isOAMStr != null && !isOAMStr.isEmpty()
                    && isOAMStr.equalsIgnoreCase("true")) {
                isOAM = true;
            }
            // Port capability is added only when the route asked for is not the current route.
            updateTpDataWithPortCapability(routeResp, isOAM);
        }
        updateTpMapForMainConnTps(routeResp, connectionIds.get(0));
        updateRespWithHsaAlarms(req, routeResp);

        // fill in unset TP ids from the map key and report mismatching ones
        for (Long tpId : routeResp.getTpDataMap().keySet()) {
            TPData tp = routeResp.getTpDataMap().get(tpId);
            if (tp.getTpId() == -1) {
                tp.setTpId(tpId);
                lg.warn("QUILL: WARNING: E2E: updating TPData.tpId from <-1> to {}", tpId);
                continue;
            }
            // An id that differs from its key is only logged and is left unchanged.
            if (tp.getTpId() != tpId)
                lg.warn("QUILL: WARNING: E2E: MISMATCH TPData.tpId <{}>, yet mapKey <{}>", tp.getTpId(), tpId);
        }

        return routeResp;

    }

	/**
	 * Builds the route browser response from two inputs. The request's connection ids must be
	 * non-null, because only an empty list skips the SLTE lookup. The map is read under the keys
	 * "portIds", "asapPortIds" and "tpIds" as comma-separated id lists. A null or empty map skips
	 * every TP lookup, including the time-slot query.
	 */
	public RouteBrowserResponse getSlteAndCommissionStatus(RouteBrowserRequest req,
			Map<String, String> nprNcAndAsapPortDetails) {
		Logger lg = getLogger();
		lg.debug("Getting getSlteAndCommissionStatus for given physical connections: {}", nprNcAndAsapPortDetails);
		List<Long> ids = req.getConnectionIds();
		RouteBrowserResponse response = new RouteBrowserResponse();
		// get SLTE ids for given pw connecions
		if (!ids.isEmpty()) {
			Map<Long, List<SlteLxDetails>> ncSlteDetails = routeBrowserDao.getSlteDetialsOfNprConnection(ids);
			response.setSlteIdMap(ncSlteDetails);
		}

		// The whole map goes to getTimeSlotFromLc, so that query runs whenever the map has any
		// entry, even if none of the three id keys is present.
		if (nprNcAndAsapPortDetails != null && nprNcAndAsapPortDetails.size() > 0) {
			// get commissioning status for the given TPs
			List<Long> nprPortIdSList = UsefulUtil.StringToLongList(nprNcAndAsapPortDetails.get("portIds"), ",");

			if (nprPortIdSList != null && nprPortIdSList.size() > 0) {
				List<Long> tpsCommStatus = routeBrowserDao.getTpsWithCommissioningStatus(nprPortIdSList);
				response.setTpsCommStatusList(tpsCommStatus);
			}
			lg.debug("Getting Asap Profile for connections: {}", nprNcAndAsapPortDetails);
			List<Long> asapPortIds = UsefulUtil.StringToLongList(nprNcAndAsapPortDetails.get("asapPortIds"), ",");
			if (asapPortIds != null && !asapPortIds.isEmpty()) {
				List<TpAsapProfileInfo> asapProfileDataList = routeBrowserDao.getTpsWithAsapProfile(asapPortIds);
				response.setTpsAsapProfile(asapProfileDataList);
			}
			// Retrieve the Tp component Detail for the Dual port Model type card
			lg.debug("Getting Tp component Detail for dual port model: {}", nprNcAndAsapPortDetails);
			List<Long> tpcomponent = UsefulUtil.StringToLongList(nprNcAndAsapPortDetails.get("tpIds"), ",");
			if (tpcomponent != null && !tpcomponent.isEmpty()) {
				List<TpComponentInfo> tpComponentInfo = routeBrowserDao.getTpComponentInfo(tpcomponent);
				ArrayList<Long> tpEntry = new ArrayList<Long>();
				ArrayList<Long> duplicateToEntry = new ArrayList<Long>();
				for (TpComponentInfo element : tpComponentInfo) {
					if (!tpEntry.contains(element.getTpId())) {
						tpEntry.add(element.getTpId());
					} else {
						duplicateToEntry.add(element.getTpId());
					}
				}
				// above code collects redundant TpIds; the result is not used further
				response.setTpComponentInfo(tpComponentInfo);
			}
			List<ODUkLcInfo> timeSlotOnLcs = routeBrowserDao.getTimeSlotFromLc(nprNcAndAsapPortDetails);
			response.setODUkLcInfo(timeSlotOnLcs);
		}
		return response;
	}

	// Different walking strategies
	// for the route browser. Breadth-first (full cross route exploration up to the
	// current level
	// only)
	// or Depth-first (dig thru each route component and explore the server end)

	static final Integer DEPTH_FIRST = 0;
	private Integer walkingStrategy = BREADTH_FIRST;

	public Integer getWalkingStrategy() {
		return walkingStrategy;
	}

	public void setWalkingStrategy(Integer walkingStrategy) {
		this.walkingStrategy = walkingStrategy;
	}

	public boolean isDepthFirst() {
		return getWalkingStrategy() == DEPTH_FIRST;
	}

	public boolean isBreadthFirst() {
		return getWalkingStrategy() == BREADTH_FIRST;
	}

	/**
	 * This map hands the fetched connection from the async task back to the calling thread.
	 * Entries are keyed by connection id and removed once read.
	 */
	Map<Long, OtnNetworkconnection> otn_ncs = new HashMap<Long, OtnNetworkconnection>();
	/**
	 * This is the upper bound, in seconds, that flattenRoute waits for the network connection
	 * fetch.
	 */
	static final int PHXC_TIMEOUT_IN_SEC = 120;

	/**
	 * Turns the route response into AZ and ZA path lists plus "other" links for one connection.
	 * The order is: fetch the entity, collect route components, drop compound-LC SNC components,
	 * split them into main and second, then walk the NCC endpoints to build paths.
	 */
	private RouteBrowserResponse flattenRoute(RouteBrowserResponse routeResp, Long connectionId) {
		Logger lg = getLogger();
		FlatRouteDataHolder holder = new FlatRouteDataHolder();
		holder.setRouteResp(routeResp);

		// Initializing Completable Future to support timeout
		// When calling
		// pxcRouteHelper.getNetworkConnection(connectionId);
		CompletableFuture<Void> future = CompletableFuture.runAsync(() -> {
			OtnNetworkconnection nc1 = pxcRouteHelper.getNetworkConnection(connectionId);
			otn_ncs.put(connectionId, nc1);
			otn_ncs.get(connectionId);
		}).thenAccept(x -> {
			lg.debug("Finished execution of pxcRouteHelper.getNetworkConnection 1 : {}", connectionId);
		});
		lg.debug("Finished execution of pxcRouteHelper.getNetworkConnection 2 : {}", connectionId);

		try {
			// Every failure, timeout included, is only logged. The method then carries on with
			// whatever the task has put into otn_ncs by this point.
			future.get(PHXC_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
		} catch (Exception ex) {
			if (ex instanceof TimeoutException) {
				lg.debug("Timeout: {}", ex.toString());
			} else if (ex instanceof ExecutionException) {
				lg.debug("Execution Exception: {}", ex.toString());
			} else {
				lg.debug("Exception: {}", ex);
			}
		}

		lg.debug("Finished execution of pxcRouteHelper.getNetworkConnection 3 : {}", connectionId);

		// nc is null after a timeout or a failed fetch. In that case paths are built from the
		// connection details in the response, in the else branch further down.
		OtnNetworkconnection nc = otn_ncs.remove(connectionId);
		if (nc == null) {
			lg.debug("Unable to get Network Connection entity for connectionid: {}", connectionId);
		}

		// Add All Components behind the Main Trails
		ConnectionRouteDataHolder connRouteHolder = processRouteofConnection(routeResp, connectionId, holder, "1", "",
				"", "", "", "", null);

		// Server connection flattening will not work if the route is retrieved with
		// Depth-first
		// approach
		if (isBreadthFirst() && connRouteHolder.hasServerLCs()) {
			processServerRoutes(routeResp, connectionId, holder, connRouteHolder);
		}

		// Compound LC processing: drop the route components of the compound LC SNC groups
		if (routeResp.getSncGroupdsForCompoundLC().size() > 0) {
			Map<String, Ptp2PtpRouteComponent> ptpM = holder.getPtp2ptpRCMap();
			// get SNCGroupIds for the compound LCs
			List<Long> sncRemoval = routeResp.getSncGroupdsForCompoundLC();
			// Removal must go through the iterator, because removing from the map during the loop
			// would throw ConcurrentModificationException. Components with a null or non-positive
			// SNC id are always kept.
			if (sncRemoval != null && !sncRemoval.isEmpty() && ptpM != null && !ptpM.isEmpty()) {
				Iterator<Map.Entry<String, Ptp2PtpRouteComponent>> iterator = ptpM.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, Ptp2PtpRouteComponent> entry = iterator.next();
					Ptp2PtpRouteComponent component = entry.getValue();
					Long sncid = component.getPtpLinkRouteComponent().getSncid();
					if (sncid != null && sncid > 0) {
						if (sncRemoval.contains(sncid)) {
							iterator.remove();
						}
					}
				}
			}
		}

		// This must run after the compound-LC removal so that the dropped components reach neither
		// the split nor the map set on the response.
		putComponentsIntoMainOrSecond(routeResp, holder);

		routeResp.setPtp2ptpRCMap(holder.getPtp2ptpRCMap());

		Map<String, Ptp2PtpRouteComponent> processedLinks = new HashMap<String, Ptp2PtpRouteComponent>();
		List<List<String>> allPathsAZ = new ArrayList<List<String>>();
		List<List<String>> allPathsZA = new ArrayList<List<String>>();
		Map<Long, NetworkConnection> connDetailsMap = routeResp.getConnDetails();

		if (nc != null) {
			List<OtnNccomponent> nccs = new ArrayList<OtnNccomponent>();
			// For a broadcast trail, only the leg whose component id equals getBroadcastLegNCCID
			// is walked. The component id is narrowed through intValue before it is compared as a
			// Long.
			if (routeResp.isBroadcast() && routeResp.getBroadcastLegNCCID() > 0) {
				List<OtnNccomponent> allBroadcastNCCs = nc.getNccomponents();
				for (OtnNccomponent eachNccLeg : allBroadcastNCCs) {
					Long nccomponentId = (long) eachNccLeg.getNccomponentid().intValue();
					if (nccomponentId.equals(routeResp.getBroadcastLegNCCID())) {
						nccs.add(eachNccLeg);
					}
				}
			} else {
				nccs = nc.getNccomponents();
			}

			if (nccs != null) {
				Integer srcNeId = null;
				Integer sinkNeId = null;
				Long aPortPtpId = null;
				Long zPortPtpId = null;

				int position = 0;
				for (OtnNccomponent ncc : nccs) {
					// The source and sink NE are taken from the first NCC only; later NCCs never
					// overwrite them.
					if (srcNeId == null) {
						srcNeId = ncc.getSrcneid();
						lg.debug("Setting NCC SrcNeid: {} as Source for connection...", srcNeId);
					}
					if (sinkNeId == null) {
						sinkNeId = ncc.getSinkneid();
						lg.debug("Setting NCC SinkNeid: {} as Sink for connection...", sinkNeId);
					}

					// Get the src and sink port Ids in ptp to ptp link route component
					Long srcTpid = ncc.getSrctpid();
					Long sinkTpid = ncc.getSinktpid();
					Long srcPtpId = ncc.getSrcTp().getPtpid();
					lg.debug("SRC PTP Id: {}", srcPtpId);
					// A PTP id of null or 0 falls back to the TP id itself.
					if (srcPtpId == null || srcPtpId.longValue() == 0) {
						srcPtpId = srcTpid;
						lg.debug("SRC PTP changed to TPid: {}", srcPtpId);
					}

					Long sinkPtpId = ncc.getSinkTp().getPtpid();
					lg.debug("Sink PTP Id: {}", sinkPtpId);
					if (sinkPtpId == null || sinkPtpId.longValue() == 0) {
						sinkPtpId = sinkTpid;
						lg.debug("Sink PTP changed to TPid: {}", sinkPtpId);
					}

					String effRate = "";
					boolean nccLinksSwapped = false;
					// With several NCCs, the first one fixes the A and Z PTP ids. If its source NE
					// is not the connection's A-end NE, srcNeId becomes the A-end NE and the links
					// are marked swapped. This path requires a connection-detail entry with A1 TP
					// data.
					if (nccs.size() > 1) {
						NetworkConnection connDetail = connDetailsMap.get(connectionId);
						String aEndNeid = Long.toString(connDetail.getA1TPData().neId);
						Integer aEndne = Integer.valueOf(aEndNeid);
						connDetail.getConnRate();
						effRate = connDetail.getEffectiveRate();
						if (position == 0) {
							aPortPtpId = srcPtpId;
							zPortPtpId = sinkPtpId;
							if (ncc.getSrcneid().equals(aEndne) == false) {
								srcNeId = aEndne;
								nccLinksSwapped = true;
							}
						}

						// A later NCC whose ends are the reverse of the first one's counts as
						// consistent. Any other later NCC is marked swapped, unless the effective
						// rate is OTS.
						if ((aPortPtpId.equals(sinkPtpId) && zPortPtpId.equals(srcPtpId)) || (effRate.equalsIgnoreCase("OTS"))) {
							// expected behavior - no change
						} else if (position > 0) {
							nccLinksSwapped = true;
						}
					}
					// position is incremented here, so the checks below see 1 for the first NCC.
					position++;

					// check the source id
					if (ncc.getSrcneid().equals(srcNeId)) {

						// Making the direction compliant to the Cx from source to sink
						// Flip the direction of links in case the srcneid is not AEnd of connection
						if (effRate.equalsIgnoreCase("OTS") && ncc.getSrcneid().equals(sinkNeId) && ncc.getSinkneid().equals(srcNeId) && nccs.size() > 1 && (ncc.getSrcTp().getTpnativename().endsWith("LINEOUT"))) {
							// Keeping route direction consistent here with AZ being from src
							getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, sinkPtpId, srcPtpId);
						} else {
							getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, srcPtpId, sinkPtpId);
						}
					} else {
						lg.debug("Using NCC endpoint as ZA direction connectivity...");

						// verifying source and sink direction before creating AZ and ZA paths.
						if (effRate.equalsIgnoreCase("OMS") || nccLinksSwapped) {
							// Because position has already been incremented, position == 1 here
							// means the first NCC.
							if (effRate.equalsIgnoreCase("OTS") && position == 1) {
								getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, srcPtpId, sinkPtpId);
							} else {
								getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, sinkPtpId, srcPtpId);
							}
						} else {
							getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, srcPtpId, sinkPtpId);
						}

					}
				}
			} else {
				lg.warn("No NCC Found for Network Connection id; {}", connectionId);
			}
		} else {
			lg.warn("No Network Connection Object found for connection id: {}", connectionId);
			lg.debug("Attempting to get Paths using Connection Details Data from Route Response...");
			if (connDetailsMap != null) {
				// The fallback walks the A1/Z1 pair and then the A2/Z2 pair. Pairs without usable
				// TP data are skipped by the TPData overload.
				NetworkConnection connDetail = connDetailsMap.get(connectionId);
				if (connDetail != null) {
					getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, connDetail.getA1TPData(), connDetail.getZ1TPData());
					getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, connDetail.getA2TPData(), connDetail.getZ2TPData());
				}
			} else {
				lg.warn("Connection Details Map is null... No path sequence retrieved... All links will be treated as other links...");
			}
		}

		// Otherlinks - links not covered by the AZ/ZA paths
		List<String> otherLinks = holder.getOtherLinks(processedLinks);

		// Add the addDropLinks from the response object
		otherLinks.addAll(routeResp.getAddedDoubleAddDropLinks());

		NetworkConnection startConnObj = connDetailsMap != null ? connDetailsMap.get(connectionId) : null;

		// Protection Type - 7
		// Other links are attached to the paths for this config when a MONOCM pack is involved
		boolean isNonMONOCM_OmspConfig = true;

		// This block applies to protection type 7 with a MONOCM pack, and only when other links
		// and paths exist in both directions. Each hop is followed by the other links that start
		// with the hop's Z port, the text after its first ':'. For example, hop "101:202" gives
		// "202", so other link "202:303" is inserted right after it. A hop with no ':' uses the
		// whole string.
		if (startConnObj != null && startConnObj.getDisplayProtectionType() == 7 && otherLinks.size() > 0 && allPathsAZ.size() > 0 && allPathsZA.size() > 0 && isMONOCMPackInvolved(routeResp)) {

			List<List<String>> allPathsAZ_1 = new ArrayList<List<String>>();
			List<List<String>> allPathsZA_1 = new ArrayList<List<String>>();
			List<String> allPaths_Extra = new ArrayList<String>();
			List<String> allPathsOthers = new ArrayList<String>();

			for (int t = 0; t < allPathsAZ.size(); t++) {

				List<String> allPathsAZDir = allPathsAZ.get(t);
				List<String> allPathsAZ_ = new ArrayList<String>();

				for (int tr = 0; tr < allPathsAZDir.size(); tr++) {
					String az = allPathsAZDir.get(tr);
					allPathsAZ_.add(az);
					String zPortValue = az.substring(az.indexOf(':') + 1, az.length());
					int ss = otherLinks.size();
					for (int ot = 0; ot < ss; ot++) {
						if (otherLinks.get(ot).startsWith(zPortValue)) {
							allPathsAZ_.add(otherLinks.get(ot));
							allPathsOthers.add(otherLinks.get(ot));
						}
					}
				}
				allPathsAZ_1.add(allPathsAZ_);
			}

			// Process for ZA direction
			for (int t = 0; t < allPathsZA.size(); t++) {

				List<String> allPathsZADir = allPathsZA.get(t);
				List<String> allPathsZA_ = new ArrayList<String>();

				for (int tr = 0; tr < allPathsZADir.size(); tr++) {
					String za = allPathsZADir.get(tr);
					allPathsZA_.add(za);
					String zPortValue = za.substring(za.indexOf(':') + 1, za.length());
					int ss = otherLinks.size();
					for (int ot = 0; ot < ss; ot++) {
						if (otherLinks.get(ot).startsWith(zPortValue)) {
							allPathsZA_.add(otherLinks.get(ot));
							allPathsOthers.add(otherLinks.get(ot));
						}
					}
				}
				allPathsZA_1.add(allPathsZA_);
			}

			// Set any extra links found other links not processed above
			// Get the difference between big list and sublist
			// and add the extra one to other links
			for (int t = 0; t < otherLinks.size(); t++) {
				String otherLinkValue = otherLinks.get(t);
				boolean found = false;
				for (int tr = 0; tr < allPathsOthers.size(); tr++) {
					if (otherLinkValue.equalsIgnoreCase(allPathsOthers.get(tr))) {
						found = true;
					}
				}
				if (found == false) {
					allPaths_Extra.add(otherLinkValue);
				}
			}
			routeResp.setAllPathsAZ(allPathsAZ_1);
			routeResp.setAllPathsZA(allPathsZA_1);
			routeResp.setOtherLinks(allPaths_Extra);
			isNonMONOCM_OmspConfig = false;
		} else {
			routeResp.setAllPathsAZ(allPathsAZ);
			routeResp.setAllPathsZA(allPathsZA);
		}

		// Broadcast trails without ZA paths use the other links as their ZA path.
		List<List<String>> broadcastPathsZA = new ArrayList<List<String>>();
		// The check uses the original allPathsZA, so it overrides the ZA paths set in the MONOCM
		// branch as well.
		if (routeResp.isBroadcast() && allPathsZA.isEmpty()) {
			broadcastPathsZA.add(otherLinks);
			routeResp.setAllPathsZA(broadcastPathsZA);
		} else {
			if (isNonMONOCM_OmspConfig == true) {
				routeResp.setOtherLinks(otherLinks);
			}
		}

		return routeResp;
	}

	/**
	 * This overload only looks up paths when both TPs are present with positive TP ids.
	 */
	private void getAllPathsBetweenTPs(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, Map<String, Ptp2PtpRouteComponent> processedLinks, List<List<String>> allPathsAZ, List<List<String>> allPathsZA, TPData aTPData, TPData zTPData) {
		Logger lg = getLogger();
		lg.debug("Getting All paths between Src TP: {} and Sink TP: {}", aTPData, zTPData);
		if (aTPData != null && zTPData != null && aTPData.tpId > 0 && zTPData.tpId > 0) {
			getAllPathsBetweenTPs(routeResp, holder, processedLinks, allPathsAZ, allPathsZA, aTPData.tpId, zTPData.tpId);
		} else {
			lg.debug("Either Src/Sink data is not proper... no paths attempted to be retrieved...");
		}
	}

	/**
	 * Endpoints missing from the response's TP data map produce no paths, only a warning. Paths
	 * found are appended to the shared lists, and processedLinks is passed through to the holder.
	 */
	private void getAllPathsBetweenTPs(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, Map<String, Ptp2PtpRouteComponent> processedLinks, List<List<String>> allPathsAZ, List<List<String>> allPathsZA, Long srcTpid, Long sinkTpid) {
		Logger lg = getLogger();
		TPData srcPtpData = routeResp.getTpDataMap().get(srcTpid);
		TPData sinkPtpData = routeResp.getTpDataMap().get(sinkTpid);

		if (srcPtpData != null && sinkPtpData != null) {
			// Get Ptp id from srctpid or ptpid
			long srcPtpId = getPhysicalPortId(srcPtpData);
			long sinkPtpId = getPhysicalPortId(sinkPtpData);

			lg.debug("NCC src/sink tpid/ptpid {}/{} <----> {}/{}", srcTpid, srcPtpId, sinkTpid, sinkPtpId);
			lg.debug("SRC TP Data: {}\nSink TP Data: {}", srcPtpData, sinkPtpData);

			// Get all paths in the AZ direction
			lg.debug("Getting All Simple paths AZ between: {}/{} and {}/{}", srcPtpId, srcPtpData.getTpName(), sinkPtpId, sinkPtpData.getTpName());
			List<List<String>> azPaths = holder.getAllSimplePaths(srcPtpId, sinkPtpId, processedLinks);
			if (azPaths != null && azPaths.size() > 0) {
				allPathsAZ.addAll(azPaths);
			}

			// Get all paths in the ZA direction
			lg.debug("Getting All Simple paths ZA between: {}/{} and {}/{}", sinkPtpId, sinkPtpData.getTpName(), srcPtpId, srcPtpData.getTpName());
			List<List<String>> zaPaths = holder.getAllSimplePaths(sinkPtpId, srcPtpId, processedLinks);
			if (zaPaths != null && zaPaths.size() > 0) {
				allPathsZA.addAll(zaPaths);
			}
		} else {
			lg.warn("Unable to get TP Data details for Src: {} or Sink: {}, SRC TP Data: {}, Sink TP Data: {}", srcTpid, sinkTpid, srcPtpData, sinkPtpData);
		}

	}

	/**
	 * tpData must be non-null.
	 */
	public Long getPhysicalPortId(TPData tpData) {
		return FlatRouteDataHolder.getPhysicalPortId(tpData.getPtpId(), tpData.getTpId());
	}

	private RouteBrowserResponse updateTpDataWithPortCapability(RouteBrowserResponse resp, boolean isOAM) {
		Map<Long, TPData> TPList = resp.getTpDataMap();
		ConnectionUtils connUtils = new ConnectionUtils();
		for (Map.Entry<Long, TPData> entry : TPList.entrySet()) {
			TPData tpData = entry.getValue();
			String cdName = tpData.getCardName();
			String tpName = tpData.getTpName();
			// PM monitoring support is only evaluated for OAM. TCM support is evaluated for every
			// TP.
			if (isOAM) {
				doesPortSupportPmMonitoring(tpData, cdName, tpName);
			}
			doesPortSupportTCM(tpData, cdName, tpName, connUtils);
		}
		return resp;
	}

	/**
	 * Loopback entries whose TP is not in the response's TP data map are ignored. An empty
	 * loopback type or schedule leaves the existing value unchanged.
	 */
	private RouteBrowserResponse updateTpDataWithLoopbackType(RouteBrowserResponse resp, List<TpLoopbackInfo> loopbackTps) {
		Map<Long, TPData> TPList = resp.getTpDataMap();
		for (TpLoopbackInfo info : loopbackTps) {
			TPData tpData = TPList.get(info.getTpId());
			String loopbackType = info.getLoopbackType();
			if (tpData != null && loopbackType != null && !loopbackType.isEmpty() && loopbackType.length() > 0) {
				tpData.setHasLoopback(true);
				tpData.setLoopbackType(loopbackType);
			}
			String loopbackScheduled = info.getLoopbackSheduled();
			if (tpData != null && loopbackScheduled != null && !loopbackScheduled.isEmpty() && loopbackScheduled.length() > 0) {
				tpData.setLoopbackSheduled(loopbackScheduled);
			}
		}
		return resp;
	}

    /**
     * factory method to get the CardCapabilityGuiServices from the factory
     *
     * @param tp TPData
     * @param cdName card name
     * @param tpName tp name
     * @return CardCapabilityGuiServices interface
     */
    public CardCapabilityGuiServices getCardCapabilityServices(TPData tp, String cdName, String tpName) {
        // The caller's TPData is filled in place: a blank card or TP name is overwritten by the
        // given one, and values already set are kept.
        if (tp == null) {
            tp = new TPData();
        }
        if (tp.cardName == null || tp.cardName.trim().length() == 0) {
            tp.cardName = cdName;
        }
        if (tp.tpName == null || tp.tpName.trim().length() == 0) {
            tp.tpName = tpName;
        }


        return ccs.create(tp);
    }

    /**
     * Uses the Card capability service to see if the TP supports PM monitoring. Depending on the
     * result, populate the Tp.isCapableOfPmMonitoringPort property.
     *
     * @param tpData
     * @param cdName
     * @param tpName
     */
    public void doesPortSupportPmMonitoring(TPData tpData, String cdName, String tpName) {

        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName()).append(".doesPortSupportPmMonitoring() pack=").append(cdName).append(" tp=").append(tpName);

        if (tpData == null) {
            tpData = new TPData();
            tpData.tpName = tpName;
            tpData.cardName = cdName;
        } else {
            dbg.append("/").append(tpData.layerRate);
        }
        dbg.append(" ");
        boolean isSupportingPM = false;

        boolean isPmLegacyPackCcsSupported = true;

        // Cards listed in the legacy map skip the card capability service even when it supports
        // them, and go to the properties-file patterns instead.
        if (cdName != null && !cdName.isEmpty()) {
            if (PmMonitoringLegacyPackMap.containsKey(cdName)) {
                isPmLegacyPackCcsSupported = false;
            }
        }

        // Passing tpData fills any blank card or TP name from cdName/tpName before the factory
        // runs.
        CardCapabilityGuiServices ccs = getCardCapabilityServices(tpData, cdName, tpName);

        if (ccs != null && ccs.isCardCapabilitySupported() && isPmLegacyPackCcsSupported) {
            dbg.append(" [CardCapability support:").append(ccs.getKey()).append("] ");
            //For ODU check for the layer rate also against configuration
            if (tpData.getEffectiveRate() != null) {

                isSupportingPM = ccs.supportsPM(tpData, tpData.getEffectiveRate(), tpData.getLayerRate());
                // For ODU rates a rate/layer check that fails is retried: tpType 2 uses the
                // generic check, tpType 1 uses the PTP effective rate, and OTS with tpType 0 uses
                // the generic check.
                if (!isSupportingPM && tpData.getEffectiveRate().startsWith("ODU") && tpData.getTpType() == 2) {
                    // transparent port
                    isSupportingPM = ccs.supportsPM(tpData);

                } else if (!isSupportingPM && tpData.getEffectiveRate().startsWith("ODU") && tpData.getTpType() == 1) {
                    // also check for PTP components
                    if (tpData.getPtpEffectiveRate() != null) {
                        isSupportingPM = ccs.supportsPM(tpData, tpData.getPtpEffectiveRate(), tpData.getLayerRate());
                    }
                } else if (!isSupportingPM && tpData.getEffectiveRate().equalsIgnoreCase("OTS") && tpData.getTpType() == 0) {
                    // OTS ports
                    isSupportingPM = ccs.supportsPM(tpData);
                }

            } else {
                isSupportingPM = ccs.supportsPM(tpData);
            }
        } // else If We cannot find any matching PM card capability card then use the TpMap of otnPmSupportedPacks.properties
        // for all the unsupported cards and also for unsupported PM card capabilities
        else {
            // A card found neither through the card capability service nor in the properties map
            // is never PM capable.
            if (PmMonitoringTpMap.containsKey(cdName)) {
                String cardPortPatterns = PmMonitoringTpMap.get(cdName);
                dbg.append(" [using otnPmSupportedPacks.properties] ").append("portPatterns=").append(cardPortPatterns).append(" ");
                isSupportingPM = doesSupportPmBasedOnPmProperties(cardPortPatterns, cdName, tpName);
            } else {
                dbg.append(" [card not in PmMonitoringTpMap:").append(cdName).append("] ");
                isSupportingPM = false;
            }
        }

        // This override comes after every other check, so SDI ports at layer rate 200 never report
        // PM support, whatever the card capability says.
        if (tpData.getEffectiveRate() != null && tpData.getEffectiveRate().contains("SDI") && tpData.getLayerRate() == 200) {
            // no PM for SDI ports of layer rate 200
            isSupportingPM = false;
        }
        tpData.setIsCapableOfPmMonitoringPort(isSupportingPM);
        dbg.append(" isCapableOfPmMonitoringPort=").append(tpData.isCapableOfPmMonitoringPort());

        if (logger.isTraceEnabled()) {
            logger.trace(dbg.toString());
        }
    }

    /**
     * Uses the Card capability service to see if the TP supports TCM. Depending on the result, populate the
     * Tp.isTCMSupportedPort property.
     *
     * @param tpData
     * @param cdName
     * @param tpName
     */
    public void doesPortSupportTCM(TPData tpData, String cdName, String tpName, ConnectionUtils connUtils) {

        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName()).append(".doesPortSupportTCM() pack=").append(cdName).append(" tp=").append(tpName);

        if (tpData == null) {
            tpData = new TPData();
            tpData.tpName = tpName;
            tpData.cardName = cdName;
        } else {
            dbg.append("/").append(tpData.layerRate);
        }
        dbg.append(" ");
        boolean isTCMSupportedPort = false;

        // CLIENT and ODU0 ports of PSD cards do not support TCM
        if (tpName != null && cdName != null && (tpName.contains("CLIENT") || tpName.contains("ODU0"))
                && cdName.contains("PSD")) {
            isTCMSupportedPort = false;
        } else if (tpData.getEffectiveRate() != null && (tpData.getEffectiveRate().contains("ODU") || tpData.getEffectiveRate().contains("Tunnel"))
                && tpData.getTpType() > 0) {
            // only ODU and Tunnel rate tps can support TCM
            CardCapabilityGuiServices ccs = getCardCapabilityServices(tpData, cdName, tpName);
            if (ccs != null && ccs.isCardCapabilitySupported()) {
                dbg.append(" [CardCapability support:").append(ccs.getKey()).append("] ");
                // A layer rate of zero or less can't be checked against the card capability, so it
                // is treated as not supported.
                if (tpData.getLayerRate() > 0) {
                    isTCMSupportedPort = ccs.supportsTCM(tpData, tpData.getEffectiveRate(), tpData.getLayerRate());
                } else {
                    isTCMSupportedPort = false;
                }
            } else if (tpData.cardName != null && connUtils.isCreateTCMSupportedCards(tpData)) {
                // cards not covered by card capability
                dbg.append(" [card supports TCM:").append(cdName).append("] ");
                isTCMSupportedPort = true;

            } else {
                dbg.append(" [card not supports TCM:").append(cdName).append("] ");
                isTCMSupportedPort = false;
            }

        }

        tpData.setIsTCMSupportedPort(isTCMSupportedPort);
        dbg.append(" isTCMSupportedPort=").append(tpData.isTCMSupportedPort());

        if (logger.isTraceEnabled()) {
            logger.trace(dbg.toString());
        }
    }

    /**
     * Check if given tpName is included in portPatterns parameter.
     *
     * @param portPatterns Contain the line port patterns separated by '/'.
     * @param cdName Card Name.
     * @param tpName Port Name.
     * @return Boolean.
     */
    public boolean doesSupportPmBasedOnPmProperties(String portPatterns, String cdName, String tpName) {
        if (portPatterns == null) {
            return false;
        }
        // "All" is an exact, case-sensitive keyword that marks every port of the card as PM
        // capable.
        if (portPatterns.equals("All")) {
            return true;
        }

        // The patterns are '/'-separated, e.g. "L1/L2" checks for "-L1" and then "-L2".
        String[] pmPorts = portPatterns.split("/");

        // Match the TP name against each pattern
        for (String paramVal : pmPorts) {
            // A pattern with '-' is treated as a regex and must fully match one '-'-separated
            // token of the TP name; a plain pattern only needs "-" + pattern somewhere in the
            // name. For "1-L1" with tpName "PACK-1-L1", the token "L1" does not match the whole
            // regex, so the plain form fits better there. tpName must be non-null.
            if (paramVal.contains("-")) {
                Pattern pattern = Pattern.compile(paramVal);

                String[] tpNameList = tpName.split("-");
                for (String tpNameVal : tpNameList) {
                    Matcher matcher = pattern.matcher(tpNameVal);
                    if (matcher.matches()) {
                        return true;
                    }
                }
            } else if (tpName.contains("-" + paramVal)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Once all route components are created, they may be classified by their protection hierarchy to form the main or
     * second links. For flat connection/route, all components will be classified in route's main links
     *
     * @param routeResp
     * @param holder
     */
    public void putComponentsIntoMainOrSecond(RouteBrowserResponse routeResp, FlatRouteDataHolder holder) {
        Logger lg = getLogger();

        for (Map.Entry<String, Ptp2PtpRouteComponent> entry : holder.ptp2ptpRCMap.entrySet()) {
            Ptp2PtpRouteComponent ptpLink = entry.getValue();
            String protectionHierarchy = ptpLink.getPtpLinkRouteComponent().protectionHierarchy;
            // Any hierarchy that contains "second" goes to the second list; a null or other
            // hierarchy goes to the main list, so flat routes end up all main.
            if (protectionHierarchy != null && protectionHierarchy.contains("second")) {
                routeResp.getE2eSecondPTPLinks().add(ptpLink);
                lg.debug("Adding to List of Second Link: {}", ptpLink);
            } else {
                routeResp.getE2eMainPTPLinks().add(ptpLink);
                lg.debug("Adding to List of Main Link: {}", ptpLink);
            }
        }
    }

    /**
     * SERVER Routes processing Traverse from a route.server route: will create a server route if there is, that server
     * route is also classified, and it is added to a list. Iterate all the list items and continue traversing there are
     * no more servers to process for the main route.
     *
     * @param routeResp
     * @param clientConnectionId
     * @param holder
     * @param connRouteHolder
     */
    private void processServerRoutes(RouteBrowserResponse routeResp, Long clientConnectionId, FlatRouteDataHolder holder,
            ConnectionRouteDataHolder connRouteHolder) {

        Logger lg = getLogger();
        List<ConnectionRouteDataHolder> connRouteHolderList = new ArrayList<ConnectionRouteDataHolder>();
        connRouteHolderList.add(connRouteHolder);

        boolean done = false;
        // Breadth-first over server layers: each pass processes every server component of the
        // current layer and collects the route holders one layer down, and the loop stops when a
        // layer yields none. A server cycle would make it loop forever.
        while (!done) {
            lg.debug("Processing Connection Route... Size: {}", connRouteHolderList.size());
            List<ConnectionRouteDataHolder> nextConnRouteHolderList = new ArrayList<ConnectionRouteDataHolder>();

            for (ConnectionRouteDataHolder connRoute : connRouteHolderList) {
                String routeType;
                for (RouteComponent lc : connRoute.azMainServerRouteComponents) {
                    routeType = "azMain";
                    processServerRouteOfLC(routeResp, holder, nextConnRouteHolderList, lc, routeType);
                }
                for (RouteComponent lc : connRoute.azSecondServerRouteComponents) {
                    routeType = "azSecond";
                    processServerRouteOfLC(routeResp, holder, nextConnRouteHolderList, lc, routeType);
                }
                for (RouteComponent lc : connRoute.zaMainServerRouteComponents) {
                    routeType = "zaMain";
                    processServerRouteOfLC(routeResp, holder, nextConnRouteHolderList, lc, routeType);
                }
                for (RouteComponent lc : connRoute.zaSecondServerRouteComponents) {
                    routeType = "zaSecond";
                    processServerRouteOfLC(routeResp, holder, nextConnRouteHolderList, lc, routeType);
                }

            }

            if (nextConnRouteHolderList.size() > 0) {
                lg.debug("Next layer has server LCs....");
                connRouteHolderList = nextConnRouteHolderList;
            } else {
                lg.debug("All connection and servers processed...");
                done = true;
            }
        }
        lg.debug("All Server LCs processed...");
    }

    protected void processServerRouteOfLC(RouteBrowserResponse routeResp, FlatRouteDataHolder holder,
            List<ConnectionRouteDataHolder> connRouteHolderList, RouteComponent lc, String routeType) {

        //For ASON
        Long serverId = (lc.serverId);
        // An ASON server id above zero takes precedence over the plain server id.
        if ((lc.asonServerid != null) && (lc.asonServerid > 0)) {
            serverId = lc.asonServerid;
        }

        ConnectionRouteDataHolder serverRouteDataHolder = processRouteofConnection(routeResp,
                serverId, holder, lc.routeSequenceHierarchy, lc.connectionHierarchy, lc.frequencyHierarchy,
                lc.connectionRateHierarchy, lc.protectionHierarchy, lc.segmentIdHierarchy, lc);

        connRouteHolderList.add(serverRouteDataHolder);
    }

    /**
     * Create a Ptp2PtpRouteComponent object for a Ptp/Subnet Link
     *
     * @return
     */
    private Ptp2PtpRouteComponent createPtpLinkForServerLC(RouteComponent lc, RouteComponent rc) {
        Ptp2PtpRouteComponent ptp2ptpRc = new Ptp2PtpRouteComponent();
        ptp2ptpRc.addChildRouteComponentId(lc.rcid);
        RouteComponent ptpRc = new RouteComponent();
        ptpRc.rcid = rc.rcid;
        ptpRc.connectionHierarchy = lc.connectionHierarchy;
        ptpRc.connectionRateHierarchy = lc.connectionRateHierarchy;
        ptpRc.routeProtectionType = lc.routeProtectionType;
        ptpRc.protectionHierarchy = lc.protectionHierarchy;
        ptpRc.frequencyHierarchy = lc.frequencyHierarchy;
        ptpRc.frequency = lc.frequency;
        ptpRc.connectionId = lc.connectionId;
        ptpRc.segmentIdHierarchy = lc.segmentIdHierarchy;
        // rcType 101 marks the PTP component of a server LC; the compound variant uses 2.
        ptpRc.rcType = 101;
        ptpRc.nccDirection = lc.nccDirection;
        ptpRc.direction = lc.direction;
        ptpRc.sncState = lc.sncState;
        ptpRc.segmentid = lc.segmentid;
        ptpRc.sncid = lc.sncid;
        ptpRc.lccid = lc.lccid;
        ptpRc.sncType = lc.sncType;
        ptpRc.sncUserLabel = lc.sncUserLabel;
        ptpRc.sncDiscrepancyMark = lc.sncDiscrepancyMark;
        ptpRc.isFixedSnc = lc.isFixedSnc;
        ptpRc.sncRate = lc.sncRate;

        ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
        return ptp2ptpRc;
    }

    /**
     * Create a Ptp2PtpRouteComponent object for a Ptp/Subnet Link
     *
     * @param lc
     * @param rc
     * @return
     */
    private Ptp2PtpRouteComponent createPtpLinkForCompoundLC(RouteComponent lc, RouteComponent rc) {
        Ptp2PtpRouteComponent ptp2ptpRc = new Ptp2PtpRouteComponent();
        ptp2ptpRc.addChildRouteComponentId(lc.rcid);
        RouteComponent ptpRc = new RouteComponent();
        ptpRc.rcid = lc.rcid;
        ptpRc.connectionHierarchy = rc.connectionHierarchy;
        ptpRc.connectionRateHierarchy = rc.connectionRateHierarchy;
        ptpRc.routeProtectionType = rc.routeProtectionType;
        ptpRc.protectionHierarchy = rc.protectionHierarchy;
        ptpRc.frequencyHierarchy = rc.frequencyHierarchy;
        ptpRc.frequency = lc.frequency;
        ptpRc.connectionId = lc.connectionId;
        // The parent hierarchy is extended with this LC's segment id, e.g. "3/7" plus segment 9
        // becomes "3/7/9".
        ptpRc.segmentIdHierarchy = rc.segmentIdHierarchy + "/" + lc.segmentid; // parent segmentid
        ptpRc.rcType = 2;
        ptpRc.nccDirection = lc.nccDirection;
        ptpRc.direction = lc.direction;
        ptpRc.segmentid = lc.segmentid;
        // A compound link carries no SNC, so sncid is zero and the lccid comes from the parent.
        ptpRc.sncid = 0L;
        // Parent lccid
        ptpRc.lccid = rc.lccid;

        ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
        return ptp2ptpRc;

    }

    /**
     * Create a Ptp2PtpRouteComponent object for a Fake/Fixed Link
     *
     * @param rc
     * @param lc
     * @param routeResp
     * @param holder
     */
    private void createFixedLink(RouteComponent lc, RouteComponent rc, RouteBrowserResponse routeResp,
            FlatRouteDataHolder holder, String connectionHiearchy, String frequencyHierarchy, String connectionRateHiearchy,
            String protectionHierarchy, String segmentIdHierarchy) {

        Logger lg = getLogger();

        TPData rcSrcTpData = null;
        TPData rcSinkTpData = null;

        // Without both RC end point ids there is nothing to link, so the method returns before any
        // lookup.
        if (rc == null || rc.srcTpid == null || rc.sinkTpid == null) {
            lg.warn("{}.createFakeLink(1) - null src/sink tpid ** error - skipping creation\n {}", this.getClass().getSimpleName(), "");
            return;
        }
        // fetch the tp data from cache
        if (routeResp != null && routeResp.getTpDataMap() != null) {
            rcSrcTpData = routeResp.getTpDataMap().get(rc.srcTpid);
            rcSinkTpData = routeResp.getTpDataMap().get(rc.sinkTpid);
        }

        // A cache miss falls back to a lookup by id and name; if that lookup also fails, no link
        // is created.
        if (rcSrcTpData == null) {
            // if not found in cache then look it up through the route analyser
            RouteDataAnalyser rda = new RouteDataAnalyser();
            rda.setAsonCurrentRouteService(asonService);
            rcSrcTpData = rda.getTPForOtnPort(rc.srcTpid, rc.srcTpName);
            if (rcSrcTpData == null) {
                lg.warn("{}.createFakeLink(2) - invalid srcTpid;{} ** error - skipping creation\n {}", this.getClass().getSimpleName(), rc.srcTpid, rc);
                return;
            }
        }

        if (rcSinkTpData == null) {
            RouteDataAnalyser rda = new RouteDataAnalyser();
            rda.setAsonCurrentRouteService(asonService);
            rcSinkTpData = rda.getTPForOtnPort(rc.sinkTpid, rc.sinkTpName);
            if (rcSinkTpData == null) {
                lg.warn("{}.createFakeLink(3) - invalid sinkTpid;{} ** error - skipping creation\n{}", this.getClass().getSimpleName(), rc.sinkTpid, rc);
                return;
            }
        }

        if (routeResp != null && routeResp.getTpDataMap() != null) {
            lg.debug("Creating Fixed link... between LC Endpoint: {} - {} and Route component end point: {} - {}", 
                routeResp.getTpDataMap().get(lc.srcTpid), routeResp.getTpDataMap().get(lc.sinkTpid), rcSrcTpData, rcSinkTpData);
        }

        // routeResp is dereferenced here without checking getTpDataMap() for null, unlike the
        // guarded lookups above; the LC end points must both be in the response cache or no link
        // is made.
        if ((routeResp != null) && (routeResp.getTpDataMap().get(lc.srcTpid)) == null) {
            lg.warn("{}.createFakeLink(3) - invalid LC srcTpid:{} ** error - skipping LC creation\n{}", this.getClass().getSimpleName(), lc.srcTpid, lc);
            return;
        }

        if ((routeResp != null) && (routeResp.getTpDataMap().get(lc.sinkTpid)) == null) {
            lg.warn("{}.createFakeLink(3) - invalid LC sinkTpid:{} ** error - skipping LC creation\n{}", this.getClass().getSimpleName(), lc.sinkTpid, lc);
            return;
        }

        // differentiate between LC and RC end points, prefix card- name (for electrical) is not same
        String lcSrcTpWithoutPrefix = "";
        String lcSinkTpWithoutPrefix = "";
        if (routeResp != null) {
                
            if (routeResp.getTpDataMap().get(lc.srcTpid) != null) {
                String lcSrcTpName = routeResp.getTpDataMap().get(lc.srcTpid).getTpName();
                // Same prefix stripping as for the RC end points; the empty default stays in place
                // only when routeResp is null, and then no name comparison can succeed.
                lcSrcTpWithoutPrefix = lcSrcTpName.substring(lcSrcTpName.indexOf("-"));
            }
            if (routeResp.getTpDataMap().get(lc.sinkTpid) != null) {
                String lcSinkTpName = routeResp.getTpDataMap().get(lc.sinkTpid).getTpName();
                lcSinkTpWithoutPrefix = lcSinkTpName.substring(lcSinkTpName.indexOf("-"));
            }
        }
        String rcSrcTpName = rcSrcTpData.getTpName();
        String rcSinkTpName = rcSinkTpData.getTpName();

        // if the connection is broadcast do not reverse it (because src is rc src)
        boolean isBroadcastConnection = routeResp.isBroadcast();

        lg.debug("LC  TP {} <---> {} and RC TP Loc: {} <---> {}", lcSrcTpWithoutPrefix, lcSinkTpWithoutPrefix, rcSrcTpName, rcSinkTpName);

        // Only the text from the first '-' is compared, so card-name prefixes that differ between
        // LC and RC end points do not block a match; for "11QPA4-1-L1" this yields "-1-L1". A TP
        // name with no '-' makes indexOf return -1 and substring throws.
        String rcSrcTpWithoutPrefix = rcSrcTpName.substring(rcSrcTpName.indexOf("-"));
        String rcSinkTpWithoutPrefix = rcSinkTpName.substring(rcSinkTpName.indexOf("-"));
        lg.debug("LC  TP Without Prefix: {} <---> {} and RC TP Loc: {} <---> {}", lcSrcTpWithoutPrefix, lcSinkTpWithoutPrefix, rcSrcTpWithoutPrefix, rcSinkTpWithoutPrefix);

        // Links are only made to transparent (tpType 2) RC end points; each of the four NE/TP
        // pairings is tested on its own, so one call can add up to four links to the holder.
        if (rcSrcTpData.tpType == 2) { // NON SPECIFIC/TRANSPARENT
            if (lc.srcNeid.equals(rc.srcNeid) && lcSrcTpWithoutPrefix.equalsIgnoreCase(rcSrcTpWithoutPrefix)) {
                Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForServerLC(lc, rc);
                RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();

                populateSrcTpFromSrcTp(ptpRc, lc); // LC Src Tp
                populateSnkTpFromSrcTp(ptpRc, rc); // RC Src Tp

                holder.addPtpRouteComponent(ptp2ptpRc);

                lg.debug("Created PTP to PTP link for Fixed Link between LC src and RC src: {}", ptp2ptpRc);
            }

            if (lc.sinkNeid.equals(rc.srcNeid) && lcSinkTpWithoutPrefix.equalsIgnoreCase(rcSrcTpWithoutPrefix)) {
                Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForServerLC(lc, rc);
                RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();

                populateSrcTpFromSnkTp(ptpRc, lc); // LC SinkTpid
                populateSnkTpFromSrcTp(ptpRc, rc); // RC Src Tpid
                holder.addPtpRouteComponent(ptp2ptpRc);

                lg.debug("Created PTP to PTP link for Fixed Link between LC sink and RC src: {}", ptp2ptpRc);
            }
        }
        if (rcSinkTpData.tpType == 2) { // NON SPECIFIC/TRANSPARENT
            if (lc.srcNeid.equals(rc.sinkNeid) && lcSrcTpWithoutPrefix.equalsIgnoreCase(rcSinkTpWithoutPrefix)) {
                Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForServerLC(lc, rc);
                RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();

                populateSrcTpFromSrcTp(ptpRc, lc); // LC SrcTpid
                populateSnkTpFromSnkTp(ptpRc, rc); // RC SinkTpid
                holder.addPtpRouteComponent(ptp2ptpRc);

                lg.debug("Created PTP to PTP link for Fixed Link between LC src and RC sink: {}", ptp2ptpRc);
            }

            if (lc.sinkNeid.equals(rc.sinkNeid) && lcSinkTpWithoutPrefix.equalsIgnoreCase(rcSinkTpWithoutPrefix)) {
                Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForServerLC(lc, rc);
                RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();

                // For a broadcast connection the RC sink becomes the source of the link
                if (isBroadcastConnection) {
                    populateSrcTpFromSnkTp(ptpRc, rc); // RC SinkTpid
                    populateSnkTpFromSnkTp(ptpRc, lc); // LC Server Sink TpId
                } else {
                    populateSrcTpFromSnkTp(ptpRc, lc); // LC SinkTpid
                    populateSnkTpFromSnkTp(ptpRc, rc); // RC SinkTpid
                }
                holder.addPtpRouteComponent(ptp2ptpRc);

                lg.debug("Created PTP to PTP link for Fixed Link between LC sink and RC sink: {}", ptp2ptpRc);
            }
        }
    }

    /**
     * Copies the source endpoint of fromRc into the source endpoint of toRc.
     */
    public void populateSrcTpFromSrcTp(RouteComponent toRc, RouteComponent fromRc) {
      
        toRc.srcNeid = fromRc.srcNeid;
        toRc.srcPtpId = fromRc.srcPtpId;
        // srcTpid is filled from fromRc.srcPtpId, not fromRc.srcTpid, so after this call the
        // source tp id equals the source ptp id. Callers that need the real tp id overwrite
        // srcTpid afterwards.
        toRc.srcTpid = fromRc.srcPtpId;
        toRc.srcNodeId = fromRc.srcNodeId;
        toRc.srcTpName = fromRc.srcTpName;
    }

    /**
     * Copies the sink endpoint of fromRc into the source endpoint of toRc.
     */
    public void populateSrcTpFromSnkTp(RouteComponent toRc, RouteComponent fromRc) {
     
        toRc.srcNeid = fromRc.sinkNeid;
        toRc.srcPtpId = fromRc.sinkPtpId;
        // As in the other copy helpers, the tp id is taken from the ptp id field. Callers reset it
        // when they need the actual tp id.
        toRc.srcTpid = fromRc.sinkPtpId;
        toRc.srcNodeId = fromRc.sinkNodeId;
        toRc.srcTpName = fromRc.sinkTpName;
    }

    /**
     * Copies the sink endpoint of fromRc into the sink endpoint of toRc.
     */
    public void populateSnkTpFromSnkTp(RouteComponent toRc, RouteComponent fromRc) {
       toRc.sinkNeid = fromRc.sinkNeid;
        toRc.sinkPtpId = fromRc.sinkPtpId;
        // sinkTpid receives the ptp id here. The special-pack code assigns sinkTpid explicitly
        // after calling this helper.
        toRc.sinkTpid = fromRc.sinkPtpId;
        toRc.sinkNodeId = fromRc.sinkNodeId;
        toRc.sinkTpName = fromRc.sinkTpName;
    }

    /**
     * Copies the source endpoint of fromRc into the sink endpoint of toRc.
     */
    public void populateSnkTpFromSrcTp(RouteComponent toRc, RouteComponent fromRc) {
         toRc.sinkNeid = fromRc.srcNeid;
        toRc.sinkPtpId = fromRc.srcPtpId;
        // The sink tp id is set from the source ptp id, so it mirrors the other helpers in using
        // ptp ids for tp ids.
        toRc.sinkTpid = fromRc.srcPtpId;
        toRc.sinkNodeId = fromRc.srcNodeId;
        toRc.sinkTpName = fromRc.srcTpName;
    }

    /**
     * this method checks if fixed link needs to be created between LC and RC. a fixed link is created when either
     * endpoint of RC has TP type 2.
     */
    private void checkAndCreateFixedLinkBetweenLCAndServerRouteComponent(RouteComponent rc,RouteBrowserResponse routeResp, Long connectionId,
            FlatRouteDataHolder holder, String connectionHierarchy, String frequencyHierarchy, String connectionRateHierarchy,
            String protectionHierarchy, String segmentIdHierarchy, RouteComponent lc) {

        Logger lg = getLogger();
       
        if(lc == null){
         
            lg.debug("checkAndCreateFixedLinkBetweenLCAndServerRouteComponent: LC is null... No fixed link required to be created...");
            return;
        }
       
        lg.debug("Checking if fixed link needs to be created between LC endpoint and RC endpoint. LC: {} and RC: {}",lc, rc);
        
        // Both ends are looked up by tp id in the response's TP map; a missing entry counts as
        // "not type 2" rather than an error, so a component whose TPs are absent from the map
        // never gets a fixed link.
        TPData srcTpData = routeResp.getTpDataMap().get(rc.getSrcTpid());
        TPData sinkTpData = routeResp.getTpDataMap().get(rc.getSinkTpid());

        // A fixed link is created if either end has tpType 2; both ends matching still creates
        // only one link, because createFixedLink is called once.
        if ((srcTpData != null && srcTpData.tpType == 2)
                || (sinkTpData != null && sinkTpData.tpType == 2)) {
          
            createFixedLink(lc, rc, routeResp, holder, connectionHierarchy, frequencyHierarchy, connectionRateHierarchy,
                    protectionHierarchy, segmentIdHierarchy);
        }

    }

    /**
     * Checks if there is a need for links to be created between two routecomponents on special packs
     * (11STAR1, 43STX4, 43STX4P, 103SCEC, 11OCEC).
     */
    private void checkAndCreateRouteComponentLinksForSpecialPacks(RouteComponent rc,
            RouteBrowserResponse routeResp, Long connectionId, FlatRouteDataHolder holder, String connectionHierarchy,
            String frequencyHierarchy, String connectionRateHierarchy, String protectionHierarchy,
            String segmentIdHierarchy, RouteComponent lc) {

        Logger lg = getLogger();
        Map<Long, NetworkConnection> resp = routeResp.getConnDetails();
        // Only the first starting connection is used as the reference for the connection's A and Z
        // endpoints. An empty list throws here, before the null checks below.
        long connId = routeResp.getStartingConnectionIds().get(0);
        if (resp != null) {
          
            // resp.get(connId) is not null-checked. A response whose connDetails lacks the
            // starting connection fails here with a NullPointerException.
            TPData connSrcTpData = resp.get(connId).getA1TPData();
            long connSrcTpId = connSrcTpData.getTpId();
            TPData connSinkTpData = resp.get(connId).getZ1TPData();
            long connSinkTpId = connSinkTpData.getTpId();

            // The lc and rc null check comes after the connection endpoint lookups, so those
            // lookups run even when no link can be built.
            if(lc == null || rc == null){
             
                lg.debug("checkAndCreateRouteComponentLinksForSpecialPacks: LC or RC  is null... No fixed link required to be created...");
                return;
            }
           
            lg.debug("Checking if fixed link needs to be created between LC endpoint and RC endpoint. LC: {} and RC: {}",lc, rc);
       

            /* add tp data for rc from datamap */
            TPData srcTpData_nc = routeResp.getTpDataMap().get(rc.getSrcTpid());
            TPData sinkTpData_nc = routeResp.getTpDataMap().get(rc.getSinkTpid());

            TPData srcTpData_Lc = routeResp.getTpDataMap().get(lc.getSrcTpid());
            TPData sinkTpData_Lc = routeResp.getTpDataMap().get(lc.getSinkTpid());

            // The source side is handled only when both LC and RC source TPs are in the map and
            // have a card name, because the name comparisons below dereference them.
            if ((srcTpData_Lc != null) && (srcTpData_Lc.getCardName() != null) && srcTpData_nc != null
                    && srcTpData_nc.getCardName() != null) {
                // The LC source TP must be the connection's A-end TP. The RC source TP must sit on
                // the same card type, either 11STAR1, or 43STX4 or 43STX4P compared as a pair,
                // with case ignored.
                if ((srcTpData_Lc.getTpId() == connSrcTpId && ((srcTpData_Lc.getCardName().equalsIgnoreCase("11STAR1") && srcTpData_nc.getCardName()
                        .equalsIgnoreCase(srcTpData_Lc.getCardName()))
                        || ((srcTpData_Lc.getCardName().equalsIgnoreCase("43STX4P") ||

                        srcTpData_Lc.getCardName().equalsIgnoreCase("43STX4")) && srcTpData_nc.getCardName().equalsIgnoreCase(
                                srcTpData_Lc.getCardName()))))) {
                    /** LC Tp and RC ptp are on the same kind of 11STAR1 or 43STX4/43STX4P card **/
                    /** Crossconnected links between ptp's **/

                    /** src fixed link **/
                    RouteComponent srcSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                    populateSnkTpFromSrcTp(srcSpecialPack, rc);
                    // This runs after the populate call, so the link keeps rc's real source tp id
                    // instead of the ptp id that populateSnkTpFromSrcTp wrote.
                    srcSpecialPack.sinkTpid = rc.srcTpid;
                    populateSrcTpFromSrcTp(srcSpecialPack, lc);
                    srcSpecialPack.srcTpid = lc.srcTpid;
                    // The link is added only when both ends resolve to the same node id, so it
                    // stays an intra-node cross-connect. A null srcNodeId copied from lc throws
                    // here.
                    if (srcSpecialPack.srcNodeId.equals(srcSpecialPack.sinkNodeId)) {
                        holder.addRouteComponent(srcSpecialPack);

                    }

                } else if (srcTpData_Lc.getTpId() == connSrcTpId
                        && lc.getSrcNeid().equals(rc.getSinkNeid())
                        && ((srcTpData_Lc.getCardName().equalsIgnoreCase("11STAR1") && sinkTpData_nc.getCardName()
                                .equalsIgnoreCase(srcTpData_Lc.getCardName())) || ((srcTpData_Lc.getCardName().equalsIgnoreCase(
                                "43STX4P") || srcTpData_Lc.getCardName().equalsIgnoreCase("43STX4")) && sinkTpData_nc
                                .getCardName().equalsIgnoreCase(srcTpData_Lc.getCardName())))) {
                    // swap links
                    RouteComponent srcSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                    populateSnkTpFromSnkTp(srcSpecialPack, rc);
                    srcSpecialPack.sinkTpid = rc.sinkTpid;
                    populateSrcTpFromSrcTp(srcSpecialPack, lc);
                    srcSpecialPack.srcTpid = lc.srcTpid;
                    if (srcSpecialPack.srcNodeId.equals(srcSpecialPack.sinkNodeId)) {
                        holder.addRouteComponent(srcSpecialPack);

                    }

                }
                /** LC Tp is on 11OCEC or 103SCEC cards */
                /** Crossconnected links between ptp's **/

                /** src fixed link */

                else if ((srcTpData_Lc.getTpId() == connSrcTpId)
                        && ( (srcTpData_Lc.getCardName().equalsIgnoreCase("103SCEC") || srcTpData_Lc.getCardName().equalsIgnoreCase("11OCEC")))) {

                   
                        RouteComponent srcSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                        populateSnkTpFromSrcTp(srcSpecialPack, rc);
                        srcSpecialPack.sinkTpid = rc.srcTpid;
                        populateSrcTpFromSrcTp(srcSpecialPack, lc);
                        srcSpecialPack.srcTpid = lc.srcTpid;
                        if (srcSpecialPack.srcNodeId.equals(srcSpecialPack.sinkNodeId)) {
                            holder.addRouteComponent(srcSpecialPack);

                        }
                  
                }

            }

            // This is the Z-end counterpart of the source-side block. It is evaluated
            // independently, so one call can add both a source-side and a sink-side link.
            if (sinkTpData_Lc != null && sinkTpData_Lc.getCardName() != null && sinkTpData_nc != null
                    && sinkTpData_nc.getCardName() != null) {
                if (sinkTpData_Lc.getTpId() == connSinkTpId
                        && ((sinkTpData_Lc.getCardName().equalsIgnoreCase("11STAR1") && sinkTpData_nc.getCardName()
                                .equalsIgnoreCase(sinkTpData_Lc.getCardName())) || ((sinkTpData_Lc.getCardName().equalsIgnoreCase(
                                "43STX4P") || sinkTpData_Lc.getCardName().equalsIgnoreCase("43STX4")) && sinkTpData_nc
                                .getCardName().equalsIgnoreCase(sinkTpData_Lc.getCardName())))) {
                    /** LC Tp and RC ptp are on the same kind of 11STAR1 or 43STX4/43STX4P card */
                    /** Crossconnected links between ptp's **/

                    RouteComponent sinkSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                    populateSrcTpFromSnkTp(sinkSpecialPack, rc);
                    sinkSpecialPack.sinkTpid = rc.sinkTpid;
                    populateSnkTpFromSnkTp(sinkSpecialPack, lc);
                    // srcTpid is overwritten with lc's sink tp id even though the source endpoint
                    // fields came from rc's sink. The link's source tp id and its source ptp id
                    // therefore belong to different components.
                    sinkSpecialPack.srcTpid = lc.sinkTpid;
                    if (sinkSpecialPack.srcNodeId.equals(sinkSpecialPack.sinkNodeId)) {
                        holder.addRouteComponent(sinkSpecialPack);

                    }

                } else if (sinkTpData_Lc.getTpId() == connSinkTpId
                        && lc.getSinkNeid().equals(rc.getSrcNeid())
                        && ((sinkTpData_Lc.getCardName().equalsIgnoreCase("11STAR1") && srcTpData_nc.getCardName()
                                .equalsIgnoreCase(sinkTpData_Lc.getCardName())) || ((sinkTpData_Lc.getCardName().equalsIgnoreCase(
                                "43STX4P") || sinkTpData_Lc.getCardName().equalsIgnoreCase("43STX4")) && srcTpData_nc
                                .getCardName().equalsIgnoreCase(sinkTpData_Lc.getCardName())))) {
                    // Swap
                    RouteComponent sinkSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                    populateSrcTpFromSrcTp(sinkSpecialPack, rc);
                    sinkSpecialPack.sinkTpid = rc.srcTpid;
                    populateSnkTpFromSnkTp(sinkSpecialPack, lc);
                    sinkSpecialPack.srcTpid = lc.sinkTpid;
                    if (sinkSpecialPack.srcNodeId.equals(sinkSpecialPack.sinkNodeId)) {
                        holder.addRouteComponent(sinkSpecialPack);

                    }

                } else if ((sinkTpData_Lc.getTpId() == connSinkTpId)
                        && ((sinkTpData_Lc.getCardName().equalsIgnoreCase("103SCEC") || sinkTpData_Lc.getCardName().equalsIgnoreCase("11OCEC")))) {

                        RouteComponent sinkSpecialPack = populateRouteComponentFromMainRoute(new RouteComponent(), rc);

                        populateSrcTpFromSnkTp(sinkSpecialPack, rc);
                        sinkSpecialPack.sinkTpid = rc.sinkTpid;
                        populateSnkTpFromSnkTp(sinkSpecialPack, lc);
                        sinkSpecialPack.srcTpid = lc.sinkTpid;
                        if (sinkSpecialPack.srcNodeId.equals(sinkSpecialPack.sinkNodeId)) {
                            holder.addRouteComponent(sinkSpecialPack);

                        }
                    
                }
            }
        }
    }

    /**
     * processes connection data to populate the ConnectionRouteDataHolder object w/ the set of server route components for each
     * of the connections part of the giving client connection.
     */
  
    private ConnectionRouteDataHolder processRouteofConnection(RouteBrowserResponse routeResp, Long connectionId,
            FlatRouteDataHolder holder, String routeSequenceHierarchy, String connectionHierarchy,
            String frequencyHierarchy, String connectionRateHierarchy, String protectionHierarchy,
            String segmentIdHierarchy, RouteComponent client) {
        Logger lg = getLogger();
        ConnectionRouteDataHolder connDataHolder = new ConnectionRouteDataHolder();

        // A missing route is logged and yields an empty holder rather than null, so callers can
        // iterate its component lists without checks.
        RouteDetail connRoute = routeResp.getConnectionRoute(connectionId);
        if (connRoute == null) {
            final String s = "RouteBrowserServiceHelper: route not found for connId: " + connectionId;
            lg.error(s);
            return connDataHolder;
        }

        String effectiveRate = connRoute.getEffectiveRate();
        List<RouteSegment> segmentsAZ = connRoute.getSegments();
        List<RouteSegment> segmentsZA = connRoute.getSegmentsZA();

        // getSegments() is iterated without a null check, while getSegmentsZA() is guarded below.
        // A route with no AZ segment list throws here.
        for (RouteSegment segment : connRoute.getSegments()) {
            processRouteSegments(segment.main, "main", connDataHolder.getAzMainServerRouteComponents(), routeResp,
                    connectionId, holder, routeSequenceHierarchy, connectionHierarchy, frequencyHierarchy,
                    connectionRateHierarchy, effectiveRate, protectionHierarchy, client, segmentIdHierarchy,
                    connDataHolder, segment);

            processRouteSegments(segment.second, "second", connDataHolder.getAzSecondServerRouteComponents(), routeResp,
                    connectionId, holder, routeSequenceHierarchy, connectionHierarchy, frequencyHierarchy,
                    connectionRateHierarchy, effectiveRate, protectionHierarchy, client, segmentIdHierarchy,
                    connDataHolder, segment);

            // Empty segments are tolerated: processRouteSegments is still called with the empty
            // lists, and this block adds nothing.
            if (CollectionUtils.isEmpty(segment.main) && CollectionUtils.isEmpty(segment.second)) {
                // nothing is done for a segment without main and second components
            }
        }
        // ZA segments are optional. When they are absent, the ZA component lists in the holder
        // stay as the holder initialised them.
        if (segmentsZA != null) {
            for (RouteSegment segment : segmentsZA) {
                processRouteSegments(segment.main, "main", connDataHolder.getZaMainServerRouteComponents(), routeResp,
                        connectionId, holder, routeSequenceHierarchy, connectionHierarchy, frequencyHierarchy,
                        connectionRateHierarchy, effectiveRate, protectionHierarchy, client, segmentIdHierarchy,
                        connDataHolder, segment);

                processRouteSegments(segment.second, "second", connDataHolder.getZaSecondServerRouteComponents(),
                        routeResp, connectionId, holder, routeSequenceHierarchy, connectionHierarchy, frequencyHierarchy,
                        connectionRateHierarchy, effectiveRate, protectionHierarchy, client, segmentIdHierarchy,
                        connDataHolder, segment);

            }

        }
        return connDataHolder;
    }

	/**
	 * Method to process each route component of a route segment
	 */
	public void processRouteSegments(List<RouteComponent> rcList, String mainOrSpare, List<RouteComponent> myServers,
			RouteBrowserResponse routeResp, Long connectionId, FlatRouteDataHolder holder,
			String routeSequenceHierarchy, String connectionHierarchy, String frequencyHierarchy,
			String connectionRateHierarchy, String effectiveRate, String protectionHierarchy, RouteComponent clientLc,
			String segmentIdHierarchy, ConnectionRouteDataHolder connDataHolder, RouteSegment segment) {
		// A null list is treated like an empty one, so the loop simply does nothing.
		if (CollectionUtils.isEmpty(rcList)) {
			if (rcList == null) {
				rcList = new ArrayList<RouteComponent>();
			}
		}
		// The segment id is read once per call; segment must not be null.
		String segmentId = Long.toString(segment.getSegmentId());
		for (RouteComponent rc : rcList) {
			// Each hierarchy is the parent path plus "/" and this level's value. For example, a
			// connection hierarchy of "/10" with connection id 25 gives "/10/25", so values from
			// outer levels are kept in order.
			rc.protectionHierarchy = protectionHierarchy + "/" + mainOrSpare;
			rc.connectionHierarchy = connectionHierarchy + "/" + connectionId;
			rc.connectionRateHierarchy = connectionRateHierarchy + "/" + effectiveRate;
			rc.frequencyHierarchy = frequencyHierarchy + "/" + rc.frequency;
			// Self-assignment; the component keeps its own connection id rather than the
			// connectionId argument.
			rc.connectionId = rc.connectionId;
			rc.segmentid = Long.parseLong(segmentId);
			rc.segmentIdHierarchy = segmentIdHierarchy + "/" + segmentId;
			rc.routeSequenceHierarchy = routeSequenceHierarchy + "/" + rc.routeSequence;

			// Only components with both an LC category and an LCC id above zero are expanded as a
			// compound LCC. This runs in addition to the normal handling below, not in its place.
			if (rc.getLcCategory() > 0 && rc.getLccid() > 0) {
				Logger lg = getLogger();
				List<Map<String, Object>> clcRouteList = routeBrowserDao.getCompoundLCCRoute(rc.getLccid());
				if (clcRouteList == null || clcRouteList.size() == 0) {
					lg.warn("No Route found for Compound LCC Route component: {}", rc);
				} else {
					lg.debug("Compound LCC found for 3R Case. Processing routesequence order: {}", rc);
					// The compound LC group list is read from the response, added to in the loop,
					// and then written back.
					List<Long> sncGroupdsForCompoundLC = routeResp.getSncGroupdsForCompoundLC();
					for (Map<String, Object> clcRoute : clcRouteList) {
						addCSNCSrcTpData(clcRoute, routeResp);
						addCSNCSinkTpData(clcRoute, routeResp);
						addCSLCCSrcTpData(clcRoute, routeResp);
						addCSLCCSinkTpData(clcRoute, routeResp);
						lg.debug("Creating 3R sncc link for compound LCC: {} ", clcRoute);
						Ptp2PtpRouteComponent ptpLink = new Ptp2PtpRouteComponent();
						ptpLink.addChildRouteComponentId(rc.rcid);
						RouteComponent ptpLinkRouteComponent = new RouteComponent();
						ptpLinkRouteComponent.ANeId = (Long) clcRoute.get("srcneid");
						ptpLinkRouteComponent.ZNEid = (Long) clcRoute.get("sinkneid");
						ptpLinkRouteComponent.srcNodeId = (Long) clcRoute.get("srcnodeid");
						ptpLinkRouteComponent.sinkNodeId = (Long) clcRoute.get("sinknodeid");
						ptpLinkRouteComponent.srcNeid = ptpLinkRouteComponent.ANeId;
						ptpLinkRouteComponent.sinkNeid = ptpLinkRouteComponent.ZNEid;
						ptpLinkRouteComponent.srcTpid = (Long) clcRoute.get("srcptpid");
						ptpLinkRouteComponent.sinkTpid = (Long) clcRoute.get("sinkptpid");
						ptpLinkRouteComponent.srcPtpId = ptpLinkRouteComponent.srcTpid;
						ptpLinkRouteComponent.sinkPtpId = ptpLinkRouteComponent.sinkTpid;
						ptpLinkRouteComponent.nccDirection = rc.nccDirection;
						ptpLinkRouteComponent.direction = rc.nccDirection;
						ptpLinkRouteComponent.connectionHierarchy = rc.connectionHierarchy;
						ptpLinkRouteComponent.connectionRateHierarchy = rc.connectionRateHierarchy;
						ptpLinkRouteComponent.routeProtectionType = rc.routeProtectionType;
						ptpLinkRouteComponent.protectionHierarchy = rc.protectionHierarchy;
						ptpLinkRouteComponent.frequencyHierarchy = rc.frequencyHierarchy;
						ptpLinkRouteComponent.frequency = rc.frequency;
						ptpLinkRouteComponent.connectionId = rc.connectionId;
						ptpLinkRouteComponent.segmentIdHierarchy = rc.segmentIdHierarchy;
						// rcType 1 marks links built from compound LCC rows; links built from
						// compound SNC rows use 103.
						ptpLinkRouteComponent.rcType = 1;
						ptpLinkRouteComponent.segmentid = rc.segmentid;
						// The link is not tied to an LCC, so lccid is set to zero, while rcid is
						// shared with the parent so the link can be traced back to it.
						ptpLinkRouteComponent.lccid = 0L;
						ptpLinkRouteComponent.rcid = rc.rcid;
						ptpLinkRouteComponent.sncid = (Long) clcRoute.get("sncid");
						ptpLinkRouteComponent.snccid = (Long) clcRoute.get("snccid");
						ptpLinkRouteComponent.sncState = (Integer) clcRoute.get("sncstate");
						ptpLinkRouteComponent.sncType = (Integer) clcRoute.get("snctype");
						ptpLinkRouteComponent.sncUserLabel = (String) clcRoute.get("sncuserlabel");
						ptpLinkRouteComponent.sncDiscrepancyMark = (Integer) clcRoute.get("sncdiscrepancymark");
						ptpLinkRouteComponent.isFixedSnc = (Integer) clcRoute.get("isfixedsnc");
						ptpLinkRouteComponent.sncRate = (Integer) clcRoute.get("sncrate");
						ptpLink.setPtpLinkRouteComponent(ptpLinkRouteComponent);

						holder.addPtpRouteComponent(ptpLink);
						lg.debug("Added PTP Link for Compound SNC: {}", ptpLink);

						// Compound LCC logic
						Long srcroottp = (Long) clcRoute.get("srcroottpid");
						Long sinkroottp = (Long) clcRoute.get("sinkroottpid");
						Long sncgroupid = (Long) clcRoute.get("sncgroupid");
						Map<Long, RouteComponent> rteComponents = routeResp.getRouteComponentMap();
						RouteComponent sncrouteComp = new RouteComponent();
						// Linear search of the route component map for the component whose SNC id
						// equals the group id of this row; the first match wins. A component with
						// a null SNC id throws here, because equals is called on it.
						for (RouteComponent component : rteComponents.values()) {
							Long rteSncid = component.getSncid();
							if (rteSncid.equals(sncgroupid)) {
								sncrouteComp = component;
								break;
							}
						}
						// sncrouteComp is never null at this point, since it starts as a new
						// RouteComponent. When no match was found its sncid is normally null, and
						// the following check skips the group.
						if (sncrouteComp != null) {
							if (sncrouteComp.sncid != null) {
								if (sncrouteComp.sncid.equals(sncgroupid)) {
									sncGroupdsForCompoundLC.add(sncgroupid);
									// Each of the group component's root TPs is matched against
									// the row's source and sink root TPs. Sink and source are
									// checked independently, so one group component can add up to
									// two extra links, each joining the row's link to the matching
									// end of the group component.
									if (sncrouteComp.sinkroottpid.equals(srcroottp)) {
										Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForCompoundLC(sncrouteComp,
												ptpLinkRouteComponent);
										RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();
										populateSrcTpFromSnkTp(ptpRc, sncrouteComp);
										populateSnkTpFromSrcTp(ptpRc, ptpLinkRouteComponent);
										ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
										holder.addPtpRouteComponent(ptp2ptpRc);
									} else if (sncrouteComp.sinkroottpid.equals(sinkroottp)) {
										Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForCompoundLC(sncrouteComp,
												ptpLinkRouteComponent);
										RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();
										populateSrcTpFromSnkTp(ptpRc, sncrouteComp);
										populateSnkTpFromSnkTp(ptpRc, ptpLinkRouteComponent);
										ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
										holder.addPtpRouteComponent(ptp2ptpRc);
									}
									if (sncrouteComp.srcroottpid.equals(srcroottp)) {
										Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForCompoundLC(sncrouteComp,
												ptpLinkRouteComponent);
										RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();
										populateSrcTpFromSrcTp(ptpRc, sncrouteComp);
										populateSnkTpFromSrcTp(ptpRc, ptpLinkRouteComponent);
										ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
										holder.addPtpRouteComponent(ptp2ptpRc);
									} else if (sncrouteComp.srcroottpid.equals(sinkroottp)) {
										Ptp2PtpRouteComponent ptp2ptpRc = createPtpLinkForCompoundLC(sncrouteComp,
												ptpLinkRouteComponent);
										RouteComponent ptpRc = ptp2ptpRc.getPtpLinkRouteComponent();
										populateSrcTpFromSrcTp(ptpRc, sncrouteComp);
										populateSnkTpFromSnkTp(ptpRc, ptpLinkRouteComponent);
										ptp2ptpRc.setPtpLinkRouteComponent(ptpRc);
										holder.addPtpRouteComponent(ptp2ptpRc);
									}
								}
							}
						}
					}
					routeResp.setSncGroupdsForCompoundLC(sncGroupdsForCompoundLC);
				}
			}
			// The fixed-link and special-pack checks run for every component before it is
			// classified, whether or not it also gets expanded.
			checkAndCreateFixedLinkBetweenLCAndServerRouteComponent(rc, routeResp, connectionId, holder,
					connectionHierarchy, frequencyHierarchy, connectionRateHierarchy, protectionHierarchy,
					segmentIdHierarchy, clientLc);

			checkAndCreateRouteComponentLinksForSpecialPacks(rc, routeResp, connectionId, holder, connectionHierarchy,
					frequencyHierarchy, connectionRateHierarchy, protectionHierarchy, segmentIdHierarchy, clientLc);

			if (isLCRouteComponentWithServerRoute(rc, routeResp)) {
				// Depth first expands the server route right away, recursing with this component's
				// extended hierarchies. Breadth first only collects the component in myServers for
				// the caller to expand later. If neither mode is set, the component is dropped
				// from this level.
				if (isDepthFirst()) {
					// call recursively
					processRouteofConnection(routeResp, rc.serverId, holder, rc.routeSequenceHierarchy,
							rc.connectionHierarchy, rc.frequencyHierarchy, rc.connectionRateHierarchy,
							rc.protectionHierarchy, rc.segmentIdHierarchy, rc);
				} else if (isBreadthFirst()) {
					myServers.add(rc);
				}
			} else if (isAsonRouteComponentWithServerRoute(rc, routeResp, connectionId)) {
				// The server NC id is taken from the first AsonServerInfo whose TCC id matches. If
				// none matches, asonServerid keeps its earlier value and is still used for
				// recursion.
				Long asonTcc_Id = rc.asontccid;
				List<AsonServerInfo> info = routeResp.getAsonTccServerMap().get(asonTcc_Id);
				if(info == null){
					info = new ArrayList<>();
				}
				for (int i = 0; i < info.size(); i++) {
					if(info.get(i).getAsonTccId().longValue() == asonTcc_Id.longValue()){
						rc.asonServerid = info.get(i).getAsonServerNcId();
						break;
					}
				}
				if (isDepthFirst()) {
					// call recursively
					processRouteofConnection(routeResp, rc.asonServerid, holder, rc.routeSequenceHierarchy,
							rc.connectionHierarchy, rc.frequencyHierarchy, rc.connectionRateHierarchy,
							rc.protectionHierarchy, rc.segmentIdHierarchy, rc);
				} else if (isBreadthFirst()) {
					myServers.add(rc);
				}
			} else {

				addRouteComponent(routeResp, holder, rc);
			}
		}
	}

	/**
	 * The rate helpers map connection rate enum constants to their numeric ids for comparison with
	 * int rates.
	 */
	public Integer otsRate() {
		return ConnectionRate.LR_OTS.getId();
	}

	public Integer osRate() {
		return ConnectionRate.LR_OS.getId();
	}

	public Integer omsRate() {
		return ConnectionRate.LR_OMS.getId();
	}

	public boolean isPhysicalConnection(NetworkConnection conn) {
		if (conn == null)
			return false;

		return isPhysicalConnectionRate(conn.getConnRate());
	}

	public boolean isPhysicalConnectionRate(int rate) {
		// Only OTS and OS rates count as physical; OMS is checked separately.
		return (rate == otsRate() || rate == osRate());
	}

	/**
	 * True when either end sits on a card named "MON-OCM", compared without case; false if either
	 * TP data is null.
	 */
	public boolean isConnContainsMON_OCMPack(TPData aTpData, TPData zTpData) {
		if (aTpData != null && zTpData != null)
			if ((aTpData.cardName != null && aTpData.cardName.equalsIgnoreCase("MON-OCM"))
					|| (zTpData.cardName != null && zTpData.cardName.equalsIgnoreCase("MON-OCM")))
				return true;

		return false;
	}

	/**
	 * True when both ends are on the same NE, and a null NE id on both sides also counts as equal;
	 * false if either TP data is null.
	 */
	public boolean isInternalOTSLinks(TPData aTpData, TPData zTpData) {
		if (aTpData != null && zTpData != null)
			if (Objects.equals(aTpData.neId, zTpData.neId))
				return true;

		return false;
	}

	public boolean isPhysicalConnectionRate_OS(int rate) {
		return (rate == osRate());
	}

	public boolean isOmsConnectionRate(int rate) {
		return (rate == omsRate());
	}

	protected void addRouteComponent(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc) {
		// Always true, so the first matching branch below decides how the component is expanded.
		boolean expandComponents = true;

		if (expandComponents && isPhotonicXCComponent(rc, routeResp)) {

			CompletableFuture<Void> future = CompletableFuture
					.runAsync(() -> pxcRouteHelper.processPhotonicXC(routeResp, holder, rc))
					.thenAccept(x -> getLogger().debug("Finished execution of processPhotonicXC: {}", x));
			try {
				// The photonic cross-connect expansion runs on the common pool but is awaited here
				// for at most 120 seconds, so the caller still sees it as synchronous. On timeout
				// or failure the error is only logged, the component is not added to the holder by
				// this branch, and the async task may still be running while it is entered in the
				// route component map below.
				future.get(120, TimeUnit.SECONDS);
			} catch (Exception ex) {
				getLogger().error("Expection: ", ex);
			}
		} else if (expandComponents && isOTSLink(rc)) {

			// The MON-OCM pass runs first; its result tells the general OTS processing whether the
			// OMS part has already been handled.
			boolean isOmsProcessed = processOTSLinkForMonOcm(routeResp, holder, rc);
			processOTSLink(routeResp, holder, rc, isOmsProcessed);
		} else if (expandComponents && isCompoundSNC(rc)) {
			processCompundSNC(routeResp, holder, rc);
		} else {
			holder.addRouteComponent(rc);
		}

		// Every component that reaches this method is indexed by rcid, however it was expanded, so
		// later compound LCC lookups can find it. Components with a null rcid are not indexed.
		if (rc.rcid != null) {
			routeResp.getRouteComponentMap().put(rc.rcid, rc);
		}
	}

	private void processCompundSNC(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc) {
		Logger lg = getLogger();
		List<Map<String, Object>> csncRouteList = routeBrowserDao.getCompoundSNCRoute(rc.getSnccid());
		// With no stored route, the compound SNC is added as a single component instead of being
		// expanded.
		if (csncRouteList == null || csncRouteList.size() == 0) {
			lg.warn("No Route found for Compound SNC Route component: {}", rc);
			holder.addRouteComponent(rc);
		} else {
			// Equal source and sink TPs mark the 3R case: the route rows are first emitted in
			// reverse, with source and sink swapped, and the forward pass below still runs
			// afterwards, so a 3R compound SNC yields every row twice, once per direction.
			if (rc.srcTpid.equals(rc.sinkTpid)) {
				lg.debug("Compound SNC found for 3R Case. Processing routesequence in reverse order: {}", rc);
				for (int i = csncRouteList.size() - 1; i >= 0; i--) {
					Map<String, Object> csncRoute = csncRouteList.get(i);
					lg.debug("Creating CSNC Reverse link: {} ", csncRoute);
					addCSNCSrcTpData(csncRoute, routeResp);
					addCSNCSinkTpData(csncRoute, routeResp);
					Ptp2PtpRouteComponent ptpLink = new Ptp2PtpRouteComponent();
					ptpLink.addChildRouteComponentId(rc.rcid);
					RouteComponent ptpLinkRouteComponent = new RouteComponent();
					ptpLinkRouteComponent.ANeId = (Long) csncRoute.get("sinkneid");
					ptpLinkRouteComponent.ZNEid = (Long) csncRoute.get("srcneid");
					ptpLinkRouteComponent.srcTpid = (Long) csncRoute.get("sinkptpid");
					ptpLinkRouteComponent.sinkTpid = (Long) csncRoute.get("srcptpid");
					ptpLinkRouteComponent.srcPtpId = ptpLinkRouteComponent.srcTpid;
					ptpLinkRouteComponent.sinkPtpId = ptpLinkRouteComponent.sinkTpid;
					ptpLinkRouteComponent.nccDirection = rc.nccDirection;
					ptpLinkRouteComponent.direction = rc.nccDirection;
					ptpLinkRouteComponent.sncState = rc.sncState;
					ptpLinkRouteComponent.segmentid = rc.segmentid;
					ptpLinkRouteComponent.lccid = rc.lccid;
					ptpLinkRouteComponent.rcid = rc.rcid;
					ptpLinkRouteComponent.sncid = rc.sncid;
					ptpLinkRouteComponent.sncType = rc.sncType;
					ptpLinkRouteComponent.sncUserLabel = rc.sncUserLabel;
					ptpLinkRouteComponent.sncDiscrepancyMark = rc.sncDiscrepancyMark;
					ptpLinkRouteComponent.isFixedSnc = rc.isFixedSnc;
					ptpLinkRouteComponent.sncRate = rc.sncRate;
					ptpLinkRouteComponent.connectionHierarchy = rc.connectionHierarchy;
					ptpLinkRouteComponent.connectionRateHierarchy = rc.connectionRateHierarchy;
					ptpLinkRouteComponent.routeProtectionType = rc.routeProtectionType;
					ptpLinkRouteComponent.protectionHierarchy = rc.protectionHierarchy;
					ptpLinkRouteComponent.frequencyHierarchy = rc.frequencyHierarchy;
					ptpLinkRouteComponent.frequency = rc.frequency;
					ptpLinkRouteComponent.connectionId = rc.connectionId;
					ptpLinkRouteComponent.segmentIdHierarchy = rc.segmentIdHierarchy;
					ptpLinkRouteComponent.rcType = 103;
					ptpLink.setPtpLinkRouteComponent(ptpLinkRouteComponent);
					holder.addPtpRouteComponent(ptpLink);
					lg.debug("Added PTP Link for Compound SNC: {}", ptpLink);

				}
			}
			for (Map<String, Object> csncRoute : csncRouteList) {
				addCSNCSrcTpData(csncRoute, routeResp);
				addCSNCSinkTpData(csncRoute, routeResp);
				lg.debug("Creating CSNC link: {} ", csncRoute);
				Ptp2PtpRouteComponent ptpLink = new Ptp2PtpRouteComponent();
				ptpLink.addChildRouteComponentId(rc.rcid);
				RouteComponent ptpLinkRouteComponent = new RouteComponent();
				ptpLinkRouteComponent.ANeId = (Long) csncRoute.get("srcneid");
				ptpLinkRouteComponent.ZNEid = (Long) csncRoute.get("sinkneid");
				ptpLinkRouteComponent.srcTpid = (Long) csncRoute.get("srcptpid");
				ptpLinkRouteComponent.sinkTpid = (Long) csncRoute.get("sinkptpid");
				ptpLinkRouteComponent.srcPtpId =ptpLinkRouteComponent.srcTpid;
				ptpLinkRouteComponent.sinkPtpId =ptpLinkRouteComponent.sinkTpid;
				ptpLinkRouteComponent.nccDirection=rc.nccDirection;
				ptpLinkRouteComponent.direction=rc.nccDirection;
				ptpLinkRouteComponent.connectionHierarchy = rc.connectionHierarchy;
				ptpLinkRouteComponent.connectionRateHierarchy = rc.connectionRateHierarchy;
				ptpLinkRouteComponent.routeProtectionType = rc.routeProtectionType;
				ptpLinkRouteComponent.protectionHierarchy = rc.protectionHierarchy;
				ptpLinkRouteComponent.frequencyHierarchy = rc.frequencyHierarchy;
				ptpLinkRouteComponent.frequency=rc.frequency;
				ptpLinkRouteComponent.connectionId = rc.connectionId;
				ptpLinkRouteComponent.segmentIdHierarchy = rc.segmentIdHierarchy;
				ptpLinkRouteComponent.rcType = 103;
				ptpLinkRouteComponent.sncState = rc.sncState;
				ptpLinkRouteComponent.segmentid = rc.segmentid;
				ptpLinkRouteComponent.sncid = rc.sncid;
				ptpLinkRouteComponent.lccid = rc.lccid;
				ptpLinkRouteComponent.rcid = rc.rcid;
				ptpLinkRouteComponent.sncType = rc.sncType;
				ptpLinkRouteComponent.sncUserLabel = rc.sncUserLabel;
				ptpLinkRouteComponent.sncDiscrepancyMark = rc.sncDiscrepancyMark;
				ptpLinkRouteComponent.isFixedSnc = rc.isFixedSnc;
				ptpLinkRouteComponent.sncRate = rc.sncRate;
				ptpLink.setPtpLinkRouteComponent(ptpLinkRouteComponent);

				holder.addPtpRouteComponent(ptpLink);
				lg.debug("Added PTP Link for Compound SNC: {}", ptpLink);

			}
		}
	}

	/**
	 * Despite its name, this registers the TP found under the "srcptp*" keys of the row. An entry
	 * already in the TP data map is never replaced, so the first row that mentions a TP decides
	 * its data.
	 */
	private void addCSNCSinkTpData(Map<String, Object> csncRoute, RouteBrowserResponse routeResp) {
		Long tpId = (Long) csncRoute.get("srcptpid");
		if (!routeResp.getTpDataMap().containsKey(tpId)) {
			TPData tpData = new TPData();
			tpData.tpId = tpId;
			tpData.ptpId = tpId;
			tpData.cardName = (String) csncRoute.get("srcptpcardname");
			tpData.neId = (Long) csncRoute.get("srcneid");
			tpData.neName = (String) csncRoute.get("srcnename");
			tpData.tpName = (String) csncRoute.get("srcptpname");
			tpData.tpType = (Integer) csncRoute.get("srcptptype");
			tpData.layerRate = (Integer) csncRoute.get("srcptprate");
			Long roottpId = (Long) csncRoute.get("srcroottpid");
			// A root TP id of null, zero or less is not copied, so tpRootId keeps whatever value a
			// new TPData starts with.
			if (roottpId != null && roottpId > 0) {
				tpData.tpRootId = roottpId;
			}
			routeResp.getTpDataMap().put(tpId, tpData);
		}
	}

	private void addCSLCCSrcTpData(Map<String, Object> csncRoute, RouteBrowserResponse routeResp) {
        Long tpId = (Long) csncRoute.get("srctpid");

        // Entries are added only once per TP id; the first row seen for a TP wins, and later rows
        // never overwrite it.
        if (! routeResp.getTpDataMap().containsKey(tpId)) {
            TPData tpData = new TPData();
            tpData.tpId = tpId;
            tpData.ptpId = (Long) csncRoute.get("srcptpid");
            tpData.cardName = (String) csncRoute.get("srcptpcardname");
            tpData.neId = (Long) csncRoute.get("srcneid");
            tpData.neName = (String) csncRoute.get("srcnename");
            tpData.tpName = (String) csncRoute.get("srctpname");
            tpData.tpType = (Integer) csncRoute.get("srctptype");
            tpData.layerRate = (Integer) csncRoute.get("srctprate");
            Long roottpId = (Long) csncRoute.get("srcroottpid");
            // A root TP id is kept only when it is positive; null or 0 leaves tpRootId at its
            // default.
            if ((roottpId != null) && (roottpId > 0)) {
            	tpData.tpRootId = roottpId;
            }

            routeResp.getTpDataMap().put(tpId, tpData);
        }
	}

    private void addCSNCSrcTpData(Map<String, Object> csncRoute, RouteBrowserResponse routeResp) {
		// CSNC Source TP
		Long tpId = (Long) csncRoute.get("sinkptpid");

        if (! routeResp.getTpDataMap().containsKey(tpId)) {
            TPData tpData = new TPData();
            tpData.tpId = tpId;
            tpData.ptpId = tpId;
            tpData.cardName = (String) csncRoute.get("sinkptpcardname");
            tpData.neId = (Long) csncRoute.get("sinkneid");
            tpData.neName = (String) csncRoute.get("sinknename");
            tpData.tpName = (String) csncRoute.get("sinkptpname");
            tpData.tpType = (Integer) csncRoute.get("sinkptptype");
            tpData.layerRate = (Integer) csncRoute.get("sinkptprate");
            Long roottpId = (Long) csncRoute.get("sinkroottpid");
            if ((roottpId != null) && (roottpId > 0)) {
            	tpData.tpRootId = roottpId;
            }
            routeResp.getTpDataMap().put(tpData.tpId, tpData);
        }
	}

    private void addCSLCCSinkTpData(Map<String, Object> csncRoute, RouteBrowserResponse routeResp) {
		Long tpId = (Long) csncRoute.get("sinktpid");

        if (! routeResp.getTpDataMap().containsKey(tpId)) {
            TPData tpData = new TPData();
            tpData.tpId = tpId;
            tpData.ptpId = (Long) csncRoute.get("sinkptpid");
            tpData.cardName = (String) csncRoute.get("sinkptpcardname");
            tpData.neId = (Long) csncRoute.get("sinkneid");
            tpData.neName = (String) csncRoute.get("sinknename");
            tpData.tpName = (String) csncRoute.get("sinktpname");
            tpData.tpType = (Integer) csncRoute.get("sinktptype");
            tpData.layerRate = (Integer) csncRoute.get("sinktprate");
            Long roottpId = (Long) csncRoute.get("sinkroottpid");
            if ((roottpId != null) && (roottpId > 0)) {
            	tpData.tpRootId = roottpId;
            }
            routeResp.getTpDataMap().put(tpData.tpId, tpData);
        }
	}

	private boolean isCompoundSNC(RouteComponent rc) {
		// Component type 16 marks a compound SNC.
		if (rc.rcType == 16) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isOTSLink(RouteComponent rc) {
		getLogger();
		// A component whose rate equals the OMS rate is treated as an OTS link.
		if (rc.lcRate == omsRate()) {
			return true;
		}
		else {
			return false;
		}
	}

	/*
	 * 1. Get the LD pack for the link endpoints
	 * 2. Add the WTOCM links of both endpoints
	 * 3. Check for MON-OTDR Connectivity information (only if the OMS is not processed yet)
	 * 4. If no monitoring information is available then add the OTS link as is
	 * 5. If the OTDR monitoring link is found then construct an artificial link
	 *    for OTS link connectivity via the OTDR to keep the route connected.
	 */
	public void processOTSLink(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc, boolean isOmsProcessed) {

		Logger lg = getLogger();
		lg.debug("Processing OTS Link Route Component: {}", rc);

		Long srcTpid = rc.srcTpid;
		Long sinkTpid = rc.sinkTpid;

		// The "srcTpid:sinkTpid" key is recorded before any work so a repeated component is
		// skipped; the reverse pair "sinkTpid:srcTpid" is a different key and is processed on its
		// own.
		String otsLink = srcTpid + ":" + sinkTpid;
		if (routeResp.getProcessedOMSRoutes().contains(otsLink)) {
			// Already Processed
			return;
		}

		List<String> processedOMSRoutesList = routeResp.getProcessedOMSRoutes();
		processedOMSRoutesList.add(otsLink);

		TPData srcTpdata = routeResp.getTpDataMap().get(srcTpid);
		TPData sinkTpdata = routeResp.getTpDataMap().get(sinkTpid);

		String srcTpName = srcTpdata.tpName;
		String sinkTpName = sinkTpdata.tpName;

		// The pack name is the TP name up to its last "-"; the DAO is queried with it plus "%" so
		// every port on the same pack matches. A TP name without "-" makes lastIndexOf return -1
		// and substring throws.
		String srcPack = srcTpName.substring(0, srcTpName.lastIndexOf("-"));
		String sinkPack = sinkTpName.substring(0, sinkTpName.lastIndexOf("-"));

		lg.debug("SRC LD Pack: {}/{}", srcTpdata.neId, srcPack);
		lg.debug("Sink LD Pack: {}/{}", sinkTpdata.neId, sinkPack);

		// Get the OTDR and WTOCM connectivity
		List<Map<String, Object>> srcSideMonitoringLinks = routeBrowserDao.getOTDRAndWTOCMConnectivityForPack(srcPack + "%", srcTpdata.neId);
		List<Map<String, Object>> sinkSideMonitoringLinks = routeBrowserDao.getOTDRAndWTOCMConnectivityForPack(sinkPack + "%", sinkTpdata.neId);

		processWTOCMConnectivityLinks(routeResp, holder, rc, srcTpid, srcSideMonitoringLinks);
		processWTOCMConnectivityLinks(routeResp, holder, rc, sinkTpid, sinkSideMonitoringLinks);

			// WTOCM links are handled for both ends on every call, while OTDR replacement runs
			// only when the OMS has not been processed yet, so the OTS component is added at most
			// once through this path.
			if (! isOmsProcessed) {
			processOTDRConnectivityLinks(routeResp, holder, rc, srcTpid, sinkTpid, srcSideMonitoringLinks, sinkSideMonitoringLinks);
		}
	}

	private void processOTDRConnectivityLinks(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc,
			Long srcTpid, Long sinkTpid, List<Map<String, Object>> srcSideMonitoringLinks,
			List<Map<String, Object>> sinkSideMonitoringLinks) {

		Logger lg = getLogger();

		Map<String, Object> ldTpToOTDRTpMap = new HashMap<String, Object>();

		if ((srcSideMonitoringLinks != null) && (srcSideMonitoringLinks.size() > 0)) {
			// There may be variable connectivity, need to create as many artificial links
			// as found here...
			for (Map<String, Object> monitoringLink : srcSideMonitoringLinks) {
				String monParamName = (String) monitoringLink.get("monparamname");

				// Rows without a monitoring parameter name are logged and skipped, so they add no
				// links and no mappings.
				if (monParamName == null) {
					lg.error ("Invalid Connectity row for OTDR/WTOCM links... monParamName is null for:  {}", monitoringLink);
					continue;
				}

				// The LD endpoint must already be in the TP map; a missing entry throws here.
				Long ldSrcPtpId = routeResp.getTpDataMap().get(rc.srcTpid).ptpId;

				// MONOTDR Connectivity links
				manageLDToMonOTDRLink(routeResp, holder, rc, ldTpToOTDRTpMap, monitoringLink, ldSrcPtpId);
			}
		}

		if ((sinkSideMonitoringLinks != null) && (sinkSideMonitoringLinks.size() > 0)) {
			// There may be variable connectivity, need to create as many artificial links
			// as found here...
			for (Map<String, Object> monitoringLink : sinkSideMonitoringLinks) {
				String monParamName = (String) monitoringLink.get("monparamname");

				if (monParamName == null) {
					lg.error ("Invalid Connectity row for OTDR/WTOCM links... monParamName is null for:  {}", monitoringLink);
					continue;
				}

				Long ldSinkPtpId = routeResp.getTpDataMap().get(rc.sinkTpid).ptpId;

				// MONOTDR Connectivity links
				manageLDToMonOTDRLink(routeResp, holder, rc, ldTpToOTDRTpMap, monitoringLink, ldSinkPtpId);
			}
		}

		// An empty map means no MON-OTDR row matched either LD endpoint, so the OTS component is
		// kept unchanged; otherwise it is replaced by the artificial links and never added itself.
		if (ldTpToOTDRTpMap.size() == 0) {
			// Add this component also...
			lg.debug("Adding the OTS Link as is - because no MON-OTDR Connectivity information found...");
			holder.addRouteComponent(rc);
		}
		else {
			// We need to create a OTS Link(s) via OTDR
			lg.debug("Replacing OTS Link via the MON-OTDR connectivity links...");
			createMonOTDRLink(routeResp, holder, rc, ldTpToOTDRTpMap, rc.srcTpid, rc.sinkTpid);

			// Each artificial link is built with direction 1, so a bidirectional OTS component
			// (direction 2) needs a second link with the endpoints swapped; the same map serves
			// both since TX and RX keys are distinct.
			if (rc.direction == 2) {
				lg.debug("Creating the reverse direction OTS link via MON-OTDR...");
				createMonOTDRLink(routeResp, holder, rc, ldTpToOTDRTpMap, rc.sinkTpid, rc.srcTpid);
			}
		}
	}

	private void createMonOTDRLink(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc,
			Map<String, Object> ldTpToOTDRTpMap, Long srcTpid, Long sinkTpid) {
		Logger lg = getLogger();
		lg.debug("Enter: create OTS Link via MON-OTDR with src port: {} and sink port: {}, OTS RC: {}", srcTpid, sinkTpid, rc);
		lg.debug("Port Mapping Details: {}", ldTpToOTDRTpMap);

		Ptp2PtpRouteComponent otdrLink = new Ptp2PtpRouteComponent();
		otdrLink.addChildRouteComponentId(rc.rcid);

		RouteComponent otdrRc = new RouteComponent();

		// Both endpoints must already be in the TP map; the unboxing to long throws if either
		// entry or its ptpId is missing.
		long srcPtpId = routeResp.getTpDataMap().get(srcTpid).ptpId;
		long sinkPtpId = routeResp.getTpDataMap().get(sinkTpid).ptpId;

		lg.debug(" Link SRC PTPID: {} and sink PTPID: {}", srcPtpId, sinkPtpId);

		// Check for MON-OTDR port mapping in the srcPtpId
		Long mappedSrcTP = (Long) ldTpToOTDRTpMap.get(srcPtpId + ":TX");
		if (mappedSrcTP != null) {
			lg.debug("SRC PTP: {} mapped to OTDR TP: {}", srcPtpId, mappedSrcTP);
			srcPtpId = mappedSrcTP;
		}
		Long mappedSinkTP = (Long) ldTpToOTDRTpMap.get(sinkPtpId + ":RX");
		if (mappedSinkTP != null) {
			lg.debug("SINK PTP: {} mapped to OTDR TP: {}", sinkPtpId, mappedSinkTP);
			sinkPtpId = mappedSinkTP;
		}

		otdrRc.ANeId = routeResp.getTpDataMap().get(srcTpid).neId;
		otdrRc.ZNEid = routeResp.getTpDataMap().get(sinkTpid).neId;
		otdrRc.srcTpid = srcPtpId;
		otdrRc.sinkTpid = sinkPtpId;
		otdrRc.srcPtpId = srcPtpId;
		otdrRc.sinkPtpId = sinkPtpId;
		otdrRc.snccid = rc.snccid;
		otdrRc.sncid = rc.sncid;
		// The artificial link keeps the original rcid and hierarchy fields so it is grouped with
		// the OTS component it replaces; the parent is also recorded as its child component.
		otdrRc.rcid = rc.rcid;
		otdrRc.segmentid = rc.segmentid;
		otdrRc.lccid = rc.lccid;
		otdrRc.routeProtectionType = rc.routeProtectionType;
		otdrRc.protectionHierarchy = rc.protectionHierarchy;
		otdrRc.connectionHierarchy = rc.connectionHierarchy;
		otdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
		otdrRc.frequencyHierarchy = rc.frequencyHierarchy;
		otdrRc.frequency = rc.frequency;
		otdrRc.connectionId = rc.connectionId;
		otdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

		otdrRc.nccDirection = 1;
		otdrRc.direction = 1;

		otdrLink.setPtpLinkRouteComponent(otdrRc);

		holder.addPtpRouteComponent(otdrLink);
		lg.debug("Added Updated OTS Links via MON-OTDR: {}", otdrLink);
	}

	private void manageLDToMonOTDRLink(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc,
			Map<String, Object> ldTpToOTDRTpMap, Map<String, Object> monitoringLink,
			Long ldSrcPtpId) {
		Logger lg = getLogger();
		String monCardName = (String) monitoringLink.get("moncardname");

		if ((monCardName != null) && (monCardName.equalsIgnoreCase("MON-OTDR"))) {
			// Create links between the LD port and the MON-OTDR port
			String montpname = (String) monitoringLink.get("montpname");
			Long monTpId = (Long) monitoringLink.get("montpid");

			String ldtpname = (String) monitoringLink.get("ldtpname");

			// The connectivity row names the LD signal port, while the route holds the LD line
			// port, so "SIG" is swapped for "LINE" before comparing, case-insensitively, with the
			// route endpoint's TP name. A missing TP entry leaves the name empty and the row is
			// ignored.
			String mappedLdTpName = ldtpname.replace("SIG", "LINE");

			TPData ldTpData = routeResp.getTpDataMap().get(ldSrcPtpId);
			String ldTpName = "";

			if (ldTpData != null) {
				ldTpName = ldTpData.tpName;
			}

			lg.debug("Processing OTDR link for link: {}, RC: {}, mapped LD TP name: {}", monitoringLink, rc, mappedLdTpName);

			if (mappedLdTpName.equalsIgnoreCase(ldTpName)) {

				// A row ending in SIGIN gives LD -> MON SIGIN plus MON SIGIN -> partner; a row
				// ending in SIGOUT gives the mirror pair. Both checks run, but a name can end with
				// only one of them.
				if (montpname.endsWith("SIGIN")) {
					// LD SRC -> MON SIGIN
					Ptp2PtpRouteComponent otdrLink = new Ptp2PtpRouteComponent();
					otdrLink.addChildRouteComponentId(rc.rcid);


					RouteComponent otdrRc = new RouteComponent();

					otdrRc.ANeId = (Long) monitoringLink.get("monneid");
					otdrRc.ZNEid = (Long) monitoringLink.get("monneid");
					otdrRc.srcTpid = ldSrcPtpId;
					otdrRc.sinkTpid = monTpId;
					otdrRc.srcPtpId = ldSrcPtpId;
					otdrRc.sinkPtpId = monTpId;
					// Monitoring TP data is added only when absent, so a second row for the same
					// port reuses the first entry.
					if (routeResp.getTpDataMap().get(monTpId) == null) {
						addMonitoringTPDetails(routeResp, monitoringLink);
					}
					otdrRc.snccid = rc.snccid;
					otdrRc.sncid = rc.sncid;
					otdrRc.rcid = rc.rcid;
					otdrRc.lccid = rc.lccid;
					otdrRc.segmentid = rc.segmentid;
					otdrRc.routeProtectionType = rc.routeProtectionType;
					otdrRc.protectionHierarchy = rc.protectionHierarchy;
					otdrRc.connectionHierarchy = rc.connectionHierarchy;
					otdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
					otdrRc.frequencyHierarchy = rc.frequencyHierarchy;
					otdrRc.frequency = rc.frequency;
					otdrRc.connectionId = rc.connectionId;
					otdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

					otdrRc.nccDirection = 1;
					otdrRc.direction = 1;

					otdrLink.setPtpLinkRouteComponent(otdrRc);

					holder.addPtpRouteComponent(otdrLink);
					lg.debug("Added OTDR Link: {}", otdrLink);

					// Link to a dummy partner TP with negative Id i.e. "-(tp_id)"
					Ptp2PtpRouteComponent monotdrLink = new Ptp2PtpRouteComponent();
					monotdrLink.addChildRouteComponentId(rc.rcid);


					RouteComponent monotdrRc = new RouteComponent();

					monotdrRc.ANeId = (Long) monitoringLink.get("monneid");
					monotdrRc.ZNEid = (Long) monitoringLink.get("monneid");
					monotdrRc.srcTpid = monTpId;
					// The partner TP id is the negated MON-OTDR TP id, so it never collides with a
					// real TP id as long as real ids are positive; addMonitoringTPPartnerDetails
					// stores it under the same negated key, e.g. monTpId 5021 gives partner -5021.
					monotdrRc.sinkTpid = -monTpId;
					monotdrRc.srcPtpId = monTpId;
					monotdrRc.sinkPtpId = -monTpId;
					if (routeResp.getTpDataMap().get(-monTpId) == null) {
						addMonitoringTPPartnerDetails(routeResp, monitoringLink);
					}
					monotdrRc.snccid = rc.snccid;
					monotdrRc.sncid = rc.sncid;
					monotdrRc.rcid = rc.rcid;
					monotdrRc.lccid = rc.lccid;
					monotdrRc.segmentid = rc.segmentid;
					monotdrRc.routeProtectionType = rc.routeProtectionType;
					monotdrRc.protectionHierarchy = rc.protectionHierarchy;
					monotdrRc.connectionHierarchy = rc.connectionHierarchy;
					monotdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
					monotdrRc.frequencyHierarchy = rc.frequencyHierarchy;
					monotdrRc.frequency = rc.frequency;
					monotdrRc.connectionId = rc.connectionId;
					monotdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

					monotdrRc.nccDirection = 1;
					monotdrRc.direction = 1;

					monotdrLink.setPtpLinkRouteComponent(monotdrRc);

					// The LD port's TX side is remapped to the negative partner TP, so
					// createMonOTDRLink later starts the replacement OTS link at the partner
					// instead of the LD port, keeping the route connected through the OTDR card.
					ldTpToOTDRTpMap.put(ldSrcPtpId + ":TX", monotdrRc.sinkTpid);
					lg.debug("Mapped LD port TX Direction: {}-{} to MON-OTDR Port: {}-{}", ldSrcPtpId, routeResp.getTpDataMap().get(ldSrcPtpId).tpName, monotdrRc.sinkTpid, routeResp.getTpDataMap().get(monotdrRc.sinkTpid).tpName);

					holder.addPtpRouteComponent(monotdrLink);
					lg.debug("Added MON-OTDR Link: {}", monotdrLink);
				}

				if (montpname.endsWith("SIGOUT")) {
					// MON SIGOUT -> LD port
					Ptp2PtpRouteComponent otdrLink = new Ptp2PtpRouteComponent();
					otdrLink.addChildRouteComponentId(rc.rcid);


					RouteComponent otdrRc = new RouteComponent();

					// ZNEid is left unset on this link, unlike the other three artificial links,
					// which set both ends to the monitoring NE.
					otdrRc.ANeId = (Long) monitoringLink.get("monneid");
					otdrRc.srcTpid = monTpId;
					otdrRc.sinkTpid = ldSrcPtpId;
					otdrRc.srcPtpId = monTpId;
					otdrRc.sinkPtpId = ldSrcPtpId;
					if (routeResp.getTpDataMap().get(monTpId) == null) {
						addMonitoringTPDetails(routeResp, monitoringLink);
					}
					otdrRc.snccid = rc.snccid;
					otdrRc.sncid = rc.sncid;
					otdrRc.rcid = rc.rcid;
					otdrRc.lccid = rc.lccid;
					otdrRc.segmentid = rc.segmentid;
					otdrRc.routeProtectionType = rc.routeProtectionType;
					otdrRc.protectionHierarchy = rc.protectionHierarchy;
					otdrRc.connectionHierarchy = rc.connectionHierarchy;
					otdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
					otdrRc.frequencyHierarchy = rc.frequencyHierarchy;
					otdrRc.frequency = rc.frequency;
					otdrRc.connectionId = rc.connectionId;
					otdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

					otdrRc.nccDirection = 1;
					otdrRc.direction = 1;

					otdrLink.setPtpLinkRouteComponent(otdrRc);


					holder.addPtpRouteComponent(otdrLink);
					lg.debug("Added OTDR Link: {}", otdrLink);

					// Link from a dummy partner TP with negative Id i.e. "-(tp_id)"
					Ptp2PtpRouteComponent monotdrLink = new Ptp2PtpRouteComponent();
					monotdrLink.addChildRouteComponentId(rc.rcid);


					RouteComponent monotdrRc = new RouteComponent();

					monotdrRc.ANeId = (Long) monitoringLink.get("monneid");
					monotdrRc.ZNEid = (Long) monitoringLink.get("monneid");
					monotdrRc.srcTpid = -monTpId;
					monotdrRc.sinkTpid = monTpId;
					monotdrRc.srcPtpId = -monTpId;
					monotdrRc.sinkPtpId = monTpId;
					if (routeResp.getTpDataMap().get(-monTpId) == null) {
						addMonitoringTPPartnerDetails(routeResp, monitoringLink);
					}
					monotdrRc.snccid = rc.snccid;
					monotdrRc.sncid = rc.sncid;
					monotdrRc.rcid = rc.rcid;
					monotdrRc.lccid = rc.lccid;
					monotdrRc.segmentid = rc.segmentid;
					monotdrRc.routeProtectionType = rc.routeProtectionType;
					monotdrRc.protectionHierarchy = rc.protectionHierarchy;
					monotdrRc.connectionHierarchy = rc.connectionHierarchy;
					monotdrRc.connectionRateHierarchy = rc.connectionRateHierarchy;
					monotdrRc.frequencyHierarchy = rc.frequencyHierarchy;
					monotdrRc.frequency = rc.frequency;
					monotdrRc.connectionId = rc.connectionId;
					monotdrRc.segmentIdHierarchy = rc.segmentIdHierarchy;

					monotdrRc.nccDirection = 1;
					monotdrRc.direction = 1;

					monotdrLink.setPtpLinkRouteComponent(monotdrRc);


					// The LD port's RX side is remapped to the negative partner TP that feeds
					// SIGOUT, so the replacement OTS link ends there; keys are "<ptpId>:TX" or
					// "<ptpId>:RX", matching the lookups in createMonOTDRLink.
					ldTpToOTDRTpMap.put(ldSrcPtpId + ":RX", monotdrRc.srcTpid);
					lg.debug("Mapped LD port RX Direction: {}-{} to MON-OTDR Port: {}-{}", ldSrcPtpId, routeResp.getTpDataMap().get(ldSrcPtpId).tpName, monotdrRc.srcTpid, routeResp.getTpDataMap().get(monotdrRc.srcTpid).tpName);

					holder.addPtpRouteComponent(monotdrLink);
					lg.debug("Added MON-OTDR Link: {}", monotdrLink);
				}
			}
			else {
				lg.debug("Ignored OTDR connectivity: {} for RC: {}, as RC endpoint does not match", monitoringLink, rc);
			}
		}
	}

	private void addMonitoringTPPartnerDetails(RouteBrowserResponse routeResp, Map<String, Object> monitoringLink) {
		// Create a dummy partner TP (as negative of TP Id)
        TPData monTpData = new TPData();
        monTpData.cardName = (String) monitoringLink.get("moncardname");
        monTpData.tpId = - ((Long) monitoringLink.get("montpid")).longValue();
        monTpData.neId = (Long) monitoringLink.get("monneid");
        monTpData.neName = (String) monitoringLink.get("monnename");
        monTpData.tpName = (String) monitoringLink.get("montpname");
        // The partner TP takes the opposite line role of the monitoring port: SIGIN becomes
        // LINEOUT and SIGOUT becomes LINEIN. Any other suffix keeps the name as is. tpType is 0
        // because the partner is not a real port.
        if (monTpData.tpName.endsWith("SIGIN")) {
        	monTpData.tpName = monTpData.tpName.replace("SIGIN", "LINEOUT");
        }
        else if (monTpData.tpName.endsWith("SIGOUT")) {
        	monTpData.tpName = monTpData.tpName.replace("SIGOUT", "LINEIN");
        }
        monTpData.tpType = 0;

        routeResp.getTpDataMap().put(monTpData.tpId, monTpData);
	}



    private void addMonitoringTPDetails(RouteBrowserResponse routeResp, Map<String, Object> monitoringLink) {
    	
        // No need to check if the monitoring TP already exists, put will just override the previous info
        TPData monTpData = new TPData();
        monTpData.cardName = (String) monitoringLink.get("moncardname");
        monTpData.tpId = (Long) monitoringLink.get("montpid");
        monTpData.neId = (Long) monitoringLink.get("monneid");
        monTpData.neName = (String) monitoringLink.get("monnename");
        monTpData.tpName = (String)monitoringLink.get("montpname");
        monTpData.tpType = 0; // dummy value
        
        // Entries are keyed by tpId, so a repeated monitoring TP replaces the earlier entry.
        routeResp.getTpDataMap().put(monTpData.tpId, monTpData);
	}

    /**
	 * Process WTOCM Links: only rows whose monitoring parameter is "monitoredPort" become links.
	 */
    private void processWTOCMConnectivityLinks(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc,
	        Long tpId, List<Map<String, Object>> monitoringLinks) {

    	Logger lg = getLogger();
        // A null or empty list adds nothing.
        if (monitoringLinks != null && monitoringLinks.size() > 0) {
            for (Map<String, Object> srcSideMonitoringLink : monitoringLinks) {
            	String monParamName = (String)srcSideMonitoringLink.get("monparamname");
            	
            	if (monParamName == null) {
            		lg.error("Invalid Connectity row for OTDR/WTOCM links... monParamName is null for:  {}", srcSideMonitoringLink);
            		continue;
            	}
            		
            	// The match is case-insensitive. Rows with any other parameter name are ignored
            	// without logging.
            	if (monParamName.equalsIgnoreCase("monitoredPort")) {
            		// this WTOCM needs to be added to the RC List, may need to add SRC/SINK tp info to the RouteResponse
            		this.createWTOCMLink(srcSideMonitoringLink, rc, routeResp, holder, tpId);
            	}
            }
        }
    }

    /**
	 * Creates the WTOCM link for a monitoring row.
	 * @param ldTpId The LD tpid, whose card name is used for a missing source TP
	 */
    private void createWTOCMLink(Map<String, Object> srcSideMonitoringLink, RouteComponent rc, RouteBrowserResponse routeResp,
            FlatRouteDataHolder holder, Long ldTpId) {
    	
    	Logger lg = getLogger();
    	
		lg.debug("Enter: createWTOCMLink: {}", srcSideMonitoringLink);
        
		// need to create a parent rc link = WTOCM
        Ptp2PtpRouteComponent wtocmLink = new Ptp2PtpRouteComponent();
        // The new link refers back to the rc it monitors through its child id.
        wtocmLink.addChildRouteComponentId(rc.getRcid());

		RouteComponent wtocmRc = new RouteComponent();
        wtocmRc.ANeId = (Long) srcSideMonitoringLink.get("monneid");
        wtocmRc.sinkTpid = (Long) srcSideMonitoringLink.get("montpid");
        wtocmRc.srcTpid = (Long) srcSideMonitoringLink.get("ldtpid");
        wtocmRc.sinkPtpId = (Long) srcSideMonitoringLink.get("montpid");
        wtocmRc.srcPtpId = (Long) srcSideMonitoringLink.get("ldtpid");

        // SRC and SINK tp info is only added if not already in the tpDataMap
        TPData srcTpData = routeResp.getTpDataMap().get(wtocmRc.srcTpid);
        // A WTOCM link is only built when the LD source tp is already in the tpDataMap. Otherwise
        // the method returns before adding anything.
        if (srcTpData == null) {

			// option to skip wtocm if not related to the transmission of this connection...
        	boolean skipWtocmLinkIfNotRelatedToTransmissionOfThisConnection = true;

        	if (skipWtocmLinkIfNotRelatedToTransmissionOfThisConnection) {
        		lg.debug("Not adding link, as the monitored port is not part of the tranmsission path. PtpId = {}", wtocmRc.sinkTpid);
        		return;
        	}
        	
        	srcTpData = new TPData();

    		// This relies on ldTpId already having an entry in the tpDataMap.
    		srcTpData.cardName = routeResp.getTpDataMap().get(ldTpId).cardName;
	        srcTpData.tpId = wtocmRc.srcTpid;
	        srcTpData.neId = wtocmRc.ANeId;
	        
	        srcTpData.neName = (String) srcSideMonitoringLink.get("monnename");
	        srcTpData.tpName = (String)srcSideMonitoringLink.get("ldtpname");
	        srcTpData.tpType = 0; // dummy value
	        
	        routeResp.getTpDataMap().put(srcTpData.tpId, srcTpData);
        } 

        TPData sinkTpData = routeResp.getTpDataMap().get(wtocmRc.sinkTpid);
        if (sinkTpData == null) {
        	sinkTpData = new TPData();

        	sinkTpData.cardName = (String) srcSideMonitoringLink.get("moncardname");
	        sinkTpData.tpId = wtocmRc.sinkTpid;
	        sinkTpData.neId = wtocmRc.ANeId;
	        
	        sinkTpData.neName = (String) srcSideMonitoringLink.get("monnename");
	        sinkTpData.tpName = (String) srcSideMonitoringLink.get("montpname");
	        sinkTpData.tpType = 0; // dummy value
	        
	        routeResp.getTpDataMap().put(sinkTpData.tpId, sinkTpData);
        } 

        wtocmRc.routeProtectionType = rc.routeProtectionType;
        wtocmRc.protectionHierarchy = rc.protectionHierarchy;
        wtocmRc.connectionHierarchy = rc.connectionHierarchy;
        wtocmRc.connectionRateHierarchy = rc.connectionRateHierarchy;
        wtocmRc.frequencyHierarchy = rc.frequencyHierarchy;
        wtocmRc.frequency = rc.frequency;
        
        wtocmRc.connectionId = rc.connectionId;
        wtocmRc.segmentIdHierarchy = rc.segmentIdHierarchy;
        // Monitoring links are always given direction 1, whatever the direction of the rc.
        wtocmRc.nccDirection = 1;
        wtocmRc.direction = 1;
        wtocmLink.setPtpLinkRouteComponent(wtocmRc);
        
        holder.addPtpRouteComponent(wtocmLink);
        
        lg.debug("Added WTOCM Link: {}", wtocmLink);
    }

    public boolean validateOTS4ended(TPData a1Port, TPData z1Port, TPData a2Port, TPData z2Port) {
    	boolean rtnVal = false;
		// Returns true only when a2 differs from z1 and a1 differs from z2, which is how four
		// distinct OTS ends are told apart from a loop.
		if (a2Port.getTpId() != z1Port.getTpId() && a1Port.getTpId() != z2Port.getTpId()) {
			rtnVal = true;
		}
    	return rtnVal;
    }

    /*
	 * Creates the MON OCM and IRODAM links for the end points of the shared spectrum OTS
	 * server connection of the rc, when the connection is interleaved.
	 */
	public boolean processOTSLinkForMonOcm(RouteBrowserResponse routeResp, FlatRouteDataHolder holder, RouteComponent rc) {
		Logger lg = getLogger();
		
		lg.debug("Processing OTS Link Route Component: {}", rc);
		
		Long srcNeid = rc.srcNeid;
		Long sinkNeid = rc.sinkNeid;
		
		Long serverid = rc.serverId;

		boolean isOMSProcessed = false;
		String interNcId = "";
		// The rc's own connection must be in connDetails, or this dereference fails.
		HashMap<String, String> connParams = (routeResp.getConnDetails().get(rc.connectionId)).getConnectionParams();
		if (connParams != null) {
			interNcId = connParams.get("NcIdsInNcGroup");
		}

		boolean isSharedSpectrum = false;
		boolean isInterleavingNcIdSet = false;
		// Interleaving is flagged either by a non-empty NcIdsInNcGroup parameter or by the first
		// starting connection having display protection type 7.
		if (interNcId != null && !interNcId.isEmpty() && interNcId.length() > 0) {
			isInterleavingNcIdSet = true;
		} else if (routeResp.getStartingConnectionIds() != null && routeResp.getConnDetails() != null) {
			// Takes element 0, so the starting-connection list must be non-empty when it is
			// present.
			Long startingConnId = routeResp.getStartingConnectionIds().get(0);
			if (startingConnId > 0) {
				NetworkConnection ntwConn = routeResp.getConnDetails().get(startingConnId);
				if (ntwConn != null && ntwConn.getDisplayProtectionType() == 7) {
					isInterleavingNcIdSet = true;
				}
			}
		}

		NetworkConnection physicalConn = new NetworkConnection();
		// With no positive server id, physicalConn stays an empty connection. Shared spectrum then
		// stays false and nothing is processed.
		if (serverid > 0) {
			physicalConn = routeResp.getConnDetails().get(serverid);
			String spectrum = physicalConn.getSpectrumType();
			if (spectrum != null && spectrum.equalsIgnoreCase("SharedSpectrum")) {
				isSharedSpectrum = true;
			}
		}

		if (isInterleavingNcIdSet && isSharedSpectrum) {
			List<String> processedOTSRoutesList = routeResp.getProcessedOTSRoutes();
			boolean otsAlreadyProcessed = false;
			// Servers are tracked as strings in the response, so the MON OCM links and TP entries
			// for one OTS server are added once, even when several rcs share it. The IRODAM links
			// below are still created for every rc.
			if (processedOTSRoutesList.contains(serverid.toString())) {
				otsAlreadyProcessed = true;
			}
			RouteDataDO rdata = new RouteDataDO();
			TPData a1Port = this.populatePortWithNeInfo(physicalConn.getA1TPData(), routeResp.getNetworkElements());
     		TPData z1Port = this.populatePortWithNeInfo(physicalConn.getZ1TPData(), routeResp.getNetworkElements());
            TPData a2Port = this.populatePortWithNeInfo(physicalConn.getA2TPData(), routeResp.getNetworkElements());
            TPData z2Port = this.populatePortWithNeInfo(physicalConn.getZ2TPData(), routeResp.getNetworkElements());

			// The second pair must be valid. The four ports must be distinct, or else form an
			// internal loop that passes the three-ended check.
			if (isValidTpData(a2Port) && isValidTpData(z2Port)
					&& (validateOTS4ended(a1Port, z1Port, a2Port, z2Port) //a2/z1 and a1/z2 are different ports
					|| (isInternalOTSLinks(a1Port, z1Port) //Internal Loop with Two ends or 3 ended OTS
							&& validateOTS3ended(a1Port, z1Port, a2Port, z2Port)))) {
				List<Long> tpidsSet =  new ArrayList<Long>();
				if (!otsAlreadyProcessed) {
					processedOTSRoutesList.add(serverid.toString());
					ArrayList<TPData> tpDatas = new ArrayList<TPData>();
					tpDatas.add(a1Port);
					routeResp.getTpDataMap().put(a1Port.tpId, a1Port);
					tpDatas.add(z1Port);
					routeResp.getTpDataMap().put(z1Port.tpId, z1Port);
					tpDatas.add(a2Port);
					routeResp.getTpDataMap().put(a2Port.tpId, a2Port);
					tpDatas.add(z2Port);
					routeResp.getTpDataMap().put(z2Port.tpId, z2Port);
					HashSet<Long> tpidSet = new HashSet<Long>();
					for (TPData tp : tpDatas) {
						tpidsSet.add(tp.getTpId());
						if (tp.getCardName() == null) {
							tpidSet.add(tp.getTpId());
						}
					}
					// The card-name lookup is only made for TPs whose card name is null. It then
					// fills both null and empty names from the result, so a missing map entry
					// leaves the name null.
					if (!tpidSet.isEmpty()) {
						Map<Long, String> cardNameTpIdMap = routeBrowserDao.getCardNameTpIdMapList(tpidSet);
						for (TPData tpdata : tpDatas) {
							if (tpdata.getCardName() == null || "".equalsIgnoreCase(tpdata.getCardName())) {
								String crdName = cardNameTpIdMap.get(tpdata.getTpId());
								tpdata.setCardName(crdName);
							}
						}
					}
				} else {
					// Even when the OTS was already processed, all four tp ids are still needed
					// for the parameter query below.
					tpidsSet.add(a1Port.tpId);
					tpidsSet.add(z1Port.tpId);
					tpidsSet.add(a2Port.tpId);
					tpidsSet.add(z2Port.tpId);
				}

				this.populateRdataSrcPort(rdata, a1Port);
				this.populateRdataSinkPort(rdata, z1Port);
				this.populateRouteDataFromRouteComponent(rdata, rc);
				isOMSProcessed = true;

				// MON OCM links are only created the first time this OTS server is seen.
				if (!otsAlreadyProcessed) {
					this.createLinkMonOcm(rdata, rc, routeResp, holder);
				}
				List<OtsParams> otsParams = routeBrowserDao.getTpsWithParameterValues(tpidsSet);

				boolean srcOmsMatchs = false;
				boolean sinkOmsMatchs = false;
				boolean a2srcOmsMatchs = false;
				boolean z2sinkOmsMatchs = false;

				// the last token of each OTS port parameter value is matched against the rc source/sink tp names
				for (OtsParams param : otsParams) {
					String paramValue = "";
					// The value takes its last space-separated token after '/' becomes '-'. For
					// example, "OTS 1/2/3" gives "1-2-3". A single-token value leaves paramValue
					// empty, and contains("") is always true, so that port counts as matching.
					String[] values = param.getParamValue().replace('/', '-').split(" ");
					if (values.length > 1) {
						paramValue = values[values.length - 1];
					}
					// Each parameter row sets at most one flag, tested in the order a1, z1, a2,
					// z2. If a tp id repeats across ports, only the first matching branch is
					// taken.
					if (param.getTpId() != null && param.getTpId() == a1Port.tpId) {
						if (rc.srcTpName.contains(paramValue)) {
							srcOmsMatchs = true;
						}
					} else if (param.getTpId() != null && param.getTpId() == z1Port.tpId) {
						if (rc.sinkTpName.contains(paramValue)) {
							sinkOmsMatchs = true;
						}
					} else if (param.getTpId() != null && param.getTpId() == a2Port.tpId) {
						if (rc.srcTpName.contains(paramValue)) {
							a2srcOmsMatchs = true;
						}
					} else if (param.getTpId() != null && param.getTpId() == z2Port.tpId) {
						if (rc.sinkTpName.contains(paramValue)) {
							z2sinkOmsMatchs = true;
						}
					}
				}

				// IRODAM links are only added when the rc runs between the same NEs as the first
				// port pair.
				if (srcNeid.equals(rdata.srcNeid) && sinkNeid.equals(rdata.sinkNeid)) {
					if (srcOmsMatchs) {
						RouteDataDO srcIrodamData = new RouteDataDO();
						this.populateRouteDataFromRouteComponent(srcIrodamData, rc);
						this.populateRouteDataDoSrcFromSrc(srcIrodamData, rc);
						this.createLinkIRODAM_OTS(srcIrodamData, rc, rdata, false, routeResp, holder);
					}
					if (sinkOmsMatchs) {
						RouteDataDO sinkIrodamData = new RouteDataDO();
						this.populateRouteDataFromRouteComponent(sinkIrodamData, rc);
						this.populateRouteDataDoSinkFromSink(sinkIrodamData, rc);
						this.createLinkIRODAM_OTS(sinkIrodamData, rc, rdata, true, routeResp, holder);
					}
				}

				//processing for the second pair of ports
				RouteDataDO rdata2 = (RouteDataDO)ObjectUtils.clone(rdata);
				rdata2.nccomponenttype = 2;

				// reverse orientation, unless a1 and z2 are on the same NE
				this.populateRdataSrcPort(rdata2, z2Port);
				this.populateRdataSinkPort(rdata2, a2Port);
				if (a1Port.getNeId() == z2Port.getNeId()) {
					this.populateRdataSrcPort(rdata2, a2Port);
					this.populateRdataSinkPort(rdata2, z2Port);
				}

				if (!otsAlreadyProcessed) {
					this.createLinkMonOcm(rdata2, rc, routeResp, holder);
				}
				if (srcNeid.equals(rdata2.srcNeid) && sinkNeid.equals(rdata2.sinkNeid)) {
					if (a2srcOmsMatchs) {
						RouteDataDO srcIrodamData = new RouteDataDO();
						this.populateRouteDataFromRouteComponent(srcIrodamData, rc);
						this.populateRouteDataDoSrcFromSrc(srcIrodamData, rc);
						this.createLinkIRODAM_OTS(srcIrodamData, rc, rdata2, false, routeResp, holder);
					}
					if (z2sinkOmsMatchs) {
						RouteDataDO sinkIrodamData = new RouteDataDO();
						this.populateRouteDataFromRouteComponent(sinkIrodamData, rc);
						this.populateRouteDataDoSinkFromSink(sinkIrodamData, rc);
						this.createLinkIRODAM_OTS(sinkIrodamData, rc, rdata2, true, routeResp, holder);
					}
				}
			}
		}
		return isOMSProcessed;
	}

	/**
	 * Creates the MON OCM link between the source and sink ports of the route data
	 * @param routeD
	 * @param rc
	 */
    private void createLinkMonOcm(RouteDataDO routeD, RouteComponent rc, RouteBrowserResponse routeResp, FlatRouteDataHolder holder) {
    	
    	Logger lg = getLogger();

        Ptp2PtpRouteComponent monLink = new Ptp2PtpRouteComponent();
        monLink.addChildRouteComponentId(rc.getRcid());
        
		RouteComponent routeData = new RouteComponent();

        this.populateRouteComponentSrcFromSrc(routeData, routeD);
        this.populateRouteComponentSinkFromSink(routeData, routeD);
        this.populateRouteComponentsFromRouteData(routeData, routeD);
        
        routeData.protectionHierarchy = rc.protectionHierarchy;
        routeData.routeProtectionType = rc.routeProtectionType;
        routeData.connectionHierarchy = rc.connectionHierarchy;
        routeData.connectionRateHierarchy = rc.connectionRateHierarchy;
        routeData.frequencyHierarchy = rc.frequencyHierarchy;
        routeData.frequency = rc.frequency;
        
        routeData.connectionId = rc.connectionId;
        routeData.segmentIdHierarchy = rc.segmentIdHierarchy;
        routeData.nccDirection = 1;
        routeData.direction = 1;
        monLink.setPtpLinkRouteComponent(routeData);
        
        holder.addPtpRouteComponent(monLink);
        
        lg.debug("Added MON OCM Link: {}", monLink);
    }
    
	/**
	 * Creates the IRODAM link between the rc side and the OTS port of sinkrc
	 * @param routeD
	 * @param rc
	 * @param sinkrc 
	 * @param issrc
	 */
    private void createLinkIRODAM_OTS(RouteDataDO routeD, RouteComponent rc, RouteDataDO sinkrc, boolean issrc, RouteBrowserResponse routeResp,
            FlatRouteDataHolder holder) {

		Logger lg = getLogger();

		Ptp2PtpRouteComponent monLink = new Ptp2PtpRouteComponent();
        monLink.addChildRouteComponentId(rc.getRcid());
        

        RouteComponent routeData = new RouteComponent();
        
        this.populateRouteComponentsFromRouteData(routeData, routeD);
        // When issrc is true, the link runs from the sink side of sinkrc to the rc sink. Otherwise
        // it runs from the rc source to the source side of sinkrc.
        if (issrc) {
            this.populateRouteComponentSinkFromSink(routeData, routeD);
            this.populateRouteComponentSrcFromSink(routeData, sinkrc);
        } else {
            this.populateRouteComponentSrcFromSrc(routeData, routeD);
            this.populateRouteComponentSinkFromSrc(routeData, sinkrc);
        }
        routeData.protectionHierarchy = rc.protectionHierarchy;
        routeData.routeProtectionType = rc.routeProtectionType;
        routeData.connectionHierarchy = rc.connectionHierarchy;
        routeData.connectionRateHierarchy = rc.connectionRateHierarchy;
        routeData.frequencyHierarchy = rc.frequencyHierarchy;
        routeData.frequency = rc.frequency;
        routeData.connectionId = rc.connectionId;
        routeData.segmentIdHierarchy = rc.segmentIdHierarchy;
        routeData.nccDirection = 1;
        routeData.direction = 1;
        monLink.setPtpLinkRouteComponent(routeData);
        holder.addPtpRouteComponent(monLink);
        lg.debug("Added MON OCM Link: {}", monLink);
    }

    /**
     * The tracer from LogHolder is used when there is one. Otherwise the class logger is used, so
     * the result is never null.
     */
    private Logger getLogger() {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        return lg;
    }
 

    protected boolean isPhotonicXCComponent(RouteComponent rc, RouteBrowserResponse routeResp) {
    	Logger lg = getLogger();
    	
        // Since && binds tighter than ||, this reads as (snccid != 0 and srcTpRate == 230) or
        // isFakeLinkForCR. A fake CR link qualifies whatever its rate.
        if(rc.snccid != 0 && rc.srcTpRate == 230 || rc.isFakeLinkForCR) {
            // Both rc TPs must already be in the tpDataMap, or the getTpName call fails.
            String rcSrcTpName = routeResp.getTpDataMap().get(rc.srcTpid).getTpName();
            String rcSinkTpName = routeResp.getTpDataMap().get(rc.sinkTpid).getTpName();
            lg.debug("RC TP Loc: {} <---> {}", rcSrcTpName, rcSinkTpName);
            if (isTPFromSamePack(rcSrcTpName, rcSinkTpName)) {
                lg.debug("OCH XC RC TPs are from Same Pack... RC Won't be exploded...");
                return false;
            } 
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares every dash-separated token except the first and the last. For example, "1-2-3-4"
     * and "9-2-3-5" match, because tokens 2 and 3 are equal. "1-2-3-4" and "1-2-7-4" do not.
     */
    private boolean isTPFromSamePack(String tpName1, String tpName2) {
    	Logger lg = getLogger();

 		StringBuilder buf = new StringBuilder(500);
 		buf.append(this.getClass().getSimpleName());
 		buf.append(".isTPFromSamePack(");
 		buf.append(tpName1);
 		buf.append(",");
 		buf.append(tpName2);
 		buf.append(") ");
 		if ((tpName1 == null || tpName2 == null) && lg.isTraceEnabled()) {
            lg.trace("{} - false, null input Tp(s)", buf.toString());
 		}

        String[] tpName1Toks = new String[0];
        String[] tpName2Toks = new String[0];
        if (tpName1 != null) {
        	tpName1Toks = tpName1.split("-");
        } 
        if (tpName2 != null) {
        	tpName2Toks = tpName2.split("-");
        }

        int tokenLen = tpName1Toks.length;
        if (tpName2Toks.length > tokenLen) {
        	tokenLen = tpName2Toks.length;
        }

        // the tokens between the first and the last one (shelf/slot) have to match
        if (tokenLen > 2) {
           int i = 1;
           while (i < tokenLen-1) {
        	   // Token counts can differ. A name that runs out of tokens before tokenLen-1 counts
        	   // as a mismatch.
        	   if (tpName1Toks.length > i && tpName2Toks.length > i && tpName1Toks[i].equalsIgnoreCase(tpName2Toks[i])) {
        		   i++;
        	   } else {
                   if (lg.isTraceEnabled()) {
                       lg.trace("{} - false, shelf and slot do not match", buf.toString());
                   }
        		   return false;
        	   }
           }

           if (lg.isTraceEnabled()) {
               lg.trace("{} - yeh, these ports are on the same ", buf.toString());
           }
           return true;
        }

        if (lg.isTraceEnabled()) {
            lg.trace("{} - false, could not find shelf/slot on TPs ", buf.toString());
        }


        return false;
    }


    /*
     * check if the RC has a corresponding server route, by its serverId or its asonServerid
     */
    private boolean isLCRouteComponentWithServerRoute(RouteComponent mainRC, RouteBrowserResponse routeResp) {
        // Either the serverId or the asonServerid having a route in connRouteMap is enough.
        if ((mainRC.serverId != null && routeResp.getConnRouteMap().get(mainRC.serverId) != null)
                || (mainRC.asonServerid != null && routeResp.getConnRouteMap().get(mainRC.asonServerid) != null)) {
            return true;
        }
        return false;
    }

    private boolean isAsonRouteComponentWithServerRoute(RouteComponent mainRC, RouteBrowserResponse routeResp, Long rcConnectionId) {

        // an RC without server id but with a valid ASON tcc id, while ASON tcc ids are known
        int asonMapLength = routeResp.getAsonTccAsonIdMap().size();
        // This needs a known ASON map, no server id (null or 0), and an asontccid other than -1
        // and 0. The route lookup is keyed by that absent server id.
        if (asonMapLength > 0 
                && (mainRC.serverId == null || mainRC.serverId == 0)
                && mainRC.asontccid != -1 && mainRC.asontccid != 0
                && routeResp.getConnRouteMap().get(mainRC.serverId) == null) {
            return true;
        }
        return false;
    }

	/**
	 * Keys {1, 2} become "(1, 2)". An empty map gives "()".
	 */
	public String getPortIdSetAsString(Map map) {
		return new ArrayList(map.keySet()).toString()
				.replace("[", "(").replace("]", ")");
	}


    public SignalPathResponse transformOtuTrailCurrentRoute(Integer oduNcId,String currentRouteIdList,SignalPathResponse spResp){
   		// The response object is passed through to the ASON service, and its result is returned.
   		return asonWltService.getInternalTopologyOnCurrentRouteForODUk(oduNcId, currentRouteIdList, spResp);
    }

	private void updateNCWithAsonConnectionDetail(RouteBrowserRequest req, NetworkConnectionBrowserResponse hldr) {

		// Only the first requested connection id is matched. An empty id list makes get(0) throw
		// before any lookup.
		Optional<NetworkConnection> conns = hldr.getConnections().stream().filter(o -> o.getId().equals(req.getConnectionIds().get(0))).findFirst();
		MultiValueMap ncIdIntegServerIdMap = hldr.getNcIdIntegServerIdMap();
		Map<Long, NetworkConnection> rMap = hldr.getrMap();

		if (conns.isPresent()) {
			NetworkConnection nc = conns.get();
			long connid = nc.getId();
			// The multi-value map holds every integration server id for this connection, and only
			// the first one is used. The cast assumes the map returns a List of Long.
			List<Long> serverIds = (List<Long>) ncIdIntegServerIdMap.get(connid);

			if (serverIds != null && serverIds.get(0) != null) {
				nc.setServerConnId(serverIds.get(0));
				// rMap is keyed by connection id, so this resolves the server connection whose
				// category, rate and protection are copied onto the client connection.
				NetworkConnection serverNc = rMap.get(serverIds.get(0));
				if (serverNc != null) {
					nc.setServerConnectionCategory(serverNc.getConnectionCategory());
					nc.setServerConnectionRate(serverNc.getEffectiveRate());
                                        // If there is no params map or no ASONprotection entry,
                                        // the server protection type is set to an empty string
                                        // rather than left unchanged.
                                        if((serverNc.getConnectionParams() != null) && (serverNc.getConnectionParams().get("ASONprotection") != null)) {
                                            nc.setServerProtectionType(serverNc.getConnectionParams().get("ASONprotection"));
                                        } else {
                                            nc.setServerProtectionType("");
                                        }
				}
			}
		}
	}

	/*
	 * @precondition - Callers of this method is required to handle all exceptions.
	 */
	public List<RoutingConstraintConnectionInfo> buildTrailBasedRouteConstraints(
                List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
                ArrayList<Long> excludeOMSList, ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList) {
		final Logger lg = getLogger();

		lg.info("+MODIFYROUTE: manipulateRoutingConstraints --start--#rcInfoSize={}",
                    routingConstraintConnectionInfoList.size());

               	Wdm_LayerRate layerRate = null;
                 String role = null;

		String objectType = "Trail";
		String constraintType = "INCLUDE";
		String frequency = "";
		String lcProtection=null;

		lg.info("ExcludeOTSIDsList={},IncludeOTSIDsList={}", excludeOMSList,
                    includeOMSList);

		List<RoutingConstraintConnectionInfo> newConstraintsList = new ArrayList<>();
		List<RoutingConstraintConnectionInfo> threeRConstraintsList = new ArrayList<>();

		// Get constraint connection info from exclude omc.
		if (excludeOMSList != null && !excludeOMSList.isEmpty()) {
			for (RoutingConstraintConnectionInfo routingConstraintConnectionInfo : routingConstraintConnectionInfoList) {
				try {
					lg.info("Checking Route Constraint for exclude case:{},RegenList={}",
                                                routingConstraintConnectionInfo,routingConstraintConnectionInfo.getRegenList(1));
                
					// Constraints that are neither Link nor Trail pass through unchanged. 3R ones
					// are held back so that they land after all include constraints and can be
					// deduplicated.
					if (!routingConstraintConnectionInfo.isLink() && !routingConstraintConnectionInfo.isTrail()) {
						// keep non-Link, non-Trail constraints unchanged; 3R constraints are collected for later
						if (routingConstraintConnectionInfo.is3R()) {
							RegenList regenList = routingConstraintConnectionInfo.getRegenList(1);
							lg.info("3R Constraint => ObjectType={}, ConstraintType={}, Key={},RegenPathType={}, LcProtectionType={}",
                                                                routingConstraintConnectionInfo.getObjectType(),
								routingConstraintConnectionInfo.getConstraintType(), routingConstraintConnectionInfo.getKey(),
                                                                regenList.getRegenPathType(),
								routingConstraintConnectionInfo.getLcProtection());
							threeRConstraintsList.add(routingConstraintConnectionInfo);
						} else {
							lg.info("+112: Non-Trail/Link/3R Constraint => ObjectType={}, ConstraintType={}, Key={}",
									routingConstraintConnectionInfo.getObjectType(),
									routingConstraintConnectionInfo.getConstraintType(),
									routingConstraintConnectionInfo.getKey());
							newConstraintsList.add(routingConstraintConnectionInfo);
						}

						continue;
					}

					// To exclude routing from omc, add trail constraints
					Long connectionId = routeBrowserDao
							.getConnectionIdFromLccId(routingConstraintConnectionInfo.getLccid());

					lg.info("Processing Server ConnectionId:{}", connectionId);

					// The first excluded constraint with a non-blank frequency sets frequency,
					// protection, layer rate and role. Later excluded constraints are skipped and
					// add nothing to the result. If that frequency is blank, the next excluded
					// constraint overwrites these values.
					if (excludeOMSList.contains(connectionId)) {
						// only the first excluded constraint supplies frequency, protection, layer rate and role
						if (StringUtils.isNotBlank(frequency)) {
							continue;
						} else if(StringUtils.isBlank(frequency)) {
							frequency = routingConstraintConnectionInfo.getFrequency();
							lg.info("frequency ::{},LcProtection={}", frequency,
                                                                routingConstraintConnectionInfo.getLcProtection());
							lg.info("Not required to add constraints for :{}", routingConstraintConnectionInfo);
                            lcProtection = routingConstraintConnectionInfo.getLcProtection();
                            layerRate = routingConstraintConnectionInfo.getLayerRate();
                            role = routingConstraintConnectionInfo.getRole();
                        }
					} else {
						lg.info("ImplicitContraint: Server Connection ID=:{}", connectionId);
						// update constraint to trail
						routingConstraintConnectionInfo.setObjectType(objectType);
						routingConstraintConnectionInfo.setConnectionId(connectionId);
						newConstraintsList.add(routingConstraintConnectionInfo);
					}
				} catch (Exception ex) {
					lg.error("Exception occured while processing existing constraints...:{}",
							ex.getMessage(), ex);
				}

			}

		}


		// Get connection routing details for include Trail frequency
		for (InsertNodeNewNodeLinkInfo linkINfo : includeOMSList) {
			
			// A link without its own WDM frequency reuses the frequency, role and protection of
			// the previous include link or of the excluded constraint. If neither set one,
			// frequency stays "" and role and protection stay null.
			if( (null != linkINfo.getWdmFrequency()) && (!linkINfo.getWdmFrequency().isEmpty())) {
			  frequency = linkINfo.getWdmFrequency();
                          role = linkINfo.getRole();
                          lcProtection  = linkINfo.getLcProtection();
			}
			
			lg.debug("the frquency is : ");
			
  		// Each returned row becomes one INCLUDE Trail constraint on the physical link. For
  		// example, 3 rows for link 10 give 3 constraints that all carry connection id 10.
  		List<Map<String, Object>> lccDataList = routeBrowserDao
					.getConstraintDataForOMSNcId(linkINfo.getPhysicalLinkId(), frequency);

			for (Map<String, Object> mapData : lccDataList) {
				try {
					RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
					rc.setConnectionName((String) mapData.get("connname"));
					rc.setConnectionId(linkINfo.getPhysicalLinkId());
					// The node ids are narrowed to int, so values above Integer.MAX_VALUE would
					// wrap.
					rc.setA1NEId((int) linkINfo.getaNodeId());
					rc.setZ1NEId((int) linkINfo.getzNodeId());

					rc.setFrequency(frequency);
					rc.setConstraintType(constraintType);
                    rc.setRole(role);                                        
					rc.setLccid(String.valueOf(mapData.get("lccomponentid")));

					// The row's timeslot fills both timeslot and LC id. The cast needs a non-null
					// Integer value, or it throws.
					rc.setTimeslot((int) mapData.get("timeslot"));
					rc.setLcId((int) mapData.get("timeslot"));
                                        // frequency with offset is overridden with the included link frequency
                                        rc.setfrequencyWithOffset(frequency);

					rc.setObjectType(objectType);
                                        rc.setLcProtection(lcProtection);
                                        // layerRate is non-null only if an excluded constraint
                                        // supplied it. It is applied to every include constraint
                                        // alike.
                                        rc.setLayerRate(layerRate);
                                        
					newConstraintsList.add(rc);

					lg.info("Changing constraints for :{}", rc);
				} catch (Exception e) {
					lg.error("Exception occured while building new constraints...:{}", e.getMessage(), e);
					throw e;
				}
			}
		}

		// Adding 3R constraints
		Set<BigDecimal> regenTpIdSet = new HashSet<>();
		// Deduplication is by the TP1 port object id, and the first 3R constraint for a port wins.
		// A new constraint is built from its regen list instead of reusing the original object.
		for (RoutingConstraintConnectionInfo rc3r : threeRConstraintsList) {
			RegenList regenList = rc3r.getRegenList(1);
			lg.info("+112: RRR-Constraint=ObjType={},PathType={},TP1NEId={}, TP1PortId={}, TP1={},TP2={}",
                                rc3r.getObjectType(), regenList.getRegenPathType(),regenList.getRegenTp1().getNe().getObjectId(),
				regenList.getRegenTp1().getPort().getObjectId(), regenList.getRegenTp1(), regenList.getRegenTp2());
			// handling duplicate regen-tp1 here
			BigDecimal regenTpId = regenList.getRegenTp1().getPort().getObjectId();
			if (!regenTpIdSet.contains(regenTpId)) {
				RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo(regenList);
				newConstraintsList.add(routingConstraint3R);
				regenTpIdSet.add(regenTpId);
				lg.info("+112: Added 3R: {}, RegenList={}", routingConstraint3R, routingConstraint3R.getRegenList(1));
			} else {
				lg.info("+112: Dropping 3R: as already added:Tp1Id={},RC3R={}", regenTpId, rc3r);
			}
		}

		// The guard avoids building the whole list's toString when info logging is off.
		if (lg.isInfoEnabled())
			lg.info("+998: FinalRouteConstraints = {}", newConstraintsList.toString());

		return newConstraintsList;
	}

	/*
	 * @precondition - Callers of this method is required to handle all exceptions.
	 */
	public List<RoutingConstraintConnectionInfo> buildTrailBasedRouteConstraintsForMPMoveTraffic(
	        List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
	        ArrayList<Long> excludeOMSList, ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList) {
		final Logger lg = getLogger();

		lg.info("+MODIFYROUTE: manipulateRoutingConstraints --start--#rcInfoSize={}",
                        routingConstraintConnectionInfoList.size());

                Wdm_LayerRate layerRate = null;
                String role = null;

		String objectType = "Trail";
		String constraintType = "INCLUDE";
		String frequency = "";
		String lcProtection=null;

		lg.info("ExcludeOTSIDsList={},IncludeOTSIDsList={}", excludeOMSList,
                        includeOMSList);
		List<RoutingConstraintConnectionInfo> newConstraintsList = new ArrayList<>();
		List<RoutingConstraintConnectionInfo> threeRConstraintsList = new ArrayList<>();
		// Get constraint connection info from exclude omc.

		for(Long omsNcId : excludeOMSList) {
			// Each OMS id is resolved to its network connection so that the connection name can be
			// copied. The result is used without a null check.
			OtnNetworkconnection omsNc = otnNcUtil.getNcByNcId(omsNcId);
			lg.info("Processing OMS Trail {}", omsNcId);
			
			RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
			
			// Exclude constraints use fixed values: role Service, object type Trail and OMS layer
			// rate. The numeric id is stored as its string form.
			rc.setConnectionId(String.valueOf(omsNcId));
			rc.setConnectionName(omsNc.getConnectionname());
			rc.setConstraintType("EXCLUDE");
			rc.setRole("Service");
			rc.setObjectType("Trail");
			rc.setLayerRate(Wdm_LayerRate.Wdm_LayerRate_OMS);
			newConstraintsList.add(rc);

			if (lg.isInfoEnabled())
				lg.info("adding Exclude constraints for :{}", rc.toString());


		}

		DEFAULT_LOGGER.info("After removing ExcludeRCList: #RouteConstraint={}", newConstraintsList.size());

		// Get connection routing details for include Trail frequency
		for (InsertNodeNewNodeLinkInfo linkINfo : includeOMSList) {

			// A link without its own WDM frequency reuses the previous include link's frequency,
			// role and protection. Since no excluded constraint feeds these here, the first such
			// link gets "" and nulls.
			if( (null != linkINfo.getWdmFrequency()) && (!linkINfo.getWdmFrequency().isEmpty())) {
				frequency = linkINfo.getWdmFrequency();
				role = linkINfo.getRole();
				lcProtection = linkINfo.getLcProtection();
			}

			lg.debug("the frquency is : ");

			List<Map<String, Object>> lccDataList = routeBrowserDao
			        .getConstraintDataForOMSNcId(linkINfo.getPhysicalLinkId(), frequency);

			for (Map<String, Object> mapData : lccDataList) {
				try {
					RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
					rc.setConnectionName((String) mapData.get("connname"));
					rc.setConnectionId(linkINfo.getPhysicalLinkId());
					rc.setA1NEId((int) linkINfo.getaNodeId());
					rc.setZ1NEId((int) linkINfo.getzNodeId());

					rc.setFrequency(frequency);
					rc.setConstraintType(constraintType);
					rc.setRole(role);

					rc.setLccid(String.valueOf(mapData.get("lccomponentid")));

					rc.setTimeslot((int) mapData.get("timeslot"));
					rc.setLcId((int) mapData.get("timeslot"));
					// frequency with offset is overridden with the included link frequency
					rc.setfrequencyWithOffset(frequency);

					rc.setObjectType(objectType);
					rc.setLcProtection(lcProtection);
					// layerRate is never assigned in this method, so include constraints here
					// always carry a null layer rate.
					rc.setLayerRate(layerRate);

					newConstraintsList.add(rc);

					if (lg.isInfoEnabled())
						lg.info("Changing constraints for :{}", rc.toString());

				} catch (Exception e) {
					lg.error("Exception occured while building new constraints...:{}", e.getMessage(), e);
					throw e;
				}
			}
		}

		// Adding 3R constraints
		Set<BigDecimal> regenTpIdSet = new HashSet<>();
		// Nothing in this method adds to threeRConstraintsList, so this loop adds no constraints.
		for (RoutingConstraintConnectionInfo rc3r : threeRConstraintsList) {
			RegenList regenList = rc3r.getRegenList(1);
			lg.info("+112: RRR-Constraint=ObjType={},PathType={},TP1NEId={}, TP1PortId={}, TP1={},TP2={}",
			        rc3r.getObjectType(), regenList.getRegenPathType(),regenList.getRegenTp1().getNe().getObjectId(),
			        regenList.getRegenTp1().getPort().getObjectId(), regenList.getRegenTp1(), regenList.getRegenTp2());
			// handling duplicate regen-tp1 here
			BigDecimal regenTpId = regenList.getRegenTp1().getPort().getObjectId();
			if (!regenTpIdSet.contains(regenTpId)) {
				RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo(regenList);
				newConstraintsList.add(routingConstraint3R);
				regenTpIdSet.add(regenTpId);
				lg.info("+112: Added 3R: {}, RegenList={}", routingConstraint3R, routingConstraint3R.getRegenList(1));
			} else {
				lg.info("+112: Dropping 3R: as already added:Tp1Id={},RC3R={}", regenTpId, rc3r);
			}
		}

		if (lg.isInfoEnabled())
			lg.info("+998: FinalRouteConstraints = {}", newConstraintsList.toString());

		return newConstraintsList;
	}

	/**
	 * Rebuilds the route constraints for a node insertion. Constraints on excluded OMS links are
	 * dropped, one INCLUDE link constraint is added per include entry, and 3R constraints are
	 * appended last, one per distinct regen TP1 port. Non-link, non-3R constraints are kept in
	 * their original order.
	 */
	public List<RoutingConstraintConnectionInfo> buildLinkBasedRouteConstraints(

		List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
		final ArrayList<Long> excludeOMSList, final ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList) {

		Logger lg = getLogger();
		DEFAULT_LOGGER.info("MODIFYROUTE: buildLinkBasedRouteConstraints --start--#rcInfoSize={},IncludeOMSList={},ExcludeOMSList={}", routingConstraintConnectionInfoList.size(), includeOMSList, excludeOMSList);
		Wdm_LayerRate layerRate = null;
		String role = null;
		String objectType = "Link";
		String constraintType = "INCLUDE";
		String frequency = "";
		String lcProtection = null;

		final List<RoutingConstraintConnectionInfo> newConstraintsList = new ArrayList<RoutingConstraintConnectionInfo>();
		final List<RoutingConstraintConnectionInfo> threeRConstraintsList = new ArrayList<RoutingConstraintConnectionInfo>();

		// Existing constraints are only examined inside this branch, so nothing from the input
		// list is carried over when the exclude list is null or empty.
		if (excludeOMSList == null || excludeOMSList.isEmpty()) {
			// Exists no constraint
		} else {

			// First drop constraints as per the exclude list
			for (RoutingConstraintConnectionInfo routingConstraintConnectionInfo : routingConstraintConnectionInfoList) {

				// A failure on one constraint is logged and that constraint is left out of the
				// result; the remaining constraints are still processed.
				try {
					lg.info("+112: Checking Route Constraint for exclude case:{},RegenList={}", routingConstraintConnectionInfo, routingConstraintConnectionInfo.getRegenList(1));
					if (routingConstraintConnectionInfo.isLink()) {
						// Link based constraints...
						Long omsConnectionId = routeBrowserDao.getConnectionIdFromLccId(routingConstraintConnectionInfo.getLccid());
						lg.info("+112:Processing Server ConnectionId:{}", omsConnectionId);
						if (excludeOMSList.contains(omsConnectionId)) {

							// Only the first excluded link with a non-blank frequency supplies
							// frequency, protection, layer rate and role. Later excluded links are
							// just skipped, and those captured values seed the INCLUDE constraints
							// built below.
							if (StringUtils.isNotBlank(frequency)) {
								continue;
							} else {
								// If this frequency is blank, the next excluded link overwrites
								// all four captured values.
								frequency = routingConstraintConnectionInfo.getFrequency();
								if (lg.isInfoEnabled()) {
									lg.info("Skip constraints on link(s) to be removed :{}", routingConstraintConnectionInfo.toString());
								}
								lcProtection = routingConstraintConnectionInfo.getLcProtection();
								layerRate = routingConstraintConnectionInfo.getLayerRate();
								role = routingConstraintConnectionInfo.getRole();
								lg.info("frequency :{},LcProtection={}, LayerRate={},Role={}", frequency, lcProtection, layerRate, role);
							}
						} else {
							newConstraintsList.add(routingConstraintConnectionInfo);
						}
						// Next check for the 3R case...
					} else if (routingConstraintConnectionInfo.is3R()) {
						RegenList regenList = routingConstraintConnectionInfo.getRegenList(1);
						lg.info("+112: 3R Constraint => ObjectType={}, ConstraintType={}, Key={},RegenPathType={}, LcProtectionType={}", routingConstraintConnectionInfo.getObjectType(), routingConstraintConnectionInfo.getConstraintType(),
							routingConstraintConnectionInfo.getKey(), regenList.getRegenPathType(), routingConstraintConnectionInfo.getLcProtection());
						// 3R constraints are held back and rebuilt after the link constraints, so
						// they always end up at the tail of the list.
						threeRConstraintsList.add(routingConstraintConnectionInfo);
					} else {
						// Trail based constraints..?
						lg.info("+112: Non-Trail/Link/3R Constraint => ObjectType={}, ConstraintType={}, Key={}", routingConstraintConnectionInfo.getObjectType(), routingConstraintConnectionInfo.getConstraintType(),
							routingConstraintConnectionInfo.getKey());
						newConstraintsList.add(routingConstraintConnectionInfo);
					}

				} catch (Exception ex) {
					lg.error("buildLinkBasedRouteConstraints: Exception occured while processing existing constraints...:{}", ex.getMessage(), ex);
				}
			}
		}

		lg.info("After removing ExcludeRCList: #RouteConstraint={}", newConstraintsList.size());

		// Now add INCLUDE RC as per the IncludeList ...
		for (final InsertNodeNewNodeLinkInfo linkINfo : includeOMSList) {
			// Get the LcId from the frequency of the Link

			if (null != linkINfo.getWdmFrequency() && !linkINfo.getWdmFrequency().isEmpty()) {
				frequency = linkINfo.getWdmFrequency();
				role = linkINfo.getRole();
				lcProtection = linkINfo.getLcProtection();
			}

			// Rows are looked up by physical link id and the current frequency; with no row, this
			// link adds no constraint.
			final List<Map<String, Object>> lccDataList = routeBrowserDao.getConstraintDataForOMSNcId(linkINfo.getPhysicalLinkId(), frequency);
			final Iterator<Map<String, Object>> iterator = lccDataList.iterator();
			// Only the first constraint data row of the link is used
			if (iterator.hasNext()) {
				final Map<String, Object> mapData = iterator.next();
				// Unlike the exclude pass, any failure here is rethrown, so one bad row aborts the
				// whole rebuild.
				try {
					Long omsLinkId = linkINfo.getPhysicalLinkId();
					lg.info("Processing Link {}", omsLinkId);
					final RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
					rc.setConnectionId(String.valueOf(mapData.get("lccomponentid")));
					rc.setConnectionName((String) mapData.get("connname"));
					rc.setA1NEId((int) linkINfo.getaNodeId());
					rc.setZ1NEId((int) linkINfo.getzNodeId());
					rc.setFrequency(frequency);
					rc.setConstraintType(constraintType);
					rc.setRole(role);
					rc.setLcId(String.valueOf(mapData.get("lcid")));
					rc.setLccid(String.valueOf(mapData.get("lccomponentid")));
					// The timeslot column must hold an Integer. Any other type fails the cast, and
					// a null fails on intValue, which aborts the rebuild.
					rc.setTimeslot(((Integer) mapData.get("timeslot")).intValue());
					// The lcId set above is replaced here, so the constraint carries the timeslot
					// as its lcId.
					rc.setLcId(((Integer) mapData.get("timeslot")).intValue());// timeslot
					rc.setObjectType(objectType);
					rc.setLcProtection(lcProtection);
					// Stays null unless an excluded link with a frequency was seen in the first
					// pass.
					rc.setLayerRate(layerRate);
					
					newConstraintsList.add(rc);
					if (lg.isInfoEnabled()) {
						lg.info("Changing constraints for :{}", rc.toString());
					}
				} catch (Exception e) {
					lg.error("buildLinkBasedRouteConstraints: Exception occured while building new constraints...:{}", e.getMessage(), e);
					throw e;
				}
			}
		}

		lg.info("After Adding IncludeRCList: #RouteConstraint={}", newConstraintsList.size());
		// 3R constraints are de-duplicated by the object id of the TP1 port, and the first one
		// seen wins. For example, three 3R constraints on ports 7, 7 and 9 yield two rebuilt
		// constraints, for 7 and 9.
		if (threeRConstraintsList.size() > 0) {

			Set<BigDecimal> regenTpIdSet = new HashSet<>();

			for (RoutingConstraintConnectionInfo rc3r : threeRConstraintsList) {
				RegenList regenList = rc3r.getRegenList(1);
				lg.info("RRR-Constraint=ObjType={},PathType={},TP1NEId={}, TP1PortId={}, TP1={},TP2={}", rc3r.getObjectType(), regenList.getRegenPathType(),
						regenList.getRegenTp1().getNe().getObjectId(), regenList.getRegenTp1().getPort().getObjectId(), regenList.getRegenTp1(), regenList.getRegenTp2());

				BigDecimal regenTpId = regenList.getRegenTp1().getPort().getObjectId();
				if (!regenTpIdSet.contains(regenTpId)) {
					// Each constraint is rebuilt from its first regen list alone, so any other
					// data on the input constraint does not carry over.
					RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo(regenList);
					newConstraintsList.add(routingConstraint3R);
					regenTpIdSet.add(regenTpId);

					if (lg.isInfoEnabled()) {
						lg.info("MODIFYROUTE-RRR: Added 3R: {}, RegenList={}", routingConstraint3R, routingConstraint3R.getRegenList(1));
					}
				} else {
					lg.info("+112: Dropping 3R: as already added:Tp1Id={},RC3R={}", regenTpId, rc3r);
				}
			}
			lg.info("After Adding 3RConstraints(ifExist): #RouteConstraint={}", newConstraintsList.size());
		}

		if (DEFAULT_LOGGER.isInfoEnabled()) {
			DEFAULT_LOGGER.info("MOIDFYROUTE: buildLinkBasedRouteConstraints: FinalRouteConstraints = {}", newConstraintsList.toString());
		}
		return newConstraintsList;
	}

	/**
	 * Variant for moving traffic. The input constraint list is only logged; the result holds one
	 * EXCLUDE trail constraint at OMS layer rate for each id in the exclude list. The include list
	 * is only logged.
	 */
	public List<RoutingConstraintConnectionInfo> buildLinkBasedRouteConstraintsForMPMoveTraffic(
			final List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList,
			final ArrayList<Long> excludeOMSList,
		    final ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList) {

			Logger lg = getLogger();
			DEFAULT_LOGGER.info("MODIFYROUTE: buildLinkBasedRouteConstraintsForMPMoveTraffic --start--#rcInfoSize={},IncludeOMSList={},ExcludeOMSList={}", routingConstraintConnectionInfoList.size(), includeOMSList, excludeOMSList);
			Wdm_LayerRate layerRate = null;
			String role = null;
			String objectType = "Link";
			String constraintType = "INCLUDE";
			String frequency = "";
			String lcProtection = null;

			// Add an EXCLUDE trail constraint for each OMS in the exclude list
			final List<RoutingConstraintConnectionInfo> newConstraintsList = new ArrayList<RoutingConstraintConnectionInfo>();
			final List<RoutingConstraintConnectionInfo> threeRConstraintsList = new ArrayList<RoutingConstraintConnectionInfo>();

			for (final Long omsNcId : excludeOMSList) {			
				// Every excluded id must resolve to a network connection, since its name is read
				// on the next line.
				OtnNetworkconnection omsNc = otnNcUtil.getNcByNcId(omsNcId);
				lg.info("Processing OMS Trail {}", omsNcId);
				final RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();
				rc.setConnectionId(String.valueOf(omsNcId));
				rc.setConnectionName(omsNc.getConnectionname());
				rc.setConstraintType("EXCLUDE");
				rc.setRole("Service");
				rc.setObjectType("Trail");
				rc.setLayerRate(Wdm_LayerRate.Wdm_LayerRate_OMS);
				
				newConstraintsList.add(rc);
				if (lg.isInfoEnabled()) {
					lg.info("adding Exclude constraints for :{}", rc.toString());
				}
			}
		
			DEFAULT_LOGGER.info("ZZQQ TESTING remove all the LCCs, just leave exclude constraints.");
			
			lg.info("After removing ExcludeRCList: #RouteConstraint={}", newConstraintsList.size());
			DEFAULT_LOGGER.info("After removing ExcludeRCList: #RouteConstraint={}", newConstraintsList.size());
			
			// This method adds nothing to threeRConstraintsList, so this block runs only if
			// entries are added to it above.
			if (threeRConstraintsList.size() > 0) {

				Set<BigDecimal> regenTpIdSet = new HashSet<>();
				for (RoutingConstraintConnectionInfo rc3r : threeRConstraintsList) {
					RegenList regenList = rc3r.getRegenList(1);
					lg.info("RRR-Constraint=ObjType={},PathType={},TP1NEId={}, TP1PortId={}, TP1={},TP2={}", rc3r.getObjectType(), regenList.getRegenPathType(),
							regenList.getRegenTp1().getNe().getObjectId(), regenList.getRegenTp1().getPort().getObjectId(), regenList.getRegenTp1(), regenList.getRegenTp2());

					BigDecimal regenTpId = regenList.getRegenTp1().getPort().getObjectId();
					if (!regenTpIdSet.contains(regenTpId)) {
						RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo(regenList);
						newConstraintsList.add(routingConstraint3R);
						regenTpIdSet.add(regenTpId);

						if (lg.isInfoEnabled()) {
							lg.info("MODIFYROUTE-RRR: Added 3R: {}, RegenList={}", routingConstraint3R, routingConstraint3R.getRegenList(1));
						}
					} else {
						lg.info("+112: Dropping 3R: as already added:Tp1Id={},RC3R={}", regenTpId, rc3r);
					}
				}
				lg.info("After Adding 3RConstraints(ifExist): #RouteConstraint={}", newConstraintsList.size());
			}

			if (DEFAULT_LOGGER.isInfoEnabled()) {
				DEFAULT_LOGGER.info("MOIDFYROUTE: buildLinkBasedRouteConstraintsForMPMoveTraffic: FinalRouteConstraints = {}", newConstraintsList.toString());
			}
			return newConstraintsList;
	}

	/**
	 * Builds debug text with each component on its own line; a null list gives an empty string.
	 */
	private String toStringRC(List<RouteComponent> list) {
		StringBuilder dbg = new StringBuilder(1000);

		if (list != null) {
			for (RouteComponent rc : list) {
				dbg.append("\n");
				dbg.append(toStringRC(rc));
			}
		}

		return dbg.toString();
	}

	private String toStringRC(RouteComponent rc) {
		StringBuilder dbg = new StringBuilder(1000);

		if (rc != null) {
			// The tree node is created only to format the component, so it has no parent.
			RouteDataTreeNode treeNode = new RouteDataTreeNode(null);
			dbg.append(treeNode.toStringRouteData(rc));
			dbg.append(" segmentId:");
			dbg.append(rc.segmentid);
		}

		return dbg.toString();
	}

	/**
	 * The map's values must all be NetworkConnection, because the raw map is copied into a typed
	 * list without any check.
	 */
	public ArrayList<NetworkConnection> toArrayList(final Map links) {
		return new ArrayList<NetworkConnection>(links.values());
	}

	private String toStringSegment(List<RouteSegment> list) {
		StringBuilder dbg = new StringBuilder(1000);

		if (list != null) {
			for (RouteSegment s : list) {
				dbg.append("\n");
				dbg.append(toStringSegment(s));
			}
		}

		return dbg.toString();
	}

	/**
	 * Builds debug text for one segment: its id and type, the main and second component counts,
	 * and then each component.
	 */
	private String toStringSegment(RouteSegment s) {
		StringBuilder dbg = new StringBuilder(1000);

		if (s != null) {
			dbg.append("Segment id: ");
			dbg.append(s.getSegmentId());
			dbg.append(" ");
			dbg.append(s.toStringSegmentType());

			dbg.append("  mains: ");
			// A null main or second list is reported as a count of 0.
			if (s.getMain() == null)
				dbg.append("0");
			else
				dbg.append(s.getMain().size());

			dbg.append("  second: ");
			if (s.getSecond() == null)
				dbg.append("0");
			else
				dbg.append(s.getSecond().size());

			for (RouteComponent rc : s.getMain()) {
				dbg.append("\n - Main: ");
				dbg.append(toStringRC(rc));
			}

			for (RouteComponent rc : s.getSecond()) {
				dbg.append("\n - Second: ");
				dbg.append(toStringRC(rc));
			}
		}

		return dbg.toString();
	}
}
