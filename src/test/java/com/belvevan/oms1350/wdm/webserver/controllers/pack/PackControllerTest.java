/*
 * Checks that a pack replacement posted to the configure endpoint is passed on to the request
 * manager, and that the refusal it gives back reaches the caller as a failure status.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.pack;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PackControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void passesAPackReplacementToTheRequestManagerAndAnswersItsRefusal() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// A JSON array of replacements, here a single one that keeps the same slot and changes the
		// pack name.
		String replacement = "[{\"neId\": 973401, \"packName\": \"11QPA4\", \"replacementPackName\": \"11QPEN4\","
				+ " \"packSlotLocation\": \"1-1-7\", \"replacementPackSlotLocation\": \"1-1-7\"}]";

		String answer = rest.postForObject("/data/otn/nes/packs/replacements/configure", new HttpEntity<>(replacement, headers), String.class);

		// Both strings must appear: the `FAILURE` status and the request manager's reason.
		assertThat(answer).contains("\"status\":\"FAILURE\"", "the request manager manages no NE");
	}
}
