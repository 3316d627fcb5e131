package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRows;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/** The rename and wave key jobs of the request channel. */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionRenameAndWavekeyTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** The rename runs in the modify service, whose tracer the helper logs to, on to the look-up of the connection. */
	@Test
	void aRenameRunsInTheModifyServiceOnToTheConnectionLookUp() {
		// Base 1850 gives the trail 1850200 named TRL-1850200, and the rename request uses that id
		// and name.
		ConnectionRows.trail(jdbc, 1850);

		String answer = rest.postForObject("/data/otn/connection/renameConnection/1850200",
				Map.of("newConnName", "TRL-1850200-R", "oldConnName", "TRL-1850200"), String.class);

		// The look-up message shows the rename reached the connection look-up. A
		// NullPointerException would mean a step before it failed.
		assertThat(answer).contains("\"messageId\":\"I18N_FAILED_TO_RESOLVE_CONN\"").doesNotContain("NullPointerException");
	}

	/** The wave key pairs are asked of the wavekey management server, whose stand-in refuses; the refusal comes as the list answer. */
	@Test
	void theWavekeyPairsAreAskedOfTheWavekeyManagementServer() {
		String answer = rest.getForObject("/data/otn/wavekeyPairs?frequency=193.1", String.class);

		// The answer to the list request is the refusal itself: a failure status with no items.
		assertThat(answer).contains("no server process behind the gateway for WavekeyManagement_I.getWavekeyAssignmentList")
				.contains("\"reqCompletionStatus\":12").contains("\"items\":null");
	}
}
