/*
 * Runs each registered Expirable's expired() once after its delay, on a single scheduler thread,
 * unless unregister gets to it first. The timers map is shared by the scheduled task and by
 * unregister; each side removes the entry, and only the side that gets it back acts.
 */
package com.nokia.oms.cmd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Calls each registered {@link Expirable} once its time in seconds has passed, unless it was
 * unregistered before.
 */
@Component
public class TimerExpiryManager {

	private static final Logger LOG = LoggerFactory.getLogger(TimerExpiryManager.class);

	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private final Map<Expirable, ScheduledFuture<?>> timers = new ConcurrentHashMap<>();

	public void register(Expirable exp, int seconds) {
		timers.put(exp, scheduler.schedule(() -> {
			// When unregister has already removed the entry, remove returns null here and
			// expired() is not called.
			if (timers.remove(exp) != null) {
				try {
					exp.expired();
				} catch (RuntimeException e) {
					LOG.error("Timer expiry handling failed", e);
				}
			}
		}, seconds, TimeUnit.SECONDS));
	}

	public void unregister(Expirable exp) {
		ScheduledFuture<?> f = timers.remove(exp);
		if (f != null) {
			// cancel(false) does not interrupt a task that is already running.
			f.cancel(false);
		}
	}
}
