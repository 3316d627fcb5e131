package com.belvevan.oms1350.esm.service.util;

import java.util.Date;
import java.util.TimeZone;

/** Date conversions for the ESM, which keeps times as UTC milliseconds. */
public final class DateUtil {

	private DateUtil() {
	}

	/** The date shifted by the server's offset from UTC: with an offset of +1h, 12:00 becomes 11:00. */
	public static long fromServerDateToUTCLong(Date date) {
		long time = date.getTime();
		// getOffset(time) counts daylight saving at that instant, so summer and winter dates shift
		// by different amounts.
		return time - TimeZone.getDefault().getOffset(time);
	}
}
