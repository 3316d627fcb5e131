package com.belvevan.oms1350.commonweb.util;

import org.slf4j.Logger;

/** The loggers of the current thread, as the WDM log holder keeps them. */
public final class LogHolder {

	private LogHolder() {
	}

	/** The database logger of the current thread. */
	public static Logger getDbLogger() {
		// Delegates to the WDM holder, so both return the same logger.
		return com.belvevan.oms1350.wdm.common.util.LogHolder.getDbLogger();
	}
}
