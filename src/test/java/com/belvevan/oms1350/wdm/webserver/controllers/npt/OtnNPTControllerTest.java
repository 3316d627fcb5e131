/*
 * Tests the NPT proxy endpoints against an in-process JDK HttpServer that answers fixed JSON for a
 * project list, one route and a demand list. The test order is fixed: the first test runs with no
 * server named, the second names it through sysparams, and the later ones follow. Each test after
 * the first names the server again before its request, because the rows are deleted after every
 * test. The route and demand tests seed nodes, TPs and connections so that the program can match
 * NPT ends to deployed inventory.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Against one in-test NPT server: the program connects to the NPT server named in the system
 * parameters once, at its first successful request, and keeps that address.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OtnNPTControllerTest {

	/**
	 * JSON for one connection end; the two placeholders are the NE name and the port name, and
	 * empty strings fill the unused second ends.
	 */
	private static final String END = "{\"NEName\":\"%s\",\"portName\":\"%s\",\"channel\":\"\",\"portRate\":\"OTS\"}";

	/**
	 * Shared by all tests; started once before them and stopped after them.
	 */
	private static HttpServer npt;

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeAll
	static void startNpt() throws IOException {
		// Port 0 lets the system pick a free port, which is read back when the server is named in
		// sysparams.
		npt = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		serve("/projects", "{\"header\":{\"responseStatus\":\"SUCCESS\"},\"response\":{\"projects\":[{\"designId\":\"d1\","
				+ "\"designName\":\"Metro\",\"projectId\":\"p7\",\"projectName\":\"Ring-East\"}]}}");
		// One unprotected channel from NPA9507 1-1-1-LINE to NPZ9507 1-1-2-LINE on a planned link
		// named OMS-planned; the route test expects the deployed link to replace that name.
		serve("/designs/d1/projects/p7/routes/r950701", "{\"header\":{\"responseStatus\":\"SUCCESS\"},\"response\":{\"routeList\":[{"
				+ "\"channels\":[{\"a1End\":" + String.format(END, "NPA9507", "1-1-1-LINE") + ",\"z1End\":"
				+ String.format(END, "NPZ9507", "1-1-2-LINE") + ",\"a2End\":" + String.format(END, "", "") + ",\"z2End\":"
				+ String.format(END, "", "") + ",\"protRole\":\"unprotected\",\"serverLinkName\":\"OMS-planned\",\"frequency\":\"191.3\"}],"
				+ "\"regenPoints\":[{\"NEName\":\"NPR9507\"}],\"multiplexingClients\":[{\"clientName\":\"C-950701\"}]}]}}");
		// Two 100GbE demands that share the Z-end NE and differ in the A-end NE.
		serve("/designs/d1/projects/p7/demand", "{\"header\":{\"responseStatus\":\"SUCCESS\"},\"response\":{\"demands\":["
				+ demand("D-950720", "NPD9507A", "NPD9507B") + "," + demand("D-950721", "NPD9507X", "NPD9507B") + "]}}");
		npt.start();
	}

	private static String demand(String name, String aNe, String zNe) {
		return "{\"connectionName\":\"" + name + "\",\"demandName\":\"" + name + "\",\"routeId\":\"r-" + name + "\",\"demandRate\":\"100GbE\","
				+ "\"a1End\":" + String.format(END, aNe, "1-1-1-C1") + ",\"z1End\":" + String.format(END, zNe, "1-1-1-C1")
				+ ",\"a2End\":" + String.format(END, "", "") + ",\"z2End\":" + String.format(END, "", "") + "}";
	}

	private static void serve(String path, String reply) {
		npt.createContext(path, exchange -> {
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The content length must be sent before the body is written, and exchange.close ends
			// the reply.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	@AfterAll
	static void stopNpt() {
		npt.stop(0);
	}

	private void nameTheNptServer() {
		jdbc.update("insert into sysparams (name, \"VALUE\") values ('NBI.NPT_IPADDRESS', 'localhost')");
		// The port number is stored as text.
		jdbc.update("insert into sysparams (name, \"VALUE\") values ('NBI.NPT_PORT', ?)", String.valueOf(npt.getAddress().getPort()));
	}

	@AfterEach
	void forgetTheNptServer() {
		// Dropping the rows after each test means every test has to name the server itself.
		jdbc.update("delete from sysparams where name in ('NBI.NPT_IPADDRESS', 'NBI.NPT_PORT')");
	}

	@Test
	@Order(0)
	void answersAnErrorForARouteAsTextWhenNoNptServerIsNamed() {
		// This test runs first and no sysparams rows exist yet, so the route request ends in a
		// 5xx.
		ResponseEntity<String> reply = rest.getForEntity("/data/otn/designs/d1/projects/p7/routes/r950701", String.class);

		assertThat(reply.getStatusCode().is5xxServerError()).isTrue();
	}

	@Test
	@Order(1)
	void readsTheProjectsOfTheNptServerNamedInTheSystemParameters() throws Exception {
		// Before the server is named, the project listing is empty rather than an error.
		assertThat(rest.getForObject("/data/otn/npt/projects", String.class)).contains("\"items\":[]");

		nameTheNptServer();
		String reply = rest.getForObject("/data/otn/npt/projects", String.class);

		assertThat(reply).contains("Ring-East").contains("Metro");
	}

	@Test
	@Order(2)
	void resolvesTheChannelsOfAnNptRouteToTheDeployedOmsBetweenTheirPorts() throws Exception {
		// The two NEs that the planned channel's ends name.
		jdbc.update("insert into node (handle, name) values (950702, 'NPA9507'), (950703, 'NPZ9507')");
		// Each LINE PTP has an OMS CTP beneath it through ptpid.
		jdbc.update("insert into tp (tpid, neid, tpnativename, tptype, tpstate, ptpid) values (950704, 950702, '1-1-1-LINE', 0, 1, null), "
				+ "(950705, 950703, '1-1-2-LINE', 0, 1, null), (950707, 950702, '1-1-1-LINE-OMS', 1, 1, 950704), "
				+ "(950708, 950703, '1-1-2-LINE-OMS', 1, 1, 950705)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate) values (950706, 'OMS-950706', 40, 9)");
		// The component joins the two OMS CTPs, so connection OMS-950706 runs between the ports
		// that the NPT channel names.
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid) "
				+ "values (950709, 950706, 950707, 950708, 950702, 950703)");
		nameTheNptServer();

		String reply = rest.getForObject("/data/otn/npt/designs/d1/projects/p7/routes/r950701", String.class);

		// The planned link name gives way to the deployed one, and the channel is marked as
		// provisioned.
		assertThat(reply).contains("\"serverLinkName\":\"OMS-950706\"").contains("\"fromNE\":\"NPA9507\"")
				.contains("\"provisioned\":\"Yes\"").doesNotContain("OMS-planned");
	}

	@Test
	@Order(3)
	void listsTheDemandsBetweenNesOfTheNadGroupsOfTheSessionUser() throws Exception {
		jdbc.update("insert into node (handle, name) values (950711, 'NPD9507A'), (950712, 'NPD9507B'), (950713, 'NPD9507X')");
		// Only the A and Z NEs of D-950720 are in the DEFAULT group; NPD9507X of D-950721 is not,
		// so that demand is expected to be left out.
		jdbc.update("insert into nadobjects (oid, groupname) values (950711, 'DEFAULT'), (950712, 'DEFAULT')");
		nameTheNptServer();

		// The rate filter matches the demandRate of both demands, so only the group check tells
		// them apart.
		String reply = rest.getForObject("/data/otn/npt/designs/d1/projects/p7/routes/demand?rate=100GbE", String.class);

		assertThat(reply).contains("\"guiLabel\":\"D-950720\"").contains("\"fromNE\":\"NPD9507A\"").doesNotContain("D-950721");
	}
}
