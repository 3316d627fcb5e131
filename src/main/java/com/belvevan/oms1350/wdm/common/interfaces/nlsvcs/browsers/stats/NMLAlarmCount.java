/*
 * Holds alarm counts together with the probable cause, severity and object type they belong to.
 * Probable cause and severity exist both as names and as numbers, and getProbCause falls back on
 * the number when no name was set. Jackson reads private fields through the class annotation, so
 * counts that have only setters, such as countBySeverity, still serialize.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NMLAlarmCount {
	private String probCause;
	private String severity;


	private long countByProbCause;
	private String objectType;
	private int probCauseNum;
	private long countByObjType;
	private long countBySeverity;
	private int severityNum;

	public long getCountByProbCause() {
		return countByProbCause;
	}

	public String getObjectType() {
		return objectType;
	}

	public int getProbCauseNum() {
		return probCauseNum;
	}

	public void setCountByObjType(long countByObjType) {
		this.countByObjType = countByObjType;
	}

	public void setCountByProbCause(long countByProbCause) {
		this.countByProbCause = countByProbCause;
	}

	public void setCountBySeverity(long countBySeverity) {
		this.countBySeverity = countBySeverity;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public void setProbCauseNum(int probCauseNum) {
		this.probCauseNum = probCauseNum;
	}

	public void setSeverityNum(int severityNum) {
		this.severityNum = severityNum;
	}

	/**
	 * The probable cause as set, else from its number: 0, which the count query gives connections
	 * without an alarm, is "NotAlarmed"; another number stands as it is.
	 */
	public String getProbCause() {
		if (probCause == null) {
			// With probCause unset, probCauseNum 0 gives "NotAlarmed" and 12 gives "12"; once
			// setProbCause stores a non-null name, the number is ignored.
			return probCauseNum == 0 ? "NotAlarmed" : Integer.toString(probCauseNum);
		}
		return probCause;
	}

	public void setProbCause(String probCause) {
		this.probCause = probCause;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}
}
