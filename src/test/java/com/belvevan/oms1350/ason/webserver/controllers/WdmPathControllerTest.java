/*
 * Checks that the WDM path endpoint lists the SNCs whose belongtrailid equals the path id in the
 * URL.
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
class WdmPathControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheSncsOfAWdmPath() {
		jdbc.update("insert into ason_snc (sncid, nativename, belongtrailid) values (20701, 'SNC-20701', 20700)");
		// SNC 20702 belongs to trail 20709, so it must not appear for path 20700.
		jdbc.update("insert into ason_snc (sncid, nativename, belongtrailid) values (20702, 'SNC-20702', 20709)");

		String sncs = rest.getForObject("/data/npr/wdmPaths/20700/sncs", String.class);

		// Each SNC appears in the reply with its sncid under the key id.
		assertThat(sncs).contains("\"id\":20701").doesNotContain("20702");
	}
}
