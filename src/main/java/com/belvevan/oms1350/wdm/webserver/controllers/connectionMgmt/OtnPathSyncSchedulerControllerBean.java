/*
 * Declares the path sync scheduling operations the REST controller delegates to: create, read,
 * reschedule, abort and delete. Create, reschedule and abort complete later through
 * DeferredResult; read and delete return maps directly.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.common.scheduler.JobScheduleWrapper;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;

import java.util.Map;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnPathSyncSchedulerControllerBean {

	public DeferredResult<OtnConnectionResponse> schedulePathSync(JobScheduleWrapper data);
	
	public Map<String, Object> getPathSyncJob();

	public DeferredResult<OtnConnectionResponse> modifyPathSyncJob(String jobName, JobScheduleWrapper data);

	public DeferredResult<OtnConnectionResponse> abortPathSyncJob(String jobName, JobScheduleWrapper data);

	public Map<String, String> deletePathSyncJob(String jobName);

}
