/*
 * Sends a DELETE for ASAP profile 942401 through the JSON helper and expects the reply text to
 * report ok false and the words cannot be reached. The profile row is inserted first so that it
 * exists in snml.asap.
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
class OtnAsonAsapProfileControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheDeletionOfAnAsapProfileToTheAsonServer() {
		jdbc.update("insert into snml.asap (asapid, userlabel) values (942401, 'ASAP-942401')");

		// The body is null, but the helper still sends the JSON Accept and Content-Type headers.
		String reply = AsonJsonRequests.send(rest, HttpMethod.DELETE, "/data/npr/aSAProfiles/942401", null);

		assertThat(reply).contains("\"ok\":false").contains("cannot be reached");
	}
}
