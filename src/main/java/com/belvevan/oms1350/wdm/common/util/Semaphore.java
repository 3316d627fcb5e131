package com.belvevan.oms1350.wdm.common.util;

import java.util.concurrent.TimeUnit;

/**
 * A semaphore without permits that a listener releases when a response arrives; the waiting
 * thread acquires it with a timeout.
 */
public class Semaphore {

	private final java.util.concurrent.Semaphore sem;

	/**
	 * Waits up to tmout milliseconds for a release; false on timeout or interrupt.
	 */
	public boolean acquire(long tmout) {
		try {
			return sem.tryAcquire(tmout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so that callers further up still see it.
			Thread.currentThread().interrupt();
			return false;
		}
	}

	public void release() {
		sem.release();
	}

	/** A semaphore with no permit; a release lets one acquire pass. */
	public Semaphore() {
		// A release that comes before acquire is kept as a permit, so an early response is not
		// lost.
		this(0);
	}

	public Semaphore(int permits) {
		sem = new java.util.concurrent.Semaphore(permits);
	}
}
