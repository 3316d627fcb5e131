/*
 * Inserts a physical link, meaning a connection with a service order and one component, and checks
 * that the all-links listing returns it as one JSON object. The object must carry its Z end NE id,
 * its name and its connection id.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.topoMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SilverPhysicalLinkTopologyTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** Silver (9) is the protection type of an unprotected connection: the connection list keeps it. */
	@Test
	void listsAnUnprotectedPhysicalLinkAsATopologicalLink() {
		// Connection type 0 and rate 20, with both state and protection set to 9.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype,"
				+ " connectiontype) values (990501, 'pl-990501', 20, 9, 9, 0)");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate) values (990501, 990501, 1, 2)");
		// Component type 1 runs from NE 990511 to NE 990512. The sink NE becomes the Z1NeId that
		// the listing reports.
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srcneid, sinkneid, nccomponenttype) values (990501, 990501, 990511, 990512, 1)");

		// Each [^}]* stops at the first closing brace, so all three keys must be in the same
		// object and in this order.
		assertThat(rest.getForObject("/otn/NBI/topoMgmt/TopologicalLinks/all", String.class))
				.containsPattern("\"Z1NeId\":\"990512\"[^}]*\"NAME\":\"pl-990501\",[^}]*\"NCID\":\"990501\"");
	}
}
