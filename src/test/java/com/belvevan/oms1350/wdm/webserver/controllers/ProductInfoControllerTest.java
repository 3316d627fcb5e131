/*
 * Requests the configuration parameters endpoint over HTTP and checks two fields of the JSON
 * answer.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ProductInfoControllerTest {

	@Autowired
	private TestRestTemplate rest;

	/**
	 * Both values are matched as quoted strings, so sending either one as a number or boolean
	 * would fail the test.
	 */
	@Test
	void answersTheConfigurationParametersWithTheVersionFoundAndGpcOff() {
		// No installed-software listing here: the version is the "-1" that stands for unknown.
		assertThat(rest.getForObject("/data/otn/system/configurationParameters", String.class)).contains("\"version\":\"-1\"")
				.contains("\"gpcEnabled\":\"false\"");
	}
}
