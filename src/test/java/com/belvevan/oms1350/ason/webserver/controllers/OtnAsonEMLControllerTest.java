/*
 * Checks the control plane domain lookup by EML domain and EML NE id, called over HTTP on the
 * Event-Service-EML path. The NE row ties its own neid to EML NE id 942677 in snml.ne and to EML
 * domain 942699 in ason_ne, and the domain row hangs off that neid.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnAsonEMLControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void findsTheControlPlaneDomainOfAnEmlNe() {
		jdbc.update("insert into snml.ne (neid, userlabel, emlneid) values (942601, 'NE-942601', 942677)");
		jdbc.update("insert into ason_ne (neid, userlabel, emldomid) values (942601, 'NE-942601', 942699)");
		jdbc.update("insert into ason_ctrplanedom (controlplanedomid, neid, asonctrplanetype) values (942611, 942601, 2)");

		String domains = rest.getForObject("/Event-Service-EML/controlplaneDomain/emlDomain/942699/emlNeId/942677", String.class);
		// An EML NE id with no NE row is expected to return exactly an empty JSON array, not an
		// error.
		String none = rest.getForObject("/Event-Service-EML/controlplaneDomain/emlDomain/942699/emlNeId/942678", String.class);

		assertThat(domains).contains("AsonCtrPlaneType_phn");
		assertThat(none).isEqualTo("[]");
	}
}
