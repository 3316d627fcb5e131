package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AsonSRGControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheCommandOnAnSrgToTheAsonServer() {
		// With the SRG row present, the failure the test expects is the unreachable ASON server.
		jdbc.update("insert into ason_srg (srgid, userlabel) values (941801, 'SRG-941801')");

		String reply = rest.postForObject("/data/npr/sharedRiskGroups/941801", "{\"Tag\":\"modify\"}", String.class);

		assertThat(reply).contains("\"ok\":false").contains("cannot be reached");
	}
}
