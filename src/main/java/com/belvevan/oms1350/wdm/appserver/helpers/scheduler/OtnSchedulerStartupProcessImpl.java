/*
 * Cleans up job records left over from a previous run, once per class load, when the DB-dependent
 * startup framework calls process(). The startup date is converted once and serves both as the
 * cutoff for past schedules and as the timestamp written into every updated row. The method works
 * through six record groups in a fixed order: the path-sync job, OTDR scans, ASON reversion jobs,
 * in-progress reversion groups, reversion-control jobs and OTN service jobs. The job-state changes
 * for the first three groups go through updateStatusOnStartup, and OTN service jobs go through
 * updateotnServiceStatusOnStartup. Most per-job loops catch their own exceptions, so one bad
 * record does not stop the rest, and an outer catch ends the pass on anything else.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms.common.jobs.dao.JobTaskDAO;
import com.belvevan.oms1350.ason.interfaces.NprNeService;
import com.belvevan.oms1350.ason.scheduler.AsonReversionJobService;
import com.belvevan.oms1350.ason.service.ReversionControlHelper;
import com.belvevan.oms1350.ason.service.ReversionControlService;
import com.belvevan.oms1350.common.scheduler.OMSJobConstant;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.scheduler.service.SystemStartupProcess;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.services.scheduler.PathSyncJobDAO;
import com.nokia.oms1350.otn.ason.nml.entities.ReversionGroup;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ReversionGroupState;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.apache.commons.collections.CollectionUtils;
import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The Class OtnSchedulerStartupProcessImpl.
 */
public class OtnSchedulerStartupProcessImpl implements SystemStartupProcess {

    /** The Constant log. */
    private static final Logger log = LoggerFactory.getLogger(OtnSchedulerStartupProcessImpl.class);

    /** The job dao. */
    @Autowired
    @Qualifier("pathSyncJobDAO")
    private PathSyncJobDAO jobDao;

    /**
     * Provides the earliest next fire time for a job handle, used for OTDR scans and for the
     * reversion-control job.
     */
    @Autowired
    private OtdrScanService otdrScanService;

    /**
     * Maps a reversion job handle to the connection ids whose scheduled-jobs parameter is cleared
     * at startup.
     */
    @Autowired
    NprNeService nprNeService;

    @Autowired
    private AsonReversionJobService asonReversionJobService;

    /**
     * The service reads reversion groups by state, and the helper below writes reset groups back
     * and notifies.
     */
    @Autowired
    private ReversionControlService reversionControlService;

    @Autowired
    private ReversionControlHelper reversionControlHelper;
    /** The init cnt. */
    private static int initCnt = 0;

    /**
     * No jobs are registered at this point; all startup work happens in process().
     */
    @Override
    public void checkAndAddJobs() throws SchedulerException {
    }

    @Override
    public boolean isDBDependent() {
        return true;
    }

    @Override
    public String name() {
        return "OTN-Scheduler-Startup-Process";
    }

    @Override
    public void process(Date inputDate) {

        log.debug("Checking-JOB-LIST-INPROGRESS-SCHEDULE-JOBS-STARTS initCnt={}", initCnt);
        try {
            // initCnt is static, so the counter is shared by every instance. Only the first call
            // runs the cleanup, and later calls just log the start and end lines.
            if (initCnt == 0) {
                initCnt++;
                // Only path-sync records with the OTN_PATH_SYNC object type are fetched, and only
                // the first of them is reconciled below.
                List<JobDAO> jobDetails = jobDao
                        .getPathSyncJob(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC.ordinal());

                // One timestamp for the whole pass keeps every updated row on the same time and
                // makes each "schedule before startup" test use the same cutoff.
                long startUpTime = DateAndTimeZoneUtils.convertTzToAndFromGMT(inputDate, true).getTime();
                // Starts at 0, so the path-sync job is written with no next fire time. The
                // variable is reused and reset by the later sections.
                long nextFireTimeInMillis = 0L;
                if (jobDetails != null && jobDetails.size() > 0) {
                    JobDAO jobDAO = jobDetails.get(0);
                    try {
                        updateStatusOnStartup(startUpTime, jobDAO, nextFireTimeInMillis,
                                JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_PATH_SYNC);
                    } catch (Exception e) {
                        log.error("Exception during update {}", jobDAO.getName(), e);
                    }
                }

                // CHECKING INPROGRESS, ABORTED OR SCHEDULED OTDR JOBS//
                List<Integer> objectTypes = new ArrayList<>();
                objectTypes.add(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN.ordinal());
                objectTypes.add(JOB_LIST_DB_ENUMS.OBJECT_TYPE.DF_OTDR_SCAN.ordinal());
                List<Integer> otdrJobStates = new ArrayList<>();
                otdrJobStates.add(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());
                otdrJobStates.add(JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
                otdrJobStates.add(JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal());
                // The OTDR query covers both OTDR object types in three states: in progress,
                // aborted and scheduled.
                jobDetails = jobDao.getOtdrJob(objectTypes, otdrJobStates);

                if (CollectionUtils.isNotEmpty(jobDetails)) {
                    log.info("Checking Otdr Jobs starts jobDetails size :{}", jobDetails.size());
                    for (JobDAO jobDAO : jobDetails) {
                        try {
                            // Passing false here gives the fire time the job is written with if it
                            // is aborted from in progress. For scheduled or aborted jobs,
                            // updateStatusOnStartup recomputes the value with true. A null result
                            // is stored as 0.
                            Date nextFireTime = otdrScanService.findMinFireTime(jobDAO.getHandle(), false);
                            if (nextFireTime != null) {
                                nextFireTimeInMillis = nextFireTime.getTime();
                            } else {
                                nextFireTimeInMillis = 0L;
                            }
                            // OTDR_SCAN is passed for both OTDR object types, so the fire-time
                            // recompute inside updateStatusOnStartup also runs for DF jobs.
                            updateStatusOnStartup(startUpTime, jobDAO, nextFireTimeInMillis,
                                    JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN);
                        } catch (Exception e) {
                            log.error("Exception during update {}", jobDAO.getName(), e);
                        }
                    }
                    log.info("Checking Otdr Jobs ends");
                }

                /* CHECKING THE SCHEDULED OR INPROGRESS REVERSION JOBS */
                List<Integer> jobStates = new ArrayList<>();
                jobStates.add(JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal());
                jobStates.add(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());

                // Reversion jobs that are scheduled or in progress are handled here. In-progress
                // ones get aborted, and ones whose schedule lies before startup become expired.
                jobDetails = jobDao.getJobsWithState(JOB_LIST_DB_ENUMS.OBJECT_TYPE.ASON_REVERSION.ordinal(), jobStates);

                if (CollectionUtils.isNotEmpty(jobDetails)) {
                    log.info("Checking reversion Jobs starts");
                    for (JobDAO jobDAO : jobDetails) {
                        // Reset to 0 so that no reversion job inherits a fire time from the OTDR
                        // section.
                        nextFireTimeInMillis = 0L;
                        List<Long> connIds = nprNeService.getNeList(jobDAO.getHandle());
                        Map<String, String> dataMap = new HashMap<>();
                        // Together with the next two entries, this asks
                        // updateDbConnectionParameter to set the "scheduledJobs" connection
                        // parameter to an empty value on every connection of the job, without
                        // notification.
                        dataMap.put("connParamKey", "scheduledJobs");
                        dataMap.put("connParamValue", "");
                        dataMap.put("sendNotif", "false");

                        // Neither this call nor the status update below is caught inside the loop.
                        // An exception reaches the outer catch and skips the remaining jobs and
                        // all later sections.
                        asonReversionJobService.updateDbConnectionParameter(connIds, dataMap);
                        updateStatusOnStartup(startUpTime, jobDAO, nextFireTimeInMillis,
                                JOB_LIST_DB_ENUMS.OBJECT_TYPE.ASON_REVERSION);
                    }
                    log.info("Checking reversion Jobs ends");
                }

                /* CHECKING FOR INPROGRESS REVERSION GROUPS */
                log.info("Checking for In-Progress Reversion Control Groups");

                // Groups still marked in progress are set back to available in memory and then
                // written in one call.
                List<ReversionGroup> respList = reversionControlService
                        .getReversionGroups(ReversionGroupState.ReversionGroupState_INPROGRESS);
                log.info("Reversion Groups with In-Progress state {}", respList);
                List<ReversionGroup> listToUpdate = new ArrayList<ReversionGroup>();
                if (null != respList && !respList.isEmpty()) {
                    respList.stream().forEach(group -> {
                        group.setGroupState(ReversionGroupState.ReversionGroupState_AVAILABLE);
                        listToUpdate.add(group);
                    });
                    // The reset groups go in the first list, with an empty second list and false
                    // as the last argument.
                    reversionControlHelper.updateAndNotify(listToUpdate, new ArrayList<ReversionGroup>(), false);
                }

                /* CHECKING FOR REVERSION CONTROL JOBS */
                List<Integer> jobSt = new ArrayList<>();
                jobSt.add(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());

                // Reversion-control jobs are not aborted. Only the one named
                // "Reversion-Control-Job" is moved back to SCHEDULED, with a freshly computed next
                // fire time, and any other name is skipped.
                jobDetails = jobDao.getJobsWithState(JOB_LIST_DB_ENUMS.OBJECT_TYPE.REVERSIONGROUP.ordinal(), jobSt);
                log.info("jobDetails - {}", jobDetails);

                if (CollectionUtils.isNotEmpty(jobDetails)) {
                    for (JobDAO jobDAO : jobDetails) {
                        if ("Reversion-Control-Job".equals(jobDAO.getName())) {
                            try {
                                Date nextFireTime = otdrScanService.findMinFireTime(jobDAO.getHandle(), false);
                                log.info("nextFireTime - {}", nextFireTime);
                                if (nextFireTime != null) {
                                    nextFireTimeInMillis = nextFireTime.getTime();
                                } else {
                                    nextFireTimeInMillis = 0L;
                                }
                                // Writes the job row directly, bypassing updateStatusOnStartup, so
                                // its tasks and task info are left untouched.
                                jobDao.updateJobWithStatus(jobDAO.getHandle(),
                                        JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal(), startUpTime,
                                        nextFireTimeInMillis);
                            } catch (Exception e) {
                                log.error("Exception during update {}", jobDAO.getName(), e);
                            }
                        }
                    }
                }
                // IN-PROGRESS PROTECTION JOB //
                List<Integer> protectionJobState = new ArrayList<>();
                protectionJobState.add(JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal());

                // Only in-progress OTN service jobs are fetched. The helper then aborts only those
                // whose job type is in its fixed list.
                jobDetails = jobDao.getJobsWithState(JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE.ordinal(),
                        protectionJobState);
                log.info("jobDetails - {}", jobDetails);
                if (CollectionUtils.isNotEmpty(jobDetails)) {
                    for (JobDAO jobDao : jobDetails) {
                        try {
                            updateotnServiceStatusOnStartup(startUpTime, jobDao,
                                    JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTN_SERVICE);
                        } catch (Exception e) {
                            log.error("Exception during update {}", jobDao.getName(), e);
                        }
                    }
                }
            }
        } catch (Exception ee) {
            // Any exception not caught per job lands here. Whatever sections remain are skipped,
            // and the counter stays at 1, so no later call retries.
            log.error("{}.abortInProgressJobs: ** exception", getClass().getSimpleName(), ee);
        }
        log.debug("Checking-JOB-LIST-INPROGRESS-SCHEDULE-JOBS-ENDS");
    }

    /**
     * Update otnservice status on startup.
     * 
     * @param startUpTime
     *            the start up time
     * @param jobDAO
     *            the job to check
     * @param objectType
     *            the objecttype
     */
    private void updateotnServiceStatusOnStartup(long startUpTime, JobDAO jobDAO,
            JOB_LIST_DB_ENUMS.OBJECT_TYPE objectType) {

        // A job is aborted only when both conditions hold: it is in progress and its job type is
        // in the list below. Any other job is left as it is.
        int lastRunStatus = jobDAO.getJobState();
        long curTime = startUpTime;
        long jobHandle = jobDAO.getHandle();
        // job types whose in-progress jobs are aborted on startup
        int[] jobType = { 17, 25, 26, 27 };

        if ((lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal()) && (IntStream
                .of(jobType).anyMatch(jobTypeValue -> (jobTypeValue == jobDAO.getJobType())))) {
            log.info("Updating-inprogress-job to aborted = {}", jobDAO.getName());
            // The job is aborted with next fire time 0. Its tasks are then aborted, and both
            // task-info tables get the S_ABORT state with an empty text field.
            jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal(), curTime, 0);
            // marking corresponding tasks as 'ABORTED' for this job
            jobDao.updateJobTaskWithStatusByJobId(jobHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal(), curTime);
            jobDao.updateJobTaskInfoWithStatusByJobId(jobHandle,
                    OMSJobConstant.JobTaskInfoState.S_ABORT.getValue(), curTime, "");
            jobDao.updateJobTaskInfoByJobId(jobHandle, OMSJobConstant.JobTaskInfoState.S_ABORT.getValue(), curTime, "");
        }
    }

    /**
     * Update status on startup.
     * 
     * @param startUpTime
     *            the start up time
     * @param jobDAO
     *            the job to check
     * @param nextFireTimeInMillis
     *            the next fire time in millis
     * @param objectType
     *            the objecttype
     */
    private void updateStatusOnStartup(long startUpTime, JobDAO jobDAO, long nextFireTimeInMillis,
            JOB_LIST_DB_ENUMS.OBJECT_TYPE objectType) {

        // The state is read once, before any update, and both stages test this snapshot. A job
        // aborted in the first stage was in progress, and that state is not in the second stage's
        // list, so it is never also expired.
        int lastRunStatus = jobDAO.getJobState();
        long curTime = startUpTime;
        long jobHandle = jobDAO.getHandle();

        if (lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.INPROGRESS.ordinal()) {

            log.info("updating-inprogress-job to aborted. {}, objectType:{}", jobDAO.getName(),
                    jobDAO.getObjectType());
            jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal(), curTime,
                    nextFireTimeInMillis);
            // marking corresponding tasks as 'ABORTED' for this job
            jobDao.updateJobTaskWithStatusByJobId(jobHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal(), curTime);
            jobDao.updateJobTaskInfoWithStatusByJobId(jobHandle,
                    OMSJobConstant.JobTaskInfoState.S_ABORT.getValue(), curTime, "");
            jobDao.updateJobTaskInfoByJobId(jobHandle, OMSJobConstant.JobTaskInfoState.S_ABORT.getValue(), curTime, "");
        } else if ((JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN.ordinal() == jobDAO.getObjectType()
                || JOB_LIST_DB_ENUMS.OBJECT_TYPE.DF_OTDR_SCAN.ordinal() == jobDAO.getObjectType())
                && lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal()) {

            // An aborted OTDR job may still have a task that is not marked aborted. That task and
            // its task info are aborted here. If no task is returned, nothing changes.
            JobTaskDAO jobTaskDAO = jobDao.getJobTaskWithStatusByJobId(jobHandle);
            if (jobTaskDAO != null
                    && JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal() != jobTaskDAO.getTaskStatus()) {

                log.info("updating-OTDR-inprogress-task to aborted job name:{}, objectType:{}, jobHandle:{}",
                        jobDAO.getName(), jobDAO.getObjectType(), jobHandle);
                jobDao.updateJobTaskWithStatusByJobId(jobHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal(),
                        curTime);
                jobDao.updateJobTaskInfoWithStatusByJobId(jobHandle,
                        OMSJobConstant.JobTaskInfoState.S_ABORT.getValue(), curTime, "");
                jobDao.updateJobTaskInfoByJobId(jobHandle, OMSJobConstant.JobTaskInfoState.S_ABORT.getValue(), curTime,
                        "");
            }
        }

        // This second stage handles jobs that are scheduled, expired or aborted. It decides
        // whether their schedule time has already passed at startup.
        if (lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal()
                || lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.EXPIRED.ordinal()
                || lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal()) {

            // For OTDR callers, the fire time from the caller is replaced with
            // findMinFireTime(handle, true), and null becomes 0.
            if (JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN.equals(objectType)) {
                Date nextFireTime = otdrScanService.findMinFireTime(jobDAO.getHandle(), true);
                if (nextFireTime != null) {
                    nextFireTimeInMillis = nextFireTime.getTime();
                } else {
                    nextFireTimeInMillis = 0L;
                }
            }
            long lastScheduleTime = jobDAO.getSchedule();
            // Worked example: a non-OTDR job with schedule 1000 and startUpTime 2000 becomes
            // EXPIRED along with its tasks. This holds even if it was aborted. With schedule 3000
            // it stays unchanged.
            if (JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN.ordinal() != jobDAO.getObjectType()
                    && JOB_LIST_DB_ENUMS.OBJECT_TYPE.DF_OTDR_SCAN.ordinal() != jobDAO.getObjectType()
                    && lastScheduleTime < startUpTime) {
                log.info("updating-schedule-job to expired {}", jobDAO.getName());
                jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.EXPIRED.ordinal(), curTime,
                        nextFireTimeInMillis);
                // marking corresponding tasks as 'EXPIRED' for this job
                jobDao.updateJobTaskWithStatusByJobId(jobHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.EXPIRED.ordinal(),
                        curTime);
            } else if (lastRunStatus == JOB_LIST_DB_ENUMS.JOB_STATE.SCHEDULED.ordinal()
                    && (JOB_LIST_DB_ENUMS.OBJECT_TYPE.OTDR_SCAN.ordinal() == jobDAO.getObjectType()
                            || JOB_LIST_DB_ENUMS.OBJECT_TYPE.DF_OTDR_SCAN.ordinal() == jobDAO.getObjectType())
                    && lastScheduleTime < startUpTime) {
                // An OTDR job that was scheduled for a time before startup is aborted along with
                // its tasks. OTDR jobs that were already aborted or expired only went through the
                // task fix in the first stage.
                log.info("updating-OTDR-schedule-job to aborted jobName:{}, objectType:{}", jobDAO.getName(),
                        jobDAO.getObjectType());
                jobDao.updateJobWithStatus(jobHandle, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal(), curTime,
                        nextFireTimeInMillis);
                jobDao.updateJobTaskWithStatusByJobId(jobHandle, JOB_LIST_DB_ENUMS.TASK_STATUS.ABORTED.ordinal(),
                        curTime);
            }
        }
    }
}
