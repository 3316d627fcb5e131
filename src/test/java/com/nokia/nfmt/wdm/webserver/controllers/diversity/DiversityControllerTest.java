package com.nokia.nfmt.wdm.webserver.controllers.diversity;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DiversityControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsAGroupWithTheConnectionsThatBelongToIt() {
		jdbc.update("insert into diversitygroup (diversitygroupid, diversitygroupname) values (960100, 'DG-960100')");
		jdbc.update("insert into networkconnection (connectionid, connectionname, diversitygroupid, servicerate) values"
				+ " (960101, 'NC-960101', 960100, 1), (960102, 'NC-960102', 960100, 1), (960103, 'NC-960103', null, 1)");

		String reply = rest.getForObject("/data/otn/diversityGroup/list", String.class);

		assertThat(reply).contains("\"diversitygroupname\":\"DG-960100\"");
		assertThat(reply).contains("\"connectionname\":\"NC-960101\"").contains("\"connectionname\":\"NC-960102\"")
				.doesNotContain("NC-960103");
	}
}
