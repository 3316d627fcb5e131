/*
 * Seeds a connection with two protection-switch rows and reads its events, once filtered by
 * connection and once without parameters. The checks show how the stored rows are mapped to the
 * answer fields and which row is left out.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProtectionSwitchEventReadsTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheSwitchedProtectionGroupsOfAConnection() {
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, displayprotectiontype, effectiverate)"
				+ " values (921001, 'PSE-TRAIL-921001', 50, 1, 'OCH')");
		// The stored switch reason 'xxFORCED_SWITCH' comes back as 'FORCED SWITCH'. Its first two
		// characters are dropped and the underscore becomes a space. The event time 1700000000
		// comes back as the formatted raiseTime asserted below.
		jdbc.update("insert into otnpsedata (otnncid, otnreliabletpid, reliabletpnativename, workingtpnativename,"
				+ " protectiontpnativename, switchreason, eventtime) values (921001, 921011, 'R-921011', 'W-921011', 'P-921011',"
				+ " 'xxFORCED_SWITCH', 1700000000)");
		// Unlike the first row, this one has a zero event time and no working, protection or
		// reason values. The assertion proves it is left out of the answer, without showing which
		// of these causes it.
		jdbc.update("insert into otnpsedata (otnncid, otnreliabletpid, reliabletpnativename, eventtime) values (921001, 921012, 'R-921012', 0)");

		String events = rest.getForObject("/data/otn/psEvents?connectionId=921001&connectionName=PSE-TRAIL-921001", String.class);

		assertThat(events).contains("\"switchReason\":\"FORCED SWITCH\"").contains("\"raiseTime\":\"2023-11-14 22:13:20\"")
				.contains("\"fromResource\":\"W-921011\"").contains("\"toResource\":\"P-921011\"")
				.contains("\"groupName\":\"R-921011\"").doesNotContain("R-921012");
		// With no parameters the request lists events across connections, each named by its
		// connection.
		assertThat(rest.getForObject("/data/otn/psEvents", String.class)).contains("\"connectionName\":\"PSE-TRAIL-921001\"");
	}
}
