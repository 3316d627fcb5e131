/*
 * PM data request from the NBI: start and end dates, start and end bins, a granularity and an NE
 * list, all offered through getters only.
 */
package com.belvevan.oms1350.wdm.common.model.nbi;

import java.util.List;

public class NbiIooPmDataReq {
	private String startDate;
	private String endDate;
	private String startBin;
	private String endBin;
	private String granularity;
	private List<String> neList;

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getStartBin() {
		return startBin;
	}

	public String getEndBin() {
		return endBin;
	}

	public String getGranularity() {
		return granularity;
	}

	/**
	 * Returns the stored list itself, which is null until it is assigned.
	 */
	public List<String> getNeList() {
		return neList;
	}
}
