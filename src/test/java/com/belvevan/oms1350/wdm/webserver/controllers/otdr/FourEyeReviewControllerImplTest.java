/*
 * Tests the four-eye review of OTDR scans: listing reviews with status, user, label and date
 * filters, and recording a decision through a PUT. Reviews are inserted directly into
 * foureyereview and point through associatedobjectid to a topologicallink row, whose tlname comes
 * back as guiLabel. The last test first schedules a real OTDR job through the scheduling endpoint,
 * ties a baseline review to that job's id, and then checks how approval moves the job.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.Map;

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

		// The row's controlleruser comes back as requesterUser, and the link's tlname as guiLabel.
		String pending = rest.getForObject("/data/otn/foureye/review/status?reviewStatus=PENDING", String.class);

		assertThat(pending).contains("\"id\":950102").contains("\"guiLabel\":\"PL-950101\"").contains("\"requesterUser\":\"alice\"");
		// ALI* finds the stored lower-case user, so here the star filter acts as a prefix match
		// that ignores case.
		assertThat(rest.getForObject("/data/otn/foureye/review/status?requesterUser=ALI*", String.class)).contains("\"id\":950102");

		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// connectionName is sent here; the test for a link without a name leaves it out.
		String rejection = "{\"id\":950102,\"reviewStatus\":\"REJECTED\",\"associatedObjectType\":\"BIRTHSCAN\","
				+ "\"associatedObjectId\":950101,\"jobId\":950103,\"reviewComment\":\"trace too noisy\",\"connectionName\":\"PL-950101\"}";
		String answer = rest.exchange("/data/otn/foureye/processReview", HttpMethod.PUT, new HttpEntity<>(rejection, headers), String.class)
				.getBody();

		// statusCode sits in the body, so an HTTP 200 alone would not pass this check.
		assertThat(answer).contains("\"statusCode\":200");
		// the approver is the signed-in user of the session (oms.session.userId)
		assertThat(jdbc.queryForMap("select reviewstatus, reviewcomment, approveruser from foureyereview where objectid = 950102"))
				.containsEntry("REVIEWSTATUS", "REJECTED").containsEntry("REVIEWCOMMENT", "trace too noisy").containsEntry("APPROVERUSER", "admin");
	}

	@Test
	void findsReviewsWithAStarFilterAndAnOpenDateRange() {
		jdbc.update("insert into topologicallink (tlid, nprtlid, tlname) values (1950901, 1950901, 'PL-1950901')");
		jdbc.update("insert into foureyereview (objectid, objecttype, associatedobjectid, associatedobjecttype, reviewstatus, "
				+ "requesttimestamp, lastupdatetimestamp, controlleruser, jobid) values (1950902, 'OTDR', 1950901, 'BIRTHSCAN', 'PENDING', "
				+ "current_timestamp, current_timestamp, 'carol', 1950903)");

		// A lone ; leaves both ends of the date range open and * matches every requester, so the
		// pending review is still found.
		String reviews = rest.getForObject("/data/otn/foureye/review/status?reviewStatus=PENDING&requestTimestamp=;&requesterUser=*", String.class);

		assertThat(reviews).contains("\"id\":1950902");
	}

	@Test
	void filtersReviewsByTheLabelOfTheirLink() {
		jdbc.update("insert into topologicallink (tlid, nprtlid, tlname) values (1951001, 1951001, 'PL-1951001'), (1951002, 1951002, 'PL-1951002')");
		jdbc.update("insert into foureyereview (objectid, objecttype, associatedobjectid, associatedobjecttype, reviewstatus, "
				+ "requesttimestamp, lastupdatetimestamp, controlleruser, jobid) values (1951011, 'OTDR', 1951001, 'BIRTHSCAN', 'PENDING', "
				+ "current_timestamp, current_timestamp, 'alice', 1951021), (1951012, 'OTDR', 1951002, 'BIRTHSCAN', 'PENDING', "
				+ "current_timestamp, current_timestamp, 'alice', 1951022)");

		// A label without a star must match exactly, which leaves out the review of the other
		// link.
		String reviews = rest.getForObject("/data/otn/foureye/review/status?guiLabel=PL-1951001", String.class);

		assertThat(reviews).contains("\"id\":1951011").doesNotContain("\"id\":1951012");
		// A bare star matches both labels.
		assertThat(rest.getForObject("/data/otn/foureye/review/status?guiLabel=*", String.class))
				.contains("\"id\":1951011").contains("\"id\":1951012");
	}

	@Test
	void rejectsTheReviewOfALinkWithoutName() {
		// No topologicallink row exists for 1951101, so the review has no label.
		jdbc.update("insert into foureyereview (objectid, objecttype, associatedobjectid, associatedobjecttype, reviewstatus, "
				+ "requesttimestamp, lastupdatetimestamp, controlleruser, jobid) values (1951102, 'OTDR', 1951101, 'BIRTHSCAN', 'PENDING', "
				+ "current_timestamp, current_timestamp, 'alice', 1951103)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String rejection = "{\"id\":1951102,\"reviewStatus\":\"REJECTED\",\"associatedObjectType\":\"BIRTHSCAN\","
				+ "\"associatedObjectId\":1951101,\"jobId\":1951103,\"reviewComment\":\"no trace\"}";

		String answer = rest.exchange("/data/otn/foureye/processReview", HttpMethod.PUT, new HttpEntity<>(rejection, headers), String.class)
				.getBody();

		// The rejection is stored even though no link name was found or sent.
		assertThat(answer).contains("\"statusCode\":200");
		assertThat(jdbc.queryForObject("select reviewstatus from foureyereview where objectid = 1951102", String.class)).isEqualTo("REJECTED");
	}

	@Test
	void approvingABaselineReviewMovesItsScheduledScanBeforeTheReviewTimeout() {
		// The connection row used for scheduling, with otdrsupported set to Boolean_true.
		jdbc.update("insert into snml.connec (connectid, userlabel, implst, otdrsupported) values (1810150, 'PL-1810150', 1, 'Boolean_true')");
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (1810150, 'NEA18101/1-1-1-LINE', 'NEZ18101/1-1-2-LINE')");
		jdbc.update("insert into topologicallink (tlid, nprtlid, tlname) values (1810150, 1810150, 'PL-1810150')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Schedules a one-time baseline scan far in the future, so the job row exists and has not
		// fired.
		rest.postForObject("/otn/schedule/otdr", new HttpEntity<>("{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},"
				+ "\"ends\":{},\"jobDetails\":{\"jobDetailsMap\":[{\"key\":\"scheduleMode\",\"value\":\"later\"}],\"jobName\":\"baseline1810150\"},"
				+ "\"startDate\":\"2099-09-12\",\"startTime\":\"12:00:00\"},\"otdrScanProfile\":{\"paramList\":[]},\"physicalConnectionIds\":[1810150]}",
				headers), String.class);
		// The job id is read back by the job's name because the answer of the schedule call is
		// discarded.
		long jobId = jdbc.queryForObject("select job_details_id from job_details where job_name = 'baseline1810150'", Long.class);
		// A pending BASELINE review tied to that job.
		jdbc.update("insert into foureyereview (objectid, objecttype, associatedobjectid, associatedobjecttype, reviewstatus, "
				+ "requesttimestamp, lastupdatetimestamp, controlleruser, jobid) values (1810151, 'OTDR', 1810150, 'BASELINE', 'PENDING', "
				+ "current_timestamp, current_timestamp, 'alice', ?)", jobId);
		String approval = "{\"id\":1810151,\"reviewStatus\":\"APPROVED\",\"associatedObjectType\":\"BASELINE\",\"associatedObjectId\":1810150,"
				+ "\"jobId\":" + jobId + ",\"connectionName\":\"PL-1810150\"}";

		String answer = rest.exchange("/data/otn/foureye/processReview", HttpMethod.PUT, new HttpEntity<>(approval, headers), String.class)
				.getBody();

		assertThat(answer).contains("\"statusCode\":200");
		// the default review timeout is 1440 minutes; the rescheduled job keeps its data and configuration
		Map<String, Object> job = jdbc.queryForMap("select next_fire_time, scheduled_details from job_details where job_details_id = ?", jobId);
		// Moving the start back by the 1440-minute timeout is exactly 24 hours, so the next fire
		// time keeps 12:00:00 on the day before the start date.
		assertThat(job.get("NEXT_FIRE_TIME").toString()).startsWith("2099-09-11 12:00:00");
		// Rescheduling must keep the stored job details: the Baseline scan mode and the physical
		// connection key are still there.
		assertThat(job.get("SCHEDULED_DETAILS").toString()).contains("\"scanMode\":\"Baseline\"").contains("\"key\":\"OTDR-PHYSICAL-CONNECTION\"");
	}
}
