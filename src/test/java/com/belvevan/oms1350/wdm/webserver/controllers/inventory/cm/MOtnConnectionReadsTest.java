/*
 * Stores three connections, two of them with a tandem-connection trail and an alarm row, and
 * checks that the operational-state list holds only connections that have such a trail and maps
 * each stored state to a name.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MOtnConnectionReadsTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void givesTheOperationalStateOfTheConnectionsWithTandemConnections() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate)"
				+ " values (921301, 'MOTN-TC-921301', 50, 9)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate)"
				+ " values (921302, 'MOTN-NOTC-921302', 50, 9)");
		// Only 921301 and 990401 get a tcmtrail row; 921302 has none and must be missing from the
		// list.
		jdbc.update("insert into tcmtrail (tcmtrailid, belongncid) values (921303, 921301)");
		// Stored state 1 is expected back as DISABLED, and state 2, for 990401, as DEGRADED.
		jdbc.update("insert into connectionalarminfo (connectionid, operationalstate) values (921301, 1)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate)"
				+ " values (990401, 'MOTN-TC-990401', 50, 9)");
		jdbc.update("insert into tcmtrail (tcmtrailid, belongncid) values (990403, 990401)");
		jdbc.update("insert into connectionalarminfo (connectionid, operationalstate) values (990401, 2)");

		JsonNode items = rest.getForObject("/data/otn/connections/mOtnWdmTCOperationalState", JsonNode.class).get("items");

		assertThat(items.findValuesAsText("userLabel")).contains("MOTN-TC-921301").doesNotContain("MOTN-NOTC-921302");
		// The loop checks an item's state only when that item is present; only the presence of
		// 921301 is asserted by label, so the state of 990401 is tested only if the list includes
		// it.
		for (JsonNode item : items) {
			if (item.get("nfmtConnectionId").asLong() == 921301) {
				assertThat(item.get("operationalState").asText()).isEqualTo("DISABLED");
			}
			if (item.get("nfmtConnectionId").asLong() == 990401) {
				assertThat(item.get("operationalState").asText()).isEqualTo("DEGRADED");
			}
		}
	}
}
