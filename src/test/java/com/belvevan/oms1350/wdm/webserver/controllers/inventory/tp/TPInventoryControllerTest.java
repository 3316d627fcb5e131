package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TPInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void offersTheFreeCtpOfTheRateAsConnectionEndPoint() {
		jdbc.update("insert into node (handle, name, model, nprneid, nodename, softwareversion, activitystate) values (972601, 'NE-972601', '1830PSS', 972602, 'NODE-972602', '23.6', 1)");
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpdisplaylabel, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (972611, 972601, 972611, 0, '1-1-7-1', '1-1-7-1', 'OTU2', 0, 0, '11QPA4')");
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, tpdisplaylabel, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (972612, 972601, 972611, 1, 'ODU2-1-1-7-1', 'ODU2-1-1-7-1', 'ODU2', 5, 0, '11QPA4')");

		String ports = rest.getForObject("/data/otn/connectionTP?neName=NE-972601&rate=ODU2&showallports=yes&isOPSB=no&isYcable=no"
				+ "&supportingRates=false&channelized=false&unterminated=false", String.class);

		assertThat(ports).contains("\"portName\":\"ODU2-1-1-7-1\"", "\"portid\":972612", "\"ptpName\":\"1-1-7-1\"", "\"rate\":\"ODU2\"",
				"\"availability\":\"TPA_AVAILABLE\"");
	}

	@Test
	void listsTheFree3rPortsOfTheNeWithTheirNe() {
		jdbc.update("insert into node (handle, name, model, nprneid, nodename, softwareversion, activitystate) values (2010201, 'NE-2010201', '1830PSS', 2010202, 'NODE-2010202', '23.6', 1)");
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (2010211, 2010201, 2010211, 0, '1-1-8-1', 'OTU2', 0, 0, '11QPA4')");
		jdbc.update("insert into tp (tpid, neid, ptpid, tptype, tpnativename, effectiverate, tpprimaryrate, tpstate, tpcardname) "
				+ "values (2010212, 2010201, 2010211, 1, 'ODU2-1-1-8-1', 'ODU2', 5, 0, '11QPA4')");

		String ports = rest.getForObject("/data/otn/3RPorts?neName=NE-2010201&nprNodeId=2010202&rate=ODU2", String.class);

		assertThat(ports).contains("\"port1Name\":\"ODU2-1-1-8-1\"", "\"port1Id\":2010212", "\"neName\":\"NE-2010201\"", "\"neId\":2010201");
	}
}
