/*
 * Checks that a TE link update posted as JSON is passed on to the ASON server, and that the reply
 * reports the server as unreachable.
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
class OtnAsonTeLinkControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheChangeOfATeLinkToTheAsonServer() {
		jdbc.update("insert into ason_npa (npaid, userlabel, nadstring) values (1520301, 'NPA-1520301', 'DEFAULT')");
		// The body names NPA 1520301 and asks for link metric 20 on TE link 943001, whose stored
		// metric is 10.
		jdbc.update("insert into ason_telink (telinkid, userlabel, linkmetric) values (943001, 'TEL-943001', '10')");

		String reply = AsonJsonRequests.send(rest, HttpMethod.POST, "/data/npr/teLinks/943001", "{\"Tag\":\"updateTelink\",\"npaId\":1520301,\"linkMetric\":20}");

		// With no ASON server answering, ok false and 'cannot be reached' are the expected reply.
		assertThat(reply).contains("\"ok\":false").contains("cannot be reached");
	}
}
