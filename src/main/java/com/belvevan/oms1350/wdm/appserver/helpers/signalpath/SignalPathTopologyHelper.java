/*
 * Builds the signal path layout for one optical connection. Route component rows and the photonic
 * cross-connect routes of each SNCC become NE entries with ordered TP lists. These are sorted into
 * service and protection legs in AZ and ZA direction, plus an additional protection leg for 2Plus
 * protected connections. getSignalPathTopology loads the rows and frequencies, calls transform,
 * and for ASON trails may replace the result with a current-route layout. transform reorders or
 * reverses the legs relative to the starting NE and runs postProcessForDirections, which pads
 * missing A/Z end NEs and assigns IN/OUT directions, tail-end trail ids and SFD frequencies.
 * Per-call state (pNC, starting NE ids, dangling-end flags, ZA reference NE lists, the tpMap
 * cache) lives in instance fields, so transform must run before the helpers that read pNC without
 * a null check, and getSignalPathTopology is synchronized so calls on a shared instance do not
 * interleave.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.signalpath;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.connections.DO.SignalPathRouteDataDO;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionParameterBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.RouteBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.RouteDataTreeNode;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathProtectionLayoutInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.WltCrossConnectObject;
import com.belvevan.oms1350.wdm.common.model.signalpath.WltOtuObject;
import com.belvevan.oms1350.wdm.common.model.signalpath.WltRouteLinkObject;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnSncUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnLcComponent;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnPhotonicxc;
import com.nokia.oms1350.otn.entities.OtnPhotonicxcroute;
import com.nokia.oms1350.otn.entities.OtnPhotonicxcroutePK;
import com.nokia.oms1350.otn.entities.OtnSnc;
import com.nokia.oms1350.otn.entities.OtnSnccomponent;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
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
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class SignalPathTopologyHelper {
	static final Logger logger = LoggerFactory.getLogger("otn.wlt.log");
	/**
	 * Option codes passed to postProcessForReorderingNEs, postProcessForDirections and
	 * sortListUsingNeIds. The AZ options start TP direction assignment at "OUT". The ZA options
	 * start at "IN", swap in the second-end TPs of the connection and pick the ZA reference NE
	 * lists used for reordering.
	 */
	public static final int SERVICE_AZ = 1;
	public static final int SERVICE_ZA = 2;
	public static final int PROTECT_AZ = 3;
	public static final int PROTECT_ZA = 4;

	/**
	 * Connection loaded by transform for the current call. postProcessForDirections, isNc3Or4Ended
	 * and populateDirectionalityOfExternalPXCs dereference it directly, so they depend on
	 * transform having found the connection first.
	 */
	private NetworkConnection pNC = null;
	private String pStartingNE = "";
	/**
	 * Id of the NE named pStartingNE and of its first neighbour seen on an LCC row; both are reset
	 * to 0 by transform, so 0 means not found yet. reverseTpInfos and postProcessForReorderingNEs
	 * compare list heads against them.
	 */
	private long pStartingNeId = 0;
	private long pStartingNeNeighborId = 0;
	/**
	 * Dangling A-end state set while transform walks the rows: danglingNeAEnd marks that an early
	 * route component spans two NEs, danglingNeAEndMatched tells whether the starting NE was that
	 * component's source, and danglingNeAEndMatchedSet stops later LCC rows from deciding it
	 * again.
	 */
	private boolean danglingNeAEnd = false;
	private boolean danglingNeAEndMatched = true;
	private boolean danglingNeAEndMatchedSet = false;
	/**
	 * Connection shape taken from the first route row in getSignalPathTopology; isNc3Or4Ended
	 * treats 9 as not 3- or 4-ended. transform does not reset it, so a direct transform call sees
	 * the value left by the previous getSignalPathTopology call, or 8 if there was none.
	 */
	private int pConnectionShape = 8;
	/**
	 * NE ids collected in encounter order, without duplicates, from NC component type 2 rows of
	 * the service, protection and additional protection legs. postProcessForReorderingNEs may
	 * reverse them in place so the starting NE comes first, and sortListUsingNeIds uses them as
	 * the target NE order.
	 */
	private List<Long> pServiceZANes = new ArrayList<Long>();
	private List<Long> pProtectionZANes = new ArrayList<Long>();
	private List<Long> pExtraProtectionZANes = new ArrayList<Long>();

	/**
	 * Not injected by annotation; it has to be set through setOtnAsonGenericService before the
	 * photonic cross-connect queries run, since those call it directly.
	 */
	private GenericService otnAsonGenericService;
	@Autowired
	@Qualifier("routeBrowserDao")
	private RouteBrowserDao routeBrowserDao;
	@Autowired
	@Qualifier("cpBrowser")
	private ConnectionParameterBrowser cpBrowser;
	@Autowired
	@Qualifier("otnTpBrowserHelper")
	public TPBrowserHelper otnTpBrowserHelper;
	/**
	 * Created locally rather than injected; transform hands it otnConnBrowser before each
	 * connection lookup.
	 */
	private ConnectionUtils connUtils = new ConnectionUtils();
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	/**
	 * These utilities carry no injection annotation and are assigned only through their setters;
	 * the SNCC, TP and NC lookups in transform and the external-connection checks reach them
	 * through the getters.
	 */
	private GenericOtnSncUtil otnSncUtil;
	private GenericOtnTpUtil otnTpUtil;
	private GenericOtnNcUtil otnNcUtil;
	private GenericOtnNcUtil otnNcUtilx = new GenericOtnNcUtil();

	@Autowired
	@Qualifier("otnRouteBrowserHelper")
	public RouteBrowserServiceHelper routeBrowserHelper;

	/**
	 * @return the routeBrowserHelper
	 */
	public RouteBrowserServiceHelper getRouteBrowserHelper() {
		return routeBrowserHelper;
	}

	/**
	 * @param routeBrowserHelper the routeBrowserHelper to set
	 */
	public void setRouteBrowserHelper(RouteBrowserServiceHelper routeBrowserHelper) {
		this.routeBrowserHelper = routeBrowserHelper;
	}

	/**
	 * @return the otnAsonGenericService
	 */
	public GenericService getOtnAsonGenericService() {
		return otnAsonGenericService;
	}

	/**
	 * @param otnAsonGenericService the otnAsonGenericService to set
	 */
	public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
		this.otnAsonGenericService = otnAsonGenericService;
	}

	/**
	 * @return the routeBrowserDao
	 */
	public RouteBrowserDao getRouteBrowserDao() {
		return routeBrowserDao;
	}

	/**
	 * @param routeBrowserDao the routeBrowserDao to set
	 */
	public void setRouteBrowserDao(RouteBrowserDao routeBrowserDao) {
		this.routeBrowserDao = routeBrowserDao;
	}

	/**
	 * @return the cpBrowser
	 */
	public ConnectionParameterBrowser getCpBrowser() {
		return cpBrowser;
	}

	/**
	 * @param cpBrowser the cpBrowser to set
	 */
	public void setCpBrowser(ConnectionParameterBrowser cpBrowser) {
		this.cpBrowser = cpBrowser;
	}

	/**
	 * @return the otnTpBrowserHelper
	 */
	public TPBrowserHelper getOtnTpBrowserHelper() {
		return otnTpBrowserHelper;
	}

	/**
	 * @param otnTpBrowserHelper the otnTpBrowserHelper to set
	 */
	public void setOtnTpBrowserHelper(TPBrowserHelper otnTpBrowserHelper) {
		this.otnTpBrowserHelper = otnTpBrowserHelper;
	}

	/**
	 * @return the connUtils
	 */
	public ConnectionUtils getConnUtils() {
		return connUtils;
	}

	/**
	 * @param connUtils the connUtils to set
	 */
	public void setConnUtils(ConnectionUtils connUtils) {
		this.connUtils = connUtils;
	}

	/**
	 * @return the otnConnBrowser
	 */
	private NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	/**
	 * @param otnConnBrowser the otnConnBrowser to set
	 */
	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}
	
	public GenericOtnNcUtil getOtnNcUtil() {
		return otnNcUtil;
	}

	public void setOtnNcUtil(GenericOtnNcUtil otnNcUtil) {
		this.otnNcUtil = otnNcUtil;
	}

	public GenericOtnTpUtil getOtnTpUtil() {
		return otnTpUtil;
	}

	public void setOtnTpUtil(GenericOtnTpUtil otnTpUtil) {
		this.otnTpUtil = otnTpUtil;
	}

	public GenericOtnSncUtil getOtnSncUtil() {
		return otnSncUtil;
	}

	public void setOtnSncUtil(GenericOtnSncUtil otnSncUtil) {
		this.otnSncUtil = otnSncUtil;
	}
	
	/**
	 * Only the OTU object is passed on to transfromCurrentRoute; startingNE, pr and opd do not
	 * affect the result.
	 */
	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	public SignalPathResponse getSignalPathTopology_currentRoute(WltOtuObject otuObj, String startingNE, ProtectionRole pr, OpticalPowerDirection opd) {
		return transfromCurrentRoute(otuObj);
	}

	/**
	 * Cache of TP details by tp id used by getTPDetailedData. It is cleared at the start of each
	 * getSignalPathTopology call. A failed lookup is stored as null, but a stored null does not
	 * count as a hit, so that TP is queried again on the next request.
	 */
	Map<Long, TPDetailedData> tpMap = new HashMap<Long, TPDetailedData>();
	/**
	 * Loads the route rows and frequency for the connection, builds the layout with transform,
	 * then applies the ASON trail rules: an OCH-rate connection serves as its own ODU NC, missing
	 * ODU or current-route data yields an error code, and an ASON trail gets its layout replaced
	 * by the current-route transform and direction post-processing. Synchronized because transform
	 * and its helpers keep per-call state in instance fields.
	 */
	@Transactional(readOnly = true, value = "otnAsonTransactionManager")
	public synchronized SignalPathResponse getSignalPathTopology(long connectionId, String startingNE, ProtectionRole pr, OpticalPowerDirection opd, long oduNcId, String currentRouteList, String freq) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName()).append(".getSignalPathTopology() ");
		dbg.append(" connId=").append(connectionId);
		dbg.append(" startingNE=").append(startingNE);
		dbg.append(" oduNcId=").append(oduNcId);
		dbg.append(" currentRouteList=").append(currentRouteList);
		dbg.append(" freq=").append(freq);
		dbg.append("  ");
		if (logger.isDebugEnabled()) {
			logger.debug(dbg.toString());
		}
		if (logger.isTraceEnabled()) {
			logger.trace("getSignalPathTopology:isActualTransactionActive = {}", TransactionSynchronizationManager.isActualTransactionActive() + TransactionSynchronizationManager.getCurrentTransactionName());
			logger.trace("getSignalPathTopology:otnAsonGenericService = {}", otnAsonGenericService);
		}

		logger.debug("frequency us now empty!");
		// Route component rows of the connection, filtered by the passed frequency; the list
		// becomes the input of transform.
		List<RouteDataDO> rData = getRouteBrowserHelper().getAsonCurrentRouteService().getRoutesOfOneConnection(connectionId, freq);
		logger.debug("getSignalPathTopology get length of data: {}", rData.size());

		if (rData.size() > 0) {  //keep this check to avoid failing on an empty route list
	        RouteDataDO routeDataDO = rData.get(0);   //use first record to get connection shape
	        pConnectionShape  = routeDataDO.connectionShape;
		}
	    
		List<Long> ids = new ArrayList<Long> ();
	    ids.add(connectionId);
		// Keyed by connection id; transform reads the entry for connectionId and uses "" when
		// there is none.
		Map<Long, String> frequencies = getCpBrowser().getFrequenciesOfConnections (ids); 
		logger.debug("getSignalPathTopology get length of frequencies: {}", frequencies.size());

		// Clearing the cache before transform keeps TP details from an earlier request from being
		// reused for this one.
		tpMap.clear();
		SignalPathResponse spResp = transform(connectionId, startingNE, pr, opd, rData, frequencies);
		logger.debug("spResp after transform {}", spResp.getSignalPathLayout());

		try {
			// For an OCH-rate connection the connection itself is used as the ODU NC, so oduNcId
			// is overwritten with connectionId; other rates keep the passed id.
			String rate = pNC != null ? pNC.getEffectiveRate() : "";
			boolean isOCH = false;
			if (rate.isEmpty () || !rate.equalsIgnoreCase ("OCH")) {
				isOCH = false;
			} else {
				isOCH = true;
				oduNcId = connectionId;
			}
			// Completion status 12 from transform with no positive ODU NC id ends the call with
			// error code E_EXCEPTION_RTRV_OTU_XC_MP.
			if ( (spResp.getReqCompletionStatus() == 12) && (oduNcId <= 0)) {
				spResp.setErrcde("E_EXCEPTION_RTRV_OTU_XC_MP");
				spResp.setCompletionStatus_failed();
				return spResp;
			}
			
			// The ODU NC id is narrowed to int for this check and for the current-route transform
			// below.
			boolean isAsonTrail = getRouteBrowserHelper().isAsonTrail ((int) oduNcId);

			// An ASON trail with a positive ODU NC id but no current route list cannot be drawn,
			// so the call fails with E_EXCEPTION_RTRV_OTU_XC.
			if ((spResp.getReqCompletionStatus() != 12) && (oduNcId > 0) &&
					((currentRouteList == null) || (currentRouteList.isEmpty ())) && isAsonTrail) {
				spResp.setErrcde("E_EXCEPTION_RTRV_OTU_XC");
				spResp.setCompletionStatus_failed();
				return spResp;
			}

			// For ASON trails the current-route transform rebuilds the response from the passed
			// route id list. A RuntimeException there is turned into the response's error code,
			// and the failed response is returned.
			if (isAsonTrail && ((spResp.getReqCompletionStatus() == 12) || (oduNcId > 0))) {
				Integer oduNcIdInteger = (int) oduNcId;
				String currentRouteIdList = currentRouteList;
				try {
					spResp = getRouteBrowserHelper().transformOtuTrailCurrentRoute(oduNcIdInteger,
							currentRouteIdList, spResp);
				} catch (RuntimeException e) {
					String errorString = e.getMessage();
					spResp.setErrcde(errorString);
					spResp.setCompletionStatus_failed();
					return spResp;
				}

				List<Object> serviceAZ = spResp.getSignalPathLayout().getServiceAZObjects();
				List<Object> serviceZA = spResp.getSignalPathLayout().getServiceZAObjects();
				List<Object> protectionAZ = spResp.getSignalPathLayout().getProtectionAZObjects();
				List<Object> protectionZA = spResp.getSignalPathLayout().getProtectionZAObjects();

				// Each non-null leg is post-processed with isCurrentRouteProcessing set, which
				// skips padding of missing A/Z end NEs but still assigns TP directions, tail-end
				// trail ids and SFD frequencies. A null leg stays null.
				if (serviceAZ != null) {
					serviceAZ = postProcessForDirections(SERVICE_AZ, serviceAZ, true);
				}
				if (serviceZA != null) {
					serviceZA = postProcessForDirections(SERVICE_ZA, serviceZA, true);
				}
				if (protectionAZ != null) {
				protectionAZ = postProcessForDirections(PROTECT_AZ, protectionAZ, true);
				}
				if (protectionZA != null) {
					protectionZA = postProcessForDirections(PROTECT_ZA, protectionZA, true);
				}

				spResp.getSignalPathLayout().setServiceAZObjects(serviceAZ);
				spResp.getSignalPathLayout().setServiceZAObjects(serviceZA);
				spResp.getSignalPathLayout().setProtectionAZObjects(protectionAZ);
				spResp.getSignalPathLayout().setProtectionZAObjects(protectionZA);

			}
		} catch (Exception exp) {
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			exp.printStackTrace(printWriter);
			result.toString();
			logger.error("exp in string ", result.toString());
			logger.error("exp is ", exp);
		}

		return spResp;
	}
	
/**
 * Holds the A and Z TPs and the LC component of one route link for transfromCurrentRoute.
 */
class WltRouteComponent{
		OtnTp aTp;
		OtnTp zTp;
		OtnLcComponent otnLcc;
		
	}
	/**
	 * Builds one WltRouteComponent per route link and pairs neighbouring components into photonic
	 * cross-connect objects. It returns null in every case. An empty link list makes wltRcs.get(0)
	 * throw IndexOutOfBoundsException.
	 */
	public SignalPathResponse transfromCurrentRoute(WltOtuObject otuObject) {
		List<WltRouteLinkObject> links = otuObject.getWltRteLinkLists();
		List<WltRouteComponent> wltRcs = new ArrayList <WltRouteComponent>();
		for (WltRouteLinkObject linkObj : links) {
			WltRouteComponent wltRc = getWltRoutecomponent (linkObj);
			wltRcs.add(wltRc);
		}
		int index = 0;
		WltRouteComponent prevRc = wltRcs.get(0);
		List <WltCrossConnectObject> pxcList = new ArrayList<WltCrossConnectObject>();
		while (index == wltRcs.size()) {
			index++;
			WltRouteComponent currRc = wltRcs.get(index);

			WltCrossConnectObject wltXcObj = createPhotonicXcObj (prevRc, currRc);
			pxcList.add(wltXcObj);
		}
		return null;
	}
	
	/**
	 * The cross-connect runs from the Z TP of the previous link to the A TP of the current link,
	 * and takes its frequency attribute from that current A TP, so currRc.aTp must be non-null.
	 */
	private WltCrossConnectObject createPhotonicXcObj(WltRouteComponent prevRc, WltRouteComponent currRc) {
		WltCrossConnectObject pxc = new WltCrossConnectObject();

		pxc.setaPort(prevRc.zTp);
		pxc.setzPort(currRc.aTp);

		String aOppoPortName = getOppositeDirectionPortName (pxc.getaPort());
		pxc.getAttributes().put("aOpposiiteDirectionPortName", aOppoPortName);

		String zOppoPortName = getOppositeDirectionPortName (pxc.getzPort());
		pxc.getAttributes().put("zOpposiiteDirectionPortName", zOppoPortName);

		String frequency = pxc.getzPort().getFrequency();
		pxc.getAttributes().put("frequency", frequency);

		return pxc;
	}

	private String getOppositeDirectionPortName(OtnTp port) {
		//implementation to be done
		return null;
	}

	private WltRouteComponent getWltRoutecomponent(WltRouteLinkObject linkObj) {
		WltRouteComponent wltRc = new WltRouteComponent();
		//to be worked out
		return wltRc;
	}

	/**
	 * Turns route rows into the layout. It loads the connection, resets per-call state, detects
	 * 2Plus additional protection, adds synthetic rows for externally connected SNCCs, and
	 * resolves each SNCC into NE entries sorted into the six leg lists. Along the way it records
	 * the starting NE, the dangling-end flags and the ZA reference NE order. It then filters and
	 * reverses TPs for external SNCCs, reorders or swaps the legs relative to the starting NE and
	 * post-processes directions. An unknown connection or legs without any AZ entry produce an
	 * error response.
	 */
	public SignalPathResponse transform(long connectionId, String startingNE, ProtectionRole pr, OpticalPowerDirection opd, List<RouteDataDO> list, Map<Long, String> frequencies) {
		StringBuilder dbg = new StringBuilder(5000);
		dbg.append(this.getClass().getSimpleName()).append(".transform() ");
		dbg.append("connectionId(").append(connectionId).append(") ");
		dbg.append("startingNE(").append(startingNE).append(") ");

		// A null row list is treated as empty; with a known connection that leads to the missing
		// cross-connects error below.
		if (list == null) {
			list = new ArrayList<RouteDataDO>();
		}

		// The browser must be set on connUtils before the lookup, because
		// getNetworkConnectionsByNcIds goes through it.
		getConnUtils().setOtnConnBrowser(getOtnConnBrowser());
		pNC = getConnUtils().getNetworkConnectionsByNcIds(connectionId);
		if (pNC != null) {
			dbg.append("connName(").append(pNC.getName()).append("/").append(connectionId).append(") ");
			dbg.append("category(").append(toCategoryString(pNC)).append(") ");
		} else {
			dbg.append("connId(").append(connectionId).append(") ");
		}
		dbg.append("routeComponentSize(").append(list.size()).append(") ");

		System.currentTimeMillis();
		// Reset before the row loop so that starting NE ids, dangling flags and ZA NE lists from a
		// previous call cannot leak into this one; pConnectionShape and tpMap are handled by
		// getSignalPathTopology instead.
		pStartingNE = startingNE;
		pStartingNeId = 0L;
		pStartingNeNeighborId = 0L;
		danglingNeAEnd = false;
		danglingNeAEndMatched = true;
		danglingNeAEndMatchedSet = false;
		pServiceZANes.clear();
		pProtectionZANes.clear();
		pExtraProtectionZANes.clear();

		// The two Extra lists hold the additional protection leg of a 2Plus protected connection
		// and end up in the single SignalPathProtectionLayoutInfo of the layout.
		List<Object> serviceAZObjects = new ArrayList<Object>();
		List<Object> serviceZAObjects = new ArrayList<Object>();
		List<Object> protectionAZObjects = new ArrayList<Object>();
		List<Object> protectionZAObjects = new ArrayList<Object>();
		List<Object> protectionAZObjectsExtra = new ArrayList<Object>();
		List<Object> protectionZAObjectsExtra = new ArrayList<Object>();
		// SNCC ids already drawn per leg, so an SNCC listed in several rows is drawn once on the
		// service leg, once on the protection leg and once on the additional protection leg.
		List<Long> serviceProcessedSnccIds = new ArrayList<Long>();
		List<Long> protectionProcessedSnccIds = new ArrayList<Long>();
		List<Long> protectionProcessedSnccIdsExtra = new ArrayList<Long>();
		boolean firstAccProcessed = false;
		boolean firstNonAccRcProcessed = false;
		boolean isCurrentRouteWithNEsInProperOrder = false;
		boolean isTheFirstOCHXcEncountered = false;

		//Get the 2Plus Parameter
		boolean over2PlusProtected = false;
		
		// A connection without a known frequency gets "", which is then written onto each NE
		// entry.
		String freq = frequencies.get(connectionId);
		if (freq == null) {
		  freq = "";
		}
		// An unknown connectionId leaves pNC null, so there is nothing to draw.
		if (pNC == null) {
			SignalPathLayoutInfo signalPathLayout = new SignalPathLayoutInfo(new ArrayList<Object>(), null, null, null);
			SignalPathResponse signalPathResponse = new SignalPathResponse(signalPathLayout);
			String errorMsg = " Unable to display power data because the connection was not found";
			signalPathResponse.setError(errorMsg);
			logger.warn(errorMsg);
			return signalPathResponse;
		}
		// The gridless frequency is copied onto NE entries only when it is non-empty.
		String gridlessFrequency = pNC.getGridlessFrequency();

		try {
			// Reads the 2PlusServerProtected connection parameter; only a case-insensitive "yes"
			// enables the additional protection handling, and a failed read leaves it off.
			String twoPlusProtected = getConnectionParameter("2PlusServerProtected", connectionId);
			logger.debug("after Calling getConnParameter 2PlusProtected {}",twoPlusProtected);
			if (twoPlusProtected != null && twoPlusProtected.equalsIgnoreCase("yes")) {
				over2PlusProtected = true;
			}
		} catch (Exception e) {
			logger.debug("Exception while getting 2PlusProtected {}",over2PlusProtected);
		}


		List<RouteDataDO> tmpList = new ArrayList<RouteDataDO>();
		tmpList.addAll(list);

		// Check for 2Plus Protected Connection
		Set<Long> segmentIdSetAdditionalProtection = new HashSet<Long>();
		// Groups the segment ids of protection rows (routeProtectionType 3) that have an LC
		// component and LINE in both TP names by their server connection, counting only servers
		// with a positive OMSP trail id. With at least two such servers, the segment ids of the
		// server seen last become the additional protection leg. Example: rows give server 11
		// segments {5} and server 12 segments {7, 8}, with server 12 last, so segments 7 and 8 are
		// drawn as additional protection.
		if ( over2PlusProtected ) {
		  logger.debug("over2PlusProtected={} ",over2PlusProtected);
		  Map<Long, Set<Long>> protectionMap = new HashMap<Long, Set<Long>>();
		  long lastServerId=0; 

		  for (RouteDataDO rData : list) {	
			if ( (rData.lccid > 0) && (rData.routeProtectionType == 3) && (rData.srcTpName.contains("LINE")) && (rData.sinkTpName.contains("LINE")) ){

  //find the serverId and based on the server parameter create a list of 3rd SegmentId which is the Extra Protection
				   //check for the server
				  NetworkConnection serverNC = getConnUtils().getNetworkConnectionsByNcIds(rData.serverId);
				  if ( (serverNC != null) && (serverNC.getOmspTrailId() > 0) ) { //Cross only trails

					if ( !protectionMap.containsKey(rData.serverId)) {
						Set<Long> segmentIdSet = new HashSet<Long>();
						segmentIdSet.add(rData.segmentid);	
						protectionMap.put(rData.serverId, segmentIdSet);
						logger.debug("::transform() set protectionMap key={} value={}",rData.serverId, segmentIdSet);
					}
					else {
						Set<Long> segmentIdSet = new HashSet<Long>();						
						segmentIdSet = protectionMap.get(rData.serverId);
						segmentIdSet.add(rData.segmentid);						
						protectionMap.replace(rData.serverId, segmentIdSet);
						logger.debug("::transform() reset protectionMap key={} value={}",rData.serverId, segmentIdSet);
					}
					lastServerId = rData.serverId;
				  }
			}	
		  }			

		  logger.debug("lastServerId={} ",lastServerId);
		  // With fewer than two servers there is no additional leg, and
		  // segmentIdSetAdditionalProtection stays empty.
		  if ( protectionMap.size() >= 2) {
			//Use segmentid from the last Map Entry as additional Protection
			Set<Long> segmentIdSet = protectionMap.get(lastServerId);
			if ( segmentIdSet != null ) {
				segmentIdSetAdditionalProtection = segmentIdSet;
			}
			logger.debug("segmentIdSetAdditionalProtection={} ",segmentIdSetAdditionalProtection);
		  }				
		}		
		
		StringBuilder rowDebugger = new StringBuilder(5000);
		// Filled from inverse-mux rows (rcType 15): an FTP end (TP type 2) maps to the other end's
		// PTP id when that end has TP type 1, else to its TP id. postProcessForDirections uses it
		// to replace a layer-rate-100 FTP at the A or Z end with that PTP.
		Map<Long,Long> ftpVsPtpMap = new HashMap <Long,Long>();
		int counter = 0;

		logger.debug("Pre addition, the list size is :: " + list.size() + " The list contents are:: " + list);
		// The loop walks a copy because synthetic rows are appended to list inside it; appending
		// to the list being iterated would throw ConcurrentModificationException.
		List<RouteDataDO> listCopy = new ArrayList<RouteDataDO>(list);
		List<RouteDataDO> externalRDsList = new ArrayList<RouteDataDO>();
		boolean isAnySncInConnectionExternallyConnectedFlag = false;
		// Stays -1 unless an externally connected SNCC is found on an OCH-rate connection; then 2
		// marks the service leg and 3 the protection leg, and the later TP reversal is limited to
		// that leg.
		int isAlienOCHServiceXCOnServiceOrProtLeg = -1;
		try {
			for (RouteDataDO rData : listCopy) {
				if (rData.rcType == 1) {
					// For each SNCC row whose SNCC is externally connected, the other
					// bidirectional SNCCs between the same source and sink TPs are looked up, and
					// cloned rows for them are appended so their cross-connects get drawn too.
					OtnSnccomponent otnSnccObj = getOtnSncUtil().getOtnSnccsBySnccId(rData.snccid);
					List<OtnSnccomponent> assocOtnSnccs = new ArrayList<OtnSnccomponent>();
					externalRDsList = new ArrayList<RouteDataDO>();
					if (otnSnccObj != null) {
						if (isSnccExternallyConnected(otnSnccObj) == true) {
							isAnySncInConnectionExternallyConnectedFlag = true;
							if (pNC.getEffectiveRate().equalsIgnoreCase("OCH")) {
								if (rData.routeProtectionType == 2) {
									logger.debug("The SNCC is on the SERVICE LEG.");
									isAlienOCHServiceXCOnServiceOrProtLeg = 2;
								} else if (rData.routeProtectionType == 3) {
									logger.debug("The SNCC is on the PROTECTION LEG.");
									isAlienOCHServiceXCOnServiceOrProtLeg = 3;
								}
							}
							assocOtnSnccs = getOtnSncUtil().getOtnSnccBySrcTpSinkTp(otnSnccObj.getSrcTp().getTpid(), otnSnccObj.getSinkTp().getTpid(), ConnectionDirection.CdBid);
							assocOtnSnccs.remove(Integer.valueOf(Math.toIntExact(rData.snccid)));
							externalRDsList = createFakeRdObjs(rData, assocOtnSnccs);
							list.addAll(externalRDsList);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure in this scan aborts transform with a RuntimeException.
			throw new RuntimeException(e);
		}
		logger.debug("Post addition, the list size is :: " + list.size() + " The list contents are:: " + list);
		// Photonic cross-connect data for all SNCC rows, including the appended synthetic ones, is
		// fetched in one batch before the main loop.
		Map<Long, List<SignalPathNEInfo>> snccSpNEMap = populateSignalPathNEInfoFromSNCCRouteDO(list);
		for (RouteDataDO rData : list) {
			if (logger.isTraceEnabled()) {
				logger.debug("transform processing RC: {}", rData.toString());
			}
			rowDebugger.append("\n");
			counter++;
			rowDebugger.append(counter).append(". ");
			rowDebugger.append(toStringRouteData(rData)).append(" ");
			rowDebugger.append(toStringNccIdType(rData)).append(" ");
			rowDebugger.append(toStringSegmentId(rData)).append(" ");
			rowDebugger.append(toStringRouteProtectionType(rData)).append(" ");

			// The starting NE id can come from either end of any row, but the neighbour id is
			// taken only from LCC rows (rcType 2) whose other end is a different NE, and only the
			// first such row sets it because of the <= 0 check.
			if (pStartingNE.equals(rData.srcNeName)) {
				pStartingNeId = rData.srcNeid;
				if (!rData.sinkNeName.equals(pStartingNE) && (pStartingNeNeighborId <= 0) && (rData.rcType == 2)) {
					pStartingNeNeighborId = rData.sinkNeid;
					rowDebugger.append("nextNe(").append(rData.sinkNeName).append(") ");
				}
			}
			if (pStartingNE.equals(rData.sinkNeName)) {
				pStartingNeId = rData.sinkNeid;
				if (!rData.srcNeName.equals(pStartingNE) && (pStartingNeNeighborId <= 0) && (rData.rcType == 2)) {
					pStartingNeNeighborId = rData.srcNeid;
					rowDebugger.append("nextNe(").append(rData.srcNeName).append(") ");
				}
			}

			// A row that already carries prepared leg lists replaces the matching lists wholesale
			// when they are non-empty. It also marks the route as being in proper NE order, which
			// later skips the ZA reordering and the AZ/ZA swap.
			if (rData instanceof SignalPathRouteDataDO) {
				SignalPathRouteDataDO spRDO = (SignalPathRouteDataDO) rData;
				if (!spRDO.getServiceAZObjects().isEmpty()) {
					serviceAZObjects = spRDO.getServiceAZObjects();
					rowDebugger.append("azService(").append(serviceAZObjects.size()).append(") ");
				}
				if (!spRDO.getServiceZAObjects().isEmpty()) {
					serviceZAObjects = spRDO.getServiceZAObjects();
					rowDebugger.append("zaService(").append(serviceZAObjects.size()).append(") ");
				}
				if (!spRDO.getProtectionAZObjects().isEmpty()) {
					protectionAZObjects = spRDO.getProtectionAZObjects();
					rowDebugger.append("azProtect(").append(protectionAZObjects.size()).append(") ");
				}
				if (spRDO.getProtectionZAObjects() != null && !spRDO.getProtectionZAObjects().isEmpty()) {
					protectionZAObjects = spRDO.getProtectionZAObjects();
					rowDebugger.append("zaProtect(").append(protectionZAObjects.size()).append(") ");
				}
				isCurrentRouteWithNEsInProperOrder = true;
			} else {
				if (rData.rcType == 1) {
					if (logger.isTraceEnabled()) {
						logger.trace("transform processing SNCC {} ", String.valueOf(rData.snccid));
					}
					// Once an SNCC of rate 230 is seen, later LCC rows can no longer mark a
					// dangling A end.
					if (rData.sncRate == 230) {
						isTheFirstOCHXcEncountered = true;
					}

					// Dedup per leg: service rows use serviceProcessedSnccIds, protection rows use
					// protectionProcessedSnccIds, and protection rows in an additional protection
					// segment use protectionProcessedSnccIdsExtra; a repeat skips the whole row,
					// including the NE id collection below.
					if (rData.routeProtectionType != 3) {
						if (serviceProcessedSnccIds.contains(rData.snccid)) {
							if (logger.isTraceEnabled()) {
								logger.trace("SNCC {} has been processed already in -service- so skip it", String.valueOf(rData.snccid));
							}
							continue;
						} else {
							if (logger.isTraceEnabled()) {
								logger.trace("SNCC {} has been added to local -service- list", String.valueOf(rData.snccid));
							}
							serviceProcessedSnccIds.add(rData.snccid);
						}
					} else {
						if (!segmentIdSetAdditionalProtection.contains(rData.segmentid)) {
							if (protectionProcessedSnccIds.contains(rData.snccid)) {
								if (logger.isTraceEnabled()) {
									logger.trace("SNCC {} has been processed already in -protection- so skip it", String.valueOf(rData.snccid));
								}
								continue;
							} else {
								if (logger.isTraceEnabled()) {
									logger.trace("SNCC {} has been added to local -protection- list", String.valueOf(rData.snccid));
								}
								protectionProcessedSnccIds.add(rData.snccid);
							}
						} else {
						  if (protectionProcessedSnccIdsExtra.contains(rData.snccid)) {
							 if (logger.isTraceEnabled()) {
								logger.trace("SNCC {} has been processed already in - additional protection- so skip it", String.valueOf(rData.snccid));
							}
							continue;
						  } else {
							 if (logger.isTraceEnabled()) {
								logger.trace("SNCC {} has been added to local - additional protection- list", String.valueOf(rData.snccid));
							 }
							protectionProcessedSnccIdsExtra.add(rData.snccid);
						  } 
						}
					}

					// An SNCC with no cross-connect data gets an empty list and a warning, so it
					// adds no NE entry.
					List<SignalPathNEInfo> spNEs = snccSpNEMap.get(rData.snccid);
					if (spNEs == null) {
						spNEs = new ArrayList<SignalPathNEInfo>();
					}
					if (spNEs.isEmpty() && logger.isWarnEnabled()) {
						logger.warn("{} - no photonic information found for snccid:{} \n {} ", dbg, String.valueOf(rData.snccid), rData);
					}
					if (logger.isTraceEnabled()) {
						logger.trace("transform get spNEs' size = {}", spNEs.size());
					}
					rowDebugger.append("snccid(").append(rData.snccid).append(") photonicXCs(").append(spNEs.size()).append(") ");
					// Each NE entry is stamped with this connection's id and frequency. An NE
					// entry whose name equals the starting NE also overrides pStartingNeId, since
					// the NE of a cross-connect can differ from the row's end NEs.
					for (SignalPathNEInfo spNEInfo : spNEs) {
						if (pStartingNE.equals(spNEInfo.getNeName())) {
							pStartingNeId = spNEInfo.getNeId();
						}
						spNEInfo.setNcId(connectionId);
						spNEInfo.setFrequency(freq);
						logger.debug("gridless frequency={}",gridlessFrequency);
						if ( gridlessFrequency != null && gridlessFrequency.length() > 0 ) {
							logger.debug("updating gridless frequency");
							spNEInfo.setGridlessFrequency(gridlessFrequency);
						}
						// NE entries of an externally connected SNCC are routed by
						// populateDirectionalityOfExternalPXCs: 1 sends them to an AZ list, 2 to a
						// ZA list, and 0 drops them. Connection protection role 1 chooses the
						// service lists and role 2 the protection lists. For other roles only
						// OCH-rate connections are routed, by the row's routeProtectionType (2
						// service, 3 protection), and other rates add nothing.
						OtnSnccomponent otnSnccObj = getOtnSncUtil().getOtnSnccsBySnccId(rData.snccid);
						logger.debug("pNC.getEffectiveRate() :: " + pNC.getEffectiveRate());
						if(isSnccExternallyConnected(otnSnccObj) == true) {
							if ((pNC.getProtectionRole() == 1) || (pNC.getProtectionRole() == 2)) {
								if (pNC.getProtectionRole() == 1 && populateDirectionalityOfExternalPXCs(otnSnccObj) == 1) {
									logger.debug("ServiceAZ. SNCCID ::" + rData.snccid);
									serviceAZObjects.add(spNEInfo);
								} else if (pNC.getProtectionRole() == 1 && populateDirectionalityOfExternalPXCs(otnSnccObj) == 2) {
									logger.debug("ServiceZA. SNCCID ::" + rData.snccid);
									serviceZAObjects.add(spNEInfo);
								} else if (pNC.getProtectionRole() == 2 && populateDirectionalityOfExternalPXCs(otnSnccObj) == 1) {
									logger.debug("protectionAZObjects. SNCCID ::" + rData.snccid);
									protectionAZObjects.add(spNEInfo);
								} else if (pNC.getProtectionRole() == 2 && populateDirectionalityOfExternalPXCs(otnSnccObj) == 2) {
									logger.debug("protectionZAObjects. SNCCID ::" + rData.snccid);
									protectionZAObjects.add(spNEInfo);
								}
							} else if (pNC.getEffectiveRate().equalsIgnoreCase("OCH")) {
								logger.debug("Dealing with a Alien OCH service's SNCC. SNCCID ::" + rData.snccid);
								if (rData.routeProtectionType == 2 && populateDirectionalityOfExternalPXCs(otnSnccObj) == 1) {
									logger.debug("OCH SERVICE. ServiceAZ. SNCCID ::" + rData.snccid);
									serviceAZObjects.add(spNEInfo);
								} else if (rData.routeProtectionType == 2 && populateDirectionalityOfExternalPXCs(otnSnccObj) == 2) {
									logger.debug("OCH SERVICE. ServiceZA. SNCCID ::" + rData.snccid);
									serviceZAObjects.add(spNEInfo);
								} else if (rData.routeProtectionType == 3 && populateDirectionalityOfExternalPXCs(otnSnccObj) == 1) {
									logger.debug("OCH SERVICE. protectionAZObjects. SNCCID ::" + rData.snccid);
									protectionAZObjects.add(spNEInfo);
								} else if (rData.routeProtectionType == 3 && populateDirectionalityOfExternalPXCs(otnSnccObj) == 2) {
									logger.debug("OCH SERVICE. protectionZAObjects. SNCCID ::" + rData.snccid);
									protectionZAObjects.add(spNEInfo);
								}
							}
						} else {
							// Internal SNCCs are routed by the NE entry's optical power direction:
							// AZ goes to the AZ list, anything else to the ZA list, and protection
							// rows in an additional protection segment go to the Extra lists.
							if (rData.routeProtectionType != 3) {
								if (spNEInfo.isOpticalPowerDirection(OpticalPowerDirection.OpdAz)) {
									serviceAZObjects.add(spNEInfo);
								} else {
									serviceZAObjects.add(spNEInfo);
								}
							} else {
								if (spNEInfo.isOpticalPowerDirection(OpticalPowerDirection.OpdAz)) {
									if ( segmentIdSetAdditionalProtection.contains(rData.segmentid) ) {
										protectionAZObjectsExtra.add(spNEInfo);
									} else {
										protectionAZObjects.add(spNEInfo);
									}
								} else {
									if ( segmentIdSetAdditionalProtection.contains(rData.segmentid) ) {
										protectionZAObjectsExtra.add(spNEInfo);
									} else {
										protectionZAObjects.add(spNEInfo);
									}
								}
							}
						}
					}
				} else if (rData.rcType == 15) { //inverse mux
					logger.debug("inverse mux case");
					if (rData.srcTpType == 2) {
						ftpVsPtpMap.put(rData.srcTpid, (rData.sinkTpType == 1 ? rData.sinkPtpid : rData.sinkTpid));
					}
					if (rData.sinkTpType == 2) {
						ftpVsPtpMap.put(rData.sinkTpid, (rData.srcTpType == 1 ? rData.srcPtpid : rData.srcTpid));
					}
					// Only the first inverse-mux row before any non-access row, and only when it
					// spans two NEs, decides the dangling A end.
					if (!firstNonAccRcProcessed && !rData.srcNeName.equals(rData.sinkNeName)) {
						// this is a dangling case, flip should be careful
						danglingNeAEnd = true;
						if (!pStartingNE.equals(rData.srcNeName)) {
							danglingNeAEndMatched = false;
						} else {
							danglingNeAEndMatched = true;
						}
						danglingNeAEndMatchedSet = true;
						logger.debug("dangling case: starting NE passed/matched is {} :danglingNeAEndMatched = {} danglingNeAEndMatchedSet = {}", pStartingNE, danglingNeAEndMatched, danglingNeAEndMatchedSet);
					}
				} else if (rData.rcType == 10) { //ACCL
					// Only the first access row counts, and only while no service NE entry exists
					// yet and the starting NE name contains "#OCS" after its first character.
					if (serviceAZObjects.isEmpty() && serviceZAObjects.isEmpty() && !firstAccProcessed && (pStartingNE.indexOf("#OCS") > 0)) //Only care about the first ACCL for dangling
					{
						danglingNeAEnd = true;
						if (!pStartingNE.equals(rData.srcNeName)) {
							danglingNeAEndMatched = false;
							logger.debug("dangling case: starting NE passed/matched is {}:{}", pStartingNE, danglingNeAEndMatched);
						} else {
							danglingNeAEndMatched = true;
						}
						danglingNeAEndMatchedSet = true;
						logger.debug("dangling case: starting NE passed/matched is {} :danglingNeAEndMatched = {} danglingNeAEndMatchedSet = {}", pStartingNE, danglingNeAEndMatched, danglingNeAEndMatchedSet);
					}
					firstAccProcessed = true;
				} else if (rData.rcType == 2) { //LCC
					// An LCC row spanning two NEs marks a dangling A end only before any rate-230
					// SNCC and only if no earlier row has already decided it.
					if (!rData.srcNeName.equals(rData.sinkNeName) && !isTheFirstOCHXcEncountered && !danglingNeAEndMatchedSet) {
						// this is a dangling case, flip should be careful
						danglingNeAEnd = true;
						if (!pStartingNE.equals(rData.srcNeName)) {
							danglingNeAEndMatched = false;
						} else {
							danglingNeAEndMatched = true;
						}
						danglingNeAEndMatchedSet = true;
					}
					logger.debug("LCC check, lcSRCne {} startNE  {} danglingNeAEnd = {} :danglingNeAEndMatched = {}  danglingNeAEndMatchedSet = {}", rData.srcNeName, pStartingNE, danglingNeAEnd, danglingNeAEndMatched, danglingNeAEndMatchedSet);
				} else if (!firstNonAccRcProcessed && !rData.srcNeName.equals(rData.sinkNeName)) {
					// this is a dangling case, flip should be careful
					danglingNeAEnd = true;
					if (!pStartingNE.equals(rData.srcNeName)) {
						danglingNeAEndMatched = false;
					} else {
						danglingNeAEndMatched = true;
					}
					danglingNeAEndMatchedSet = true;
					logger.debug("dangling case: starting NE passed/matched is {} :danglingNeAEndMatched = {} danglingNeAEndMatchedSet = {}", pStartingNE, danglingNeAEndMatched, danglingNeAEndMatchedSet);
				}
			}
			// Access and inverse-mux rows do not count as the first non-access row, so the
			// dangling checks above still apply to the next row.
			if (rData.rcType != 10 && rData.rcType != 15) {
				firstNonAccRcProcessed = true;
			}

			if (logger.isTraceEnabled()) {
				logger.trace("{}.transform() Checking for NCCOMPONENTTYPE = 2  - nccType:{} protectType:{} nc.protectionType:{}", this.getClass().getSimpleName(), String.valueOf(rData.nccomponenttype), String.valueOf(rData.routeProtectionType), String.valueOf(pNC.getProtectionType()));
			}
			// NC component type 2 rows contribute their source and sink NE ids to the ZA reference
			// lists: protection rows to pProtectionZANes or, for additional protection segments,
			// pExtraProtectionZANes; service rows, and unprotected rows when the connection's
			// protection type is 9, to pServiceZANes.
			if (rData.nccomponenttype == 2) {
				if (rData.routeProtectionType == 3) {
					if (!segmentIdSetAdditionalProtection.contains(rData.segmentid)) {
						if (!pProtectionZANes.contains(rData.srcNeid)) {
							pProtectionZANes.add(rData.srcNeid);
							logger.debug("pProtectionZANes adding {}", rData.srcNeid);
						}
						if (!pProtectionZANes.contains(rData.sinkNeid)) {
							pProtectionZANes.add(rData.sinkNeid);
							logger.debug("pProtectionZANes adding {}", rData.sinkNeid);
						}
					} else {
						if (!pExtraProtectionZANes.contains(rData.srcNeid)) {
							pExtraProtectionZANes.add(rData.srcNeid);
							logger.debug("pExtraProtectionZANes adding {}", rData.srcNeid);
						}
						if (!pExtraProtectionZANes.contains(rData.sinkNeid)) {
							pExtraProtectionZANes.add(rData.sinkNeid);
							logger.debug("pExtraProtectionZANes adding {}", rData.sinkNeid);
						}						
					}
				} else if ((rData.routeProtectionType == 2) || (rData.routeProtectionType == 1 && pNC.getProtectionType() == 9)) {
					if (!pServiceZANes.contains(rData.srcNeid)) {
						pServiceZANes.add(rData.srcNeid);
						logger.debug("pServiceZANes adding {}", rData.srcNeid);
					}
					if (!pServiceZANes.contains(rData.sinkNeid)) {
						pServiceZANes.add(rData.sinkNeid);
						logger.debug("pServiceZANes adding {}", rData.sinkNeid);
					}
				}
			}
		}

		// With externally connected SNCCs, NE entries whose frequency is "0" are removed from the
		// main legs and the ZA TP lists are reversed: both ZA legs for non-OCH connections, only
		// the leg recorded above for OCH connections.
		if (isAnySncInConnectionExternallyConnectedFlag == true) {
			logger.info("ALIEN SNCC - TAKE OUT OT PACK! ");
			serviceAZObjects = filterOutSingleOTPacksForAlienXCs(serviceAZObjects);
			serviceZAObjects = filterOutSingleOTPacksForAlienXCs(serviceZAObjects);
			protectionAZObjects = filterOutSingleOTPacksForAlienXCs(protectionAZObjects);
			protectionZAObjects = filterOutSingleOTPacksForAlienXCs(protectionZAObjects);
			if (pNC.getEffectiveRate().equalsIgnoreCase("OCH")) {
				logger.debug("This is an OCH Service. Reversing TPs in the next step...");
				if (isAlienOCHServiceXCOnServiceOrProtLeg == 2) {
					logger.debug("The SNCC is on service leg. Just reverse the service leg.");
					reverseTpInfos(serviceZAObjects);
				} else if (isAlienOCHServiceXCOnServiceOrProtLeg == 3) {
					logger.debug("The SNCC is on protection leg. Just reverse the protection leg.");
					reverseTpInfos(protectionZAObjects);
				}
			} else {
				reverseTpInfos(serviceZAObjects);
				reverseTpInfos(protectionZAObjects);
			}
		}

		if (logger.isInfoEnabled()) {
			logger.info("{} {} ", dbg.toString(), rowDebugger.toString());
		}

		boolean needReverseTps = false;

		// Without any entry on the service AZ or protection AZ leg there is nothing to anchor the
		// drawing, so an error response with only the empty service AZ list is returned.
		if ((serviceAZObjects.size() == 0) && (protectionAZObjects.size() == 0)) {
			SignalPathLayoutInfo signalPathLayout = new SignalPathLayoutInfo(serviceAZObjects, null, null, null);
			SignalPathResponse signalPathResponse = new SignalPathResponse(signalPathLayout);
			String errorMsg = " Unable to display power data due to missing cross-connects in all the NEs for the trail";
			signalPathResponse.setError(errorMsg);
			logger.warn(errorMsg);
			return signalPathResponse;
		}

		// The head of the service AZ leg, or of the protection AZ leg when service is empty, is
		// compared with the starting NE. The legs need reversing when the starting NE is not that
		// head and there is no dangling A end, or when a dangling A end did not match the starting
		// NE.
		SignalPathNEInfo firstNEInfoServiceAZ = (serviceAZObjects.size() > 0) ? (SignalPathNEInfo) serviceAZObjects.get(0) : (SignalPathNEInfo) protectionAZObjects.get(0);

		if ((pStartingNeId != firstNEInfoServiceAZ.getNeId()) && !danglingNeAEnd) {
			needReverseTps = true;
		}
		if ((danglingNeAEnd == true) && (danglingNeAEndMatched == false)) {
			needReverseTps = true;
		}

		if (!isCurrentRouteWithNEsInProperOrder) {
			// for current route case, the object list is in proper order already as to below work
			serviceZAObjects = postProcessForReorderingNEs(SERVICE_ZA, serviceZAObjects);
			protectionZAObjects = postProcessForReorderingNEs(PROTECT_ZA, protectionZAObjects);
			// Index 0 makes the reordering use pExtraProtectionZANes instead of pProtectionZANes.
			protectionZAObjectsExtra = postProcessForReorderingNEs(PROTECT_ZA, protectionZAObjectsExtra, 0);
			// Reversing swaps each AZ leg with its ZA leg and then reverses the TPs inside each
			// NE; reverseTpInfos may also reverse the NE order of a leg.
			if (needReverseTps) {
				logger.debug("Reverse the NE objects as well as the TPs inside");
				List<Object> tempObjs = serviceZAObjects;
				serviceZAObjects = serviceAZObjects;
				serviceAZObjects = tempObjs;
				tempObjs = protectionZAObjects;
				protectionZAObjects = protectionAZObjects;
				protectionAZObjects = tempObjs;
				tempObjs = protectionZAObjectsExtra;
				protectionZAObjectsExtra = protectionAZObjectsExtra;
				protectionAZObjectsExtra = tempObjs;
				reverseTpInfos(serviceAZObjects);
				reverseTpInfos(serviceZAObjects);
				reverseTpInfos(protectionAZObjects);
				reverseTpInfos(protectionZAObjects);
				reverseTpInfos(protectionAZObjectsExtra);
				reverseTpInfos(protectionZAObjectsExtra);
			}
		}

		printObjs("before postProcessForDirections() ", serviceAZObjects);
		printObjs("before postProcessForDirections() ", serviceZAObjects);
		printObjs("before postProcessForDirections() ", protectionAZObjects);
		printObjs("before postProcessForDirections() ", protectionZAObjects);
		printObjs("before postProcessForDirections() ", protectionAZObjectsExtra);
		printObjs("before postProcessForDirections() ", protectionZAObjectsExtra);
		// need to do post processing for each ne objects,
		serviceAZObjects = postProcessForDirections(SERVICE_AZ, serviceAZObjects, ftpVsPtpMap);
		serviceZAObjects = postProcessForDirections(SERVICE_ZA, serviceZAObjects, ftpVsPtpMap);
		protectionAZObjects = postProcessForDirections(PROTECT_AZ, protectionAZObjects, ftpVsPtpMap);
		protectionZAObjects = postProcessForDirections(PROTECT_ZA, protectionZAObjects, ftpVsPtpMap);
		protectionAZObjectsExtra = postProcessForDirections(PROTECT_AZ, protectionAZObjectsExtra, ftpVsPtpMap);
		protectionZAObjectsExtra = postProcessForDirections(PROTECT_ZA, protectionZAObjectsExtra, ftpVsPtpMap);

		// The additional protection list holds exactly one entry, even when both Extra legs are
		// empty.
		List<SignalPathProtectionLayoutInfo> addiProtList = new ArrayList<SignalPathProtectionLayoutInfo>();
		addiProtList.add(new SignalPathProtectionLayoutInfo(protectionAZObjectsExtra, protectionZAObjectsExtra));
		SignalPathLayoutInfo signalPathLayout = new SignalPathLayoutInfo(serviceAZObjects, serviceZAObjects, protectionAZObjects, protectionZAObjects, addiProtList);
		SignalPathResponse signalPathResponse = new SignalPathResponse(signalPathLayout);
		logger.debug("transform exit with sizes {} / {} / {} / {} / {} / {}", serviceAZObjects.size(), serviceZAObjects.size(),
				protectionAZObjects.size(), protectionZAObjects.size(),
				protectionAZObjectsExtra.size(), protectionZAObjectsExtra.size());
		return signalPathResponse;
	}

	/**
	 * Builds a map from SNCC id to its NE entries for all SNCC rows, using one batched query for
	 * the cross-connect routes. For each SNCC the routes are split into directionality-0 and
	 * directionality-1 lists, and the direction flag is derived by matching route PTPs against the
	 * row's source and sink PTPs.
	 */
	private Map<Long, List<SignalPathNEInfo>> populateSignalPathNEInfoFromSNCCRouteDO(List<RouteDataDO> list) {
		logger.debug("populateSignalPathNEInfoFromSNCCRouteDO entered");
		Map<Long, List<SignalPathNEInfo>> snccSpNEMap = new HashMap<Long, List<SignalPathNEInfo>>();
		Map<Long, List<OtnPhotonicxcroutePK>> opXcRoutes0Map = new HashMap<Long, List<OtnPhotonicxcroutePK>>();
		Map<Long, List<OtnPhotonicxcroutePK>> opXcRoutes1Map = new HashMap<Long, List<OtnPhotonicxcroutePK>>();
		long snccId = -1;
		TPDetailedData srcPtp;
		TPDetailedData sinkPtp;
		List<SignalPathNEInfo> spNEs = null;
		boolean directionMatched = true;
		boolean srcOrSinkMatchedFound = false;
		List<OtnPhotonicxcroutePK> opXcRoutes0 = null;
		List<OtnPhotonicxcroutePK> opXcRoutes1 = null;

		List<Filter> filters = new ArrayList<Filter>();
		List<Long> snccIdList = new ArrayList<Long>();
		for (RouteDataDO rData : list) {
			// Each distinct SNCC id of an SNCC row (rcType 1) becomes one filter;
			// populatePhotonicXcRoutesBySnccIdList ORs them together.
			if (!snccIdList.contains(rData.snccid) && (rData.rcType == 1)) {
				filters.add(new Filter("snccomponentid", rData.snccid));
				snccIdList.add(rData.snccid);
			}
		}
		logger.debug("SNCCIDLIST IS :{}",snccIdList);
		if (!filters.isEmpty()) {
			populatePhotonicXcRoutesBySnccIdList(filters, opXcRoutes0Map, opXcRoutes1Map);
		}
		for (RouteDataDO rData : list) {

			logger.debug("rcType= {} and snccid = {}. Process only snccid > 0", rData.rcType, rData.snccid);
			// Only the first row per positive SNCC id is resolved; later rows with the same id
			// reuse the map entry.
			if (!snccSpNEMap.containsKey(rData.snccid) && (rData.snccid > 0) && (rData.rcType == 1)) {
				spNEs = new ArrayList<SignalPathNEInfo>();
				snccId = rData.snccid;
				srcPtp = getPtpViaTpId(rData.srcTpid);
				sinkPtp = getPtpViaTpId(rData.sinkTpid);

				opXcRoutes0 = opXcRoutes0Map.get(snccId);
				opXcRoutes1 = opXcRoutes1Map.get(snccId);
				directionMatched = true;
				srcOrSinkMatchedFound = false;
				// Scans the directionality-0 routes in sequence order: a route on the source PTP
				// sets the direction flag to true, one on the sink PTP sets it to false, whichever
				// comes first. If neither appears, the directionality-1 routes are scanned the
				// same way, but only when both PTPs are known. With no match the flag stays true.
				for (OtnPhotonicxcroutePK opXcRoutePK : opXcRoutes0) {
					if ((srcPtp != null) && (opXcRoutePK.getPtpid() == srcPtp.getTpId())) {
						directionMatched = true;
						srcOrSinkMatchedFound = true;
						break;
					}
					if ((sinkPtp != null) && (opXcRoutePK.getPtpid() == sinkPtp.getTpId())) {
						directionMatched = false;
						srcOrSinkMatchedFound = true;
						break;
					}
				}
				if (!srcOrSinkMatchedFound) {
					for (OtnPhotonicxcroutePK opXcRoutePK : opXcRoutes1) {
						if ((srcPtp == null) || (sinkPtp == null)) {
							continue;
						}
						logger.debug("rte1: {}, {}, {}", opXcRoutePK.getPtpid(), srcPtp.getTpId(), sinkPtp.getTpId());
						if (opXcRoutePK.getPtpid() == srcPtp.getTpId()) {
							directionMatched = true;
							break;
						}
						if (opXcRoutePK.getPtpid() == sinkPtp.getTpId()) {
							directionMatched = false;
							break;
						}
					}
				}
				// normal use case of bidirectional SNCC
				int opXcRoutesNum = 0;
				// With routes in both lists, two NE entries are built, the second with the
				// opposite direction flag, and opXcRoutesNum 2 is passed. With only
				// directionality-1 routes one entry is built with opXcRoutesNum 1. With no routes
				// the SNCC maps to an empty list.
				if (opXcRoutes0.size() > 0) {
					opXcRoutesNum = 2;
					logger.debug("opXcRoutes0.size () > 0 size = {} with {}", opXcRoutes0.size(), opXcRoutesNum);
					spNEs.add(populateSignalPathNEInfo(rData, opXcRoutes0, directionMatched, opXcRoutesNum));
					if (opXcRoutes1.size() > 0) {
						spNEs.add(populateSignalPathNEInfo(rData, opXcRoutes1, !directionMatched, opXcRoutesNum));
					}
				} else if (opXcRoutes1.size() > 0) {
					opXcRoutesNum = 1;
					logger.debug("opXcRoutes0.size () == 0 size = {} with {}", opXcRoutes1.size(), opXcRoutesNum);
					spNEs.add(populateSignalPathNEInfo(rData, opXcRoutes1, directionMatched, opXcRoutesNum));
				}
				snccSpNEMap.put(snccId, spNEs);
			}
		}
		return snccSpNEMap;
	}

	/**
	 * Single-SNCC form of the batch method above, with the same direction matching and NE entry
	 * rules but one query per SNCC.
	 */
	@Deprecated
	public List<SignalPathNEInfo> populateSignalPathNEInfoFromSNCCRouteDO(RouteDataDO rData) {
		logger.debug("populateSignalPathNEInfoFromSNCCRouteDO entered with snccid {}", rData.snccid);
		List<SignalPathNEInfo> spNEs = new ArrayList<SignalPathNEInfo>();
		long snccId = rData.snccid;
		long SncId = rData.sncid;
		TPDetailedData srcPtp = getPtpViaTpId(rData.srcTpid);
		TPDetailedData sinkPtp = getPtpViaTpId(rData.sinkTpid);

		List<OtnPhotonicxcroutePK> opXcRoutes0 = new ArrayList<OtnPhotonicxcroutePK>();
		List<OtnPhotonicxcroutePK> opXcRoutes1 = new ArrayList<OtnPhotonicxcroutePK>();
		populatePhotonicXcRoutesBySnccId(snccId, opXcRoutes0, opXcRoutes1);
		boolean directionMatched = true;
		boolean srcOrSinkMatchedFound = false;
		for (OtnPhotonicxcroutePK opXcRoutePK : opXcRoutes0) {
			if ((srcPtp != null) && (opXcRoutePK.getPtpid() == srcPtp.getTpId())) {
				directionMatched = true;
				srcOrSinkMatchedFound = true;
				break;
			}
			if ((sinkPtp != null) && (opXcRoutePK.getPtpid() == sinkPtp.getTpId())) {
				directionMatched = false;
				srcOrSinkMatchedFound = true;
				break;
			}
		}

		if (!srcOrSinkMatchedFound) {
			for (OtnPhotonicxcroutePK opXcRoutePK : opXcRoutes1) {
				if ((srcPtp == null) || (sinkPtp == null)) {
					continue;
				}
				logger.debug("rte1: {}, {}, {}", opXcRoutePK.getPtpid(), srcPtp.getTpId(), sinkPtp.getTpId());
				if (opXcRoutePK.getPtpid() == srcPtp.getTpId()) {
					directionMatched = true;
					break;
				}
				if (opXcRoutePK.getPtpid() == sinkPtp.getTpId()) {
					directionMatched = false;
					break;
				}
			}
		}

		// normal use case of bidirectional SNCC
		int opXcRoutesNum = 0;
		if (opXcRoutes0.size() > 0) {
			opXcRoutesNum = 2;
			logger.debug("opXcRoutes0.size () > 0 case opXcRoute1.size ()  = {} with {}", opXcRoutes0.size(), opXcRoutesNum);
			spNEs.add(populateSignalPathNEInfo(rData, opXcRoutes0, directionMatched, opXcRoutesNum));
			if (opXcRoutes1.size() > 0) {
				spNEs.add(populateSignalPathNEInfo(rData, opXcRoutes1, !directionMatched, opXcRoutesNum));
			}
		} else if (opXcRoutes1.size() > 0) {
			opXcRoutesNum = 1;
			logger.debug("opXcRoutes0.size () == 0 case opXcRoute1.size ()  = {} with {}", opXcRoutes1.size(), opXcRoutesNum);
			spNEs.add(populateSignalPathNEInfo(rData, opXcRoutes1, directionMatched, opXcRoutesNum));
		}
		logger.debug("populateSignalPathNEInfoFromSNCCRouteDO exited with spNE.size (): {}", spNEs.size());
		return spNEs;
	}

	/**
	 * Builds one NE entry for an SNCC from its sequence-ordered cross-connect routes. Each route
	 * PTP becomes a TP whose direction alternates starting with "OUT" when azDir is true, else
	 * "IN". The NE id and optical power direction come from the routes, and the TP list is
	 * reversed for the ZA flag or a special case. The NE name stays the row's source NE name while
	 * the NE id is taken from the last added PTP.
	 */
	public SignalPathNEInfo populateSignalPathNEInfo(RouteDataDO rData, List<OtnPhotonicxcroutePK> opXcRoutes, boolean azDir, int opXcRoutesNum) {
		logger.debug("populateSignalPathNEInfo() called for : {}/{} with opXcRoute size: {} and azDir = {} and opXcRoutesNum = ", rData.snccid, rData.routeProtectionType, opXcRoutes.size(), azDir, opXcRoutesNum);
		SignalPathNEInfo spNEInfo = new SignalPathNEInfo();
		spNEInfo.neName = rData.srcNeName;
		spNEInfo.neId = rData.srcNeid;
		spNEInfo.ncName = "";
		spNEInfo.meType = "";
		spNEInfo.setODUkProtectionType(ProtectionRole.PrNa);
		// Protection rows (routeProtectionType 3) are marked as OTUk protection and all other rows
		// as OTUk service; ODUk protection is not applicable here.
		spNEInfo.setOTUkProtectionType((rData.routeProtectionType == 3) ? ProtectionRole.PrProtection : ProtectionRole.PrService);
		spNEInfo.setOpticalPowerDirection(OpticalPowerDirection.OpdNa);
		spNEInfo.seq = 0;

		String tpDir = azDir ? "OUT" : "IN";
		SignalPathTPInfo signalPathTPInfo;
		boolean specialPxcDirectionCase = false;
		TPDetailedData ptp = null;
		long ptpId = -1;

		for (OtnPhotonicxcroutePK opXcRoutePK : opXcRoutes) {
			ptpId = opXcRoutePK.getPtpid();
			ptp = getTPDetailedData(ptpId);
			logger.debug("populateSignalPathNEInfo: {}",ptp);
			if (ptp != null) {
				// A TP is added only when its MPO flag is present and not "true"; a PTP with a
				// null flag is skipped too.
				if(ptp.portIsMpo!= null && !ptp.portIsMpo.equalsIgnoreCase("true")){
				signalPathTPInfo = new SignalPathTPInfo();
				signalPathTPInfo.ptpId = ptpId;
				signalPathTPInfo.ptpName = ptp.getTpName();
				// value should be only "IN" / "OUT"
				if (signalPathTPInfo.ptpName.contains("-VA")) {
					tpDir = "OUT";
				}
				signalPathTPInfo.direction = tpDir;
				signalPathTPInfo.wtdUsageType = ptp.getWtdUsageType();
				signalPathTPInfo.wtdUsageTypeL = ptp.getWtdUsageTypeL();
				signalPathTPInfo.ingressMeasType = ptp.getIngressMeasType();
				signalPathTPInfo.egressMeasType = ptp.getEgressMeasType();
				signalPathTPInfo.powerManagementType = ptp.getPowerManagementType();
				signalPathTPInfo.maxGain = ptp.maxGain;
				signalPathTPInfo.minGain = ptp.minGain;
				signalPathTPInfo.packName=ptp.cardName;
				signalPathTPInfo.cardUsage=ptp.cardUsage;
				// Example with azDir true and PTPs P1, P2, P3: P1 gets OUT, P2 gets IN, P3 gets
				// OUT. If P2's name contains "-VA", it is forced to OUT, the toggle then gives IN,
				// and P3 gets IN.
				tpDir = tpDir.equalsIgnoreCase("IN") ? "OUT" : "IN"; // Toggle the direction for the next XC port
				spNEInfo.setNeId(ptp.getNeId());
				// The optical power direction is rewritten per TP, so the last added TP decides
				// it. Directionality 0 gives AZ and 1 gives ZA. With two route lists and NC
				// component type 1, azDir decides. NC component type 2 with directionality 0 and
				// azDir gives ZA and forces the reversal. Type 1 with directionality 1, azDir and
				// one route list gives AZ. Type 2 with azDir and one route list forces the
				// reversal.
				spNEInfo.setOpticalPowerDirection((opXcRoutePK.getDirectionality() == 0) ? OpticalPowerDirection.OpdAz : OpticalPowerDirection.OpdZa);
				if ((opXcRoutesNum == 2) && (rData.nccomponenttype == 1)) {
					spNEInfo.setOpticalPowerDirection(azDir ? OpticalPowerDirection.OpdAz : OpticalPowerDirection.OpdZa);
				}
				if ((opXcRoutePK.getDirectionality() == 0) && (rData.nccomponenttype == 2) && azDir) {
					spNEInfo.setOpticalPowerDirection(OpticalPowerDirection.OpdZa);
					specialPxcDirectionCase = true;
				}
				if ((opXcRoutePK.getDirectionality() == 1) && (rData.nccomponenttype == 1) && azDir && (opXcRoutesNum == 1)) {
					logger.debug("popullateSignalPathNEInfo() with uni-Snc case reset the direction if it matches and the nccomponent is primary");
					spNEInfo.setOpticalPowerDirection(OpticalPowerDirection.OpdAz);
				}
				if ((rData.nccomponenttype == 2) && azDir && (opXcRoutesNum == 1)) {
					logger.debug("popullateSignalPathNEInfo() with uni-Snc case reset the direction if it matches and the nccomponent is secondary");
					specialPxcDirectionCase = true;
				}
				logger.debug("populateSignalPathNEInfo() adding TP : {} : {}", signalPathTPInfo.ptpName, signalPathTPInfo.direction);
				spNEInfo.spTpList.add(signalPathTPInfo);
			}
		}
		}
		// Reversal puts the TPs of a ZA entry, or of a special type-2 case, in the opposite of
		// route sequence order.
		if (azDir == false || specialPxcDirectionCase == true) {
			Collections.reverse(spNEInfo.spTpList);
		}
		logger.debug("populateSignalPathNEInfo() exits for {}", spNEInfo.getNeId());
		return spNEInfo;
	}

	/**
	 * Fetches all requested SNCCs in one OR query and fills l0 and l1 per SNCC id with route keys
	 * sorted by route sequence number. For internal SNCCs the split follows each route's
	 * directionality (0 to l0, anything else to l1). For externally connected SNCCs all routes go
	 * to l0 when populateDirectionalityOfExternalPXCs returns 1 and to l1 otherwise. A query
	 * failure is logged at debug level, leaving the maps with whatever was added before it.
	 */
	public void populatePhotonicXcRoutesBySnccIdList(List<Filter> filters, Map<Long, List<OtnPhotonicxcroutePK>> l0, Map<Long, List<OtnPhotonicxcroutePK>> l1) {
		logger.debug("populatePhotonicXcRoutesBySnccIdList entered with snccids {}", filters);
		Filter snccIdsFilter = Filter.or(filters.toArray(Filter[]::new));
		logger.debug("calling otnAsonGenericService to get All PXC data for above snccids with filter: {}", snccIdsFilter);
		try {
			List<OtnSnccomponent> snccs = otnAsonGenericService.get(OtnSnccomponent.class, snccIdsFilter);
			if ((snccs != null) && !snccs.isEmpty()) {
				List<OtnPhotonicxcroutePK> l0List = null;
				List<OtnPhotonicxcroutePK> l1List = null;
				List<OtnPhotonicxcroute> opXcRoutes;
				OtnPhotonicxcroutePK opXcRoutePK=null;
				for (OtnSnccomponent sncc : snccs) {
					l0List = new ArrayList<OtnPhotonicxcroutePK>();
					l1List = new ArrayList<OtnPhotonicxcroutePK>();
					boolean isExternalConnectedFlag = false;
					int extPXcDirection = 0;
					logger.debug("populatePhotonicXcRoutesBySnccIdList:snccid = {}",sncc.getSnccomponentid());
					for (OtnPhotonicxc opXc : sncc.getPhotonicxcs()) {
						// The external check and its directionality are evaluated again for each
						// photonic cross-connect of the SNCC.
						if (isSnccExternallyConnected(sncc)) {
							isExternalConnectedFlag = true;
							extPXcDirection = populateDirectionalityOfExternalPXCs(sncc);
						}
						long pxcId = opXc.getPxcid();
					    logger.debug("populatePhotonicXcRoutesBySnccIdList:opXcRte with pxcId = {}", pxcId);
						opXcRoutes = opXc.getPhotonicxcroutes();
						for (OtnPhotonicxcroute opXcRoute : opXcRoutes) {
							if(isExternalConnectedFlag) {
								opXcRoutePK=opXcRoute.getId();
								// Routes without a primary key are skipped.
								if(opXcRoutePK!=null) {
									if(extPXcDirection ==1 ) {
										l0List.add(opXcRoutePK);
									} else
										l1List.add(opXcRoutePK);
								}
							}
							
							else {
								opXcRoutePK=opXcRoute.getId();
								if(opXcRoutePK!=null) {
									if(opXcRoutePK.getDirectionality() == 0) {
										l0List.add(opXcRoutePK);
									}else
										l1List.add(opXcRoutePK);
								}
							}
						}
					}
					sortOtnPhotonicxcroutes(l0List);
					// SNCCs that the query did not return get no entries in either map.
					l0.put(sncc.getSnccomponentid(), l0List);
					sortOtnPhotonicxcroutes(l1List);
					l1.put(sncc.getSnccomponentid(), l1List);
				}
			}
		} catch (Exception ex) {
		    logger.debug("populatePhotonicXcRoutesBySnccIdList:encountered error {}", ex.getMessage(), ex);
		}
		logger.debug("populatePhotonicXcRoutesBySnccIdList exited with {} {} / {}", filters, l0.size(), l1.size());
	}
	
	/**
	 * Single-SNCC form of the batch query. An empty result makes snccs.get(0) throw, which is
	 * caught and logged, so both lists stay empty.
	 */
	@Deprecated
	public void populatePhotonicXcRoutesBySnccId(long snccId, List<OtnPhotonicxcroutePK> l0, List<OtnPhotonicxcroutePK> l1) {
		logger.debug("populatePhotonicXcRoutesBySnccId entered with snccid {}", snccId);
		List<OtnPhotonicxcroutePK> opXcRoutePKs = new ArrayList<OtnPhotonicxcroutePK>();
		List<OtnPhotonicxc> opXcs = new ArrayList<OtnPhotonicxc>();
		Filter snccIdFilter = Filter.eq("snccomponentid", snccId);
		logger.debug("calling otnAsonGenericService to get PXC data");
		try {
			List<OtnSnccomponent> snccs = otnAsonGenericService.get(OtnSnccomponent.class, snccIdFilter);
			if (snccs != null) {
				OtnSnccomponent sncc = snccs.get(0);
				opXcs = sncc.getPhotonicxcs();
				logger.debug("populatePhotonicXcRoutesBySnccId:opXcs = ");
				for (OtnPhotonicxc opXc : opXcs) {
					long pxcId = opXc.getPxcid();
					logger.debug("populatePhotonicXcRoutesBySnccId:opXcRte with pxcId = {}", pxcId);
					List<OtnPhotonicxcroute> opXcRoutes = opXc.getPhotonicxcroutes();
					for (OtnPhotonicxcroute opXcRoute : opXcRoutes) {
						OtnPhotonicxcroutePK opXcRoutePK = opXcRoute.getId();
						opXcRoutePKs.add(opXcRoutePK);
					}
				}
			}
		} catch (Exception ex) {
			logger.debug("populatePhotonicXcRoutesBySnccId:encountered error {}", ex.getMessage(), ex);
		}
		// Routes are split by directionality only after the query: 0 goes to l0, any other value
		// to l1.
		for (OtnPhotonicxcroutePK opXcRoute : opXcRoutePKs) {
			if (opXcRoute.getDirectionality() == 0) {
				l0.add(opXcRoute);
			} else {
				l1.add(opXcRoute);
			}
		}
		sortOtnPhotonicxcroutes(l0);
		sortOtnPhotonicxcroutes(l1);
		logger.debug("populatePhotonicXcRoutesBySnccId exited with snccid {} {} / {}", snccId, l0.size(), l1.size());
	}

	/**
	 * Sorts in place by ascending route sequence number with an O(n²) exchange sort. Example:
	 * sequence numbers [3, 1, 2] become [1, 3, 2] after comparing positions 0 and 1, then [1, 2,
	 * 3] after comparing positions 1 and 2.
	 */
	private void sortOtnPhotonicxcroutes(List<OtnPhotonicxcroutePK> originals) {
		for (int i = 0; i < originals.size(); i++) {
			for (int j = i + 1; j < originals.size(); j++) {
				if (originals.get(i).getRteseqnum() > originals.get(j).getRteseqnum()) {
					Collections.swap(originals, i, j);
				}
			}
		}
	}
	
	/**
	 * Returns the cached TP details when present, otherwise takes the first port returned for the
	 * id, or null when none is returned, and caches the result.
	 */
	public TPDetailedData getTPDetailedData(long tpId) {
		if ((tpMap != null) && (tpMap.get(tpId) != null)){
			return tpMap.get(tpId);
		}
		TPRequestHolder hldr = new TPRequestHolder();
		TPDetailedData tpDetailedData = null;
		hldr.tpId = tpId;
		List<TPDetailedData> resp = getOtnTpBrowserHelper().getAllPortsByTpId(hldr);
		if ((resp != null) && (resp.size() > 0)) {
			tpDetailedData = resp.get(0);
		}
		tpMap.put(tpId, tpDetailedData);
		return tpDetailedData;
	}

	/**
	 * A TP of type 1 is replaced by the details of its PTP id; any other TP, and a TP that cannot
	 * be found, is returned as is.
	 */
	private TPDetailedData getPtpViaTpId(long tpId) {
		TPDetailedData tp = getTPDetailedData(tpId);
		return ((tp != null) && (tp.getTpType() == 1)) ? getTPDetailedData(tp.getPtpId()) : tp;
	}

	private void print(List<Long> l) {
		StringBuilder s = new StringBuilder("LIST OF LONGS");
		for (Long ele : l) {
			s.append(ele).append(",");
		}

		if (logger.isDebugEnabled()) {
			logger.debug(s.toString());
		}
	}

	private void printObjs(String headline, List<Object> objs) {
		StringBuilder s = new StringBuilder(headline);
		for (Object obj : objs) {
			if (obj instanceof SignalPathNEInfo) {
				SignalPathNEInfo info = (SignalPathNEInfo) obj;
				String ele = info.getNeId() + ":" + info.getNeName();
				s.append(ele + ",");
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug(s.toString());
		}
	}

	/**
	 * Index -1 selects the main protection reference list for PROTECT_ZA.
	 */
	private List<Object> postProcessForReorderingNEs(int option, List<Object> objs) {
		return postProcessForReorderingNEs(option, objs, -1);
	}

	/**
	 * Reorders a ZA leg for connections that are not 3- or 4-ended; AZ options and legs with fewer
	 * than two entries come back unchanged. The matching reference NE list is reversed in place
	 * when its first NE is not the starting NE, or, when the starting NE id is unknown, when the A
	 * end is dangling. The leg is then rebuilt in that NE order. A negative index selects the main
	 * protection list for PROTECT_ZA, and any other index selects the additional one.
	 */
	private List<Object> postProcessForReorderingNEs(int option, List<Object> objs, int index) {
		logger.debug("postProcessForReorderingNEs begin::connection.getId(), option, objs.size() = {} / {}", option, objs.size());
		if (objs.size() < 2) return objs;

        if (( !isNc3Or4Ended()) && ((option == SERVICE_ZA) || (option == PROTECT_ZA))) {
			logger.debug("for non 3-ended or 4-ended case, need to reverse the NE list with starting NeId = {}", pStartingNeId);
			print(pServiceZANes);
			print(pProtectionZANes);
			print(pExtraProtectionZANes);
			boolean needResort = false;
			if (option == PROTECT_ZA){
				if (index < 0){
					if (pProtectionZANes.size() > 0) {
						needResort = true;
					}
					if ((pProtectionZANes.size() > 0) && (pStartingNeId > 0)) {
						long firstNeId = pProtectionZANes.get(0);
						logger.debug("{} vs. {}", firstNeId, pStartingNeId);
						if ((pStartingNeId > 0) && (pStartingNeId != firstNeId)) {
							Collections.reverse(pProtectionZANes);
						}
					} else if ((pProtectionZANes.size() > 0) && (danglingNeAEnd == true)) {
						Collections.reverse(pProtectionZANes);
					}
					logger.debug("after reverse pProtectionZANes");
					print(pProtectionZANes);
				}else { 
					if (pExtraProtectionZANes.size() > 0) {
						needResort = true;
					}
					if ((pExtraProtectionZANes.size() > 0) && (pStartingNeId > 0)) {
						long firstNeId = pExtraProtectionZANes.get(0);
						logger.debug("{} vs. {}", firstNeId, pStartingNeId);
						if ((pStartingNeId > 0) && (pStartingNeId != firstNeId)) {
							Collections.reverse(pExtraProtectionZANes);
						}
					} else if ((pExtraProtectionZANes.size() > 0) && (danglingNeAEnd == true)) {
						Collections.reverse(pExtraProtectionZANes);
					}
					logger.debug("after reverse pExtraProtectionZANes");
					print(pExtraProtectionZANes);
				}
			}
			if (option == SERVICE_ZA){
				if (pServiceZANes.size() > 0) {
					needResort = true;
				}
				if ((pServiceZANes.size() > 0) && (pStartingNeId > 0)) {
					long firstNeId = pServiceZANes.get(0);
					logger.debug("{} vs. {}", firstNeId, pStartingNeId);
					if ((pStartingNeId > 0) && (pStartingNeId != firstNeId)) {
						Collections.reverse(pServiceZANes);
					}
				} else if ((pServiceZANes.size() > 0) && (danglingNeAEnd == true)) {
					Collections.reverse(pServiceZANes);
				}
				logger.debug("after reverse pServiceZANes");
				print(pServiceZANes);
			}

			if (needResort)	{
				objs = sortListUsingNeIds(objs, option,index);
			}
		}
		logger.debug("postProcessForReorderingNEs exit::retObjects.size() = {}", objs.size());
		return objs;
	}

	private List<Object> postProcessForDirections(int option, List<Object> objs) {
		return postProcessForDirections(option, objs, false, new HashMap<Long,Long>());
	}

	private List<Object> postProcessForDirections(int option, List<Object> objs, Map<Long,Long> ftpVsptpMap) {
		return postProcessForDirections(option, objs, false, ftpVsptpMap);
	}

	private List<Object> postProcessForDirections(int option, List<Object> objs, boolean isCurrentRouteProcessing) {
		return postProcessForDirections(option, objs, isCurrentRouteProcessing, new HashMap<Long,Long>());
	}
	/**
	 * Finishes a leg in place. It resolves the A and Z end PTPs (ZA legs swap in the second-end
	 * TPs, FTP ends map to PTPs), pads a missing A or Z end NE or end TP, and assigns IN/OUT per
	 * TP by port name rules with alternation. It also collects LINE ports to set their tail-end
	 * trail ids in one batch and sets the leg's frequency from an SFD/SFC port name. An empty leg
	 * returns immediately. isCurrentRouteProcessing skips the padding.
	 */
	private List<Object> postProcessForDirections(int option, List<Object> objs, boolean isCurrentRouteProcessing, Map<Long,Long> ftpVsptpMap) {
		logger.debug("postProcessForDirections begin::connection.getId(), option, objs.size() = {} / {}", option, objs.size());
		String direction;
		if (objs.size() == 0) return objs;
		TPDetailedData a1Ptp = getPtpViaTpId(pNC.getA1TPData().getTpId());
		TPDetailedData z1Ptp = getPtpViaTpId(pNC.getZ1TPData().getTpId());
		// For ZA legs the second-end TPs take part: on a 3- or 4-ended connection A2 replaces the
		// A end and Z2 the Z end, otherwise A2 becomes the Z end and Z2 the A end.
		if ((option == SERVICE_ZA) || (option == PROTECT_ZA)) {
			if (pNC.getA2TPData() != null) {
				TPDetailedData a2Ptp = getPtpViaTpId(pNC.getA2TPData().getTpId());
				if (a2Ptp != null) {
					if (isNc3Or4Ended()) {
						a1Ptp = a2Ptp;
					} else {
						z1Ptp = a2Ptp;
					}
				}
			}
			if (pNC.getZ2TPData() != null) {
				TPDetailedData z2Ptp = getPtpViaTpId(pNC.getZ2TPData().getTpId());
				if (z2Ptp != null) {
					if (isNc3Or4Ended()) {
						z1Ptp = z2Ptp;
					} else {
						a1Ptp = z2Ptp;
					}
				}
			}
		}
		// Map FTP to Its PTP
		if ( (a1Ptp != null) && (a1Ptp.tpType == 2) && (a1Ptp.layerRate == 100) && (ftpVsptpMap.get(a1Ptp.tpId) != null)) {
			a1Ptp = getPtpViaTpId(ftpVsptpMap.get(a1Ptp.tpId));
		}

		if ( (z1Ptp != null) && (z1Ptp.tpType == 2) && (z1Ptp.layerRate == 100) && (ftpVsptpMap.get(z1Ptp.tpId) != null)) {
			z1Ptp = getPtpViaTpId(ftpVsptpMap.get(z1Ptp.tpId));
		}

		// The first NE entry serves as the template for padded entries, copying protection types,
		// optical power direction, sequence, NC id and frequencies; the empty-leg check above
		// guarantees it exists.
		SignalPathNEInfo firstSPNEInfo = (SignalPathNEInfo) objs.get(0);
		// pad in the A end NE object if it is missing from the list
		SignalPathTPInfo aSignalPathTPInfo;
		SignalPathNEInfo aNeObj;
		logger.debug("postProcess for A end ::isCurrentRouteProcessing={} pNC.getA1TPData().getNeId()={} a1Ptp={}", isCurrentRouteProcessing, pNC.getA1TPData().getNeId(), a1Ptp);
		// A missing A end NE is added as a new entry, at the front when its NE name equals the
		// starting NE and at the back otherwise. If the NE is present and its model matches the
		// prefixes below, the A end TP is added to it instead when absent; the presence check uses
		// the connection's A1 TP id, not the resolved PTP id.
		if (isCurrentRouteProcessing==false && a1Ptp != null) {
			if (!findSignalPathNEInfoInList(pNC.getA1TPData().getNeId(), objs)) {
				SignalPathNEInfo aSPNEInfo = populateSignalPathNEInfo(a1Ptp, firstSPNEInfo);
				logger.debug("pStartingNE={} a1Ptp.getNeName()={}", pStartingNE, a1Ptp.getNeName());
				if (pStartingNE.equals(a1Ptp.getNeName())) {
					objs.add(0, aSPNEInfo);
				} else {
					objs.add(aSPNEInfo);
				}
			} else {
				// for 1830one and LM1, need to add Tps too
				if ((a1Ptp.getNeModel() != null) && (a1Ptp.getNeModel().toLowerCase().startsWith("1830one") || a1Ptp.getNeModel().toLowerCase().startsWith("lm1"))) {
					aNeObj = retrieveSignalPathNEInfoInList(pNC.getA1TPData().getNeId(), objs);
					if ((aNeObj != null) && (!findTpInSignalPathNEInfo(pNC.getA1TPData().getTpId(), aNeObj))) {
						//add TP into aNeObj
						logger.debug("Adding SignalPathTPInfo for aTP = {}", a1Ptp);
						aSignalPathTPInfo = populateSignalPathTPInfo(a1Ptp);
						if (pStartingNE.equals(a1Ptp.getNeName())) {
							aNeObj.spTpList.add(0, aSignalPathTPInfo);
						} else {
							aNeObj.spTpList.add(aSignalPathTPInfo);
						}
					}
				}
			}
		}
		// pad in the Z end NE object if it is missing from the list
		SignalPathTPInfo zSignalPathTPInfo;
		SignalPathNEInfo zNeObj;
		logger.debug("postProcess for Z end ::isCurrentRouteProcessing={} pNC.getZ1TPData().getNeId()={} z1Ptp={}", isCurrentRouteProcessing, pNC.getZ1TPData().getNeId(), z1Ptp);

		// Same padding rule for the Z end: a missing Z NE is prepended only when it is the
		// starting NE, and a present NE with a matching model gets the Z end TP added when absent.
		if (isCurrentRouteProcessing == false &&  z1Ptp != null) {
			if (!findSignalPathNEInfoInList(pNC.getZ1TPData().getNeId(), objs)) { 
				SignalPathNEInfo zSPNEInfo = populateSignalPathNEInfo(z1Ptp, firstSPNEInfo);
				logger.debug("pStartingNE={} pz1Ptp.getNeName()={}", pStartingNE, z1Ptp.getNeName());
				if (pStartingNE.equals(z1Ptp.getNeName())) {
					objs.add(0, zSPNEInfo);
				} else {
					objs.add(zSPNEInfo);
				}
		

			} else {
				// for 1830one and LM1, need to add Tps too
				if ((z1Ptp.getNeModel() != null) && (z1Ptp.getNeModel().toLowerCase().startsWith("1830one") || z1Ptp.getNeModel().toLowerCase().startsWith("lm1"))) {
					zNeObj = retrieveSignalPathNEInfoInList(pNC.getZ1TPData().getNeId(), objs);
					if ((zNeObj != null) && (!findTpInSignalPathNEInfo(pNC.getZ1TPData().getTpId(), zNeObj))) {
						//add TP into zNeObj
						logger.debug("Adding SignalPathTPInfo for zTP = {}", z1Ptp);
						zSignalPathTPInfo = populateSignalPathTPInfo(z1Ptp);
						if (pStartingNE.equals(z1Ptp.getNeName())) {
							zNeObj.spTpList.add(0, zSignalPathTPInfo);
						} else {
							zNeObj.spTpList.add(zSignalPathTPInfo);
						}
					}
				}
			}
		}

		// The starting direction is OUT for AZ legs and IN for ZA legs. It is flipped for
		// connections of object type "Service" with rate 230 whose A end NE model is known and
		// does not start with the excluded prefix.
		direction = ((option == SERVICE_AZ) || (option == PROTECT_AZ)) ? "OUT" : "IN";
		String SFDFreq = "";
		boolean SFDFreqWithPortPattern = false;

		if (pNC.getObjectType() != null && pNC.getObjectType().equalsIgnoreCase("Service")  && a1Ptp != null && pNC.getConnRate() == 230) {
			if (a1Ptp.getNeModel() != null && !a1Ptp.getNeModel().toUpperCase().startsWith("BBOX"))
				direction = ((option == SERVICE_AZ) || (option == PROTECT_AZ)) ? "IN" : "OUT";

		}

		TPDetailedData tpDetailedData;

		// LINE ports grouped by the connection id found for each port, so tail-end trail ids can
		// be fetched in one batch below.
		HashMap<Long,ArrayList<SignalPathTPInfo>> ncToTpMap = new HashMap<Long,ArrayList<SignalPathTPInfo>>();
		// tp on the same NE, and in case of 1830one, the TP order matters too, fix the direction
		for (Object obj : objs) {
			String tempDirection = "";
			if (obj instanceof SignalPathNEInfo) {
				SignalPathNEInfo info = (SignalPathNEInfo) obj;
				// NE entries flagged by isBBOX() keep their TP directions and contribute no LINE
				// ports or SFD frequency.
				if (info.isBBOX()) continue;
				// The direction carries over across NEs: each TP either takes a direction fixed by
				// its name or the alternated value left by the previous TP. Example on an AZ leg
				// starting at OUT with TPs LINEIN-1, X, LINEOUT-2: LINEIN-1 gets IN, the toggle
				// gives OUT, X gets OUT, the toggle gives IN, and LINEOUT-2 gets OUT.
				for (SignalPathTPInfo tpObj : info.spTpList) {
					if (tpObj.ptpName.contains("-VA")) {
						direction = "OUT";
					} else if (tpObj.ptpName.startsWith("MVAC-")) {
						direction = "IN";
					} else if (Pattern.matches("PORT-(\\d+)-(\\d+)-(M[1-6]([A-F][1,2]))", tpObj.ptpName)) {
						// LM1 AMP VOA ports use a temporary direction, restored after this port
						tempDirection = direction.equals("OUT") ? "IN" : "OUT";
						direction = "OUT";
					} else if (tpObj.ptpName.contains("LINEIN") || tpObj.ptpName.contains("SIGIN") || tpObj.ptpName.contains("ADDIN") || tpObj.ptpName.contains("AMPIN")) {
						direction = "IN";
					} else if (tpObj.ptpName.contains("LINEOUT") || tpObj.ptpName.contains("SIGOUT") ||
							tpObj.ptpName.contains("DROPOUT") || tpObj.ptpName.contains("MESHOUT") ||
							tpObj.ptpName.contains("AMPOUT") || tpObj.ptpName.contains("EOUT")) {
						direction = "OUT";
					}
					tpObj.setDirection(direction);
					logger.debug("postProcess OTUk ::NeId={} NeName={} PtpName={} option={} direction={} ", info.getNeId(), info.getNeName(), tpObj.getPtpName(), option, direction);
					// For a port matching this pattern, the port itself is forced to OUT and the
					// next port gets the direction this port would have had. Example: incoming IN
					// means the saved value is OUT, the port gets OUT, the restore gives OUT, and
					// the toggle hands IN to the next port.
					if (!tempDirection.isEmpty() && Pattern.matches("PORT-(\\d+)-(\\d+)-(M[1-6]([A-F][1,2]))", tpObj.ptpName)) {
						//Reset tempDirection to direction
						direction = tempDirection;
						//Turn the tempDirection back to ""
						tempDirection = "";
					}
					// alternate IN/OUT direction for the next port
					direction = direction.equals("OUT") ? "IN" : "OUT";
					// After the toggle, a "-VA" port on a ZA leg forces the next port to OUT and
					// an "MVAC-" port on an AZ leg forces the next port to IN.
					if (tpObj.ptpName.contains("-VA") && (option == SERVICE_ZA || option == PROTECT_ZA)) {
						direction = "OUT";
					}
					if (tpObj.ptpName.contains("MVAC-") && (option == SERVICE_AZ || option == PROTECT_AZ)) {
						direction = "IN";
					}
					// 1830one and LM1 ports are symmetric, so undo the toggle
					if (tpObj.ptpName.startsWith("OPS-") || tpObj.ptpName.startsWith("OTS-")) {
						tpDetailedData = getPtpViaTpId(tpObj.ptpId);
						if (tpDetailedData != null && tpDetailedData.getNeModel() != null && (tpDetailedData.getNeModel().toLowerCase().startsWith("1830one") || tpDetailedData.getNeModel().toLowerCase().startsWith("lm1"))) {
							logger.debug("postProcess neModel {} :: skipping direction", tpDetailedData.getNeModel());
							direction = direction.equals("OUT") ? "IN" : "OUT";
						}
					}
					//Get NcId and NprTLId For getting work and protect tailEnd value for line amps
					//Create a map of NcId and SignalPathTPInfo in localize list for faster lookup
					
					if (tpObj.ptpName.contains("LINE")) {
						long nprTlId = -1;
						//get the ncId based on ptpid, NEID and ptpName and store to populate NprTlId later
						Long connId = getOtnTpBrowserHelper().getNcIdByTpInfo(tpObj.ptpId, info.getNeId(),tpObj.ptpName,(short)20);
						if (connId != null) {
							if (ncToTpMap.get(connId) == null) {
								logger.debug("postProcess OTUk : adding new LINE entries with connId={}",connId);	
								ArrayList<SignalPathTPInfo> newList = new ArrayList<SignalPathTPInfo>();
							    newList.add(tpObj);
								ncToTpMap.put(connId, newList);
							}
							else {
								logger.debug("postProcess OTUk : adding to existing LINE entries with connId={}",connId);	
								ncToTpMap.get(connId).add(tpObj);
							}
						}
					}					
					// The SFD frequency is the text after the last '-' in the name of the last
					// matching port; the port-pattern flag is set only when such a port, found
					// through an SFD pack name, has a name starting with "PORT-".
					if ((tpObj.ptpName.startsWith("SFD-") || tpObj.ptpName.startsWith("SFC-") || (tpObj.packName !=null && tpObj.packName.contains("SFD")) ) && tpObj.ptpName.length() > 4) {
						if(tpObj.ptpName.startsWith("PORT-")) {
							SFDFreqWithPortPattern=true;
						}
						SFDFreq = tpObj.ptpName.substring(tpObj.ptpName.lastIndexOf("-") + 1);
					}

				}
			}
		}
		//check the Aggregated NcId Map and update NprTlId for LINE port setting tail end serving trail 
		if ( !ncToTpMap.isEmpty() ) {
			Set<Long> ncIds = ncToTpMap.keySet();
			logger.debug("postProcess OTUk : fetching nprTlIds via ncId set");	
			Map<Long,Long> ncIdsToNprTlIdMap = this.getConnUtils().getOtnNcIdToNprTLIdMap(ncIds);
			for (Map.Entry<Long, ArrayList<SignalPathTPInfo>> entry : ncToTpMap.entrySet()) {
				logger.debug("postProcess OTUk : setting nprTlIds");
				Long ncId = entry.getKey();
				long nprTlId = -1;
				if (ncId > 0) {
					if (ncIdsToNprTlIdMap.get(ncId) != null) {
						nprTlId = ncIdsToNprTlIdMap.get(ncId);
					}
					for (SignalPathTPInfo tpObj : entry.getValue()) {
						tpObj.nprTlId = nprTlId;
						logger.debug("postProcess OTUk ::ptpId={} ptpName={} option={} nprTlId={} ", tpObj.getPtpId(), tpObj.getPtpName() ,option, tpObj.getNprTlId());
					}
				}
			}
		}
		
		// A four-character suffix accepted by isNumericFrequency replaces the frequency of each NE
		// entry in the leg with the suffix plus ".000", so a suffix of 1234 gives 1234.000.
		if (SFDFreq.length() == 4 && isNumericFrequency(SFDFreq)) {
			for (Object obj : objs) {
				if (obj instanceof SignalPathNEInfo) {
					SignalPathNEInfo info = (SignalPathNEInfo) obj;
					info.setFrequency(SFDFreq + ".000");
					logger.debug("postProcessForDirections reset ZA SignalPathNEInfo frequency {}", info.getFrequency());
				}
			}
		}
		
		// Longer suffixes are used as they are, but only when they came from a "PORT-" named port
		// on an SFD pack.
		if (SFDFreq.length() > 4 && SFDFreqWithPortPattern==true) {
			for (Object obj : objs) {
				if (obj instanceof SignalPathNEInfo) {
					SignalPathNEInfo info = (SignalPathNEInfo) obj;
					info.setFrequency(SFDFreq);
					logger.debug("postProcessForDirections reset ZA SignalPathNEInfo frequency Port {}", info.getFrequency());
				}
			}
		}
		
		logger.debug("postProcessForDirections exit::retObjects.size() = {}", objs.size());
		return objs;
	}
	
	/**
	 * The dot in the pattern is not escaped, so it matches any single character: "1234" matches as
	 * 1, 2 and 34, while a string shorter than three characters never matches.
	 */
	private boolean isNumericFrequency (String frequency) {
		boolean result = false; 
		 
	       Pattern pattern = Pattern.compile("\\d+.\\d+");
	        result = pattern.matcher(frequency).matches();
	         return result;
	}

	/**
	 * Rebuilds the leg in the order of the reference NE list chosen by option and index; entries
	 * whose NE is not in that list are dropped, and an empty list leaves the leg unchanged. When
	 * an NE has a second entry, that entry is placed just before the last one added, unless more
	 * than one entry of this NE precedes the previous NE's first entry, in which case the two
	 * entries swap roles. Example: entries [A, B, A'] with reference [B, A] become [A', B, A].
	 */
	private List<Object> sortListUsingNeIds(List<Object> objs, int option, int index) {
		logger.debug("sortListUsingNeIds entered with object size = {}", objs.size());
		List<Object> ret = new ArrayList<Object>();
		List<Long> refList = null;
		if (option == SERVICE_ZA) {
			refList = pServiceZANes;
		} else if ((option == PROTECT_ZA) && (index < 0)) {
			refList = pProtectionZANes;
		} else if ((option == PROTECT_ZA) && (index >= 0)) {
			refList = pExtraProtectionZANes;
		} else {
			refList = new ArrayList<Long>();
		}
		logger.debug("sortListUsingNeIds reference NE list size = {}", refList.size());
		if (refList.isEmpty()) return objs;
		for (Long neId : refList) {
			SignalPathNEInfo spNEInfo = retrieveSignalPathNEInfoInList(neId, objs);
			SignalPathNEInfo spNEInfo2nd = retrieve2ndSignalPathNEInfoInList(neId, objs);
			if ((spNEInfo2nd != null) && (ret.size() > 0)) {
				// this is for protection end 2nd time handling
				logger.debug("sortListUsingNeIds: added the 2nd instance of the same NE info {}", neId);
				SignalPathNEInfo lastSpNE = (SignalPathNEInfo) ret.get(ret.size() - 1);
				if (howManyNeId1AppearsInFrontOfNeId2(neId, lastSpNE.neId, objs) > 1) {
					logger.debug("sortListUsingNeIds: swapping case for neId = {}", neId);
					SignalPathNEInfo tmp = spNEInfo2nd;
					spNEInfo2nd = spNEInfo;
					spNEInfo = tmp;
				}
				ret.add(ret.size() - 1, spNEInfo2nd);
			}
			if (spNEInfo != null) {
				spNEInfo.getSpTpList();
				ret.add(spNEInfo);
			}
		}
		logger.debug("sortListUsingNeIds exit with object size = {}", ret.size());
		return ret;
	}

	/**
	 * Does nothing for legs with fewer than two entries. Otherwise it reverses the TP list inside
	 * each NE entry, then reverses the NE order unless the first NE is the starting NE, or is the
	 * starting NE's neighbour while the last NE is not the starting NE. The order is reversed when
	 * there is no dangling A end, or when the dangling A end did not match the starting NE; a
	 * matched dangling end keeps the order.
	 */
	private void reverseTpInfos(List<Object> objs) {
		if (objs.size() < 2) return;
		printObjs("before reverseTpInfos..", objs);
		for (Object obj : objs) {
			if (obj instanceof SignalPathNEInfo) {
				SignalPathNEInfo info = (SignalPathNEInfo) obj;
				List<SignalPathTPInfo> tpInfos = info.getSpTpList();
				Collections.reverse(tpInfos);
			}
		}
		SignalPathNEInfo firstNEInfo = (SignalPathNEInfo) objs.get(0);
		SignalPathNEInfo lastNEInfo = (SignalPathNEInfo) objs.get(objs.size() - 1);
		if (pStartingNeId == firstNEInfo.getNeId()) {
			logger.debug("starting NeId {} matches the first obj {}, no need to reverse!", pStartingNeId, firstNEInfo.getNeId());
			return;
		} else if ((pStartingNeNeighborId == firstNEInfo.getNeId()) && (pStartingNeId != lastNEInfo.getNeId())) {
			logger.debug("starting NeNeighborId {} matches the first obj {}, no need to reverse!", pStartingNeNeighborId, firstNEInfo.getNeId());
			return;
		}
		if ((pStartingNeId != firstNEInfo.getNeId()) && (danglingNeAEnd == false)) {
			// few cases: NE list already in current route's order, the starting NE is on A end already		
			Collections.reverse(objs);
			logger.debug("reverseTpInfos with NEs reversed for normal case when first NE not matched");
		} else if ((danglingNeAEnd == true) && (danglingNeAEndMatched == false)) {
			Collections.reverse(objs);
			logger.debug("reverseTpInfos with NEs reversed too for dangling NE at A end case");
		}
		printObjs("after reverseTpInfos..", objs);
	}

	/**
	 * Copies the identifying and measurement fields of a PTP; the direction is left unset here and
	 * is assigned by postProcessForDirections.
	 */
	private SignalPathTPInfo populateSignalPathTPInfo(TPDetailedData ptp) {
		SignalPathTPInfo signalPathTPInfo = new SignalPathTPInfo();
		signalPathTPInfo.ptpId = ptp.getTpId();
		signalPathTPInfo.ptpName = ptp.getTpName();
		signalPathTPInfo.wtdUsageType = ptp.getWtdUsageType();
		signalPathTPInfo.ingressMeasType = ptp.getIngressMeasType();
		signalPathTPInfo.egressMeasType = ptp.getEgressMeasType();
		signalPathTPInfo.powerManagementType = ptp.getPowerManagementType();
		return signalPathTPInfo;
	}

	/**
	 * Builds a padded end NE entry from a PTP, taking every non-NE attribute from the template
	 * entry and holding just that PTP as its TP.
	 */
	private SignalPathNEInfo populateSignalPathNEInfo(TPDetailedData ptp, SignalPathNEInfo that) {
		SignalPathNEInfo spNEInfo = new SignalPathNEInfo();
		spNEInfo.neName = ptp.getNeName();
		spNEInfo.neId = ptp.getNeId();
		spNEInfo.ncName = "";
		spNEInfo.meType = "";
		spNEInfo.setODUkProtectionType(that.getODUkProtectionType());
		spNEInfo.setOTUkProtectionType(that.getOTUkProtectionType());
		spNEInfo.setOpticalPowerDirection(that.getOpticalPowerDirection());
		spNEInfo.seq = that.getSeq();
		spNEInfo.ncId = that.getNcId();
		spNEInfo.frequency = that.getFrequency();
		spNEInfo.gridlessFrequency = that.getGridlessFrequency();

		SignalPathTPInfo signalPathTPInfo = populateSignalPathTPInfo(ptp);
		spNEInfo.spTpList.add(signalPathTPInfo);

		return spNEInfo;
	}

	/**
	 * Scans the whole TP list and reports whether any TP has the given PTP id.
	 */
	private boolean findTpInSignalPathNEInfo(long tpId, SignalPathNEInfo spNEInfo) {
		boolean ret = false;
		for (SignalPathTPInfo spTPInfo : spNEInfo.spTpList) {
			if (spTPInfo.getPtpId() == tpId) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Scans the whole leg and reports whether any NE entry has the given NE id.
	 */
	private boolean findSignalPathNEInfoInList(long neId, List<Object> objs) {
		boolean ret = false;
		for (Object obj : objs) {
			if (obj instanceof SignalPathNEInfo) {
				SignalPathNEInfo info = (SignalPathNEInfo) obj;
				if (info.getNeId() == neId) {
					ret = true;
				}
			}
		}
		return ret;
	}

	private SignalPathNEInfo retrieveSignalPathNEInfoInList(long neId, List<Object> objs) {
		for (Object obj : objs) {
			if (obj instanceof SignalPathNEInfo) {
				SignalPathNEInfo info = (SignalPathNEInfo) obj;
				if (info.getNeId() == neId) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the second NE entry with the given NE id, or null when the NE appears at most once.
	 */
	private SignalPathNEInfo retrieve2ndSignalPathNEInfoInList(long neId, List<Object> objs) {
		SignalPathNEInfo firstMatch = null;
		for (Object obj : objs) {
			if (obj instanceof SignalPathNEInfo) {
				SignalPathNEInfo info = (SignalPathNEInfo) obj;
				if (info.getNeId() == neId) {
					if (firstMatch == null) {
						firstMatch = info;
					} else {
						return info;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Counts entries of neId1 before the first entry of neId2; if neId2 is absent, the count
	 * covers the whole list.
	 */
	private int howManyNeId1AppearsInFrontOfNeId2(long neId1, long neId2, List<Object> objs){
		int ret = 0;
		for (Object obj : objs) {
			if (obj instanceof SignalPathNEInfo) {
				SignalPathNEInfo info = (SignalPathNEInfo) obj;
				if (info.getNeId() == neId1) {
					ret += 1;
				} else if (info.getNeId() == neId2) {
					return ret;
				}
			}
		}
		return ret;
	}

	/**
	 * A connection counts as 3- or 4-ended only with protection role 0 or less, a shape other than
	 * 9, and both second-end TPs present. Reusing an A/Z TP crosswise (A1 = Z2 or Z1 = A2) rules
	 * it out, and then a positive A2 or Z2 id that differs from A1 and Z1 is needed. Example: A1
	 * 10, Z1 20, A2 30, Z2 0 gives true, while A2 20 gives false.
	 */
	private boolean isNc3Or4Ended() {
		if (pNC.getProtectionRole() > 0) //only for working 3 or 4-ended
			return false;

		if (pConnectionShape == 9) {
			logger.debug("isNc3Or4Ended = FALSE for DOUBLE_SIMPLE_UNI case");
			return false;
		}

		TPData a1TPData = pNC.getA1TPData();
		TPData z1TPData = pNC.getZ1TPData();
		TPData a2TPData = pNC.getA2TPData();
		TPData z2TPData = pNC.getZ2TPData();

		if (a2TPData == null || z2TPData == null) return false;

		long a1TpId = a1TPData.getTpId();
		long z1TpId = z1TPData.getTpId();
		long a2TpId = a2TPData.getTpId();
		long z2TpId = z2TPData.getTpId();

		if (a1TpId == z2TpId || z1TpId == a2TpId) { // fake 3 ended, should be protection case
			return false;
		}

		//if either are >0, and not interaction. true 3 or 4 ended
		if (a2TpId > 0 && a2TpId != a1TpId && a2TpId != z1TpId) {
			return true;
		}
		if (z2TpId > 0 && z2TpId != a1TpId && z2TpId != z1TpId) {
			return true;
		}

		return false;
	}

	/**
	 * One shared formatter, built without a tree node, renders route rows and connection
	 * categories for the debug output.
	 */
	private static final RouteDataTreeNode treeNodeDataFormatter = new RouteDataTreeNode(null);
	private String toStringRouteData(RouteDataDO rd) {
		return treeNodeDataFormatter.toStringRouteData(rd);
	}
	private String toStringNccIdType(RouteDataDO rdo) {
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("ncct:");
		if (rdo != null) {
			dbg.append(rdo.nccomponenttype);
		}
		return dbg.toString();
	}
	private String toStringSegmentId(RouteDataDO rdo) {
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("segId:");
		if (rdo != null) {
			dbg.append(rdo.segmentid);
		}
		return dbg.toString();
	}
	private String toStringRouteProtectionType(RouteDataDO rdo) {
		StringBuilder dbg = new StringBuilder(100);
		dbg.append("pt:");
		if (rdo != null) {
			dbg.append(rdo.routeProtectionType);
		}
		return dbg.toString();
	}
	private String toCategoryString(NetworkConnection c) {
		return treeNodeDataFormatter.toCategoryString(c);
	}

	/**
	 * Looks up the DAO bean by name on each call and returns the value of the first matching
	 * parameter row; a missing parameter or any failure returns null.
	 */
	private String getConnectionParameter(String paramName, Long connId) {
		logger.debug("Entering  getConnectionParameter");
		String paramValue = null;
	
			try {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connId);
			input.put("paramName",paramName);

			NCBrowserJdbcDao helper = null;
			helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			List<NameStrVal> paramMap = helper.getConnectionParameter(input);
			if(paramMap != null && !paramMap.isEmpty()){
				paramValue = paramMap.get(0).getVal();
				logger.debug("Returning paramValue= {} For Input {} :: {}" ,paramValue, paramName,connId);
			}
		} catch (Exception e) {
			logger.debug("Error while fetching numberOfCarrier {}" , e );
		}

		return paramValue;
	}

	/**
	 * Removes entries whose frequency is exactly "0". Each element is cast to SignalPathNEInfo, so
	 * the leg must hold only NE entries.
	 */
	private List<Object> filterOutSingleOTPacksForAlienXCs(List<Object> objects) {
		for (Object obj : objects) {
			logger.info("Turning an object into a string :: " + obj.toString());
		}
		objects.removeIf(obj -> Objects.equals(((SignalPathNEInfo)obj).getFrequency(), String.valueOf(0)));
		return objects;
	}

	/**
	 * Clones the template row once per associated SNCC and rewrites its SNCC, SNC and PTP fields.
	 * A failure stops the loop and returns the rows built so far.
	 */
	public List<RouteDataDO> createFakeRdObjs(RouteDataDO rData, List<OtnSnccomponent> assocOtnSnccs) {
		List<RouteDataDO> externalRDsList = new ArrayList<RouteDataDO>();
		try {
			RouteDataDO fakeRdObj;
			for (OtnSnccomponent sncc : assocOtnSnccs) {
				fakeRdObj = (RouteDataDO) rData.clone();
				fakeRdObj = setRdObjParams(sncc, fakeRdObj, rData);
				externalRDsList.add(fakeRdObj);
			}
			logger.debug("externalRDsList is ::" + externalRDsList);
			logger.debug("externalRDsList size is ::" + externalRDsList.size());
		} catch (Exception e) {
			logger.error("Caught error in createFakeRdObjs :: " + e.getMessage());
		}
		return externalRDsList;
	}

	/**
	 * Overwrites the SNCC-specific fields of the cloned row; if a lookup fails midway, the clone
	 * is returned with only the fields set before the failure.
	 */
	public RouteDataDO setRdObjParams(OtnSnccomponent sncc, RouteDataDO fakeRdObj, RouteDataDO rData) {
		logger.debug("Entering setRdObjParams :: ");
		try {
			OtnSnc snc = getOtnSncUtil().getOtnSncBySncId(rData.sncid);
			OtnTp srcPtp = getOtnTpUtil().getOtnTpByTpId(sncc.getSrcptpid());
			OtnTp sinkPtp = getOtnTpUtil().getOtnTpByTpId(sncc.getSinkptpid());
			fakeRdObj.snccid = sncc.getSnccomponentid();
			fakeRdObj.sncid = Long.valueOf((long)sncc.getSncid());
			fakeRdObj.sncRate = snc.getLayerrate();
			fakeRdObj.srcTpid = sncc.getSrcptpid();
			fakeRdObj.sinkTpid = sncc.getSinkptpid();
			fakeRdObj.srcPtpid = srcPtp.getTpid();
			fakeRdObj.sinkPtpid = sinkPtp.getTpid();
			fakeRdObj.srcPtpName = srcPtp.getTpnativename();
			fakeRdObj.sinkPtpName = sinkPtp.getTpnativename();
		} catch (Exception e) {
			logger.error("Caught error in setRdObjParams :: " + e.getMessage());
		}
		return fakeRdObj;
	}

	/**
	 * Requires both card names to start with the checked prefix. The source PTP is examined first
	 * and the sink PTP only when the source name has neither "-A" nor "-B". The SNCC counts as
	 * externally connected if any connection on that PTP has rate LR_OS and its first component
	 * joins two different NEs.
	 */
	public boolean isSnccExternallyConnected(OtnSnccomponent otnSncc) {
        List<OtnNetworkconnection> netConns = new ArrayList<OtnNetworkconnection>();
		boolean retVal = false;
		logger.debug(" isSnccExternallyConnected {} {}",otnSncc.getSrccardname(),otnSncc.getSinkcardname());
		if ((otnSncc.getSrccardname()!=null && otnSncc.getSrccardname().startsWith("OPSUM"))   && (otnSncc.getSinkcardname()!=null && otnSncc.getSinkcardname().startsWith("OPSUM"))) {
			OtnTp srcPtp = getOtnTpUtil().getOtnTpByTpId(otnSncc.getSrcptpid());
			OtnTp sinkPtp = getOtnTpUtil().getOtnTpByTpId(otnSncc.getSinkptpid());
			logger.debug(" isSnccExternallyConnected {} {}",srcPtp,sinkPtp);			
			if (srcPtp.getTpnativename().contains("-A") || srcPtp.getTpnativename().contains("-B")) {
				logger.debug(" isSnccExternallyConnected {}",srcPtp);
				netConns = getOtnNcUtil().getOtnNcByTpId(srcPtp.getTpid());
			} else if (sinkPtp.getTpnativename().contains("-A") || sinkPtp.getTpnativename().contains("-B")) {
				logger.debug(" isSnccExternallyConnected {}",sinkPtp);
				netConns = getOtnNcUtil().getOtnNcByTpId(sinkPtp.getTpid());
			}
			logger.debug(" isSnccExternallyConnected netConns {} ",netConns);
			for(OtnNetworkconnection nc : netConns){
				logger.debug(" isSnccExternallyConnected endpoint OPS {} {} ",nc.getNccomponents().get(0).getSrcneid(),nc.getNccomponents().get(0).getSinkneid());
				if (nc.getConnectionrate() == ConnectionRate.LR_OS && !nc.getNccomponents().get(0).getSrcneid().equals(nc.getNccomponents().get(0).getSinkneid())) {
					logger.debug(" isSnccExternallyConnected true {} ",nc);
					retVal= true;
					break;
				}
			}
		}
		return retVal;
	}
	/**
	 * Same test as isSnccExternallyConnected but on "-SIG" ports, and without null checks on the
	 * card names.
	 */
	public boolean isSnccExternallyConnectedOnSIGPortOfOPSUM(OtnSnccomponent otnSncc) {
        List<OtnNetworkconnection> netConns = new ArrayList<OtnNetworkconnection>();
		boolean retVal = false;
		logger.debug(" isSncExternallyConnectedOnSIGPortOfOPSUM {} {}",otnSncc.getSrccardname(),otnSncc.getSinkcardname());
		if (otnSncc.getSrccardname().startsWith("OPSUM")  && otnSncc.getSinkcardname().startsWith("OPSUM")) {
			OtnTp srcPtp = getOtnTpUtil().getOtnTpByTpId(otnSncc.getSrcptpid());
			OtnTp sinkPtp = getOtnTpUtil().getOtnTpByTpId(otnSncc.getSinkptpid());
			logger.debug(" isSncExternallyConnectedOnSIGPortOfOPSUM {} {}",srcPtp,sinkPtp);			
			if (srcPtp.getTpnativename().contains("-SIG")) {
				logger.debug(" isSncExternallyConnectedOnSIGPortOfOPSUM srcPtp :: {}",srcPtp);
				netConns = getOtnNcUtil().getOtnNcByTpId(srcPtp.getTpid());
			} else if (sinkPtp.getTpnativename().contains("-SIG")) {
				logger.debug(" isSncExternallyConnectedOnSIGPortOfOPSUM sinkPtp :: {}",sinkPtp);
				netConns = getOtnNcUtil().getOtnNcByTpId(sinkPtp.getTpid());
			}
			logger.debug(" isSncExternallyConnectedOnSIGPortOfOPSUM netConns {} ",netConns);
			for(OtnNetworkconnection nc : netConns){
				logger.debug(" isSncExternallyConnectedOnSIGPortOfOPSUM endpoint OPS {} {} ",nc.getNccomponents().get(0).getSrcneid(),nc.getNccomponents().get(0).getSinkneid());
				if (nc.getConnectionrate() == ConnectionRate.LR_OS && !nc.getNccomponents().get(0).getSrcneid().equals(nc.getNccomponents().get(0).getSinkneid())) {
					logger.debug(" isSncExternallyConnectedOnSIGPortOfOPSUM true {} ",nc);
					retVal= true;
					break;
				}
			}
		}
		return retVal;
	}
	/**
	 * Takes the first connection on the SNCC's "-SIG" port and returns the NE at its other end
	 * relative to that port's NE, using the first component's source and sink. Returns -1 when the
	 * card names do not match or neither port is a "-SIG" port.
	 */
	public int getOPSUMOppositeEndNEID(OtnSnccomponent otnSncc) {
        List<OtnNetworkconnection> netConns = new ArrayList<OtnNetworkconnection>();
		boolean retVal = false;
		OtnTp ptpConnectedToExternal = null;
		int oppositeEndNeId = -1;
		if (otnSncc.getSrccardname().startsWith("OPSUM")  && otnSncc.getSinkcardname().startsWith("OPSUM")) {
			OtnTp srcPtp = getOtnTpUtil().getOtnTpByTpId(otnSncc.getSrcptpid());
			OtnTp sinkPtp = getOtnTpUtil().getOtnTpByTpId(otnSncc.getSinkptpid());
			if (srcPtp.getTpnativename().contains("-SIG")) {
				netConns = getOtnNcUtil().getOtnNcByTpId(srcPtp.getTpid());
				ptpConnectedToExternal = srcPtp;
			} else if (sinkPtp.getTpnativename().contains("-SIG")) {
				netConns = getOtnNcUtil().getOtnNcByTpId(sinkPtp.getTpid());
				ptpConnectedToExternal = sinkPtp;
			}
			logger.debug(" getOPSUMOppositeEndNEID - ptpConnectedToExternal {} ",ptpConnectedToExternal);
			if (netConns != null && ptpConnectedToExternal != null ) {
				OtnNetworkconnection nc = netConns.get(0); 
				logger.debug(" getOPSUMOppositeEndNEID endpoint OPS {} -> {} ",nc.getNccomponents().get(0).getSrcneid(),nc.getNccomponents().get(0).getSinkneid());
				int srcNeId =  nc.getNccomponents().get(0).getSrcneid();
				int sinkNeId = nc.getNccomponents().get(0).getSinkneid();
				oppositeEndNeId = (srcNeId == ptpConnectedToExternal.getNeid()) ? sinkNeId : srcNeId;
				logger.debug(" getOPSUMOppositeEndNEID is :: {}",oppositeEndNeId);
			}
		}
		return oppositeEndNeId;
	}
	/**
	 * Returns the source NE id of the first component of the first connection on the SNCC's
	 * "-A"/"-B" port, preferring the source PTP; -1 when the card names do not match the checked
	 * prefix.
	 */
	public Integer getAEndSrcNeIdySNCC(OtnSnccomponent otnSncc){
		List<OtnNetworkconnection> netConns = new ArrayList<OtnNetworkconnection>();
		boolean retVal = false;
		int srcNeId = -1;
		List<Integer> srcSinkPtpIdsOfNCC  = new ArrayList<Integer>();
		logger.debug(" getAEndSrcNeIdySNCC {} {}",otnSncc.getSrccardname(),otnSncc.getSinkcardname());
		if (otnSncc.getSrccardname().startsWith("OPSUM") && otnSncc.getSinkcardname().startsWith("OPSUM")) {
			OtnTp srcPtp = getOtnTpUtil().getOtnTpByTpId(otnSncc.getSrcptpid());
			OtnTp sinkPtp = getOtnTpUtil().getOtnTpByTpId(otnSncc.getSinkptpid());
			logger.debug(" getAEndSrcNeIdySNCC {} {}",srcPtp,sinkPtp);
			if (srcPtp.getTpnativename().contains("-A") || srcPtp.getTpnativename().contains("-B")) {
				logger.debug(" getAEndSrcNeIdySNCC {}",srcPtp);
				netConns = getOtnNcUtil().getOtnNcByTpId(srcPtp.getTpid());
			} else if (sinkPtp.getTpnativename().contains("-A") || sinkPtp.getTpnativename().contains("-B")) {
				logger.debug(" getAEndSrcNeIdySNCC {}",sinkPtp);
				netConns = getOtnNcUtil().getOtnNcByTpId(sinkPtp.getTpid());	
			}
			logger.debug(" getAEndSrcNeIdySNCC netConns {} ",netConns);
			if (netConns != null) {
				OtnNetworkconnection nc = netConns.get(0);
				nc.getProtectionrole();
				// use  of index 0 to set both src and sink as both are same
				srcNeId =  nc.getNccomponents().get(0).getSrcneid();
				int sinkNeId = nc.getNccomponents().get(0).getSinkneid();
				srcSinkPtpIdsOfNCC.add(srcNeId);
				srcSinkPtpIdsOfNCC.add(sinkNeId);
			}
		}
		return srcNeId;
	}
	

	/**
	 * Returns 1 for AZ, 2 for ZA, or 0 when no rule applies or a lookup fails. The reference NE is
	 * the A-end source NE for connections with protection role other than 1 or 2. For roles 1 and
	 * 2 it is pStartingNeId, except that an SNCC connected through both its SIG and A/B ports
	 * whose opposite end is the starting NE uses its own source NE.
	 */
	public Integer populateDirectionalityOfExternalPXCs(OtnSnccomponent sncc) {
		List<SignalPathNEInfo> spNEs = new ArrayList<SignalPathNEInfo>();

		long pStartingNeIdToUse = -1;
		int directionality = 0;

		try {

			if ((pNC.getProtectionRole() != 1) && (pNC.getProtectionRole() != 2)) {
				if (pNC.getEffectiveRate().equalsIgnoreCase("OCH") ) {
					logger.debug("It's an OCH Service. Calculate pStartingNeId");
					pStartingNeIdToUse = getAEndSrcNeIdySNCC(sncc);
				} else {
					logger.debug("New case. Calculate pStartingNeId");
					pStartingNeIdToUse = getAEndSrcNeIdySNCC(sncc);
				}
			} else {
				logger.debug("It's an Infra. ");
				if (isSnccExternallyConnectedOnSIGPortOfOPSUM(sncc) == true && isSnccExternallyConnected(sncc) == true) {
					logger.debug("SNCC externally connected through SIG and A/B. OPSUM node is in the middle.");
					if (getOPSUMOppositeEndNEID(sncc) == pStartingNeId) {
						pStartingNeIdToUse = sncc.getSrcneid();
					} else {
						pStartingNeIdToUse = pStartingNeId;
					}
					logger.debug("pStartingNeIdToUse for the PSIM Dangling OT case :: {}", pStartingNeIdToUse);
				} else {
					pStartingNeIdToUse = pStartingNeId;
				}
			}

			logger.debug("SNCC IS " + sncc + " pStartingNeId is : " + pStartingNeId + " pStartingNeIdAlgo : " + getAEndSrcNeIdySNCC(sncc));
			OtnTp srcPtp = getOtnTpUtil().getOtnTpByTpId(sncc.getSrcptpid());
			OtnTp sinkPtp = getOtnTpUtil().getOtnTpByTpId(sncc.getSinkptpid());
			// for calculating directionality of connectivity of external systems
			if ((sinkPtp.getTpnativename().contains("-A") || sinkPtp.getTpnativename().contains("-B")) && (sncc.getSrcneid() == pStartingNeIdToUse)) {
				directionality = 1;
			} if ((srcPtp.getTpnativename().contains("-A") || srcPtp.getTpnativename().contains("-B")) && (sncc.getSrcneid() == pStartingNeIdToUse)) {
				directionality = 2;
			} if ((sinkPtp.getTpnativename().contains("-A") || sinkPtp.getTpnativename().contains("-B")) && (sncc.getSrcneid() != pStartingNeIdToUse)) {
				directionality = 2;
			} if ((srcPtp.getTpnativename().contains("-A") || srcPtp.getTpnativename().contains("-B")) && (sncc.getSrcneid() != pStartingNeIdToUse)) {
				directionality = 1;
			}
			logger.debug("Final directionality for SNCC - {} set to :: {}", sncc, directionality);
		} catch (Exception e) {
			logger.error("Caught error in populateDirectionalityOfExternalPxcs :: " + e.getMessage());
		}
		return directionality;
	}
}
