/*
 * Sends a DELETE for Ethernet link 942201 to the NBI path of the running application and checks
 * the status code itself, 503, along with the body text. Only a JSON Accept header is set, since
 * the request carries no body.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EthPhysicalConnControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheDeletionOfAnEthernetLinkToTheAsonServerAndGivesItsStatusToAnNbiCaller() {
		jdbc.update("insert into ason_ethconnec (connectid, userlabel) values (942201, 'ETH-942201')");
		HttpHeaders headers = new HttpHeaders();
		headers.setAccept(List.of(MediaType.APPLICATION_JSON));

		// exchange is used because the delete method of TestRestTemplate returns nothing, and this
		// test needs the status and body; the entity carries only headers.
		ResponseEntity<String> reply = rest.exchange("/data/asonNBI/ethPhysicalConns/942201", HttpMethod.DELETE, new HttpEntity<>(headers), String.class);

		assertThat(reply.getStatusCode().value()).isEqualTo(503);
		assertThat(reply.getBody()).contains("cannot be reached");
	}
}
