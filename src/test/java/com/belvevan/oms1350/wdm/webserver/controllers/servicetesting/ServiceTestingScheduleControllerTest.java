/*
 * Checks that scheduling a service test is refused when the service-testing licence is not
 * enabled, and that the refusal writes no job to `esm_n_joblist`.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.servicetesting;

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
class ServiceTestingScheduleControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void refusesToScheduleATestWithoutTheServiceTestingLicence() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// A one-off job for a single service, named `st950601` so the job table can be searched
		// for it afterwards.
		String test = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},\"ends\":{},\"startDate\":\"2099-01-01\","
				+ "\"startTime\":\"10:00:00\",\"jobDetails\":{\"jobData\":{\"jobName\":\"st950601\",\"jobType\":\"ServiceTesting\","
				+ "\"jobNote\":\"\"}},\"persist\":true},\"scheduledServices\":[{\"connId\":\"950601\",\"connName\":\"svc-950601\"}]}";

		String answer = rest.postForObject("/data/otn/schedule/servicetest/schedule", new HttpEntity<>(test, headers), String.class);

		// The refusal still arrives as a normal answer, with `statusCode` 0 and the licence
		// message.
		assertThat(answer).contains("\"statusCode\":0").contains("Service Testing License is not currently enabled");
		// A count of zero means that no job row was written before the refusal.
		assertThat(jdbc.queryForObject("select count(*) from esm_n_joblist where name = 'st950601'", Integer.class)).isZero();
	}
}
