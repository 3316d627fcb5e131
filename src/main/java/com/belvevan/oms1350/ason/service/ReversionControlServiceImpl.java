/*
 * Group creation, deletion and reversion are requests to the ASON server, while reads go through
 * the generic service, filtered by group id or state. The first successful creation schedules the
 * shared job, whose runs call scanAndPerformReversion. The pause, resume and reschedule calls on
 * that job go through scheduled, which maps the scheduler's result to an NprResponse.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.data.ReversionGroupDetail;
import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.ason.nml.entities.ReversionGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ReversionGroupState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Reversion groups of ASON connections: the groups live on the ASON server, which also reverts their
 * members; the one scheduler job "Reversion-Control-Job" runs the reversion of the groups that are due.
 */
@Service("reversionControlService")
public class ReversionControlServiceImpl implements ReversionControlService {

	private static final Logger LOG = LoggerFactory.getLogger(ReversionControlServiceImpl.class);

	/**
	 * Package-visible so that ReversionControlJob can log it. It is also the name under which the
	 * job is looked up and scheduled.
	 */
	static final String REVERSION_JOB = "Reversion-Control-Job";
	private static final String GROUPS = "reversionGroups";

	/**
	 * Reads the reschedule JSON into a JobScheduleWrapper.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	@Autowired
	private SchedulerService schedulerService;

	@Autowired
	private JobDetailService jobDetailService;

	@Override
	public NprResponse createReversionGroup(String groupName, String sncIds, String userName, String requestId) throws OMSSchedulerException {
		Map<String, Object> group = new LinkedHashMap<>();
		group.put("guiLabel", groupName);
		// For example, "3, 5,8" becomes [3, 5, 8]. An empty or non-numeric element throws
		// NumberFormatException before any request is sent.
		group.put("sncIds", Arrays.stream(sncIds.split(",")).map(String::trim).map(Integer::valueOf).toList());
		NprResponse npr = nprServerAdapter.send("POST", GROUPS, group, "Create Reversion Control Group", requestId);
		// The job is scheduled only when the group was created and no job of that name exists yet.
		// Later groups therefore reuse the existing job, whose stored userName stays that of the
		// first creator.
		if (npr.isOk() && jobDetailService.find(REVERSION_JOB) == null) {
			JobScheduleWrapper wrapper = new JobScheduleWrapper();
			// The job data is a mutable HashMap holding the creating user.
			wrapper.setJobDetails(new JobScheduleDetails(new HashMap<>(Map.of("userName", userName)), REVERSION_JOB));
			schedulerService.scheduleJob(REVERSION_JOB, wrapper);
			LOG.info("{} scheduled for the group {} of {}", REVERSION_JOB, groupName, userName);
		}
		return npr;
	}

	@Override
	public NprResponse deleteReversionGroups(long groupId, String userName, ServletWebRequest request) {
		LOG.debug("delete reversion group {} for {}", groupId, userName);
		// Uses the id path with no body and no request id.
		return nprServerAdapter.send("DELETE", OtnAsonResponses.path(GROUPS, groupId), null, "Delete Reversion Control Group", null);
	}

	@Override
	public List<ReversionGroupDetail> getReversionGroupDetails(Long groupId) {
		return genericService.get(ReversionGroupDetail.class, Filter.eq("groupId", groupId));
	}

	@Override
	public List<ReversionGroup> getReversionGroups(ReversionGroupState state) {
		return genericService.get(ReversionGroup.class, Filter.eq("groupState", state));
	}

	@Override
	public NprResponse pauseJob(Long jobDetailsId) {
		return scheduled(jobDetailsId, "pause", () -> schedulerService.pause(jobDetailsId));
	}

	@Override
	public NprResponse resumeJob(Long jobDetailsId) {
		return scheduled(jobDetailsId, "resume", () -> schedulerService.resume(jobDetailsId));
	}

	@Override
	public NprResponse rescheduleJob(Long jobDetailsId, String reversionScheduleInfo) {
		return scheduled(jobDetailsId, "reschedule",
				() -> schedulerService.reschedule(jobDetailsId, mapper.readValue(reversionScheduleInfo, JobScheduleWrapper.class)));
	}

	/** The available groups (those not being reverted) are reverted by the ASON server, one at a time. */
	@Override
	public NprResponse scanAndPerformReversion(Map<String, Object> jobData) {
		// Only AVAILABLE groups are picked; groups in any other state are skipped on this run.
		List<Number> groupIds = genericService.getIds(ReversionGroup.class, Filter.eq("groupState", ReversionGroupState.ReversionGroupState_AVAILABLE));
		List<Number> reverted = new ArrayList<>();
		for (Number groupId : groupIds) {
			// A failed group does not stop the others.
			NprResponse npr = nprServerAdapter.send("PUT", OtnAsonResponses.path(GROUPS, groupId), null, "Revert", null);
			if (npr.isOk()) {
				reverted.add(groupId);
			} else {
				LOG.warn("reversion of group {} failed: {}", groupId, npr.getResponseMessage());
			}
		}
		// Zero due groups counts as ok with an empty list. For example, 2 of 3 groups reverted
		// gives a 500 failure reading "Reverted 2 of 3 reversion groups".
		return reverted.size() == groupIds.size() ? OtnAsonResponses.ok(null, reverted)
				: OtnAsonResponses.failed(null, 500, "Reverted " + reverted.size() + " of " + groupIds.size() + " reversion groups");
	}

	/**
	 * Lets the lambdas throw the scheduler and JSON checked exceptions, which the standard
	 * functional interfaces cannot throw.
	 */
	private interface SchedulerCall {
		boolean run() throws OMSSchedulerException, JsonProcessingException;
	}

	/**
	 * A false result from the call maps to 404, for example "No job 12 to pause". A thrown
	 * exception is logged with its stack trace and maps to 500 with its message.
	 */
	private static NprResponse scheduled(Long jobDetailsId, String what, SchedulerCall call) {
		try {
			return call.run() ? OtnAsonResponses.ok(null, List.of(jobDetailsId))
					: OtnAsonResponses.failed(null, 404, "No job " + jobDetailsId + " to " + what);
		} catch (OMSSchedulerException | JsonProcessingException e) {
			LOG.error("{} of job {} failed", what, jobDetailsId, e);
			return OtnAsonResponses.failed(null, 500, e.getMessage());
		}
	}
}
