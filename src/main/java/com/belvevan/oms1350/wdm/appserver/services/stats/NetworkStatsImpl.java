/*
 * Spring service that answers network-statistics requests by turning NetworkStatsDao query results
 * into StatsResponse objects. Most methods follow one sequence: create a fresh response, make one
 * DAO call, set completion status 12 when the list is null and 11 otherwise, trace the list,
 * attach the request header, then store the list on the response even when it is null.
 * getTop5UnhealthyServices first asks ConnectionFMInterfaceImpl for connection IDs and only then
 * queries the DAO, while getConnectionUpTime relies on that interface alone. Apart from the two
 * injected collaborators nothing is kept between calls.
 */
package com.belvevan.oms1350.wdm.appserver.services.stats;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.wdm.appserver.dao.stats.NetworkStatsDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.AlarmStatsResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.DiscrepancyCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.NMLAlarmCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.NetworkStats;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ProtectionStatisticsCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ReservedConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceBandwidthCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceCreationTimeStat;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceHistogramCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceLatencyCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceOperationalStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceTimeResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.StatsRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.StatsResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.Top5Connections;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.Top5MostBWUsedLinks;
import com.belvevan.oms1350.wdm.common.model.stats.NetworkConnectionCount;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.nfmt.connection.svc.ConnectionFMInterfaceImpl;
import com.nokia.nfmt.model.ServiceUptimeResponse;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service
public class NetworkStatsImpl implements NetworkStats {
	/**
	 * Source of almost every statistic here. It is injected through setStatsDao rather than on the
	 * field, so replacing it through that setter changes what every query method reads.
	 */
	private NetworkStatsDao statsDao;
	/**
	 * Field-injected collaborator used only by the unhealthy-services and uptime methods. Both
	 * reach it through getConnectionFMInterfaceImpl, so overriding that getter also changes where
	 * they get their data.
	 */
	@Autowired
	private ConnectionFMInterfaceImpl connectionFMInterfaceImpl;
	

	public NetworkStatsDao getStatsDao() {
		return statsDao;
	}
	
	/**
	 * Spring calls this setter during wiring. The query methods dereference statsDao without a
	 * null check, so calling them on an instance that was never wired throws NullPointerException.
	 */
	@Autowired
	public void setStatsDao(NetworkStatsDao statsDao) {
		this.statsDao = statsDao;
	}	
	
	/**
	 * Getter for connectionFMInterfaceImpl attribute
	 * @return
	 */
	public ConnectionFMInterfaceImpl getConnectionFMInterfaceImpl() {
		return connectionFMInterfaceImpl;
	}

	/**
	 * Setter for connectionFMInterfaceImpl attribute
	 * @param connectionFMInterfaceImpl
	 */
	public void setConnectionFMInterfaceImpl(
			ConnectionFMInterfaceImpl connectionFMInterfaceImpl) {
		this.connectionFMInterfaceImpl = connectionFMInterfaceImpl;
	}

	/**
	 * Unlike the other list methods, this one returns early when the DAO gives null. That response
	 * then carries status 12 but no request header and no connection data.
	 */
	@TransactionalServiceMethod
	public StatsResponse getNetworkConnectionCounts(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		List<NetworkConnectionCount> cntList = statsDao.getNetworkConnectionCounts();
		// Uses the shared LogHolder tracer instead of a logger named after this class, so these
		// trace lines go wherever that tracer is configured.
		Logger  logger = LogHolder.getTracer();
		
		
		if (cntList == null){
			resp.setReqCompletionStatus(12);
			logger.trace("returned null, failed");
			return resp;
		}
		resp.setReqCompletionStatus(11);
		logger.trace("Size of returned data ");
		
		resp.addRequestHeader(req);
		for(NetworkConnectionCount c : cntList) {
			// Has no isTraceEnabled guard, so the four getters run for every element whatever the
			// log level. Only the message formatting is skipped when trace is off.
			logger.trace(" {}  : {} : {}  : {}  ",
			        c.getEffectiveRate(),c.getGroup(), c.getNumConns(), c.getGroupCount());
		}
		resp.setConnData(cntList);
		
		// Reads the list back through the response and views each entry as the common-model
		// DataPoint. The fully qualified name is needed because the DataPoint interface in this
		// package would otherwise be chosen.
		for(com.belvevan.oms1350.wdm.common.model.stats.DataPoint c : resp.getConnData()) {
			logger.trace(" {}  : {}  : {} ",c.getGroup(), c.getDatum(), c.getValue());
		}
		
		return resp;
	}
	
	// Just a temporary implementation.
	@TransactionalServiceMethod
	public StatsResponse getData(StatsRequest req) {
		// The DAO list is passed through with no null check, and no completion status is set on
		// this response.
		List<Long> data = statsDao.getTemporaryList();
		StatsResponse resp = new StatsResponse();
		
		resp.addRequestHeader(req);
		resp.setData(data);
		
		return resp;
	}
	
	public StatsResponse getNetworkConnectionsByAge(StatsRequest req) {
		return null;
	}


	@Override
	public AlarmStatsResponse getNMLAlarmsSummary(StatsRequest req) {
		AlarmStatsResponse resp = new AlarmStatsResponse();
		LogHolder.getTracer();
		List<NMLAlarmCount> cntList = statsDao.getNMLAlarmsCount();

		if (cntList == null){
			resp.setReqCompletionStatus(12);
		} else {
			resp.setReqCompletionStatus(11);
		}
		
		// The header and the alarm list are added on both branches, so addAlarmCount receives null
		// whenever the DAO returns null.
		resp.addRequestHeader(req);
		resp.addAlarmCount(cntList);
		
		return resp;
	}


	/**
	 * This method calls the DAO to retrieve the data on the 
	 * number of connections per connection state.
	 */
	@Override
	public StatsResponse getConnectionStateCounts(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		
		List<ConnectionStateCount> cntList = statsDao.getConnectionStateCounts();
		
		// Looks the logger up on every call using the runtime class name, so a subclass logs under
		// its own name.
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
				
		if (cntList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			logger.trace("NetworkStatsImpl :: Size of returned data {}",cntList.size());
			// The guard avoids building the whole list's toString when trace is off. The size line
			// above passes a parameter, so formatting that line is cheap.
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: retuned data :: {}", cntList.toString());
			}
		}
		
		// Runs on both branches. A null DAO result still yields a response with the header, status
		// 12 and a null connection-state list, while an empty list yields status 11 with an empty
		// list.
		resp.addRequestHeader(req);
		resp.setConnStateData(cntList);
		
		return resp;
	}
	
	
	/**
	 * This method calls the DAO to retrieve the data on the 
	 * number of services per operational state.
	 */
	public StatsResponse getServiceOprStateCounts(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		
		List<ServiceOperationalStateCount> cntList = statsDao.getServiceOprStateCounts();
		
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
				
		// Same rule as the connection-state counts: status 12 with a null list stored, 11
		// otherwise. An empty list counts as success.
		if (cntList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: returned data :: {}", cntList.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setServiceOprStateCount(cntList);
		
		return resp;
	}
	
	/**
	 * This method calls the DAO to retrieve the data on the 
	 * service bandwidth.
	 */
	public StatsResponse getServiceBandwidthCounts(StatsRequest req){
		StatsResponse resp = new StatsResponse();
		
		List<ServiceBandwidthCount> cntList = statsDao.getServiceBandwidthCounts();
		
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
				
		// Null is the only failure case. An empty bandwidth list passes through with status 11.
		if (cntList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			logger.trace("NetworkStatsImpl :: Size of returned data {}",cntList.size());
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: retuned data :: {}", cntList.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setServiceBandwidthCount(cntList);
		
		return resp;
	}
	
	
	/**
	 * This method calls the DAO to retrieve the data on the 
	 * service latency.
	 */
	public StatsResponse getServiceLatencyCounts(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		
		List<ServiceLatencyCount> cntList = statsDao.getServiceLatencyCounts();
		
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
				
		// Latency data follows the same null-only failure rule, and the header is added either
		// way.
		if (cntList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			logger.trace("NetworkStatsImpl :: Size of returned data {}",cntList.size());
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: retuned data :: {}", cntList.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setServiceLatencyCount(cntList);
		
		return resp;
	}

	
	/**
	 * This method calls the DAO to retrieve the data on the discrepancies
	 * in Services and Connections.
	 */
	public StatsResponse getDiscrepancyCounts(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		
		List<DiscrepancyCount> cntList = statsDao.getDiscrepancyCounts();
		
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
				
		// Discrepancy counts are stored as returned, with no filtering or totalling in this layer.
		if (cntList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: retuned data :: {}", cntList.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setDiscrepancyCount(cntList);
		
		return resp;
	}



	public StatsResponse getProtectionStatusCounts(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		
		// The DAO method and the response setter use different names, but the same list object is
		// passed straight from one to the other.
		List<ProtectionStatisticsCount> cntList = statsDao.getProtectionStatisticsCounts();
		
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
				
		if (cntList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: retuned data :: {}", cntList.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setProtectionStatusCount(cntList);
		
		return resp;
	}
	
	/**
	 * This method calls the DAO to retrieve the most recent services.
	 */
	public StatsResponse getTop5RecentServices(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		
		// Any limit on how many recent services appear comes from the DAO. This method does not
		// trim or sort the list.
		List<Top5Connections> recentServicesList = statsDao.getTop5RecentServices();
		
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
		
		if (recentServicesList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: returned data :: {}", recentServicesList.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setRecentServices(recentServicesList);
		
		return resp;
	}
	
	
	/**
	 * This method calls the DAO to retrieve the data on the 
	 * links which are having top most bandwidth utilized.
	 */
	public StatsResponse getTop5BwUtilLinks(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		
		// The ordering and size of the link list are likewise left to the DAO.
		List<Top5MostBWUsedLinks> topBWUtilLinksList = statsDao.getTop5BwUtilLinks();
		
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
		
		if (topBWUtilLinksList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: returned data :: {}", topBWUtilLinksList.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setMostBWUtilLinks(topBWUtilLinksList);
		
		return resp;
	}


	public StatsResponse getMinMaxTimeStampOfServiceCreation(StatsRequest req) {
		
		StatsResponse resp = new StatsResponse();
		
		// The DAO returns a list rather than a single minimum and maximum pair. This method stores
		// it as is without reducing it.
		List<ServiceCreationTimeStat> serviceCreationTimeStat = statsDao.getServiceCreationTimeStatInfo();
		
		Logger logger = LoggerFactory.getLogger(getClass().getName());
		
		if (serviceCreationTimeStat == null) {
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: returned data :: {}", serviceCreationTimeStat.toString());
			}
			
		}
		
		resp.addRequestHeader(req);
		resp.setServiceCreationTimeStat(serviceCreationTimeStat);
		
		return resp;
	}


	public StatsResponse getServiceHistogramData(StatsRequest req,String granularity,String from, String to,String locale, String timezone) {
		StatsResponse resp = new StatsResponse();
		
		// All five string parameters are forwarded unchanged and in the same order. No parsing or
		// validation of granularity, range bounds, locale or timezone happens here, so any format
		// rules are the DAO's.
		List<ServiceHistogramCount> serviceHistogramCounts = statsDao.getServiceHistogramCountData(granularity, from,to,locale, timezone);
		
		Logger logger = LoggerFactory.getLogger(getClass().getName());
		
		if (serviceHistogramCounts == null) {
			resp.setReqCompletionStatus(12);
			logger.error("returned null, failed");
		} else {
			resp.setReqCompletionStatus(11);
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: returned data :: {}", serviceHistogramCounts.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setServiceHistogramCounts(serviceHistogramCounts);
		
		return resp;
	}
	
	/**
	 * This method gets the top 5 unhealthy services 
	 */
	public StatsResponse getTop5UnhealthyServices(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		Logger logger = LoggerFactory.getLogger(getClass().getName());
		List<Long> unhealthyConnL = new LinkedList<>();
		// The FM query arguments are fixed here rather than read from req: service type 1, a
		// 30-day window and a limit of 5.
		int serviceType = 1;
		//past 30 days
		long pastDays = 30;
		//Top 5 service
		int unhealthyConnCount = 5;
		
		// Any exception from the FM call is logged at info level and swallowed. unhealthyConnL
		// then keeps its initial empty LinkedList, so the check below reports status 12 instead of
		// propagating the error.
		try{
			unhealthyConnL = getConnectionFMInterfaceImpl().getTopUnhealthyConnections(serviceType, pastDays, unhealthyConnCount);	
		} catch (Exception e) {
			logger.info("No unhealthy connections returned from FM Ifc");
		}
		List<Top5Connections> topUnhealthyServicesList = null;
		// Null and empty are treated alike. The DAO is queried only when at least one ID comes
		// back; for example, IDs [7, 9] lead to a single DAO call carrying both.
		if (unhealthyConnL == null || unhealthyConnL.size() == 0) {
			resp.setReqCompletionStatus(12);
			logger.error("returned null or empty list, failed");
		} else {
			topUnhealthyServicesList  = statsDao.getTop5UnhealthyServices(unhealthyConnL);
			// Status is first set to 11 and then overwritten with 12 if the DAO returns null or an
			// empty list. So an empty result fails here, unlike the other methods, where an empty
			// list gives 11.
			resp.setReqCompletionStatus(11);
			if (topUnhealthyServicesList == null || topUnhealthyServicesList.size() == 0) {
				resp.setReqCompletionStatus(12);
				logger.error("returned null, failed");
			} else {
				resp.setReqCompletionStatus(11);
				if (logger.isTraceEnabled()) {
					logger.trace("NetworkStatsImpl :: returned data :: {}", topUnhealthyServicesList.toString());
				}
			}
			
		}
		
		resp.addRequestHeader(req);
		// topUnhealthyServicesList stays null on every failure path, so the response then holds
		// null rather than an empty list.
		resp.setUnhealthyServices(topUnhealthyServicesList);
		
		return resp;
	}
	
	/**
	 * Method to get the up time of a connection
	 */
	public ServiceTimeResponse getConnectionUpTime(StatsRequest req, long connectionId, long fromTimeInUtcMilliSeconds, long toTimeInUtcMilliSeconds){
		
		ServiceUptimeResponse upTimeResp = null;
		ServiceTimeResponse rs = new ServiceTimeResponse();
		
		Logger logger = LoggerFactory.getLogger(getClass().getName());
		// If the FM call throws, the error is logged and upTimeResp stays null. The caller then
		// gets a ServiceTimeResponse with null uptime and no completion status. The connection ID
		// and millisecond bounds are forwarded unchanged.
		try {
			upTimeResp = getConnectionFMInterfaceImpl().getConnectionUpTime(connectionId, fromTimeInUtcMilliSeconds, toTimeInUtcMilliSeconds);
		} catch (Exception e) {
			logger.error("Exception occuring while calculating service uptime{}",e);
		}
			
		rs.setServiceUptime(upTimeResp);
		return rs;
	}
	
	/**
	 * This method calls the DAO to retrieve the data on the 
	 * number of reserved connections per connection state.
	 */
	public StatsResponse getReservedConnectionStateCounts(StatsRequest req) {
		StatsResponse resp = new StatsResponse();
		
		List<ReservedConnectionStateCount> cntList = statsDao.getReservedConnectionStateCounts();
		
		Logger  logger = LoggerFactory.getLogger(getClass().getName());
				
		// Reserved connection states follow the same rule as the plain connection-state counts:
		// status 12 with a null list only when the DAO returns null.
		if (cntList == null){
			resp.setReqCompletionStatus(12);
			logger.error("returned null,getReservedConnectionStateCounts  failed");
		} else {
			resp.setReqCompletionStatus(11);
			// The size is logged even when the list is empty, and the method name in the message
			// separates these lines from the unreserved counts.
			logger.trace("NetworkStatsImpl :: getReservedConnectionStateCounts Size of returned data {}",cntList.size());
			if (logger.isTraceEnabled()) {
				logger.trace("NetworkStatsImpl :: getReservedConnectionStateCounts retuned data :: {}", cntList.toString());
			}
		}
		
		resp.addRequestHeader(req);
		resp.setReservedConnStateData(cntList);
		
		return resp;
	}

}
