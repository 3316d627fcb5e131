/*
 * Requests page URLs over HTTP and checks the rendered page: its status, the parameters passed to
 * the view, and the values the view receives.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PagesControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void answersThePageWithItsViewKeepingOnlyTheNumericKeyOfALocalStoragePage() {
		// key is numeric and name is extra, so key must be kept and name dropped.
		ResponseEntity<String> page = rest.getForEntity("/pages/otn/config/card.htm?key=980001&name=abc", String.class);

		assertThat(page.getStatusCode()).isEqualTo(HttpStatus.OK);
		// The card line shows that key reached the view, and the table rows list what the view
		// received.
		assertThat(page.getBody()).contains("<p class=\"card\">Card 980001</p>")
				.contains("<tr><th>VM_INCLUDE_DOJO</th><td>true</td></tr>").doesNotContain("abc");
	}

	@Test
	void blanksAValueThatFailsTheParameterPatternAndAnswersAPageNoViewHoldsWith404() {
		// key 98x fails the parameter pattern, so its cell is left blank instead of the request
		// being refused.
		assertThat(rest.getForObject("/pages/otn/config/card.htm?key=98x", String.class))
				.contains("<tr><th>key</th><td></td></tr>");
		// A page name with no view behind it answers 404.
		assertThat(rest.getForEntity("/pages/otn/config/none980001.htm", String.class).getStatusCode())
				.isEqualTo(HttpStatus.NOT_FOUND);
	}

	@Test
	void givesThePageTheDatabaseHostOfTheJdbcUrlAsItsHostIp() {
		// The host IP given to the page is the database host taken from the JDBC URL, localhost in
		// this test setup.
		assertThat(rest.getForObject("/pages/otn/config/card.htm?key=995001", String.class))
				.contains("<tr><th>VM_HostIP</th><td>localhost</td></tr>");
	}
}
