/*
 * Schedules a delayed span resync through the operation manager in four cases: the node turns
 * HA-active with a read-write database; the database turns read-write while the node is active and
 * the manager is still NOT_INITIALIZED; the root context starts up; or the OMS_SPAN_ENABLED
 * preference flips from off to on. Every path goes through submitResyncTask, which does nothing
 * unless dynamicOmsSpanEnabled is true. That flag starts false and is first loaded from system
 * parameters at startup, so resyncs requested before startup registration are dropped. The
 * preference watcher also forwards OBJ_HIST_ENABLED changes to the manager's object-history
 * triggers.
 */
package com.nokia.nfmt.wdm.omsspan.service.impl;

import com.belvevan.oms1350.commonweb.ha.HASwitchEvent;
import com.belvevan.oms1350.commonweb.ha.Oms1350DBRole;
import com.belvevan.oms1350.commonweb.ha.Oms1350HAEventManagerI;
import com.belvevan.oms1350.commonweb.ha.Oms1350HASwitchEventSubscriber;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigServiceImpl;
import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component("omsSpanStartupAndRecoveryHelper")
public class OmsSpanStartupAndRecoveryHelper extends Oms1350HASwitchEventSubscriber
		implements Function<Map<String, String>, Object>, ApplicationListener<ContextRefreshedEvent> {
	private static final Logger loggerC = LoggerFactory.getLogger(OmsSpanStartupAndRecoveryHelper.class);

	/**
	 * Preference keys, besides OMS_SPAN_ENABLED, that apply hands to handleObjectHistorySettings;
	 * the match is exact and case-sensitive.
	 */
	private final List<String> objectHistorySettings = List.of("OBJ_HIST_ENABLED");
	@Autowired
	SystemPreferencesCommonsConfigServiceImpl sysPrefsService;
	@Autowired
	@Qualifier("oms1350HAManager")
	private Oms1350HAEventManagerI haEventManager;
	@Autowired
	@Qualifier("webAppAdminBean")
	private WebAppAdmin webAppAdmin;
	@Autowired
	@Qualifier("omsSpanOpManager")
	private OmsSpanOperationManager opManager;
	@Autowired
	@Qualifier("otnSysParamProperties")
	private OmsAppSystemParameters systemParams;
	/**
	 * Shared gate read by submitResyncTask and written by startup registration and by apply;
	 * atomic because HA callbacks, preference updates and startup may run on different threads.
	 */
	private AtomicBoolean dynamicOmsSpanEnabled = new AtomicBoolean(false);

	public void setSystemParams(OmsAppSystemParameters systemParams) {
		this.systemParams = systemParams;
	}

	public void setOpManager(OmsSpanOperationManager opManager) {
		this.opManager = opManager;
	}

	public void setHaEventManager(Oms1350HAEventManagerI haEventManager) {
		this.haEventManager = haEventManager;
	}

	public void setWebAppAdmin(WebAppAdmin webAppAdmin) {
		this.webAppAdmin = webAppAdmin;
	}

	/**
	 * Only a switch to ACTIVE while the database is read-write schedules a resync; every exception
	 * is logged and not rethrown.
	 */
	@Override
	public void hasSwitched(HASwitchEvent event) {
		try {
			super.hasSwitched(event);

			loggerC.debug("Received HA Switch Event: {} ", event.getTargetState());
			loggerC.debug("DB Mode: {} ", haEventManager.isDBInReadWrite());
			loggerC.debug("WEB Admin DB Mode: {}", webAppAdmin.isOtnDBReadWriteMode());
			if (event.getTargetState() != HASwitchEvent.HAApplRole.ACTIVE) {
				loggerC.debug("New AppRole  is not Active : {}", event.getTargetState());
				return;
			}
			if (haEventManager.isDBInReadWrite()) {
				submitResyncTask("becoming HA-Active");
			}
		} catch (Exception e) {
			loggerC.error("exception handling HA Role change event", e);
		}
	}

	private void submitResyncTask(final String event) {
		if (!dynamicOmsSpanEnabled.get()) {
			loggerC.trace("OMS Span Feature Disabled. dropping sync");
			return;
		}
		// The parameter counts tens of seconds: the default 30 gives 30 * 10 * 1000 = 300000 ms,
		// which is five minutes.
		long delay = systemParams.getPropertyAsLong("OMS_SPAN_CALC_DELAY", 30L) * 10 * 1000;
		loggerC.debug("Delay in ms = {}", delay);
		// keep the delay between 3 and 15 minutes
		if (delay > 15 * 60 * 1000) {
			delay = 15 * 60 * 1000;
		} else if (delay < 3 * 60 * 1000) {
			delay = 3 * 60 * 1000;
		}

		loggerC.debug("Delay in ms = {}", delay);
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				loggerC.debug("Submitting a resync request on {}", event);

				try {
					// Runs on the timer's thread after the delay, so exceptions are caught here
					// rather than reaching the caller that scheduled it.
					opManager.resync();
				} catch (OmsSpanException e) {
					loggerC.error("Exception in Sync {}", e.getMessage(), e);
				} catch (Exception e) {
					loggerC.error("Generic Exception in Sync", e);
				}
			}
		};

		// Each call creates its own timer thread and schedules one run, so several events close
		// together give several separate resyncs.
		Timer timer = new Timer("OmsSpanResyncInitiator");
		timer.schedule(task, delay);
	}

	/**
	 * A READONLY role resets the manager to NOT_INITIALIZED, so that a later return to READWRITE
	 * passes the state check below and triggers a resync.
	 */
	@Override
	public void hasDBRoleChanged(Oms1350DBRole event) {
		try {
			super.hasDBRoleChanged(event);
			loggerC.debug("Received DB Role Switch Event: {} ", event.getNewDbRole());
			loggerC.debug("DB in ReadWriteMode: {} ", haEventManager.isDBInReadWrite());
			loggerC.debug("HA Active Mode: {} ", haEventManager.isActive());
			loggerC.debug("WEB Admin DB Mode: {}", webAppAdmin.isOtnDBReadWriteMode());
			if (event.getNewDbRole().equals(Oms1350DBRole.DBRole.READONLY)) {
				opManager.setCurrentState(OmsSpanManagerStates.NOT_INITIALIZED);
			}
			if (event.getNewDbRole() != Oms1350DBRole.DBRole.READWRITE) {
				loggerC.debug("New Role is not READ_WRITE : {}", event.getNewDbRole());
				return;
			}
			// Resyncs only if the node is HA-active and the manager has not been initialized;
			// otherwise the event is only logged.
			if (haEventManager.isActive() && OmsSpanManagerStates.NOT_INITIALIZED.equals(opManager.getCurrentState())) {
				submitResyncTask("DB Role change to 'READ WRITE'");

			} else {
				loggerC.debug("DB Change event received when System is not active");
			}
		} catch (Exception e) {
			loggerC.error("exception handling DB role change event", e);
		}
	}

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		try {
			loggerC.debug("called on startup");
			loggerC.trace("id={}, name={}, parent={}", event.getApplicationContext().getId(),
					event.getApplicationContext().getApplicationName(), event.getApplicationContext().getParent());
			loggerC.debug("In onApplicationEvent");
			// A null parent limits this to the root context, and the NOT_INITIALIZED check keeps
			// later refreshes from registering the watcher and scheduling again.
			if (event.getApplicationContext().getParent() == null
					&& OmsSpanManagerStates.NOT_INITIALIZED.equals(opManager.getCurrentState())) {

				// Must come before submitResyncTask, because it loads the enable flag that the
				// submit checks; reversed, the startup resync would always be dropped.
				registerForSystemPreferencesChange();
				submitResyncTask("startup");
			} else {
				loggerC.debug("ignoring context refreshed event");
			}
		} catch (Exception e) {
			loggerC.error("exception handling context refreshed event", e);
		}
	}

	private void registerForSystemPreferencesChange() {
		loggerC.debug("registering for Systep Preferences Updates");
		// Stays false if reading the parameter throws, so a failed lookup leaves the feature
		// disabled.
		boolean omsSpanEnabled = false;
		try {
			omsSpanEnabled = systemParams.getPropertyAsBoolean("OMS_SPAN_ENABLED", Boolean.FALSE);
			loggerC.debug("Oms Span enabled : {}", omsSpanEnabled);
		} catch (Exception e) {
			loggerC.error("Oms Span enabled check failed, considering disabled . systemParams is null = {}",
					systemParams == null);
		}
		dynamicOmsSpanEnabled.set(omsSpanEnabled);
		// Registers this object as the watcher, so later preference updates arrive through apply.
		sysPrefsService.addWatcher("OTN_SYS_PREF_WATCHER_OMS_SPAN_ENABLED", this);

		loggerC.debug("registration for Systep Preferences Updates completed");

	}

	/**
	 * Each update map may hold several keys; the enable key matches ignoring case, and
	 * parseBoolean turns any value other than "true" in any case into false.
	 */
	@Override
	public Object apply(Map<String, String> t) {
		loggerC.debug("SystemPreferenceManagerListener.apply(): Got Update(s): {}", t);
		Set<Map.Entry<String, String>> entrySet = t.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			if ("OMS_SPAN_ENABLED".equalsIgnoreCase(entry.getKey())) {
					// getAndSet returns the old value, so a resync is scheduled only on an
					// off-to-on change: old false and value "TRUE" schedules one, while "true"
					// when already on does not.
					boolean wasOn = dynamicOmsSpanEnabled.getAndSet(Boolean.parseBoolean(entry.getValue()));
					loggerC.debug("Oms Span enabled property was on = {}, now = {}", wasOn, entry.getValue());
					if (Boolean.parseBoolean(entry.getValue()) && !wasOn) {
						submitResyncTask("SysPref Oms Span property is enabled");
					}
			} else if (objectHistorySettings.contains(entry.getKey())) {
				handleObjectHistorySettings(entry.getKey(), entry.getValue());
			}

		}
		// The return value carries nothing; null is always returned.
		return null;
	}

	/**
	 * Any key other than OBJ_HIST_ENABLED is only logged.
	 */
	private void handleObjectHistorySettings(String key, String value) {
		if (key.equals("OBJ_HIST_ENABLED")) {
			opManager.toggleObjectHistoryTriggers(Boolean.parseBoolean(value));
		} else {
			loggerC.debug("handleObjectHistorySettings(): key = {}, value = {}", key, value);
		}
	}
}
