/*
 * Mutable record of one elementary alarm: the network element and node it was raised on, the
 * affected connection and termination point, probable causes, service-affecting status, raise
 * time, severity, rates, a monitored value and a count of impacted alarms. Most members are plain
 * getter/setter pairs. getSeverityStr is the one derived value, mapping the numeric severity to a
 * label. SAStatusStr, connectionRate and empty are read-only here, exposed only through their
 * getters.
 */
package com.belvevan.oms1350.wdm.common.model;

public class ElementaryAlarmInfo {
	private String neUserLabel;
	private String additionalInfo;
	private String tnAlrId;
	/**
	 * Boxed, so it can be null when unset, whereas the primitive ids below read 0.
	 */
	private Long ealarmid;
	private long connId;
	private String rootAlarm;
	private long neId;
	private long nprNeId;
	private long nprNodeId;
	private String nprNodeName;
	private String direction;
	private String alarmRaiseNature;
	private String tpNativeName;
	private String thresholdValue;
	private String eAlmProbCause;
	private String eAlmNativeProbCause;
	private String eSAStatus;
	private String eAlmProbCauseVal;
	/**
	 * The raise time is kept twice, as text and as a long; setting one leaves the other as it was,
	 * so callers must set both to keep them in step.
	 */
	private String eAlmRaiseTimeStr;
	private long eAlmRaiseTime;
	/**
	 * Numeric code that getSeverityStr turns into a label; the default 0 maps to "NA".
	 */
	private int eAlmSeverity;
	private String eAlmDetails;
	/**
	 * crate is an int while erate is a String; they are stored separately and nothing here
	 * converts one to the other.
	 */
	private int crate;
	private String erate;
	private String neType;
	private long nprTlid;
	private String monitorValue;
	private String eAsonSncName;
	private long impactedAlarmCount;
	/**
	 * Starts with an uppercase letter, and its getter getSAStatusStr is a different member from
	 * geteSAStatus, which reads eSAStatus.
	 */
	private String SAStatusStr;
	private String connectionRate;
	/**
	 * False by default; isEmpty reports it as a boolean bean property.
	 */
	private boolean empty;

	public String getNeUserLabel() {
		return neUserLabel;
	}

	public void setNeUserLabel(String neUserLabel) {
		this.neUserLabel = neUserLabel;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getTnAlrId() {
		return tnAlrId;
	}

	public void setTnAlrId(String tnAlrId) {
		this.tnAlrId = tnAlrId;
	}

	public Long getEalarmid() {
		return ealarmid;
	}

	public void setEalarmid(Long ealarmid) {
		this.ealarmid = ealarmid;
	}

	public long getConnId() {
		return connId;
	}

	public void setConnId(long connId) {
		this.connId = connId;
	}

	public String getRootAlarm() {
		return rootAlarm;
	}

	public void setRootAlarm(String rootAlarm) {
		this.rootAlarm = rootAlarm;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public long getNprNeId() {
		return nprNeId;
	}

	public void setNprNeId(long nprNeId) {
		this.nprNeId = nprNeId;
	}

	public long getNprNodeId() {
		return nprNodeId;
	}

	public void setNprNodeId(long nprNodeId) {
		this.nprNodeId = nprNodeId;
	}

	public String getNprNodeName() {
		return nprNodeName;
	}

	public void setNprNodeName(String nprNodeName) {
		this.nprNodeName = nprNodeName;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getAlarmRaiseNature() {
		return alarmRaiseNature;
	}

	public void setAlarmRaiseNature(String alarmRaiseNature) {
		this.alarmRaiseNature = alarmRaiseNature;
	}

	public String getTpNativeName() {
		return tpNativeName;
	}

	public void setTpNativeName(String tpNativeName) {
		this.tpNativeName = tpNativeName;
	}

	public String getThresholdValue() {
		return thresholdValue;
	}

	public void setThresholdValue(String thresholdValue) {
		this.thresholdValue = thresholdValue;
	}

	/**
	 * Accessors keep the field's leading lowercase e after get or set, as in geteAlmProbCause, so
	 * callers must use these exact names.
	 */
	public String geteAlmProbCause() {
		return eAlmProbCause;
	}

	public void seteAlmProbCause(String eAlmProbCause) {
		this.eAlmProbCause = eAlmProbCause;
	}

	public String geteAlmNativeProbCause() {
		return eAlmNativeProbCause;
	}

	public void seteAlmNativeProbCause(String eAlmNativeProbCause) {
		this.eAlmNativeProbCause = eAlmNativeProbCause;
	}

	public String geteSAStatus() {
		return eSAStatus;
	}

	public void seteSAStatus(String eSAStatus) {
		this.eSAStatus = eSAStatus;
	}

	public String geteAlmProbCauseVal() {
		return eAlmProbCauseVal;
	}

	public void seteAlmProbCauseVal(String eAlmProbCauseVal) {
		this.eAlmProbCauseVal = eAlmProbCauseVal;
	}

	public String geteAlmRaiseTimeStr() {
		return eAlmRaiseTimeStr;
	}

	public void seteAlmRaiseTimeStr(String eAlmRaiseTimeStr) {
		this.eAlmRaiseTimeStr = eAlmRaiseTimeStr;
	}

	public long geteAlmRaiseTime() {
		return eAlmRaiseTime;
	}

	public void seteAlmRaiseTime(long eAlmRaiseTime) {
		this.eAlmRaiseTime = eAlmRaiseTime;
	}

	public int geteAlmSeverity() {
		return eAlmSeverity;
	}

	public void seteAlmSeverity(int eAlmSeverity) {
		this.eAlmSeverity = eAlmSeverity;
	}

	public String geteAlmDetails() {
		return eAlmDetails;
	}

	public void seteAlmDetails(String eAlmDetails) {
		this.eAlmDetails = eAlmDetails;
	}

	public int getCrate() {
		return crate;
	}

	public void setCrate(int crate) {
		this.crate = crate;
	}

	public String getErate() {
		return erate;
	}

	public void setErate(String erate) {
		this.erate = erate;
	}

	public String getNeType() {
		return neType;
	}

	public void setNeType(String neType) {
		this.neType = neType;
	}

	public long getNprTlid() {
		return nprTlid;
	}

	public void setNprTlid(long nprTlid) {
		this.nprTlid = nprTlid;
	}

	public String getMonitorValue() {
		return monitorValue;
	}

	public void setMonitorValue(String monitorValue) {
		this.monitorValue = monitorValue;
	}

	public String geteAsonSncName() {
		return eAsonSncName;
	}

	public void seteAsonSncName(String eAsonSncName) {
		this.eAsonSncName = eAsonSncName;
	}

	public long getImpactedAlarmCount() {
		return impactedAlarmCount;
	}

	public void setImpactedAlarmCount(long impactedAlarmCount) {
		this.impactedAlarmCount = impactedAlarmCount;
	}

	public String getSAStatusStr() {
		return SAStatusStr;
	}

	/**
	 * 1 to 4 give Critical, Major, Minor and Warning, 8 gives Indeterminate and 9 NotAlarmed.
	 * Every other value, including 0, 5, 6, 7 and negatives, falls to "NA". For example, severity
	 * 3 returns "Minor" and severity 6 returns "NA".
	 */
	public String getSeverityStr() {
		switch (eAlmSeverity) {
			case 1: return "Critical";
			case 2: return "Major";
			case 3: return "Minor";
			case 4: return "Warning";
			case 8: return "Indeterminate";
			case 9: return "NotAlarmed";
			// The default branch covers every unlisted code, so the method always returns a
			// non-null label.
			default: return "NA";
		}
	}

	public String getConnectionRate() {
		return connectionRate;
	}

	public boolean isEmpty() {
		return empty;
	}
}
