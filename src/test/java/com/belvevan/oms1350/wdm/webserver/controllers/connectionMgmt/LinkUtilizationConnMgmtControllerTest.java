package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionRows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LinkUtilizationConnMgmtControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void updatesTheUtilisationOfATrail() {
		ConnectionRows.trail(jdbc, 933);

		String answer = rest.postForObject("/otn/linkUtil/933200/linkUtilization", null, String.class);

		assertThat(answer).isEqualTo("{\"id\":933200,\"message\":\"Updated % utilization value for the given connection id.\"}");
	}

	@Test
	void refusesAConnectionIdThatIsNotANumber() {
		String answer = rest.postForObject("/otn/linkUtil/933x01/linkUtilization", null, String.class);

		assertThat(answer).isEqualTo("{\"id\":0,\"message\":\"connectionId is not valid\"}");
	}
}
