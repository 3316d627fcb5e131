package com.belvevan.oms1350.common.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Runs keyed jobs on a pool of threads; a job starts only after the jobs given before it that share
 * one of its keys have ended, so jobs of one key run in the order they were given.
 */
@Component("asonEventingKeyedThreadPool")
public class KeyedThreadPoolExecutor {

	private static final Logger LOG = LoggerFactory.getLogger(KeyedThreadPoolExecutor.class);

	private final ExecutorService pool;

	/** The last job given for each key. */
	private final Map<String, CompletableFuture<Void>> tails = new HashMap<>();

	/**
	 * The pool has a fixed size: 4 threads unless ason.eventing.threads is set.
	 */
	public KeyedThreadPoolExecutor(@Value("${ason.eventing.threads:4}") int threads) {
		this.pool = Executors.newFixedThreadPool(threads);
	}

	/**
	 * Synchronized so that reading the tails and putting the new job as tail happen as one step
	 * for concurrent callers.
	 */
	public synchronized void execute(KeyedJob job) {
		List<CompletableFuture<Void>> before = job.getKeys().stream().map(tails::get).filter(f -> f != null)
				.collect(Collectors.toList());
		// handle turns a failed earlier job into a normal completion, so a failure never stops
		// later jobs of the same keys from running.
		CompletableFuture<Void> run = CompletableFuture.allOf(before.toArray(new CompletableFuture[0]))
				.handle((v, t) -> null)
				.thenRunAsync(() -> {
					try {
						job.execute();
					} catch (Exception e) {
						LOG.error("Keyed job {} failed", job.getKeys(), e);
					}
				}, pool);
		for (String key : job.getKeys()) {
			tails.put(key, run);
		}
		// Removes a key only while it still maps to this job, so the tail of a later job of that
		// key is kept.
		run.whenComplete((v, t) -> removeTail(job, run));
	}

	private synchronized void removeTail(KeyedJob job, CompletableFuture<Void> run) {
		for (String key : job.getKeys()) {
			tails.remove(key, run);
		}
	}

	public void shutdown() {
		pool.shutdown();
	}
}
