/*
 * Tests the `connectionsByObjectType` business-object filter, which counts connections. The
 * default query counts connections by object type; with `groupBy` it counts by the requested
 * field. The `service` helper inserts a connection with its component, and `services` reads the
 * object-type-4 count from the JSON answer.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionCountsByObjectTypeTest {

	/**
	 * Takes the count that follows `"OBJECTTYPE":4` in the answer, the type the inserted services
	 * are counted under.
	 */
	private static final Pattern SERVICES = Pattern.compile("\"OBJECTTYPE\":4,\"CNT\":(\\d+)");

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** Three more services, two of one rate and one of another, count as three more of their type. */
	@Test
	void theConnectionsOfEachTypeAreCounted() {
		// Read first, so rows left by other tests in the shared database do not change the result:
		// only the growth by three is checked.
		int before = services();
		service(2200001, "OTU4");
		service(2200002, "OTU4");
		service(2200003, "OTU2");

		assertThat(services()).isEqualTo(before + 3);
	}

	/** Grouped on request, with no sort given, a service and a trail of a rate only they have count as two of it. */
	@Test
	void aFilterGroupedOnRequestCountsByTheRequestedFields() {
		service(2240001, "RATE2240");
		service(2240002, "RATE2240");
		// Turns the second connection into a non-service, so the grouped count must take in a
		// service and a trail alike.
		jdbc.update("update networkconnection set serviceconnection = 0 where connectionid = 2240002");

		// With `groupBy=erate`, the counts are keyed by `ERATE`; no other rows have this rate, so
		// its count is exactly 2.
		String answer = rest.getForObject("/data/otn/businessObjects?filterName=connectionsByObjectType&groupBy=erate", String.class);
		assertThat(answer).contains("\"ERATE\":\"RATE2240\",\"CNT\":2");
	}

	/**
	 * Inserts the connection with the given effective rate and a component whose id is the
	 * connection id plus 1000.
	 */
	private void service(int id, String rate) {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, serviceconnection, "
				+ "connectiontype, effectiverate, reservedby) values (?, ?, 234, 9, 1, 0, ?, 0)", id, "SRV-" + id, rate);
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srcneid, sinkneid) values (?, ?, 2200101, 2200102)",
				id + 1000, id);
	}

	private int services() {
		String answer = rest.getForObject("/data/otn/businessObjects?filterName=connectionsByObjectType", String.class);
		Matcher m = SERVICES.matcher(answer);
		// Gives 0 when no type-4 count is in the answer, as before any service exists.
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}
}
