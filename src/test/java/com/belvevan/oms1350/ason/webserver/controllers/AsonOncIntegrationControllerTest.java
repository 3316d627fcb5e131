package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AsonOncIntegrationControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void refusesToSyncAnOverlayServiceWithoutAnId() {
		String reply = rest.postForObject("/data/npr/onc/integration/overlay/0/sync?guiLabel=ODU-943501", null, String.class);

		assertThat(reply).contains("\"ok\":false").contains("\"HTTPResponse\":400").contains("InvalidOverlayServiceId");
	}
}
