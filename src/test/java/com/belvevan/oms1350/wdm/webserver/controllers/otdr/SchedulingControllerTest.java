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
class SchedulingControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void schedulesABaselineScanOfALinkWithoutOtdrPortAndReadsTheJobBack() {
		jdbc.update("insert into snml.connec (connectid, userlabel, implst, otdrsupported) values (950501, 'PL-950501', 1, 'Boolean_true')");
		jdbc.update("insert into ason_connec (connectid, aportlabel, zportlabel) values (950501, 'NEA9505/1-1-1-LINE', 'NEZ9505/1-1-2-LINE')");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String scan = "{\"jobScheduleWrapper\":{\"frequency\":{\"frequency\":0,\"type\":\"ONCE\"},\"ends\":{},\"jobDetails\":{\"jobDetailsMap\":"
				+ "[{\"key\":\"baselineScan\",\"value\":true},{\"key\":\"scheduleMode\",\"value\":\"later\"},{\"key\":\"jobType\",\"value\":\"baseline\"}],"
				+ "\"jobName\":\"baseline950501\"},\"persist\":true,\"startDate\":\"2099-9-12\",\"startTime\":\"12:42:44\"},"
				+ "\"otdrScanProfile\":{\"paramList\":[{\"name\":\"otdrScanProfileId\",\"value\":\"PROFILE1\",\"isModified\":true}]},"
				+ "\"physicalConnectionIds\":[950501]}";

		String scheduled = rest.postForObject("/otn/schedule/otdr", new HttpEntity<>(scan, headers), String.class);

		assertThat(scheduled).contains("\"statusCode\":200");
		String job = rest.getForObject("/data/otn/schedule/job/name?name=baseline950501", String.class);
		assertThat(job).contains("\"qrtzJobName\":\"OTDR-SCAN-JOB\"").contains("\"nextFireTime\":\"2099-09-12")
				.contains("\"OTDR-PHYSICAL-CONNECTION\":{").contains("\"value\":\"950501\"");
	}

	@Test
	void givesTheScanHistoryOfALinkWithThePortOfItsDirection() {
		jdbc.update("insert into otn_otdr_connec_view (connectid, aportlabel, zportlabel, shape) values (1940050, 'NEA/1-1-1-LINE', 'NEZ/1-1-2-LINE', 0)");
		jdbc.update("insert into otdr_history (otdr_id, connectid, direction, port_name, otdr_port_name, scan_type, scan_file_name, start_time, end_time, scan_profile)"
				+ " values (1940070, 1940050, 'ZATX', 'NEZ/1-1-2-LINE', 'OTDR-1-4-P1', 'BASELINE', 'f1940070.sor', timestamp '2026-01-01 10:00:00',"
				+ " timestamp '2026-01-01 10:05:00', '20Km scan')");

		String scans = rest.getForObject("/data/otn/otdrscandetails?id=1940050&type=PhysicalConnection", String.class);

		assertThat(scans).contains("\"scanDirection\":\"ZATX\"").contains("\"portLabel\":\"NEZ/1-1-2-LINE\"")
				.contains("\"otdrPorts\":\"OTDR-1-4-P1\"").contains("\"fileName\":\"f1940070.sor\"").contains("\"profileId\":\"20Km scan\"");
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
		Long jobId = jdbc.queryForObject("select job_details_id from job_details where job_name = 'baseline1830701'", Long.class);

		String rescheduled = rest.exchange("/otn/schedule/otdr/" + jobId, HttpMethod.PUT,
				new HttpEntity<>(scan.replace("2099-9-12", "2099-10-13"), headers), String.class).getBody();

		assertThat(rescheduled).contains("\"statusCode\":200");
		assertThat(jdbc.queryForList("select job_details_id from job_details where job_name = 'baseline1830701'", Long.class)).containsExactly(jobId);
		assertThat(rest.getForObject("/data/otn/schedule/job/name?name=baseline1830701", String.class)).contains("\"nextFireTime\":\"2099-10-13");
	}
}
