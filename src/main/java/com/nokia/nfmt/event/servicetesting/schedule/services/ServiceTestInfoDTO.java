/*
 * Holds a list of scheduled services together with the job schedule that applies to them, with
 * plain getters and setters and a toString that prints both fields.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;

import java.util.ArrayList;

public class ServiceTestInfoDTO {

	private ArrayList<ScheduledService> scheduledServices;
	private JobScheduleWrapper jobScheduleWrapper;

	@Override
	public String toString() {
		return "ServiceTestInfoDTO [scheduledServices=" + scheduledServices + ", jobScheduleWrapper="
				+ jobScheduleWrapper + "]";
	}

	public ServiceTestInfoDTO() {

	}

	/**
	 * Copies another instance. The service list is taken by reference, not copied, and only when
	 * it is non-null and non-empty; otherwise this list stays null. The schedule is rebuilt as a
	 * new wrapper from the source's start date, start time, frequency, ends and job details. A
	 * null source, or a source with a null schedule, throws NullPointerException.
	 */
	public ServiceTestInfoDTO(ServiceTestInfoDTO servicetestInfoDto) {
		if (servicetestInfoDto.scheduledServices != null && servicetestInfoDto.scheduledServices.size() > 0) {
			this.scheduledServices = servicetestInfoDto.scheduledServices;
			this.setScheduledServices(servicetestInfoDto.scheduledServices);
		}
		this.jobScheduleWrapper = new JobScheduleWrapper(servicetestInfoDto.jobScheduleWrapper.getStartDate(),
				servicetestInfoDto.jobScheduleWrapper.getStartTime(), servicetestInfoDto.jobScheduleWrapper.getFrequency(),
                servicetestInfoDto.jobScheduleWrapper.getEnds(), servicetestInfoDto.jobScheduleWrapper.getJobDetails());

	}

	public JobScheduleWrapper getJobScheduleWrapper() {
		return jobScheduleWrapper;
	}

	public void setJobScheduleWrapper(JobScheduleWrapper jobScheduleWrapper) {
		this.jobScheduleWrapper = jobScheduleWrapper;
	}


	public ArrayList<ScheduledService> getScheduledServices() {
		return scheduledServices;
	}

	public void setScheduledServices(ArrayList<ScheduledService> scheduledServices) {
		this.scheduledServices = scheduledServices;
	}

}
