package com.nokia.nfmt.event.latencyMeasurement;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands out one shared lock per id and tracks which thread names asked for it, so the lock is
 * dropped only after every requester has released it.
 */
public class CommonKeyLockManager {

	private static Map<Long, ReentrantLock> globalLocks = new ConcurrentHashMap<Long, ReentrantLock>();
	private static Map<ReentrantLock, Set<String>> usedLocks = new ConcurrentHashMap<ReentrantLock, Set<String>>();
	
	private static final Logger LOG = LoggerFactory.getLogger(CommonKeyLockManager.class);

	
    private CommonKeyLockManager() {
        
    }

	public static ReentrantLock getLock(long id) {
		ReentrantLock  returnLock = null;
		// Lookup, creation and registration must happen under one monitor; otherwise two threads
		// could create different locks for the same id.
		synchronized(globalLocks) {
			if (globalLocks.get(id) != null) {
				// if a lock is already available for the given id, get it
				// and add the current thread name to the map before returning
				returnLock = globalLocks.get(id);
				// Re-putting the same lock leaves the map unchanged.
				globalLocks.put(id, returnLock);
				// Names go in a set, so a thread asking twice is counted once and one removeLock
				// call clears it.
				usedLocks.get(returnLock).add(Thread.currentThread().getName());
			} else {
				// if lock is not present for given id, create a new Reentrant lock
				// add to the map and add current thread name to the map
				returnLock = new ReentrantLock();
				globalLocks.put(id, returnLock);
				usedLocks.put(returnLock, new HashSet<String>());
				usedLocks.get(returnLock).add(Thread.currentThread().getName());
			}	
		}
		
		LOG.trace("globalLocks before returning for id {}, {} ",id, globalLocks.get(id));
		LOG.trace("usedLocks before returning for id {}, {} ",id, usedLocks.get(returnLock));
		return returnLock;
	}

	/**
	 * Calling this for an id that was never requested, or after it was already removed, makes the
	 * usedLocks lookup return null and throws.
	 */
	public static void removeLock(long conn) {
		synchronized(globalLocks) {
			ReentrantLock  returnLock = globalLocks.get(conn);
			
			// remove the current threads name from the usedLocks map
			usedLocks.get(returnLock).remove(Thread.currentThread().getName());
			// if this is the last thread holding the lock, then remove
			// From both the maps
			if(usedLocks.get(returnLock).isEmpty()) {
				// Removal is keyed by the lock instance, so a later getLock for this id gets a new
				// lock.
				globalLocks.remove(conn);
				usedLocks.remove(returnLock);
			}
		}
	}

}
