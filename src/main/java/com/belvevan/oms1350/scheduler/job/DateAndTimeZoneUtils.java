package com.belvevan.oms1350.scheduler.job;

import java.util.Date;
import java.util.TimeZone;

/** Shifts dates between the server's time zone and GMT. */
public final class DateAndTimeZoneUtils {

	private DateAndTimeZoneUtils() {
	}

	/**
	 * With toGMT, the date whose GMT wall clock time is the server wall clock time of the given
	 * date; without, the reverse.
	 */
	public static Date convertTzToAndFromGMT(Date date, boolean toGMT) {
		long time = date.getTime();
		// The offset is taken at the given instant. At GMT+2, toGMT subtracts 7,200,000 ms and the
		// reverse adds it.
		int offset = TimeZone.getDefault().getOffset(time);
		return new Date(toGMT ? time - offset : time + offset);
	}
}
