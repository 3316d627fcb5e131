/*
 * Checks that a PUT moving an SNC to implemented returns the trail and logs the failure of the
 * command request it sends. Output capture lets the test read those log lines.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class OtnAsonSNCTestControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheChangeOfAnSncToImplementedAsACommandRequest(CapturedOutput output) {
		// The SNC is seeded as a trail row; its id 942901 is both the path variable and part of
		// the expected log text.
		jdbc.update("insert into ason_trail (trailid, userlabel) values (942901, 'SNC-942901')");

		String trail = rest.exchange("/data/npr/asonSncStateChange/942901/implemented", HttpMethod.PUT, HttpEntity.EMPTY, String.class).getBody();

		assertThat(trail).contains("SNC-942901");
		// The trail still comes back in the body, although the log reports that the AsonSncToImp
		// request failed.
		assertThat(output).contains("trail 942901 not moved to implemented").contains("(AsonSncToImp) failed");
	}
}
