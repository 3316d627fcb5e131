/*
 * Records the earliest and latest service creation times for one service type, as strings. The
 * class has only setters, so Jackson writes the private fields through field visibility.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ServiceCreationTimeStat {

	private String maxCreationTime;
	private String minCreationTime;
	private String serviceType;

	public void setMaxCreationTime(String maxCreationTime) {
		this.maxCreationTime = maxCreationTime;
	}

	public void setMinCreationTime(String minCreationTime) {
		this.minCreationTime = minCreationTime;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
