package com.belvevan.oms1350.wdm.webserver.controllers.pmbin;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PmBinControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void refusesToClearBinsWhenNoPmContainerIsInstalled() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String request = "{\"operType\": 0, \"client\": 0, \"pmBInUserInputList\": [{\"connId\": \"973001\", \"connType\": \"path\"}]}";

		Map<String, Object> answer = rest.postForObject("/pmbin/clearpmbin", new HttpEntity<>(request, headers), Map.class);

		assertThat(answer).containsEntry("statusCode", 400).containsEntry("message", "PM is not installed");
	}
}
