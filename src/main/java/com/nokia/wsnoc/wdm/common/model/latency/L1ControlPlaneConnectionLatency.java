/*
 * Bean holding latency data for one connection: a string connection id, an integer trail id, a
 * protection string and three float values, azlatency, zalatency and currentlatency. The floats
 * read 0 until set, so an unset latency cannot be told apart from a measured zero.
 */
package com.nokia.wsnoc.wdm.common.model.latency;

public class L1ControlPlaneConnectionLatency {

	private String connectionid;
	private int asonTrailId;
	private String asonProtection;
	private float azlatency;
	private float zalatency;
	private float currentlatency;

	public String getConnectionid() {
		return connectionid;
	}

	public void setConnectionid(String connectionid) {
		this.connectionid = connectionid;
	}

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

	public float getAzlatency() {
		return azlatency;
	}

	public void setAzlatency(float azlatency) {
		this.azlatency = azlatency;
	}

	public float getZalatency() {
		return zalatency;
	}

	public void setZalatency(float zalatency) {
		this.zalatency = zalatency;
	}

	public float getCurrentlatency() {
		return currentlatency;
	}

	public void setCurrentlatency(float currentlatency) {
		this.currentlatency = currentlatency;
	}
}
