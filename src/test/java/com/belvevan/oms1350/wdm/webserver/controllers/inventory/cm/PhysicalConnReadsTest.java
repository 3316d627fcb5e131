/*
 * Stores two topological links and looks one up by its NPR id through both the single and the map
 * form of the OTN connection endpoint.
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
class PhysicalConnReadsTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void findsTheOtnConnectionOfAnNprPhysicalConnection() {
		jdbc.update("insert into topologicallink (tlid, ncid, nprtlid) values (921101, 921102, 921103)");
		// The second link, with other ids, checks that the lookup picks the row whose nprtlid is
		// 921103.
		jdbc.update("insert into topologicallink (tlid, ncid, nprtlid) values (921104, 921105, 921106)");

		assertThat(rest.getForObject("/data/otn/physicalConns/921103/otnConnectionId", String.class)).isEqualTo("921102");
		// The map form is keyed by the NPR id as a string, with the connection id as a number.
		assertThat(rest.getForObject("/data/otn/physicalConns/921103/otnConnectionIds", String.class))
				.isEqualTo("{\"921103\":921102}");
	}
}
