/*
 * Contract for running one scheduled service-testing pass from a scheduler data map and a user
 * name.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

import java.util.Map;

public interface ServiceTestingJobService {

	public void scheduledServiceTestingJobImpl(Map<String, Object> schedulerDataMap, String jobUserName);

}
