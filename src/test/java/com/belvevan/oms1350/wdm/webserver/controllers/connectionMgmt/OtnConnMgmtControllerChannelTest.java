package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/** Jobs that go through the request channel to its providers and the gateway to the server processes. */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnConnMgmtControllerChannelTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** The provider throws (no such template); the handler's deferred answer still comes, as a failure. */
	@Test
	void aProviderThatThrowsIsAnsweredWithItsFailure() {
		// No template named NONE-910201 exists, so the provider throws.
		String answer = rest.getForObject("/data/otn/RCTemplateDetails?templatename=NONE-910201&templateid=1", String.class);

		assertThat(answer).contains("\"status\":\"FAILURE\"");
	}

	/** The note is written and announced; the answer comes once the event is out. */
	@Test
	void anAddedNoteIsWrittenAndAnswered() {
		String answer = rest.postForObject("/data/otn/notes/add",
				Map.of("note", "note 910203", "fieldId", "910203", "fromType", "connection"), String.class);

		// A stored note is answered with 11, where the refused jobs in these tests answer 12.
		assertThat(answer).contains("\"reqCompletionStatus\":11");
		// The note's fieldId is stored as the notes objectid, as a string.
		assertThat(jdbc.queryForList("select d.note from notesdetails d join notes n on n.notesid = d.notesid"
				+ " where n.objectid = '910203'", String.class)).containsExactly("note 910203");
	}

	/** The acknowledgement goes through the gateway facade to the servers, whose stand-in refuses it. */
	@Test
	void anAcknowledgementReachesTheGatewayOfTheServers() {
		String answer = rest.postForObject("/data/otn/connections/910202/acknowledge?connectionName=C-910202&connectionAlias=A"
				+ "&orderId=1&ackType=SNC&userName=admin", null, String.class);

		assertThat(answer).contains("no server process behind the gateway for DiscrepancyBrowser_I.ackInconsistentConnections");
	}

	/** A move whose type names neither direction is refused; no backward move goes out. */
	@Test
	void aMoveOfUnknownDirectionIsNotSentAsABackwardMove() {
		String answer = rest.postForObject("/data/otn/connections/7790002/move?orderNumber=O-7790002&orderId=7790002"
				+ "&type=NtwConnMove&connName=C-7790002", null, String.class);

		// A type that names neither direction must stop at the refusal and not fall through to the
		// backward move.
		assertThat(answer).contains("unrecognized action type").doesNotContain("moveBackwardOneCmdGroupSet");
	}
}
