/*
 * Posts a protection switch and asks to stop a PM collection that was never started, and checks
 * that both failures come back to the client with their messages.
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
class RoutingDisplayActionCommandsControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsAProtectionSwitchToTheRequestManager() {
		// The management NE's wdmnodehandle 938001 matches the neId request parameter, and its
		// userlabel matches neName.
		jdbc.update("insert into snml.ne (neid, userlabel, wdmnodehandle, nadstring) values (1520201, 'NE-938001', 938001, 'DEFAULT')");
		// Every value the endpoint reads comes as a query parameter; the post has no body.
		String answer = rest.postForObject("/data/otn/ports/938011/protectionSwitch?pgCommandName=PGSNCPForceSpare&neId=938001&neName=NE-938001"
				+ "&connectionId=938100&switchReason=SR_FORCED_SWITCH&protectionGroupType=PGT_SNCP_TYPE&protectionGroupRef=1-5-1"
				+ "&protectionGroupId=938011&protectionPortId=938012&workingPortId=938011&activePortId=938011&activePortRef=Working"
				+ "&westWorkingPortId=NA&eastWorkingPortId=NA&westWorkingPortNativeName=NA&eastWorkingPortNativeName=NA", null, String.class);

		// Only the FAILURE status and the name of the request manager call are checked.
		assertThat(answer).contains("\"status\":\"FAILURE\"").contains("RequestManager_I.performProtectionSwitch");
	}

	/** Stop goes to the scheduler's stop, not to a new start; a job that does not run cannot be stopped. */
	@Test
	void refusesToStopACurrentPmCollectionThatDoesNotRun() {
		String answer = rest.getForObject("/data/otn/port/1613011/currentPm/stop?requestId=1613777", String.class);

		// The job name joins requestId and the port id with an underscore: 1613777 and 1613011
		// give 1613777_1613011.
		assertThat(answer).contains("Failed to stop the current PM collection job 1613777_1613011.");
	}
}
