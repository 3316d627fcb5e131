package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnOtdrControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheScanHistoryOfAnNe() {
		jdbc.update("insert into topologicallink (tlid, nprtlid, tlname) values (22073, 22073, 'PL-22073')");
		jdbc.update("insert into otdr_history (otdr_id, connectid, nprcomponentneid, port_name, status) values (22071, 22073, 22070, 'P-22071', 1)");
		jdbc.update("insert into otdr_history (otdr_id, connectid, nprcomponentneid, port_name, status) values (22072, 22073, 22079, 'P-22072', 1)");

		String history = rest.getForObject("/data/otn/otdr/otdrhistory/22070", String.class);

		assertThat(history).contains("P-22071").contains("PL-22073").doesNotContain("P-22072");
	}
}
