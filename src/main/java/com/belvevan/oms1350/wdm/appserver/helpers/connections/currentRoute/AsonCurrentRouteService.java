/*
 * Builds current-route data for connections whose path is controlled by ASON, turning browser
 * results into RouteDataDO lists and RouteDataTree structures for route browsing and WLT requests.
 * Most calls to AsonCurrentRouteBrowser run through CompletableFuture.supplyAsync and are waited
 * on for at most PHXC_TIMEOUT_IN_SEC, so a timeout or failure becomes false, an empty list or
 * null. getAsonCurrentRouteFromDB fetches an ODU trail, resolves its ports through TPBrowser and
 * hands them to createRouteDataFromAsonResp. That method walks the main and spare hops and inserts
 * fake links wherever consecutive ports do not meet. rtrvAsonCurrentRoute and isAsonTrailRerouted
 * build a RouteDataTree from the nominal route and leave reroute checks to a
 * RouteDataServiceHelper wired up per call. The otnIds field, the public dummyList and the static
 * last* cache fields are shared across calls.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.ason.common.ServerTrail;
import com.belvevan.oms1350.ason.interfaces.AsonSbnIdentifier;
import com.belvevan.oms1350.ason.service.OtnAsonTrailService;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.NetworkConnectionDataHolder;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.PhotonicXCRouteHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteBrowser;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteResp;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteWltService;
import com.nokia.nfmt.gre.model.ActivePathDetails;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ResourceType;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Service class to get Current route data. 
 */



@Service("asonCurrentRouteService")
public class AsonCurrentRouteService {

	  static final Logger log = LoggerFactory.getLogger(AsonCurrentRouteService.class);
	  /**
	   * Separate logger named "otn.wlt.log". getRoutesOfOneConnection and getConnectionParameter
	   * write their trace here, and the formatted route log is dumped to it only when its debug
	   * level is on.
	   */
	  static final Logger wltlog = LoggerFactory.getLogger("otn.wlt.log");
	 

	  
	/**
	 * Returns the Properties injected under the "otnApp" qualifier. Each RouteDataServiceHelper
	 * built in this class receives this object through setWltProperties.
	 */
	public Properties getWltProperties() {
		return wltProperties;
	}



	/**
	 * Replaces the properties that are handed to helpers created after this call.
	 */
	public void setWltProperties(Properties wltProperties) {
		this.wltProperties = wltProperties;
	}


	/**
	 * Source of the ASON current-route, trail and OMS-trail data. The async wrappers reach it
	 * through getAsonCurrBrowser, so a replacement set by setAsonCurrBrowser is used by later
	 * calls. getReroutedFrequenciesForOTS and the helper setup read the field directly.
	 */
	@Autowired
	@Qualifier("asonCurrentRouteBrowser")
	AsonCurrentRouteBrowser asonCurrBrowser;

	/**
	 * Loads NetworkConnection objects and their NE map for createRouteDataFromAsonResp through
	 * getConnBrowserHelper(). getRoutesOfOneConnection also hands it to its helper.
	 */
	@Autowired
	@Qualifier("otnConnBrowserHelper")
	ConnectionBrowserHelper connBrowserHelper;
	
	/**
	 * Not called in this class; it is only passed to the RouteDataServiceHelper instances built
	 * here.
	 */
	@Autowired
	@Qualifier("otnConnBrowser")
	NetworkConnectionBrowser 	networkConnectionBrowser;
	

	/**
	 * Resolves ASON port ids into TPDetailedData, either by plain id with a frequency argument or
	 * by clone id. It also supplies the PTP records used to fill in missing card names.
	 */
	@Autowired
	@Qualifier("otnTpBrowser")
	TPBrowser tpBrowser;

	/**
	 * Supplies the nominal route rows for each connection and the TCC-to-server mapping read by
	 * getAsonTccAndNccIdMapping.
	 */
	@Autowired
	@Qualifier("otnRouteBrowserDao")
	RouteBrowserDao routeBrowserDao;

	/**
	 * Used by getReroutedFrequenciesForOTS to find the L1 ASON logical links on a physical link.
	 */
	@Autowired
	@Qualifier("otnNcUtil")
	OtnNcUtil otnNcUtil;
	
	
	/**
	 * Overwritten by createRouteDataFromAsonResp with the OTN connection ids it loaded: server ids
	 * first, then the trail id. Spring beans are singletons unless scoped otherwise, so this holds
	 * the ids of whichever call ran last.
	 */
	private List<Long> otnIds  = new ArrayList<Long>();
	
	/**
	 * Fills a list supplied by the caller with the active SBN identifiers of a logical link; used
	 * only by getActiveChannelDetails.
	 */
	@Autowired
	private OtnAsonTrailService otnAsonTrailService;
	
	/**
	 * The same Properties object exposed through getWltProperties and given to each helper.
	 */
	@Autowired
	@Qualifier("otnApp")
	Properties wltProperties;
	
	/**
	 * Only passed to the helper built in getRoutesOfOneConnection.
	 */
	@Autowired
	@Qualifier("asonCurrentRouteWltService")
	AsonCurrentRouteWltService wltAsonService;

	/**
	 * Created directly rather than injected. The first element of its splitUserLabel result is
	 * taken as the NE name of a port label.
	 */
	ConnectionUtils connUtils = new ConnectionUtils();
	
    public ConnectionBrowserHelper getConnBrowserHelper() {
		return connBrowserHelper;
	}



	public void setConnBrowserHelper(ConnectionBrowserHelper connBrowserHelper) {
		this.connBrowserHelper = connBrowserHelper;
	}



	public TPBrowser getTpBrowser() {
		return tpBrowser;
	}


	/**
	 * Replaces the list reference. createRouteDataFromAsonResp calls this on every run, so a value
	 * set here lasts only until the next route build.
	 */
	public void setOtnIds(List<Long> otnIds) {
		this.otnIds = otnIds;
	}
	public List<Long> getOtnIds() {
		return otnIds;
	}




	public void setTpBrowser(TPBrowser tpBrowser) {
		this.tpBrowser = tpBrowser;
	}


	
	/**
	 * The async wrappers call this getter inside their lambdas, so the browser reference is read
	 * on the worker thread when the task starts.
	 */
	public AsonCurrentRouteBrowser getAsonCurrBrowser() {
		return asonCurrBrowser;
	}
	
	public void setAsonCurrBrowser(
			AsonCurrentRouteBrowser asonCurrBrowser) {
		this.asonCurrBrowser = asonCurrBrowser;
	}
	
	/**
	 * Synchronous check with no timeout, unlike the wrappers below. Any non-null AsonTrail
	 * returned for the id counts as an ASON trail.
	 */
	public boolean isAsonTrail(Integer otnTrailId) {
		AsonTrail  trail = getAsonCurrBrowser().getAsonTrail(otnTrailId);
		if (trail != null) {
			return true;
		}
		return false;
	}
	/**
	 * Upper bound, in seconds, for each future.get in this class. At 120, a stalled browser call
	 * holds the caller for two minutes before the fallback value is returned.
	 */
	static final int PHXC_TIMEOUT_IN_SEC = 120;

	/**
	 * Asks the browser whether the trail has been rerouted, passing both ids through unchanged.
	 * The call runs on CompletableFuture's default async executor so that the wait can be bounded.
	 */
	public boolean isAsonTrailRerouted(Integer trailId,Integer asonTrailId) {
		

		// The lambda returns its answer to this caller only. After a timeout or failure the
		// method returns false.
		CompletableFuture<Boolean> future = CompletableFuture.supplyAsync(() -> getAsonCurrBrowser().isAsonTrailRerouted(trailId,asonTrailId));
		try {
			// This waits at most PHXC_TIMEOUT_IN_SEC (120 s). The background task is not cancelled
			// on timeout and may still run later.
			return future.get(PHXC_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
		} catch (Exception ex) {
			// The three branches differ only in their debug message. An InterruptedException from
			// get lands in the last branch, and every path ends with the false below.
			if ( ex instanceof TimeoutException) {
				log.debug("Timeout: {}",ex.toString());
			} else if (ex instanceof ExecutionException ){
				log.debug("Execution Exception: {}",ex.toString());
			} else {
					log.debug("Exception: {}",ex);
			}
		}
		return false;
	}
	/**
	 * Same pattern as the single-trail check, but for a list of trail ids.
	 * isAsonTrailRerouted(Integer, List, ConnectionBrowserHelper) calls it with -1 as the ASON
	 * trail id when reroute flags decide the answer.
	 */
	public boolean isAnyAsonTrailRerouted(List<Long> trailIds,Integer asonTrailId) {
		// The answer is returned to this caller only. On timeout or failure the method
		// returns false.
		CompletableFuture<Boolean> future = CompletableFuture.supplyAsync(() -> getAsonCurrBrowser().isAnyAsonTrailRerouted(trailIds,asonTrailId));
		try {
			return future.get(PHXC_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
		} catch (Exception ex) {
			// Timeout and execution failures are logged twice at debug level, once as a label and
			// once with the exception text. None of them propagates to the caller.
			if ( ex instanceof TimeoutException) {
				log.debug("Timeout");
				log.debug("Timeout: {}",ex.toString());
			} else if (ex instanceof ExecutionException ){
				log.debug("Execution Exception");
				log.debug("Execution Exception: {}",ex.toString());

			} else {
				log.debug("Exception: {}",ex);
				log.debug("Exception: {}",ex);

			}
		}
		return false;
	}
	
	/**
	 * Returns whatever protection ids the browser reports for the given trails. The overload that
	 * takes a nominal route builds the id list and calls this with -1.
	 */
	public List<Long> getAsonTrailProtectionInfo(List<Long> trailIds,Integer asonTrailId) {
		// The answer is returned to this caller only. On timeout or failure the method returns
		// an empty list made for this call.
		CompletableFuture<List<Long>> future = CompletableFuture.supplyAsync(() -> getAsonCurrBrowser().getAnyAsonTrailProtectionInfo(trailIds,asonTrailId));
		try {
			return future.get(PHXC_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
		} catch (Exception ex) {
			if ( ex instanceof TimeoutException) {
				log.debug("Timeout: {}",ex.toString());
			} else if (ex instanceof ExecutionException ){
				log.debug("Execution Exception: {}",ex.toString());

			} else {
					log.debug("Exception: {}",ex);
			}
		}
		return new ArrayList<Long>();
	}

	
	/**
	 * Fetches each trail synchronously, in input order and with no timeout. The result has one
	 * element per input id, including null elements when the browser finds nothing.
	 */
	public List<OduTrail> getAsonCurrentRoutesForOduTrails(List<Integer> trailIds,AsonCurrentRouteResp crResp) {
		log.debug("Starting getAsonCurrentRoutesForOduTrails {}",trailIds);
		List<OduTrail> oduTrails = new ArrayList<OduTrail> ();
		for (Integer oduTrailId : trailIds) {
			// The crResp argument is never used.
			OduTrail oduTrail = getAsonCurrBrowser().getCurrentRouteOduTrail(oduTrailId);
			oduTrails.add(oduTrail);
		}
		return oduTrails;
	}
	
	/**
	 * Chooses the lookup key inside the task: an asonTrailId of 0 or more selects
	 * getCurrentRouteOduTrailByAsonId, while null or a negative value falls back to the OTN trail
	 * id. For example, getActiveChannelDetails passes (null, 57) and reaches the ASON lookup,
	 * whereas (12, -1) looks up trail 12.
	 */
	public OduTrail getOduTrailData(Integer trailId,Integer asonTrailId) {
		// The trail is returned to this caller only, not through a shared field.
		CompletableFuture<OduTrail> future = CompletableFuture.supplyAsync(() -> {
			if (asonTrailId != null && asonTrailId > -1) {
				return getAsonCurrBrowser().getCurrentRouteOduTrailByAsonId(asonTrailId);
			} else {
				return getAsonCurrBrowser().getCurrentRouteOduTrail(trailId);
			}
		});
		try {
			return future.get(PHXC_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
		} catch (Exception ex) {
			if ( ex instanceof TimeoutException) {
				log.debug("Timeout");
				log.debug("Timeout: {}",ex.toString());
			} else if (ex instanceof ExecutionException ){
				log.debug("Execution Exception");
				log.debug("Execution Exception: {}",ex.toString());

			} else {
				log.debug("Exception: {}",ex);
				log.debug("Exception: {}",ex);

			}
		}
		// A timeout or failure yields null, so callers such as getActiveChannelDetails must check
		// for it.
		return null;
	}
	
	/**
	 * Fetches active path details for the OTN connection, using the same bounded wait as the other
	 * wrappers.
	 */
	public List<ActivePathDetails> getAsonActivePathDetails(Integer otnNcId,Integer asonTrailId) {
		CompletableFuture<List<ActivePathDetails>> future = CompletableFuture.supplyAsync(() -> {
				// When otnNcId is null or negative, nothing is fetched and an empty list is
				// returned.
				if (otnNcId != null && otnNcId > -1) {
					return getAsonCurrBrowser().getAsonActivePathDetails(otnNcId);
				}
				return new ArrayList<ActivePathDetails>();
		});
		try {
			return future.get(PHXC_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
		} catch (Exception ex) {
			if ( ex instanceof TimeoutException) {
				log.debug("activePathDetails --> Timeout");
				log.debug("Timeout: {}",ex.toString());

			} else if (ex instanceof ExecutionException ){
				log.debug("activePathDetails --> Execution Exception");
				log.debug("Execution Exception: {}",ex.toString());
			} else {
				log.debug("activePathDetails --> Exception: {}",ex);
				log.debug("Exception: {}",ex);

			}
		}
		// The task returns an empty list for a missing id, but a timeout or failure returns null
		// here. Callers therefore see two different empty values.
		return null;
	}

	
	/**
	 * Fetches the ODU trail's current route and gathers every port id it touches. It resolves
	 * those ids to port details in up to two lookups and hands the stitching to
	 * createRouteDataFromAsonResp. The fetched trail is also stored in the response map, keyed by
	 * trail id.
	 */
	public List<RouteDataDO> getAsonCurrentRouteFromDB(Integer trailId,RouteBrowserResponse resp) {
		log.debug("before call for ASON API to get CR");
		CompletableFuture<OduTrail> future = CompletableFuture.supplyAsync(() -> getAsonCurrBrowser().getCurrentRouteOduTrail(trailId));
		OduTrail oduTrail = null;
		try {
			oduTrail = future.get(PHXC_TIMEOUT_IN_SEC, TimeUnit.SECONDS);
			
		} catch (Exception ex) {
			if ( ex instanceof TimeoutException) {
				log.debug("Timeout");
				log.debug("Timeout: {}",ex.toString());

			} else if (ex instanceof ExecutionException ){
				log.debug("Execution Exception");
				log.debug("Execution Exception: ",ex);
				log.debug("Execution Exception: {}",ex.toString());

			} else {
				log.debug("Exception: {}",ex);
				log.debug("Exception: {}",ex);

			}
			// A failed or timed-out fetch returns the shared dummyList without touching resp.
			return dummyList;
			
			
		}
		// The put happens before the null check below, so a trail the browser could not find is
		// still recorded under its id with a null value.
		resp.getOduTrailWithCurrentRoute().put((long)trailId.intValue(), oduTrail);

		if (oduTrail == null) {
			return dummyList;
		}
		log.debug("after call for ASON API to get CR");
		
		// nprTpIds gathers every port id the route touches. nprTpCloneIds collects the end ports
		// that the first lookup could not resolve.
		Set<Long> nprTpIds = new HashSet<Long> ();
		Set<Long> nprTpCloneIds = new HashSet<Long> ();
		Set<Integer> connectIds = new HashSet<Integer>();
		List<ServerTrail> asonServerTrails = oduTrail.getTrailList();
		// A trail with no server trails produces no route. The shared empty list is returned after
		// the trail has already been recorded in resp.
		if (asonServerTrails.size() == 0) {
			return dummyList;
		}
		// The ODU trail's own end ports are always requested, so createRouteDataFromAsonResp can
		// compare them with the first and last hops.
		Long aPortId = Long.valueOf(oduTrail.getaEndPortId());
		Long zPortId = Long.valueOf(oduTrail.getzEndPortId());
		nprTpIds.add(aPortId);
		nprTpIds.add(zPortId);
		
		if (oduTrail.getaEnd().split("/").length > 2) {
						
		}
		
		
		// Holds the last non-tunable frequency seen. With hops reporting "tunable", "193.1" and
		// "192.5" in that order, "192.5" is passed to the port lookup.
		String frequency = null;
		// Maps each hop's connect id to its OTN connection id. When two hops share a connect id,
		// the later hop's mapper value replaces the earlier one.
		Map<Integer,Integer> connectIdVsOtnMapper = new HashMap<Integer,Integer>();
		for (ServerTrail servTrail : asonServerTrails) {
			// Main hops are added before spare hops, so spare values win over main values for the
			// frequency and for duplicate connect ids.
			List<CurrentRouteView> routes = new ArrayList<CurrentRouteView> ();
			if (servTrail.getMainRoute()!= null) {
				routes.addAll(servTrail.getMainRoute());
			}
			if (servTrail.getSpareRoute() != null) {
				routes.addAll(servTrail.getSpareRoute());
			}
			
				
			// Both ends of every main and spare hop are requested, so ports in the middle of the
			// route are resolved as well as the trail's ends.
			for ( CurrentRouteView cr : routes) {
				Long aEnd = Long.valueOf(cr.getaPortId());
				Long zEnd = Long.valueOf(cr.getzPortId());
				nprTpIds.add(aEnd);
				nprTpIds.add(zEnd);
				connectIds.add(cr.getConnectid());
				connectIdVsOtnMapper.put(cr.getConnectid(), cr.getOtnMapper());
				if (cr.getWdmFrequency()!= null  && !cr.getWdmFrequency().equalsIgnoreCase("tunable")) {
						frequency = cr.getWdmfrequency();
				}
			} 
		}

		Map<Long, TPDetailedData > asonPortDetails = new HashMap<Long, TPDetailedData >();
		Map<Long, TPDetailedData > asonPortDetailsWithCloneIds = null;
		log.debug("before call for OTN TP using ason tpids");
			if (nprTpIds.size() > 0) {
				// One lookup resolves all collected ids, with the chosen frequency passed along.
				asonPortDetails = getTpBrowser().getNprPortDetails(nprTpIds,false,frequency);
			}
		log.debug("before call for OTN TP using ason tpids");

		TPDetailedData aTP = null; 
			// An end port missing from the first lookup is queued for a second lookup by clone id.
			// When the first lookup returned null or nothing, both end ports are queued.
			if (asonPortDetails != null && asonPortDetails.size() > 0 ) {
				aTP = asonPortDetails.get(aPortId);
			}
			if (aTP == null) {
				nprTpCloneIds.add(aPortId);
			}
			
			TPDetailedData zTP = null;
			if (asonPortDetails != null &&  asonPortDetails.size() > 0) {
				zTP = asonPortDetails.get(zPortId);
			}
			if (zTP == null) {
				nprTpCloneIds.add(zPortId);
			}
			
			if (nprTpCloneIds.size() > 0) {
				log.debug("before call for OTN TP using clone ids");
				// The two-argument lookup with true treats the ids as clone ids. Its result keys
				// are then merged into asonPortDetails.
				asonPortDetailsWithCloneIds = getTpBrowser().getNprPortDetails(nprTpCloneIds,true);
				log.debug("after response for OTN TP using clone ids");				
			
				// Merged entries overwrite existing keys. When the first lookup returned null, the
				// merge is skipped.
				Iterator<Long> iter = asonPortDetailsWithCloneIds.keySet().iterator();
				while(iter.hasNext()) {
					Long id = iter.next();
	
					if (asonPortDetails != null) {
						asonPortDetails.put(id, asonPortDetailsWithCloneIds.get(id));
					}
				}
			}
		
		
		// The port map, the connect-id mapper and resp are all passed on; the builder adds the NE
		// map to resp.
		return createRouteDataFromAsonResp(oduTrail,asonPortDetails,connectIdVsOtnMapper,resp);
	}
	
	/**
	 * The single list instance returned by every empty exit of getAsonCurrentRouteFromDB. Anything
	 * a caller adds to it shows up in later empty results.
	 */
	public List<RouteDataDO> dummyList = new ArrayList<RouteDataDO> ();

	/**
	 * Finds the opposite-direction port for getOppositeEndPort.
	 */
	@Autowired
    @Qualifier("otnTpUtil")
    OtnTpUtil otnTpUtil;

	/**
	 * Turns an ODU trail's current route into an ordered RouteDataDO list. It loads the nominal
	 * rows of each OTN connection the hops map to, plus the trail's own rows, which hold
	 * intermediate segments. It then walks the combined main hops and the combined spare hops. For
	 * each hop it emits the link itself and fake links that join it to the next hop. At the first
	 * and last hop it also adds links that join the route to the trail's end ports. The loaded
	 * server rows are appended at the end.
	 */
	public List<RouteDataDO> createRouteDataFromAsonResp(OduTrail oduTrail,Map<Long, TPDetailedData > asonPortDetails,Map<Integer,Integer> connectVsOtnMapper,RouteBrowserResponse resp) {
		
		RouteDataDO mainConnRData = new RouteDataDO();
		Integer otnTrailid = oduTrail.getOtnTrailId();
		List<Long> ids = new ArrayList<Long>();
		List<RouteDataDO> currentRouteInSeq = new ArrayList<RouteDataDO>();
		List<RouteDataDO> routes = new ArrayList<RouteDataDO>();

		Integer mainSrcTp = null;
		Integer mainSinkTp = null;
		Integer spareSrcTp = null;
		Integer spareSinkTp = null;

		Integer oduTrailSrcTp = oduTrail.getaEndPortId();
		Integer oduTrailSinkTp = oduTrail.getzEndPortId();
		// Iteration follows HashMap order, which sets the order of the rows in routes. Null and
		// non-positive OTN ids are skipped. If two connect ids map to the same OTN id, that id is
		// queried and its rows are appended once per mapping.
		for (Map.Entry<Integer,Integer> entry : connectVsOtnMapper.entrySet()) {
			Integer id = entry.getValue();
			if (id != null && id > 0) {
				ids.add(Long.valueOf(id));
				Set<Long> idset = new HashSet<Long> ();
				idset.add(Long.valueOf(id));
				log.debug("before call for getRoutesOfConnectionAndServers id = {}",id);
				List<RouteDataDO> eachSet = routeBrowserDao.getRoutesOfConnectionAndServers(idset);
				log.debug("after response for getRoutesOfConnectionAndServers id = {}",id);
				if (eachSet.size() > 0) {
					routes.addAll(eachSet);
				}
			}
		}
		// The trail's own id goes last, so the connection map below also contains mainConn.
		ids.add(Long.valueOf(otnTrailid));
		NetworkConnectionDataHolder holder = getConnBrowserHelper().getNetworkConnections(ids);
		// Publishes this call's id list in the shared field.
		setOtnIds(ids);
		// The NE map from the connection load is added to the response alongside the route.
		resp.getNetworkElements().putAll(holder.neMap);
		Map<Long, NetworkConnection> map = holder.ncMap;
		// The trail's own connection. Its A1 and Z1 ports are read without checks below, so it
		// must be in the map.
		NetworkConnection mainConn = map.get(Long.valueOf(otnTrailid));
		
		
		
        Set<Long> idset = new HashSet<Long> ();
        idset.add(Long.valueOf(otnTrailid));
		// The trail's own nominal rows. After the filtering below, they are the pool that the
		// source and sink walks search for segments between the trail's end NEs and the main
		// connection's end NEs.
		List<RouteDataDO> mainConnSet = routeBrowserDao.getRoutesOfConnectionAndServers(idset);


		List<RouteDataDO> extraConns = new ArrayList<RouteDataDO> ();
		
		// Drops rows that span either the main connection's two end NEs or the ODU trail's two end
		// NEs, in either direction. For example, mainConn A1 on NE 10 and Z1 on NE 20 removes a
		// row from NE 20 to NE 10. Both ODU end ports must be in asonPortDetails, since their NE
		// ids are read without checks.
		for (RouteDataDO  connListData : mainConnSet) {

			TPData oduTrailSrcTpData = asonPortDetails.get(Long.valueOf(oduTrailSrcTp.longValue()));
			TPData oduTrailSinkTpData = asonPortDetails.get(Long.valueOf(oduTrailSinkTp.longValue()));
			
			Long sncSrcneid = Long.valueOf(oduTrailSrcTpData.getNeId());
			Long sncSinkneid =  Long.valueOf(oduTrailSinkTpData.getNeId());
		
			Long mainConnSrcNeId = Long.valueOf(mainConn.getA1TPData().getNeId());
			Long mainConnSinkNeId = Long.valueOf(mainConn.getZ1TPData().getNeId());

			if ((connListData.srcNeid.equals(mainConnSrcNeId) && connListData.sinkNeid.equals(mainConnSinkNeId)) ||
			 (connListData.sinkNeid.equals(mainConnSrcNeId) && connListData.srcNeid.equals(mainConnSinkNeId))) {
						 extraConns.add(connListData);
			}
			
			if ((connListData.srcNeid.equals(sncSrcneid) && connListData.sinkNeid.equals(sncSinkneid)) ||
					 (connListData.srcNeid.equals(sncSinkneid) && connListData.sinkNeid.equals(sncSrcneid))) {
								 extraConns.add(connListData);
					}
		}
		
		// The matched rows are removed after the loop ends, so the loop does not change the list
		// it is iterating.
		mainConnSet.removeAll(extraConns);
		
		populateRouteDataFromNetworkConn(mainConnRData,mainConn,null);
	
		List<ServerTrail> serverTrails = oduTrail.getTrailList();
		
		// The hops of all server trails are concatenated in trail order. A trail with several
		// server trails is therefore walked as one main sequence and one spare sequence.
		List<CurrentRouteView> mainRoutesCombine = new ArrayList<CurrentRouteView> ();
		List<CurrentRouteView> spareRoutesCombine = new ArrayList<CurrentRouteView> ();

		int i = -1;
		
		
		for (i = 0;i < serverTrails.size();i++) {
			List<CurrentRouteView> mainRoutes = serverTrails.get(i).getMainRoute();
			if (mainRoutes != null) {
				mainRoutesCombine.addAll(mainRoutes);
			}
			List<CurrentRouteView> spareRoutes = serverTrails.get(i).getSpareRoute();
			if (spareRoutes != null) {
				spareRoutesCombine.addAll(spareRoutes);
			}
		}
		
		
		// Runs once, with i = 0. The per-trail lists read here are replaced at once by the
		// combined lists. getAsonCurrentRouteFromDB checks that the trail list is not empty before
		// calling, so index 0 exists on that path.
		for (i = 0; i < 1;i++) {
			List<CurrentRouteView> mainRoutes = serverTrails.get(i).getMainRoute();
			List<CurrentRouteView> spareRoutes = serverTrails.get(i).getSpareRoute();
			
			mainRoutes =  mainRoutesCombine;
			spareRoutes = spareRoutesCombine;
			
			// Depth of the last segment joined on the source side. The sink-side walk accepts only
			// segments of this depth, so when no source segment was found it looks for depth-0
			// rows.
			int depthForSink = 0;
			
			for (int j = 0;mainRoutes != null && j < mainRoutes.size();j++) {
				log.debug("processing main link : {}",mainRoutes.get(j));
				
				// Only the first hop enters this block, because mainSrcTp is set right away. The
				// block stitches the start of the route to the ODU trail's source port.
				if (mainSrcTp == null) {
					log.debug("check if source of Current Route same as ODU infra");
					mainSrcTp = mainRoutes.get(j).getaPortId();
					// Without resolved ODU source port details, both the NE walk and the PTP link
					// below are skipped.
					TPData oduTrailSrcTpData = asonPortDetails.get(Long.valueOf(oduTrailSrcTp));
					if (oduTrailSrcTpData != null) {
						Long sncSrcneid = Long.valueOf(oduTrailSrcTpData.getNeId());
						Long mainConnSrcNeId = Long.valueOf(mainConn.getA1TPData().getNeId());
						boolean missingLinksFound = false;
						boolean isFakeLinkRequired = true;
						// When the ODU source sits on a different NE from the main connection's
						// source, the pool is scanned once, in order, starting from the main
						// connection's source NE. A non-zero-depth row touching the current NE at
						// either end is appended, and its other end becomes the current NE. The
						// scan stops on reaching the ODU source NE, and rows listed before the one
						// they connect to are not revisited. For example, with main source NE 1,
						// ODU source NE 3, and rows 1→2 and 2→3 at depth 2, both rows are appended
						// and depthForSink becomes 2.
						if (!sncSrcneid.equals(mainConnSrcNeId)) {
							Long nextNeId = mainConnSrcNeId;
							
							for (RouteDataDO  connListData : mainConnSet) {
								if (connListData.srcNeid.equals(nextNeId) && connListData.depth != 0) {
									isFakeLinkRequired = false;
									depthForSink = connListData.depth;
									log.debug(" OS / OPS / OTUk connection exists, adding it to list : {}",connListData);
									currentRouteInSeq.add(connListData);
									nextNeId = connListData.sinkNeid;
									if (nextNeId.equals(sncSrcneid)) {
										missingLinksFound = true;
									} 
								} else if (connListData.sinkNeid.equals(nextNeId) && connListData.depth != 0 ) {
									isFakeLinkRequired = false;
									depthForSink = connListData.depth;
									log.debug(" OS / OPS / OTUk connection exists, adding it to list : {}",connListData);
									currentRouteInSeq.add(connListData);
									nextNeId = connListData.srcNeid;
									if (nextNeId.equals(sncSrcneid)) {
										missingLinksFound = true;
									}
								}
								if (missingLinksFound) {
									break;
								}
							}
							// No row matched, so a fake link from the main connection's A1 port to
							// the ODU source port is added. The sequence therefore still starts at
							// the main connection's port.
							if (isFakeLinkRequired) {
								
								RouteDataDO rdata5 = new RouteDataDO();

								oduTrailSrcTpData = asonPortDetails.get(Long.valueOf(oduTrailSrcTp));

								populateRdataSrcPort(rdata5, mainConn.getA1TPData());

								populateRdataSinkPort(rdata5, oduTrailSrcTpData);

								populateRouteDataFromNetworkConn( rdata5 , mainConn, mainRoutes.get(j));

								rdata5.isFakeLinkForCR = true;

								currentRouteInSeq.add(rdata5);
								
								log.debug("endpoints are not same. Could be starting with ENE or it can be MxP case. Creating fake link between {} : {} and {} : {} ",
										rdata5.srcTpName,rdata5.srcTpid,
										rdata5.sinkTpName,rdata5.sinkTpid);
								}
							}
						}
					
					// If the first hop starts on a different PTP from the ODU source port, a fake
					// link joins them. For example, ODU source PTP 400 and hop A-port PTP 500 give
					// a link from 400 to 500. When either port is unresolved, no link is added.
					TPData mainSrcTpData = asonPortDetails.get(Long.valueOf(mainSrcTp));

					if (mainSrcTpData != null) {
						if  (oduTrailSrcTpData != null ) {

							Long otnMainSrcPtp = mainSrcTpData.getPtpId();
							Long otnPtpIdOduTrailSrcTp = oduTrailSrcTpData.getPtpId();
							if (!otnMainSrcPtp.equals(otnPtpIdOduTrailSrcTp)) {
								RouteDataDO rdata3 = new RouteDataDO();
								populateRdataSrcPort(rdata3, oduTrailSrcTpData);
								populateRdataSinkPort(rdata3, mainSrcTpData);
								populateRouteDataFromNetworkConn( rdata3 , mainConn, mainRoutes.get(j));
								rdata3.isFakeLinkForCR = true;
								currentRouteInSeq.add(rdata3);
								log.debug("endpoints are not same. Could be differene of OCH / OTUODU . Creating fake link between {} : {} and {} : {} ",
										rdata3.srcTpName,rdata3.srcTpid,
										rdata3.sinkTpName,rdata3.sinkTpid);

							}
						}
						}
				}
				
				
						 // mainSinkTp is overwritten on every hop, so after the loop it holds the
						 // last hop's Z port.
						 mainSinkTp = mainRoutes.get(j).getzPortId();	
						 TPDetailedData srcTp = asonPortDetails.get(Long.valueOf(mainRoutes.get(j).getaPortId()));
						 TPDetailedData sinkTp = asonPortDetails.get(Long.valueOf(mainRoutes.get(j).getzPortId()));
						 // The OTN connection id carrying this hop, found through the hop's
						 // connect id. It is null when the hop had no mapper value.
						 Integer id = connectVsOtnMapper.get(mainRoutes.get(j).getConnectid());
	
						 RouteDataDO rdata = new RouteDataDO();
	
	                     
	
						 	NetworkConnection conn = null;
						 	
	
						 	NetworkConnection nextConn = null;
	
						 	TPData nextSrcTp = null;
						 	TPData nextSrcTp2 = null;
	
						 	boolean isUni = false;
						 	boolean isNextLinkUni = false;
	
						 	TPData srcTp2 = null;
						 	RouteDataDO rdata1 = new RouteDataDO();
	
						 	// A source label ending in IN or OUT, ignoring case, marks this hop as
						 	// unidirectional. For example, a label ending in "LINEIN" sets isUni.
						 	if (srcTp != null && srcTp.getTpDisplayLabel() != null && (srcTp.getTpDisplayLabel().toUpperCase().endsWith("IN") || srcTp.getTpDisplayLabel().toUpperCase().endsWith("OUT"))) {
						 		isUni = true;	    			
						 	}
						 	if (id != null && id != 0) {
						 		conn = map.get(Long.valueOf(id));
						 	} 
						 	
						 	// Looks one hop ahead to find the port where the next hop starts. The
						 	// joining fake link below uses that port as its sink.
						 	int k = j + 1;
						 	if (k <  mainRoutes.size()) {
						/*
						 * Here we need to get map the nextconnection and then match the source side i.e. if sink ne and nexconn src ne should match and we will get the ptp
						 */
						 	
						 	Integer otnid = connectVsOtnMapper.get(mainRoutes.get(j+1).getConnectid());
	    			
						 	if (otnid != null) {
						 		nextConn = map.get(Long.valueOf(otnid));
						 	} 


						 	// Searches routes for a row of the next connection, then matches this
						 	// hop's sink NE against the next connection's ends. If the connection
						 	// has a second component, the A1 or A2 port on that NE becomes
						 	// nextSrcTp, Z2 or Z1 becomes its paired port, and the next link
						 	// counts as unidirectional. Otherwise Z1 is tried before A1. sinkTp
						 	// must be resolved here, since its NE id is read without a check.
						 	if (nextConn != null) {
	    				
						 		for (RouteDataDO each : routes) {
						 			if (each.connectionId.equals(nextConn.getId())) {
						 				if (nextConn.getComponentId2() > 0) {
						 					if (sinkTp.getNeId() == nextConn.getA1TPData().getNeId()) {
						 						nextSrcTp = nextConn.getA1TPData();
						 						nextSrcTp2 = nextConn.getZ2TPData();
						 						isNextLinkUni = true;    		
						 						log.debug("Matching A1 side of next Conn. next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());	    									
						 						log.debug("next source tp2 is {}:{}",nextSrcTp2.getTpDisplayLabel(),nextSrcTp2.getTpId());	    									
						 						break;
						 					} else if (sinkTp.getNeId() == nextConn.getA2TPData().getNeId()) {
						 						nextSrcTp = nextConn.getA2TPData();
						 						nextSrcTp2 = nextConn.getZ1TPData();
						 						log.debug("Matching A2 side of next Conn. next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());	    									
						 						log.debug("next source tp2 is {}:{}",nextSrcTp2.getTpDisplayLabel(),nextSrcTp2.getTpId());	    									
						 						isNextLinkUni = true;
						 						break;
						 					}
						 				} else {
						 					if (sinkTp.getNeId() == nextConn.getZ1TPData().getNeId()) {
						 						nextSrcTp = nextConn.getZ1TPData();    		
						 						log.debug("Matching Z side of next Conn. next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());
						 						break;
	        			
						 					} else if (sinkTp.getNeId() == nextConn.getA1TPData().getNeId()) {
						 						nextSrcTp = nextConn.getA1TPData();
						 						log.debug("Matching A side of next Conn. next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());
						 						break;
						 					}        		
						 				}
	        		
						 			}
						 		}            		    			    			            		
	            		
						 	} else {
						 		log.debug("next conn could be internal cable. No conn found. Taking next route to populate next src");
	    				   // When there is no OTN connection for the next hop, its A port is used
	    				   // directly. The port is logged only if it resolved.
	    				   CurrentRouteView nextroute = mainRoutes.get(j+1);
	    				   Long nextSrcTpId = Long.valueOf(nextroute.getaPortId());
	    				   nextSrcTp = asonPortDetails.get(nextSrcTpId);
	    				   if (nextSrcTp != null) {
	    					   log.debug("next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());
	    				   }
	           		}
						 	}

						 	// rdata1 represents the hop itself. An end whose port was not resolved
						 	// is left unset.
						 	if (srcTp != null) {
						 		populateRdataSrcPort(rdata1, srcTp);
						 	}
	            	
						 	if (sinkTp != null) {
						 		populateRdataSinkPort(rdata1, sinkTp);
						 	}
	    			
						 	// Uses the first row in routes that belongs to this hop's connection.
						 	// If the connection has a second component, its A1 or A2 port on the
						 	// sink NE whose label differs from the sink port's label becomes
						 	// srcTp2. That port replaces the link's source and marks the hop as
						 	// unidirectional.
						 	if (conn != null) {
	            		//checking whether connection exists with this connectionid.
	            		int connsFound = 0;
						 		for (RouteDataDO each : routes) {
						 			if (each.connectionId.equals(conn.getId())) {
						 				connsFound++;
						 				
						 				if (conn.getComponentId2() > 0) {
						 					String sinkTpName = sinkTp.getTpDisplayLabel();
						 					if (sinkTp.getNeId() == conn.getA1TPData().getNeId()) {
						 						if (!conn.getA1TPData().getTpDisplayLabel().equalsIgnoreCase(sinkTpName)) {
						 							srcTp2 = conn.getA1TPData();    		
						 							if (srcTp2 != null) {
						 								populateRdataSrcPort(rdata1, srcTp2);
						 							}
						 							isUni = true;    		
						 						}
	                		
	                		
						 					}
						 					if (sinkTp.getNeId() == conn.getA2TPData().getNeId()) {
						 						if (!conn.getA2TPData().getTpDisplayLabel().equalsIgnoreCase(sinkTpName)) {
						 							srcTp2 = conn.getA2TPData();
	                			
						 							if (srcTp2 != null) {
						 								populateRdataSrcPort(rdata1, srcTp2);
						 							}		
	                			
						 							isUni = true;    		
						 						}
						 					}
						 				}
						 				// Route and connection fields come from the hop and
						 				// mainConn first. The nominal row's fields are then
						 				// layered on top, so the row's sequence, direction and
						 				// depth win.
						 				populateRouteDataFromNetworkConn( rdata1 , mainConn, mainRoutes.get(j));
						 				populateMainRdataFromRData(rdata1, each);
						 				currentRouteInSeq.add(rdata1);
						 				log.debug("Connection found in routedata. Creating link between {} : {} and {} : {} ",
	        						rdata1.srcTpName,rdata1.srcTpid,
	        						rdata1.sinkTpName,rdata1.sinkTpid);
	        				
						 				break;
						 			}
                		
						 		}
						 		// No nominal row matched this connection. The hop is kept as a
						 		// non-fake link carrying only mainConn's connection fields and the
						 		// hop's route fields.
						 		if (connsFound == 0) {
	        				/*
	        				 * since connections are not matching link could be OS
	        				 */
						 			populateRouteDataFromNetworkConn( rdata1 , mainConn, mainRoutes.get(j));
						 			currentRouteInSeq.add(rdata1);
						 			log.debug("Could be OS connection.Unable to find the routedata for the link. Creating link between {} : {} and {} : {} ",
						 					rdata1.srcTpName,rdata1.srcTpid,
						 					rdata1.sinkTpName,rdata1.sinkTpid);
						 		}            		
						 	}	else {
						 		// No OTN connection maps to this hop, so it is added as a
						 		// bidirectional fake link. Like every generated link, it takes its
						 		// connection fields from mainConn.
						 		populateRouteDataFromNetworkConn( rdata1 , mainConn, mainRoutes.get(j));
						 		rdata1.routeComponentDirection = 2;
						 		rdata1.isFakeLinkForCR = true;
						 		currentRouteInSeq.add(rdata1);
						 		log.debug("Could be internal cable. Creating fake link between {} : {} and {} : {} ",
	    					rdata1.srcTpName,rdata1.srcTpid,
	    					rdata1.sinkTpName,rdata1.sinkTpid);
						 	}
	        
	                  
	        	/*
	        	 * we need to create fake link between current link and next link. populate next source port here.
	        	 */
	        	if (k <  mainRoutes.size()) {

	        		// When no next-connection port matched, the next hop's own A port is used, so
	        		// the joining link can still get a sink.
	        		if (nextSrcTp == null) {
	        			Integer nextSrcTpId = mainRoutes.get(j+1).getaPortId();
	        			nextSrcTp = asonPortDetails.get(Long.valueOf(nextSrcTpId));
	        		} 

	        		// A next source label ending in IN or OUT also marks the next link as
	        		// unidirectional.
	        		if (nextSrcTp != null && nextSrcTp.getTpDisplayLabel() != null && (nextSrcTp.getTpDisplayLabel().toUpperCase().endsWith("IN") || nextSrcTp.getTpDisplayLabel().toUpperCase().endsWith("OUT"))) {
	        			isNextLinkUni = true;
	        		} 

	        		// This fake link joins this hop's sink to the next hop's source. Its direction
	        		// becomes 1 when either side is unidirectional, replacing the 2 set by
	        		// populateRouteDataFromNetworkConn.
	        		rdata = new RouteDataDO();
	        		if (sinkTp != null) {
	        			populateRdataSrcPort(rdata,sinkTp);    
	        		}
	        		if (nextSrcTp != null) {
	        			populateRdataSinkPort(rdata,nextSrcTp);
	        		}
	        		populateRouteDataFromNetworkConn(rdata,mainConn, mainRoutes.get(j));
					if (isUni || isNextLinkUni) {
						rdata.routeComponentDirection = 1;					
					}
					rdata.isFakeLinkForCR = true;
		            currentRouteInSeq.add(rdata);               
	        		log.debug("Creating fake link between this and next conn. Creating fake link between {} : {} and {} : {} ",
	        				rdata.srcTpName,rdata.srcTpid,
	        				rdata.sinkTpName,rdata.sinkTpid);

	        		// Extra fake links with direction 1 for unidirectional pairs. If only the next
	        		// link is unidirectional, the link runs from nextSrcTp2 to this sink. If only
	        		// this hop is, it runs from nextSrcTp to srcTp2. If both are, it runs from
	        		// nextSrcTp2 to srcTp2. A case whose required port is null adds nothing.
	        		if (!isUni && isNextLinkUni && nextSrcTp2 != null) {
		        			    rdata = new RouteDataDO();
		        				
		        				if (sinkTp != null) {
		        					populateRdataSinkPort(rdata, sinkTp);
		        				}
			        		
		        				if (nextSrcTp2 != null) {
		        					populateRdataSrcPort(rdata, nextSrcTp2);
		        				}
		        				populateRouteDataFromNetworkConn( rdata , mainConn, mainRoutes.get(j));
		        				rdata.routeComponentDirection = 1;			        				
		        				rdata.isFakeLinkForCR = true;
								currentRouteInSeq.add(rdata);
								log.debug("Next link is UNI. Creating fake link between {} : {} and {} : {} ",
									rdata.srcTpName,rdata.srcTpid,rdata.sinkTpName,rdata.sinkTpid);
	        		} else if (isUni && !isNextLinkUni && srcTp2 != null && nextSrcTp != null) {
	        		        				
			        			rdata = new RouteDataDO();
    		        				
    		        				if (srcTp2 != null) {
    		        					populateRdataSinkPort(rdata, srcTp2);
    		        				}
	        		        	
    		        				if (nextSrcTp != null) {
    		        					populateRdataSrcPort(rdata, nextSrcTp);
    		        				}
    		        				populateRouteDataFromNetworkConn( rdata , mainConn, mainRoutes.get(j));
    		        			    rdata.routeComponentDirection = 1;		        			    
    		        				rdata.isFakeLinkForCR = true;
    								currentRouteInSeq.add(rdata);  
    								log.debug("This link is UNI. Creating fake link between {} : {} and {} : {} ",
    										rdata.srcTpName,rdata.srcTpid,rdata.sinkTpName,rdata.sinkTpid);
		        			    
	        			    
	        		} else if (isUni && isNextLinkUni) {

	        			//both sides are uni
		        				
		        					rdata = new RouteDataDO();
		        				
		        					if (nextSrcTp2 != null) {
		        						populateRdataSrcPort(rdata, nextSrcTp2);
		        					}
			        				
	        			    		if (srcTp2 != null) {
		        						populateRdataSinkPort(rdata, srcTp2);
		        					}
			        				populateRouteDataFromNetworkConn( rdata , mainConn, mainRoutes.get(j));
		        			    	rdata.routeComponentDirection = 1;		        			    	
		        			    	rdata.isFakeLinkForCR = true;
									currentRouteInSeq.add(rdata);
		        			    log.debug("Both this and next links are UNI. Creating fake link between {} : {} and {} : {} ",
		        			    		rdata.srcTpName,rdata.srcTpid,rdata.sinkTpName,rdata.sinkTpid);
	        			
	        		}
	        		
	        		
	        		
	        	} else {
	        			// Last hop: stitches the end of the route to the ODU trail's sink, first
	        			// through NE segments and then by PTP.
	        			mainSinkTp = mainRoutes.get(j).getzPortId();
	        			TPData oduTrailSinkTpData = asonPortDetails.get(Long.valueOf(oduTrailSinkTp));
	        			TPData mainSinkTpData = asonPortDetails.get(Long.valueOf(mainSinkTp));

	        			if (oduTrailSinkTpData != null) {
	        				Long sncSinkneid = Long.valueOf(oduTrailSinkTpData.getNeId());
	        				Long mainConnSinkNeId = Long.valueOf(mainConn.getZ1TPData().getNeId());
	        				// Walks the pool from the ODU sink NE toward the main connection's
	        				// sink NE, accepting only rows at depthForSink. Once the main sink NE
	        				// is reached, no further segments are joined. A row with both ends on
	        				// that NE is still appended, and it ends the scan. For example, with
	        				// ODU sink NE 7, main sink NE 9, and depth-2 rows 7→8 and 8→9, both
	        				// rows are appended in order.
	        				if (!sncSinkneid.equals(mainConnSinkNeId)) {
	        					boolean isFakeLinkRequired = true;
	        					Long nextNeId = sncSinkneid;
	        					boolean missingLinksFound = false;
	        					for (RouteDataDO  connListData : mainConnSet) {
	        						if (!missingLinksFound && connListData.srcNeid.equals(nextNeId) && connListData.depth == depthForSink)  {
	        							isFakeLinkRequired = false;
	        							
	        							log.debug(" OS / OPS / OTUk connection exists, adding it to list : {}",connListData);
	        							currentRouteInSeq.add(connListData);
			            			
	        							nextNeId = connListData.sinkNeid;
	        							if (nextNeId.equals(mainConnSinkNeId)) {
	        								missingLinksFound = true;
	        							} 
	        						} else if (!missingLinksFound && connListData.sinkNeid.equals(nextNeId) && connListData.depth == depthForSink ) {
	        							isFakeLinkRequired = false;
	        							log.debug(" OS / OPS / OTUk connection exists, adding it to list : {}",connListData);
	        							currentRouteInSeq.add(connListData);
	        							nextNeId = connListData.srcNeid;
	        							if (nextNeId.equals(mainConnSinkNeId)) {
	        								missingLinksFound = true;
	        							}
	        						}
			            		
	        						if (missingLinksFound && connListData.srcNeid.equals(connListData.sinkNeid) && connListData.srcNeid.equals(mainConnSinkNeId)) {
	        							currentRouteInSeq.add(connListData);
	        							break;
	        						}
	        					}
	        					// No segment matched, so a fake link runs from the ODU sink port
	        					// to the main connection's Z1 port.
	        					if (isFakeLinkRequired) {
	        						RouteDataDO rdata5 = new RouteDataDO();
	        						oduTrailSinkTpData = asonPortDetails.get(Long.valueOf(oduTrailSinkTp));
	        						populateRdataSrcPort(rdata5, oduTrailSinkTpData);
	        						populateRdataSinkPort(rdata5, mainConn.getZ1TPData());
	        						populateRouteDataFromNetworkConn( rdata5 , mainConn, mainRoutes.get(j));
	        						rdata5.isFakeLinkForCR = true;
			            		currentRouteInSeq.add(rdata5);
			            		log.debug("endpoints are not same. Could be starting with ENE or it can be MxP case.. Creating fake link between {} : {} and {} : {} ",
			            				rdata5.srcTpName,rdata5.srcTpid,
			            				rdata5.sinkTpName,rdata5.sinkTpid);
	        					}
	        				}
	        			}
	        			
	        			// When the last hop ends on a different PTP from the ODU sink port, a fake
	        			// link joins them. If the main connection's Z1 port has tpType 2, that
	        			// port is used as the sink instead. Its ptpId field is set to its own tp
	        			// id, which changes the object held by mainConn.
	        			if (mainSinkTpData != null && oduTrailSinkTpData != null) {
	        				Long mainSinkPtpId = mainSinkTpData.getPtpId();
	        				Long oduTrailSinkPtpId = oduTrailSinkTpData.getPtpId();
	        				if (!mainSinkPtpId.equals(oduTrailSinkPtpId)) {
	        					RouteDataDO rdata4 = new RouteDataDO();
								
	        					if (mainConn.getZ1TPData().tpType == 2) {
	        						oduTrailSinkTpData = mainConn.getZ1TPData();
	        						oduTrailSinkTpData.ptpId = mainConn.getZ1TPData().getTpId();
	        					}
	        					
	        					populateRdataSrcPort(rdata4, mainSinkTpData);
		        				populateRdataSinkPort(rdata4, oduTrailSinkTpData);
		        				populateRouteDataFromNetworkConn( rdata4 , mainConn, mainRoutes.get(j));
		        				rdata4.isFakeLinkForCR = true;
	        					currentRouteInSeq.add(rdata4);
	        					log.debug("endpoints are not same. Could be differene of OCH / OTUODU . Creating fake link between {} : {} and {} : {} ",
	        							rdata4.srcTpName,rdata4.srcTpid,
	        							rdata4.sinkTpName,rdata4.sinkTpid);

	        				}
	        			}
	        		 	
	        	}
							
	        	
			}
			
			/*
			 * Now processing the spare routes 
			 */
	    	depthForSink  = 0;
			// depthForSink was reset to 0 just above, so the spare pass does not reuse the main
			// pass's depth. This loop mirrors the main loop, with two differences. Every spare
			// hop's A port must be resolved, because srcTp's label is read without a null check. A
			// next hop without a connection must have a resolved A port, because its log line
			// reads it.
			for (int j = 0;spareRoutes != null && j < spareRoutes.size();j++) {
				log.debug("processing spare link : {}",spareRoutes.get(j));

				if (spareSrcTp  == null) {
					spareSrcTp = spareRoutes.get(j).getaPortId();
					TPDetailedData oduTrailSrcTpData = asonPortDetails.get(Long.valueOf(oduTrailSrcTp));
					if (oduTrailSrcTpData != null) {
						Long sncSrcneid = Long.valueOf(oduTrailSrcTpData.getNeId());
						Long mainConnSrcNeId = Long.valueOf(mainConn.getA1TPData().getNeId());
						if (!sncSrcneid.equals(mainConnSrcNeId)) {
							boolean isFakeLinkRequired = true;
							Long nextNeId = mainConnSrcNeId;
							boolean missingLinksFound = false;
							for (RouteDataDO  connListData : mainConnSet) {
								if (connListData.srcNeid.equals(nextNeId) && connListData.depth != 0) {
									isFakeLinkRequired = false;
									depthForSink = connListData.depth;
									log.debug(" OS / OPS / OTUk connection exists, adding it to list : {}",connListData);
	        						currentRouteInSeq.add(connListData);
	        						nextNeId = connListData.sinkNeid;
	        						if (nextNeId.equals(sncSrcneid)) {
	        							missingLinksFound = true;
	        						} 
								} else if (connListData.sinkNeid.equals(nextNeId) && connListData.depth != 0) {
									isFakeLinkRequired = false;
	        						depthForSink = connListData.depth;
	        						log.debug(" OS / OPS / OTUk connection exists, adding it to list : {}",connListData);
	        						currentRouteInSeq.add(connListData);
	        						nextNeId = connListData.srcNeid;
	        						if (nextNeId.equals(sncSrcneid)) {
	        							missingLinksFound = true;
	        						}
								}
								if  (missingLinksFound) {
									break;
								}
							}
							if (isFakeLinkRequired) {
								RouteDataDO rdata5 = new RouteDataDO();
								oduTrailSrcTpData = asonPortDetails.get(Long.valueOf(oduTrailSrcTp));
								populateRdataSrcPort(rdata5, mainConn.getA1TPData());
								populateRdataSinkPort(rdata5, oduTrailSrcTpData);
								populateRouteDataFromNetworkConn( rdata5 , mainConn, spareRoutes.get(j));
								rdata5.isFakeLinkForCR = true;
		        				currentRouteInSeq.add(rdata5);
		        				log.debug("endpoints are not same. Could be starting with ENE or it can be MxP case.. Creating fake link between {} : {} and {} : {} ",
		        						rdata5.srcTpName,rdata5.srcTpid,
		        						rdata5.sinkTpName,rdata5.sinkTpid);

							}
						}
					}
					
					// The same PTP comparison as on the main side, here between the ODU source
					// port and the first spare hop.
					TPDetailedData spareSrcTpData = asonPortDetails.get(Long.valueOf(spareSrcTp));

					if (spareSrcTpData != null) {
						if  (oduTrailSrcTpData != null ) {

							Long spareSrcPtpId = spareSrcTpData.getPtpId();
							Long oduTrailSrcPtpId = oduTrailSrcTpData.getPtpId();
							if (!spareSrcPtpId.equals(oduTrailSrcPtpId)) {
								RouteDataDO rdata3 = new RouteDataDO();
								populateRdataSrcPort(rdata3, oduTrailSrcTpData);
								populateRdataSinkPort(rdata3, spareSrcTpData);
								populateRouteDataFromNetworkConn( rdata3 , mainConn, spareRoutes.get(j));
								rdata3.isFakeLinkForCR = true;
								currentRouteInSeq.add(rdata3);
								log.debug("endpoints are not same. Could be differene of OCH / OTUODU . Creating fake link between {} : {} and {} : {} ",
										rdata3.srcTpName,rdata3.srcTpid,
										rdata3.sinkTpName,rdata3.sinkTpid);

							}
						}
					}
				}
				spareSinkTp = spareRoutes.get(j).getzPortId();
				TPDetailedData srcTp = asonPortDetails.get(Long.valueOf(spareRoutes.get(j).getaPortId()));
				TPDetailedData sinkTp = asonPortDetails.get(Long.valueOf(spareRoutes.get(j).getzPortId()));
				Integer id = connectVsOtnMapper.get(spareRoutes.get(j).getConnectid());

				RouteDataDO rdata = new RouteDataDO();

				NetworkConnection conn = null;

				NetworkConnection nextConn = null;

				TPData nextSrcTp = null;
				TPData nextSrcTp2 = null;
				boolean isUni = false;
				boolean isNextLinkUni = false;

				TPData srcTp2 = null;
				RouteDataDO rdata1 = new RouteDataDO();

    			if (srcTp.getTpDisplayLabel() != null && (srcTp.getTpDisplayLabel().toUpperCase().endsWith("IN") || srcTp.getTpDisplayLabel().toUpperCase().endsWith("OUT"))) {
    				isUni = true;	    			
    			}

    			if (id != null && id != 0) {
    				conn = map.get(Long.valueOf(id));
    			} 

    			int k2 = j+1;
    			if (k2 < spareRoutes.size()) {
    				Integer otnid = connectVsOtnMapper.get(spareRoutes.get(j+1).getConnectid());
    			
    				if (otnid != null) {
    					nextConn = map.get(Long.valueOf(otnid));
    				} 

    				if (nextConn != null) {
            		
    					for (RouteDataDO each : routes) {
    						if (each.connectionId.equals(nextConn.getId())) {
    							if (nextConn.getComponentId2() > 0) {
    								if (sinkTp.getNeId() == nextConn.getA1TPData().getNeId()) {
    									nextSrcTp = nextConn.getA1TPData();
    									nextSrcTp2 = nextConn.getZ2TPData();
    									isNextLinkUni = true;    		
    									log.debug("Matching A1 side of next Conn. next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());	    									
    									log.debug("next source tp2 is {}:{}",nextSrcTp2.getTpDisplayLabel(),nextSrcTp2.getTpId());	    									
    									break;
    								} else if (sinkTp.getNeId() == nextConn.getA2TPData().getNeId()) {
    									nextSrcTp = nextConn.getA2TPData();
    									nextSrcTp2 = nextConn.getZ1TPData();
    									log.debug("Matching A2 side of next Conn. next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());	    									
    									log.debug("next source tp2 is {}:{}",nextSrcTp2.getTpDisplayLabel(),nextSrcTp2.getTpId());	    									
    									isNextLinkUni = true;
    									break;
    								}
    							} else {
    								if (sinkTp.getNeId() == nextConn.getZ1TPData().getNeId()) {
    									nextSrcTp = nextConn.getZ1TPData();    		
    									log.debug("Matching Z side of next Conn. next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());
    									break;
    								} else if (sinkTp.getNeId() == nextConn.getA1TPData().getNeId()) {
    									nextSrcTp = nextConn.getA1TPData();
    									log.debug("Matching A side of next Conn. next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());
    									break;
    								}        		
    							}
    						}
    					}            		    			    			            		
            		
    				} else {
    					log.debug("next conn could be internal cable. No conn found. Taking next route to populate next src");
    					CurrentRouteView nextroute = spareRoutes.get(j+1);
    					Long nextSrcTpId = Long.valueOf(nextroute.getaPortId());
    					nextSrcTp = asonPortDetails.get(nextSrcTpId);
    					log.debug("next source tp is {}:{}",nextSrcTp.getTpDisplayLabel(),nextSrcTp.getTpId());
    			   }
    		}


    		if (srcTp != null) {
    			populateRdataSrcPort(rdata1, srcTp);
    		}
            	
    		if (sinkTp != null) {
    			populateRdataSinkPort(rdata1, sinkTp);
    		}
    			
    		if (conn != null) {
            		int connsFound = 0;
    				for (RouteDataDO each : routes) {
    					if (each.connectionId.equals(conn.getId())) {
    						connsFound++;
    						
    						if (conn.getComponentId2() > 0) {
    							String sinkTpName = sinkTp.getTpDisplayLabel();
    							if (sinkTp.getNeId() == conn.getA1TPData().getNeId()) {
    								if (!conn.getA1TPData().getTpDisplayLabel().equalsIgnoreCase(sinkTpName)) {
    									srcTp2 = conn.getA1TPData();    		
    									if (srcTp2 != null) {
    										populateRdataSrcPort(rdata1, srcTp2);
    									}
    									isUni = true;    		
    								}
                		
                		
    							}
    							if (sinkTp.getNeId() == conn.getA2TPData().getNeId()) {
    								if (!conn.getA2TPData().getTpDisplayLabel().equalsIgnoreCase(sinkTpName)) {
    									srcTp2 = conn.getA2TPData();
                			
    									if (srcTp2 != null) {
    										populateRdataSrcPort(rdata1, srcTp2);
    									}		
                			
    									isUni = true;    		
    								}
    							}
    						}
    						populateRouteDataFromNetworkConn( rdata1 , mainConn, spareRoutes.get(j));
    						populateMainRdataFromRData(rdata1, each);
    						currentRouteInSeq.add(rdata1);
    						log.debug("Connection found in routedata. Creating link between {} : {} and {} : {} ",
        					rdata1.srcTpName,rdata1.srcTpid,
        					rdata1.sinkTpName,rdata1.sinkTpid);
        				
    						break;
    					}
            		
    				}
    				if (connsFound == 0) {
        			populateRouteDataFromNetworkConn( rdata1 , mainConn, spareRoutes.get(j));
        			rdata1.routeComponentDirection = 2; 
        			currentRouteInSeq.add(rdata1);
        			log.debug("Could be OS connection.Unable to find the routedata for the link. Creating link between {} : {} and {} : {} ",
        					rdata1.srcTpName,rdata1.srcTpid,
        					rdata1.sinkTpName,rdata1.sinkTpid);
        		}            		
    				} else {
    					populateRouteDataFromNetworkConn( rdata1 , mainConn, spareRoutes.get(j));
    					rdata1.routeComponentDirection = 2; 
    					rdata1.isFakeLinkForCR = true;
    					currentRouteInSeq.add(rdata1);
    					log.debug("Could be internal cable. Creating fake link between {} : {} and {} : {} ",
        					rdata1.srcTpName,rdata1.srcTpid,
        					rdata1.sinkTpName,rdata1.sinkTpid);
        			
    				}
        

    				
	        	// The joining link and the unidirectional extra links follow the same rules as in
	        	// the main pass.
	        	if (k2 < spareRoutes.size()) {
	        		//populate next source tp
	        		
	        		if (nextSrcTp == null) {
	        			Integer nextSrcTpId = spareRoutes.get(j+1).getaPortId();
	        			nextSrcTp = asonPortDetails.get(Long.valueOf(nextSrcTpId));
	        		} 
	        		
	        		if (nextSrcTp != null && nextSrcTp.getTpDisplayLabel() != null && (nextSrcTp.getTpDisplayLabel().toUpperCase().endsWith("IN") || nextSrcTp.getTpDisplayLabel().toUpperCase().endsWith("OUT"))) {
	        			isNextLinkUni = true;
	        		}
	        		rdata =  new RouteDataDO();
	        		if (sinkTp != null) {
	        			populateRdataSrcPort(rdata,sinkTp);    
	        		}
	        		if (nextSrcTp != null) {
	        			populateRdataSinkPort(rdata,nextSrcTp);
	        		}
	        		populateRouteDataFromNetworkConn(rdata,mainConn, spareRoutes.get(j));
	        		
	    				if (isUni || isNextLinkUni) {
	    					rdata.routeComponentDirection = 1;
	    				
	    				}
	    				rdata.isFakeLinkForCR = true;
		                currentRouteInSeq.add(rdata);               
	        		
	        		log.debug("Creating fake link between this and next conn. Creating fake link between {} : {} and {} : {} ",
	        				rdata.srcTpName,rdata.srcTpid,
	        				rdata.sinkTpName,rdata.sinkTpid);

	        		if (!isUni && isNextLinkUni && nextSrcTp2 != null) {
	        			    rdata =  new RouteDataDO();
	        				
		        			if (sinkTp != null) {
		        					populateRdataSinkPort(rdata, sinkTp);
		        			}
	        		        	
		        			if (nextSrcTp2 != null) {
		        					populateRdataSrcPort(rdata, nextSrcTp2);
		        			}
		        			populateRouteDataFromNetworkConn( rdata , mainConn, spareRoutes.get(j));
		        			rdata.routeComponentDirection = 1;	
		        			rdata.isFakeLinkForCR = true;
		        			currentRouteInSeq.add(rdata);
		        			log.debug("Next Link is UNI. Creating fake link between {} : {} and {} : {} ",
		        					rdata.srcTpName,rdata.srcTpid,rdata.sinkTpName,rdata.sinkTpid);
	        			    
	        		} else if (isUni && !isNextLinkUni && srcTp2 != null && nextSrcTp != null) {
		        			rdata = new RouteDataDO();
    		        				
    		        			if (srcTp2 != null) {
    		        				populateRdataSinkPort(rdata, srcTp2);
    		        			}
	        		        	
    		        			if (nextSrcTp != null) {
    		        				populateRdataSrcPort(rdata, nextSrcTp);
    		        			}
    		        			populateRouteDataFromNetworkConn( rdata , mainConn, spareRoutes.get(j));
    		        			rdata.routeComponentDirection = 1;
    		        	    	rdata.isFakeLinkForCR = true;
    		        			currentRouteInSeq.add(rdata);
    		        			log.debug("This Link is UNI. Creating fake link between {} : {} and {} : {} ",
    		        					rdata.srcTpName,rdata.srcTpid,rdata.sinkTpName,rdata.sinkTpid);

		        			    
	        			
	        		} else if (isUni && isNextLinkUni) {
	        			
	        			//both sides are uni
		        				rdata =  new RouteDataDO();
			        			
		        				if (nextSrcTp2 != null) {
		        					populateRdataSrcPort(rdata, nextSrcTp2);
		        				}
			        				
	        	    			if (srcTp2 != null) {
		        					populateRdataSinkPort(rdata, srcTp2);
		        				}
			        			populateRouteDataFromNetworkConn( rdata , mainConn, spareRoutes.get(j));
		        		    	rdata.routeComponentDirection = 1;
		        		    	rdata.isFakeLinkForCR = true;
		        		    	currentRouteInSeq.add(rdata);
		        		    	log.debug("Both this and next link are UNI. Creating fake link between {} : {} and {} : {} ",
		        		    			rdata.srcTpName,rdata.srcTpid,rdata.sinkTpName,rdata.sinkTpid);
	        			    
	        			}
	        		} else {
	        			// On the last spare hop, the PTP link is added before the NE walk, the
	        			// reverse of the main pass. This walk has no rule for a row looping on the
	        			// main sink NE.
	        			spareSinkTp = spareRoutes.get(j).getzPortId();
	        			TPData oduTrailSinkTpData = asonPortDetails.get(Long.valueOf(oduTrailSinkTp));
	        			TPDetailedData spareSinkTpData = asonPortDetails.get(Long.valueOf(spareSinkTp));

	        			if (oduTrailSinkTpData != null  && spareSinkTpData != null) {
	        				Long spareSinkPtpId = spareSinkTpData.getPtpId();
	        				Long oduTrailSinkPtpId = oduTrailSinkTpData.getPtpId();
	        				if (!spareSinkPtpId.equals(oduTrailSinkPtpId)) {
	        					RouteDataDO rdata4 = new RouteDataDO();
								
	        					if (mainConn.getZ1TPData().tpType == 2) {
	        						oduTrailSinkTpData = mainConn.getZ1TPData();
	        						oduTrailSinkTpData.ptpId = mainConn.getZ1TPData().getTpId();
	        					}
	        					populateRdataSrcPort(rdata4, spareSinkTpData);
		        				populateRdataSinkPort(rdata4, oduTrailSinkTpData);
		        				populateRouteDataFromNetworkConn( rdata4 , mainConn, spareRoutes.get(j));
		        				rdata4.isFakeLinkForCR = true;
	        					currentRouteInSeq.add(rdata4);
	        					log.debug("endpoints are not same. Could be differene of OCH / OTUODU . Creating fake link between {} : {} and {} : {} ",
	        							rdata4.srcTpName,rdata4.srcTpid,
	        							rdata4.sinkTpName,rdata4.sinkTpid);
	        				}
	        			}
	        			
	        			if  (oduTrailSinkTpData != null ) {
	        				Long sncSinkneid = Long.valueOf(oduTrailSinkTpData.getNeId());
	        				Long mainConnSinkNeId = Long.valueOf(mainConn.getZ1TPData().getNeId());
	        				if (!sncSinkneid.equals(mainConnSinkNeId)) {
	        					boolean isFakeLinkRequired = true;
	        					Long nextNeId = sncSinkneid;
	        					boolean missingLinksFound = false;
	        					for (RouteDataDO  connListData : mainConnSet) {
	        						if (connListData.srcNeid.equals(nextNeId) && connListData.depth == depthForSink ) {
	        							isFakeLinkRequired = false;
	        							log.debug(" OS / OPS / OTUk connection exists, adding it to list : {}",connListData);
	        							currentRouteInSeq.add(connListData);
			            			
	        							nextNeId = connListData.sinkNeid;
	        							if (nextNeId.equals(mainConnSinkNeId)) {
	        								missingLinksFound = true;
	        							} 
	        						} else if (connListData.sinkNeid.equals(nextNeId) && connListData.depth == depthForSink ) {
	        							isFakeLinkRequired = false;
	        							log.debug(" OS / OPS / OTUk connection exists, adding it to list : {}",connListData);
	        							currentRouteInSeq.add(connListData);
	        							nextNeId = connListData.srcNeid;
	        							if (nextNeId.equals(mainConnSinkNeId)) {
	        								missingLinksFound = true;
	        							}
	        						}
			            		
	        						if  (missingLinksFound) {
			            				break;
			            			}
	        					}
	        					if (isFakeLinkRequired) {
	        						RouteDataDO rdata5 = new RouteDataDO();
	        						oduTrailSinkTpData = asonPortDetails.get(Long.valueOf(oduTrailSinkTp));
	        						populateRdataSrcPort(rdata5, oduTrailSinkTpData);
	        						populateRdataSinkPort(rdata5, mainConn.getZ1TPData());
	        						populateRouteDataFromNetworkConn( rdata5 , mainConn, spareRoutes.get(j));
	        						rdata5.isFakeLinkForCR = true;
			            			currentRouteInSeq.add(rdata5);
			            			log.debug("endpoints are not same. Could be starting with ENE or it can be MxP case.. Creating fake link between {} : {} and {} : {} ",
			            					rdata5.srcTpName,rdata5.srcTpid,
			            					rdata5.sinkTpName,rdata5.sinkTpid);
	        					}
	        				}
	        			
	        			}
	        			
	        		 	
	        	}
			}
		}
		// The nominal rows of the server connections follow the generated sequence unchanged, so
		// the list holds the stitched links first and the raw rows after.
		currentRouteInSeq.addAll(routes);
		return currentRouteInSeq;
	}
	
	
	/**
	 * For a physical link, finds its OMS trails. For each trail that is an ASON logical link, it
	 * collects the active channels keyed by frequency, then adds channels from each L1 ASON
	 * logical link on the same physical link. A later entry replaces an earlier one with the same
	 * frequency.
	 */
	public Map<String,AsonConnInfo> getReroutedFrequenciesForOTS(long connectionId,String requestId,Wdm_WltPortDirection direction,WdmWltJob job) {
		Map<String,AsonConnInfo> respMap = new HashMap<String,AsonConnInfo> ();
		try {
		Long physicalLinkId = connectionId;
	    List <OtnNetworkconnection> omsTrails = asonCurrBrowser.getOmsTrailConn(String.valueOf(physicalLinkId));
	   
	    if (omsTrails  != null) {
	    	log.debug("get active channels for omsTrail {}",omsTrails);
	    }
	    
	    // A null trail list ends in the catch below, which returns the map built so far.
	    for (OtnNetworkconnection omsTrail : omsTrails) {
	    	if (omsTrail != null && omsTrail.getConnectioncategory() == ConnectionCategory.CcAsonLogicalLink) {
	    		log.info(">>> L0 OMS found, L0 CP case <<<");
	    		Map<String,AsonConnInfo> map = getActiveChannelDetails(omsTrail.getConnectionid(),direction,requestId,job);
	    		respMap.putAll(map);
	    		
	    		// The L1 lookup sits inside the loop. With two L0 logical links on the physical
	    		// link, the L1 channels are collected twice and land on the same frequency keys.
	    		List<OtnNetworkconnection> asonLLs =  otnNcUtil.getL1AsonLogicaLinkOnPhyLink(physicalLinkId);
	    		
	    		if (!asonLLs.isEmpty()) {
	    			log.info(">>> L1 OMS found, L1 CP case <<<");
	    			for (OtnNetworkconnection conn : asonLLs) {
	    				 map = getActiveChannelDetails(conn.getConnectionid(),direction,requestId,job);	    
	    				 respMap.putAll(map);
	    			}
	    		}
	    	}
	    }
		
		} catch (Exception e) {
			// A failure is logged without the exception, and the partial map is returned.
			log.error("error 2 in getting frequency info for OTS physicalLink id {}",connectionId);	
		}
	    return respMap;
	}
	
	
	/**
	 * Fills the identifier list through otnAsonTrailService, then fetches each SBN's ODU trail by
	 * its ASON id. For each trail it records protection and the end NE names, and finds the
	 * frequency on the job's link. Only SBNs with both a trail and a frequency reach the map, and
	 * a later SBN on the same frequency replaces an earlier one.
	 */
	public Map<String,AsonConnInfo> getActiveChannelDetails(long asonLogicalLinkId,Wdm_WltPortDirection direction,String requestId,WdmWltJob job) {
		
		Map<String,AsonConnInfo> respMap = new HashMap<String,AsonConnInfo>();
		List<AsonSbnIdentifier> asonSbnIdentifierHolder = new ArrayList <AsonSbnIdentifier>();
		log.debug("get active channel details for LL {}",asonLogicalLinkId);

		try {
			// Identifiers are written into the holder list passed in, not returned.
			otnAsonTrailService.getActiveAsonSbnFromAsonLogicalLink(asonLogicalLinkId,asonSbnIdentifierHolder,requestId);
		if (!asonSbnIdentifierHolder.isEmpty()) {
			for ( AsonSbnIdentifier anAsonSbnId : asonSbnIdentifierHolder) {
				AsonConnInfo asonInfo = new AsonConnInfo();
				int asonSbnId = anAsonSbnId.getAsonSbnId();
				// Set to the SBN id first. When getFrequencyFromCurrentRouteList finds a matching
				// hop, it replaces this with the end-to-end OTN trail id and also replaces
				// fromNeName.
				asonInfo.setConnectionId(String.valueOf(asonSbnId));
				asonInfo.setGuiLabel(anAsonSbnId.getAsonSbnLabel());

				//retrieve trail by ASON SBN id
				OduTrail trail = getOduTrailData(null,asonSbnId);
				if (trail !=  null) {
					boolean hasProtection = isOduTrailHasProtection(trail);
					asonInfo.setHasProtection(hasProtection);
					
					String nePort = trail.getaEnd();
					// The NE name is the first element of splitUserLabel applied to the trail's
					// end label.
					String neName = connUtils.splitUserLabel(nePort)[0];
					asonInfo.setFromNeName(neName);
					String znePort = trail.getzEnd();
					String zNeName = connUtils.splitUserLabel(znePort)[0];
					asonInfo.setToNeName(zNeName);

					 String frequency = getFrequencyForSbnByOduTrail(trail, direction, asonInfo,job);
					 if (frequency != null) {
						 respMap.put(frequency, asonInfo);
					 }
				}
			}
		}
		log.debug("entries in the holder are {}",asonSbnIdentifierHolder);
		log.debug("entries in the response map are {}",respMap);
		} catch (Exception e) {
			log.debug("Exception is {}",e);
			log.error("error in getting frequency info for OTS physicalLink id {}",asonLogicalLinkId);	
		}
		return respMap;
	
	}
	
	/**
	 * Server trails are visited in order, and the first one that yields a frequency wins; within a
	 * trail, main hops are tried before spare hops. For example, if trail 0 has no matching main
	 * hop but has a spare hop at "193.1", that value is returned without looking at trail 1.
	 * Returns null when nothing matches.
	 */
	public  String getFrequencyForSbnByOduTrail(OduTrail trail,Wdm_WltPortDirection direction,AsonConnInfo asonInfo,WdmWltJob job) {
		List<ServerTrail> serverTrails = trail.getTrailList();
		String frequency = null;
		for (ServerTrail servTrail : serverTrails) {
			boolean isFreqAvailable = false;
			List<CurrentRouteView> main = servTrail.getMainRoute();
			log.debug("main routes are {}",main);
			List<CurrentRouteView> spare = servTrail.getSpareRoute();
			log.debug("spare routes are {}",spare);
			String freq = getFrequencyFromCurrentRouteList(main,direction,asonInfo,job);
			if (freq != null) {
				frequency = freq;
				isFreqAvailable = true;
			} if (!isFreqAvailable) {
				freq = getFrequencyFromCurrentRouteList(spare,direction,asonInfo,job);
				if (freq != null) {
					frequency = freq;
					isFreqAvailable = true;
				}
			}
			if (isFreqAvailable) {
				break;
			}
		}
		return frequency;
	}
	/**
	 * Returns true as soon as one server trail has a non-empty spare route. Null spare lists count
	 * as no protection.
	 */
	public  boolean isOduTrailHasProtection(OduTrail trail) {
		List<ServerTrail> serverTrails = trail.getTrailList();

		for (ServerTrail servTrail : serverTrails) {
			List<CurrentRouteView> spare = servTrail.getSpareRoute();
			log.debug("spare routes are {}",spare);
			if (spare != null && !spare.isEmpty()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first non-tunable hop frequency whose two NE names match the job connection's A1
	 * and Z1 NE names, in either order. It fills asonInfo with the port on the job's side. Returns
	 * null for a null or empty list, or when no hop matches.
	 */
	public String getFrequencyFromCurrentRouteList(List<CurrentRouteView> list,Wdm_WltPortDirection direction,AsonConnInfo asonInfo,WdmWltJob job) {
		if (list != null && !list.isEmpty()) {
			NetworkConnection conn = job.getConnection();
			String neName ="";
			String fromNeName = "";
			String toNeName = "";
			
    		TPData tp =  conn.getA1TPData();
    		fromNeName = tp.getNeName();
    			
    		TPData tp1 =  conn.getZ1TPData();
    		toNeName = tp1.getNeName();
    		// The job's end decides which NE's port is reported: A1's NE when isAend is true,
    		// otherwise Z1's NE.
    		if (job.isAend()) {
    			neName = fromNeName;
    		} else {
    			neName = toNeName;
    		}
			// The scan starts at index 0, so every hop in the list is examined.
			for (int i = 0;i < list.size();i++) {
				CurrentRouteView each = list.get(i);
				String freq = each.getWdmFrequency();
				// The tunable check ignores case, so "TUNABLE" is skipped too.
				if (freq != null  && !freq.equalsIgnoreCase("tunable")) {
					String aPortLabel = each.getAportLabel();
					String aNeName = connUtils.splitUserLabel(aPortLabel)[0];
					String zPortLabel = each.getZportLabel();
					String zNeName = connUtils.splitUserLabel(zPortLabel)[0];
					if ((fromNeName.equalsIgnoreCase(aNeName) && toNeName.equalsIgnoreCase(zNeName)) || (fromNeName.equalsIgnoreCase(zNeName) && toNeName.equalsIgnoreCase(aNeName))) {
						Long fromPortId = Long.valueOf(each.getaPortId());
						Long toPortId = Long.valueOf(each.getzPortId());
						Set<Long> ids = new HashSet<Long>();
						ids.add(fromPortId);
						ids.add(toPortId);
						// Both hop ports are looked up with the hop's frequency. The port on the
						// chosen NE must come back, because its fields are read without a null
						// check.
						Map<Long, TPDetailedData > data =getTpBrowser().getNprPortDetails(ids,false,freq);
			        	log.debug("port details retrieved are {}",data);
			        	// The A port is the default; when the chosen NE is on the hop's Z side,
			        	// the Z port is used instead. For example, with job A1 on NE1, isAend
			        	// true, and a hop from NE2 to NE1, the hop's Z port is reported.
			        	TPDetailedData tpData = data.get(fromPortId);
			        	if (neName.equalsIgnoreCase(zNeName)) {
			        		tpData = data.get(toPortId);
			        	} 
				    	// For egress, the opposite-direction port found by getOppositeEndPort is
				    	// reported instead.
				    	if (direction == Wdm_WltPortDirection.OPD_EGRESS) {
				    		tpData = getOppositeEndPort(tpData);
				    	}
			        	asonInfo.setFromNeId(tpData.getNeId());
			        	asonInfo.setFromPortId(tpData.getTpId());
			        	asonInfo.setFromNeName(tpData.getNeName());
				    	asonInfo.setFromPortName(tpData.getTpDisplayLabel());
				    	asonInfo.setFrequency(freq);
				    	asonInfo.setConnectionId(String.valueOf(each.getEndToEndOtnTrailId()));
				    	PortObject fromPort = new PortObject();
				    	fromPort.setTpDisplayLabel(tpData.getTpDisplayLabel());
				    	fromPort.setPortName(tpData.getTpDisplayLabel());
				    	fromPort.setNeId(String.valueOf(tpData.getNeId()));
				    	fromPort.setNeName(tpData.getNeName());
				    	fromPort.setNeModel(tpData.getNeModel());	
				    	fromPort.setPortId(String.valueOf(tpData.getTpId()));
				    	fromPort.setDisplayEdgeOnNe("left");
				    	fromPort.setDirectionality(tpData.getDirectionality());
				    	
				    	
				    	tpData = data.get(toPortId);
				    	asonInfo.setFromPortObj(fromPort);
				    	
			        	return  freq;
					}
				}
			}
		}		
	return null;
	
	}
	
	/**
	 * Maps a LINEIN or LINEOUT port to its opposite-direction CTP on the same NE and interface.
	 * Any other label, or no match, returns the input unchanged. The PTP id falls back to the tp
	 * id when it is -1, and the NE id is narrowed to int for the lookup.
	 */
	public TPDetailedData getOppositeEndPort(TPDetailedData tpData) {
		String tpName = tpData.getTpDisplayLabel();
		long ptpId = tpData.getPtpId() != -1 ? tpData.getPtpId() : tpData.getTpId();
		String tpInterfaceName = tpData.getSbInterfaceName();
		long neId =  tpData.getNeId();
		if (tpName != null && ( tpName.contains("LINEIN") || tpName.contains("LINEOUT"))) {
			String oppositePortName = otnTpUtil.getOppositeDirectionPortNameByPtpId(ptpId);
	        OtnTp oppositeTp = otnTpUtil.getCtpByPtpNameAndInfName(oppositePortName, tpInterfaceName, (int)neId);
	      
	    	if (oppositeTp != null) {
	    		// The new object carries only the id, labels, NE, interface name and model. Other
	    		// fields, such as the PTP id, are not set here.
	    		TPDetailedData newTp = new TPDetailedData();
	    		newTp.setTpId(oppositeTp.getTpid());
	    		newTp.setTpDisplayLabel(oppositeTp.getTpdisplaylabel());
	    		newTp.setTpName(oppositeTp.getTpdisplaylabel());
	    		newTp.setNeId(neId);
	    		newTp.setNeName(tpData.getNeName());
				newTp.sbInterfaceName  = tpInterfaceName;
				newTp.setNeModel(tpData.getNeModel());
				return newTp;
	    	} else {
	    		return tpData;
	    	}
			
		}
		return tpData;
	}
	
	
	/**
	 * Copies a port's identity, rates, names and NE data into the src* fields; the PTP display
	 * label takes the TP display label. The two blocks below run in order, so the second wins. For
	 * example, tpType 0 with tp id 77 and ptp id 0 gives srcPtpid 77. With ptp id 55 instead, the
	 * second block sets srcPtpid back to 55.
	 */
	public void populateRdataSrcPort(RouteDataDO rdata,TPData tp) {
		rdata.srcNeid = Long.valueOf(tp.getNeId());
        rdata.srcNeName = tp.getNeName();
        rdata.srcNodeId = tp.getNodeId();
        rdata.srcNodeName = tp.getNodeName();
        rdata.srcTpType = tp.getTpType();
        rdata.srcTpid = Long.valueOf(tp.getTpId());
        rdata.srcPtpid = Long.valueOf(tp.getPtpId());
        rdata.srcTpCardName = tp.getCardName();
        rdata.srcPtpCardName = tp.getCardName();
        rdata.srcTpRate = tp.getLayerRate();
        rdata.srcTpeRate = tp.getEffectiveRate();
        rdata.srcPtpeRate = tp.getPtpEffectiveRate();
        rdata.srcPtpRate = tp.getPtpLayerRate();
        rdata.srcTpName = tp.getTpName();
        rdata.srcPtpName = tp.getPtpName();
        rdata.srcNeModel = tp.getNeModel();
        rdata.srcNeVersion = tp.getNeSoftwareVersion();  
        rdata.srcTpDisplayLabel = tp.getTpDisplayLabel();
        rdata.srcPtpDisplayLabel = tp.getTpDisplayLabel();
        // A port of tpType 0 uses its own tp id as its PTP id.
        if (tp.getTpType() == 0) {
        	rdata.srcPtpid = rdata.srcTpid;
        	// A missing or "N/A" card name is derived through PhotonicXCRouteHelper. In this block
        	// only the TP card name is replaced.
        	if (tp.getCardName()  == null || tp.getCardName().equalsIgnoreCase("N/A")) {
        		String cardName = PhotonicXCRouteHelper.getTpCardName(tp);
        		rdata.srcTpCardName =cardName; 
        	}
        } 
        // With a positive PTP id, both the TP and the PTP card names are derived when the card
        // name is missing or "N/A".
        if (tp.getPtpId() > 0) {
        	rdata.srcPtpid = Long.valueOf(tp.getPtpId());
        	if (tp.getCardName()  == null || tp.getCardName().equalsIgnoreCase("N/A")) {
        		String cardName = PhotonicXCRouteHelper.getTpCardName(tp);
        		rdata.srcTpCardName = cardName;
        		rdata.srcPtpCardName = cardName;
        	}
        } 
	}
	
	/**
	 * Sink-side counterpart of populateRdataSrcPort, writing the sink* fields under the same rules
	 * and in the same order.
	 */
	public void populateRdataSinkPort(RouteDataDO rdata,TPData tp) {
		rdata.sinkNeid = Long.valueOf(tp.getNeId());
        rdata.sinkNeName = tp.getNeName();
        rdata.sinkNodeId = tp.getNodeId();
        rdata.sinkNodeName = tp.getNodeName();
        rdata.sinkTpType = tp.getTpType();
        rdata.sinkTpid = Long.valueOf(tp.getTpId());
        
        rdata.sinkPtpid = Long.valueOf(tp.getPtpId());
        rdata.sinkTpCardName = tp.getCardName();
        rdata.sinkPtpCardName = tp.getCardName();
        rdata.sinkTpRate = tp.getLayerRate();
        rdata.sinkPtpRate = tp.getPtpLayerRate();
        rdata.sinkTpName = tp.getTpName();
        rdata.sinkPtpName = tp.getPtpName();
        rdata.sinkNeModel = tp.getNeModel();
        rdata.sinkTpeRate = tp.getEffectiveRate();
        rdata.sinkPtpeRate = tp.getPtpEffectiveRate();
        rdata.sinkNeVersion = tp.getNeSoftwareVersion();
        rdata.sinkTpDisplayLabel = tp.getTpDisplayLabel();
        rdata.sinkPtpDisplayLabel = tp.getTpDisplayLabel();
        if (tp.getTpType() == 0) {
        	rdata.sinkPtpid = rdata.sinkTpid;
        	if (tp.getCardName()  == null || tp.getCardName().equalsIgnoreCase("N/A")) {
        		String cardName = PhotonicXCRouteHelper.getTpCardName(tp);
        		rdata.sinkTpCardName =cardName; 
        	}
        } 
        if (tp.getPtpId() > 0) {
        	rdata.sinkPtpid = Long.valueOf(tp.getPtpId());
        	if (tp.getCardName()  == null || tp.getCardName().equalsIgnoreCase("N/A")) {
        		String cardName = PhotonicXCRouteHelper.getTpCardName(tp);
        		rdata.sinkTpCardName =cardName; 
        		rdata.sinkPtpCardName = cardName;
        	}
        } 
	}

    /**
     * Fills the route and connection fields of a link. Route data comes first: sequence,
     * protection role from the resource type, and any non-tunable frequency. With a null
     * connection it stops there. Otherwise it copies the connection fields and writes fixed
     * placeholder values, including srcTpType -1, which overwrites a type set by an earlier port
     * call.
     */
    private void populateRouteDataFromNetworkConn(RouteDataDO rData, NetworkConnection conn,CurrentRouteView route)
    {
    	if (route != null) {
    		updateCurrentRouteDataInRouteDataDO(rData,route);
    		String frequency =  route.getWdmfrequency();
    		if (frequency != null && !frequency.equalsIgnoreCase("tunable")) {
    			rData.frequency = frequency;
    		}
    	}
    	if ( conn == null )
        {
    		//fake link
            return;
        }
        

        rData.routeProtectionType = 1;
        // Setting PR_NA here replaces the main or spare role just set from the route, so the
        // route's role survives only when conn is null.
        rData.protectionRole = Wdm_ProtectionRole.PR_NA.value();
        
        rData.nccomponentId = 0l;
        rData.connectionId = 0l;  
        rData.connectionName = "";
        rData.connectionRate = 0;
        rData.effectiveRate = "";
        rData.connectionShape = 0; 
        if( conn != null )
        {
            rData.nccomponentId = Long.valueOf(conn.getComponentId1());
            rData.connectionId = conn.getId();
            rData.connectionName = conn.getName();
            rData.connectionRate = conn.getConnRate();
            rData.effectiveRate = conn.getEffectiveRate();
            rData.connectionShape = conn.getShape();           
        }
        

        
        // ASON ids become -1, and the SNC ids below become 0, as placeholders.
        // populateMainRdataFromRData can later replace them with values from a nominal row.
        rData.asontccid = -1l; 
        rData.asonServerid = -1l; 
        
        
        /* the following DB column is NULL - set to dummy value */
        rData.routeid = -1l;
        rData.srcTpType = -1; // dummy value

        rData.snccid = 0l;
        
   

        rData.sncid = 0l;

        // The direction is reset to 2 here, so callers that want a one-way link set it to 1 after
        // this call.
        rData.routeComponentDirection = 2; /* bidir */
        rData.segmentid =   Long.valueOf(conn.getId());
        rData.segmentType = 1;
        /* the following DB column is NULL - set to dummy value */
        rData.serverId = -1l;
        
        if(route!= null) {
        	// rcid combines the connection id with the route sequence. For example, connection
        	// 1000 with sequence 3 gives 1000 + 27 = 1027.
        	rData.rcid = conn.getId() + route.getSeqno().longValue() * 9L;
        }
    }    
    

    /**
     * The main resource type gives role 1. Any other type, including null, gives 2.
     */
    private void updateCurrentRouteDataInRouteDataDO( RouteDataDO rData, CurrentRouteView route ){
       rData.routeSequence = route.getSeqno();
       if (route.getRestype() == ResourceType.ResourceType_main) {
           rData.protectionRole = 1; /* main*/
       } else {
           rData.protectionRole = 2; /* spare */
       }
     }

	
	  /**
	   * Copies route-component fields from the nominal row rc onto rData and leaves rData's
	   * connection fields alone. The segment id comes from rData's own connection id, and the
	   * server id from rc's connection id.
	   */
	  public void populateMainRdataFromRData(RouteDataDO rData,RouteDataDO rc) {
		  rData.nccomponentId  = rc.nccomponentId;
          rData.nccomponenttype = rc.nccomponenttype;
          rData.nccDirection	= rc.nccDirection;
          rData.rcid = rc.rcid;
          rData.routeid    = rc.routeid;
          // Depends on connectionId having been set earlier, for example by
          // populateRouteDataFromNetworkConn. Otherwise the segment id copies whatever value is
          // there.
          rData.segmentid =  rData.connectionId;
          rData.segmentType = 1;
          rData.routeSequence = rc.routeSequence;
          rData.routeProtectionType = rc.routeProtectionType;
          
          rData.routeComponentDirection = rc.routeComponentDirection;
          rData.rcType = rc.rcType;
          rData.snccid = rc.snccid;
          rData.sncid = rc.sncid;
          rData.sncState = rc.sncState;
          rData.lccid = rc.lccid;
          rData.serverId = rc.connectionId;
          rData.serverName = rc.serverName;
          rData.serverCategory = rc.serverCategory;
          rData.serverConnectionType = rc.serverConnectionType;
          rData.unitNum = rc.unitNum;
          rData.lcRate = rc.lcRate;
          rData.asontccid = rc.asontccid;
          rData.asonTcName = rc.asonTcName;
          rData.effectiveRate = rc.effectiveRate;
          rData.depth = rc.depth;
          if (rc.frequency != null) {
        	  rData.frequency = rc.frequency;
          }
          // A null route id from the row becomes -1 rather than being copied.
          if (rc.routeid == null) {
        	  rData.routeid = -1l; 
          } else {
        	  rData.routeid    = rc.routeid;
          }

	  }

	  /**
	   * Builds a new row from a nominal row and two ports. Connection fields are copied when the
	   * row has a connection id; otherwise connectionId is -1. Defaults are then applied: lccid 0
	   * if null, serverId -1 if null, ASON ids -1 when set, routeid -1, and segmentid from the row
	   * or -1.
	   */
	  public RouteDataDO toRouteDataDO(RouteDataDO rdo,TPData srcTP,TPData sinkTP){
		    RouteDataDO newRouteData = new RouteDataDO();

		    populateMainRdataFromRData(newRouteData,rdo);

		      // set the source port values
		     populateRdataSrcPort(newRouteData,srcTP);

		      // set the sink port values
		     populateRdataSinkPort(newRouteData,sinkTP);

		      if( rdo.connectionId != null )
		      {
		    	  newRouteData.connectionId = rdo.connectionId;
		    	  newRouteData.connectionName = rdo.connectionName;
		    	  newRouteData.connectionRate = rdo.connectionRate;
		    	  newRouteData.connectionShape = rdo.connectionShape;
		    	  newRouteData.connectionState = rdo.connectionState;
		      }
		      else
		      {
		    	  newRouteData.connectionId = -1l;
		      }

		      if (newRouteData.lccid == null) {
		    	  newRouteData.lccid = 0l;
		      }
		      if( newRouteData.serverId == null) {
		    	  newRouteData.serverId = -1l;
		      }

		      // A server id equal to the connection id is cleared to -1. For example, serverId 42
		      // with connectionId 42 becomes -1.
		      if( newRouteData.serverId.equals(newRouteData.connectionId) ) {
		    	  newRouteData.serverId = -1l;
		      }
		     
		      // Non-null ASON ids are forced to -1. Null ones stay null.
		      if (newRouteData.asonServerid != null) {
		    	  newRouteData.asonServerid = -1l;
		      } 

		      if (newRouteData.asontccid != null) {
		    	  newRouteData.asontccid = -1l;
		      } 

		      newRouteData.routeid = -1l;

		      if ( rdo.effectiveRate != null){
		    	  newRouteData.effectiveRate = rdo.effectiveRate;
		      }

		      newRouteData.segmentid = -1l;

		      if( rdo.segmentid != null )
		      {
		    	  newRouteData.segmentid = rdo.segmentid;
		      }
		      newRouteData.segmentType = rdo.segmentType;
		       return newRouteData;
		  }

	  /**
	   * Builds a row for one current-route hop; a null hop yields an empty object. Otherwise it
	   * fills route and connection fields, takes the server id from the hop's mapper value, and
	   * looks up both ports with frequency "tunable". It fills blank card names from the PTP
	   * record and flags ports whose mode is "regen".
	   */
	  public RouteDataDO toRouteDataDO(NetworkConnection conn,CurrentRouteView crv) {
		    RouteDataDO rdo = new RouteDataDO();
		    Map<Long, TPDetailedData > asonPortDetails = null;
		    HashSet<Long> nprTpIds = new HashSet<Long> ();
		    if (crv != null) {
		    	populateRouteDataFromNetworkConn(rdo,  conn, crv);
		    	long oduTrailSrcTp = crv.getaPortId();
				nprTpIds.add(oduTrailSrcTp);
				long oduTrailSinkTp = crv.getzPortId();
				nprTpIds.add(oduTrailSinkTp);
				String frequency = "tunable";
				rdo.serverId = -1l;
				// The hop's mapper value becomes the server id, and a null mapper leaves -1. A
				// mapper equal to the connection id gives 0; for example, mapper 300 on connection
				// 300 gives serverId 0.
				Integer serverId = crv.getOtnMapper();
				if( serverId != null )
				{
					long id = serverId.longValue();
					rdo.serverId = id;
					if( rdo.connectionId != null &&  id == rdo.connectionId.longValue() )
					{
						// fake link
						rdo.serverId = 0l;
					}
				}
				rdo.isFakeLinkForCR = false;
				// A lookup failure is logged and leaves the port fields unset. The hop's frequency
				// and the defaults below are still applied.
				try {
					asonPortDetails = getTpBrowser().getNprPortDetails(nprTpIds,false,frequency);
					
					TPDetailedData oduTrailSrcTpData = asonPortDetails.get(Long.valueOf(oduTrailSrcTp));
					if (oduTrailSrcTpData != null ) {
						if (oduTrailSrcTpData.getCardName() == null || oduTrailSrcTpData.getCardName().trim().length() == 0) {
	  						TPData ptpData = getTpBrowser().getTpDataForNbi(oduTrailSrcTpData.ptpId);
	  						if (ptpData != null && ptpData.getCardName() != null && ptpData.getCardName().trim().length() > 0) {
	  							oduTrailSrcTpData.cardName = ptpData.getCardName();
	  						}
	  					}
						// Regen is recognised from transmissionMode first, then from
						// designatedPortMode, ignoring case.
						if (oduTrailSrcTpData.transmissionMode != null && oduTrailSrcTpData.transmissionMode.equalsIgnoreCase("regen")) {
							rdo.isSrcRegenPort = true;
						} else if (oduTrailSrcTpData.designatedPortMode != null && oduTrailSrcTpData.designatedPortMode.equalsIgnoreCase("regen")) {
							rdo.isSrcRegenPort = true;
						}
					
						populateRdataSrcPort(rdo,oduTrailSrcTpData);
					}
					
					TPDetailedData oduTrailSinkTpData = asonPortDetails.get(Long.valueOf(oduTrailSinkTp));
					if (oduTrailSinkTpData != null) {
						if (oduTrailSinkTpData.getCardName() == null || oduTrailSinkTpData.getCardName().trim().length() == 0) {
	  						TPData ptpData = getTpBrowser().getTpDataForNbi(oduTrailSinkTpData.ptpId);
	  						if (ptpData != null && ptpData.getCardName() != null && ptpData.getCardName().trim().length() > 0) {
	  							oduTrailSinkTpData.cardName = ptpData.getCardName();
	  						}
	  					}
						if (oduTrailSinkTpData.transmissionMode != null && oduTrailSinkTpData.transmissionMode.equalsIgnoreCase("regen")) {
							rdo.isSinkRegenPort = true;

						} else if (oduTrailSinkTpData.designatedPortMode != null && oduTrailSinkTpData.designatedPortMode.equalsIgnoreCase("regen")) {
							rdo.isSinkRegenPort = true;

						} 
					
						populateRdataSinkPort(rdo,oduTrailSinkTpData);
					}
				} catch (Exception ee) {
					RouteDataFormatter.logger.error("{}.toRouteDataDO() ** exception" , this.getClass().getSimpleName() , ee );
							}

				// The frequency is applied only after the ports, and only when it is not tunable.
				// The lookup above used "tunable" whatever the hop reported.
				frequency = crv.getWdmfrequency();
		    	if (frequency != null && !frequency.equalsIgnoreCase("tunable")) {
		    		rdo.frequency = frequency;
		    	}
		    	
		    	if (rdo.lccid == null) {
		    		rdo.lccid = 0l;
		    	}     
		    	if( rdo.asonServerid != null) {
		    		rdo.asonServerid = -1l;
		    	}

		    	if (rdo.asontccid != null) {
		    		rdo.asontccid = -1l;
		    	}  
		    	return rdo;
		    }
		    return rdo;

	  }


	/**
	 * Static cache shared by all instances and threads. It is written only when running on
	 * Windows, so elsewhere these fields keep their initial values.
	 */
	private static  long lastTargetConnectionId = -99l;
	private static  RouteDataTree lastRouteDataTree = null;
	private static  boolean lastAllowCurrentRouteChecking = false;
	private static  boolean lastIsWLTRequest = false;

	/**
	 * Windows (UT) only: repeated requests for the same connection are served from a cache.
	 */
	public  RouteDataTree rtrvAsonCurrentRoute(ConnectionBrowserHelper connBrowser,List<Long> inputConnectionIds, RouteBrowserResponse resp, boolean isL1WLTRequest) {
		// Passes true for allowCurrentRouteChecking, so reroute checks run.
		return rtrvAsonCurrentRoute(connBrowser, inputConnectionIds, resp, true, isL1WLTRequest);
	}

	/**
	 * Windows (UT) only: repeated requests for the same connection are served from a cache.
	 *
	 * Retrieves the current route for a connection (tree may contain server connections).
	 */
	public  RouteDataTree rtrvAsonCurrentRoute(ConnectionBrowserHelper connBrowser,List<Long> inputConnectionIds, RouteBrowserResponse resp, boolean allowCurrentRouteChecking, boolean isL1WLTRequest) {
		RouteDataTree treemap = new RouteDataTree();
		// Empty input returns an empty tree, which is not cached.
		if (inputConnectionIds == null || inputConnectionIds.isEmpty()) {
			log.error("{}.rtrvAsonCurrentRoute - NO connection ids found !!!" , this.getClass().getSimpleName() );
			return treemap;
					}

		// WIN short circuit on recursion - large number of repeated reqs
		long targetConnectionId = inputConnectionIds.get(0).longValue();
		// A cache hit needs the same first id and equal values for both flags. Other ids in the
		// list and resp are not compared, and resp is not filled on a hit. For example, two calls
		// for id 501 with (true, false) return the same tree object.
		if (isWindows()  && targetConnectionId == lastTargetConnectionId && lastRouteDataTree != null
				 &&  lastAllowCurrentRouteChecking == allowCurrentRouteChecking && lastIsWLTRequest == isL1WLTRequest) {
			log.warn("{}.rtrvAsonCurrentRoute - returning cached connid({}) for UT **only** environment  " , this.getClass().getSimpleName() , targetConnectionId);
			return lastRouteDataTree;
					}

		treemap = retrieveAsonCurrentRoute(connBrowser, inputConnectionIds, resp, allowCurrentRouteChecking, isL1WLTRequest);

		// WIN short circuit on recursion - large number of repeated reqs
		if( isWindows() ){
			// The result is stored even when it is an empty tree, so a later identical call
			// returns it.
			lastTargetConnectionId = targetConnectionId;
			lastRouteDataTree = treemap;
			lastAllowCurrentRouteChecking = allowCurrentRouteChecking;
			lastIsWLTRequest = isL1WLTRequest;
					}

		return treemap;
	}

	/**
	 * Retrieves the current route for a connection (tree may contain server connections).
	 *
	 * @param connBrowser
	 * @param inputConnectionIds
	 * @param resp
	 * @param allowCurrentRouteChecking if false, returns nominal route ***BUT*** the Rerouted values on each component is not initialized
	 * @param isL1WLTRequest
	 * @return <code>RouteDataTree</code> representing the route.
	 */
	private  RouteDataTree retrieveAsonCurrentRoute(ConnectionBrowserHelper connBrowser,List<Long> inputConnectionIds, RouteBrowserResponse resp, boolean allowCurrentRouteChecking, boolean isL1WLTRequest) {

		// initialize
		RouteDataFormatter routelog = RouteDataFormatter.get();
		// Each call builds its own helper, wired with this service's collaborators and the
		// response. Only the first input id is treated as the target.
		RouteDataTree treemap = new RouteDataTree();
		RouteDataServiceHelper routeServices = new RouteDataServiceHelper();
		routeServices.setRdFormatter(routelog);
		routeServices.setAsonCurrBrowser(asonCurrBrowser);
		routeServices.setNetworkConnectionBrowser(networkConnectionBrowser);
		routeServices.setConnectionBrowser(connBrowser);
		routeServices.setRouteBrowserDao(routeBrowserDao);
		routeServices.setRouteBrowserResponse(resp);
		routeServices.setAsonCurrentRouteService(this);
		routeServices.setWltProperties(getWltProperties());

		// sanity
		if (inputConnectionIds == null || inputConnectionIds.isEmpty()) {
			routelog.log("{0}.retrieveAsonCurrentRoute - NO connection ids found !!!" , this.getClass().getSimpleName() );
			return treemap;
	  }
		// assumption only one connections id in the list
		// make sure the connection id is valid
		long targetConnectionId = inputConnectionIds.get(0).longValue();
    // An id with no matching connection yields an empty tree.
    NetworkConnection targetConnection = routeServices.getNetworkConnection(targetConnectionId);
    if (targetConnection == null ) {
    	routelog.log("{0}.retrieveAsonCurrentRoute - no connection ids found" , this.getClass().getSimpleName() );
    	return treemap;
    }		
		
		// Loads nominal rows for every input id, not only the target.
		List<RouteDataDO> nominalRoute = routeServices.getRoutesOfConnectionAndServers(new HashSet<Long>(inputConnectionIds));
		Set<Long> fullNominalOtnNCIds = new HashSet<Long>();
    
    // links whose source and sink are on the same NE are treated as fake links
    for (RouteDataDO route:nominalRoute){			
		  if(route.asontccid != null && route.asontccid > 0 && route.srcNeid.equals(route.sinkNeid)){
			   route.asontccid = 0l; // we don't want try to get the ASON current route
			   route.isFakeLinkForCR = true;
		  }
		  // The full set collects every row's connection id and any positive server id. TCC server
		  // ids are added further down.
		  fullNominalOtnNCIds.add(route.connectionId);
		if (route.serverId != null && route.serverId > 0) {
			  fullNominalOtnNCIds.add(route.serverId);
		  }
		}
		
		// When TCC mappings exist, both the server-only list and the full set are stored in resp.
		// The list can contain the same id several times.
		Map<Long,List<Long>> asonOtnNCIdmapping = getAsonTccAndNccIdMapping(nominalRoute);
	
		if (asonOtnNCIdmapping.size() > 0) {
			List<Long> nominalOtnNCIds = new ArrayList<Long>();
			Collection<List<Long>> asonNcIdList = asonOtnNCIdmapping.values();
			for (Iterator iterator = asonNcIdList.iterator(); iterator.hasNext();) {
				List<Long> ncIdList = (List<Long>) iterator.next();
				if (ncIdList != null && !ncIdList.isEmpty()) {				
					for(int nc =0; nc< ncIdList.size(); nc++){
						nominalOtnNCIds.add(ncIdList.get(nc));
						fullNominalOtnNCIds.add(ncIdList.get(nc));
	}
}
}
			resp.setAsonOtnNcIdmapping(nominalOtnNCIds);
			resp.setFullAsonOtnNcIdmapping(fullNominalOtnNCIds);
		}

		// Branches on connection type. DSR checks reroutes on each server node; ODU, OTSig tunnel
		// and OCH connections check on the root node. Other types get only the bare tree, with no
		// root attributes set. With allowCurrentRouteChecking false, the nominal tree is returned
		// before any check.
		if(routeServices.isDSR(targetConnection)){
			routelog.log("{0}.retrieveAsonCurrentRoute - conn:{1} found {1}/DSR - retrieving nominal route" , this.getClass().getSimpleName() , String.valueOf(targetConnectionId), targetConnection.getEffectiveRate());
			routelog.log("{0}.retrieveAsonCurrentRoute - conn:{1} nominal route has {2} route Components" , this.getClass().getSimpleName() , String.valueOf(targetConnectionId), String.valueOf(nominalRoute.size()) );
			routelog.log(nominalRoute);

			// populate the mapping data 
			treemap.constructTree(targetConnectionId, nominalRoute,asonOtnNCIdmapping);

			// populate the target node with atributes
			RouteDataTreeNode rootNode  = treemap.getConnection(targetConnectionId);
			rootNode.setConn(targetConnection);
			rootNode.setAsonTccAndOtnNcIdMapping(asonOtnNCIdmapping);
			rootNode.setNominalRouteComponents(nominalRoute);

			// A null server list is treated as empty, in which case no reroute check runs.
			List<RouteDataTreeNode> serverlist = rootNode.getServers(true);
			if (serverlist == null) {
				serverlist = new ArrayList<RouteDataTreeNode>();
			}
			StringBuilder serverIdDebug = new StringBuilder(100);
			for (RouteDataTreeNode server : serverlist) {
				serverIdDebug.append(" ");
				serverIdDebug.append(server.getConnectionId());
			}
			routelog.log("{0}.retrieveAsonCurrentRoute - conn:{1} has {2} server(s): {3}" , this.getClass().getSimpleName() , String.valueOf(targetConnectionId), String.valueOf(serverlist.size()), serverIdDebug.toString());

			// we don't want to check for rereouted values .. just return nominal route
			if (!allowCurrentRouteChecking) {
				routelog.log("{0}.retrieveAsonCurrentRoute - current route checking disabled, returning nominal route only" , this.getClass().getSimpleName() );
				// ** note ** the Rerouted values on each component is not initialized
				return treemap;
			}

			// now check for re-routed
			for (RouteDataTreeNode server : serverlist) {
				routeServices.rtrvAsonCurrentRoute(server, treemap, isL1WLTRequest);
			}

		}else if(routeServices.isODU(targetConnection) || routeServices.isOTSigTunnel(targetConnection)){
			routelog.log("{0} connection id {1} found - getting nominal route" , targetConnection.getEffectiveRate() , String.valueOf(targetConnectionId));
			routelog.log("Nominal route has {0} route Components" , String.valueOf(nominalRoute.size()));
			routelog.log(nominalRoute);

			treemap.constructTree(targetConnectionId, nominalRoute,asonOtnNCIdmapping);
			RouteDataTreeNode rootNode  = treemap.getConnection(targetConnectionId);
			rootNode.setConn(targetConnection);
			rootNode.setAsonTccAndOtnNcIdMapping(asonOtnNCIdmapping);
			rootNode.setNominalRouteComponents(nominalRoute);

			// we don't want to check for rereouted values .. just return nominal route
			if (!allowCurrentRouteChecking) {
				routelog.log("{0}.retrieveAsonCurrentRoute - current route checking disabled, returning nominal route only" , this.getClass().getSimpleName() );
				// ** note ** the Rerouted values on each component is not initialized
				return treemap;						
			}

			// now check for re-routed
			routeServices.rtrvAsonCurrentRoute (rootNode, treemap, isL1WLTRequest);

		}else if(routeServices.isOCH(targetConnection)){
			routelog.log("{0} connection id {1} found - getting nominal route" , targetConnection.getEffectiveRate() , String.valueOf(targetConnectionId));
			routelog.log("Nominal route has {0} route Components" , String.valueOf(nominalRoute.size()));
			routelog.log(nominalRoute);

			// mark the links touching the end PTPs of the connection as special links
			Long ap = Long.valueOf(targetConnection.getA1TPData().getPtpId());
			Long zp = Long.valueOf(targetConnection.getZ1TPData().getPtpId());
			// For example, with end PTPs 400 and 900, a row from PTP 400 to 410 is flagged, while
			// a row from 410 to 420 is not.
			for (RouteDataDO  nmroute : nominalRoute) {
				if ( nmroute.srcPtpid.equals(ap) || nmroute.srcPtpid.equals(zp) || nmroute.sinkPtpid.equals(ap) || nmroute.sinkPtpid.equals(zp)) {
					nmroute.isSpecialLinkOCH = true;
				}
			}

			// build the tree because nominal route has server connections in it
			treemap.constructTree(targetConnectionId, nominalRoute,asonOtnNCIdmapping);
			RouteDataTreeNode rootNode  = treemap.getConnection(targetConnectionId);
			rootNode.setConn(targetConnection);
			rootNode.setAsonTccAndOtnNcIdMapping(asonOtnNCIdmapping);
			rootNode.setNominalRouteComponents(nominalRoute);

			// we don't want to check for rereouted values .. just return nominal route
			if (!allowCurrentRouteChecking) {
				routelog.log("{0}.retrieveAsonCurrentRoute - current route checking disabled, returning nominal route only" , this.getClass().getSimpleName() );
				// ** note ** the Rerouted values on each component is not initialized
				return treemap;						
			}

			// now check for re-routed
			routeServices.rtrvAsonCurrentRoute (rootNode, treemap, isL1WLTRequest);

		}else{
			routelog.log("{0} connection id {1} found - getting nominal route" , targetConnection.getEffectiveRate() , String.valueOf(targetConnectionId));
			routelog.log("Nominal route has {0} route Components" , String.valueOf(nominalRoute.size()));
			routelog.log(nominalRoute);
			treemap.constructTree(targetConnectionId, nominalRoute,asonOtnNCIdmapping);
		}		
		
		// return
		return treemap;			
	}

	/**
	 * Collects the distinct positive TCC ids in first-seen order and asks the DAO for their server
	 * lists. Each non-empty list is mapped, under its first entry's TCC id, to its server NC ids
	 * in list order. With no positive TCC id there is no DAO call, and the map is empty.
	 */
	public Map<Long,List<Long>> getAsonTccAndNccIdMapping(List<RouteDataDO> data)
	{
		Set<Long> asonTccIdSet = new LinkedHashSet<Long>();
		Map<Long,List<Long>> asonOtnNCIdmapping = new HashMap<Long,List<Long>>();
		for(int i = 0; i < data.size(); i++)
		{
			RouteDataDO routeData = data.get(i) ;
			if(routeData.asontccid != null && routeData.asontccid > 0){					
				asonTccIdSet.add(routeData.asontccid);
			}
		}
		if(!asonTccIdSet.isEmpty()){
			Map<Long,List<AsonServerInfo>> asonTccServerMap = routeBrowserDao.getAsonTccServerIdMapFromAsonTccIdList(asonTccIdSet);
			Collection<List<AsonServerInfo>> asonTccIdList = asonTccServerMap.values();
			for (Iterator iterator = asonTccIdList.iterator(); iterator.hasNext();) {
				List<AsonServerInfo> asonIdList = (List<AsonServerInfo>) iterator.next();
				if (asonIdList != null && !asonIdList.isEmpty()) {
					List<Long> OtnNCIds =  new ArrayList<Long>();
					for(int asonNcCount =0; asonNcCount< asonIdList.size(); asonNcCount++){
						OtnNCIds.add(asonIdList.get(asonNcCount).getAsonServerNcId());
					}
					// The key comes from the first entry, so each returned list is expected to
					// belong to a single TCC.
					asonOtnNCIdmapping.put(asonIdList.get(0).getAsonTccId(), OtnNCIds);
				}
			}
		}

			return asonOtnNCIdmapping;
	}   

	/*
	 * Method returns list of protection info for connections and servers in nominal routes 
	 */
	public List<Long> getAsonTrailProtectionInfo( Integer trailId,  List<RouteDataDO> nominalRoute, ConnectionBrowserHelper connBrowser) {
		Set<Long> connAndServerIds = new HashSet<Long> ();
		if (nominalRoute.size() != 0) {
			//1.Get unique connection and server IDs from nominal route.
						for(int count =0; count<nominalRoute.size(); count++){
							RouteDataDO nomRoute = nominalRoute.get(count);
							//skips OTUk and OMS connection types
							if(nomRoute.effectiveRate != null && nomRoute.connectionId != null  && 
									!nomRoute.effectiveRate.startsWith("OTU") && !nomRoute.effectiveRate.equalsIgnoreCase("OMS")  ){								
								connAndServerIds.add(nomRoute.connectionId);
							}
						}
			}
			List<Long> listOfconnAndServers = new ArrayList<Long>(connAndServerIds);
			if(listOfconnAndServers != null && listOfconnAndServers.size() > 0 ){
				return getAsonTrailProtectionInfo(listOfconnAndServers, -1);
			}
		
		return new ArrayList<Long>();
	}


	/*
	 * Method to check if an ason trail's route has been rerouted. This uses the asonCurrBrowser api to get current route and then compares it with nominal route to check if there is 
	 * a difference
	 */
	public boolean isAsonTrailRerouted( Integer trailId,  List<RouteDataDO> nominalRoute, ConnectionBrowserHelper connBrowser) {
	
		// initialize
		RouteDataFormatter routelog = RouteDataFormatter.get();
		// Each call builds its own tree and helper. In reroute-flag mode the answer comes from the
		// browser instead of from comparing routes.
		RouteDataTree treemap = new RouteDataTree();
		RouteDataServiceHelper routeServices = new RouteDataServiceHelper();
		routeServices.setRdFormatter(routelog);
		routeServices.setAsonCurrBrowser(asonCurrBrowser);
		routeServices.setConnectionBrowser(connBrowser);
		routeServices.setRouteBrowserDao(routeBrowserDao);
		routeServices.setAsonCurrentRouteService(this);
		routeServices.setWltProperties(getWltProperties());
		routeServices.setNetworkConnectionBrowser(networkConnectionBrowser);


		boolean isBasedOnRerouteFlag = routeServices.isCurrentRouteBasedOnRerouteFlag();
		// make sure the connection id is valid
		long targetConnectionId = trailId.longValue();
		NetworkConnection targetConnection = routeServices.getNetworkConnection(targetConnectionId);
		// Only a connection that was found and whose rate does not contain OCH is examined here. A
		// missing or OCH connection falls through to the browser check with -1 at the end.
		if (targetConnection != null && (targetConnection == null || !targetConnection.getEffectiveRate().contains("OCH"))) {
				if (isBasedOnRerouteFlag) {
					// Uses the same rate filter as getAsonTrailProtectionInfo. If no id qualifies,
					// the answer is false.
					Set<Long> connAndServerIds = new HashSet<Long> ();
					if (nominalRoute.size() != 0) {
						//1.Get unique connection and server IDs from nominal route.
						for(int count =0; count<nominalRoute.size(); count++){
							RouteDataDO nomRoute = nominalRoute.get(count);
							//skips OTUk and OMS connection types
							if(nomRoute.effectiveRate != null && nomRoute.connectionId != null  && 
									!nomRoute.effectiveRate.startsWith("OTU") && !nomRoute.effectiveRate.equalsIgnoreCase("OMS")  ){								
								connAndServerIds.add(nomRoute.connectionId);
							}
						}
					}
					List<Long> listOfconnAndServers = new ArrayList<Long>(connAndServerIds);
					if(listOfconnAndServers != null && listOfconnAndServers.size() > 0 ){
						RouteDataFormatter.complete();
						return isAnyAsonTrailRerouted(listOfconnAndServers,-1);
					}
					return false;
				}
				
				// An empty TCC mapping is used, so the tree here holds only nominal rows.
				Map<Long,List<Long>> asonOtnNCIdmapping = new HashMap<Long,List<Long>>();

			if(routeServices.isDSR(targetConnection)){

					routelog.log("{0}.isAsonTrailRerouted - conn:{1} found {1}/{2} - {3} route components found" , this.getClass().getSimpleName() , String.valueOf(targetConnectionId), targetConnection.getEffectiveRate(), targetConnection.getEffectiveRate(), String.valueOf(nominalRoute.size()));

					treemap.constructTree(targetConnectionId, nominalRoute,asonOtnNCIdmapping);
					RouteDataTreeNode rootNode  = treemap.getConnection(targetConnectionId);
					rootNode.setConn(targetConnection);
					
		
					List<RouteDataTreeNode> serverlist = rootNode.getServers(true);
					if (serverlist == null) {
						serverlist = new ArrayList<RouteDataTreeNode>();
					}
			
					StringBuilder serverIdDebug = new StringBuilder(100);
					for (RouteDataTreeNode server : serverlist) {
						serverIdDebug.append(" ");
						serverIdDebug.append(server.getConnectionId());
					}
					routelog.log("{0}.isAsonTrailRerouted - conn:{1} has {2} server(s): {3}" , this.getClass().getSimpleName() , String.valueOf(targetConnectionId), String.valueOf(serverlist.size()), serverIdDebug.toString());
				

					// we need to know if any of the server nodes is rerouted
					for (RouteDataTreeNode server : serverlist) {
						// The first rerouted server ends the search with true.
						boolean isConnRerouted = routeServices.isAsonTrailRerouted (server, treemap);
						if( isConnRerouted )
						{
							if( RouteDataFormatter.logger.isDebugEnabled() )
							{
								StringBuilder dbg = new StringBuilder(5000);
								dbg.append(getClass().getSimpleName());
								dbg.append(".isAsonTrailRerouted(");
								dbg.append(isConnRerouted);
								dbg.append(") noRouteDataDOs(");
								dbg.append(nominalRoute.size());
								dbg.append(")  ** rerouted **");
								routelog.log(dbg.toString());
								RouteDataFormatter.logger.info(routelog.toString());
							}
							RouteDataFormatter.complete();
							return true;
						}
					}
				} 
	             // This check follows the DSR block rather than being an alternative to it. It
	             // runs whenever its type test passes, even after a DSR check found nothing.
	             if( routeServices.isODU(targetConnection) || routeServices.isOTSigTunnel(targetConnection)){
					routelog.log("{0}.isAsonTrailRerouted - conn:{1} found {1}/{2} - {3} route components found" , this.getClass().getSimpleName() , String.valueOf(targetConnectionId), targetConnection.getEffectiveRate(), targetConnection.getEffectiveRate(), String.valueOf(nominalRoute.size()));

					treemap.constructTree(targetConnectionId,nominalRoute,asonOtnNCIdmapping);
					RouteDataTreeNode rootNode  = treemap.getConnection(targetConnectionId);
					rootNode.setConn(targetConnection);


					// Passes the tree's root field rather than rootNode.
					boolean isConnRerouted = routeServices.isAsonTrailRerouted (treemap.root, treemap);
					if( isConnRerouted )
					{
						if( RouteDataFormatter.logger.isDebugEnabled() )
						{
							StringBuilder dbg = new StringBuilder(5000);
							dbg.append(getClass().getSimpleName());
							dbg.append(".isAsonTrailRerouted(");
							dbg.append(isConnRerouted);
							dbg.append(") noRouteDataDOs(");
							dbg.append(nominalRoute.size());
							dbg.append(") - ** Rerouted **");
							routelog.log(dbg.toString());
							RouteDataFormatter.logger.info(routelog.toString());
						}
						RouteDataFormatter.complete();
						return true;
					}
				}
			
				if( RouteDataFormatter.logger.isDebugEnabled() )
				{
					StringBuilder dbg = new StringBuilder(5000);
					dbg.append(getClass().getSimpleName());
					dbg.append(".isAsonTrailRerouted(false) ");
					dbg.append("noRouteDataDOs(");
					dbg.append(nominalRoute.size());
					dbg.append(") - NOT Rerouted !!!");
					routelog.log(dbg.toString());
					RouteDataFormatter.logger.info(routelog.toString());
				}
				RouteDataFormatter.complete();
				return false;
		}

		RouteDataFormatter.complete();
		// A missing or OCH connection is answered by the asynchronous browser check, which gives
		// false after a timeout.
		return isAsonTrailRerouted( trailId, -1);
	}
	
	/**
	 * Returns route rows for one connection. When the helper reports a client as reroutable, it
	 * first tries that client's rows that run over this connection. Otherwise it reads the
	 * connection's own rows, may add back-to-back OTSig rows, and, for dual-carrier connections,
	 * keeps only the segments of the requested frequency. Calls taking over 2000 ms log a warning.
	 */
	public List<RouteDataDO> getRoutesOfOneConnection(long targetConnectionId,String freq) {
		long	stime = System.currentTimeMillis();
		RouteDataFormatter routelog = RouteDataFormatter.get();
		routelog.log("AsonCurrentRouteService.getRoutesOfOneConnection() for connection:{0}\n" , String.valueOf(targetConnectionId));
		RouteDataServiceHelper routeServices = new RouteDataServiceHelper();
		routeServices.setRdFormatter(routelog);
		routeServices.setAsonCurrBrowser(asonCurrBrowser);
		routeServices.setConnectionBrowser(getConnBrowserHelper());
		routeServices.setRouteBrowserDao(routeBrowserDao);
		routeServices.setAsonCurrentRouteService(this);
		routeServices.setWltProperties(getWltProperties());
		routeServices.setNetworkConnectionBrowser(networkConnectionBrowser);
		routeServices.setWltAsonService(wltAsonService);
		
		NetworkConnection targetConnection = routeServices.getNetworkConnection(targetConnectionId);
		if ( targetConnection == null) {
			routelog.log("{0}.getRoutesOfOneConnection() - connection id {1} NOT found" , this.getClass().getSimpleName() , String.valueOf(targetConnectionId));

		} 

		if(targetConnection != null &&
				routeServices.isGmreConnectionWhereClientIsReroutable(targetConnection)) {
			List<NetworkConnection> clients = routeServices.findClientConnectionWithServerAs(targetConnection);
			if(clients != null && !clients.isEmpty()) {
				// With several clients, the first one whose rate code is 101 is preferred;
				// otherwise the first client is used.
				NetworkConnection theClient = clients.get(0);
				if(clients.size() > 1) {
					for (int i =0; i< clients.size(); i++) {
						if (clients.get(i) != null && clients.get(i).getConnRate() == 101) {
							theClient = clients.get(i);
							break;
						}
					}
				}
				Long clientId = theClient.getId();
				List<RouteDataDO> clientNominalRoute  = routeBrowserDao.getRoutesOfOneConnection(clientId);
				if(clientNominalRoute == null)
					clientNominalRoute = new ArrayList<RouteDataDO> ();
				routelog.log("Client connection {0} has {1} route components" ,String.valueOf(clientId) ,String.valueOf(clientNominalRoute.size()));
				routelog.log(clientNominalRoute);
				// The client's rows are reduced to those whose server is this connection, then
				// rebuilt into a tree and flattened again. A non-empty result is returned at once.
				List<RouteDataDO> clientRoutesForServer = findRoutesWithServerAs(clientNominalRoute, clientId, targetConnection.getId());
				routelog.log("{0} nominal route component found with server {1}",String.valueOf(clientRoutesForServer.size()),
						String.valueOf(targetConnection.getId()));
				routelog.log(clientRoutesForServer);
				
				if(!clientRoutesForServer.isEmpty()) {
				
					RouteDataTree clientTreeMap = new RouteDataTree();
					Map<Long,List<Long>> asonOtnNCIdmapping = new HashMap<Long,List<Long>>();				
					clientTreeMap.constructTree(clientId, clientRoutesForServer,asonOtnNCIdmapping);
					List<RouteDataDO> currentRoute = clientTreeMap.toRouteDataList(true);
					if(currentRoute == null)
						currentRoute = new ArrayList<RouteDataDO> ();
					
					if(!currentRoute.isEmpty()) {
						routelog.log("{0} current route components found",String.valueOf(currentRoute.size()));
						routelog.log(currentRoute);
						if( wltlog.isDebugEnabled() ){
							wltlog.debug(routelog.toString());
						}
						RouteDataFormatter.complete();
						return currentRoute;
					}
						
				}
					
				}
			routelog.log("No rerouted client connection found for: {0}/{0}",targetConnection.getName(), String.valueOf(targetConnection.getId()));
				
			}		
		
	   // The connection's own rows; a null DAO result becomes an empty list.
	   List<RouteDataDO> result = routeBrowserDao.getRoutesOfOneConnection(targetConnectionId);
	 
		if(result == null)
			result = new ArrayList<RouteDataDO>();
		wltlog.debug(" Values of RouteDataDo results before filtereing out{}",result);
		
		routelog.log("getRoutesOfOneConnection({0}) found {1} route Components" ,String.valueOf(targetConnectionId),String.valueOf(result.size()));
		routelog.log(result);
		// if no oms server connection and otsig connection, then fetch the peer otsig required for OTSig back to back cfg
		if (!routeServices.hasOmsServer(targetConnection) && routeServices.isOTSig(targetConnection)) {
			result =  routeServices.otsigBacktoBackRoute (targetConnection, result);
		}

		String isDualCarrier = "";
		int numberOfCarrier = 1;
		try
		{
		  // The carrier count comes from the "noOfCarrier" connection parameter. A missing or
		  // unparsable value keeps 1; for example, "2" enables the filter below.
		  isDualCarrier = getConnectionParameter("noOfCarrier",targetConnectionId);
		  wltlog.debug("after Calling getConnParameter isDualCarrier {}",isDualCarrier);
			if(isDualCarrier != null && !isDualCarrier.isEmpty() && isDualCarrier != "") {
		    numberOfCarrier = Integer.parseInt(isDualCarrier);
		  }
		}catch(Exception e)
		{
		  wltlog.debug("Exception while getting number of carrier {}",isDualCarrier);
		}
		try
		{
			if(numberOfCarrier == 2)
			{
				// Getting Segregated routes if dual carrier
				if (freq != null && !freq.isEmpty() && !freq.equalsIgnoreCase("0") && result != null)
				{
					// Filtering needs a requested frequency that is neither empty nor "0".
					HashSet<String> frequencies = new HashSet<String>();
					HashMap<String,Long> hmfreqSegId = new HashMap<String,Long>();
					int depth = 0; 
					List<Long> segmentIds = new ArrayList<Long>();
					List<RouteDataDO> resp = new ArrayList<RouteDataDO>();
					// First pass, over the target's own rows. It records their depth (the last
					// row's wins), their distinct frequencies, the last segment id for each
					// frequency, and the segment ids whose frequency equals the request.
					for(RouteDataDO res : result)
					{
						if(res.connectionId.longValue() == targetConnectionId)
						{
							depth = res.depth;
							if ((res.frequency != null && !res.frequency.isEmpty()) && (!res.frequency.equalsIgnoreCase("0")))
							{
								frequencies.add(res.frequency);
								hmfreqSegId.put(res.frequency, res.segmentid);
								if (res.frequency.equalsIgnoreCase(freq))
								{
									segmentIds.add(res.segmentid);
								}
							}
						}
					}
					// Filters only when the target carries more than one frequency and the
					// requested one is among them. Rows at another depth and rows of other
					// connections are kept, while target rows stay only if their segment id was
					// selected. For example, with target rows on f1 in segment 11 and on f2 in
					// segment 12, a request for f2 keeps segment 12 and all other rows.
					if(hmfreqSegId.size() > 1 && frequencies.contains(freq))
					{
						for(RouteDataDO res : result)
						{
							
							if(  res.depth != depth)
							{
								resp.add(res);
								continue;
							}
							else if (res.connectionId.longValue() != targetConnectionId)
							{
								resp.add(res);
								continue;
							}
							else
							{
								if( segmentIds.size() > 0 && segmentIds.contains(res.segmentid))
								{
									resp.add(res);
									wltlog.debug(" value of routedatado because segmentids match {}" ,res);
									
								}
								
							 }
						}
						wltlog.debug(" value of resp  {}" ,resp);
					   if(resp != null)
					   {
						 result = resp;
						 
					   }
					}
					else
					{
						log.debug("There is only 1 frequency for the given connectionID so returning all the segment information");
					}
				}
			}
		}
		catch(Exception e)
		{
			 // An exception leaves result as it was before filtering.
			 wltlog.debug(" Exception is thrown in frequency method routedatado {}",e.getMessage(),e);
			
		}
		if   (  wltlog.isDebugEnabled() ) 
		{
		    wltlog.debug( routelog.toString() );
		}
		RouteDataFormatter.complete();
		wltlog.debug(" value of result before sending bacl {}",result);
		long	curtime = System.currentTimeMillis();
		// The elapsed time is logged in whole seconds; 3500 ms shows as 3.
		if( (curtime - stime) > 2000)
			wltlog.warn("{}.getRoutesOfOneConnection() elapsed time = {}s" , this.getClass().getSimpleName() , ((curtime-stime)/1000));

		return result;
	}

	/**
	 * Flattens the client's rows through a tree rooted at clientId and keeps those whose serverId
	 * equals serverId. A null list or a null serverId gives an empty result.
	 */
	private List<RouteDataDO> findRoutesWithServerAs(List<RouteDataDO> list, Long clientId, Long serverId)
	{
		if(list == null)
			return new ArrayList<RouteDataDO>();
		
		RouteDataTree clientTreeMap = new RouteDataTree();
		Map<Long,List<Long>> asonOtnNCIdmapping = new HashMap<Long,List<Long>>();				
		clientTreeMap.constructTree(clientId, list,asonOtnNCIdmapping);
		List<RouteDataDO> filteredRouteList = clientTreeMap.toRouteDataList(true);
		List<RouteDataDO> clientRoutesForServer = new ArrayList<RouteDataDO>();
		for(RouteDataDO rdo: filteredRouteList)
		{
			if(rdo.serverId != null && serverId != null && rdo.serverId.longValue() == serverId.longValue() ) 
				clientRoutesForServer.add(rdo);
		}
		return clientRoutesForServer;
	}
		
	/**
	 * Concatenates tables for depths 1, 2 and 3; rows at any other depth are left out.
	 */
	public String toStringPortList(List<RouteDataDO> routes) {

		StringBuilder dbg = new StringBuilder(10000);
		dbg.append(toStringPortList(routes, 1));
		dbg.append(toStringPortList(routes, 2));
		dbg.append(toStringPortList(routes, 3));
		return dbg.toString();
	}
	
	/**
	 * Writes one line per row at the given depth: a 10-character depth/rate column, a 12-character
	 * id column, then the source and sink ids and labels. Null rows are skipped. For example,
	 * depth 2, rate "ODU2" and id 9 give "2/ODU2" padded to 10 and "id:9" padded to 12.
	 */
	private String toStringPortList(List<RouteDataDO> routes, int depth) {
		
		List<RouteDataDO> depthList = new ArrayList<RouteDataDO>();
		for (RouteDataDO rdo : routes) {
			if (rdo == null) {
				continue;
			}
			if (rdo.depth == depth) {
				depthList.add(rdo);
			}
		}
		
		StringBuilder dbg = new StringBuilder(5000);
		for (RouteDataDO rdo : depthList) {
			
			dbg.append("\n");
			StringBuilder item = new StringBuilder(50);
			item.append(rdo.depth);
			item.append("/");
			item.append(rdo.effectiveRate);
			dbg.append("%-10s".formatted(item.toString()));

			item = new StringBuilder(50);
			item.append("id:");
			item.append(rdo.connectionId);
			dbg.append("%-12s".formatted(item.toString()));

			item = new StringBuilder(50);
			item.append(rdo.srcTpid);
			item.append(":");
			item.append(rdo.srcPtpid);
			item.append("                     ");
			  // Padding and then cutting to 19 or 39 characters keeps the columns fixed. The
			  // id padding must be long enough for its substring calls; label cuts stop at the text length.
			  String srcIds = item.toString().substring(0,19);

			item = new StringBuilder(100);
			item.append(rdo.srcNeName);
			item.append("/");
			item.append(rdo.srcNeid);
			item.append("/");
			item.append(rdo.srcTpName);
			String cardname = getCardNameSrc(rdo);
			if (cardname != null) {
				item.append(":");
				item.append(cardname);
			}
			item.append("                          ");
			  String srcLabel = item.toString().substring(0,Math.min(39,item.length()));

			item = new StringBuilder(50);
			item.append(rdo.sinkTpid);
			item.append(":");
			item.append(rdo.sinkPtpid);
			item.append("                   ");
			  String sinkIds = item.toString().substring(0,19);

			item = new StringBuilder(100);
			item.append(rdo.sinkNeName);
			item.append("/");
			item.append(rdo.sinkNeid);
			item.append("/");
			item.append(rdo.sinkTpName);
			cardname = getCardNameSink(rdo);
			if (cardname != null) {
				item.append(":");
				item.append(cardname);
			}
			item.append("                       ");
			  String sinkLabel = item.toString().substring(0,Math.min(39,item.length()));

			// The 19-character id strings are right-aligned in 20 columns, and the labels are
			// left-aligned in 40.
			dbg.append("%20s %-40s  %20s %-40s".formatted(srcIds,srcLabel,sinkIds,sinkLabel));
		}
		
		return dbg.toString();
	}

	/**
	 * Prefers the TP card name, then the PTP card name, ignoring blank values. Returns null when
	 * both are blank or missing.
	 */
	private String getCardNameSrc(RouteDataDO rdo) {

		if (rdo != null && rdo.srcTpCardName != null && rdo.srcTpCardName.trim().length() > 0) {
			return rdo.srcTpCardName;
		}
		if (rdo != null && rdo.srcPtpCardName != null && rdo.srcPtpCardName.trim().length() > 0) {
			return rdo.srcPtpCardName;
		}
		return null;
	}

	/**
	 * Sink-side counterpart of getCardNameSrc, checked in the same order.
	 */
	private String getCardNameSink(RouteDataDO rdo) {

		if (rdo != null && rdo.sinkTpCardName != null && rdo.sinkTpCardName.trim().length() > 0) {
			return rdo.sinkTpCardName;
		}
		if (rdo != null && rdo.sinkPtpCardName != null && rdo.sinkPtpCardName.trim().length() > 0) {
			return rdo.sinkPtpCardName;
		}
		return null;
	}

	/**
	 * Returns an empty string when the property is missing, so isWindows needs no null check.
	 */
	public static String getOsName() {
		String os = System.getProperty("os.name");
		if (os == null) {
			os = "";
		}
		return os;
	}

	public OtnNcUtil getOtnNcUtil() {
		return otnNcUtil;
	}

	public void setOtnNcUtil(OtnNcUtil otnNcUtil) {
		this.otnNcUtil = otnNcUtil;
	}


	/**
	 * A case-sensitive prefix test. It decides whether rtrvAsonCurrentRoute uses its cache.
	 */
	public static boolean isWindows() {
		return getOsName().startsWith("Windows");
	}
	
	
	

	/**
	 * Fetches the DAO bean by name on every call and returns the value from the first parameter
	 * row for the connection. No rows, or any exception, give null.
	 */
	private String getConnectionParameter(String paramName, Long connId)
	{
		String paramValue = null;
		try
		{
			wltlog.debug("Entering  getConnectionParameter");
	        Map<String, Object> input = new HashMap<String, Object>();
	        input.put("connectionid", connId);
	        input.put("paramName", paramName);
	        NCBrowserJdbcDao helper = null;
			helper = OTNSpringWrapper.getBean("otnNcBrowserDao",	NCBrowserJdbcDao.class);
			List<NameStrVal> paramMap = helper.getConnectionParameter(input);
	        if(paramMap != null && !paramMap.isEmpty()) 
	        {
	          // When several rows come back, only the first one's value is used.
	          paramValue = paramMap.get(0).getVal();
	          wltlog.debug("Returning paramValue={}For Input {}::{}", paramValue, paramName, connId);
	        }
	    }
	    catch (Exception e)
	    {
	    	wltlog.debug("Error while retrieveing connectionParameter{}",e.getMessage(),e);
	    }
	    return paramValue;
	}

}
