/*
 * Fetches the validation rules of the createConnection form and checks three rule objects in the
 * served JSON: those of two groups and one field.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.validation;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ValidationFileLoaderControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void answersTheRulesOfTheFormsGroupsAndFieldsTheIncludedGroupToo() {
		// Keys that are not set are still serialized as null, which is why the expected fragments
		// include onLeavingGroup and inputData as null.
		assertThat(rest.getForObject("/data/otn/validation/createConnection.json", String.class))
				.contains("\"general\":{\"onLeavingGroup\":\"validateGeneral\"")
				.contains("\"serviceRate\":{\"onLeavingGroup\":null,\"inputData\":null,\"onChange\":\"onServiceRateChange\"")
				.contains("\"protection\":{\"onLeavingGroup\":null,\"inputData\":\"OPTIONAL\"");
	}
}
