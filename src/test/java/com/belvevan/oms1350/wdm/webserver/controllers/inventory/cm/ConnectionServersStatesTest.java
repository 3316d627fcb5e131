/*
 * Checks that the servers list of a path reports each server trail with its own state, one planned
 * and one in effect.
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
class ConnectionServersStatesTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** A path served by two trails, one of them only planned (state 1): both servers are listed. */
	@Test
	void theServersOfAPathAreListedWhateverTheirState() {
		ConnectionRows.trail(jdbc, 1800);
		ConnectionRows.trail(jdbc, 1801);
		// Trail 1801200 is moved from state 9, as ConnectionRows sets it, to 1, while 1800200
		// keeps 9.
		jdbc.update("update networkconnection set connectionstate = 1 where connectionid = 1801200");
		// Path 1800400 (serviceconnection 1) at rate 200, with its own service order below.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, serviceconnection, connectiontype, reservedby)"
				+ " values (1800400, 'PATH-1800400', 200, 9, 1, 0, 0)");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate, ordernumber) values (1800401, 1800400, 0, 9, 1)");
		// Two relations with serverrelationship 0 make both trails servers of the path.
		jdbc.update("insert into connserverrelation (connectionid, serverconnid, serverrelationship) values (1800400, 1800200, 0)");
		jdbc.update("insert into connserverrelation (connectionid, serverconnid, serverrelationship) values (1800400, 1801200, 0)");

		String servers = rest.getForObject("/data/otn/connections/1800400/servers", String.class);

		// Labels and states are checked separately, so this does not tie CST_PLANNED to a
		// particular trail.
		assertThat(servers).contains("\"guiLabel\":\"TRL-1800200\"").contains("\"guiLabel\":\"TRL-1801200\"")
				.contains("\"state\":\"CST_PLANNED\"").contains("\"state\":\"CST_IN_EFFECT\"");
	}
}
