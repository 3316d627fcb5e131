/*
 * Tests of the admin state change of OTN links: the state name goes in the path, the link ids go
 * as a JSON list in the body, and an optional requestId query parameter is echoed back.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnLinkAsonControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheLockOfEachLinkToTheAsonServer() {
		jdbc.update("insert into ason_connec (connectid, userlabel) values (943101, 'LINK-943101')");
		jdbc.update("insert into ason_connec (connectid, userlabel) values (943102, 'LINK-943102')");

		// Both ids go in one request, and the refusal message lists them in the order given.
		String reply = rest.postForObject("/data/npr/linkAsons/changeAdminStates/LockLink", List.of(943101, 943102), String.class);

		assertThat(reply).contains("\"ok\":false").contains("LockLink refused for links [943101, 943102]");
	}

	@Test
	void answersWithTheRequestIdOfAnNbiCall() {
		// Even with an empty list of links, the requestId from the query string comes back as a
		// string under id.
		String reply = rest.postForObject("/data/npr/linkAsons/changeAdminStates/LockLink?requestId=8110001", List.of(), String.class);

		assertThat(reply).contains("\"id\":\"8110001\"");
	}
}
