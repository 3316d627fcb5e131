package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.data.ReversionGroupDetail;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.nokia.oms1350.otn.ason.nml.entities.ReversionGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ReversionGroupState;

import java.util.List;
import java.util.Map;

import org.springframework.web.context.request.ServletWebRequest;

/** Reversion groups of ASON connections: their life and the scheduled reversion of their members. */
public interface ReversionControlService {

	/** Creates the group of the SNCs (ids separated by commas) and schedules its reversion job. */
	NprResponse createReversionGroup(String groupName, String sncIds, String userName, String requestId)
			throws OMSSchedulerException;

	/**
	 * Deletes only the group on the ASON server. The reversion job stays scheduled.
	 */
	NprResponse deleteReversionGroups(long groupId, String userName, ServletWebRequest request);

	List<ReversionGroupDetail> getReversionGroupDetails(Long groupId);

	List<ReversionGroup> getReversionGroups(ReversionGroupState state);

	/**
	 * The answer is 404 when no job has this id, and 500 when the scheduler throws.
	 */
	NprResponse pauseJob(Long jobDetailsId);

	NprResponse resumeJob(Long jobDetailsId);

	/** Reschedules the group's job with the schedule given as JSON. */
	NprResponse rescheduleJob(Long jobDetailsId, String reversionScheduleInfo);

	/** Reverts the connections of the groups whose reversion is due. */
	NprResponse scanAndPerformReversion(Map<String, Object> jobData);
}
