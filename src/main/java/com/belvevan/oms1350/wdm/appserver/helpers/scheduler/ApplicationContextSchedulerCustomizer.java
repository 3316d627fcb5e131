package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import org.springframework.boot.autoconfigure.quartz.SchedulerFactoryBeanCustomizer;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Component;

/**
 * Puts the application context into the Quartz scheduler context under "applicationContext", where
 * PathSyncJob looks it up.
 */
@Component
public class ApplicationContextSchedulerCustomizer implements SchedulerFactoryBeanCustomizer {

	@Override
	public void customize(SchedulerFactoryBean schedulerFactoryBean) {
		// This key must equal the name PathSyncJob reads from the scheduler context; if the two
		// differ, the job finds no application context.
		schedulerFactoryBean.setApplicationContextSchedulerContextKey("applicationContext");
	}
}
