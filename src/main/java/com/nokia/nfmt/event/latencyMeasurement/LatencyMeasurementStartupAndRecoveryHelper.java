package com.nokia.nfmt.event.latencyMeasurement;

import com.belvevan.oms1350.commonweb.ha.HASwitchEvent;
import com.belvevan.oms1350.commonweb.ha.Oms1350DBRole;
import com.belvevan.oms1350.commonweb.ha.Oms1350HAEventManagerI;
import com.belvevan.oms1350.commonweb.ha.Oms1350HASwitchEventSubscriber;
import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonsConfigServiceImpl;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

/**
 * Spring bean that starts the periodic latency resync at startup, on HA switch to active and on DB
 * role change to read-write, and stops it on read-only, feature switch-off or shutdown.
 */
@Component("latencyMeasurementStartupAndRecoveryHelper")
public class LatencyMeasurementStartupAndRecoveryHelper extends Oms1350HASwitchEventSubscriber
        implements Function<Map<String, String>, Object>, ApplicationListener<ContextRefreshedEvent>, DisposableBean {

    private static final Logger loggerC = LoggerFactory.getLogger(LatencyMeasurementStartupAndRecoveryHelper.class);

    /**
     * Default of OTN_AUTO_LTNCY_UPDATE_SYNC_DELAY; 30 * DELAY_MULTIPLIER gives 300000 ms, which
     * lies inside the bounds.
     */
    private static final long DEFAULT_SYNC_DELAY_SECONDS = 30;
    // Min delay = 3 minutes, Max delay = 15 minutes (in milliseconds)
    private static final long MIN_DELAY_MS = 180_000l;
    private static final long MAX_DELAY_MS = 900_000l;

    // Delay multiplier = 10 seconds
    private static final long DELAY_MULTIPLIER = 10000l;

    @Autowired
    @Qualifier("oms1350HAManager")
    private Oms1350HAEventManagerI haEventManager;

    @Autowired
    @Qualifier("webAppAdminBean")
    private WebAppAdmin webAppAdmin;

    @Autowired
    @Qualifier("latencyResyncScheduler")
    private ScheduledExecutorService scheduler;

    @Autowired
    @Qualifier("LatencyMeasurementManager")
    private LatencyMeasurementManager latencyMeasMgr;

    @Autowired
    @Qualifier("otnSysParamProperties")
    private OmsAppSystemParameters systemParams;

    @Autowired
    private SystemPreferencesCommonsConfigServiceImpl sysPrefsService;

    // Boolean to indicate if the current installation is a node-mgmt process.
    @Value("#{commandProps.isnodeManagement ?: true}")
    private boolean isNodeManagement = true;

    /**
     * Volatile because the scheduler thread writes INITIALIZED while HA, DB and context events
     * read and reset it on other threads.
     */
    private volatile LatencyMeasurementManagerStates state = LatencyMeasurementManagerStates.NOT_INITIALIZED;

    /**
     * Starts false, so no resync is scheduled until registerForSystemPreferencesChange has read
     * the property.
     */
    private final AtomicBoolean autoLatencyUpdateEnabled = new AtomicBoolean(false);

    /**
     * Holds the current periodic task, so that it can be cancelled before a new one is
     * submitted or when the feature is turned off.
     */
    private final AtomicReference<ScheduledFuture<?>> currentTask = new AtomicReference<>();

    public void setScheduler(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public void setSystemParams(OmsAppSystemParameters systemParams) {
        this.systemParams = systemParams;
    }

    public void setLatencyMeasMgr(LatencyMeasurementManager latencyMeasMgr) {
        this.latencyMeasMgr = latencyMeasMgr;
    }

    public void setHaEventManager(Oms1350HAEventManagerI haEventManager) {
        this.haEventManager = haEventManager;
    }

    public void setWebAppAdmin(WebAppAdmin webAppAdmin) {
        this.webAppAdmin = webAppAdmin;
    }

    // ========== HA/DB Event Handling ==========

    @Override
    public void hasSwitched(HASwitchEvent event) {
        // Exceptions are logged and swallowed so a failure here does not reach the HA event
        // manager's caller.
        try {
            super.hasSwitched(event);
            loggerC.debug("Received HA Switch Event: {}, DB Mode: {}, WEB Admin DB Mode: {}",
                    event.getTargetState(), haEventManager.isDBInReadWrite(), webAppAdmin.isOtnDBReadWriteMode());

            // A resync is only started when this node becomes active and the DB is writable; other
            // transitions are ignored.
            if (event.getTargetState() == HASwitchEvent.HAApplRole.ACTIVE && haEventManager.isDBInReadWrite()) {
                submitResyncTask("becoming HA-Active");
            }
        } catch (Exception e) {
            loggerC.error("Exception handling HA Role change event", e);
        }
    }

    @Override
    public void hasDBRoleChanged(Oms1350DBRole event) {
        try {
            super.hasDBRoleChanged(event);
            loggerC.debug("Received DB Role Switch Event: {}, DB ReadWrite: {}, HA Active: {}, WEB Admin DB Mode: {}",
                    event.getNewDbRole(), haEventManager.isDBInReadWrite(), haEventManager.isActive(), webAppAdmin.isOtnDBReadWriteMode());

            // Going read-only resets the state to NOT_INITIALIZED, so a later switch back to
            // read-write starts a new resync.
            if (event.getNewDbRole() == Oms1350DBRole.DBRole.READONLY) {
                state = LatencyMeasurementManagerStates.NOT_INITIALIZED;
                cancelCurrentTask();
            } else if (event.getNewDbRole() == Oms1350DBRole.DBRole.READWRITE && haEventManager.isActive()
                    && state == LatencyMeasurementManagerStates.NOT_INITIALIZED) {
                submitResyncTask("DB Role change to 'read WRITE'");
            }
        } catch (Exception e) {
            loggerC.error("Exception handling DB role change event", e);
        }
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        try {
            loggerC.debug("Application context refreshed: id={}, name={}, hasParent={}",
                    event.getApplicationContext().getId(), event.getApplicationContext().getApplicationName(),
                    event.getApplicationContext().getParent() != null);

            // Only process if it's the top-level context and we haven't initialized yet
            if (event.getApplicationContext().getParent() == null && state == LatencyMeasurementManagerStates.NOT_INITIALIZED) {
                // This must run before submitResyncTask, because that method drops the sync while
                // autoLatencyUpdateEnabled is still false.
                registerForSystemPreferencesChange();
                if (haEventManager.isActive() && haEventManager.isDBInReadWrite()) {
                    submitResyncTask("startup");
                }
            }
        } catch (Exception e) {
            loggerC.error("Exception handling context refreshed event", e);
        }
    }

    /**
     * Register to System Preferences Change Events
     * Once registered and when the event to which we subscribe comes in, we will receive the system prop
     * watched changes through {@link #apply(Map)}.
     */
    private void registerForSystemPreferencesChange() {
        loggerC.debug("Registering for System Preferences Updates");

        try {
            // If the property cannot be read, the feature counts as disabled instead of failing
            // the startup path.
            final boolean autoLatencyEnabled = systemParams.getPropertyAsBoolean("OTN_AUTO_LTNCY_UPDATE_ENBLD", false);
            autoLatencyUpdateEnabled.set(autoLatencyEnabled);
            loggerC.debug("Automatic Latency enabled: {}", autoLatencyEnabled);
        } catch (Exception e) {
            loggerC.error("Failed to check automatic latency setting, defaulting to disabled", e);
            autoLatencyUpdateEnabled.set(false);
        }

        // Subscribe for preference change
        sysPrefsService.addWatcher("OTN_SYS_PREF_WATCHER_LATENCY_AUTO_UPDATE", this);

        loggerC.debug("Registration for System Preferences Updates completed");
    }

    // ========== Task Management ==========

    /**
     * Submits a new resync task with calculated delay.
     * Cancels any existing task before submitting.
     */
    private void submitResyncTask(String event) {
        // Node-management processes never schedule the resync, whatever the preference says.
        if (isNodeManagement || !autoLatencyUpdateEnabled.get()) {
            loggerC.debug("Auto Latency Feature disabled for {} process or globally. Dropping sync",
                    isNodeManagement ? "Node-Mgmt" : "regular");
            return;
        }

        final long delayMs = calculateDelay();
        loggerC.debug("Scheduling resync task with delay: {} ms for event: {}", delayMs, event);

        // Cancel existing task if any
        cancelCurrentTask();

        // Schedule new task with fixed delay (runs periodically)
        final ScheduledFuture<?> newTask = scheduler.scheduleWithFixedDelay(() -> {
            loggerC.debug("Executing resync task for event: {}", event);
            try {
                boolean needsRetry = latencyMeasMgr.searchAndEnqueueServices();
                loggerC.debug("More connections to process in next run: {}", needsRetry);
                if (!needsRetry) {
                    // The task cancels itself, so currentTask is cleared and no other submit is
                    // needed to stop the loop.
                    cancelCurrentTask(); // Stop future runs
                    state = LatencyMeasurementManagerStates.INITIALIZED;
                }
            } catch (Exception e) {
                // Swallowing the exception keeps the task alive; a task that throws would get no
                // further fixed-delay runs.
                loggerC.error("Exception during latency measurement sync", e);
                // Task continues - will retry after next delay
            }
        }, delayMs, delayMs, TimeUnit.MILLISECONDS);

        // There is a short gap between cancelCurrentTask and this set, so two submits running at
        // the same time could each leave a task scheduled.
        currentTask.set(newTask);
    }

    /**
     * Calculates the delay in milliseconds from system preferences.
     * 1. Scaling of the configured delay by DELAY_MULTIPLIER
     * 2. Min-Max bounding of delay
     */
    private long calculateDelay() {
        final long delaySeconds = systemParams.getPropertyAsLong("OTN_AUTO_LTNCY_UPDATE_SYNC_DELAY",
                DEFAULT_SYNC_DELAY_SECONDS);
        // The configured value is scaled by 10000, not 1000; for example 30 gives 300000 ms and 5
        // gives 50000, which is then raised to 180000.
        final long calculatedDelay = delaySeconds * DELAY_MULTIPLIER;

        // Apply safety bounds
        return Math.max(MIN_DELAY_MS, Math.min(MAX_DELAY_MS, calculatedDelay));
    }

    /**
     * Cancels the current running task if exists.
     */
    private void cancelCurrentTask() {
        // getAndSet(null) clears the slot even when the task has already finished, and a second
        // caller gets null and does nothing.
        final ScheduledFuture<?> task = currentTask.getAndSet(null);
        if (task != null && !task.isCancelled()) {
            // A run that is already in progress is allowed to finish; only future runs are
            // stopped.
            task.cancel(false); // false = don't interrupt if running
            loggerC.debug("Cancelled existing resync task");
        }
    }

    // ========== System Preference Change Handler -- IMPLEMENTS FUNCTION<> ==========


    /**
     * Handles standard System Property change for:
     * - Handles Automatic Latency Update changes
     * This is the method that gets invoked when the watched properties change.
     * Per the changes specified in the map passed at the input, we either submit a new task or cancel an existing one.
     */
    @Override
    public Object apply(Map<String, String> changedEntries) {
        loggerC.debug("System preference changes received: {}", changedEntries);

        // Only the first OTN_AUTO_LTNCY_UPDATE_ENBLD entry, matched in any case, is used; other
        // keys are ignored.
        changedEntries.entrySet().stream()
                .filter(entry ->
                        // === Handle Automatic Latency Update setting changes ===
                        "OTN_AUTO_LTNCY_UPDATE_ENBLD".equalsIgnoreCase(entry.getKey()))
                .findFirst()
                .ifPresent(entry -> {
                    // Any value other than "true" (in any case), including null, counts as
                    // disabled.
                    final boolean wasEnabled = autoLatencyUpdateEnabled.getAndSet(Boolean.parseBoolean(entry.getValue()));
                    loggerC.debug("Auto Latency setting changed from {} to {}", wasEnabled, entry.getValue());

                    // Feature turned from OFF to ON
                    if (Boolean.parseBoolean(entry.getValue()) && !wasEnabled) {
                        submitResyncTask("System preference: " + "Automatic Latency Update enabled");

                    // Feature turned from ON to OFF
                    } else if (!Boolean.parseBoolean(entry.getValue()) && wasEnabled) {
                        cancelCurrentTask();
                    }

                    // If the setting is unchanged, no need for action.
                });
        // Watchers are called as Function, so a return value is required; null is returned.
        return null; // ignore return
    }

    // ========== Cleanup ==========

    @Override
    public void destroy() {
        loggerC.info("Shutting down LatencyMeasurementStartupAndRecoveryHelper");
        cancelCurrentTask();
        // The executor is the injected shared bean, so shutting it down also stops any other tasks
        // it holds.
        scheduler.shutdown();
        try {
            if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                loggerC.warn("Executor did not terminate gracefully, forcing shutdown");
                scheduler.shutdownNow();
            }
        } catch (InterruptedException e) {
            loggerC.warn("Interrupted while waiting for executor termination", e);
            scheduler.shutdownNow();
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
