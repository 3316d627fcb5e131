/*
 * Posts a path-computation request for one service id and checks that the reply echoes the id with
 * the status CT_PATH_COMPUTE_FAILED while the path computer has no topology.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.gpc;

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
class OtnGpcControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void answersThePathComputationOfTheServiceAsFailedWhileThePathComputerHasNoTopology() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// The id is echoed in the reply even when the computation fails, so the caller can match
		// the answer to its request.
		assertThat(rest.postForObject("/data/gpc/network/computePath", new HttpEntity<>("{\"serviceId\":\"980701\"}", headers),
				String.class)).contains("\"serviceId\":\"980701\"").contains("\"connectionStatus\":\"CT_PATH_COMPUTE_FAILED\"");
	}
}
