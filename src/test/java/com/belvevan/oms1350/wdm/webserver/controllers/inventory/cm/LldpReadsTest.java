/*
 * Seeds two nodes joined by one network connection, then reads the LLDP neighbour of that
 * connection over HTTP and checks the remote chassis, system name, index and local port name in
 * the JSON. Only the A end gets management-NE, port and LLDP rows, so the neighbour data in the
 * answer can come only from that end.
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
class LldpReadsTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void givesTheLldpNeighbourOfAConnectionsEndPort() {
		jdbc.update("insert into node (handle, name, nprneid) values (921401, 'LLDP-921401', 921403)");
		jdbc.update("insert into node (handle, name, nprneid) values (921402, 'LLDP-921402', 921404)");
		jdbc.update("insert into tp (tpid, neid, tpnativename) values (921405, 921401, 'PORT-1-2-C3')");
		jdbc.update("insert into tp (tpid, neid, tpnativename) values (921406, 921402, 'PORT-1-2-C4')");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate) values (921410, 'LLDP-NC-921410', 50)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, nccomponenttype, srcneid, srctpid, sinkneid, sinktpid)"
				+ " values (921411, 921410, 1, 921401, 921405, 921402, 921406)");
		// Each management NE is tied to a node by associatednodeid matching the node's nprneid
		// (921403, 921404), and its emlneid (921423) is the neid that the port and LLDP rows below
		// use.
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid, emlneid) values (921421, 'LLDP-NE-A', 921403, 921423)");
		jdbc.update("insert into snml.ne (neid, userlabel, associatednodeid, emlneid) values (921422, 'LLDP-NE-Z', 921404, 921424)");
		jdbc.update("insert into sna_tp (tpid, aid, neid) values (921425, 'PORT-1-2-C3', 921423)");
		jdbc.update("insert into sna_tpparameters (tpid, parametername, parametervalue) values (921425, 'lldpadminstatus', 'rx-only')");
		// The LLDP row matches the port on both emlneid 921423 and aid PORT-1-2-C3, the same name
		// the tp row holds as tpnativename.
		jdbc.update("insert into lldp_parameters (neid, aid, tpid, lldpchasisid, lldpsysname, lldpportid, lldpremindex)"
				+ " values (921423, 'PORT-1-2-C3', 921425, 'CHASSIS-921426', 'REMOTE-921426', 'RPORT-921426', 3)");

		String lldp = rest.getForObject("/data/otn/connection/lldp/921410", String.class);

		// portName joins the NE userlabel and the port aid with a slash, and the remote index 3
		// comes back as a string.
		assertThat(lldp).contains("\"portName\":\"LLDP-NE-A/PORT-1-2-C3\"").contains("\"chassisID\":\"CHASSIS-921426\"")
				.contains("\"systemName\":\"REMOTE-921426\"").contains("\"llpRemIndex\":\"3\"");
	}
}
