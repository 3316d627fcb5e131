/*
 * Checks the end-to-end current physical route of an OTS physical link built by ConnectionRows.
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
class E2eCurrentPhysicalRouteTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** The current route of a physical link (no ASON server ids) holds its link between its two ports, at the OCH cross-connect rate. */
	@Test
	void theCurrentRouteOfAPhysicalLinkHoldsItsLink() {
		// Prefix 2230 gives link 2230300 between ports 2230011 and 2230012 on NEs 2230001 and
		// 2230002.
		ConnectionRows.physicalLink(jdbc, 2230);

		String route = rest.getForObject("/data/otn/connections/2230300/e2eCurrentPhysicalRoute", String.class);

		// The answer must succeed without the empty-server error. One RD_linkConnection object
		// must hold the two port ids in A-then-Z order and the OCH cross-connect rate.
		assertThat(route).contains("\"successfulCompletion\":true").doesNotContain("I18N_RouteNotFound_CONNSERVER_EMPTY")
				.containsPattern("\"className\":\"RD_linkConnection\"[^}]*\"aPortId\":\"2230011\",\"zPortId\":\"2230012\"[^}]*\"crossConnectRate\":\"Wdm_LayerRate_OCH\"");
	}
}
