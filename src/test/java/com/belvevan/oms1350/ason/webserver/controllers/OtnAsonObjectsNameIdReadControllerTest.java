/*
 * Checks the lookup endpoints that turn an ASON object's id into its user label and a label back
 * into its id, for one NPA and one SRG seeded through JDBC.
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
class OtnAsonObjectsNameIdReadControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void translatesBetweenTheNamesAndTheIdsOfAsonObjects() {
		jdbc.update("insert into ason_npa (npaid, userlabel) values (942801, 'NPA-942801')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (942811, 'SRG-942811')");

		// The reply body is compared whole and is the bare label, so no JSON quoting is expected.
		assertThat(rest.getForObject("/data/ason/npa/name?id=942801", String.class)).isEqualTo("NPA-942801");
		// The id comes back as text, hence the comparison with the string 942811.
		assertThat(rest.getForObject("/data/ason/srg/id?name=SRG-942811", String.class)).isEqualTo("942811");
	}
}
