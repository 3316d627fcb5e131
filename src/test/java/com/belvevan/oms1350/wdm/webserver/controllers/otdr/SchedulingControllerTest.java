/*
 * Tests the OTDR scheduling and scan-history endpoints against the running application, with each
 * test seeding its own rows through JDBC and then calling the HTTP API. The scheduling tests post
 * a one-off baseline scan job and then read it back by job name or by its job id, or reschedule it
 * with a PUT. The history tests seed `otdr_history` rows and read them back through
 * `otdrscandetails`, once for a physical connection and once for a dark fiber. The fast-scan test
 * switches a system preference on, so it must reload the preference cache and restore the
 * preference afterwards.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.otdr;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Starts the whole application on a random port, so `TestRestTemplate` sends relative paths to
 * that live server and all tests share one database.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SchedulingControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Used only to reload the preferences cache after the test edits `sys_pref_properties`, since
	 * a table update alone is not seen by the running application.
	 */
	@Autowired
	private SystemPreferencesCommonService preferences;

	@Test
	void schedulesABaselineScanOfALinkWithoutOtdrPortAndReadsTheJobBack() {
		// The link is seeded with its port labels but with no OTDR port row, which is the case
		// named in the test; the scan must still be scheduled.
		jdbc.update("insert into snml.connec (connectid, userlabel, implst, otdrsupported) values (950501, 'PL-950501', 1, 'Boolean_true')");
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (950501, 'NEA9505/1-1-1-LINE', 'NEZ9505/1-1-2-LINE')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// A one-off job whose start lies far in the future, so it cannot fire during the test; its
		// `jobName` is the key the job is read back by.
		String scan = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},\"ends\":{},\"jobDetails\":{\"jobDetailsMap\":"
				+ "[{\"key\":\"baselineScan\",\"value\":true},{\"key\":\"scheduleMode\",\"value\":\"later\"},{\"key\":\"jobType\",\"value\":\"baseline\"}],"
				+ "\"jobName\":\"baseline950501\"},\"persist\":true,\"startDate\":\"2099-9-12\",\"startTime\":\"12:42:44\"},"
				+ "\"otdrScanProfile\":{\"paramList\":[{\"name\":\"otdrScanProfileId\",\"value\":\"PROFILE1\",\"isModified\":true}]},"
				+ "\"physicalConnectionIds\":[950501]}";

		String scheduled = rest.postForObject("/otn/schedule/otdr", new HttpEntity<>(scan, headers), String.class);

		assertThat(scheduled).contains("\"statusCode\":200");
		String job = rest.getForObject("/data/otn/schedule/job/name?name=baseline950501", String.class);
		// The start date is sent with an unpadded month ("9") and is checked with a zero-padded
		// one ("09"), so the answer carries the scheduler's own formatting of the next fire time.
		assertThat(job).contains("\"qrtzJobName\":\"OTDR-SCAN-JOB\"").contains("\"nextFireTime\":\"2099-09-12")
				.contains("\"OTDR-PHYSICAL-CONNECTION\":{").contains("\"value\":\"950501\"");
	}

	@Test
	void givesTheScanHistoryOfALinkWithThePortOfItsDirection() {
		// Seeds the view's table directly, giving the link an A and a Z port label.
		jdbc.update("insert into otn_otdr_connec_view (connectid, aportlabel, zportlabel, shape) values (1940050, 'NEA/1-1-1-LINE', 'NEZ/1-1-2-LINE', 0)");
		jdbc.update("insert into otdr_history (otdr_id, connectid, direction, port_name, otdr_port_name, scan_type, scan_file_name, start_time, end_time, scan_profile)"
				+ " values (1940070, 1940050, 'ZATX', 'NEZ/1-1-2-LINE', 'OTDR-1-4-P1', 'BASELINE', 'f1940070.sor', timestamp '2026-01-01 10:00:00',"
				+ " timestamp '2026-01-01 10:05:00', '20Km scan')");

		// The history row's columns come back renamed: `direction` as `scanDirection`, `port_name`
		// as `portLabel`, `otdr_port_name` as `otdrPorts`, `scan_file_name` as `fileName` and
		// `scan_profile` as `profileId`.
		String scans = rest.getForObject("/data/otn/otdrscandetails?id=1940050&type=PhysicalConnection", String.class);

		assertThat(scans).contains("\"scanDirection\":\"ZATX\"").contains("\"portLabel\":\"NEZ/1-1-2-LINE\"")
				.contains("\"otdrPorts\":\"OTDR-1-4-P1\"").contains("\"fileName\":\"f1940070.sor\"").contains("\"profileId\":\"20Km scan\"");
	}

	@Test
	void givesTheScanHistoryOfALinkWhoseOtdrCardHasNoName() {
		jdbc.update("insert into otn_otdr_connec_view (connectid, aportlabel, zportlabel, shape) values (1951250, 'NEA19512/1-1-1-LINE', 'NEZ19512/1-1-2-LINE', 0)");
		// The node, an equipment row with no name, and a TP whose native name matches the history
		// row's `otdr_port_name` give the scan's OTDR port a card with no name.
		jdbc.update("insert into node (handle, name) values (1951251, 'NEA19512')");
		jdbc.update("insert into equipment (equipid) values (1951252)");
		jdbc.update("insert into tp (tpid, neid, equipid, tpnativename) values (1951253, 1951251, 1951252, 'OTDR-1-4-P1')");
		jdbc.update("insert into otdr_history (otdr_id, connectid, direction, port_name, otdr_port_name, scan_type, scan_file_name, start_time, end_time, scan_profile)"
				+ " values (1951270, 1951250, 'AZTX', 'NEA19512/1-1-1-LINE', 'OTDR-1-4-P1', 'BASELINE', 'f1951270.sor', timestamp '2026-01-01 10:00:00',"
				+ " timestamp '2026-01-01 10:05:00', 'PROFILE7 (Custom profile)')");

		String scans = rest.getForObject("/data/otn/otdrscandetails?id=1951250&type=PhysicalConnection", String.class);

		// a card without a name counts as an OTDR pack, as when no card is found
		assertThat(scans).contains("\"fileName\":\"f1951270.sor\"").contains("\"profileId\":\"PROFILE7 (Custom profile)\"");
	}

	@Test
	void givesTheScanHistoryOfADarkFiberWithThePortOfEachDirection() {
		// Each dark fiber end gets its own history row, without a `direction`, so the two rows
		// differ only in port label, file name and time.
		jdbc.update("insert into darkfiber (dfid, dfname, srcnename, aztx, destnename, zatx) values (1951350, 'DF-1951350', 'NEA19513', 'P1', 'NEZ19513', 'P2')");
		jdbc.update("insert into otdr_history (otdr_id, connectid, port_name, scan_type, scan_file_name, start_time, end_time, scan_profile) values"
				+ " (1951370, 1951350, 'NEA19513/P1-OUT', 'BASELINE', 'f1951370.sor', timestamp '2026-01-01 10:00:00', timestamp '2026-01-01 10:05:00', '20Km scan'),"
				+ " (1951371, 1951350, 'NEZ19513/P2-OUT', 'BASELINE', 'f1951371.sor', timestamp '2026-01-01 11:00:00', timestamp '2026-01-01 11:05:00', '20Km scan')");

		String scans = rest.getForObject("/data/otn/otdrscandetails?id=1951350&type=Darkfiber", String.class);

		// Both port labels must appear, so the answer holds one entry for each end.
		assertThat(scans).contains("\"portLabel\":\"NEA19513/P1-OUT\"").contains("\"portLabel\":\"NEZ19513/P2-OUT\"");
	}

	@Test
	void reschedulesTheScanJobItNames() {
		jdbc.update("insert into snml.connec (connectid, userlabel, implst, otdrsupported) values (1830701, 'PL-1830701', 1, 'Boolean_true')");
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (1830701, 'NEA1837/1-1-1-LINE', 'NEZ1837/1-1-2-LINE')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String scan = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},\"ends\":{},\"jobDetails\":{\"jobDetailsMap\":"
				+ "[{\"key\":\"baselineScan\",\"value\":true},{\"key\":\"scheduleMode\",\"value\":\"later\"},{\"key\":\"jobType\",\"value\":\"baseline\"}],"
				+ "\"jobName\":\"baseline1830701\"},\"persist\":true,\"startDate\":\"2099-9-12\",\"startTime\":\"12:42:44\"},"
				+ "\"otdrScanProfile\":{\"paramList\":[{\"name\":\"otdrScanProfileId\",\"value\":\"PROFILE1\",\"isModified\":true}]},"
				+ "\"physicalConnectionIds\":[1830701]}";
		rest.postForObject("/otn/schedule/otdr", new HttpEntity<>(scan, headers), String.class);
		// The PUT addresses the job by its `job_details` id, which is read here after the POST has
		// created the row.
		Long jobId = jdbc.queryForObject("select job_details_id from job_details where job_name = 'baseline1830701'", Long.class);

		// The same body is sent again with only the start date moved one month and one day later.
		String rescheduled = rest.exchange("/otn/schedule/otdr/" + jobId, HttpMethod.PUT,
				new HttpEntity<>(scan.replace("2099-9-12", "2099-10-13"), headers), String.class).getBody();

		assertThat(rescheduled).contains("\"statusCode\":200");
		// `containsExactly` with the first id shows the job was updated in place, with no second
		// row made under the same name.
		assertThat(jdbc.queryForList("select job_details_id from job_details where job_name = 'baseline1830701'", Long.class)).containsExactly(jobId);
		assertThat(rest.getForObject("/data/otn/schedule/job/name?name=baseline1830701", String.class)).contains("\"nextFireTime\":\"2099-10-13");
	}

	/** A fast scan on a port of no OTDR link is not scheduled, and the answer says so. */
	@Test
	void refusesAFastScanThatCouldNotBeScheduled() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The port belongs to no seeded link, so the scheduler has nothing to scan.
		String scan = "{\"portLabel\":\"NEF9601/1-1-1-LINE\",\"connectionType\":\"PhysicalConn\",\"connectionId\":\"960101\"}";
		// The fast-scan endpoint is tried only with `ENABLE_FAST_OTDR` set to true, and the change
		// takes effect only after the reload on the next line.
		jdbc.update("update sys_pref_properties set prop_value = 'true' where prop_key = 'ENABLE_FAST_OTDR'");
		preferences.loadAllProperties(false);
		String answer;
		try {
			answer = rest.postForObject("/otn/schedule/fastScan", new HttpEntity<>(scan, headers), String.class);
		} finally {
			jdbc.update("update sys_pref_properties set prop_value = 'false' where prop_key = 'ENABLE_FAST_OTDR'");
			preferences.loadAllProperties(false);
		}

		// A 409 status and no success text: the refusal must be reported, not only logged.
		assertThat(answer).contains("\"statusCode\":409").doesNotContain("sheduled successfully");
	}

	@Test
	void readsBackAScanJobWithOneZEndProfile() {
		jdbc.update("insert into snml.connec (connectid, userlabel, implst, otdrsupported) values (1460501, 'PL-1460501', 1, 'Boolean_true')");
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (1460501, 'NEA1465/1-1-1-LINE', 'NEZ1465/1-1-2-LINE')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Carries both an A-end profile and a Z-end profile, `otdrScanZEndProfileId`, so the
		// read-back must keep the second one.
		String scan = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},\"ends\":{},\"jobDetails\":{\"jobDetailsMap\":"
				+ "[{\"key\":\"baselineScan\",\"value\":true},{\"key\":\"scheduleMode\",\"value\":\"later\"},{\"key\":\"jobType\",\"value\":\"baseline\"}],"
				+ "\"jobName\":\"baseline1460501\"},\"persist\":true,\"startDate\":\"2099-9-12\",\"startTime\":\"12:42:44\"},"
				+ "\"otdrScanProfile\":{\"paramList\":[{\"name\":\"otdrScanProfileId\",\"value\":\"PROFILE1\",\"isModified\":true},"
				+ "{\"name\":\"otdrScanZEndProfileId\",\"value\":\"PROFILE2\",\"isModified\":true}]},"
				+ "\"physicalConnectionIds\":[1460501]}";
		rest.postForObject("/otn/schedule/otdr", new HttpEntity<>(scan, headers), String.class);
		Long jobId = jdbc.queryForObject("select job_details_id from job_details where job_name = 'baseline1460501'", Long.class);

		String job = rest.getForObject("/otn/schedule/otdr/" + jobId, String.class);

		// A split with limit -1 keeps trailing empty pieces, so exactly two pieces means the key
		// occurs once: "a…otdrScanZEndProfileId…b" gives ["a…", "…b"].
		assertThat(job.split("otdrScanZEndProfileId", -1)).hasSize(2);
		assertThat(job).contains("\"value\":\"PROFILE2\"");
	}
}
