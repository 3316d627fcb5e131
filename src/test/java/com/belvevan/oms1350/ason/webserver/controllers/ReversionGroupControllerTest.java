/*
 * Checks that the reversion group detail endpoint lists only the SNCs whose detail rows carry the
 * group id given in the path.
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
class ReversionGroupControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheSncsOfAReversionGroup() {
		jdbc.update("insert into ason_reversiongroupdetail (sncid, groupid, userlabel) values (20401, 20400, 'SNC-20401')");
		// SNC 20402 belongs to group 20409, so its label must be absent from the detail of group
		// 20400.
		jdbc.update("insert into ason_reversiongroupdetail (sncid, groupid, userlabel) values (20402, 20409, 'SNC-20402')");

		String detail = rest.getForObject("/data/npr/reversionGroups/detail/20400", String.class);

		// Matching is by label text, since the reply is read as a plain string.
		assertThat(detail).contains("SNC-20401").doesNotContain("SNC-20402");
	}
}
