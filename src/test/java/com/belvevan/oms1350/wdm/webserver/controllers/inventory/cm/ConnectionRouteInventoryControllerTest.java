/*
 * Checks the routing display from two sides. One side is the REST endpoint of a server started on
 * a random port; the other is the layout classes that hold a display's header fields, called
 * directly.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers.WdmSonetHeaderDataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModelImpl;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionRouteInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	/** The server monitor checks the OTN server every 30 s; the routing display waits for it to be seen up. */
	@Test
	void asksTheOtnServerForTheRoutingDisplayOnceTheServerIsSeenUp() throws InterruptedException {
		String display = rest.getForObject("/data/otn/connections/937100/routingDisplay", String.class);
		// Polls at most 45 times, one second apart, which is longer than the 30 s monitor cycle,
		// and stops as soon as the answer no longer reports the communication problem. If the loop
		// runs out, the last answer goes to the assertion as it is.
		for (int i = 0; i < 45 && display.contains("Communication problem to OTN server"); i++) {
			Thread.sleep(1000);
			display = rest.getForObject("/data/otn/connections/937100/routingDisplay", String.class);
		}

		assertThat(display).contains("\"reqCompletionStatus\":12").contains("RouteBrowser_I.getLayoutDataAsXML");
	}

	/** A header of the routing display layout shows the value it is built with, and a delete of its key removes it. */
	@Test
	void showsAndRemovesAHeaderOfTheLayout() {
		// The handler is a shared instance, while the manager is built fresh for key 8000001 so
		// that its header set starts empty.
		WdmSonetHeaderDataHandler headers = WdmSonetHeaderDataHandler.instance();
		WdmSonetGLComponentManager manager = new WdmSonetGLComponentManager("8000001");
		ComponentModel header = headers.buildComponentModel2("glConnName", "TRL-8000200");
		manager.addComponentModel(header, "full");

		assertThat(((WdmSonetHeaderAttrModelImpl) header).getHeaderValue(true)).isEqualTo("TRL-8000200");
		assertThat(manager.getHeaderField("glConnName")).isEqualTo("TRL-8000200");
		// A second model built with the same key and value removes the first and returns that very
		// instance, so removal does not need the added object itself; afterwards the key finds
		// nothing.
		assertThat(manager.removeComponentModel(headers.buildComponentModel2("glConnName", "TRL-8000200"))).isSameAs(header);
		assertThat(manager.getHeaderAttributeModel("glConnName")).isNull();
	}
}
