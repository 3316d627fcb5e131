package com.belvevan.oms1350.wdm.appserver.otdr.scan.date;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;

/**
 * Splits the date-time strings of the OTDR e-mail scheduler ("2024-03-05T10:00:00",
 * "2024-03-05 10:00:00", with or without seconds or an offset) into date and time.
 */
public final class OtdrDateTimeExtractor {

	private static final DateTimeFormatter[] FORMATS = { DateTimeFormatter.ISO_LOCAL_DATE_TIME,
			DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm") };

	private OtdrDateTimeExtractor() {
	}

	/** The date and time of a date-time string. */
	public static final class DateTimeParts {
		private final LocalDate date;
		private final LocalTime time;

		DateTimeParts(LocalDate date, LocalTime time) {
			this.date = date;
			this.time = time;
		}

		public LocalDate getDate() {
			return date;
		}

		public LocalTime getTime() {
			return time;
		}
	}

	public static DateTimeParts extractDateAndTime(String dateTime) {
		LocalDateTime dt = parse(dateTime);
		return new DateTimeParts(dt.toLocalDate(), dt.toLocalTime());
	}

	/**
	 * The day of the week of the date as a java.util.Calendar constant (Calendar.SUNDAY = 1).
	 */
	public static Integer[] getWeekdayConstants(String dateTime) {
		int isoDay = parse(dateTime).getDayOfWeek().getValue(); // Monday = 1 ... Sunday = 7
		// Maps ISO Monday 1 to Sunday 7 onto Calendar Sunday 1 to Saturday 7: Sunday gives 7 % 7 +
		// 1 = 1, Monday 1 % 7 + 1 = 2, Saturday 6 % 7 + 1 = 7.
		return new Integer[] { isoDay % 7 + Calendar.SUNDAY };
	}

	private static LocalDateTime parse(String s) {
		String v = s.trim();
		for (DateTimeFormatter f : FORMATS) {
			try {
				return LocalDateTime.parse(v, f);
			} catch (DateTimeParseException e) {
				// try the next format
			}
		}
		// Only strings with an offset reach here; the offset is dropped, not applied, so
		// "2024-03-05T10:00+02:00" gives 10:00. A string no format accepts throws
		// DateTimeParseException, and a null string fails on trim.
		return OffsetDateTime.parse(v).toLocalDateTime();
	}
}
