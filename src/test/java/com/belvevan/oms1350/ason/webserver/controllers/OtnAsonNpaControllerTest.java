package com.belvevan.oms1350.ason.webserver.controllers;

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
class OtnAsonNpaControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	private String send(HttpMethod method, String url, String body) {
		HttpHeaders headers = new HttpHeaders();
		headers.setAccept(List.of(MediaType.APPLICATION_JSON));
		headers.setContentType(MediaType.APPLICATION_JSON);
		return rest.exchange(url, method, new HttpEntity<>(body, headers), String.class).getBody();
	}

	@Test
	void sendsTheDeletionOfAnNpaToTheAsonServer() {
		jdbc.update("insert into ason_npa (npaid, userlabel) values (942701, 'NPA-942701')");

		String reply = send(HttpMethod.DELETE, "/data/npr/npas/942701", null);

		assertThat(reply).contains("\"ok\":false").contains("cannot be reached");
	}
}
