/*
 * Seeds two trails and one path on each, gives only one path an SC id parameter, and reads both
 * paths to compare the category each reports.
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
class SwitchedConnectionCategoryTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** A path with an SC id shows the switched-connection category; a path without one shows its stored category. */
	@Test
	void aPathWithAnScIdIsASwitchedConnection() {
		ConnectionRows.trail(jdbc, 1890);
		ConnectionRows.trail(jdbc, 1891);
		path(1890400, 1890);
		path(1891400, 1891);
		// The SC id is stored as a connection parameter of the path, not as a column of
		// networkconnection.
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values (1890400, 'sbnConnParamScId', 'SC-1890')");

		String switched = rest.getForObject("/data/otn/paths/1890400", String.class);
		String managed = rest.getForObject("/data/otn/paths/1891400", String.class);

		assertThat(switched).contains("\"category\":\"CC_SWITCHED_CONNECTION\"").contains("\"scId\":\"SC-1890\"");
		// The managed path keeps its stored connectioncategory 1, which comes back as
		// CC_MANAGED_PLANE.
		assertThat(managed).contains("\"category\":\"CC_MANAGED_PLANE\"");
	}

	/** The path n400 of category 1 between the ports of ConnectionRows.trail(n), with its service order. */
	private void path(int id, int n) {
		// Ids come from b = n * 1000: for n 1890 the component is 1890402, the service order
		// 1890401, the ports 1890011 and 1890012 and the NEs 1890001 and 1890002.
		int b = n * 1000;
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype, serviceconnection, "
				+ "connectiontype, connectionshape, effectiverate, creationtime, connectioncategory, reservedby) values (?, ?, 200, 9, 9, 1, 0, 8, 'ODU2', 1700000000, 1, 0)",
				id, "PATH-" + id);
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid, nccomponenttype, direction) values (?, ?, ?, ?, ?, ?, 1, 2)",
				id + 2, id, b + 11, b + 12, b + 1, b + 2);
		// The service order points to the path by connectionid, with entitytype 0 and ordernumber
		// 1.
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate, ordernumber) values (?, ?, 0, 9, 1)", id + 1, id);
	}
}
