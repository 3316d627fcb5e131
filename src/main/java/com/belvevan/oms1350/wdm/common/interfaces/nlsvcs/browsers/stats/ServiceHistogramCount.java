/*
 * Describes one histogram bucket: a count and its criteria for a service type, with the
 * granularity and the bucket start and end times in seconds, all kept as strings. Jackson writes
 * every field through field visibility, so the start, end and service type reach the output
 * without getters.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ServiceHistogramCount {

	private String granularity;
	private String histogramCount;
	private String histogramCriteria;
	/**
	 * In seconds, unlike the millisecond window of the uptime query.
	 */
	private String endTimeStampInSeconds;
	private String serviceType;
	private String startTimeStampInSeconds;

	public String getGranularity() {
		return granularity;
	}

	public String getHistogramCount() {
		return histogramCount;
	}

	public String getHistogramCriteria() {
		return histogramCriteria;
	}

	public void setEndTimeStampInSeconds(String endTimeStampInSeconds) {
		this.endTimeStampInSeconds = endTimeStampInSeconds;
	}

	public void setGranularity(String granularity) {
		this.granularity = granularity;
	}

	public void setHistogramCount(String histogramCount) {
		this.histogramCount = histogramCount;
	}

	public void setHistogramCriteria(String histogramCriteria) {
		this.histogramCriteria = histogramCriteria;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setStartTimeStampInSeconds(String startTimeStampInSeconds) {
		this.startTimeStampInSeconds = startTimeStampInSeconds;
	}
}
