/*
 * Holds latency figures for one ASON trail: both directions, current, main and spare, with its
 * protection and OTN connection id. The floats are stored exactly as set, and none is computed
 * from another.
 */
package com.belvevan.oms1350.wdm.common.model;

public class AsonL0LatencyByCurrRouteAndSwitchPos {
	private int asonTrailId;
	private String asonProtection;
	/**
	 * AZLatency and ZALatency are the two directions, with capitalised names that the getter and
	 * setter names match.
	 */
	private float AZLatency;
	private float ZALatency;
	/**
	 * currentLatency is set on its own and is not picked from mainLatency or spareLatency here.
	 */
	private float currentLatency;
	private float mainLatency;
	private float spareLatency;
	/**
	 * An int id, unlike the long ids used by several other model classes.
	 */
	private int otnNcId;

	public int getAsonTrailId() {
		return asonTrailId;
	}

	public void setAsonTrailId(int asonTrailId) {
		this.asonTrailId = asonTrailId;
	}

	public String getAsonProtection() {
		return asonProtection;
	}

	public void setAsonProtection(String asonProtection) {
		this.asonProtection = asonProtection;
	}

	public float getAZLatency() {
		return AZLatency;
	}

	public void setAZLatency(float AZLatency) {
		this.AZLatency = AZLatency;
	}

	public float getZALatency() {
		return ZALatency;
	}

	public void setZALatency(float ZALatency) {
		this.ZALatency = ZALatency;
	}

	public float getCurrentLatency() {
		return currentLatency;
	}

	public void setCurrentLatency(float currentLatency) {
		this.currentLatency = currentLatency;
	}

	public float getMainLatency() {
		return mainLatency;
	}

	public void setMainLatency(float mainLatency) {
		this.mainLatency = mainLatency;
	}

	public float getSpareLatency() {
		return spareLatency;
	}

	public void setSpareLatency(float spareLatency) {
		this.spareLatency = spareLatency;
	}

	public int getOtnNcId() {
		return otnNcId;
	}

	public void setOtnNcId(int otnNcId) {
		this.otnNcId = otnNcId;
	}
}
