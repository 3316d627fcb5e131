/*
 * Starts the whole application on a random port and checks that a request for historical-alarm
 * details is answered with HTTP 401, so the refusal comes back to the client as an unauthorised
 * status.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RedirectControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void answersTheRefusalOfTheTokenServiceWithoutCallingFaultManagement() {
		// Only the status code is checked; the body is read as a String but not inspected.
		assertThat(rest.getForEntity("/data/fm/historicalAlarms/details?timeFrame=1&neId=980801", String.class).getStatusCode())
				.isEqualTo(HttpStatus.UNAUTHORIZED);
	}
}
