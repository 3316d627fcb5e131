package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LinkUtilizationConnMgmtControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void refusesAConnectionIdThatIsNotANumber() {
		String answer = rest.postForObject("/otn/linkUtil/933x01/linkUtilization", null, String.class);

		assertThat(answer).isEqualTo("{\"id\":0,\"message\":\"connectionId is not valid\"}");
	}
}
