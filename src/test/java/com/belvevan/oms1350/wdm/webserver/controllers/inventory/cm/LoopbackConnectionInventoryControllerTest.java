/*
 * Marks one port of a seeded trail as looped back and checks that the loopback list of its NE
 * shows the trail through that port, while another NE gets an empty list.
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
class LoopbackConnectionInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheConnectionsOverALoopedBackPortOfAnNe() {
		// The statements below rely on the ids ConnectionRows.trail derives from 937: node 937001,
		// port 937011 and trail 937200 named TRL-937200.
		ConnectionRows.trail(jdbc, 937);
		jdbc.update("update node set model = '1830PSS_32' where handle = 937001");
		jdbc.update("update tp set tpstate = 1 where tpid = 937011");
		jdbc.update("insert into tpparameters (tpid, parametername, networkparametervalue, connectionid, entitytype) values (937011, 55, 'LoopbackSet', -1, -1)");

		String loopbacks = rest.getForObject("/data/otn/connections/loopbackConnections?nprNeId=937101", String.class);
		String none = rest.getForObject("/data/otn/connections/loopbackConnections?nprNeId=937102", String.class);

		// The item id joins the trail id and the port id with an underscore: 937200 and 937011
		// give 937200_937011.
		assertThat(loopbacks).contains("\"id\":\"937200_937011\"").contains("\"connectionName\":\"TRL-937200\"")
				.contains("\"loopBackType\":\"Terminal\"").contains("\"portAddress\":\"P-937011\"");
		assertThat(none).contains("\"items\":[]");
	}
}
