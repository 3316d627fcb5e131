/*
 * Integration tests of the OMS span read endpoints: one span by id, all spans, and the server
 * hierarchy of a span. The spans' node and port columns hold node handles and tp ids as text, and
 * the endpoint resolves them into node and port names. A span shows only when one of its ends
 * reaches the session's domain.
 */
package com.nokia.nfmt.wdm.webserver.controllers.omsspan;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OmsSpanControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** The session's NAD is the default setting's (DEFAULT); a span shows when one of its end NEs is in it. */
	@Test
	void givesTheSpansOfTheUsersDomainsWithTheirEndsAndStates() {
		jdbc.update("insert into ason_ne (neid, nadstring) values (960201, 'DEFAULT'), (960202, 'OTHER')");
		// Node handles (960211, 960212) differ from the NE ids they point at, so the endpoint has
		// to go through nprcomponentneid to reach the NAD.
		jdbc.update("insert into node (handle, name, nprcomponentneid) values (960211, 'NODE-960211', 960201), (960212, 'NODE-960212', 960202)");
		jdbc.update("insert into tp (tpid, tpnativename) values (960221, 'LINE-960221'), (960222, 'LINE-960222')");
		// Span 960230 has both ends and ports set. Span 960231 has both ends at the OTHER node and
		// no ports, so it must be left out of the full list.
		jdbc.update("insert into oms_span (spanid, spanname, alarmstate, band, creationmode, operationalstate, fromnode, tonode, fromport1, toport1)"
				+ " values (960230, 'SPAN-960230', 2, 1, 1, 1, '960211', '960212', '960221', '960222'),"
				+ " (960231, 'SPAN-960231', 0, 1, 0, 0, '960212', '960212', null, null)");

		String one = rest.getForObject("/data/otn/omsspans/960230", String.class);
		String all = rest.getForObject("/data/otn/omsspans", String.class);

		// The test pins how codes are mapped: alarm state 2 must read "Major", operational state 1
		// "Down" and creation mode 1 "MANUAL"; "Success" is capitalised here.
		assertThat(one).contains("\"status\":\"Success\"").contains("\"guiLabel\":\"SPAN-960230\"")
				.contains("\"a1NodeName\":\"NODE-960211\"").contains("\"a1PortName\":\"LINE-960221\"")
				.contains("\"z1NodeName\":\"NODE-960212\"").contains("\"z1PortName\":\"LINE-960222\"")
				.contains("\"alarmState\":\"Major\"").contains("\"operationalState\":\"Down\"").contains("\"creationMode\":\"MANUAL\"");
		assertThat(all).contains("SPAN-960230").doesNotContain("SPAN-960231");
	}

	@Test
	void givesAnEmptyServerHierarchyForASpanThatIsNotThere() {
		// Span 7900001 is not seeded; only the HTTP status is checked, not the body.
		ResponseEntity<String> reply = rest.getForEntity("/data/otn/omsspans/serverHierarchy/7900001", String.class);

		assertThat(reply.getStatusCode()).isEqualTo(HttpStatus.OK);
	}
}
