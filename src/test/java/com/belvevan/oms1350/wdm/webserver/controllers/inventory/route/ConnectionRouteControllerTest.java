package com.belvevan.oms1350.wdm.webserver.controllers.inventory.route;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionRouteControllerTest {

	@Autowired
	private TestRestTemplate rest;

	/** The route query itself is Oracle-only (CONNECT BY); a route that cannot be read answers an empty list. */
	@Test
	void answersAnEmptyTextRouteWhenTheRouteCannotBeRead() {
		// No rows exist for connection 939900. The answer must still be 200 with an empty item
		// list, not an error.
		ResponseEntity<String> route = rest.getForEntity("/data/otn/connection/939900/textRoute?ochRoute=true", String.class);

		assertThat(route.getStatusCode()).isEqualTo(HttpStatus.OK);
		assertThat(route.getBody()).contains("\"items\":[]");
	}
}
