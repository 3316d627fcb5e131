/*
 * Carries the parameters of an OTDR scan request: the connection and physical connection ids to
 * scan, the schedule, the scan profile and a baseline-comparison flag. Getters and setters pass
 * arrays and objects through by reference, while the copy constructor builds the schedule and
 * profile as new objects.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfile;

import java.util.Arrays;

public class OtdrScanInfoDTO {
	private Integer[] connectionIds;

	private Integer[] physicalConnectionIds;

	private JobScheduleWrapper jobScheduleWrapper;

	private OtdrScanProfile otdrScanProfile;

	/**
	 * Stays false unless set, which is what both the no-argument and the two-argument constructors
	 * leave it at.
	 */
	private boolean compareToBaseline;

	@Override
	public String toString() {
		return "OtdrScanInfoDTO [connectionIds=" + Arrays.toString(connectionIds) + ", physicalConnectionIds="
				+ Arrays.toString(physicalConnectionIds) + ", jobScheduleWrapper=" + jobScheduleWrapper
				+ ", otdrScanProfile=" + otdrScanProfile + "]";
	}

	public OtdrScanInfoDTO() {}

	/**
	 * The source must be non-null and hold a non-null jobScheduleWrapper and otdrScanProfile,
	 * since all three are dereferenced without checks.
	 */
	public OtdrScanInfoDTO(OtdrScanInfoDTO otdrScanInfoDto) {
		// A null or zero-length source array leaves this field null; for example, a source whose
		// connectionIds has length 0 yields a copy whose getConnectionIds returns null, not an
		// empty array.
		if (otdrScanInfoDto.connectionIds != null && otdrScanInfoDto.connectionIds.length > 0) {
			// clone makes a new array of the same Integer elements, so later writes into the
			// source array do not reach this copy.
			this.connectionIds = otdrScanInfoDto.connectionIds.clone();
		}
		if (otdrScanInfoDto.physicalConnectionIds != null && otdrScanInfoDto.physicalConnectionIds.length > 0) {
			this.physicalConnectionIds = otdrScanInfoDto.physicalConnectionIds;
		}
		// Builds a separate wrapper from the source's start date, start time, frequency, end and
		// job details, so the copy does not share the source's wrapper object.
		this.jobScheduleWrapper = new JobScheduleWrapper(otdrScanInfoDto.jobScheduleWrapper.getStartDate(),
				otdrScanInfoDto.jobScheduleWrapper.getStartTime(), otdrScanInfoDto.jobScheduleWrapper.getFrequency(),
				otdrScanInfoDto.jobScheduleWrapper.getEnds(), otdrScanInfoDto.jobScheduleWrapper.getJobDetails());
		this.otdrScanProfile = new OtdrScanProfile(otdrScanInfoDto.otdrScanProfile);
		this.compareToBaseline = otdrScanInfoDto.compareToBaseline;
	}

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

	public Integer[] getConnectionIds() {
		return connectionIds;
	}

	public void setConnectionIds(Integer[] ids) {
		this.connectionIds = ids;
	}

	public Integer[] getPhysicalConnectionIds() {
		return physicalConnectionIds;
	}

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
