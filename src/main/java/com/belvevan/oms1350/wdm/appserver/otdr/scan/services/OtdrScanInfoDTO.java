/*
 * Carries the inputs of an OTDR scan request: a job schedule, a scan profile, a
 * compare-to-baseline flag and an array of physical connection ids. It holds data only and has no
 * logic.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;

public class OtdrScanInfoDTO {

	private JobScheduleWrapper jobScheduleWrapper;
	private OtdrScanProfile otdrScanProfile;
	private boolean compareToBaseline;
	private Integer[] physicalConnectionIds;
	
	public OtdrScanInfoDTO() {
	}

	/**
	 * compareToBaseline stays false and physicalConnectionIds stays null until their setters are
	 * called.
	 */
	public OtdrScanInfoDTO(JobScheduleWrapper jobScheduleWrapper, OtdrScanProfile otdrScanProfile) {
		this.jobScheduleWrapper = jobScheduleWrapper;
		this.otdrScanProfile = otdrScanProfile;
	}

	public JobScheduleWrapper getJobScheduleWrapper() {
		return jobScheduleWrapper;
	}

	public void setJobScheduleWrapper(JobScheduleWrapper jobScheduleWrapper) {
		this.jobScheduleWrapper = jobScheduleWrapper;
	}

	public OtdrScanProfile getOtdrScanProfile() {
		return otdrScanProfile;
	}

	public void setOtdrScanProfile(OtdrScanProfile otdrScanProfile) {
		this.otdrScanProfile = otdrScanProfile;
	}

	public Integer[] getPhysicalConnectionIds() {
		return physicalConnectionIds;
	}

	/**
	 * The given array is stored as-is, so later changes the caller makes to it show through this
	 * object.
	 */
	public void setPhysicalConnectionIds(Integer[] physicalConnectionIds) {
		this.physicalConnectionIds = physicalConnectionIds;
	}
	
	public boolean isCompareToBaseline() {
		return compareToBaseline;
	}

	public void setCompareToBaseline(boolean compareToBaseline) {
		this.compareToBaseline = compareToBaseline;
	}
}
