/*
 * Stores two ports of one NE with a single connection on the first and checks the per-port lists
 * of connection names that the service-count endpoint returns.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnEqmControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void namesTheConnectionsThatUseEachOfTheTwoPorts() {
		jdbc.update("insert into tp (tpid, neid, tptype, tpnativename) values (972201, 972200, 0, '1-1-3-1')");
		jdbc.update("insert into tp (tpid, neid, tptype, tpnativename) values (972202, 972200, 0, '1-1-3-2')");
		jdbc.update("insert into networkconnection (connectionid, connectionname) values (972210, 'SVC-972210')");
		// Only port 972201 (1-1-3-1) is linked to SVC-972210; 1-1-3-2 has no tp_connection row.
		jdbc.update("insert into tp_connection (ncid, tpid) values (972210, 972201)");

		Map<?, ?> used = rest.getForObject("/data/otn/otnEqm/ServiceCount?NeID=972200&sourceTpName=1-1-3-1&destTpName=1-1-3-2", Map.class);

		// The exact map match means a port without connections gets no key at all, not an empty
		// list.
		assertThat(used).isEqualTo(Map.of("1-1-3-1", List.of("SVC-972210")));
	}
}
