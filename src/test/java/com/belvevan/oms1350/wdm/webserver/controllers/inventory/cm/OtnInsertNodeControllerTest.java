/*
 * Checks the insert-node read of a seeded physical link and the answer to a move-traffic action
 * that the request manager refuses.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnInsertNodeControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void givesTheEndNodesOfThePhysicalLinkWhereANodeIsInserted() {
		// The ids asserted below are those ConnectionRows.physicalLink derives from 935: link
		// 935300 between the nodes with NPR ids 935101 and 935102, the first named NODE-935001.
		ConnectionRows.physicalLink(jdbc, 935);

		String info = rest.getForObject("/data/otn/connection/935300/InsertNodeConnInfo", String.class);

		assertThat(info).contains("\"physicalConnId\":\"935300\"").contains("\"originalFromNode\":\"NODE-935001\"")
				.contains("\"originalFromNodeId\":\"935101\"").contains("\"originalToNodeId\":\"935102\"");
	}

	/** The insert/remove node operations of the request manager are not here: its refusal reaches the client with status and message. */
	@Test
	void answersTheRefusalOfAMoveTrafficWithItsStatusAndMessage() {
		// No rows exist for 1570300 and the request has no body; the check covers only respStatus
		// and respMessage.
		String answer = rest.postForObject("/data/otn/physicalLinks/1570300/moveTraffic?actionName=moveTraffic", null, String.class);

		assertThat(answer).contains("\"respStatus\":\"FAILED\"").contains("\"respMessage\":\"moveTrafficStandalone_failure\"");
	}
}
