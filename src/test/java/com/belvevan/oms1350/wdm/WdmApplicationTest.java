/*
 * Starts the whole application on a random port and checks that an export start reply reports the
 * configured soft and hard export limits.
 */
package com.belvevan.oms1350.wdm;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * Without a classes attribute, Spring Boot finds the configuration by searching upward from this
 * test's package.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class WdmApplicationTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void startsAndAnswersAnExportRequestWithTheConfiguredLimits() {
		String reply = rest.getForObject("/data/common/exports/start/all", String.class);

		assertThat(reply).contains("\"query\":\"all\"").contains("\"maxExportsSoftLimit\":\"10\"")
				.contains("\"maxExportsHardLimit\":\"20\"");
	}
}
