/*
 * Serves as the single response type shared by the statistics queries, with one list for each kind
 * of statistic. A list that is never set stays null, so callers must check for null before reading
 * it. Jackson writes every field through field visibility, so each list reaches the output whether
 * it has a getter or not.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.stats.NetworkConnectionCount;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class StatsResponse extends Response {

	/**
	 * Connection counts. Unlike the other lists, its element type comes from the model package,
	 * not this one.
	 */
	private List<NetworkConnectionCount> connData;
	private List<ServiceHistogramCount> serviceHistogramCounts;
	private List<ServiceOperationalStateCount> serviceOprStateCount;
	private List<ConnectionStateCount> connStateData;
	/**
	 * Plain Long values with no element type of their own, so what each number means depends on
	 * the query that sets it.
	 */
	private List<Long> data;
	private List<DiscrepancyCount> discrepancyCount;
	/**
	 * Links ranked by bandwidth use, with each entry carrying its utilisation ratio as a float.
	 */
	private List<Top5MostBWUsedLinks> mostBWUtilLinks;
	private List<ProtectionStatisticsCount> protectionStatusCount;
	/**
	 * Shares its element type with unhealthyServices, so only the field tells the two lists apart.
	 */
	private List<Top5Connections> recentServices;
	private List<ReservedConnectionStateCount> reservedConnStateData;
	private List<ServiceBandwidthCount> serviceBandwidthCount;
	private List<ServiceCreationTimeStat> serviceCreationTimeStat;
	private List<ServiceLatencyCount> serviceLatencyCount;
	/**
	 * Unhealthy services, in the same Top5Connections shape as recentServices.
	 */
	private List<Top5Connections> unhealthyServices;

	/**
	 * Each getter returns the stored list, or null if it was never set; no empty list is put in
	 * its place.
	 */
	public List<NetworkConnectionCount> getConnData() {
		return connData;
	}

	public List<ServiceHistogramCount> getServiceHistogramCounts() {
		return serviceHistogramCounts;
	}

	public List<ServiceOperationalStateCount> getServiceOprStateCount() {
		return serviceOprStateCount;
	}

	/**
	 * Each setter stores the given list reference, not a copy, so later changes by the caller show
	 * in the response. Passing null clears the statistic.
	 */
	public void setConnData(List<NetworkConnectionCount> connData) {
		this.connData = connData;
	}

	public void setConnStateData(List<ConnectionStateCount> connStateData) {
		this.connStateData = connStateData;
	}

	public void setData(List<Long> data) {
		this.data = data;
	}

	public void setDiscrepancyCount(List<DiscrepancyCount> discrepancyCount) {
		this.discrepancyCount = discrepancyCount;
	}

	public void setMostBWUtilLinks(List<Top5MostBWUsedLinks> mostBWUtilLinks) {
		this.mostBWUtilLinks = mostBWUtilLinks;
	}

	public void setProtectionStatusCount(List<ProtectionStatisticsCount> protectionStatusCount) {
		this.protectionStatusCount = protectionStatusCount;
	}

	public void setRecentServices(List<Top5Connections> recentServices) {
		this.recentServices = recentServices;
	}

	public void setReservedConnStateData(List<ReservedConnectionStateCount> reservedConnStateData) {
		this.reservedConnStateData = reservedConnStateData;
	}

	public void setServiceBandwidthCount(List<ServiceBandwidthCount> serviceBandwidthCount) {
		this.serviceBandwidthCount = serviceBandwidthCount;
	}

	public void setServiceCreationTimeStat(List<ServiceCreationTimeStat> serviceCreationTimeStat) {
		this.serviceCreationTimeStat = serviceCreationTimeStat;
	}

	public void setServiceHistogramCounts(List<ServiceHistogramCount> serviceHistogramCounts) {
		this.serviceHistogramCounts = serviceHistogramCounts;
	}

	public void setServiceLatencyCount(List<ServiceLatencyCount> serviceLatencyCount) {
		this.serviceLatencyCount = serviceLatencyCount;
	}

	public void setServiceOprStateCount(List<ServiceOperationalStateCount> serviceOprStateCount) {
		this.serviceOprStateCount = serviceOprStateCount;
	}

	public void setUnhealthyServices(List<Top5Connections> unhealthyServices) {
		this.unhealthyServices = unhealthyServices;
	}

	public List<DiscrepancyCount> getDiscrepancyCount() {
		return discrepancyCount;
	}

	public List<Top5MostBWUsedLinks> getMostBWUtilLinks() {
		return mostBWUtilLinks;
	}

	public List<ProtectionStatisticsCount> getProtectionStatusCount() {
		return protectionStatusCount;
	}

	public List<Top5Connections> getRecentServices() {
		return recentServices;
	}

	public List<ReservedConnectionStateCount> getReservedConnStateData() {
		return reservedConnStateData;
	}

	public List<ServiceBandwidthCount> getServiceBandwidthCount() {
		return serviceBandwidthCount;
	}

	public List<ServiceCreationTimeStat> getServiceCreationTimeStat() {
		return serviceCreationTimeStat;
	}

	public List<ServiceLatencyCount> getServiceLatencyCount() {
		return serviceLatencyCount;
	}

	public List<Top5Connections> getUnhealthyServices() {
		return unhealthyServices;
	}

	public List<ConnectionStateCount> getConnStateData() {
		return connStateData;
	}
}
