/*
 * Declares the read operations that feed the network statistics views, each returning a list of
 * count, stat or top-five records. Only two take input: the histogram query is filtered by a date
 * range, a bandwidth label, a service type and a service state, all passed as strings, and the
 * unhealthy-services query takes a list of ids. Every other method takes no arguments.
 */
package com.belvevan.oms1350.wdm.appserver.dao.stats;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.DiscrepancyCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.NMLAlarmCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ProtectionStatisticsCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ReservedConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceBandwidthCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceCreationTimeStat;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceHistogramCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceLatencyCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceOperationalStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.Top5Connections;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.Top5MostBWUsedLinks;
import com.belvevan.oms1350.wdm.common.model.stats.NetworkConnectionCount;

import java.util.List;

public interface NetworkStatsDao {
	    public List<NetworkConnectionCount> getNetworkConnectionCounts();
	    public List<ConnectionStateCount> getConnectionStateCounts();
	    public List<Long> getTemporaryList();
	    public List<NMLAlarmCount> getNMLAlarmsCount();
	    public List<ServiceOperationalStateCount> getServiceOprStateCounts();
	    public List<ServiceBandwidthCount> getServiceBandwidthCounts();
	    public List<ServiceLatencyCount> getServiceLatencyCounts();
	    public List<Top5Connections> getTop5RecentServices();
	    public List<DiscrepancyCount> getDiscrepancyCounts();
	    public List<ProtectionStatisticsCount> getProtectionStatisticsCounts();
	    public List<ServiceCreationTimeStat> getServiceCreationTimeStatInfo();
		public List<ServiceHistogramCount> getServiceHistogramCountData(String startDate, String endDate,
				String bwLabel, String svcType, String svcState);
		public List<Top5MostBWUsedLinks> getTop5BwUtilLinks();
		/**
		 * The id list is the only input here, so the caller decides which elements are ranked.
		 */
		public List<Top5Connections> getTop5UnhealthyServices(List<Long> tneIdList);
		 public List<ReservedConnectionStateCount> getReservedConnectionStateCounts();

}
