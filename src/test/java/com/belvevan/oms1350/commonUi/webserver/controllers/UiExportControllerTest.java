/*
 * Checks the export registry: starting an export by query name, listing the active exports and
 * stopping one by the id in the start reply. The load test pushes the number of exports past the
 * soft and hard limits, then tries to stop each one it started, so the list is left as it was.
 */
package com.belvevan.oms1350.commonUi.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UiExportControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Test
	void listsAStartedExportUntilItIsStopped() {
		String started = rest.getForObject("/data/common/exports/start/h20-alarms", String.class);
		// Keeps only the digits of the quoted id field; (?s) lets the dot cross line breaks in the
		// reply.
		String id = started.replaceAll("(?s).*\"id\":\"(\\d+)\".*", "$1");

		assertThat(started).contains("\"query\":\"h20-alarms\"").contains("\"delay\":\"0\"");
		assertThat(rest.getForObject("/data/common/exports/all", String.class)).contains("query=h20-alarms");
		rest.getForObject("/data/common/exports/" + id + "/stop", String.class);
		assertThat(rest.getForObject("/data/common/exports/all", String.class)).doesNotContain("h20-alarms");
	}

	@Test
	void delaysExportsAboveTheSoftLimitAndRefusesThemAtTheHardLimit() {
		List<String> replies = new ArrayList<>();
		for (int i = 0; i < 22; i++) {
			replies.add(rest.getForObject("/data/common/exports/start/h20-load" + i, String.class));
		}
		try {
			assertThat(replies.get(0)).contains("\"delay\":\"0\"");
			// With limits of 10 and 20, some starts are delayed by 60000, and the 22nd is refused
			// with a delay of -1.
			assertThat(replies).anyMatch(r -> r.contains("\"delay\":\"60000\""));
			assertThat(replies.get(21)).contains("\"delay\":\"-1\"");
			// A refused export is not registered, so it never shows up in the list.
			assertThat(rest.getForObject("/data/common/exports/all", String.class)).doesNotContain("h20-load21");
		} finally {
			for (String r : replies) {
				rest.getForObject("/data/common/exports/" + r.replaceAll("(?s).*\"id\":\"(\\d+)\".*", "$1") + "/stop", String.class);
			}
		}
	}
}
