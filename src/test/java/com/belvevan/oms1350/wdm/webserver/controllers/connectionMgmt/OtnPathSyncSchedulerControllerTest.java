/*
 * Posts a daily path-sync schedule as JSON and then reads the schedule back from the same path.
 * This shows that the POST stores the job and that the GET returns its start date and frequency
 * type.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnPathSyncSchedulerControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void schedulesADailyPathSyncJobAndReadsItBack() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The frequency object nests a type and a count: here DAILY, every 1.
		String job = "{\"startDate\":\"2039-03-04\",\"startTime\":\"09:30:00\",\"frequency\":{\"type\":\"DAILY\",\"frequency\":1}}";

		String scheduled = rest.postForObject("/otn/PathSyncScheduler", new HttpEntity<>(job, headers), String.class);
		String read = rest.getForObject("/otn/PathSyncScheduler", String.class);

		// The POST reply reports success and describes the job as the list '[Daily, Scheduled]'.
		assertThat(scheduled).contains("\"status\":\"SUCCESS\"").contains("[Daily, Scheduled]");
		// The GET returns the stored start date and frequency type unchanged, which ties the read
		// to the earlier write.
		assertThat(read).contains("\"startDate\":\"2039-03-04\"").contains("\"type\":\"DAILY\"");
	}
}
