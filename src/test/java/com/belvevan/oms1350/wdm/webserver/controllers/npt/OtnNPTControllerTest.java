package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnNPTControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void readsTheProjectsOfTheNptServerNamedInTheSystemParameters() throws Exception {
		assertThat(rest.getForObject("/data/otn/npt/projects", String.class)).contains("\"items\":[]");

		HttpServer npt = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		npt.createContext("/projects", exchange -> {
			byte[] body = ("{\"header\":{\"responseStatus\":\"SUCCESS\"},\"response\":{\"projects\":[{\"designId\":\"d1\","
					+ "\"designName\":\"Metro\",\"projectId\":\"p7\",\"projectName\":\"Ring-East\"}]}}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		npt.start();
		try {
			jdbc.update("insert into sysparams (name, \"VALUE\") values ('NBI.NPT_IPADDRESS', 'localhost')");
			jdbc.update("insert into sysparams (name, \"VALUE\") values ('NBI.NPT_PORT', ?)", String.valueOf(npt.getAddress().getPort()));

			String reply = rest.getForObject("/data/otn/npt/projects", String.class);

			assertThat(reply).contains("Ring-East").contains("Metro");
		} finally {
			npt.stop(0);
			jdbc.update("delete from sysparams where name in ('NBI.NPT_IPADDRESS', 'NBI.NPT_PORT')");
		}
	}

	@Test
	void resolvesTheChannelsOfAnNptRouteToTheDeployedOmsBetweenTheirPorts() throws Exception {
		jdbc.update("insert into node (handle, name) values (950702, 'NPA9507'), (950703, 'NPZ9507')");
		jdbc.update("insert into tp (tpid, neid, tpnativename, tptype, tpstate, ptpid) values (950704, 950702, '1-1-1-LINE', 0, 1, null), "
				+ "(950705, 950703, '1-1-2-LINE', 0, 1, null), (950707, 950702, '1-1-1-LINE-OMS', 1, 1, 950704), "
				+ "(950708, 950703, '1-1-2-LINE-OMS', 1, 1, 950705)");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate) values (950706, 'OMS-950706', 40, 9)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid) "
				+ "values (950709, 950706, 950707, 950708, 950702, 950703)");
		String end = "{\"NEName\":\"%s\",\"portName\":\"%s\",\"channel\":\"\",\"portRate\":\"OTS\"}";
		String route = "{\"header\":{\"responseStatus\":\"SUCCESS\"},\"response\":{\"routeList\":[{\"channels\":[{"
				+ "\"a1End\":" + String.format(end, "NPA9507", "1-1-1-LINE") + ",\"z1End\":" + String.format(end, "NPZ9507", "1-1-2-LINE")
				+ ",\"a2End\":" + String.format(end, "", "") + ",\"z2End\":" + String.format(end, "", "")
				+ ",\"protRole\":\"unprotected\",\"serverLinkName\":\"OMS-planned\",\"frequency\":\"191.3\"}],"
				+ "\"regenPoints\":[{\"NEName\":\"NPR9507\"}],\"multiplexingClients\":[]}]}}";

		HttpServer npt = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		npt.createContext("/designs/d1/projects/p7/routes/r950701", exchange -> {
			byte[] body = route.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		npt.start();
		try {
			jdbc.update("insert into sysparams (name, \"VALUE\") values ('NBI.NPT_IPADDRESS', 'localhost')");
			jdbc.update("insert into sysparams (name, \"VALUE\") values ('NBI.NPT_PORT', ?)", String.valueOf(npt.getAddress().getPort()));

			String reply = rest.getForObject("/data/otn/npt/designs/d1/projects/p7/routes/r950701", String.class);

			assertThat(reply).contains("\"serverLinkName\":\"OMS-950706\"").contains("\"fromNE\":\"NPA9507\"")
					.contains("\"provisioned\":\"Yes\"").doesNotContain("OMS-planned");
		} finally {
			npt.stop(0);
			jdbc.update("delete from sysparams where name in ('NBI.NPT_IPADDRESS', 'NBI.NPT_PORT')");
		}
	}
}
