/*
 * Polls for network connections whose latency needs measuring again and triggers measurement on
 * them, once per call of lookForLatencyMsrmntChanges. Each call first passes four gates: the
 * service_latency feature, the node-management flag, the OTN_AUTO_LTNCY_UPDATE_ENBLD property and
 * an every-Nth-cycle counter. It then works through DM-needed connections, protection switches and
 * ASON restorations, in that order. All three share one per-run trigger cap and one set of
 * triggered ids, so a connection is triggered at most once per run. The static lastSearchTime
 * bounds every query and advances to the run's start time only when a run ends without hitting the
 * cap or an exception.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.LatencyAttrsForSync;
import com.belvevan.oms1350.wdm.common.model.ServersForLatencyComputation;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyContext;
import com.nokia.wsnoc.wdm.common.model.latency.TriggerType;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

public class LatencyMeasurementEventPoller {
	private static final Logger logger = LoggerFactory
			.getLogger(LatencyMeasurementEventPoller.class);

	/**
	 * A wait of one cycle makes okToRun pass on every poll.
	 */
	private static final int DEFAULT_PROCESS_EVERY_NTH_INTERVAL = 1;

	// Time of the last poll search; queries look for changes since this time
	private static Long lastSearchTime = 0L;

	/**
	 * Number of polls between runs; getNumCyclesToWait replaces a null with the default, and a
	 * value of 0 or below also lets every poll run.
	 */
	Integer numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL; 

	/**
	 * Counter of runs kept by incrementCount, which wraps it back to 0 at 10,000.
	 */
	private Long count = 0L;

	@Autowired
	@Qualifier("LatencyMeasurementManager")
	private LatencyMeasurementManager latencyMeasMgr;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser ncBrowser;

	@Autowired
	NCBrowserJdbcDao ncBrowserJdbcDao;
	 
	private OmsAppSystemParameters systemParams;

	@Autowired
	@Qualifier("otnSysParamProperties")
	public void setSystemParams(OmsAppSystemParameters p) {
		this.systemParams = p;
	}

	@Autowired
	private LatencyMeasurementUtil lmUtil;
	
	@Autowired
	private LatencyMeasurementValidator lMValidator;
	
	/**
	 * When true, lookForLatencyMsrmntChanges returns at once, so this process never polls.
	 */
	@Value("#{commandProps.isnodeManagement}")
	private boolean isnodeManagement = true;
	
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;

	// whether the current time is returned in milliseconds (true) or seconds (false)
	static boolean dbStoresLastUpdateTimeInMillis = true;

	/**
	 * Reads the clock in milliseconds and returns it as is, or divided by 1000 when the flag is
	 * off; integer division truncates, so 5,999 ms gives 5.
	 */
	public static Long getCurrentTime(){
		
		Long curTimeInMillis = Instant.now().toEpochMilli();
		Long curTimeInSec = curTimeInMillis / 1000;
		
		if(dbStoresLastUpdateTimeInMillis){
			return curTimeInMillis;
		}		
		else{
			return curTimeInSec;
		}		
	}
  
	static {
		// Runs after the flag above is set, so the seed is in milliseconds and the first poll only
		// sees changes made after the class was loaded.
		lastSearchTime = getCurrentTime();
	}
	
	public void lookForLatencyMsrmntChanges() {
		
		if (!wsAuthorizationManager.isFADSupportedIntheSystem("service_latency")) {
			logger.trace("Automatic Latency License not valid");
			return;
		}
		if(isNodeMgmtProcess()){
			logger.debug("Automatic Latency Measurement Disabled. for Node-Mgmt process");
			return;
		}
		if(!systemParams.getPropertyAsBoolean("OTN_AUTO_LTNCY_UPDATE_ENBLD", true)){
			logger.trace("Automatic Latency Measurement Disabled. not polling DB");
			return;
		}
	
		// Counting happens before okToRun, so with a wait of 3 the polls counted 1 and 2 are
		// skipped, and the third runs and resets the counter to 0.
		incrementCyclesSinceLastProcessedData();

		// The cycle counter is reset each time it reaches the wait count, so a run happens every
		// Nth cycle.
		if (okToRun() == false){ 
			logger.debug("skipping cycle: wait= {}, waited= {}", getNumCyclesToWait(), getCyclesSinceLastProcessedData());
			return;
		}
		
		// Per-run cap shared by all three phases; the DM-needed phase counts only triggers that
		// succeed, while the other two count an attempt even when the trigger throws.
		int MAX = systemParams.getPropertyAsInteger("OTN_LTNCY_UPDATE_MAX_CNT", 50);
		
		logger.debug("Max number of services to trigger in this poll = {}",MAX);
		
		// Taken before any query so that changes arriving while this run works fall after the next
		// search time instead of being missed.
		long startTime = getCurrentTime();
		long sinceThisTime = getLastSearchTime();

		logger.debug("begin: searchTimeSince = {}",sinceThisTime);
		try {
			// Ids triggered in this run; the later phases check it so a connection triggered
			// earlier in the run is not triggered again.
			Set<Long> svcTriggered = new HashSet<>();
			Map<Long,String> ncIdsEventMap = getServicesForFiberLengthUpdate(getLastSearchTime());
			logger.trace("fiber length update & kafka notif ncIds {}",ncIdsEventMap);
			logger.debug("Total number of fiber length update & kafka notif ncIds:{}",ncIdsEventMap.size());
			// Ids rejected by okToTriggerLatency, passed to upsertLatencyParams with -1 at the end
			// of the phase, or before the early return at the cap, so rejections seen before the
			// cap are still written.
			List<Long> skippedIds = new ArrayList<Long>();

			for(Map.Entry<Long, String> ncIdWithEvent : ncIdsEventMap.entrySet()) {
				String eventName = ncIdWithEvent.getValue();
				long connId = ncIdWithEvent.getKey();
				if(okToTriggerLatency(connId, eventName)){
					try {
						// If this throws, the id is neither recorded nor counted against the cap,
						// and the loop moves on to the next entry.
						latencyMeasMgr.triggerLatencyMsrment(connId, false, "System", eventName, null);
						svcTriggered.add(connId);
						// Returning here skips setLastSearchTime and incrementCount, so the next
						// run searches again from the same time and can reach the entries left
						// over.
						if(--MAX < 1) {
							logger.debug("returning after partially done over dmNeeded connectionIds of triggered services : {}", svcTriggered);
							if (CollectionUtils.isNotEmpty(skippedIds)) {
								logger.trace("Max Ids reached updating dmNeeded timeStamp as null for connectionId List : {}", skippedIds);
								logger.debug("Skipped ids count for updating dmNeeded - {}", skippedIds.size());
								skippedIds = skippedIds.stream().distinct().collect(Collectors.toList());
								ncBrowserJdbcDao.upsertLatencyParams(skippedIds, -1L);
								skippedIds.clear();
							}
							return;
						}
				    } catch (Exception e) {
					   logger.error("Exception occured, skipping conn Id: {}, event : {}, exception:{}", connId,eventName,e);
			    	}
				}				
				else {
					logger.debug("skipping connection Id :  {}", connId);
					skippedIds.add(connId);
				}
			}
			
			if (CollectionUtils.isNotEmpty(skippedIds)) {
				logger.debug("updating dmNeeded timeStamp as null for connectionId List : {}", skippedIds);
				skippedIds = skippedIds.stream().distinct().collect(Collectors.toList());
				ncBrowserJdbcDao.upsertLatencyParams(skippedIds, -1L);
				skippedIds.clear();
			}

			// The protection-switch query is given the millisecond search time divided by 1000,
			// minus one; e.g. 5,000,000 becomes 4,999, leaving an overlap of one unit.
			List<ConnLatencyContext> protectionSwitchContextList = getNetworkConnectionsWithProtectionSwitch(getLastSearchTime() / 1000 - 1);
			logger.trace("prot switch ncIds {}",protectionSwitchContextList);
			logger.debug("Total number of prot switch ncIds:{}",protectionSwitchContextList.size());

			for (ConnLatencyContext protectectionSwitchCtx : protectionSwitchContextList) {
				List<Long> svcs = new ArrayList<>();
				// The switched connection itself goes first in the list, followed by the services
				// getServicesForServer returns for it.
				long infraConnId = protectectionSwitchCtx.getOriginatorSrvId();
				svcs.add(protectectionSwitchCtx.getOriginatorSrvId());
				List<Long> serviceIds = lmUtil.getServicesForServer(protectectionSwitchCtx.getOriginatorSrvId());
				// The filter only drops the originator, since svcs holds just that id while the
				// stream runs; a repeat inside serviceIds stays but is caught by svcTriggered.
				svcs.addAll(serviceIds.stream().filter(id -> !svcs.contains(id)).toList());
				logger.debug("Infra & Service connIds to trigger latency on {}", svcs);
				
				List<LatencyAttrsForSync> dmAttrs = ncBrowserJdbcDao.getDmAttributes(svcs);
				logger.debug("dm attributes : {}", dmAttrs);
				
				// Collectors.toMap throws IllegalStateException if two rows share a connId; the
				// outer catch then ends the run without advancing the search time.
				Map<Long, LatencyAttrsForSync> paramMap = dmAttrs.stream().collect(Collectors.toMap(LatencyAttrsForSync::getConnId, Function.identity()));
				logger.debug("paramMap : {}", paramMap);
				
				for(long svcId : svcs) {
					
					// With no stored row the service is always measured. Otherwise it is skipped
					// when it has a scheme or a status other than DMF, and its dmTimeStamp is at
					// or after dmNeededTime or its dmFailedTimeStamp is at or after dmNeededTime
					// times 1000; e.g. dmNeededTime 100 and dmFailedTimeStamp 100,000 skip it.
					LatencyAttrsForSync lafs = paramMap.get(svcId);
					logger.debug("lafs = {}, switchCtx {}",lafs,protectectionSwitchCtx);
					
					// skip services whose latency was already computed after the switch
					if(lafs != null 
							   && (lafs.dmScheme != null || !"DMF".equals(lafs.dmStatus))
							   && (lafs.dmTimeStamp >= protectectionSwitchCtx.getDmNeededTime()  
							     || lafs.dmFailedTimeStamp >= (protectectionSwitchCtx.getDmNeededTime() * 1000L) )){
						  logger.debug("ignoring svcId , already computed for : {}",svcId);
				          continue;
					  }
					logger.debug("timestamp matching OK for svcId {}",svcId);
					
					// The switched connection itself needs no validator check; any other service
					// goes through continueMeasurement for CET_PROT_SWITCH.
					if (!svcTriggered.contains(svcId)
							&& (svcId ==  infraConnId || lMValidator.continueMeasurement(svcId, "CET_PROT_SWITCH",0L, null))) {
						try {
							latencyMeasMgr.triggerLatencyMsrment(svcId, false, "System", "CET_PROT_SWITCH", null);
							svcTriggered.add(svcId);
					    } catch (Exception e) {
						   logger.error("Exception occured, skipping conn Id: {}, event: {}, exception:{}",svcId, "CET_PROT_SWITCH",e);
				    	}
					    if(--MAX < 1) {
						   logger.debug("returning after partially done over dmNeeded connectionIds of triggered services : {}", svcTriggered);
						   return;
					    }
					}
					else {
						logger.debug("ignoring svcId : {}",svcId);
					}
				}
			}

			//Restoration Processing
			List<ConnLatencyContext> restorationContextList = getWdmConnectionsForAsonRestorations(getLastSearchTime() - 1);
			logger.trace("ason restoration ncIds {}",restorationContextList);
			logger.debug("Total number of ason restoration ncIds:{}",restorationContextList.size());

			// Restorations come from getWdmConnectionsForAsonRestorations, queried with the search
			// time minus one and without the division by 1000 used for protection switches.
			for (ConnLatencyContext restorationCtx : restorationContextList) {
				List<Long> svcs = new ArrayList<>();
				long infraConnId = restorationCtx.getOriginatorSrvId();
				svcs.add(restorationCtx.getOriginatorSrvId());
				// A context that names a service measures only that service with its originator;
				// otherwise every service on the originator is looked up.
				List<Long> serviceIds = (restorationCtx.getSvcConnId() > 0) ? List.of(restorationCtx.getSvcConnId())
						: lmUtil.getServicesForServer(restorationCtx.getOriginatorSrvId());
				svcs.addAll(serviceIds.stream().filter(id -> !svcs.contains(id)).toList());

				logger.debug("Infra & Service connIds to trigger latency on {}", svcs);
				List<LatencyAttrsForSync> dmAttrs = ncBrowserJdbcDao.getDmAttributes(svcs);
				logger.debug("dm attributes : {}", dmAttrs);
				
				Map<Long, LatencyAttrsForSync> paramMap = dmAttrs.stream().collect(Collectors.toMap(LatencyAttrsForSync::getConnId, Function.identity()));
				logger.debug("paramMap : {}", paramMap);
				
				for(long svcId : svcs) {
					
					LatencyAttrsForSync lafs = paramMap.get(svcId);
					logger.debug("lafs = {}, restorationCtx {}",lafs,restorationCtx);
					// Same skip rule as for protection switches with the scaling moved:
					// dmTimeStamp times 1000, or dmFailedTimeStamp as is, is compared with
					// dmNeededTime; e.g. dmNeededTime 100,000 and dmTimeStamp 100 skip the
					// service.
					if(lafs != null 
							&& ( lafs.dmScheme != null || !"DMF".equals(lafs.dmStatus))
							&& (lafs.dmTimeStamp * 1000L >= restorationCtx.getDmNeededTime()
							  || lafs.dmFailedTimeStamp >= restorationCtx.getDmNeededTime())){
						    logger.debug("ignoring svcId , already computed for : {}",svcId);
						    continue;
					   }
					logger.debug("timestamp matching OK for svcId {}",svcId);
					
					// Validation always uses CET_CURR_RTE_UPDATE, even for control-plane
					// protection switches.
					if (!svcTriggered.contains(svcId)
							&& (svcId ==  infraConnId || lMValidator.continueMeasurement(svcId, "CET_CURR_RTE_UPDATE",0L, null))) {
						try {
							// A context whose trigger types include PROT_SWITCH_CP is reported as
							// CET_PROT_SWITCH_CP and also has its ASON trail reserved info
							// cleared; if that clearing throws, the id is not recorded in
							// svcTriggered.
							latencyMeasMgr.triggerLatencyMsrment(svcId, false, "System", restorationCtx.getTriggerType().contains(TriggerType.PROT_SWITCH_CP) ? "CET_PROT_SWITCH_CP" : "CET_CURR_RTE_UPDATE", null);
							if (restorationCtx.getTriggerType().contains(TriggerType.PROT_SWITCH_CP))
								ncBrowserJdbcDao.updateAsonTrailReservedInfo(svcId, null);
							svcTriggered.add(svcId);
					    } catch (Exception e) {
						   logger.error("Exception occured, skipping conn Id: {}, event :{}, exception:{}",svcId, "CET_CURR_RTE_UPDATE", e);
				    	}
					    if(--MAX < 1) {
						   logger.debug("connectionIds of triggered services : {}", svcTriggered);
						   return;
					    }
					}
					else {
						logger.debug("ignoring svcId : {}",svcId);
					}
				}
			}

			logger.trace("connectionIds of triggered services : {}", svcTriggered);
			// Reached only when no phase hit the cap and nothing threw, so a cut-short or failed
			// run is repeated from the old search time.
			setLastSearchTime(startTime); // Used for ncBrowser
		} catch (Exception ex) {
			logger.error("ERROR: ", ex);
		}

		// Also runs after a caught exception, but not after the early returns above.
		incrementCount();
	}

	/**
	 * Expands restoration contexts. One that names a service is kept as is. Otherwise the context
	 * is kept, and for each lower-layer connection returned for its originator a new context is
	 * added with that connection as originator and the same dmNeededTime.
	 */
	private List<ConnLatencyContext> getWdmConnectionsForAsonRestorations(Long lastSearchTime) {
		logger.debug("lastSearchTime for Ason Current Route Updates (Sec) {}", lastSearchTime);
		List<ConnLatencyContext> srvCons = this.ncBrowser.getNetworkConnectionsWithCurrentRouteUpdates(lastSearchTime);
		logger.debug("connections with current route updates {}", srvCons);
		
		List<ConnLatencyContext> returnList = new ArrayList<ConnLatencyContext>();
		for (ConnLatencyContext conn : srvCons) {

			if (conn.getSvcConnId() > 0) {
				logger.debug("service : {}", conn);
				returnList.add(conn);
				continue;
			}

			logger.debug("query again for L0 + L1");
			List<Long> l1Conns = this.ncBrowser.getNetworkConnectionsWithCurrentRouteUpdates2(conn.getOriginatorSrvId());
			logger.debug("L1 connections returned for : {}", conn, l1Conns.size());
			
			if(CollectionUtils.isEmpty(l1Conns)) {
				logger.debug("adding srv1 : {}", conn);
				returnList.add(conn);
				continue;				
			}
			
			returnList.add(conn);
			for(long srv : l1Conns) {
				ConnLatencyContext entry = new ConnLatencyContext(); 
				entry.setDmNeededTime(conn.getDmNeededTime());
				entry.setOriginatorSrvId(srv);
				logger.debug("adding srv2 : {}", entry);
				returnList.add(entry);
			}
		}
		return returnList;
	}
	
	/**
	 * DM-needed connections keyed by id, each with the event name that flagged it; the search time
	 * is passed in milliseconds unchanged.
	 */
	private Map<Long, String> getServicesForFiberLengthUpdate(long lastSearchTime) {
		logger.debug("lastSearchTime for DmNeeded (MilliSec) {}", lastSearchTime);
		return this.ncBrowser.getNetworkConnectionsWithDmNeeded(lastSearchTime);
	}

	private List<ConnLatencyContext> getNetworkConnectionsWithProtectionSwitch(long lastSearchTime) {
		logger.debug("lastSearchTime for ProtSwitch (Sec) {}", lastSearchTime);
		return this.ncBrowser.getNetworkConnectionsWithProtectionSwitch(lastSearchTime);
	}
	
	/**
	 * Passes once the counter reaches the wait and resets it, so the next run again needs a full
	 * wait.
	 */
	private boolean okToRun() {

		Boolean rtnVal = true;

		if (this.getCyclesSinceLastProcessedData() >= this.getNumCyclesToWait()) {
			rtnVal = true;
			this.resetCyclesSinceLastProcessedData();
		} else
			rtnVal = false;

		return rtnVal;
	}

	/**
	 * Simply reflects the injected isnodeManagement flag.
	 */
	private boolean isNodeMgmtProcess() {

		Boolean rtnVal = false;
		logger.debug("Auto Latency LatencyMeasurementEventPoller isnodeManagement {}", isnodeManagement);
		if (isnodeManagement == true)
			rtnVal = true;
		else
			rtnVal = false;

		return rtnVal;
	}

	public Integer getNumCyclesToWait() {
		if (this.numCyclesToWait == null)
			this.numCyclesToWait = DEFAULT_PROCESS_EVERY_NTH_INTERVAL;
		return numCyclesToWait;
	}	
	
	/**
	 * Decides whether a DM-needed connection is measured. A service rate of 1 always passes. An
	 * ODU-rate connection passes when it is long LL or TERM, or when its immediate server has an
	 * OTU rate; otherwise it passes only for CET_REARRANGE or CET_PROT_SWITCH_CP. An OTU-rate
	 * connection passes unless it has primary connections, a group id above 0 and an immediate
	 * server whose rate is not 20. Any other rate, and any exception, gives false.
	 */
	private boolean okToTriggerLatency(long ncId, String currIdEventName) {	
		
		boolean okToAdd = false;
		try {			
			int connectionRate = ncBrowserJdbcDao.getConnectionRate(ncId);
			boolean isSvcConn = (ncBrowserJdbcDao.getServiceRate(ncId) == 1) ? true : false;
			if(isSvcConn) {
				okToAdd = true;
			}else if(LatencyMeasurementConstants.oduRates.contains(connectionRate)) {
					
					// Math.toIntExact throws for ids beyond the int range, and the catch then
					// returns false; the server rate is read before the long LL and TERM checks,
					// so a failure here rejects even a long LL connection.
					int immServerConnRate = ncBrowserJdbcDao.getImmediateServerIdConnRate(Math.toIntExact(ncId));
					if (latencyMeasMgr.checkIfConnIsLongLL(ncId) || latencyMeasMgr.checkIfConnIsTERM(ncId, connectionRate)) {
						okToAdd = true;
					} else {
							if (LatencyMeasurementConstants.otuRates.contains(immServerConnRate)) {
								okToAdd = true;
							} else {
								okToAdd = currIdEventName.equals("CET_REARRANGE") ||
										  currIdEventName.equals("CET_PROT_SWITCH_CP");
							}								
					    }
			} else if(LatencyMeasurementConstants.otuRates.contains(connectionRate)) {
				        List<Long> primaryIds = ncBrowserJdbcDao.getPrimaryConnection(ncId);
				        long ncGroupId = ncBrowserJdbcDao.getNcGroupIdByConnId(ncId);
				        if (!primaryIds.isEmpty() && ncGroupId>0){
				        	List<ServersForLatencyComputation> immServOfSvcList = ncBrowserJdbcDao.getImmediateServersForLatency(Math.toIntExact(ncId));
				        	// Servers at rate 20 are dropped, so when every immediate server has
				        	// rate 20 the list is empty and the connection passes.
				        	immServOfSvcList = immServOfSvcList.parallelStream().filter(e-> e.getServerConnRate() != 20).collect(Collectors.toList());
				        	if (immServOfSvcList.isEmpty())
				        	  {
				        		okToAdd = true;
				        	  }else{
				        		  okToAdd = false;
				        	  }
				        	}else {
				        		  okToAdd = true;
				        	}
			} 
		} catch(Exception e){
			logger.error("Exception occured in okToTriggerLatency: {}",e);
			okToAdd = false;
		}	  
		return okToAdd;
	}
		
	/**
	 * Parses a JVM system property in base 10 and returns the default when it is missing, empty or
	 * not a number; e.g. "12" gives 12, "abc" gives the default.
	 */
	public Integer getSystemPropertyAsInteger(String propertyName, Integer defaultValue) {
		

		String valAsStr = System.getProperty(propertyName);
		Integer val = defaultValue;

		if (StringUtils.isNotEmpty(valAsStr)) {
			try {
				val = Integer.parseInt(valAsStr, 10);
			} catch (Exception exc) {
			}
		}

		return val;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	/**
	 * Wraps at 10,000: a count of 9,999 becomes 0.
	 */
	public void incrementCount() {
		final Long maxCount = 1000*10L;
		count = (count + 1) % maxCount;
	} 

	/**
	 * With unitTesting set this returns 0, so every query searches from time 0.
	 */
	public static Long getLastSearchTime() {
		if(unitTesting) {
			return 0L;
		}		
		return lastSearchTime;
	}

	/**
	 * The search time is static, so every instance of the poller reads and advances the same
	 * value.
	 */
	public static void setLastSearchTime(Long lastSearchTimeIn) {
		lastSearchTime = lastSearchTimeIn;
	}
	
	static boolean unitTesting = false;
	
	/**
	 * Polls counted since the last run; incremented on each poll that passes the gates, and reset
	 * by okToRun.
	 */
	private Integer cyclesSinceLastProcessedData = 0;
	
	public Integer getCyclesSinceLastProcessedData() {
		return cyclesSinceLastProcessedData;
	}

	public void setCyclesSinceLastProcessedData(Integer cyclesSinceLastProcessedData) {
		this.cyclesSinceLastProcessedData = cyclesSinceLastProcessedData;
	}

	public void incrementCyclesSinceLastProcessedData() {
		setCyclesSinceLastProcessedData(getCyclesSinceLastProcessedData() + 1);
	}

	public void resetCyclesSinceLastProcessedData() {
		setCyclesSinceLastProcessedData(0);
	}
	
	public NetworkConnectionBrowser getNcBrowser() {
		return ncBrowser;
	}
	public void setNcBrowser(NetworkConnectionBrowser ncBrowser) {
		this.ncBrowser = ncBrowser;
	}
		
}
