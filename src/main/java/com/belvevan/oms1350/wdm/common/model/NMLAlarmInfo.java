/*
 * Carries one alarm row for a connection. Every field has a plain getter and setter except
 * severity, which is set from an int code and read back as a name. The code-to-name switch in
 * setnAlmSeverity is the only logic, so the severity stays null until that setter runs with a
 * known code.
 */
package com.belvevan.oms1350.wdm.common.model;

public class NMLAlarmInfo {
	/** Severity name of the network alarm: Critical, Major, Minor, Warning, Indeterminate or Cleared. */
	private String nAlmSeverity;

	private String pathalId;
	private long connId;
	private String connectionName;
	private int connectionRate;
	private String effectiveRate;
	private String objectType;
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

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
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

	public long getNprTlid() {
		return nprTlid;
	}

	public void setNprTlid(long nprTlid) {
		this.nprTlid = nprTlid;
	}

	/**
	 * Returns the stored name, never the code, so the int passed in cannot be read back; a code
	 * the switch does not know and a severity never set both give null.
	 */
	public String getnAlmSeverity() {
		return nAlmSeverity;
	}

	/**
	 * Sets the severity from its stored code (1 critical, 2 major, 3 minor, 4 warning, 8 indeterminate,
	 * 9 cleared); any other code leaves no severity.
	 */
	public void setnAlmSeverity(int severity) {
		// Each call overwrites the field: a known code replaces the old name, and any other value,
		// for example 5 or 0, goes to default and erases a name set by an earlier call.
		switch (severity) {
		case 1:
			nAlmSeverity = "Critical";
			break;
		case 2:
			nAlmSeverity = "Major";
			break;
		case 3:
			nAlmSeverity = "Minor";
			break;
		case 4:
			nAlmSeverity = "Warning";
			break;
		case 8:
			nAlmSeverity = "Indeterminate";
			break;
		case 9:
			nAlmSeverity = "Cleared";
			break;
		default:
			nAlmSeverity = null;
		}
	}
}
