package com.nokia.oms.cmd;

/**
 * Something that a {@link TimerExpiryManager} calls back when its time is up.
 */
@FunctionalInterface
public interface Expirable {

	/**
	 * Takes no arguments, so the implementer must hold any state it needs.
	 */
	void expired();
}
