/*
 * Spring Boot tests that start the whole application on a random port, seed rows with JdbcTemplate
 * and call the 3R deletion endpoint through AsonJsonRequests. One test deletes a stored 3R and
 * expects a 503 reply saying the server cannot be reached; the other deletes an id with no row and
 * expects a not-found message.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class Ason3RControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheDeletionOfA3RToTheAsonServer() {
		jdbc.update("insert into ason_threer (threerid, systemlabel, nodeid) values (941001, '3R-941001', 941000)");

		String reply = AsonJsonRequests.send(rest, HttpMethod.DELETE, "/data/npr/threeRs/941001", null);

		assertThat(reply).contains("\"ok\":false").contains("\"HTTPResponse\":503").contains("cannot be reached");
	}

	@Test
	void answersTheDeletionOfAnUnknown3RAsNotFound() {
		// No row with id 941009 is inserted, so the reply has to come from the lookup failing.
		String reply = AsonJsonRequests.send(rest, HttpMethod.DELETE, "/data/npr/threeRs/941009", null);

		assertThat(reply).contains("\"ok\":false").contains("ThreeR not found: 941009");
	}
}
