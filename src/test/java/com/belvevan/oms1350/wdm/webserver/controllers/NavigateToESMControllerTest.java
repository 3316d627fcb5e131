/*
 * Checks that a request under the web ESM path is answered with a redirect that keeps the path and
 * query string.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.http.client.ClientHttpRequestFactorySettings.Redirects;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NavigateToESMControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void redirectsToTheSamePathOfTheEthernetManagerKeepingTheQuery() {
		// Redirects are not followed, so the 302 answer itself is seen instead of the page it
		// points to.
		ResponseEntity<String> answer = rest.withRedirects(Redirects.DONT_FOLLOW).getForEntity("/web/esm/inventory/980901?view=ports", String.class);

		assertThat(answer.getStatusCode()).isEqualTo(HttpStatus.FOUND);
		// endsWith ignores scheme, host and port; the location is the request path and query with
		// the esm prefix in front.
		assertThat(answer.getHeaders().getLocation().toString()).endsWith("/esm/web/esm/inventory/980901?view=ports");
	}
}
