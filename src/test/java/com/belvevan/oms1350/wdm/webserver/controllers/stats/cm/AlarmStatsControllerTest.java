/*
 * Tests the service statistics endpoints for uptime, the unhealthy top five, alarm counts by
 * probable cause, and the daily and weekly histograms of services created. The `service` helper
 * inserts a network connection and its service order with the same creation time in epoch seconds.
 * The histogram tests pin fixed days in UTC and pick `from` and `to` so that each bucket holds a
 * known count.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AlarmStatsControllerTest {

	/**
	 * The common prefix of every statistics path used here.
	 */
	private static final String STATS = "/data/otn/connections/networkConnections/stats";

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Gives `creationtime` and `receiveddate` the same value in epoch seconds, the value the
	 * histograms bucket by.
	 */
	private void service(long id, long createdSeconds) {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, servicerate,"
				+ " serviceconnection, connectiontype, reservedby, creationtime) values (?, ?, 5, 9, 1, 1, 1, 0, ?)", id, "svc-" + id,
				createdSeconds);
		jdbc.update("insert into serviceorder (orderid, connectionid, receiveddate, entitytype, orderstate) values (?, ?, ?, 1, 2)",
				id, id, createdSeconds);
	}

	@Test
	void answersTheUptimeOfAServiceAndListsTheServiceThatWasDownAmongTheUnhealthy() {
		// In milliseconds, the unit of the uptime rows; the helper receives it divided by 1000.
		long now = System.currentTimeMillis();
		service(980101, now / 1000);
		service(980102, now / 1000);
		String uptime = "insert into networkconnection_uptime (connectionid, uptime_opstate_ms, mi_period_ms, opstate_starttime,"
				+ " opstate_endtime) values (?, ?, 900000, ?, ?)";
		// Both rows cover a 15-minute period that ended 45 minutes ago: the first service is up
		// 600000 ms of 900000, and the second is up for the whole period.
		jdbc.update(uptime, 980101, 600000, new Timestamp(now - 3_600_000), new Timestamp(now - 2_700_000));
		jdbc.update(uptime, 980102, 900000, new Timestamp(now - 3_600_000), new Timestamp(now - 2_700_000));

		// The query window runs from two hours ago to now, so it holds the seeded period.
		assertThat(rest.getForObject(STATS + "/services/serviceUptime?connectionId=980101&fromTime=" + (now - 7_200_000) + "&toTime="
				+ now, String.class)).contains("\"upTimeMs\":600000,\"periodMs\":900000");
		// Only the service with lost uptime counts as unhealthy; the one with full uptime must not
		// be listed.
		assertThat(rest.getForObject(STATS + "/services/top5/unhealthy", String.class)).contains("\"connId\":980101")
				.doesNotContain("\"connId\":980102");
	}

	@Test
	void countsTheServiceAlarmsByProbableCauseAndTheServicesCreatedPerDay() {
		long day = 978307200L; // 2001-01-01 00:00 UTC
		service(980103, day + 3600);
		service(980104, day + 7200);
		// One alarm on the first service, with probable cause 98.
		jdbc.update("insert into pathal (objid, objtype, probcause, severity) values (980103, 1, 98, 2)");

		// The count and the cause tag come back as strings.
		assertThat(rest.getForObject(STATS + "/alarms/Services", String.class)).contains("\"count\":\"1\",\"tag\":\"98\"");
		// `to` is day + 172799, the last second of the second day, so there are two day buckets:
		// the first holds both services, created at 01:00 and 02:00, and the second holds none.
		assertThat(rest.getForObject(STATS + "/services/histogram/day?from=" + day + "&to=" + (day + 2 * 86400 - 1)
				+ "&locale=en-US&timezone=UTC", String.class))
				.contains("\"histogramCount\":\"2\",\"histogramCriteria\":\"2001|1|1\"")
				.contains("\"histogramCount\":\"0\",\"histogramCriteria\":\"2001|1|2\"");
	}

	/** A day that the range only enters after its midnight still gets its bucket, holding the services created on it. */
	@Test
	void countsTheServicesCreatedOnTheLastDayOfARangeStartingAtNoon() {
		long day = 1141171200L; // 2006-03-01 00:00 UTC
		// Created at 00:30 on the day after `day`.
		service(7760001, day + 86400 + 1800);

		// The range runs from noon of the first day to 01:00 of the next, so the second day's
		// bucket starts at its midnight, before `from`, and still holds the service created at
		// 00:30.
		assertThat(rest.getForObject(STATS + "/services/histogram/day?from=" + (day + 43200) + "&to=" + (day + 86400 + 3600)
				+ "&locale=en-US&timezone=UTC", String.class))
				.contains("\"histogramCount\":\"1\",\"histogramCriteria\":\"2006|3|2\"");
	}

	/** The week buckets are numbered as ISO weeks, like the database's weeks: 2005-01-05 lies in week 1. */
	@Test
	void countsTheServicesCreatedPerIsoWeek() {
		long monday = 1104710400L; // 2005-01-03 00:00 UTC
		// Created on the Wednesday of that week, at 01:00, so it falls inside `from` to the last
		// second of the week.
		service(7760002, monday + 2 * 86400 + 3600);

		assertThat(rest.getForObject(STATS + "/services/histogram/week?from=" + monday + "&to=" + (monday + 7 * 86400 - 1)
				+ "&locale=en-US&timezone=UTC", String.class))
				.contains("\"histogramCount\":\"1\",\"histogramCriteria\":\"2005|1\"");
	}
}
