/*
 * Maps one ASON trail id to an OTN connection id, with that connection's resource type, rate and
 * category. All ids and codes are ints and none is checked.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsonTrailToOtnNc {
	private int asonTrailId;
	private String resourceType;
	private int otnNcId;
	private int otnNcConnRate;
	/**
	 * Rate and category are raw int codes stored as given.
	 */
	private int otnNcConnCategory;

	public int getAsonTrailId() {
		return asonTrailId;
	}

	public void setAsonTrailId(int asonTrailId) {
		this.asonTrailId = asonTrailId;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public int getOtnNcId() {
		return otnNcId;
	}

	public void setOtnNcId(int otnNcId) {
		this.otnNcId = otnNcId;
	}

	public int getOtnNcConnRate() {
		return otnNcConnRate;
	}

	public void setOtnNcConnRate(int otnNcConnRate) {
		this.otnNcConnRate = otnNcConnRate;
	}

	public int getOtnNcConnCategory() {
		return otnNcConnCategory;
	}

	public void setOtnNcConnCategory(int otnNcConnCategory) {
		this.otnNcConnCategory = otnNcConnCategory;
	}
}
