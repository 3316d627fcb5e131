/*
 * Drives the connection template endpoints through a running server and checks the results in the
 * shared database. The first test adds a folder under My Templates, reads its server-assigned id
 * back with SQL, adds a template to that folder and fetches the template by the id it also reads
 * back. Each step depends on the rows the step before it wrote. The second test inserts a template
 * owned by system straight into the tables, sends a delete for it, and checks that the row remains
 * and that exactly one task row with status 9 was logged.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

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

/**
 * RANDOM_PORT starts a real servlet container, so the relative paths given to TestRestTemplate
 * reach the actual controllers.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionTemplateActionControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void createsAFolderUnderMyTemplatesAndATemplateInItThenBrowsesTheTemplate() {
		// The folder object names folderId 2 as the parent, and that id must match the 2 in the
		// URL of the request.
		String folder = "{\"tag\":\"addFolder\",\"data\":{\"newFolderName\":\"pf980001\",\"isPublishedFolder\":false,"
				+ "\"folder\":{\"path\":\"/My Templates\",\"owner\":\"system\",\"name\":\"My Templates\",\"parent\":0,\"folderId\":2,"
				+ "\"isPublished\":false,\"isSystemFolder\":false,\"isUserFolder\":true}}}";
		assertThat(rest.postForObject("/data/otn/connectionTemplates/folders/2/addFolder/ServiceInfrastructureTemplate",
				json(folder), String.class)).contains("\"reqCompletionStatus\":\"REQ_SUCCESS\"")
				.contains("\"path\":\"/My Templates/pf980001\"");
		// The id is chosen by the server, so it is found by the unique folder name. queryForObject
		// throws if no row or more than one row matches, which also exposes a leftover folder of
		// the same name.
		long folderId = jdbc.queryForObject("select folderid from otn_template_folders where foldername = 'pf980001'", Long.class);
		// An id above 3 means the row is new, not one of the low ids such as 2 that the request
		// used as the parent.
		assertThat(folderId).isGreaterThan(3);

		// The folder id read above is put into the body, and the template object is left empty.
		String template = "{\"tag\":\"addTemplate\",\"data\":{\"templateName\":\"tpl980001\",\"description\":\"d980001\",\"published\":false,"
				+ "\"folder\":{\"folderId\":" + folderId + ",\"owner\":\"u980001\",\"path\":\"/My Templates/pf980001\"},\"template\":{}}}";
		assertThat(rest.postForObject("/data/otn/connectionTemplates/folders/" + folderId
				+ "/templates/addTemplate/ServiceInfrastructureTemplate", json(template), String.class)).contains("\"reqCompletionStatus\":\"REQ_SUCCESS\"");
		long templateId = jdbc.queryForObject("select templateid from otn_template_info where templatename = 'tpl980001'", Long.class);

		// The empty template object that was posted comes back as data whose groups are null, with
		// the type Connection.
		assertThat(rest.getForObject("/data/otn/connectionTemplates/templates/" + templateId, String.class))
				.contains("\"name\":\"tpl980001\"").contains("\"folder\":\"/My Templates/pf980001\"")
				.contains("\"templateType\":\"Connection\"").contains("\"data\":{\"groups\":null}");
	}

	@Test
	void aRefusedDeleteOfASystemTemplateLeavesNoSubtaskInProgress() {
		// Owner system and folder 2 make this a system template, which is the case where the
		// delete must be refused.
		jdbc.update("insert into otn_template_info (templateid, is_published_template, templatename, owner, folderid, templatetype)"
				+ " values (7830002, 0, 'tpl7830002', 'system', 2, 'Connection')");
		jdbc.update("insert into otn_template_data (templateid, data) values (7830002, '{}')");

		// TestRestTemplate does not throw on an error status, so the refusal shows only in the
		// database checks below.
		rest.delete("/data/otn/connectionTemplates/templates/7830002/ServiceInfrastructureTemplate");

		assertThat(jdbc.queryForObject("select count(*) from otn_template_info where templateid = 7830002", Integer.class)).isEqualTo(1);
		// containsExactly(9) needs exactly one task row for this template name, so a second logged
		// attempt would also fail the test.
		assertThat(jdbc.queryForList("select status from esm_taskinfo where taskdetail = 'Delete Template for name: tpl7830002'", Integer.class))
				.containsExactly(9);
	}

	/**
	 * The JSON content type lets the controller read the string body as JSON and not as plain
	 * text.
	 */
	private static HttpEntity<String> json(String body) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		return new HttpEntity<>(body, headers);
	}
}
