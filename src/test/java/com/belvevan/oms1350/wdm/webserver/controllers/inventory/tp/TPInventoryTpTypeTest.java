/*
 * Checks the type field of offered connection TPs and the port classification run, inserting tp
 * rows through one parameterised statement with a fixed state and card. The first test marks one
 * client PTP as in use through tp_connection and basetpcomponent and expects it to drop out of the
 * offer.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TPInventoryTpTypeTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Placeholders in order: tpid, neid, ptpid, tptype, native name, display label, effective
	 * rate, primary rate.
	 */
	private static final String TP = "insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpdisplaylabel, effectiverate, tpprimaryrate, tpstate, tpcardname) "
			+ "values (?, ?, ?, ?, ?, ?, ?, ?, 0, '11QPA4')";

	@Test
	void offersThePtpAndCtpWithTheirTypesLessThePortInUse() {
		jdbc.update("insert into node (handle, name, model, nprneid, nodename, softwareversion, activitystate) values (1860001, 'NE-1860001', '1830PSS', 1860101, 'NODE-1860001', '23.6', 1)");
		jdbc.update(TP, 1860011, 1860001, 1860011, 0, "1-1-5-C1", "1-1-5-C1", "ODU2", 245);
		jdbc.update(TP, 1860012, 1860001, 1860012, 0, "1-1-5-C2", "1-1-5-C2", "ODU2", 245);
		jdbc.update(TP, 1860013, 1860001, 1860013, 0, "1-1-5-L1", "1-1-5-L1", "OTU4", 243);
		// The only CTP, under line PTP 1860013.
		jdbc.update(TP, 1860014, 1860001, 1860013, 1, "ODU2-1-1-5-L1-1", "ODU2-1-1-5-L1-1", "ODU2", 245);
		// This connection row and the component at rate 245 with availabilitystate 1 put 1860012
		// in use, and the assertion expects it to be left out.
		jdbc.update("insert into tp_connection (ncid, tpid) values (1860200, 1860012)");
		jdbc.update("insert into basetpcomponent (tpid, componentrate, availabilitystate) values (1860012, 245, 1)");

		String ports = rest.getForObject("/data/otn/connectionTP?nodeId=1860101&rate=ODU2", String.class);

		// Each substring fixes the field order portid, portName, rate, type, so a change in JSON
		// property order fails the test even when the values are the same.
		assertThat(ports).contains("\"portid\":1860011,\"portName\":\"1-1-5-C1\",\"rate\":\"ODU2\",\"type\":\"PTP\"",
				"\"portid\":1860014,\"portName\":\"ODU2-1-1-5-L1-1\",\"rate\":\"ODU2\",\"type\":\"CTP\"")
				.doesNotContain("1-1-5-C2");
	}

	@Test
	void classifiesAnFtpByItsRateAndLeavesThePtpToTheCardCatalogue() {
		jdbc.update("insert into node (handle, name, model, nprneid, nodename, softwareversion, activitystate) values (1861001, 'NE-1861001', '1830ONE', 1861101, 'NODE-1861001', '23.6', 1)");
		// A tptype 0 PTP and a tptype 2 TP, both at OTU4.
		jdbc.update(TP, 1861011, 1861001, 1861011, 0, "1-1-6-L1", "1-1-6-L1", "OTU4", 234);
		jdbc.update(TP, 1861012, 1861001, 1861012, 2, "OTU4-1-1-6-L2", "OTU4-1-1-6-L2", "OTU4", 234);

		rest.postForEntity("/data/otn/ports/classification", null, String.class);

		assertThat(jdbc.queryForObject("select classification from tp where tpid = 1861011", String.class)).isNull();
		// Only the tptype 2 row gets LINE from its rate; the PTP stays unclassified.
		assertThat(jdbc.queryForObject("select classification from tp where tpid = 1861012", String.class)).isEqualTo("LINE");
	}
}
