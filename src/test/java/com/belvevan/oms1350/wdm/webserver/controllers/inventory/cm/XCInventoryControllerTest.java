/*
 * Stores an NE with two ports and one cross-connection between them, then reads the NE's
 * cross-connection list and the single cross-connection and checks names, end points, shape,
 * revertive mode and width.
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
class XCInventoryControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheCrossConnectionsOfAnNeWithTheirEndPointsAndParameters() {
		// The list URL uses the nprneid 931101, while the tp and snccomponent rows refer to the
		// node by its handle 931001.
		jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename) values (931001, 931101, 931101, 'NE-931001', 'NODE-931001')");
		jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype) values (931011, 931001, 931011, '1-5-1', 'P-931011', 0)");
		jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype) values (931012, 931001, 931012, '1-6-1', 'P-931012', 0)");
		jdbc.update("insert into snc (sncid, sncname, userlabel, sncstate, snccategory, sncdomain, layerrate, snctype, directionality, spectrumwidth) "
				+ "values (931500, 'XC-931500', 'XC-931500', 1, 0, 0, 80, 8, 2, 37500)");
		// srctp and sinktp hold the port ids as text, '931011' and '931012'.
		jdbc.update("insert into snccomponent (snccomponentid, sncid, srctp, sinktp, srcneid, sinkneid, shapecomponenttype, sncgroupid) "
				+ "values (931501, 931500, '931011', '931012', 931001, 931001, 1, 0)");
		jdbc.update("insert into sncparameters (sncid, parametername, parametervalue) values (931500, 26, '2')");

		String list = rest.getForObject("/data/otn/nes/931101/crossConnects", String.class);
		String one = rest.getForObject("/data/otn/crossConnects/931500", String.class);

		// Port names come from tpdisplaylabel (P-931011), not tpnativename (1-5-1), and xcWidth is
		// spectrumwidth over 1000: 37500 gives 37.5.
		assertThat(list).contains("\"guiLabel\":\"XC-931500\"").contains("\"a1PortName\":\"P-931011\"")
				.contains("\"z1PortName\":\"P-931012\"").contains("\"nodeName\":\"NODE-931001\"")
				.contains("\"xcShape\":\"CS_SIMPLE_BI\"").contains("\"revertiveMode\":\"Disable\"").contains("\"xcWidth\":\"37.5\"");
		// The single read is by sncid and gives the NE's name column, NE-931001, while the list
		// gives nodename, NODE-931001.
		assertThat(one).contains("\"sncId\":\"931500\"").contains("\"neName\":\"NE-931001\"");
	}
}
