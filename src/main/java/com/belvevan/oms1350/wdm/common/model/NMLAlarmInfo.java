package com.belvevan.oms1350.wdm.common.model;

public class NMLAlarmInfo {
	private String pathalId;
	private long connId;
	private String connectionName;
	private int connectionRate;
	private String effectiveRate;
	private String objectType;
	private String nAlmSeverity;
	private String nProbCause;
	private String almDetails;
	private long nprTlid;

	public String getPathalId() {
		return pathalId;
	}

	public void setPathalId(String pathalId) {
		this.pathalId = pathalId;
	}

	public long getConnId() {
		return connId;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public int getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(int connectionRate) {
		this.connectionRate = connectionRate;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getnAlmSeverity() {
		return nAlmSeverity;
	}

	public void setnAlmSeverity(String nAlmSeverity) {
		this.nAlmSeverity = nAlmSeverity;
	}

	public String getnProbCause() {
		return nProbCause;
	}

	public void setnProbCause(String nProbCause) {
		this.nProbCause = nProbCause;
	}

	public String getAlmDetails() {
		return almDetails;
	}

	public void setAlmDetails(String almDetails) {
		this.almDetails = almDetails;
	}

	public void setNprTlid(long nprTlid) {
		this.nprTlid = nprTlid;
	}
}
