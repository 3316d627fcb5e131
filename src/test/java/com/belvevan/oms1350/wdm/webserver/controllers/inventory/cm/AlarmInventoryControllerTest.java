/*
 * Drives the alarm REST endpoints of a server started on a random port. Each test seeds tables
 * with JdbcTemplate, calls an endpoint through TestRestTemplate, and checks fragments of the JSON
 * text it answers. The rows are chained by their ids, so that a connection reaches its elementary
 * alarms, a root alarm reaches its impacted ones, and an NE reaches its type. Two tests put an
 * NspTestServer on a helper URL and check what is sent to it or made of its answer. The last test
 * calls the NodeInventory bean directly to see the cause of its failure.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.webserver.controllers.helpers.AlarmRequestDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AlarmInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Autowired
	private NodeInventory nodeInventory;

	@Test
	void listsTheElementaryAlarmsCorrelatedToTheConnection() {
		// The node's handle equals the alarms' neid, and its nprcomponentneid equals the neid of
		// the ason_ne_view row below, which is where the expected neType comes from.
		jdbc.update("insert into node (handle, nprcomponentneid, model, userlabel, name, nprneid, nodename) values (973501, 973502, '1830PSS', 'NE-973501', 'NE-973501', 973503, 'NODE-973503')");
		jdbc.update("insert into ason_ne_view (neid, userlabel, mastershelftype) values (973502, 'NE-973501', '1830 PSS-32')");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, effectiverate, connectiontype, serviceconnection, connectionstate) values (973510, 'CONN-973510', 5, 'ODU2', 0, 0, 9)");
		// firstoccurancetime 1700000000 is seconds since the epoch, which is why the answer is
		// expected to show 2023-11-14T22:13:20Z; severity 2 is expected to read as Major.
		jdbc.update("insert into ealarms (neid, ealarmid, severity, specificproblem, additionalinfo, firstoccurancetime, alrdetails, nativeprobcause, direction, alarmtype, rootalarmid) "
				+ "values (973501, 973511, 2, 'LOS/SA', '1-1-2-3/OTU2', 1700000000, 'Loss of signal', 'LOS', 2, 1, 0)");
		// The path alarm hangs on the connection by objid 973510, and ptalm ties its objalmid
		// 973512 to elementary alarm 973511 through tnalmid.
		jdbc.update("insert into pathal (probcause, severity, objid, objtype, objalmid, alrdetails) values (1, 2, 973510, 1, 973512, 'Server signal fail')");
		jdbc.update("insert into ptalm (objalmid, tnalmid) values (973512, 973511)");
		// A second elementary alarm with severity 3 (expected as Minor) is tied to the same path
		// alarm, so both elementary alarms must appear in the one answer.
		jdbc.update("insert into ealarms (neid, ealarmid, severity, specificproblem, additionalinfo, firstoccurancetime, alrdetails, nativeprobcause, direction, alarmtype, rootalarmid) "
				+ "values (973501, 2010011, 3, 'LOF/SA', '1-1-2-4/OTU2', 1700000100, 'Loss of frame', 'LOF', 2, 1, 0)");
		jdbc.update("insert into ptalm (objalmid, tnalmid) values (973512, 2010011)");

		String alarms = rest.getForObject("/data/otn/connection/973510/alarm", String.class);

		assertThat(alarms).contains("\"tnAlrId\":\"973511\"", "\"pathAlId\":\"973512\"", "\"timeRaised\":\"2023-11-14T22:13:20Z\"",
				"\"eAlmDetails\":\"Loss of signal\"", "\"nAlmDetails\":\"Server signal fail\"", "\"neType\":\"1830 PSS-32\"",
				"\"eAlmSeverity\":\"Major\"", "\"tnAlrId\":\"2010011\"", "\"eAlmSeverity\":\"Minor\"");
	}

	@Test
	void listsTheRootCauseAlarmsWithTheirImpactedAlarms() {
		// Only the NE's wdmnodehandle 2010001 matches the alarms' neid; its own neid is a
		// different number.
		jdbc.update("insert into snml.ne (neid, userlabel, wdmnodehandle) values (2010002, 'NE-2010001', 2010001)");
		// A rootalarmid of 0 makes 2010021 a root alarm. The next row points its rootalarmid at
		// 2010021, and rcalm records the same pair, which the root list is expected to count as
		// one impacted alarm.
		jdbc.update("insert into ealarms (neid, ealarmid, severity, additionaltext, latestoccurancetime, alrdetails, alarmtype, rootalarmid) "
				+ "values (2010001, 2010021, 1, 'x', 1700000000, 'Loss of signal', 1, 0)");
		jdbc.update("insert into ealarms (neid, ealarmid, severity, additionaltext, latestoccurancetime, alrdetails, alarmtype, rootalarmid) "
				+ "values (2010001, 2010022, 3, 'x', 1700000050, 'Loss of frame', 2, 2010021)");
		jdbc.update("insert into rcalm (impactedalarmid, rootalarmid) values (2010022, 2010021)");
		// Both listing calls send a Range header asking for items 0 to 499, a window wide enough
		// for the two seeded alarms.
		HttpHeaders range = new HttpHeaders();
		range.set("Range", "items=0-499");

		String roots = rest.exchange("/data/otn/rootCauseAlarms", HttpMethod.GET, new HttpEntity<>(range), String.class).getBody();
		String impacted = rest.exchange("/data/otn/nonRootCauseAlarms?RootAlarmId=2010021", HttpMethod.GET, new HttpEntity<>(range), String.class).getBody();

		// The root list must leave the impacted alarm out, and the impacted list must leave the
		// root out.
		assertThat(roots).contains("\"ealarmid\":\"2010021\"", "\"impactedAlarmCount\":\"1\"", "\"timeRaised\":\"2023-11-14T22:13:20Z\"")
				.doesNotContain("\"ealarmid\":\"2010022\"");
		assertThat(impacted).contains("\"ealarmid\":\"2010022\"", "\"almraiseNature\":\"secondary\"").doesNotContain("\"ealarmid\":\"2010021\"");
	}

	@Test
	void acknowledgesTheSelectedCorrelatedAlarmsAtTheNsp() throws Exception {
		List<String> patches = new ArrayList<>();
		// The stub records each request as its method plus its body and answers data true, so the
		// assertion sees every call made to the NSP.
		try (NspTestServer nsp = new NspTestServer(AlarmInventoryHelper.ALARMS_URL_UPDATE, exchange -> {
			patches.add(exchange.getRequestMethod() + " " + NspTestServer.body(exchange));
			NspTestServer.answer(exchange, "{\"response\": {\"data\": true}}");
		})) {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			// Of the four fdns, only the one with the ca- prefix is expected to reach the NSP; the
			// ea- ones and the literal "null" are dropped. The text Acknowledge is expected to be
			// sent as the boolean true.
			String edit = "{\"data\": {\"fdns\": [\"fdn:ea-970901\", \"fdn:ca-970902\", \"fdn:ea-970903\", \"null\"],"
					+ " \"aInAlarm_o\": {\"acknowledged\": \"Acknowledge\", \"acknotes\": \"seen\"}}}";

			String answer = rest.postForObject("/data/otn/editAlarms", new HttpEntity<>(edit, headers), String.class);

			assertThat(answer).contains("Updated selected alarm(s) successfully");
			assertThat(patches).singleElement().asString().startsWith("PATCH").contains("\"fdns\": \"fdn:ca-970902\"")
					.contains("\"acknowledged\": true").doesNotContain("ea-9709");
		}
	}

	@Test
	void givesACorrelatedAlarmsAckStatusOnceAmongSeveralElementaryAlarms() throws Exception {
		// The stub reads the request body, then answers a single entry, for correlated alarm
		// 973604, whatever was asked.
		try (NspTestServer nsp = new NspTestServer(AlarmInventoryHelper.ALARMS_URL, exchange -> {
			NspTestServer.body(exchange);
			NspTestServer.answer(exchange, "{\"nsp-inventory:output\": {\"data\": [{\"alt-resource\": \"objectId:973604\","
					+ " \"acknowledged\": \"true\", \"alarm-fdn\": \"fdn:973604\"}]}}");
		})) {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			// Three elementary ids and one correlated id go in; the single status expected back is
			// the correlated alarm's, not one status per elementary alarm.
			String ids = "{\"eAlarmIds\": [\"973601\", \"973602\", \"973603\"], \"cAlarmIds\": [\"973604\"]}";

			List<?> statuses = rest.postForObject("/data/otn/connections/getAckStatus", new HttpEntity<>(ids, headers), List.class);

			assertThat(statuses).singleElement().asString().contains("973604", "fdn:973604");
		}
	}

	@Test
	void listsNoAlarmsForAnNeTheCacheDoesNotKnow() {
		// No NE with nprNeId 973799 is seeded, so the endpoint must answer 200 with an empty JSON
		// array rather than an error.
		ResponseEntity<String> alarms = rest.getForEntity("/data/otn/alarms/node/1?nprNeId=973799", String.class);

		assertThat(alarms.getStatusCode().value()).isEqualTo(200);
		assertThat(alarms.getBody()).isEqualTo("[]");
	}

	@Test
	void failsNodeAlarmsOfANonNumericNprNeIdWithThatCause() {
		AlarmRequestDTO request = new AlarmRequestDTO();
		request.setNprNeId("NE-8090001");

		// The call bypasses HTTP; the non-numeric id must surface as a NumberFormatException at
		// the root of the cause chain.
		assertThatThrownBy(() -> nodeInventory.getAlarms(request)).hasRootCauseInstanceOf(NumberFormatException.class);
	}
}
