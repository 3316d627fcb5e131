/*
 * Runs the alarm trend endpoints against a stub NSP server. The stub answers each count query by
 * counting fixed timestamps at or after the time-created lower bound found in the request body.
 * Whether that body mentions historical-alarms picks the historical list or the active one.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AlarmTrendControllerTest {

	/**
	 * Captures the quoted instant after time-created >=, which the stub then reads with
	 * Instant.parse.
	 */
	private static final Pattern FROM = Pattern.compile("time-created >= '([^']+)'");

	@Autowired
	private TestRestTemplate rest;

	@Test
	void addsTheActiveAndHistoricalAlarmsRaisedInTheWindow() throws Exception {
		Instant now = Instant.now();
		List<Instant> active = List.of(now.minus(Duration.ofHours(1)), now.minus(Duration.ofDays(3)));
		List<Instant> historical = List.of(now.minus(Duration.ofHours(2)), now.minus(Duration.ofHours(5)), now.minus(Duration.ofDays(10)));
		try (NspTestServer nsp = new NspTestServer(AlarmTrendHelper.ALARMS_URL, exchange -> {
			String filter = NspTestServer.body(exchange);
			Matcher m = FROM.matcher(filter);
			m.find();
			Instant from = Instant.parse(m.group(1));
			// isBefore is false for an equal instant, so a timestamp exactly at the lower bound
			// counts.
			long count = (filter.contains("historical-alarms") ? historical : active).stream().filter(t -> !t.isBefore(from)).count();
			NspTestServer.answer(exchange, "{\"nsp-inventory:output\": {\"total-count\": " + count + "}}");
		})) {
			// For 24 hours, active 1h plus historical 2h and 5h gives 3. For 7 days, active 3d is
			// added for 4, while historical 10d stays out.
			assertThat(rest.getForObject("/raisedAlarmCount24Hours", String.class)).isEqualTo("3");
			assertThat(rest.getForObject("/raisedAlarmCount7Days", String.class)).isEqualTo("4");
		}
	}
}
