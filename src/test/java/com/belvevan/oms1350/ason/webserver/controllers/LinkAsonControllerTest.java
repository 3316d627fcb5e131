/*
 * Checks two lookups that start from an ASON link: its shared risk groups through ason_pcsrg, and
 * the links that share its A port through inverse multiplexing. Rows are inserted through
 * JdbcTemplate and each answer is read as text from the running application, with one row in each
 * test built to be left out.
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
class LinkAsonControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheSharedRiskGroupsOfAnAsonLink() {
		jdbc.update("insert into ason_connec (connectid, userlabel) values (21001, 'LINK-21001')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (21011, 'SRG-21011')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (21012, 'SRG-21012')");
		jdbc.update("insert into ason_srg (srgid, userlabel) values (21013, 'SRG-21013')");
		// Link 21001 is tied to SRG 21011 and 21012; SRG 21013 exists but has no pcsrg row, so it
		// is expected to be absent.
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (21001, 21011)");
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (21001, 21012)");

		String srgs = rest.getForObject("/data/npr/linkAsons/21001/sharedRiskGroups", String.class);

		assertThat(srgs).contains("SRG-21011").contains("SRG-21012").doesNotContain("SRG-21013");
	}

	@Test
	void listsTheLinksOverThePortsInverselyMultiplexedOnItsAPort() {
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid) values (943401, 'LINK-943401', 943411)");
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid) values (943402, 'LINK-943402', 943412)");
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid) values (943403, 'LINK-943403', 943413)");
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid) values (943404, 'LINK-943404', 943414)");
		// Each link reaches its A port through its port connection: link 943401 goes through
		// 943411 to port 943421, link 943402 to port 943422, and so on.
		jdbc.update("insert into ason_prtcon (portconnid, aportid) values (943411, 943421)");
		jdbc.update("insert into ason_prtcon (portconnid, aportid) values (943412, 943422)");
		jdbc.update("insert into ason_prtcon (portconnid, aportid) values (943413, 943423)");
		jdbc.update("insert into ason_prtcon (portconnid, aportid) values (943414, 943424)");
		jdbc.update("insert into snml.prt (portid) values (943421)");
		jdbc.update("insert into snml.prt (portid) values (943422)");
		jdbc.update("insert into snml.prt (portid) values (943423)");
		jdbc.update("insert into snml.prt (portid) values (943424)");
		jdbc.update("insert into ason_prt (portid, portconnid) values (943421, 943411)");
		// Ports 943422 and 943423 name 943421, the A port of the queried link, in invmuxprtid, so
		// their links 943402 and 943403 are expected; 943424 names 943429, so link 943404 is not.
		jdbc.update("insert into ason_prt (portid, portconnid, invmuxprtid) values (943422, 943412, 943421)");
		jdbc.update("insert into ason_prt (portid, portconnid, invmuxprtid) values (943423, 943413, 943421)");
		jdbc.update("insert into ason_prt (portid, portconnid, invmuxprtid) values (943424, 943414, 943429)");

		// The queried link 943401 is expected to be left out, even though its own port 943421 is
		// the one the others point at.
		String links = rest.getForObject("/data/npr/linkAsons/943401/invmuxports", String.class);

		assertThat(links).contains("LINK-943402").contains("LINK-943403").doesNotContain("LINK-943404").doesNotContain("LINK-943401");
	}
}
