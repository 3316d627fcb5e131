package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AlarmInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void acknowledgesTheSelectedCorrelatedAlarmsAtTheNsp() throws Exception {
		List<String> patches = new ArrayList<>();
		try (NspTestServer nsp = new NspTestServer(AlarmInventoryHelper.ALARMS_URL_UPDATE, exchange -> {
			patches.add(exchange.getRequestMethod() + " " + NspTestServer.body(exchange));
			NspTestServer.answer(exchange, "{\"response\": {\"data\": true}}");
		})) {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			String edit = "{\"data\": {\"fdns\": [\"fdn:ea-970901\", \"fdn:ca-970902\", \"fdn:ea-970903\", \"null\"],"
					+ " \"aInAlarm_o\": {\"acknowledged\": \"Acknowledge\", \"acknotes\": \"seen\"}}}";

			String answer = rest.postForObject("/data/otn/editAlarms", new HttpEntity<>(edit, headers), String.class);

			assertThat(answer).contains("Updated selected alarm(s) successfully");
			assertThat(patches).singleElement().asString().startsWith("PATCH").contains("\"fdns\": \"fdn:ca-970902\"")
					.contains("\"acknowledged\": true").doesNotContain("ea-9709");
		}
	}
}
