/*
 * Integration test of the command log endpoints of the REST northbound interface. A start message
 * opens an operation under its session and request id, and a stop message closes it with a status.
 */
package com.nokia.oms1350.restnbi.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RestNbiClogControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void startsAnOperationUnderItsRequestIdAndRefusesAStopWithoutStatus() {
		// Map.of builds an immutable map (at most 10 pairs; 6 here). The String array and the
		// nested maps become a JSON array and JSON objects in the body.
		Map<String, Object> start = Map.of("sessionId", "S-960500", "requestId", "R-960500", "tag", "Cmd_Test",
				"targetObject", new String[] { "NC-960500" },
				"execInfo", Map.of("type", "POST", "uri", "/restnbi/test", "body", "{}"),
				"clogInfo", Map.of("app", "RESTNBI", "subsys", "RESTNBI", "operator", "alice", "clientHost", "host-960500"));

		// The start reply's body is the bare request id, not a JSON object.
		ResponseEntity<String> started = rest.postForEntity("/restnbi/clog/startmessage", start, String.class);
		// exchange is used because TestRestTemplate.put returns nothing, and the stop reply's body
		// is needed.
		ResponseEntity<String> stopped = rest.exchange("/restnbi/clog/stopmessage", HttpMethod.PUT,
				new HttpEntity<>(Map.of("sessionId", "S-960500", "requestId", "R-960500", "status", "Success")), String.class);
		// This is the same session and request, but without "status", which makes it a bad
		// request.
		ResponseEntity<String> refused = rest.exchange("/restnbi/clog/stopmessage", HttpMethod.PUT,
				new HttpEntity<>(Map.of("sessionId", "S-960500", "requestId", "R-960500")), String.class);

		assertThat(started.getBody()).isEqualTo("R-960500");
		assertThat(stopped.getBody()).contains("\"message\":\"stop\"").contains("\"requestId\":\"R-960500\"").contains("\"status\":\"Success\"");
		assertThat(refused.getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
	}
}
