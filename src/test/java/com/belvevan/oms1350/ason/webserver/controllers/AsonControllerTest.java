package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AsonControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheLinksThatCarryASharedRiskGroup() {
		jdbc.update("insert into ason_connec (connectid, userlabel) values (941101, 'LINK-941101')");
		jdbc.update("insert into ason_connec (connectid, userlabel) values (941102, 'LINK-941102')");
		jdbc.update("insert into ason_connec (connectid, userlabel) values (941103, 'LINK-941103')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (941111, 'SRG-941111')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (941112, 'SRG-941112')");
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (941101, 941111)");
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (941102, 941112)");
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (941103, 941111)");

		String links = rest.getForObject("/data/npr/sharedRiskGroups/941111/linkAsons", String.class);

		assertThat(links).contains("LINK-941101").contains("LINK-941103").doesNotContain("LINK-941102");
	}
}
