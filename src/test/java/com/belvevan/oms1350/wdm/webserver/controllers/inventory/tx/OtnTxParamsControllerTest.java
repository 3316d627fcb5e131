package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnTxParamsControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheTemplatesOfItsTypeOnly() {
		jdbc.update("insert into otn_template_info (templateid, templatename, folderid, lastmodified, owner, templatetype, description) values (9727021, 'T-9727021', 1, 1700000000, 'alice', 'TxParams', 'mine')");
		jdbc.update("insert into otn_template_info (templateid, templatename, folderid, lastmodified, owner, templatetype, description) values (9727022, 'T-9727022', 1, 1700000000, 'alice', 'RcParams', 'other')");

		String templates = rest.getForObject("/data/otn/txTemplate", String.class);

		assertThat(templates).contains("\"templatename\":\"T-9727021\"", "\"id\":\"9727021\"", "\"userName\":\"alice\"", "\"description\":\"mine\"")
				.doesNotContain("T-9727022");
	}
}
