/*
 * Posts an optimise-current-route command for trail 941301 to the running application and expects
 * an answer saying the server is unreachable. No rows are set up, and the reply text must carry
 * status 503 and the words cannot be reached.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AsonOptimizeRouteControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheOptimisationOfTheCurrentRouteToTheAsonServer() {
		// The JSON command goes as a plain string, and the id in the path matches the one in
		// userLabel.
		String reply = rest.postForObject("/data/npr/trails/optimizeCurrentRouteCmd/941301",
				"{\"Tag\":\"F_POP_Optimize_Current\",\"userLabel\":\"SNC-941301\"}", String.class);

		assertThat(reply).contains("\"HTTPResponse\":503").contains("cannot be reached");
	}
}
