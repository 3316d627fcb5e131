/*
 * Checks that starting current PM on a port whose tp has a card and whose NE has a model answers
 * with success and an event channel under /oms1350/events/otn/pmInfo/.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CurrentPmStartTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void schedulesTheCurrentPmOfAPortOfAnNeWithItsCard() {
		ConnectionRows.physicalLink(jdbc, 994);
		// Card 11DPM12 as equipment 994051 on port 994011, and model 1830PSS32 on its NE 994001.
		// ConnectionRows sets neither of them.
		jdbc.update("insert into equipment (equipid, cardname) values (994051, '11DPM12')");
		jdbc.update("update tp set equipid = 994051, tpcardname = '11DPM12' where tpid = 994011");
		jdbc.update("update node set model = '1830PSS32' where handle = 994001");

		String started = rest.getForObject("/data/otn/port/994011/currentPm/start?portRate=30", String.class);

		// Only prefixes of the message and of the event channel are checked.
		assertThat(started).contains("\"status\":\"SUCCESS\"").contains("Current PM collection started on ")
				.contains("\"eventChannel\":\"/oms1350/events/otn/pmInfo/");
	}
}
