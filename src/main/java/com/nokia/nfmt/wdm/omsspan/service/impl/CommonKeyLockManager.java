package com.nokia.nfmt.wdm.omsspan.service.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps one shared ReentrantLock per id and counts, per thread name, the references each thread
 * holds to it.
 */
public class CommonKeyLockManager {

	private static Map<Long, ReentrantLock> globalLocks = new ConcurrentHashMap<>();

	private static Map<ReentrantLock, Map<String, Integer>> useCounts = new ConcurrentHashMap<>();

	private CommonKeyLockManager() {

	}

	/**
	 * The existing lock for the id is shared, so callers that pass the same id lock on the same
	 * object. The caller's thread name is recorded against it.
	 */
	public static ReentrantLock getLock(long id) {
		ReentrantLock returnLock = null;
		synchronized (globalLocks) {
			if (globalLocks.get(id) != null) {
				returnLock = globalLocks.get(id);
				// This puts back the same lock, so the map is left unchanged.
				globalLocks.put(id, returnLock);
			} else {
				returnLock = new ReentrantLock();
				globalLocks.put(id, returnLock);
			}
			useCounts.computeIfAbsent(returnLock, k -> new HashMap<>()).merge(Thread.currentThread().getName(), 1,
					Integer::sum);
		}
		return returnLock;
	}

	/**
	 * Takes one from the calling thread's count on the lock, and drops the name at 0. The lock is
	 * dropped only once no counted thread is left.
	 */
	public static void removeLock(long conn) {
		synchronized (globalLocks) {
			ReentrantLock returnLock = globalLocks.get(conn);
			// Each getLock call from a thread is counted, so the name is removed only by the matching
			// last removeLock.
			String name = Thread.currentThread().getName();
			Map<String, Integer> counts = useCounts.get(returnLock);
			if (counts.merge(name, -1, Integer::sum) <= 0) {
				counts.remove(name);
			}
			if (counts.isEmpty()) {
				globalLocks.remove(conn);
				useCounts.remove(returnLock);
			}
		}
	}


}
