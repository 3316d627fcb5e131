/*
 * Implements the scheduler service contract without a Quartz scheduler: every call returns a fixed
 * answer and schedules nothing. It also holds two plain string properties with setter and getter
 * pairs, which no scheduling method reads. The fixed answers differ by method: delete by job id
 * and resume by job name return true, and the other boolean calls return false. Trigger, date-list
 * and conflict-map queries return null, and the void add, schedule and delete calls do nothing.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.scheduler.service.SchedulerService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.quartz.Trigger;

public class OmsUTStubScheduleServiceImpl implements SchedulerService {

    /**
     * Written by setName and returned by getName; no other member reads it.
     */
    String nm;
    /**
     * Written by setJobBeanName and returned by getJobBeanName, and otherwise unread.
     */
    String bn;

    public void setName(String s) {
        nm = s;
    }

    public String getName() {
        return nm;
    }

    public void setJobBeanName(String s) {
        bn = s;
    }

    public String getJobBeanName() {
        return bn;
    }

    /**
     * Reports that no immediate reschedule happened; the wrapper is not inspected.
     */
    @Override
    public boolean rescheduleForExecNow(Long jobId, JobScheduleWrapper jobScheduleWrapper)
            throws OMSSchedulerException {
        return false;
    }


    /**
     * numOfConflict is ignored, and null is returned rather than an empty map, so callers must
     * check for null before reading any key.
     */
    @Override
    public Map<String, List<Date>> computeConflictsOfSchedules(Long jobId,
                                                              JobScheduleWrapper jobScheduleWrapper, int numOfConflict) {
        return null;
    }

    @Override
    public boolean deleteAll(Long jobId) throws OMSSchedulerException {
        return false;
    }

    @Override
    public boolean pause(Long jobId) throws OMSSchedulerException {

        return false;
    }

    @Override
    public boolean resume(Long jobId) throws OMSSchedulerException {

        return false;
    }

    @Override
    public List<Date> listNextFireTime(Long jobId, int numOfFireTime) throws OMSSchedulerException {

        return null;
    }

    @Override
    public boolean reschedule(Long jobId, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
        return false;
    }

    /**
     * Unlike deleteAll and delete by job and group name, this id-based delete reports success, so
     * a caller that branches on it takes the success path.
     */
    @Override
    public boolean delete(Long jobId) throws OMSSchedulerException {
        return true;
    }

    @Override
    public void scheduleJob(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {

    }

    @Override
    public void addJob(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {

    }

    @Override
    public boolean delete(String jobName, String groupName) throws OMSSchedulerException {
        return false;
    }

    @Override
    public boolean deleteAll(String jobName) throws OMSSchedulerException {
        return false;
    }

    @Override
    public List<Date> listNextFireTime(String jobName, int numOfFireTime) throws OMSSchedulerException {
        return null;
    }

    /**
     * No Trigger is built, so callers of the name-based reschedule and of both getTrigger
     * overloads receive null.
     */
    @Override
    public Trigger reschedule(String jobName, JobScheduleWrapper jobScheduleWrapper) throws OMSSchedulerException {
        return null;
    }

    @Override
    public void delete(String jobName) throws OMSSchedulerException {

    }

    @Override
    public Trigger getTrigger(String jobName) throws OMSSchedulerException {
        return null;
    }

    @Override
    public void scheduleJob(String jobName, String groupName, JobScheduleWrapper jobScheduleWrapper)
            throws OMSSchedulerException {

    }

    @Override
    public void addJob(String jobName, String groupName, JobScheduleWrapper jobScheduleWrapper)
            throws OMSSchedulerException {

    }

    @Override
    public Trigger getTrigger(Long jobId) throws OMSSchedulerException {

        return null;
    }

    @Override
    public boolean pause(String jobName) throws OMSSchedulerException {

        return false;
    }

    /**
     * Pause by name returns false while resume by name returns true, so a pause-then-resume test
     * by name sees failure and then success; resume by id still returns false.
     */
    @Override
    public boolean resume(String jobName) throws OMSSchedulerException {

        return true;
    }

}
