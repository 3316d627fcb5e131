package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import java.util.Date;

import org.springframework.scheduling.annotation.Async;

/**
 * Service used to perform startup actions.  This will preclude blocking spring during startup.
 */
public interface PathSyncStartupProcess 
{
	 /**
	  * Runs on the jobThreadPoolTaskExecutor pool so the caller returns immediately.
	  */
	 @Async("jobThreadPoolTaskExecutor")
	 public void performStartupAction(Date date);
}
