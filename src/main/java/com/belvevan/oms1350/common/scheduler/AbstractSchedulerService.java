/*
 * Turns a schedule description into a quartz Trigger for a given job. createTrigger parses the
 * start from the wrapper's date and time strings in the JVM default time zone and asks schedule()
 * for a builder chosen by the frequency type. It then sets the end: an explicit end date and time
 * for TIMELINE, or a repeat count for REPEAT. Simple interval schedules carry the repeat count
 * themselves. Calendar and cron schedules have no count, so the end is placed at the last of their
 * first N computed fire times. Subclasses get the injected scheduler and an ObjectMapper.
 */
package com.belvevan.oms1350.common.scheduler;

import com.belvevan.oms1350.scheduler.dto.JobScheduleEnd;
import com.belvevan.oms1350.scheduler.dto.JobScheduleFrequency;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.quartz.CalendarIntervalScheduleBuilder;
import org.quartz.CronScheduleBuilder;
import org.quartz.DateBuilder.IntervalUnit;
import org.quartz.JobDetail;
import org.quartz.ScheduleBuilder;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerUtils;
import org.quartz.spi.OperableTrigger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the services that schedule quartz jobs from a {@link JobScheduleWrapper}: start date and
 * time as "yyyy-MM-dd" and "HH:mm:ss" in server time, frequency and end.
 */
public abstract class AbstractSchedulerService {

	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@Autowired
	protected org.quartz.Scheduler scheduler;

	protected ObjectMapper objectMapper = new ObjectMapper();

	/** The trigger of the job that fires as the schedule says. */
	protected Trigger createTrigger(JobScheduleWrapper wrapper, JobDetail jobDetail) throws ParseException {
		// A new format is made on each call because SimpleDateFormat instances are not thread
		// safe. Text that does not match the pattern throws ParseException to the caller.
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
		Date start = format.parse(wrapper.getStartDate() + " " + wrapper.getStartTime());
		TriggerBuilder<Trigger> builder = TriggerBuilder.newTrigger().forJob(jobDetail)
				.withIdentity(jobDetail.getKey().getName(), jobDetail.getKey().getGroup()).startAt(start);
		JobScheduleFrequency frequency = wrapper.getFrequency();
		JobScheduleEnd ends = wrapper.getEnds();
		ScheduleBuilder<? extends Trigger> schedule = schedule(frequency, start, ends);
		// For ONCE or a missing frequency no schedule is set, and quartz's default simple schedule
		// fires once at the start time.
		if (schedule != null) {
			builder.withSchedule(schedule);
		}
		if (ends != null && ends.getType() == JobScheduleEnd.ScheduleEnd.TIMELINE) {
			builder.endAt(format.parse(ends.getEndDate() + " " + ends.getEndTime()));
		}
		// SimpleScheduleBuilder schedules skip this step because schedule() already gave them
		// their repeat count.
		if (ends != null && ends.getType() == JobScheduleEnd.ScheduleEnd.REPEAT && schedule != null
				&& !(schedule instanceof SimpleScheduleBuilder)) {
			// Builds a throwaway trigger, with no calendar, to compute the first fire times. A
			// repeat of zero or less still asks for one fire time. Example: daily with repeat 3
			// gives the start and the next two days, and the end is set at the third.
			List<Date> fireTimes = TriggerUtils.computeFireTimes((OperableTrigger) builder.build(), null,
					Math.max(1, ends.getRepeat()));
			if (!fireTimes.isEmpty()) {
				builder.endAt(fireTimes.get(fireTimes.size() - 1));
			}
		}
		return builder.build();
	}

	private static ScheduleBuilder<? extends Trigger> schedule(JobScheduleFrequency frequency, Date start, JobScheduleEnd ends) {
		if (frequency == null || frequency.getType() == null || frequency.getType() == JobScheduleFrequency.Frequency.ONCE) {
			return null;
		}
		// A frequency below 1 is treated as 1, so every interval is at least one unit.
		int every = Math.max(1, frequency.getFrequency());
		boolean endsAfterRepeats = ends != null && ends.getType() == JobScheduleEnd.ScheduleEnd.REPEAT;
		switch (frequency.getType()) {
		case SECOND:
		case HOURLY:
			SimpleScheduleBuilder simple = frequency.getType() == JobScheduleFrequency.Frequency.SECOND
					? SimpleScheduleBuilder.simpleSchedule().withIntervalInSeconds(every)
					: SimpleScheduleBuilder.simpleSchedule().withIntervalInHours(every);
			// Quartz's repeat count excludes the first firing, hence repeat minus one: repeat 5
			// gives 4, which is five firings in all. Repeat 0 or less gives 0, a single firing.
			return endsAfterRepeats ? simple.withRepeatCount(Math.max(0, ends.getRepeat() - 1)) : simple.repeatForever();
		case WEEKLY:
			if (frequency.getWeekdays() != null && frequency.getWeekdays().length > 0) {
				Integer[] days = frequency.getWeekdays();
				StringBuilder cron = new StringBuilder();
				java.util.Calendar c = java.util.Calendar.getInstance();
				c.setTime(start);
				// The cron expression fires at the start's second, minute and hour on the listed
				// weekdays. Example: a start at 08:30:00 with weekdays 2 and 4 gives "0 30 8 ? *
				// 2,4". The numbers go to cron as given, and in quartz 1 is Sunday.
				cron.append(c.get(java.util.Calendar.SECOND)).append(' ').append(c.get(java.util.Calendar.MINUTE)).append(' ')
						.append(c.get(java.util.Calendar.HOUR_OF_DAY)).append(" ? * ");
				for (int i = 0; i < days.length; i++) {
					cron.append(i == 0 ? "" : ",").append(days[i]);
				}
				return CronScheduleBuilder.cronSchedule(cron.toString());
			}
			// Without weekdays, a weekly schedule runs every N weeks counted from the start.
			return CalendarIntervalScheduleBuilder.calendarIntervalSchedule().withInterval(every, IntervalUnit.WEEK);
		case DAILY:
			return CalendarIntervalScheduleBuilder.calendarIntervalSchedule().withInterval(every, IntervalUnit.DAY);
		case MONTHLY:
			return CalendarIntervalScheduleBuilder.calendarIntervalSchedule().withInterval(every, IntervalUnit.MONTH);
		// Any other type, QUARTERLY included, lands here at three calendar months per unit, so
		// frequency 2 gives every six months.
		default:
			// QUARTERLY
			return CalendarIntervalScheduleBuilder.calendarIntervalSchedule().withInterval(3 * every, IntervalUnit.MONTH);
		}
	}
}
