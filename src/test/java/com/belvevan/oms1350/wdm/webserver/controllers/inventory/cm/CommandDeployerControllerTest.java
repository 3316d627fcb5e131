/*
 * Asks the command deployer endpoint for order 972301 and checks the failure that the answer
 * carries in its body.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CommandDeployerControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void reportsThatNoStateMonitorServerAnswersForTheOrder() {
		String answer = rest.getForObject("/data/otn/commandDeployer/972301", String.class);

		// Completion status 12, error code 500 and the StateMonitor_I.getReqIds call name must all
		// appear in the body.
		assertThat(answer).contains("\"reqCompletionStatus\":12", "\"errcde\":\"500\"", "StateMonitor_I.getReqIds");
	}
}
