package com.belvevan.oms.common.jobs;

import java.util.Date;
import java.util.TimeZone;

/** Date conversions for the job list, which keeps times as UTC milliseconds. */
public final class DateUtil {

	private DateUtil() {
	}

	/** The date shifted by the server's offset from UTC: with an offset of +1h, 12:00 becomes 11:00. */
	public static long fromServerDateToUTCLong(Date date) {
		long time = date.getTime();
		return time - TimeZone.getDefault().getOffset(time);
	}
}
