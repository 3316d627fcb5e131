/*
 * Flat record of one alarm. Nearly every value, counts included, is kept as a String, and only
 * totalRecordCount is an int. All fields are public and also have getters and setters, so code can
 * bypass the setters and write the fields directly. toString lists every field and is meant for
 * logging and debugging.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

public class EqmAlarmInfo {

	 	/**
	 	 * These fields are public and have no validation, so any of them may be null. Accessors
	 	 * add no checks or conversions.
	 	 */
	 	public String neName;
	    public String ptpName;
	    public String alarmSrc;
	    public String occuranceTime;
	    public String severity;
	    public String probableCause;
	    public String alarmType;
	    public String serviceAffect;
	    public String nativeProbableCause;
	    public String ealarmid;
	    public String neType; 
	    /**
	     * Kept as a String, so callers must parse it themselves before doing arithmetic, and an
	     * unset value is null rather than 0.
	     */
	    public String impactedAlarmCount;
	    /**
	     * A primitive int that defaults to 0, so "not set" and "zero records" look the same.
	     */
	    public int totalRecordCount;
	    public String rootAlarm;
	    public String direction;
	    public String connectionRate;
	/**
	 * rootAlarm, direction and connectionRate are string fields like the others, but toString
	 * prints them without quotes.
	 */
	public String getRootAlarm() {
		return rootAlarm;
	}

	public void setRootAlarm(String rootAlarm) {
		this.rootAlarm = rootAlarm;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getConnectionRate() {
		return connectionRate;
	}

	public void setConnectionRate(String connectionRate) {
		this.connectionRate = connectionRate;
	}

	public String getImpactedAlarmCount() {
			return impactedAlarmCount;
		}

		public void setImpactedAlarmCount(String impactedAlarmCount) {
			this.impactedAlarmCount = impactedAlarmCount;
		}
		
		public String getNeName() {
			return neName;
		}

		public void setNeName(String neName) {
			this.neName = neName;
		}


		public String getPtpName() {
			return ptpName;
		}

		public void setPtpName(String ptpName) {
			this.ptpName = ptpName;
		}

		public String getAlarmSrc() {
			return alarmSrc;
		}

		public void setAlarmSrc(String alarmSrc) {
			this.alarmSrc = alarmSrc;
		}

		public String getOccuranceTime() {
			return occuranceTime;
		}

		public void setOccuranceTime(String occuranceTime) {
			this.occuranceTime = occuranceTime;
		}

		public String getSeverity() {
			return severity;
		}

		public void setSeverity(String severity) {
			this.severity = severity;
		}

		public String getProbableCause() {
			return probableCause;
		}

		public void setProbableCause(String probableCause) {
			this.probableCause = probableCause;
		}

		public String getAlarmType() {
			return alarmType;
		}

		public void setAlarmType(String alarmType) {
			this.alarmType = alarmType;
		}

		public String getServiceAffect() {
			return serviceAffect;
		}

		public void setServiceAffect(String serviceAffect) {
			this.serviceAffect = serviceAffect;
		}

		public String getNativeProbableCause() {
			return nativeProbableCause;
		}

		public void setNativeProbableCause(String nativeProbableCause) {
			this.nativeProbableCause = nativeProbableCause;
		}
		
		public String getEalarmid() {
			return ealarmid;
		}

		public void setEalarmid(String ealarmid) {
			this.ealarmid = ealarmid;
		}

		public String getNeType() {
			return neType;
		}

		public void setNeType(String neType) {
			this.neType = neType;
		}
		
		public int getTotalRecordCount() {
			return totalRecordCount;
		}

		public void setTotalRecordCount(int totalRecordCount) {
			this.totalRecordCount = totalRecordCount;
		}

		@Override
		public String toString() {
			// String fields are shown in single quotes, except direction, connectionRate and
			// rootAlarm, which are not quoted; a null field prints as 'null' or null.
			return "EqmAlarmInfo{" +
					"neName='" + neName + '\'' +
					", ptpName='" + ptpName + '\'' +
					", alarmSrc='" + alarmSrc + '\'' +
					", occuranceTime='" + occuranceTime + '\'' +
					", severity='" + severity + '\'' +
					", probableCause='" + probableCause + '\'' +
					", alarmType='" + alarmType + '\'' +
					", serviceAffect='" + serviceAffect + '\'' +
					", nativeProbableCause='" + nativeProbableCause + '\'' +
					", ealarmid='" + ealarmid + '\'' +
					", neType='" + neType + '\'' +
					", impactedAlarmCount='" + impactedAlarmCount + '\'' +
					", totalRecordCount=" + totalRecordCount +
					", direction=" + direction +
					", connectionRate=" + connectionRate +
					", rootAlarm=" + rootAlarm +
					'}';
		}
}
