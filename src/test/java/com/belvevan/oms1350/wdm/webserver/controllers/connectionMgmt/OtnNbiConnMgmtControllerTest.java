/*
 * Checks the northbound connection-management endpoints against rows put straight into the
 * database before each request. One test reads the physical ports of an NE by its NPR NE id and
 * its fixed cross-connections by its node handle. The other reads the CTPs of a node by NPR NE id
 * and posts a label change that ends at the workflow manager. Each test uses its own id range,
 * because both run against the same database.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnNbiConnMgmtControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsThePhysicalPortsAndFixedCrossConnectionsOfAnNe() {
		// The node's handle (932001) and its NPR NE id (932101) differ on purpose. The ports
		// request uses 932101 and the fixed-XC request uses 932001, so a lookup by the wrong key
		// finds nothing.
		jdbc.update("insert into node (handle, nprneid, name, nodename) values (932001, 932101, 'NE-932001', 'NODE-932001')");
		// A TP of type 0 is the physical port. It carries the card name and the primary rate that
		// the ports answer must show.
		jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate, tpcardname) "
				+ "values (932011, 932001, 932011, '1-3-1', 'P-932011', 0, 80, '11QPA4')");
		// A TP of type 1 under the same PTP is a CTP. The ports answer must leave it out, as the
		// doesNotContain check on '1-3-1-ODU4' shows.
		jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype) values (932012, 932001, 932011, '1-3-1-ODU4', 'C-932012', 1)");
		jdbc.update("insert into snc (sncid, sncname, isfixed, layerrate, sncstate, snccategory) values (932500, 'XC-932500', 1, 80, 1, 0)");
		// The component has both its source and its sink NE set to 932001. This is what ties the
		// fixed SNC 932500 to the NE the request names.
		jdbc.update("insert into snccomponent (snccomponentid, sncid, srcneid, sinkneid) values (932501, 932500, 932001, 932001)");

		String ports = rest.getForObject("/otn/NBI/physicalPorts/932101", String.class);
		String fixedXcs = rest.getForObject("/otn/NBI/Connection/FixedXcData/932001", String.class);

		assertThat(ports).contains("\"tpName\":\"1-3-1\"").contains("\"cardName\":\"11QPA4\"").contains("\"neName\":\"NE-932001\"")
				.doesNotContain("1-3-1-ODU4");
		// The whole JSON object is matched as one string, so this check also depends on the field
		// order and on the numeric (unquoted) types of sncId, isFixed and layerRate.
		assertThat(fixedXcs).contains("{\"sncId\":932500,\"sncName\":\"XC-932500\",\"isFixed\":1,\"layerRate\":80}");
	}

	@Test
	void listsTheCtpsOfANodeByItsNprNodeIdAndRenamesAConnectionThroughTheWorkflowManager() {
		jdbc.update("insert into node (handle, nprneid, name, nodename) values (1611001, 1611101, 'NE-1611001', 'NODE-1611001')");
		jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype) values (1611011, 1611001, 1611011, '1-4-1', 'P-1611011', 0)");
		jdbc.update("insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype) values (1611012, 1611001, 1611011, '1-4-1-ODU2', 'C-1611012', 1)");
		// The connection the label change points at. It exists in the database so the request gets
		// past its own lookup and on to the workflow manager.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionalias, connectionstate) values (1611200, 'TRL-1611200', 'A-1611200', 9)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		String ctps = rest.getForObject("/otn/NBI/allCTPsPerNode/1611101", String.class);
		// The new name is sent as a raw JSON string with an explicit JSON content type, because a
		// plain String body would not be read as JSON.
		String renamed = rest.postForObject("/otn/NBI/Connection/ModifyLabel/1611200", new HttpEntity<>("{\"connectionName\":\"TRL-1611201\"}", headers), String.class);

		// This is the reverse of the ports test: here the CTP '1-4-1-ODU2' must appear and the PTP
		// '1-4-1' must not.
		assertThat(ctps).contains("\"tpName\":\"1-4-1-ODU2\"").doesNotContain("\"tpName\":\"1-4-1\"");
		// The failure names WorkFlowManager_I.getConnectionOrderDetail, which shows that the
		// rename got as far as that call before failing.
		assertThat(renamed).contains("\"status\":\"FAILURE\"").contains("WorkFlowManager_I.getConnectionOrderDetail");
	}
}
