/*
 * Checks that the read-only API listing returns, as a JSON array of strings, only the entries
 * registered for the requested application.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nptAdapter;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class NbiReadOnlyApiControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheReadOnlyApisOfAnApplication() {
		jdbc.update("insert into nbi_readonlyapis (apimethod, apipath, application) values ('GET', '/data/h20/a', 'h20app')");
		jdbc.update("insert into nbi_readonlyapis (apimethod, apipath, application) values ('PUT', '/data/h20/b', 'h20other')");
		HttpHeaders json = new HttpHeaders();
		// The Accept header asks for JSON, which the exact-match check below relies on.
		json.setAccept(List.of(MediaType.APPLICATION_JSON));

		String apis = rest.exchange("/data/otn/auth/readOnlyApis?application=h20app", HttpMethod.GET, new HttpEntity<>(json), String.class).getBody();

		// Each entry is method, path and application joined by |; the PUT row of the other
		// application is absent.
		assertThat(apis).isEqualTo("[\"GET|/data/h20/a|h20app\"]");
	}
}
