package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * With no test rows inserted, this test checks that a routing display request reaches the OTN
 * server call RouteBrowser_I.getLayoutDataAsXML once the server is seen up.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionRouteInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	/** The server monitor checks the OTN server every 30 s; the routing display waits for it to be seen up. */
	@Test
	void asksTheOtnServerForTheRoutingDisplayOnceTheServerIsSeenUp() throws InterruptedException {
		String display = rest.getForObject("/data/otn/connections/937100/routingDisplay", String.class);
		// Up to 45 one-second retries, longer than the 30 s monitor period. The first check
		// therefore has time to mark the server up. An answer still carrying the problem text
		// fails the assertion below.
		for (int i = 0; i < 45 && display.contains("Communication problem to OTN server"); i++) {
			Thread.sleep(1000);
			display = rest.getForObject("/data/otn/connections/937100/routingDisplay", String.class);
		}

		assertThat(display).contains("\"reqCompletionStatus\":12").contains("RouteBrowser_I.getLayoutDataAsXML");
	}
}
