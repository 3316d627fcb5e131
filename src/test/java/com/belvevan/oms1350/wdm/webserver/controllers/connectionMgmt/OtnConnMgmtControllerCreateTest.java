/*
 * Drives connection creation (POST /data/otn/Connection) and route preview (POST
 * /data/otn/connections/routes) with JSON bodies built by service(...). The bodies refer to the
 * NEs and ports seeded by ConnectionRows.trail. Requests that pass validation still come back as
 * FAILURE, with text naming WorkFlowManager_I.createConnectionOrder. The tests use that text to
 * tell a request that reached the workflow manager from one refused earlier by a validator. The
 * ASON NE rows added by asonNes let the same request name its NEs by user label.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRows;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnConnMgmtControllerCreateTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** A 10GbE service between the ports of ConnectionRows' NEs n001 and n002, committed at order step 9. */
	private HttpEntity<String> service(int n, String name) {
		// With an empty prefix, the NEs are sent as bare numeric ids.
		return service(n, name, "");
	}

	/** The same service with its NEs given by name when the prefix is "NE-". */
	private HttpEntity<String> service(int n, String name, String nePrefix) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Worked example for n = 990: b = 990000, so fromne1 = 990001, tone1 = 990002, fromport1 =
		// 990011 and toport1 = 990012. With prefix "NE-", the NEs become NE-990001 and NE-990002.
		int b = n * 1000;
		return new HttpEntity<>("{\"connectionname\":\"" + name + "\",\"connshape\":\"8\",\"protection\":\"false\",\"fromne1\":\"" + nePrefix + (b + 1)
				+ "\",\"tone1\":\"" + nePrefix + (b + 2) + "\",\"fromport1\":\"" + (b + 11) + "\",\"toport1\":\"" + (b + 12) + "\",\"connectiontype\":\"path\","
				+ "\"servicerate\":\"10GbE\",\"ASONRouted\":\"no\",\"routing\":\"1\",\"orderstep\":\"9\",\"latencyConstraintPolicy\":\"none\"}", headers);
	}

	@Test
	void createsAServiceThroughItsValidatorsUpToTheWorkflowManager() {
		ConnectionRows.trail(jdbc, 990);

		// A new name passes every validator, and the request fails only at the workflow manager.
		String created = rest.postForObject("/data/otn/Connection", service(990, "SVC-990700"), String.class);
		// The check below expects TRL-990200 to be already in use after ConnectionRows.trail(jdbc,
		// 990), so the name check refuses the request before it reaches the workflow manager.
		String duplicate = rest.postForObject("/data/otn/Connection", service(990, "TRL-990200"), String.class);

		assertThat(created).contains("\"status\":\"FAILURE\"").contains("WorkFlowManager_I.createConnectionOrder");
		assertThat(duplicate).contains("\"status\":\"FAILURE\"").contains("Connection name TRL-990200 is already in use.");
	}

	@Test
	void checksTheNameOfACreateAgainstTheUtf8SupportOfItsNes() {
		ConnectionRows.trail(jdbc, 2260);

		String beyondLatin1 = rest.postForObject("/data/otn/Connection", service(2260, "SVC-\u5149"), String.class);
		// An empty name does not trip that check and reaches the workflow manager.
		String unnamed = rest.postForObject("/data/otn/Connection", service(2260, ""), String.class);

		assertThat(beyondLatin1).contains("\"status\":\"FAILURE\"").contains("Connection SVC-\u5149: the NE does not support this operation.");
		assertThat(unnamed).contains("\"status\":\"FAILURE\"").contains("WorkFlowManager_I.createConnectionOrder");
	}

	@Test
	void previewsTheRoutesOfAServiceThroughTheWorkflowManager() {
		ConnectionRows.trail(jdbc, 991);

		String routes = rest.postForObject("/data/otn/connections/routes", service(991, "SVC-991700"), String.class);

		assertThat(routes).contains("\"failedCompletion\":true").contains("WorkFlowManager_I.createConnectionOrder");
	}

	/** The ASON NEs behind NEs n001 and n002 (NPR ids n101, n102): installed, communication state up. */
	private void asonNes(int n) {
		for (int i = 1; i <= 2; i++) {
			// For n = 940: i = 1 gives neid and nprneid 940101 with label NE-940001, and i = 2
			// gives 940102 with label NE-940002. Both enum values are stored as ordinals, so
			// reordering either enum changes what is written.
			jdbc.update("insert into ason_ne (neid, nprneid, userlabel, communicationstate, confignestatus) values (?, ?, ?, ?, ?)",
					n * 1000 + 100 + i, n * 1000 + 100 + i, "NE-" + (n * 1000 + i), CommunicationState.COMMUNICATION_STATE_UP.ordinal(),
					AdministrationStatus.Installed.ordinal());
		}
	}

	@Test
	void createsAServiceBetweenReachableAsonNesUpToTheWorkflowManager() {
		ConnectionRows.trail(jdbc, 940);
		asonNes(940);

		// The "NE-" prefix makes the request name its NEs by the user labels that asonNes stored.
		String created = rest.postForObject("/data/otn/Connection", service(940, "SVC-940700", "NE-"), String.class);

		assertThat(created).contains("\"status\":\"FAILURE\"").contains("WorkFlowManager_I.createConnectionOrder");
	}

	@Test
	void previewsTheRoutesBetweenReachableAsonNesThroughTheWorkflowManager() {
		ConnectionRows.trail(jdbc, 941);
		asonNes(941);

		String routes = rest.postForObject("/data/otn/connections/routes", service(941, "SVC-941700", "NE-"), String.class);

		assertThat(routes).contains("\"failedCompletion\":true").contains("WorkFlowManager_I.createConnectionOrder");
	}

	/** A Y-cable service between two wavelite ends takes each protect port from its port1 field. */
	@Test
	void takesTheProtectPortsOfAWaveliteYcableFromTheirPort1Fields() {
		ConnectionRows.trail(jdbc, 8162);
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The base body is flat JSON with a single closing brace. replace therefore adds the
		// y-cable fields just before it, and the braces inside the added text are not touched
		// again. The keys keep the spelling they are sent with.
		String body = service(8162, "SVC-8162700").getBody().replace("}", ",\"hasycable\":\"yes\","
				+ "\"fromne1_AdditionalInfo\":{\"productName\":\"wavelite\"},\"tone1_AdditionalInfo\":{\"productName\":\"wavelite\"},"
				+ "\"ycablefromne\":\"NE-8162001\",\"ycablefromwkport\":\"11QPA4-1-1-C1\",\"ycablefromprotne\":\"NE-8162001\",\"ycablefromprotPort1\":\"11QPA4-1-2-C1\","
				+ "\"ycabletone\":\"NE-8162002\",\"ycabletowkport\":\"11QPA4-1-1-C1\",\"ycabletoprotne\":\"NE-8162002\",\"ycabletoprotport1\":\"11QPA4-1-2-C1\"}");

		String created = rest.postForObject("/data/otn/Connection", new HttpEntity<>(body, headers), String.class);

		// No MissingData means both protect ports were read from their port1 fields.
		assertThat(created).doesNotContain("MissingData").contains("WorkFlowManager_I.createConnectionOrder");
	}
}
