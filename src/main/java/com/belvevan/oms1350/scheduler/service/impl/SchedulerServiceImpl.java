/*
 * Keeps each OMS job schedule in two places: a JOB_DETAILS row through JobDetailService, and a
 * Quartz trigger on the durable Quartz job of the job's kind, which is created on first use from
 * JOB_CLASSES. Scheduling saves the row first, builds the trigger from the wrapper's start,
 * frequency and end, and writes the first fire time back to the row. Most operations find the row
 * by id or name and act on the trigger named by its trigger columns. Conflict checks compare the
 * fire times of a proposed schedule with those of the scheduler's other triggers.
 */
package com.belvevan.oms1350.scheduler.service.impl;

import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.dto.JobScheduleEnd;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.entity.JobDetailConfiguration;
import com.belvevan.oms1350.scheduler.entity.JobDetailState;
import com.belvevan.oms1350.scheduler.entity.JobDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.JobDetailService;
import com.belvevan.oms1350.scheduler.service.SchedulerService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import org.quartz.CalendarIntervalScheduleBuilder;
import org.quartz.CronScheduleBuilder;
import org.quartz.DateBuilder.IntervalUnit;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobKey;
import org.quartz.ScheduleBuilder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.GroupMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Schedules the OMS jobs on the quartz scheduler. Each scheduled job has a JOB_DETAILS row (its
 * id goes to every run under {@link #JOB_DETAILS_ID_KEY}); the quartz job is named by the job kind
 * (OTDR-SCAN-JOB, ...) and its trigger by the job's name.
 */
@Service("schedulerService")
@Transactional
public class SchedulerServiceImpl implements SchedulerService {

	private static final Logger LOG = LoggerFactory.getLogger(SchedulerServiceImpl.class);

	/**
	 * Appended to the Quartz job name to form its default group; for example, OTDR-SCAN-JOB gives
	 * OTDR-SCAN-JOB-ALU-OMS-QRTZ-JOB-GROUP.
	 */
	static final String JOB_GROUP_SUFFIX = "-ALU-OMS-QRTZ-JOB-GROUP";
	/**
	 * Appended to the schedule's own name to form its trigger group, so each schedule has a group
	 * of its own.
	 */
	static final String TRIGGER_GROUP_SUFFIX = "-ALU-OMS-QRTZ-TRIGGER-GROUP";
	static final String JOB_DETAILS_ID_KEY = "SCHEDULER_SAVED_JOB_DETAILS_ID_KEY";

	/** The job class of each quartz job name that is scheduled. */
	private static final Map<String, String> JOB_CLASSES = Map.of(
			"OTDR-SCAN-JOB", "com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanJob",
			"RETRIEVE-PM-JOB", "com.belvevan.oms1350.wdm.appserver.helpers.scheduler.RetrievePMJob",
			"SERVICE-TESTING-JOB", "com.nokia.nfmt.event.servicetesting.schedule.services.ServiceTestingJob",
			"SCHEDULE-EMAIL-INSIGHTS", "com.nokia.nfmt.wdm.webserver.controllers.insights.InsightsScheduler",
			"Reversion-Control-Job", "com.belvevan.oms1350.ason.service.ReversionControlJob",
			"ASON-REVERSION-JOB", "com.belvevan.oms1350.ason.service.AsonReversionJob");

	/**
	 * With FAIL_ON_EMPTY_BEANS off, a part of the wrapper that has no readable properties is
	 * written as {} instead of making fill's JSON step fail.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

	@Autowired
	private Scheduler scheduler;

	@Autowired
	private JobDetailService jobDetailService;

	@Override
	public void scheduleJob(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
		// Uses the job kind plus JOB_GROUP_SUFFIX as the Quartz group.
		scheduleJob(jobName, jobName + JOB_GROUP_SUFFIX, jobScheduleWrapper);
	}

	@Override
	public void scheduleJob(String jobName, String groupName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
		JobScheduleDetails scheduleDetails = jobScheduleWrapper.getJobDetails();
		String name = scheduleDetails.getJobName();
		// Schedule names must be unique: the trigger key is built from this name, and Quartz
		// refuses a second trigger with the same key.
		JobDetails jobDetails = new JobDetails();
		jobDetails.setJobName(name);
		jobDetails.setJobCode(jobScheduleWrapper.getJobCode());
		jobDetails.setQrtzJobName(jobName);
		jobDetails.setQrtzJobGroup(groupName);
		jobDetails.setQrtzTriggerName(name);
		jobDetails.setQrtzTriggerGroup(name + TRIGGER_GROUP_SUFFIX);
		jobDetails.setCreatedAt(new Date());
		jobDetails.setVersion(1);
		fill(jobDetails, jobScheduleWrapper);
		// Saved before the trigger is built, because buildTrigger puts this generated id into the
		// trigger's data.
		Long id = jobDetailService.save(jobDetails);
		try {
			// The Quartz job of this kind is created on first use and is then shared by every
			// schedule of that kind.
			JobKey jobKey = addJobIfMissing(jobName, groupName);
			// Quartz returns the first fire time, which the row keeps as its next fire time.
			Date next = scheduler.scheduleJob(buildTrigger(id, jobDetails, jobKey, jobScheduleWrapper, null));
			jobDetails.setNextFireTime(next);
			jobDetailService.update(jobDetails);
			LOG.debug("scheduled {} ({}) next at {}", name, id, next);
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot schedule " + name, e);
		}
	}

	@Override
	public void addJob(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
		addJob(jobName, jobName + JOB_GROUP_SUFFIX, jobScheduleWrapper);
	}

	@Override
	public void addJob(String jobName, String groupName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
		try {
			// Only makes sure the durable Quartz job exists; no row and no trigger are created.
			addJobIfMissing(jobName, groupName);
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot add job " + jobName, e);
		}
	}

	@Override
	public boolean reschedule(Long jobId, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
		// True when the new trigger has a next fire time.
		return rescheduleTrigger(jobId, jobScheduleWrapper, null) != null;
	}

	@Override
	public boolean rescheduleForExecNow(Long jobId, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
		// The new trigger starts now instead of at the wrapper's start date, so the first run is
		// immediate and any repeats are counted from now.
		return rescheduleTrigger(jobId, jobScheduleWrapper, new Date()) != null;
	}

	@Override
	public Trigger reschedule(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
		// Returns the new trigger, or null when no next fire time comes back; an unknown name
		// throws.
		return rescheduleTrigger(findJob(jobName).getId(), jobScheduleWrapper, null);
	}

	/** Replaces the job's trigger by one of the new schedule (starting at start when given). */
	private Trigger rescheduleTrigger(Long jobId, JobScheduleWrapper jobScheduleWrapper, Date start) throws OMSSchedulerException {
		JobDetails jobDetails = findJob(jobId);
		// fill sets the state back to SCHEDULED and replaces the run limit, the stored schedule
		// and, when the wrapper gives one, the configuration.
		fill(jobDetails, jobScheduleWrapper);
		try {
			TriggerKey triggerKey = triggerKey(jobDetails);
			Trigger trigger = buildTrigger(jobId, jobDetails, new JobKey(jobDetails.getQrtzJobName(), jobDetails.getQrtzJobGroup()),
					jobScheduleWrapper, start);
			// An existing trigger is replaced. One that is gone, for example after delete(String),
			// is scheduled anew under the same key.
			Date next = scheduler.checkExists(triggerKey) ? scheduler.rescheduleJob(triggerKey, trigger)
					: scheduler.scheduleJob(trigger);
			jobDetails.setNextFireTime(next);
			jobDetailService.update(jobDetails);
			return next == null ? null : trigger;
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot reschedule job " + jobId, e);
		}
	}

	@Override
	public Map<String, List<Date>> computeConflictsOfSchedules(Long jobId, JobScheduleWrapper jobScheduleWrapper, int numOfConflict) {
		Map<String, List<Date>> conflicts = new HashMap<>();
		try {
			// A null jobId stands for a schedule not yet saved, which has no trigger of its own to
			// skip.
			JobDetails own = jobId == null ? null : jobDetailService.find(jobId);
			// A throwaway row gives the proposed trigger a key of its own. That trigger is only
			// used to compute times and is never scheduled.
			JobDetails probe = new JobDetails();
			probe.setQrtzTriggerName("conflict-probe");
			probe.setQrtzTriggerGroup("conflict-probe" + TRIGGER_GROUP_SUFFIX);
			Trigger proposed = buildTrigger(jobId, probe, new JobKey("conflict-probe"), jobScheduleWrapper, null);
			// For example, a daily schedule with numOfConflict 3 gives the next three daily fire
			// times. When it yields none, there is nothing to compare.
			List<Date> proposedTimes = nextFireTimes(proposed, numOfConflict);
			if (proposedTimes.isEmpty()) {
				return conflicts;
			}
			// Fire times of other triggers after the last proposed time cannot match, so each walk
			// below stops there.
			Date last = proposedTimes.get(proposedTimes.size() - 1);
			for (TriggerKey key : scheduler.getTriggerKeys(GroupMatcher.anyTriggerGroup())) {
				// The job's current trigger would match its own times, so it is skipped.
				if (own != null && key.equals(triggerKey(own))) {
					continue;
				}
				Trigger other = scheduler.getTrigger(key);
				List<Date> same = new ArrayList<>();
				// Walks the other trigger's fire times from now up to the last proposed time. It
				// keeps at most numOfConflict of them that equal a proposed time to the
				// millisecond.
				for (Date next = other.getFireTimeAfter(new Date()); next != null && !next.after(last)
						&& same.size() < numOfConflict; next = other.getFireTimeAfter(next)) {
					if (proposedTimes.contains(next)) {
						same.add(next);
					}
				}
				if (!same.isEmpty()) {
					// Keyed by the other trigger's name, which is that schedule's own name.
					conflicts.put(key.getName(), same);
				}
			}
		} catch (SchedulerException | OMSSchedulerException e) {
			// Errors are only logged, and the conflicts found so far are returned.
			LOG.error("computeConflictsOfSchedules of job {}", jobId, e);
		}
		return conflicts;
	}

	@Override
	public boolean delete(Long jobId) throws OMSSchedulerException {
		// Throws when no row has this id.
		JobDetails jobDetails = findJob(jobId);
		try {
			// The Quartz job is durable, so it stays after its trigger is removed. A trigger that
			// is already gone is not an error, since the boolean result is ignored.
			scheduler.unscheduleJob(triggerKey(jobDetails));
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot delete job " + jobId, e);
		}
		// The row is removed only after the trigger, so a scheduler failure throws before the row
		// is touched.
		jobDetailService.delete(jobDetails);
		return true;
	}

	/** Takes the named job off the schedule; its job details stay for the caller to delete, and no job is no error. */
	@Override
	public void delete(String jobName) throws OMSSchedulerException {
		JobDetails jobDetails = jobDetailService.find(jobName);
		if (jobDetails == null) {
			return;
		}
		try {
			scheduler.unscheduleJob(triggerKey(jobDetails));
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot delete job " + jobName, e);
		}
	}

	@Override
	public boolean delete(String jobName, String groupName) throws OMSSchedulerException {
		try {
			// Deletes the Quartz job with every trigger on it, which removes every schedule of
			// that kind in that group. JOB_DETAILS rows stay. The result is false when no such job
			// exists.
			return scheduler.deleteJob(new JobKey(jobName, groupName));
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot delete quartz job " + jobName, e);
		}
	}

	@Override
	public boolean deleteAll(Long jobId) throws OMSSchedulerException {
		// Acts on every schedule that shares this job's Quartz job name, not only on this one.
		return deleteAll(findJob(jobId).getQrtzJobName());
	}

	/** Removes the quartz job with all its triggers and the jobs scheduled on it. */
	@Override
	public boolean deleteAll(String jobName) throws OMSSchedulerException {
		boolean deleted = false;
		List<JobDetails> jobs = jobDetailService.query("from JobDetails where qrtzJobName = :name", Map.<String, Object>of("name", jobName));
		for (JobDetails jobDetails : jobs) {
			// The first row of a group deletes the Quartz job and all its triggers, so later rows
			// of the same group get false, and |= keeps any true. For example, two rows on
			// OTDR-SCAN-JOB in one group give true then false, so the result is true.
			deleted |= delete(jobDetails.getQrtzJobName(), jobDetails.getQrtzJobGroup());
			jobDetailService.delete(jobDetails);
		}
		// True when a Quartz job was deleted or any row existed. With no rows, the Quartz job is
		// left alone and the result is false.
		return deleted || !jobs.isEmpty();
	}

	@Override
	public boolean pause(Long jobId) throws OMSSchedulerException {
		try {
			// Pauses only this schedule's trigger; other schedules on the same Quartz job keep
			// running.
			scheduler.pauseTrigger(triggerKey(findJob(jobId)));
			return true;
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot pause job " + jobId, e);
		}
	}

	@Override
	public boolean pause(String jobName) throws OMSSchedulerException {
		// Looks the row up by name, then again by its id.
		return pause(findJob(jobName).getId());
	}

	@Override
	public boolean resume(Long jobId) throws OMSSchedulerException {
		try {
			scheduler.resumeTrigger(triggerKey(findJob(jobId)));
			return true;
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot resume job " + jobId, e);
		}
	}

	@Override
	public boolean resume(String jobName) throws OMSSchedulerException {
		return resume(findJob(jobName).getId());
	}

	@Override
	public Trigger getTrigger(Long jobId) throws OMSSchedulerException {
		try {
			// Quartz returns null when the trigger does not exist, for example after
			// delete(String).
			return scheduler.getTrigger(triggerKey(findJob(jobId)));
		} catch (SchedulerException e) {
			throw new OMSSchedulerException("Cannot read the trigger of job " + jobId, e);
		}
	}

	@Override
	public Trigger getTrigger(String jobName) throws OMSSchedulerException {
		return getTrigger(findJob(jobName).getId());
	}

	@Override
	public List<Date> listNextFireTime(Long jobId, int numOfFireTime) throws OMSSchedulerException {
		Trigger trigger = getTrigger(jobId);
		// A missing trigger gives an empty list.
		return trigger == null ? new ArrayList<>() : nextFireTimes(trigger, numOfFireTime);
	}

	@Override
	public List<Date> listNextFireTime(String jobName, int numOfFireTime) throws OMSSchedulerException {
		return listNextFireTime(findJob(jobName).getId(), numOfFireTime);
	}

	/**
	 * Times are taken from now on, so past runs are left out. At most count are returned: fewer
	 * when the trigger ends first, and none for a count of 0 or below.
	 */
	private static List<Date> nextFireTimes(Trigger trigger, int count) {
		List<Date> dates = new ArrayList<>();
		for (Date next = trigger.getFireTimeAfter(new Date()); next != null && dates.size() < count; next = trigger.getFireTimeAfter(next)) {
			dates.add(next);
		}
		return dates;
	}

	private JobKey addJobIfMissing(String jobName, String groupName) throws SchedulerException, OMSSchedulerException {
		JobKey jobKey = new JobKey(jobName, groupName);
		// The class is resolved only when the job is missing, so a job that already exists needs
		// no JOB_CLASSES entry.
		if (!scheduler.checkExists(jobKey)) {
			// Durable, so the job outlives its triggers. Passing false makes Quartz refuse to
			// replace a job that already exists.
			scheduler.addJob(JobBuilder.newJob(jobClass(jobName)).withIdentity(jobKey).storeDurably().build(), false);
		}
		return jobKey;
	}

	private JobDetails findJob(String jobName) throws OMSSchedulerException {
		JobDetails jobDetails = jobDetailService.find(jobName);
		// Unlike JobDetailService.find, an unknown name throws instead of giving null.
		if (jobDetails == null) {
			throw new OMSSchedulerException("No job named " + jobName);
		}
		return jobDetails;
	}

	private JobDetails findJob(Long jobId) throws OMSSchedulerException {
		JobDetails jobDetails = jobDetailService.find(jobId);
		if (jobDetails == null) {
			throw new OMSSchedulerException("No job with id " + jobId);
		}
		return jobDetails;
	}

	private static TriggerKey triggerKey(JobDetails jobDetails) {
		return new TriggerKey(jobDetails.getQrtzTriggerName(), jobDetails.getQrtzTriggerGroup());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Job> jobClass(String jobName) throws OMSSchedulerException {
		// A name outside JOB_CLASSES and a class absent from the class path both end in
		// OMSSchedulerException.
		String className = JOB_CLASSES.get(jobName);
		if (className == null) {
			throw new OMSSchedulerException("Unknown job " + jobName);
		}
		try {
			return (Class<? extends Job>) Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new OMSSchedulerException("No class for job " + jobName, e);
		}
	}

	/** The state, run limit, schedule and configuration of the job from the wrapper. */
	private void fill(JobDetails jobDetails, JobScheduleWrapper wrapper) {
		// Every schedule or reschedule sets the state back to SCHEDULED, which clears a MISFIRED
		// mark.
		jobDetails.setJobDetailState(JobDetailState.SCHEDULED);
		JobScheduleEnd ends = wrapper.getEnds();
		// Only a REPEAT end sets a run limit: repeat 5 stores 5, and any other end stores 0.
		jobDetails.setRepeatCountMax(ends != null && ends.getType() == JobScheduleEnd.ScheduleEnd.REPEAT ? ends.getRepeat() : 0L);
		try {
			jobDetails.setScheduledDetails(objectMapper.writeValueAsString(wrapper));
		} catch (Exception e) {
			// A failed JSON write is only logged, and the previously stored schedule stays.
			LOG.warn("schedule of {} not stored as JSON", jobDetails.getJobName(), e);
		}
		List<JobConfiguration> configurations = wrapper.getJobDetails() == null ? null : wrapper.getJobDetails().getJobDetailsMap();
		// A null list keeps the existing configuration and an empty list clears it. When keys
		// repeat, the last entry wins.
		if (configurations != null) {
			jobDetails.getJobDetailConfiguration().clear();
			for (JobConfiguration configuration : configurations) {
				jobDetails.getJobDetailConfiguration().put(configuration.getKey(),
						new JobDetailConfiguration(configuration.getKey(), configuration.getValue(), jobDetails));
			}
		}
	}

	private Trigger buildTrigger(Long jobDetailsId, JobDetails jobDetails, JobKey jobKey, JobScheduleWrapper wrapper,
			Date startNow) throws OMSSchedulerException {
		JobScheduleDetails scheduleDetails = wrapper.getJobDetails();
		JobDataMap data = new JobDataMap();
		if (scheduleDetails != null) {
			if (scheduleDetails.getJobData() != null) {
				// Entries are layered: job data first, then configuration values that overwrite
				// equal keys, then the scheduler data. The row id goes last, so nothing overrides
				// it.
				data.putAll(scheduleDetails.getJobData());
			}
			if (scheduleDetails.getJobDetailsMap() != null) {
				// A value may be null (a connection without an OTDR port), which Collectors.toMap refuses.
				scheduleDetails.getJobDetailsMap().forEach(configuration -> data.put(configuration.getKey(), configuration.getValue()));
			}
			if (scheduleDetails.getSchedulerData() != null) {
				data.put(AbstractOMSJob.SCHEDULER_DATA, scheduleDetails.getSchedulerData());
			}
		}
		data.put(JOB_DETAILS_ID_KEY, jobDetailsId);
		Date start = startNow != null ? startNow
				: wrapper.getStartDate() == null ? new Date() : parse(wrapper.getStartDate(), wrapper.getStartTime());
		TriggerBuilder<Trigger> builder = TriggerBuilder.newTrigger()
				.withIdentity(jobDetails.getQrtzTriggerName(), jobDetails.getQrtzTriggerGroup()).forJob(jobKey)
				.usingJobData(data).startAt(start);
		JobScheduleEnd ends = wrapper.getEnds();
		ScheduleBuilder<? extends Trigger> schedule = schedule(wrapper.getFrequency(), ends, start);
		Trigger trigger = builder.withSchedule(schedule).build();
		if (ends != null && ends.getType() == JobScheduleEnd.ScheduleEnd.TIMELINE) {
			// A TIMELINE end becomes the trigger's end time.
			trigger = trigger.getTriggerBuilder().endAt(parse(ends.getEndDate(), ends.getEndTime())).build();
		} else if (ends != null && ends.getType() == JobScheduleEnd.ScheduleEnd.REPEAT && !(schedule instanceof SimpleScheduleBuilder)) {
			// Calendar and cron schedules have no run count: they end at their last allowed run.
			Date last = trigger.getFireTimeAfter(new Date(start.getTime() - 1));
			// The first fire time is taken from 1 ms before start, so a run at start itself
			// counts, and the loop then steps repeat - 1 more times. For example, daily from 02:00
			// with repeat 3 runs on days 1, 2 and 3, ending at 02:00 on day 3. A repeat of 0 or 1
			// ends at the first run.
			for (int i = 1; last != null && i < ends.getRepeat(); i++) {
				last = trigger.getFireTimeAfter(last);
			}
			trigger = trigger.getTriggerBuilder().endAt(last).build();
		}
		return trigger;
	}

	private static ScheduleBuilder<? extends Trigger> schedule(JobScheduleFrequency frequency, JobScheduleEnd ends, Date start) {
		// No frequency, or a frequency with no type, means a single run.
		JobScheduleFrequency.Frequency type = frequency == null || frequency.getType() == null ? JobScheduleFrequency.Frequency.ONCE
				: frequency.getType();
		// The interval is at least 1, so a frequency of 0 or less counts as 1.
		int every = frequency == null ? 1 : Math.max(1, frequency.getFrequency());
		// Quartz counts repeats after the first run, so repeat 5 gives repeatCount 4 (five runs)
		// and repeat 0 gives 0 (one run). Without a REPEAT end, the simple schedules repeat
		// without limit.
		int repeatCount = ends != null && ends.getType() == JobScheduleEnd.ScheduleEnd.REPEAT ? Math.max(0, ends.getRepeat() - 1)
				: SimpleTrigger.REPEAT_INDEFINITELY;
		switch (type) {
		case SECOND:
			// Only the SECOND and HOURLY kinds carry the run count; the calendar and cron kinds
			// get their limit as an end time in buildTrigger.
			return SimpleScheduleBuilder.simpleSchedule().withIntervalInSeconds(every).withRepeatCount(repeatCount);
		case HOURLY:
			return SimpleScheduleBuilder.simpleSchedule().withIntervalInHours(every).withRepeatCount(repeatCount);
		case DAILY:
			return CalendarIntervalScheduleBuilder.calendarIntervalSchedule().withInterval(every, IntervalUnit.DAY);
		case WEEKLY:
			// frequency cannot be null here, since a null frequency was turned into ONCE.
			Integer[] weekdays = frequency.getWeekdays();
			if (weekdays != null && weekdays.length > 0) {
				SimpleDateFormat time = new SimpleDateFormat("s m H");
				String days = java.util.Arrays.stream(weekdays).map(String::valueOf).collect(Collectors.joining(","));
				// Runs at start's second, minute and hour on the listed Quartz weekdays, where 1
				// is Sunday and 7 is Saturday. For example, start 09:30:00 with weekdays 2,4 gives
				// "0 30 9 ? * 2,4" (Monday and Wednesday). The every-N interval has no effect on
				// this branch.
				return CronScheduleBuilder.cronSchedule(time.format(start) + " ? * " + days);
			}
			return CalendarIntervalScheduleBuilder.calendarIntervalSchedule().withInterval(every, IntervalUnit.WEEK);
		case MONTHLY:
			return CalendarIntervalScheduleBuilder.calendarIntervalSchedule().withInterval(every, IntervalUnit.MONTH);
		case QUARTERLY:
			// A quarter is three months, so every 2 gives an interval of 6 months.
			return CalendarIntervalScheduleBuilder.calendarIntervalSchedule().withInterval(3 * every, IntervalUnit.MONTH);
		default:
			// ONCE, and any kind not handled above, gives a single run at start.
			return SimpleScheduleBuilder.simpleSchedule().withRepeatCount(0);
		}
	}

	/** A date "yyyy-MM-dd" and time "HH:mm:ss" (midnight when no time) of the server's time zone. */
	private static Date parse(String date, String time) throws OMSSchedulerException {
		try {
			// SimpleDateFormat parses leniently in the default time zone, so out-of-range fields
			// roll over instead of failing. A null date makes the text unparseable and throws.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date + " " + (time == null ? "00:00:00" : time));
		} catch (ParseException e) {
			throw new OMSSchedulerException("Bad date " + date + " " + time, e);
		}
	}
}
