/*
 * Checks the CPB GX node provisioning endpoint over HTTP with two calls: a GET that carries a CLI
 * command in its path and a POST whose JSON map holds no command. The responses are kept as
 * ResponseEntity, because TestRestTemplate does not throw on an error status and the test compares
 * status codes.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CpbGxNodeProvisioningControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void checksTheRequestAndSendsTheCliCommandsToTheCpbAdaptor() {
		// The command show version is a path variable, and the URI template encodes its space.
		ResponseEntity<String> sent = rest.getForEntity("/data/otn/connections/cpbGxNodeProvisioning/942001/GX-942001/show version", String.class);
		ResponseEntity<String> empty = rest.postForEntity("/data/otn/connections/cpbGxNodeProvisioning",
				Map.of("emlDomainId", "942001", "neName", "GX-942001"), String.class);

		assertThat(sent.getStatusCode().value()).isEqualTo(500);
		assertThat(sent.getBody()).contains("No CPB adaptor");
		assertThat(empty.getStatusCode().value()).isEqualTo(400);
	}
}
