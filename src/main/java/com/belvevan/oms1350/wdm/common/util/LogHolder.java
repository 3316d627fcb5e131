package com.belvevan.oms1350.wdm.common.util;

import org.slf4j.Logger;

/**
 * Holds the loggers that the LogSetter aspect sets for the service call running on the current
 * thread: the tracer, the perf logger and the DB access logger. Each getter returns null when no
 * aspect has set one on this thread.
 */
public final class LogHolder {

	private static final ThreadLocal<Logger> tracer = new ThreadLocal<Logger>();
	private static final ThreadLocal<Logger> perfLogger = new ThreadLocal<Logger>();
	private static final ThreadLocal<Logger> dbLogger = new ThreadLocal<Logger>();

	private LogHolder() {
	}

	public static Logger getTracer() {
		return tracer.get();
	}

	public static void setTracer(Logger l) {
		tracer.set(l);
	}

	/**
	 * remove() leaves the thread with no entry, so getTracer() returns null afterwards.
	 */
	public static void unsetTracer() {
		tracer.remove();
	}

	public static Logger getPerfLogger() {
		return perfLogger.get();
	}

	/**
	 * The perf logger has no unset method here; it stays on the thread until it is set again.
	 */
	public static void setPerfLogger(Logger l) {
		perfLogger.set(l);
	}

	public static Logger getDbLogger() {
		return dbLogger.get();
	}

	public static void setDbLogger(Logger l) {
		dbLogger.set(l);
	}

	public static void unsetDbLogger() {
		dbLogger.remove();
	}
}
