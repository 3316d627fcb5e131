/*
 * Turns web-layer requests for network statistics into queries on an injected NetworkStats browser
 * and packages what comes back. Each query method first builds a fresh StatsRequest with
 * generateRequest, which reads the current HTTP request from BaseInventoryHelper. It then calls
 * one browser query, picked by a type string compared without regard to case. Results are either
 * reshaped by a new StatsHelper into chart maps inside a StatsJson, or placed unchanged as data
 * points in a ConnectionStatsResponse. The browser field is the only state the methods share.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.wdm.appserver.helpers.event.StatsHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.event.StatsJson;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.AlarmStatsResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.BandwidthBucket;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.DiscrepancyCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.LatencyGroupDefinition;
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
import com.belvevan.oms1350.wdm.common.model.stats.DataPoint;
import com.belvevan.oms1350.wdm.common.model.stats.NetworkConnectionCount;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionStatsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlarmStatsInventoryHelper extends BaseInventoryHelper {
	
	/**
	 * Spring injects this through the setter, and every query method dereferences it directly, so
	 * injection must happen before any method runs.
	 */
	NetworkStats browser;
	
	@Autowired
	public void setBrowser(NetworkStats browser) {
		this.browser = browser;
	}
	public NetworkStats getBrowser() {
		return browser;
	}
	protected static final Logger logger = LoggerFactory.getLogger("AlarmStats");
	static boolean useFakeDataOnly = false;
	
	private List<DataPoint> createFakeData() {
		ArrayList<DataPoint> data = new ArrayList<DataPoint>();
		for (int i=0; i<10; i++) {
			NetworkConnectionCount conn = new  NetworkConnectionCount();
			conn.setConnectionType(2);
			conn.setEffectiveRate("ODU2");
			conn.setGroupCount(i+1);
			conn.setNumConns(i*5);
			data.add(conn);
		}
		return data;
	}
	
	/**
	 * Builds the request context passed to every browser call, with a new request id on each call.
	 * When there is no current HTTP request, the client address, host, user, request id and logger
	 * are all left unset.
	 */
	private StatsRequest generateRequest() {
		
		StatsRequest req = new StatsRequest();
		
		if ( getHttpRequest() != null ) {
			
			req.setClientLocation(getHttpRequest().getRemoteAddr());
			req.setClientName(getHttpRequest().getRemoteHost());
			req.setClientUser(getHttpRequest().getRemoteUser());
			req.setRequestId(getNewRequestId());
			req.setLog(logger);
		}
		
		if ( getId() != null ) {
			
		}
		
		return(req);
	}
	
	/**
	 * A type of "PendingConnection" in any case selects connection-state counts. Every other
	 * value, unknown ones included, selects the NML alarm summary, and the type is handed to
	 * mapData. A null type throws NullPointerException from equalsIgnoreCase.
	 */
	StatsJson getAlarmStatsByTypeOfConnection(String type) {
		
		StatsRequest req = generateRequest();		
		List<NMLAlarmCount> dataItems = null;
		StatsHelper objHelper = new StatsHelper();
		StatsJson statsJson = new StatsJson();
		ArrayList<Map<String,Object>> listObjs = null;
		
		if(type.equalsIgnoreCase("PendingConnection"))
		{
			List<ConnectionStateCount> pendingcount = this.browser.getConnectionStateCounts(req).getConnStateData();
			listObjs = objHelper.mapDataForPendingConnections(pendingcount);
			statsJson.setChartDetails(listObjs);
		}
		else
		{
			dataItems = this.browser.getNMLAlarmsSummary(req).getAlarmCounts();
			listObjs = objHelper.mapData(dataItems, type);
			statsJson.setChartDetails(listObjs);
		}
		
		AlarmStatsResponse resp =  new AlarmStatsResponse();
		
		getHttpRequest().getRequestURI();
		
		return(statsJson);
	}
	
	/**
	 * Only "OperationalState" and "Bandwidth" fill chart details. Any other type returns a
	 * StatsJson whose chart details were never set.
	 */
	StatsJson getServiceStatsByDifferentCriteria(String type)
	{
		StatsRequest req = generateRequest();		
		StatsHelper objHelper = new StatsHelper();
		StatsJson statsJson = new StatsJson();
		List<Map<String,Object>> listObjs = null;
		
		if(type.equalsIgnoreCase("OperationalState"))
		{
			List<ServiceOperationalStateCount> oprStateCount = this.browser.getServiceOprStateCounts(req).getServiceOprStateCount();
			listObjs = objHelper.mapServicesStatData(oprStateCount);
			// The cast depends on StatsHelper returning an ArrayList; any other List
			// implementation would throw ClassCastException here.
			statsJson.setChartDetails((ArrayList<Map<String, Object>>) listObjs);
		}
		else if(type.equalsIgnoreCase("Bandwidth"))
		{
			List<ServiceBandwidthCount> serviceBandwidthCount = this.browser.getServiceBandwidthCounts(req).getServiceBandwidthCount();
			listObjs = objHelper.mapServicesBandwidthData(serviceBandwidthCount);
			statsJson.setChartDetails((ArrayList<Map<String, Object>>) listObjs);
		}
		
		return statsJson;
	}
	/**
	 * The response is marked successful before any query runs, so an unmatched type still returns
	 * success with no data points set. The raw List casts let each typed list be passed to
	 * setDataPoints.
	 */
	ConnectionStatsResponse getConnectionStatsByDifferentCriteria(String type)
	{
		StatsRequest req = generateRequest();		
		StatsHelper objHelper = new StatsHelper();
		ConnectionStatsResponse statsResp = new ConnectionStatsResponse();
		statsResp.setCompletionStatus_successful();
		List<Map<String,Object>> listObjs = null;
		
		if(type.equalsIgnoreCase("OperationalState"))
		{
			List<ServiceOperationalStateCount> oprStateCount = this.browser.getServiceOprStateCounts(req).getServiceOprStateCount();
			statsResp.setDataPoints((List) oprStateCount);
		}
		else if(type.equalsIgnoreCase("Bandwidth"))
		{
			List<ServiceBandwidthCount> serviceBandwidthCount = this.browser.getServiceBandwidthCounts(req).getServiceBandwidthCount();
			List<BandwidthBucket> bandwidthBuckets = objHelper.convertEffectiveRateCountToBandwidthBucket(serviceBandwidthCount);
			statsResp.setDataPoints((List)bandwidthBuckets);
		}
		else if(type.equalsIgnoreCase("Latency"))
		{
			List<ServiceLatencyCount> serviceLatencyCount = this.browser.getServiceLatencyCounts(req).getServiceLatencyCount();
			List<ServiceLatencyCount> respLatencyCount = new ArrayList<ServiceLatencyCount>();
			// one entry per defined latency group, zero-filled when the group has no data
			for (int i = 0; i < LatencyGroupDefinition.latencyGroups.length; i++) {
				ServiceLatencyCount sLatencyCount = new ServiceLatencyCount();
				// Looks up the browser's entry for this group, which yields null when the browser
				// returned nothing for it.
				ServiceLatencyCount aLatencyCount = getLatencyCountForGroupName(LatencyGroupDefinition.latencyGroups[i].groupName, serviceLatencyCount);
				if (aLatencyCount != null) {
					sLatencyCount.setLatencyCount(aLatencyCount.getLatencyCount());
					sLatencyCount.setLatencyStatus(aLatencyCount.getLatencyStatus());
				}
				else {
					// A group missing from the browser's data is reported with count "0" and an
					// empty status, so the client always receives every defined group.
					sLatencyCount.setLatencyCount("0");
					sLatencyCount.setLatencyStatus("");
				}
				sLatencyCount.setLatencyGroupName(LatencyGroupDefinition.latencyGroups[i].groupName);
				// The bounds are cast to int before being turned into strings, so any fractional
				// part is cut toward zero; a bound of 2.5 becomes "2".
				sLatencyCount.setLatencyGroupHigh(String.valueOf((int) LatencyGroupDefinition.latencyGroups[i].latencyHigh));
				sLatencyCount.setLatencyGroupLow(String.valueOf((int) LatencyGroupDefinition.latencyGroups[i].latencyLow));
				
				// Output order follows the latencyGroups array, not the order the browser
				// returned.
				respLatencyCount.add(sLatencyCount);
			}
			
			statsResp.setDataPoints((List)respLatencyCount);
		}
		else if(type.equalsIgnoreCase("discrepancy"))
		{
			List<DiscrepancyCount> discprepancyCount = this.browser.getDiscrepancyCounts(req).getDiscrepancyCount();
			statsResp.setDataPoints((List)discprepancyCount);
		}
		else if(type.equalsIgnoreCase("protectionStatus"))
		{
			List<ProtectionStatisticsCount> protectionStatCount = this.browser.getProtectionStatusCounts(req).getProtectionStatusCount();
			statsResp.setDataPoints((List)protectionStatCount);
		}
		
		return statsResp;
	}
	
	/**
	 * Linear search that returns the first entry whose group name equals the given name. It
	 * returns null when nothing matches or the list is empty. Entries with a null group name never
	 * match, and a null latencyGroupName throws NullPointerException.
	 */
	ServiceLatencyCount getLatencyCountForGroupName(String latencyGroupName, List<ServiceLatencyCount> serviceLatencyCountList) {
		ServiceLatencyCount latencyCount = null;
		for (ServiceLatencyCount serviceLatency : serviceLatencyCountList) {
			if (latencyGroupName.equals(serviceLatency.getLatencyGroupName())) {
				latencyCount = serviceLatency;
				break;
			}
		}
		
		return latencyCount;
	}
	
	/**
	 * Same search as getLatencyCountForGroupName, but it returns only the count string and falls
	 * back to "0" when no entry matches.
	 */
	String getLatencyCountFromList(String latencyGroupName, List<ServiceLatencyCount> serviceLatencyCountList) {
		String aLatencyCount = "0";
		
		for (ServiceLatencyCount serviceLatency : serviceLatencyCountList) {
			if (latencyGroupName.equals(serviceLatency.getLatencyGroupName())) {
				aLatencyCount = serviceLatency.getLatencyCount();
				break;
			}
		}
		
		return aLatencyCount;
	}
	
	/**
	 * Passes the browser's recent-service list through as data points without reshaping.
	 */
	ConnectionStatsResponse getMostRecentServices() {

		StatsRequest req = generateRequest();
		ConnectionStatsResponse statsResp = new ConnectionStatsResponse();
		statsResp.setCompletionStatus_successful();
		List<Top5Connections> recentServices = this.browser.getTop5RecentServices(req).getRecentServices();
		statsResp.setDataPoints((List) recentServices);
		return statsResp;
	}
			
	/**
	 * Passes the browser's service-creation timestamp stats through unchanged, marked successful.
	 */
	ConnectionStatsResponse getMinMaxTimeStampOfServiceCreation() {

		StatsRequest req = generateRequest();
		ConnectionStatsResponse statsResp = new ConnectionStatsResponse();
		statsResp.setCompletionStatus_successful();
		List<ServiceCreationTimeStat> serviceCreationTimeStat = this.browser.getMinMaxTimeStampOfServiceCreation(req).getServiceCreationTimeStat();
		statsResp.setDataPoints((List) serviceCreationTimeStat);
		return statsResp;
	}
	
	@Override
	public boolean notEmpty(String str) {
	    return str != null && str.length() > 0;
	}
	
	// picks the first zone id matching the raw offset, falling back to UTC
	String getTimeZoneFromOffset(String tzoffset) {
		// Throws NumberFormatException for non-integer input. The value is a raw offset in
		// milliseconds, so "3600000" means one hour ahead of UTC.
		int offset = Integer.parseInt(tzoffset);
		String[] ids = TimeZone.getAvailableIDs(offset);
		// An offset that no zone uses, such as "12345", yields an empty array and falls through to
		// "UTC".
		if(ids != null && ids.length != 0) {
			return ids[0];
		}
		return "UTC";
	}
	
	/**
	 * The remaining arguments go to the browser unchanged.
	 */
	public ConnectionStatsResponse getHistogramStats(String granularity, String from, String to, 
			String locale, String timezone, String tzoffset) {

		StatsRequest req = generateRequest();
		ConnectionStatsResponse statsResp = new ConnectionStatsResponse();
		statsResp.setCompletionStatus_successful();

		// A non-empty tzoffset takes priority and replaces whatever timezone the caller passed.
		if(notEmpty(tzoffset)) {
			timezone = getTimeZoneFromOffset(tzoffset);
		}
		
		StatsResponse resp = this.browser.getServiceHistogramData(req, granularity, from, to, 
				locale, timezone);
		List<ServiceHistogramCount> serviceHistogramCount = resp.getServiceHistogramCounts();
		statsResp.setDataPoints((List)serviceHistogramCount);
		return statsResp;
	}
	
	/**
	 * Passes the browser's list of the five links with the highest bandwidth use straight through
	 * as data points.
	 */
	ConnectionStatsResponse getTop5BwUtilizedPhysicalLinks() {

		StatsRequest req = generateRequest();
		ConnectionStatsResponse statsResp = new ConnectionStatsResponse();
		List<Top5MostBWUsedLinks> topBwUtilLinks = this.browser.getTop5BwUtilLinks(req).getMostBWUtilLinks();
		statsResp.setDataPoints((List) topBwUtilLinks);
		return statsResp;
	}
	

	/**
	 * Passes the browser's unhealthy-service list through as data points, marked successful.
	 */
	ConnectionStatsResponse getTop5UnhealthyServices() {

		StatsRequest req = generateRequest();
		ConnectionStatsResponse statsResp = new ConnectionStatsResponse();
		statsResp.setCompletionStatus_successful();
		List<Top5Connections> unhealthyServices = this.browser.getTop5UnhealthyServices(req).getUnhealthyServices();
		statsResp.setDataPoints((List) unhealthyServices);
		return statsResp;
	}
	
	/**
	 * Returns the browser's ServiceTimeResponse itself, with the connection id and both time
	 * bounds passed on unchanged.
	 */
	ServiceTimeResponse getConnectionUpTime(long connectionId, long fromTimeInUtcMilliSeconds, long toTimeInUtcMilliSeconds) {

		StatsRequest req = generateRequest();
		ServiceTimeResponse statsResp= new ServiceTimeResponse();
		
		
		statsResp = this.browser.getConnectionUpTime(req, connectionId,fromTimeInUtcMilliSeconds, toTimeInUtcMilliSeconds);
		
		return statsResp;
	}
	
	/**
	 * Reserved-connection state counts are reshaped by StatsHelper into chart maps; no type
	 * selection is involved.
	 */
	StatsJson getReservedConnectionsCount()
	{
		
		StatsRequest req = generateRequest();		
		StatsHelper objHelper = new StatsHelper();
		StatsJson statsJson = new StatsJson();
		ArrayList<Map<String,Object>> listObjs = null;
		
		List<ReservedConnectionStateCount> reservedCount = this.browser.getReservedConnectionStateCounts(req).getReservedConnStateData();
		listObjs = objHelper.mapDataForReservedConnections(reservedCount);
		
		statsJson.setChartDetails(listObjs);
		
		return statsJson;
	}
	
}
