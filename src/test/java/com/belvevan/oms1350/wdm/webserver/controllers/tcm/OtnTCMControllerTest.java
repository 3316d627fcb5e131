/*
 * Tests the TCM trails endpoint of a connection: it seeds the connection, two TCM TPs and one
 * trail linking them, then checks the trail's id, level, end labels and delay measurement in the
 * JSON answer.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnTCMControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheTcmTrailsOfTheConnectionWithTheirEndsAndDelayMeasurementTime() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate) values (980301, 'odu-980301', 5, 9)");
		// The A and Z ends of the trail, found through their ids for the display labels in the
		// answer.
		jdbc.update("insert into tcmtp (tcmtpid, tcmtpdisplaylabel, tcmtprate) values (980301, 'TCM2-A980301', 1), (980302, 'TCM2-Z980301', 1)");
		// The delay measurement time is stored as a string of epoch seconds, and the value as a
		// string.
		jdbc.update("insert into tcmtrail (tcmtrailid, tcmlevel, belongncid, aendtcmtpid, zendtcmtpid, tcmdmstatus, tcmdmtimestamp, tcmdmvalue)"
				+ " values (980301, 2, 980301, 980301, 980302, 'Completed', '1700000000', '12')");

		// The timestamp comes back as a formatted date, and the value is passed through unchanged;
		// the date is checked only up to the first digit of the day, so its time of day and time
		// zone do not matter.
		assertThat(rest.getForObject("/data/otn/connections/980301/tcm/trails", String.class))
				.contains("\"tcmTrailId\":980301,\"ncId\":980301,\"level\":2").contains("\"tcmDmValue\":\"12\"")
				.contains("\"tcmDmTimeStamp\":\"2023-11-1").contains("\"aEndTcmDisplayLabel\":\"TCM2-A980301\"")
				.contains("\"zEndTcmDisplayLabel\":\"TCM2-Z980301\"");
	}
}
