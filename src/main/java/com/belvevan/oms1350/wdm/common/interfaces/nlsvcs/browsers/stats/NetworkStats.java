/*
 * Declares the network statistics queries, each taking a StatsRequest. Most return the shared
 * StatsResponse, which holds one list per kind of statistic. The alarm summary and the connection
 * uptime have their own response types.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

public interface NetworkStats {

	AlarmStatsResponse getNMLAlarmsSummary(StatsRequest req);

	StatsResponse getConnectionStateCounts(StatsRequest req);

	StatsResponse getServiceOprStateCounts(StatsRequest req);

	StatsResponse getServiceBandwidthCounts(StatsRequest req);

	StatsResponse getServiceLatencyCounts(StatsRequest req);

	StatsResponse getDiscrepancyCounts(StatsRequest req);

	StatsResponse getProtectionStatusCounts(StatsRequest req);

	StatsResponse getTop5RecentServices(StatsRequest req);

	StatsResponse getTop5BwUtilLinks(StatsRequest req);

	StatsResponse getMinMaxTimeStampOfServiceCreation(StatsRequest req);

	/**
	 * Unlike the other queries, this one takes its granularity, range, locale and time zone as
	 * separate strings instead of reading them from the request.
	 */
	StatsResponse getServiceHistogramData(StatsRequest req,String granularity,String from, String to,String locale, String timezone);

	StatsResponse getTop5UnhealthyServices(StatsRequest req);

	/**
	 * The uptime window is given as two epoch times in UTC milliseconds, from and to.
	 */
	ServiceTimeResponse getConnectionUpTime(StatsRequest req, long connectionId, long fromTimeInUtcMilliSeconds, long toTimeInUtcMilliSeconds);

	StatsResponse getReservedConnectionStateCounts(StatsRequest req);
}
