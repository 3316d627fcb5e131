/*
 * Sends one request with a JSON body through the test's TestRestTemplate, asking for and declaring
 * JSON, and hands back only the reply body as text.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import java.util.List;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/** A JSON request to the ASON controllers, answered as text. */
final class AsonJsonRequests {

	private AsonJsonRequests() {
	}

	/**
	 * The status code is dropped, so callers check the body alone; a null body still goes out with
	 * both JSON headers.
	 */
	static String send(TestRestTemplate rest, HttpMethod method, String url, String body) {
		HttpHeaders headers = new HttpHeaders();
		headers.setAccept(List.of(MediaType.APPLICATION_JSON));
		headers.setContentType(MediaType.APPLICATION_JSON);
		return rest.exchange(url, method, new HttpEntity<>(body, headers), String.class).getBody();
	}
}
