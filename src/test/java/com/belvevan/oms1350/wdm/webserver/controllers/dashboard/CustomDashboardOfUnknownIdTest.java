/*
 * Asks for the data of a dashboard id that was never created and checks that it is answered with a
 * zero count rather than an error.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomDashboardOfUnknownIdTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void countsNothingForADashboardThatDoesNotExist() {
		// The single answer entry is named after the requested id and has a count of 0.
		assertThat(rest.getForObject("/data/otn/dashboard/getDashboardData/DB-7400300", String.class))
				.contains("\"longVal\":0,\"propertyName\":\"DB-7400300\"");
	}
}
