/*
 * Reads and updates link utilisation profiles through the web endpoints on a random port, seeding
 * the profiles with JDBC and checking the stored thresholds afterwards.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LinkUtilControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheLinkUtilisationProfilesOfEveryType() {
		// This profile has no profile type while the next one is DEFAULT, so the listing must
		// include profiles of both kinds.
		jdbc.update("insert into link_utilization_profile (profileid, profilename, lowutilizationthreshold, highutilizationthreshold) values (22001, 'LU-22001', 20, 80)");
		jdbc.update("insert into link_utilization_profile (profileid, profilename, lowutilizationthreshold, highutilizationthreshold, profiletype) values (973101, 'LU-973101', 10, 90, 'DEFAULT')");

		String profiles = rest.getForObject("/data/otn/linkUtilProfile", String.class);

		// The quoted DEFAULT checks that the type shows up as a JSON string value.
		assertThat(profiles).contains("LU-22001", "LU-973101", "\"DEFAULT\"");
	}

	@Test
	void storesValidThresholdsAndRefusesALowAboveTheHigh() {
		jdbc.update("insert into link_utilization_profile (profileid, profilename, lowutilizationthreshold, highutilizationthreshold) values (22002, 'LU-22002', 20, 80)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// The first update is valid, raising low from 20 to 30 and lowering high from 80 to 70.
		rest.exchange("/data/otn/linkUtilProfile/22002", HttpMethod.PUT,
				new HttpEntity<>("{\"name\":\"LU-22002\",\"lowlinkUtilThreshold\":30,\"highlinkUtilThreshold\":70}", headers), String.class);
		// The second update has low 60 above high 40; responses are ignored and only the stored
		// row is checked.
		rest.exchange("/data/otn/linkUtilProfile/22002", HttpMethod.PUT,
				new HttpEntity<>("{\"name\":\"LU-22002\",\"lowlinkUtilThreshold\":60,\"highlinkUtilThreshold\":40}", headers), String.class);

		// Exactly one row with 30 and 70 means the first update was stored and the second refused
		// without changing it.
		assertThat(jdbc.queryForObject("select count(*) from link_utilization_profile where profileid = 22002"
				+ " and lowutilizationthreshold = 30 and highutilizationthreshold = 70", Integer.class)).isEqualTo(1);
	}
}
