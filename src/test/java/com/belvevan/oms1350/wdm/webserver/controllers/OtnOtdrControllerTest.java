/*
 * Queries the OTDR web endpoints over HTTP after seeding tables and views with JDBC. The history
 * test checks filtering by NE and joining the link name. The dashboard test compares counts before
 * and after seeding, so rows left by other tests do not matter. count pulls a number for one state
 * out of the JSON answer.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnOtdrControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheScanHistoryOfAnNe() {
		jdbc.update("insert into topologicallink (tlid, nprtlid, tlname) values (22073, 22073, 'PL-22073')");
		// The history row belongs to NE 22070 and refers to link 22073 through connectid; the next
		// row belongs to another NE.
		jdbc.update("insert into otdr_history (otdr_id, connectid, nprcomponentneid, port_name, status) values (22071, 22073, 22070, 'P-22071', 1)");
		jdbc.update("insert into otdr_history (otdr_id, connectid, nprcomponentneid, port_name, status) values (22072, 22073, 22079, 'P-22072', 1)");

		String history = rest.getForObject("/data/otn/otdr/otdrhistory/22070", String.class);

		// The link name shows the join to topologicallink; the other NE's port must be filtered
		// out.
		assertThat(history).contains("P-22071").contains("PL-22073").doesNotContain("P-22072");
	}

	@Test
	void countsTheOtdrLinksOfTheSessionUsersDomains() {
		// Taken first because the view may already hold rows, so only the difference is checked.
		String before = rest.getForObject("/data/otn/otdr/physicalConns", String.class);
		// Two links differing in the A-end nadstring; both must count once more, which means
		// exactly one of the two is counted.
		jdbc.update("insert into otdr_dashboard_connec_view (connectid, otdrsummary, anenadstring, znenadstring, otdrsupported, otdrextassocsupported) "
				+ "values (1810601, 4, 'DEFAULT', 'DEFAULT', 1, 0), (1810602, 4, 'OTHER', 'DEFAULT', 1, 0)");

		String after = rest.getForObject("/data/otn/otdr/physicalConns", String.class);

		assertThat(count(after, "otdrSupported")).isEqualTo(count(before, "otdrSupported") + 1);
		assertThat(count(after, "fibercutDetected")).isEqualTo(count(before, "fibercutDetected") + 1);
	}

	@Test
	void reportsTheIdOfEachFiberCut() {
		// fibercutid is 1950701, the id the report must give as connId.
		jdbc.update("insert into otdrfibercuthistoryreport (fibercutid, userlabel, direction, portname, scanprofile, fibercuttime, nadstring) "
				+ "values (1950701, 'PL-1950701', 0, 'NEA19507/1-5-1-OTS', 'PROFILE1', 1767261600000, 'DEFAULT')");

		String report = rest.getForObject("/data/otn/otdr/fibercutReport", String.class);

		assertThat(report).contains("\"connName\":\"PL-1950701\"").contains("\"connId\":1950701");
	}

	/**
	 * Finds the first oprState with the given state and returns the numConns right after it, for
	 * example "oprState":"otdrSupported","numConns":3 gives 3; the pattern needs that key order
	 * with no spaces.
	 */
	private static int count(String dataPoints, String state) {
		Matcher matcher = Pattern.compile("\"oprState\":\"" + state + "\",\"numConns\":(\\d+)").matcher(dataPoints);
		// Fails the test when the state is missing from the answer, rather than counting it as
		// zero.
		assertThat(matcher.find()).isTrue();
		return Integer.parseInt(matcher.group(1));
	}
}
