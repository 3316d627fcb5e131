package com.nokia.nfmt.wdm.webserver.controllers.darkfiber;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DarkFiberControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void showsTheDarkFiberOfAPhysicalLinkWithItsEndsAndTheirNadStrings() {
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring) values (960001, 'NE-960001', 'DOM1'), (960002, 'NE-960002', 'DOM2')");
		jdbc.update("insert into darkfiber (dfid, dfname, srcnename, srcneid, aztx, otdrportaztx, destnename, destneid, zatx, operator)"
				+ " values (960010, 'DF-960010', 'NE-960001', 960001, 'A-P1', 'OTDR-1-1-1', 'NE-960002', 960002, 'Z-P2', 'alice')");
		jdbc.update("insert into physicallink_darkfiber_assoc (nprtlid, dfid) values (960020, 960010)");

		String reply = rest.getForObject("/data/otn/darkfiber/960020/darkfiberList", String.class);

		assertThat(reply).contains("\"status\":\"Success\"").contains("\"guiLabel\":\"DF-960010\"").contains("\"id\":960010")
				.contains("\"nadString\":\"DOM1 DOM2\"").contains("\"aPortLabel\":\"A-P1\"").contains("\"zPortLabel\":\"Z-P2\"")
				.contains("\"physLinkAss\":true").contains("\"otdrSupported\":true").contains("\"operator\":\"alice\"");
	}
}
