/*
 * Checks the two physical connection queries between a pair of nodes, run over HTTP against the
 * full application with rows inserted by JdbcTemplate. Each test builds a chain of tables: NE rows
 * tie to nodes through associatednodeid, ports tie to NEs, port connections join an A and a Z
 * port, and connections point at a port connection, with an extra ason row giving the linktype or
 * band. Each row a query should skip differs from the wanted rows in only one link of that chain,
 * so each doesNotContain check tests a single filter.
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
class AsonPhysicalConnRCControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheManagedPlaneLinksBetweenTwoNodesInEitherDirection() {
		// NE 941501 sits on node 941500 and NE 941502 on node 941509, the two nodes queried; NE
		// 941503 sits on node 941508, outside the pair.
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (941501, 'NE-941501', 941500)");
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (941502, 'NE-941502', 941509)");
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (941503, 'NE-941503', 941508)");
		jdbc.update("insert into snml.prt (portid, neid) values (941511, 941501)");
		jdbc.update("insert into snml.prt (portid, neid) values (941512, 941502)");
		jdbc.update("insert into snml.prt (portid, neid) values (941513, 941503)");
		// 941521 runs from the 941500 side to the 941509 side and 941522 runs the other way, so
		// both directions are covered; 941523 ends at the NE of node 941508.
		jdbc.update("insert into snml.prtcon (portconnid, aportid, zportid) values (941521, 941511, 941512)");
		jdbc.update("insert into snml.prtcon (portconnid, aportid, zportid) values (941522, 941512, 941511)");
		jdbc.update("insert into snml.prtcon (portconnid, aportid, zportid) values (941523, 941511, 941513)");
		jdbc.update("insert into snml.connec (connectid, userlabel, portconnid) values (941531, 'PC-941531', 941521)");
		jdbc.update("insert into snml.connec (connectid, userlabel, portconnid) values (941532, 'PC-941532', 941522)");
		jdbc.update("insert into snml.connec (connectid, userlabel, portconnid) values (941533, 'PC-941533', 941523)");
		// 941534 shares port connection 941521 with 941531 but gets linktype 1 below, so it is
		// expected to be left out because of its linktype alone.
		jdbc.update("insert into snml.connec (connectid, userlabel, portconnid) values (941534, 'PC-941534', 941521)");
		jdbc.update("insert into ason_wdm_connec_view (connectid, linktype) values (941531, 0)");
		jdbc.update("insert into ason_wdm_connec_view (connectid, linktype) values (941532, 0)");
		jdbc.update("insert into ason_wdm_connec_view (connectid, linktype) values (941533, 0)");
		jdbc.update("insert into ason_wdm_connec_view (connectid, linktype) values (941534, 1)");

		String links = rest.getForObject("/data/npr/physicalConnsRC?ANODEID=941500&ZNODEID=941509", String.class);

		assertThat(links).contains("PC-941531").contains("PC-941532").doesNotContain("PC-941533").doesNotContain("PC-941534");
	}

	@Test
	void listsTheManagedPlaneLinksOfABandAsTheDatabaseNumbersIt() {
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (1710401, 'NE-1710401', 1710400)");
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid) values (1710402, 'NE-1710402', 1710409)");
		jdbc.update("insert into snml.prt (portid, neid) values (1710411, 1710401)");
		jdbc.update("insert into snml.prt (portid, neid) values (1710412, 1710402)");
		jdbc.update("insert into snml.prtcon (portconnid, aportid, zportid) values (1710421, 1710411, 1710412)");
		// Band 6 is expected in both answers, band 1 only when LBand is true and band 2 only when
		// it is false; each id is 1710430 plus the band, for example 1710431 for band 1.
		for (int band : new int[] {1, 6, 2}) {
			jdbc.update("insert into snml.connec (connectid, userlabel, portconnid) values (?, ?, 1710421)", 1710430 + band, "PC-BAND" + band);
			jdbc.update("insert into ason_connec (connectid, linktype, wdmbandident) values (?, 1, ?)", 1710430 + band, band);
		}

		String lBand = rest.getForObject("/data/npr/physicalConnsRC/managedPlane?ANODEID=1710400&ZNODEID=1710409&LBand=true", String.class);
		String cBand = rest.getForObject("/data/npr/physicalConnsRC/managedPlane?ANODEID=1710400&ZNODEID=1710409&LBand=false", String.class);

		assertThat(lBand).contains("PC-BAND1").contains("PC-BAND6").doesNotContain("PC-BAND2");
		assertThat(cBand).contains("PC-BAND6").contains("PC-BAND2").doesNotContain("PC-BAND1");
	}
}
