/*
 * Seeds three NEs, creates a user's dashboard that groups NEs by model and by version, and checks
 * that the dashboard is listed for that user and that its data holds a count for each grouped
 * value.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CustomDashboardControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void createsADashboardOfTheUserThatCountsTheNesByTheGroupedProperties() {
		// All three NEs share model M20-A, two have version V20-1 and one has V20-2, so the
		// expected counts are 3, 2 and 1.
		jdbc.update("insert into ason_ne (neid, userlabel, model, version) values (20301, 'NE-20301', 'M20-A', 'V20-1')");
		jdbc.update("insert into ason_ne (neid, userlabel, model, version) values (20302, 'NE-20302', 'M20-A', 'V20-1')");
		jdbc.update("insert into ason_ne (neid, userlabel, model, version) values (20303, 'NE-20303', 'M20-A', 'V20-2')");

		// The grouped properties are passed as one comma-separated parameter. The create reply is
		// not checked; the two reads below show its effect.
		rest.postForObject("/data/otn/dashboard/createCustomDashboard/h20board?entityName=Ne&userName=h20user&groupedProperty=model,version",
				null, String.class);

		// The dashboard name must appear in the list for h20user, which ties the new dashboard to
		// the user named at creation.
		assertThat(rest.getForObject("/data/otn/dashboard/getAllDashboards/h20user", String.class)).contains("h20board");
		assertThat(rest.getForObject("/data/otn/dashboard/getDashboardData/h20board", String.class))
				.contains("\"longVal\":3,\"propertyName\":\"M20-A\"").contains("\"longVal\":2,\"propertyName\":\"V20-1\"")
				.contains("\"longVal\":1,\"propertyName\":\"V20-2\"");
	}
}
