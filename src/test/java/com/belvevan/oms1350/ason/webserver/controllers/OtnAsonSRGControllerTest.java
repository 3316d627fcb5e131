/*
 * Tests of SRG creation, of the clients touched by an SRG change on a link, and of bulk delete;
 * each test seeds tables with JdbcTemplate and reads the answer as text or parsed JSON. Create and
 * delete are expected to answer ok false, while the affected-clients query is answered from the
 * seeded rows.
 */
package com.belvevan.oms1350.ason.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnAsonSRGControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sendsTheCreationOfAnSrgOfTheGivenTypeAndProbabilityToTheAsonServer() {
		String reply = rest.postForObject("/data/npr/sharedRiskGroups",
				"{\"Tag\":\"createSrg\",\"userLabel\":\"SRG-943201\",\"type\":\"SrgType_conduit\",\"prob\":\"SrgProb_veryLow\"}", String.class);

		assertThat(reply).contains("\"ok\":false").contains("cannot be reached");
	}

	@Test
	void findsTheClientsThatAChangeOfTheSrgsOfALinkTouches() throws Exception {
		// Link 943212 already holds SRG 943221, and each of the three trails routes over one link.
		// The request adds 943221 to link 943211, so two trails are touched: 943231 over that link
		// and 943232 over 943212. 943233's link 943213 has neither tie.
		jdbc.update("insert into ason_pcsrg (connectid, srgid) values (943212, 943221)");
		jdbc.update("insert into ason_currentroute_view (trailid, connectid) values (943231, 943211)");
		jdbc.update("insert into ason_currentroute_view (trailid, connectid) values (943232, 943212)");
		jdbc.update("insert into ason_currentroute_view (trailid, connectid) values (943233, 943213)");

		String reply = rest.postForObject("/data/otn/modifySRGAffectedClients/943211", "{\"modifiedSRG\":[\"943221\"]}", String.class);

		assertThat(new ObjectMapper().readTree(reply).get("items")).hasSize(2);
	}

	@Test
	void answersTheResultOfEachDeleteOfABulkDelete() throws Exception {
		jdbc.update("insert into ason_srg (srgid, userlabel) values (7930131, 'SRG-7930131'), (7930132, 'SRG-7930132')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// The body is a JSON array of SRG ids, and the answer is an array with one result per id;
		// each result must be ok false.
		String reply = rest.postForObject("/data/npr/sharedRiskGroups/removeBulkSrgs", new HttpEntity<>("[7930131,7930132]", headers), String.class);

		assertThat(new ObjectMapper().readTree(reply)).hasSize(2).allSatisfy(answer -> assertThat(answer.get("ok").asBoolean()).isFalse());
	}
}
