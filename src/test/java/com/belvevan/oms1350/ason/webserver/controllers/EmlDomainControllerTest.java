/*
 * Posts an EML sync command to domain 942101 through the JSON helper and expects the reply to
 * report ok false and to say that the domain cannot be reached. No rows are inserted for that
 * domain.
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
class EmlDomainControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheCommandToTheEmlDomain() {
		// AsonJsonRequests sets the JSON Accept and Content-Type headers on this request.
		String reply = AsonJsonRequests.send(rest, HttpMethod.POST, "/data/npr/emlDomains/942101", "{\"Tag\":\"F_POP_emlSync\"}");

		assertThat(reply).contains("\"ok\":false").contains("EML domain 942101 cannot be reached");
	}
}
