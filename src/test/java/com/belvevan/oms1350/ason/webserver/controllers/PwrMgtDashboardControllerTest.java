/*
 * Exercises the power management dashboard: listing the connections in a tuning state, asked for
 * either by name or by numeric code, and refusing to abort tuning. Results are checked in the
 * reply and, for the abort, back in connection_pwrmgt.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PwrMgtDashboardControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheConnectionsInTheAskedPowerManagementStateWithTheirNames() {
		jdbc.update("insert into networkconnection (connectionid, connectionname) values (20101, 'OCH-20101')");
		jdbc.update("insert into connection_pwrmgt (connectionid, connectuningstate) values (20101, 3)");
		// Connection 20101 is in state 3 and has a name; 20102 is in state 0, so neither list may
		// include it.
		jdbc.update("insert into connection_pwrmgt (connectionid, connectuningstate) values (20102, 0)");

		String failed = rest.getForObject("/data/npr/pwrMgtConns/getList?pwrState=failed", String.class);
		// The state name failed and the code 3 must both select the same connection, 20101.
		String ids = rest.getForObject("/data/npr/pwrMgtConns/getConnIds?pwrState=3", String.class);

		assertThat(failed).contains("20101").contains("OCH-20101").contains("failed").doesNotContain("20102");
		assertThat(ids).contains("20101").doesNotContain("20102");
	}

	@Test
	void refusesToAbortTheTuningWithoutTheOtcLicence() {
		jdbc.update("insert into connection_pwrmgt (connectionid, connectuningstate) values (20111, 2)");

		String reply = rest.postForObject("/data/npr/pwrMgtConns/abortOTC",
				Map.of("connectionIds", List.of(20111), "connectionNames", List.of("OCH-20111")), String.class);

		// The refusal shows as an empty body, and the tuning state of 20111 stays at 2, so nothing
		// was aborted.
		assertThat(reply).isNull();
		assertThat(jdbc.queryForObject("select connectuningstate from connection_pwrmgt where connectionid = 20111", Integer.class)).isEqualTo(2);
	}
}
