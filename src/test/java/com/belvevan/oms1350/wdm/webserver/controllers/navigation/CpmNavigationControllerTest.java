/*
 * Checks that the CPM navigation path answers with a redirect to the PM page of the connection
 * given by id and name.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.navigation;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.http.client.ClientHttpRequestFactorySettings.Redirects;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CpmNavigationControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void redirectsToThePmPageOfTheConnection() {
		// DONT_FOLLOW stops the client from following the redirect, so the 302 and its Location
		// header reach the assertions.
		ResponseEntity<String> answer = rest.withRedirects(Redirects.DONT_FOLLOW).getForEntity("/data/otn/cpm/972901/SVC-972901", String.class);

		assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.FOUND);
		// The Location ends with the id and name from the request path, here 972901 and
		// SVC-972901, placed between the fixed connection, name and showPm segments.
		assertThat(answer.getHeaders().getFirst(HttpHeaders.LOCATION)).endsWith("/oms1350/pm/connection/972901/name/SVC-972901/showPm");
	}
}
