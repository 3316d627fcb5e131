/*
 * Calls the connection template endpoints of the running application after seeding template rows
 * directly. otn_template_info holds a template's name, owner, folder and schema version, and
 * otn_template_data holds its JSON parameter groups. Lookups by name answer reqCompletionStatus 11
 * on success and 12 with a failReason on failure. The upgrade test resets the helper's upgraded
 * flag, triggers the upgrade with a folder browse, and polls the schema version.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.appserver.helpers.templates.TemplateHelper;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionTemplateBrowserControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Its public isTemplatesUpgraded flag is cleared below so the next browse runs the template
	 * upgrade again.
	 */
	@Autowired
	private TemplateHelper templateHelper;

	@Test
	void answersTheNbiParametersOfATemplateOfMyTemplatesByItsName() {
		// Unpublished, owned by admin and kept in folder 2, which puts it among the caller's own
		// templates.
		jdbc.update("insert into otn_template_info (templateid, is_published_template, templatename, owner, folderid, templatetype)"
				+ " values (2110003, 0, 'tpl2110003', 'admin', 2, 'Connection')");
		// The JSON is bound as a parameter; here groups is an object keyed by group name.
		jdbc.update("insert into otn_template_data (templateid, data) values (2110003, ?)", "{\"groups\":{\"general\":{\"paramList\":["
				+ "{\"name\":\"userLabel\",\"value\":\"lbl2110003\",\"type\":\"string\",\"className\":\"c\"},"
				+ "{\"name\":\"ASONRouted\",\"value\":\"true\",\"type\":\"Boolean\",\"className\":\"c\"}]}}}");

		// An ASON routed template gets the ASON connection category (6) and the restoration defaults.
		assertThat(rest.getForObject("/data/otn/connectionTemplates/tpl2110003", String.class)).contains("\"reqCompletionStatus\":11")
				.contains("\"aConnData\":[{\"name\":\"connectionCategory\",\"className\":\"\",\"idlname\":\"connectionCategory\",\"idlvalue\":\"6\"")
				.contains("\"idlname\":\"reversionMode\",\"idlvalue\":\"Manual\"").contains("\"value\":\"lbl2110003\"");
	}

	@Test
	void answersAFailureForATemplateOfMyTemplatesWithoutData() {
		// Same kind of template as the first test, but its data is null.
		jdbc.update("insert into otn_template_info (templateid, is_published_template, templatename, owner, folderid, templatetype)"
				+ " values (7830001, 0, 'tpl7830001', 'admin', 2, 'Connection')");
		jdbc.update("insert into otn_template_data (templateid, data) values (7830001, null)");

		assertThat(rest.getForObject("/data/otn/connectionTemplates/tpl7830001", String.class)).contains("\"reqCompletionStatus\":12")
				.contains("\"failReason\":\"INVAILD_TEMPLATE_DATA\"");
	}

	@Test
	void keepsThePayloadTypeOfATemplateWhoseLineModeProfileHasNoMappingWhenTheTemplatesAreUpgraded() {
		// Stored at schema version 2250; the upgrade must raise it to 2260.
		jdbc.update("insert into otn_template_info (templateid, is_published_template, templatename, owner, folderid, templatetype, schemaversion)"
				+ " values (7960001, 0, 'tpl7960001', 'admin', 2, 'Connection', 2250)");
		// Here groups is an array; lineModeProfile 99 has no mapping, and payloadtype1 OTU4 must
		// survive the upgrade untouched.
		jdbc.update("insert into otn_template_data (templateid, data) values (7960001, ?)", "{\"groups\":[{\"groupname\":\"connectionParams\",\"paramList\":["
				+ "{\"name\":\"lineModeProfile\",\"value\":\"99\"},{\"name\":\"payloadtype1\",\"value\":\"OTU4\"}]}]}");
		// Without this reset the upgrade would be skipped if an earlier browse had already run it.
		templateHelper.isTemplatesUpgraded = false;

		// A browse of a folder's templates starts the upgrade of the stored templates.
		rest.getForObject("/data/otn/connectionTemplates/folders/2/templates", String.class);

		// The upgrade finishes after the response, so the test polls the schema version for up to
		// 30 seconds instead of reading it once.
		await().atMost(Duration.ofSeconds(30)).until(() -> jdbc.queryForObject("select schemaversion from otn_template_info where templateid = 7960001",
				Integer.class) == 2260);
		// The payload type must still be OTU4 after the upgrade.
		assertThat(jdbc.queryForObject("select data from otn_template_data where templateid = 7960001", String.class))
				.contains("\"OTU4\"");
	}
}
