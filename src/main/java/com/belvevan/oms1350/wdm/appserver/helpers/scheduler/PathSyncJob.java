/*
 * Runs as a Quartz job for path synchronisation. On each firing it takes the Spring application
 * context stored under "applicationContext" in the scheduler context, looks up the
 * pathSynchSchedulerHelper bean and passes it the execution context. With
 * @PersistJobDataAfterExecution, Quartz stores the job data map again after every run.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.PersistJobDataAfterExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * The Class PathSyncJob.
 */
@PersistJobDataAfterExecution
public class PathSyncJob implements Job {

    /** The Constant LOG. */
    private static final Logger LOG = LoggerFactory.getLogger(PathSyncJob.class.getName());

    /*
     * (non-Javadoc)
     * 
     * @see org.quartz.Job#execute(org.quartz.JobExecutionContext)
     */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            ApplicationContext ctx = (ApplicationContext) context.getScheduler().getContext().get("applicationContext");
            PathSynchSchedulerHelper pathSyncScheduler = ctx.getBean("pathSynchSchedulerHelper",
                    PathSynchSchedulerHelper.class);
            pathSyncScheduler.triggerPathSync(context);
        } catch (Exception e) {
            // The exception is only logged and not rethrown, so Quartz treats the firing as
            // finished normally.
            LOG.error("Exception: {}", e.getMessage(), e);
        }
    }
}
