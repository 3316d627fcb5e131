/*
 * Posts an auto restoration activate command for control plane domain 942501 and checks that the
 * failure reply names the control plane as its reason. The domain row is inserted first, with the
 * same label as the userLabel in the body.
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
class OtnAsonControlPlaneControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void givesTheReasonWhyTheControlPlaneDidNotTakeTheOperation() {
		jdbc.update("insert into ason_ctrplanedom (controlplanedomid, userlabel) values (942501, 'CPD-942501')");

		String reply = AsonJsonRequests.send(rest, HttpMethod.POST, "/data/npr/controlPlaneDomains/942501", "{\"Tag\":\"F_POP_AutoRestActivate\",\"userLabel\":\"CPD-942501\"}");

		// The generic Failed to perform text must not appear, so the reply has to give a specific
		// reason rather than a catch-all message.
		assertThat(reply).contains("\"ok\":false").contains("GMRE control plane").doesNotContain("Failed to perform");
	}
}
