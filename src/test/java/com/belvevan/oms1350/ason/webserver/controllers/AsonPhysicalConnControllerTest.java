/*
 * Spring Boot tests that start the whole application on a random port, seed rows with JdbcTemplate
 * and call the /data/npr/physicalConns endpoints through TestRestTemplate, checking the text of
 * each answer. They cover the alarm pie by label, the list of connections for one alarm label, the
 * wavelength parameters of both link ends, the PM timer start, and the NAD checks on commands and
 * creates. No test deletes its rows, so each test uses its own block of ids to keep the others'
 * rows out of its results.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AsonPhysicalConnControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void countsTheAlarmsOfThePhysicalConnectionsByLabelAndListsTheConnectionsOfALabel() {
		jdbc.update("insert into snml.connec (connectid, userlabel) values (941411, 'PC-941411')");
		jdbc.update("insert into snml.connec (connectid, userlabel) values (941412, 'PC-941412')");
		// Only the three alarms of type WdmPhysConn with ExtBoolean_notApplicable are expected in
		// the pie. LOS-941401 on two connections gives count 2. LOF-941401 gives count 1 because
		// 941404 is an AsonTrail alarm. AIS-941401, marked ExtBoolean_true, must not show.
		jdbc.update("insert into snml.alarm values (941401, 941411, 3, 'WdmPhysConn', 'LOS-941401', 'ExtBoolean_notApplicable')");
		jdbc.update("insert into snml.alarm values (941402, 941412, 3, 'WdmPhysConn', 'LOS-941401', 'ExtBoolean_notApplicable')");
		jdbc.update("insert into snml.alarm values (941403, 941412, 3, 'WdmPhysConn', 'LOF-941401', 'ExtBoolean_notApplicable')");
		jdbc.update("insert into snml.alarm values (941404, 941413, 10, 'AsonTrail', 'LOF-941401', 'ExtBoolean_notApplicable')");
		jdbc.update("insert into snml.alarm values (941405, 941414, 3, 'WdmPhysConn', 'AIS-941401', 'ExtBoolean_true')");

		String pie = rest.getForObject("/data/npr/physicalConns/pie", String.class);
		// The alarmed list for LOF-941401 should name only PC-941412, the one physical connection
		// with that label; PC-941411 carries only LOS.
		String alarmed = rest.getForObject("/data/npr/physicalConns/alarmed/LOF-941401", String.class);

		// The expected fragments contain a space after the comma, so the pie text must keep
		// exactly that spacing for these checks to pass.
		assertThat(pie).contains("{\"count\":2, \"tag\":\"LOS-941401\"}").contains("{\"count\":1, \"tag\":\"LOF-941401\"}")
				.doesNotContain("AIS-941401");
		assertThat(alarmed).contains("PC-941412").doesNotContain("PC-941411");
	}

	@Test
	void givesTheChannelsOfTheRealPortBehindAClonedEndOfTheLink() {
		// The link 941421 leads through port connection 941431 to A port 941441 and Z port 941442.
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid) values (941421, 'LINK-941421', 941431)");
		jdbc.update("insert into ason_prtcon (portconnid, aportid, zportid) values (941431, 941441, 941442)");
		jdbc.update("insert into snml.prt (portid, userlabel) values (941441, 'P-941441')");
		jdbc.update("insert into snml.prt (portid, userlabel) values (941442, 'P-941442')");
		jdbc.update("insert into snml.prt (portid, userlabel) values (941443, 'P-941443')");
		jdbc.update("insert into ason_prt (portid, portconnid) values (941441, 941431)");
		jdbc.update("insert into ason_prt (portid, portconnid) values (941442, 941431)");
		// Only 941443 has a cloneid, and it points at the A port 941441. The three masks differ,
		// so the ranges asserted below depend on which port's mask each end was read from.
		jdbc.update("insert into ason_prt (portid, cloneid) values (941443, 941441)");
		jdbc.update("insert into ason_wavelenpar (portid, channelmask, wdmbandident) values (941441, '1111', 'BandIdentification_lBand')");
		jdbc.update("insert into ason_wavelenpar (portid, channelmask, wdmbandident) values (941442, '1100', 'BandIdentification_lBand')");
		jdbc.update("insert into ason_wavelenpar (portid, channelmask, wdmbandident) values (941443, '0011', 'BandIdentification_lBand')");

		String aEnd = rest.getForObject("/data/npr/physicalConns/941421/aPort/wavelenPar", String.class);
		String zEnd = rest.getForObject("/data/npr/physicalConns/941421/zPort/wavelenPar", String.class);

		// The channel ranges are compared as text and rest on the masks and the L band set above.
		assertThat(aEnd).contains("8610-8615");
		assertThat(zEnd).contains("8620-8625");
	}

	@Test
	void startsThePmWatchOfAPhysicalConnectionForTheStatesNamedInThePath() {
		// The path carries the PM object id and two PmStatus states; only the HTTP status is
		// checked, not the body.
		assertThat(rest.getForEntity("/data/npr/physicalConns/timerPm/1740201/PmStatus_started/PmStatus_stopped", String.class)
				.getStatusCode()).isEqualTo(HttpStatus.OK);
	}

	/** The session's NAD is the default setting's (DEFAULT): a command on a list of links is refused when one of them is outside it. */
	@Test
	void refusesACommandOnAListOfLinksWhenOneIsOutsideTheUsersDomains() {
		// Both links go in one insert: 1990721 in DEFAULT and 1990722 in OTHER.
		jdbc.update("insert into snml.connec (connectid, userlabel, nadstring) values (1990721, 'PL-1990721', 'DEFAULT'),"
				+ " (1990722, 'PL-1990722', 'OTHER')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// The ids go comma-separated in the path, and the Tag in the JSON body selects the
		// command; the content type header marks the body as JSON.
		String answer = rest.postForObject("/data/npr/physicalConns/1990721,1990722",
				new HttpEntity<>("{\"Tag\":\"modifyFiberChar\",\"userLabel\":\"PL-1990721\"}", headers), String.class);

		assertThat(answer).contains("NADFAILURE");
	}

	/** A create that names a node that is not there is refused: the NAD of that end cannot be checked. */
	@Test
	void refusesTheCreateOfALinkToANodeThatIsNotThere() {
		// Only the A node 7930111 has a row, and its NAD is OTHER; the Z node 7930199 has none.
		jdbc.update("insert into snml.node (nodeid, userlabel, nadstring) values (7930111, 'N-7930111', 'OTHER')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		String answer = rest.postForObject("/data/npr/physicalConns", new HttpEntity<>("{\"Tag\":\"createPhysicalConn\",\"userLabel\":"
				+ "\"PL-7930110\",\"aNode_id\":7930111,\"zNode_id\":7930199,\"aPort_guiLabel\":\"A\",\"zPort_guiLabel\":\"Z\"}", headers), String.class);

		assertThat(answer).contains("NADFAILURE");
	}

	@Test
	void reportsAFiberCharacteristicsChangeThatTheAsonServerRefusedAsFailed() {
		// The link is in the DEFAULT NAD, so the NAD check passes and the ok false asserted below
		// comes from the ASON server's answer.
		jdbc.update("insert into snml.connec (connectid, userlabel, nadstring) values (7930120, 'PL-7930120', 'DEFAULT')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		String answer = rest.postForObject("/data/npr/physicalConns/7930120",
				new HttpEntity<>("{\"Tag\":\"modifyFiberChar\",\"userLabel\":\"PL-7930120\",\"id\":\"7930120\"}", headers), String.class);

		assertThat(answer).contains("\"ok\":false");
	}
}
