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
}
