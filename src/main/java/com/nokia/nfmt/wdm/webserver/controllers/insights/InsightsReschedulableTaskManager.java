/*
 * Watches system preference changes and reschedules the insights e-mail: init registers this
 * object as a watcher with sysPrefsService after injection, and apply walks each changed entry,
 * passing those whose name is in supportedSysPrefsForReschedulableTasks to
 * InsightsScheduler.scheduleEmail with the new value. The supported set is filled only through its
 * setter, and while it is null every change is logged and ignored. Both SysPrefAdapter methods
 * return null for any task name.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigService;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigServiceImpl;
import com.nokia.nfmt.task.util.OtnScheduledTasksFactory;
import com.nokia.nfmt.task.util.OtnSpringScheduledTaskManager;
import com.nokia.nfmt.task.util.ScheduleData;
import com.nokia.nfmt.task.util.SysPrefAdapter;

import jakarta.annotation.PostConstruct;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.scheduling.TaskScheduler;

public class InsightsReschedulableTaskManager implements SysPrefAdapter, Function<Map<String, String>, Object> {

    public static final String CRON_PREFIX = "cron:";
    public static final String FIXED_RATE_PREFIX = "fixedRate:";
	public static final String FIXED_DELAY_PREFIX = "fixedDelay:";
	
	/**
	 * Each of the three schedule prefixes above ends with this separator.
	 */
	public static final String PREFIX_SEPARATOR = ":";
	
	/**
	 * Fully qualified names of Spring's CronTask, FixedDelayTask and FixedRateTask classes.
	 */
	public static final String CLASS_NAME_CRON = "org.springframework.scheduling.config.CronTask";
	public static final String CLASS_NAME_FIXED_DELAY = "org.springframework.scheduling.config.FixedDelayTask";
	public static final String CLASS_NAME_FIXED_RATE = "org.springframework.scheduling.config.FixedRateTask";
	
	public static final int SECONDS_PER_MINUTE = 60;
	public static final int MILLIS_PER_SECOND = 1000;	
	
	public static final int DELAY_BTWN_TASK_STARTUP_IN_SEC = 5;

	
	public static final String PREF_PREFIX = "";
	
	final static boolean IS_TASK_STARTUP = true;
	final static boolean IS_TASK_SCHEDULE_UPDATE = false;
	
	/**
	 * First argument of the debug messages written by apply and handleSysPrefChange.
	 */
	final static String LOG_PREFIX = "... RTM:";

    /**
     * init registers the watcher and reads all properties through this service, via
     * getSysPrefsService.
     */
    @Autowired
    SystemPreferencesCommonsConfigServiceImpl sysPrefsService;

    @Autowired
    SystemPreferencesCommonsConfigService sysPrefsCCS;

    @Autowired
    SystemPreferencesCommonService sysPrefCS;
    
    @Autowired
    ApplicationEventPublisher publisher;
    
    @Autowired
    ApplicationContext ctx;
    
    /**
     * Receives the preference name and new value for every supported change.
     */
    @Autowired
    InsightsScheduler insightsScheduler;
    
	private static Logger logger = LoggerFactory.getLogger(InsightsReschedulableTaskManager.class);
    
    /**
     * Not injected; set only through setSupportedSysPrefsForReschedulableTasks and read on every
     * change, so null or empty means no change reschedules anything.
     */
    Set<String> supportedSysPrefsForReschedulableTasks;
    /**
     * taskManager and taskFactory are not injected and are assigned only through their setters.
     */
    OtnSpringScheduledTaskManager taskManager;
    OtnScheduledTasksFactory taskFactory;

    @PostConstruct
    void init() {
    	
		try {
			// If addWatcher throws, the catch below leaves this object unregistered; if only
			// getAllProperties throws, the watcher is already in place.
			getSysPrefsService().addWatcher("OTN_USER_PREF_WATCHER", this);
			logger.debug("  InsightsReschedulableTaskManager.init(): All SysPrefs [{}}: {}", getSysPrefsService().getAllProperties().size(), getSysPrefsService().getAllProperties());
			
		} catch (Exception e) {
			// The exception fills the one placeholder, so SLF4J logs its toString without a stack
			// trace, at debug level, and startup continues.
			logger.debug("    *** unable to load properties, e = {}", e);
		}
		

		// supportedSysPrefsForReschedulableTasks is only filled through its setter; if it is still
		// null here, a size of 0 is logged.
		logger.debug("  InsightsReschedulableTaskManager:init(): Supported SysPrefs/taskSchedules [{}] = {}", (supportedSysPrefsForReschedulableTasks == null) ? 0 : supportedSysPrefsForReschedulableTasks.size(), supportedSysPrefsForReschedulableTasks);

    }
    
	/**
	 * Reschedules the e-mail task for each changed preference that is supported
	 */

	@Override
	public Object apply(Map<String, String> changedEntries) {


		if (logger.isDebugEnabled()) {
			logger.debug("{}: InsightsSystemPreferencesManagerListener.apply(): Got Update(s): {}",LOG_PREFIX, changedEntries);
		}

		// may have more than one preference changed here so loop over entry set
		Set<Map.Entry<String, String>> entrySet = changedEntries.entrySet();

		// Entries are handled one at a time in the map's iteration order; an exception from
		// scheduleEmail is not caught here, so it ends the loop and leaves later entries
		// unhandled.
		Iterator<Entry<String, String>> it = entrySet.iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			this.handleSysPrefChange(entry.getKey(), entry.getValue());
		}

		// The return value carries no result; callers of this Function always get null.
		return null;
	}
	
	/**
	 * Example: with supported set {A} and changes {A=v1, B=v2}, scheduleEmail is called once with
	 * (A, v1) and B is only logged as not supported.
	 */
	private void handleSysPrefChange(String preference, Object value) {

		// Read through the getter on each call, so a set replaced by the setter applies from the
		// next change onward.
		Set<String> supportedSysPrefs = this.getSupportedSysPrefsForReschedulableTasks();

		// check preference is one we care about
		if ((null != supportedSysPrefs) && (supportedSysPrefs.contains(preference))) {

			logger.debug("{}: InsightsSystemPreferencesManagerListener " + "Preference:{}, Value:{}, Supported",
					LOG_PREFIX, preference, value);

			// The cast expects a String value, which apply supplies since it passes Map<String,
			// String> entries.
			this.insightsScheduler.scheduleEmail(preference, (String)value);

		} else {

			logger.debug("{}: InsightsSystemPreferencesManagerListener " + "Preference:{}, Value:{}, NOT Supported, ignoring",
					LOG_PREFIX, preference, value);
		}

	}
	


	/**
	 * Returns null for every task name, so this adapter supplies no schedule data.
	 */
	@Override
	public ScheduleData getScheduleData(String taskName) {
		return null;
	}

	/**
	 * Likewise returns null for every task name, so no task scheduler comes from this adapter.
	 */
	@Override
	public TaskScheduler getTaskScheduler(String taskName) {
		return null;
	}


	public SystemPreferencesCommonsConfigServiceImpl getSysPrefsService() {
		return sysPrefsService;
	}


	public SystemPreferencesCommonsConfigService getSysPrefsCCS() {
		return sysPrefsCCS;
	}


	public SystemPreferencesCommonService getSysPrefCS() {
		return sysPrefCS;
	}


	public ApplicationEventPublisher getPublisher() {
		return publisher;
	}


	public ApplicationContext getCtx() {
		return ctx;
	}


	public InsightsScheduler getInsightsScheduler() {
		return insightsScheduler;
	}


	public Set<String> getSupportedSysPrefsForReschedulableTasks() {
		return supportedSysPrefsForReschedulableTasks;
	}


	public OtnSpringScheduledTaskManager getTaskManager() {
		return taskManager;
	}


	public OtnScheduledTasksFactory getTaskFactory() {
		return taskFactory;
	}


	public void setSysPrefsService(final SystemPreferencesCommonsConfigServiceImpl sysPrefsService) {
		this.sysPrefsService = sysPrefsService;
	}


	public void setSysPrefsCCS(final SystemPreferencesCommonsConfigService sysPrefsCCS) {
		this.sysPrefsCCS = sysPrefsCCS;
	}


	public void setSysPrefCS(final SystemPreferencesCommonService sysPrefCS) {
		this.sysPrefCS = sysPrefCS;
	}


	public void setPublisher(final ApplicationEventPublisher publisher) {
		this.publisher = publisher;
	}


	public void setCtx(final ApplicationContext ctx) {
		this.ctx = ctx;
	}


	public void setInsightsScheduler(final InsightsScheduler insightsScheduler) {
		this.insightsScheduler = insightsScheduler;
	}


	/**
	 * Stores the caller's set as given, so later changes to that set are seen by
	 * handleSysPrefChange.
	 */
	public void setSupportedSysPrefsForReschedulableTasks(
			final Set<String> supportedSysPrefsForReschedulableTasks) {
		this.supportedSysPrefsForReschedulableTasks = supportedSysPrefsForReschedulableTasks;
	}


	public void setTaskManager(final OtnSpringScheduledTaskManager taskManager) {
		this.taskManager = taskManager;
	}


	public void setTaskFactory(final OtnScheduledTasksFactory taskFactory) {
		this.taskFactory = taskFactory;
	}
	
}
