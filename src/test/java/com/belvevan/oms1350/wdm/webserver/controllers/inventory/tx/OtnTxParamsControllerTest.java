/*
 * Exercises the TX parameter template endpoints and the pluggable-module lookup through JSON
 * POSTs. Templates saved through saveas are read back with the txTemplate listing, which is
 * expected to leave out a template of another type that was inserted directly into
 * otn_template_info.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx;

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
class OtnTxParamsControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void savesANewTemplateAndListsItWithTheOthersOfItsType() {
		// A template of type RcParams, inserted directly; the listing below must not return it.
		jdbc.update("insert into otn_template_info (templateid, templatename, folderid, lastmodified, owner, templatetype, description) values (9727022, 'T-9727022', 1, 1700000000, 'alice', 'RcParams', 'other')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// txParamData is itself a JSON document, sent as a string value.
		String template = "{\"templatename\": \"T-9727021\", \"description\": \"mine\", \"txParamData\": \"{}\"}";

		String saved = rest.postForObject("/data/otn/txtemplates/saveas", new HttpEntity<>(template, headers), String.class);
		String templates = rest.getForObject("/data/otn/txTemplate", String.class);

		// The answer is a message that names the template, not the stored row.
		assertThat(saved).contains("Template T-9727021 added.");
		assertThat(templates).contains("\"templatename\":\"T-9727021\"", "\"description\":\"mine\"").doesNotContain("T-9727022");
	}

	@Test
	void answersThePluggableModuleThatTheEquipmentManagerKnowsForThePort() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// No node or tp rows are seeded for this NE, so nothing in the inventory knows the port.
		String req = "{\"neName\": \"NE-2160001\", \"portName\": \"11DPM12-1-2-C1\", \"servicerate\": \"ODU2\","
				+ " \"port_AdditionalInfo\": {\"neId\": 2160001, \"id\": 2160011, \"guiLabel\": \"11DPM12-1-2-C1\"}}";

		String answer = rest.postForObject("/data/otn/Connection/pluggableModule", new HttpEntity<>(req, headers), String.class);

		// The whole body must equal this, so a missing module is reported as a null field rather
		// than as an empty object or an error.
		assertThat(answer).isEqualTo("{\"plugModule\":null}");
	}

	@Test
	void savesANewTemplateThatHasNoDescription() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Without a description key the save must still succeed.
		String template = "{\"templatename\": \"T-7790001\", \"txParamData\": \"{}\"}";

		String saved = rest.postForObject("/data/otn/txtemplates/saveas", new HttpEntity<>(template, headers), String.class);

		assertThat(saved).contains("Template T-7790001 added.");
	}
}
