package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FourEyeReviewControllerImplTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsAPendingBirthScanReviewAndRecordsItsRejection() {
		jdbc.update("insert into topologicallink (tlid, nprtlid, tlname) values (950101, 950101, 'PL-950101')");
		jdbc.update("insert into foureyereview (objectid, objecttype, associatedobjectid, associatedobjecttype, reviewstatus, "
				+ "requesttimestamp, lastupdatetimestamp, controlleruser, jobid) values (950102, 'OTDR', 950101, 'BIRTHSCAN', 'PENDING', "
				+ "current_timestamp, current_timestamp, 'alice', 950103)");

		String pending = rest.getForObject("/data/otn/foureye/review/status?reviewStatus=PENDING", String.class);

		assertThat(pending).contains("\"id\":950102").contains("\"guiLabel\":\"PL-950101\"").contains("\"requesterUser\":\"alice\"");
		assertThat(rest.getForObject("/data/otn/foureye/review/status?requesterUser=ALI*", String.class)).contains("\"id\":950102");

		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String rejection = "{\"id\":950102,\"reviewStatus\":\"REJECTED\",\"associatedObjectType\":\"BIRTHSCAN\","
				+ "\"associatedObjectId\":950101,\"jobId\":950103,\"reviewComment\":\"trace too noisy\",\"connectionName\":\"PL-950101\"}";
		String answer = rest.exchange("/data/otn/foureye/processReview", HttpMethod.PUT, new HttpEntity<>(rejection, headers), String.class)
				.getBody();

		assertThat(answer).contains("\"statusCode\":200");
		assertThat(jdbc.queryForMap("select reviewstatus, reviewcomment from foureyereview where objectid = 950102"))
				.containsEntry("REVIEWSTATUS", "REJECTED").containsEntry("REVIEWCOMMENT", "trace too noisy");
	}
}
