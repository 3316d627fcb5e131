package com.nokia.nfmt.wdm.omsspan.service.impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps one shared ReentrantLock per id and tracks the names of the threads holding a reference to
 * it.
 */
public class CommonKeyLockManager {

	private static Map<Long, ReentrantLock> globalLocks = new ConcurrentHashMap<>();

	private static Map<ReentrantLock, Set<String>> usedLocks = new ConcurrentHashMap<>();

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
				usedLocks.get(returnLock).add(Thread.currentThread().getName());
			} else {
				returnLock = new ReentrantLock();
				globalLocks.put(id, returnLock);
				usedLocks.put(returnLock, new HashSet<>());
				usedLocks.get(returnLock).add(Thread.currentThread().getName());
			}
			useCounts.computeIfAbsent(returnLock, k -> new HashMap<>()).merge(Thread.currentThread().getName(), 1,
					Integer::sum);
		}
		return returnLock;
	}

	/**
	 * Removes the calling thread's name from the lock's set. The lock is dropped only once no
	 * recorded thread is left.
	 */
	public static void removeLock(long conn) {
		synchronized (globalLocks) {
			ReentrantLock returnLock = globalLocks.get(conn);
			// Each getLock call from a thread is counted, so the name is removed only by the matching
			// last removeLock.
			String name = Thread.currentThread().getName();
			Set<String> names = usedLocks.get(returnLock);
			Map<String, Integer> counts = useCounts.get(returnLock);
			if (counts.merge(name, -1, Integer::sum) <= 0) {
				counts.remove(name);
				names.remove(name);
			}
			if (names.isEmpty()) {
				globalLocks.remove(conn);
				usedLocks.remove(returnLock);
				useCounts.remove(returnLock);
			}
		}
	}


}
