/*
 * Tests the port-parameters endpoint, which finds a TP by network element, rate and native name
 * and describes it together with its physical port and its card.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.port;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PortControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void describesTheCtpOfTheNeAtTheRateWithItsPhysicalPortAndCard() {
		// The physical port, whose `ptpid` is its own id, carries the card name.
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpprimaryrate, tpstate, tpcardname) values (972801, 972800, 972801, 0, '1-1-9-1', 20, 0, '11QPA4')");
		// The CTP at rate 5 points to the physical port through `ptpid` and has no card name of
		// its own.
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpprimaryrate, tpstate, tpcardname) values (972802, 972800, 972801, 1, 'ODU2-1-1-9-1', 5, 0, null)");

		String port = rest.getForObject("/data/otn/ne/972800/rate/5/port/ODU2-1-1-9-1/portParameters", String.class);

		// The card name and physical port name come from the physical port, while the id and the
		// type string come from the CTP.
		assertThat(port).contains("\"tpId\":972802", "\"physicalPortName\":\"1-1-9-1\"", "\"cardName\":\"11QPA4\"", "\"tpTypeString\":\"CTP\"");
	}
}
