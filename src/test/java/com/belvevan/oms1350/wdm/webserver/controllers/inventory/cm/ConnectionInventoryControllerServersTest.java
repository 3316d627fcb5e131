/*
 * Checks that the servers list of a physical link with no server relations comes back with status
 * OK and an empty item list.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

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
class ConnectionInventoryControllerServersTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** The DAOs of the list log through the DB logger that the DAO-layer advice sets. */
	@Test
	void theServersOfAPhysicalLinkAreListed() {
		// Connection 910801 with rate 20, type 0, state 1 and serviceconnection 0. No
		// connserverrelation row is added, so it has no servers to list.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectiontype, connectionstate, serviceconnection)"
				+ " values (910801, 'PL-910801', 20, 0, 1, 0)");
		// The service order reuses 910801 as order id and order number, which pairs the order with
		// the connection.
		jdbc.update("insert into serviceorder (orderid, connectionid, ordernumber) values (910801, 910801, 910801)");

		ResponseEntity<String> answer = rest.getForEntity("/data/otn/connections/910801/servers", String.class);

		assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.OK);
		assertThat(answer.getBody()).contains("\"items\":[]");
	}
}
