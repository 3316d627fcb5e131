/*
 * Keeps a value with a ready time fixed at construction; getDelay recomputes the time left from
 * the clock.
 */
package com.nokia.nfmt.util;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * An object held in a DelayQueue until its delay has passed.
 */
public class DelayedObject<T> implements Delayed {
	private final T data;
	private final long readyAtMillis;

	public DelayedObject(T data, long delayMillis) {
		this.data = data;
		this.readyAtMillis = System.currentTimeMillis() + delayMillis;
	}

	public T getData() {
		return data;
	}

	@Override
	public long getDelay(TimeUnit unit) {
		// Reaches zero or below once the value is ready, the point at which a DelayQueue hands the
		// element out.
		return unit.convert(readyAtMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	@Override
	public int compareTo(Delayed other) {
		return Long.compare(getDelay(TimeUnit.MILLISECONDS), other.getDelay(TimeUnit.MILLISECONDS));
	}
}
