/*
 * One integration test of the connection route switch data endpoint, covering its two failure
 * replies.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NspRouteSwitchControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void answersAnUnknownConnectionAsInvalidAndAnIdThatIsNoNumberAsAProcessingError() {
		String unknown = rest.getForObject("/data/restnbi/connection/960199/routeSwitchData", String.class);
		// A path id that isn't a number takes a different failure path from an unknown numeric id.
		String noNumber = rest.getForObject("/data/restnbi/connection/NC-960199/routeSwitchData", String.class);

		assertThat(unknown).contains("\"status\":\"Failure\"").contains("\"message\":\"Connection Id is invalid\"");
		// The two failures differ in the case of their status ("Failure" versus "FAILURE"), and
		// the checks depend on that.
		assertThat(noNumber).contains("\"status\":\"FAILURE\"").contains("\"message\":\"Internal Processing Error\"");
	}
}
