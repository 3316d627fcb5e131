/*
 * Reports a scheduling run: the job name, its status, whether any connection hit a schedule
 * conflict, and the result map, which schedule fills with connection ids mapped to job ids and key
 * -1 mapped to the job list handle.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import java.util.List;
import java.util.ArrayList;
import java.util.Map;

public class OtdrScanScheduleResponse {

	private String jobName;
	private Map<Integer,Long> result;
	private String scheduleStatus;
	private boolean conflict;

	public String getJobName() {
		return jobName;
	}

	public Map<Integer,Long> getResult() {
		return result;
	}

	public String getScheduleStatus() {
		return scheduleStatus;
	}

	public boolean isConflict() {
		return conflict;
	}

	public void setConflict(boolean conflict) {
		this.conflict = conflict;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setResult(Map<Integer,Long> result) {
		this.result = result;
	}

	public void setScheduleStatus(String scheduleStatus) {
		this.scheduleStatus = scheduleStatus;
	}

	/**
	 * This list has no setter: it is created empty and filled through the getter with the names of
	 * the connections skipped because of a conflict.
	 */
	private final List<String> physicaConnectionNames = new ArrayList<String>();

	public List<String> getPhysicaConnectionNames() {
		return physicaConnectionNames;
	}
}
