/*
 * Tests the OLC state endpoints under /data/otn/olcState over a real HTTP port. Rows go into
 * olcstate and networkconnection through JdbcTemplate. GET requests filter by objectType. PUT
 * requests on an id, on /fdn and on /userLabel change a state, an FDN or a user label, and their
 * JSON answers are matched as substrings on status and reqCompletionStatus. Where a state changes,
 * the test reads the olcstate table back by fdn to check the stored value.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OLCStateControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsTheOlcStatesOfOneObjectType() {
		// The two rows differ only in objecttype, so the check below shows that the objectType
		// parameter filters the rows.
		jdbc.update("insert into olcstate (olcstateid, objecttype, olcstate, objectid, userlabel, fdn) values (22051, 'trail', 1, 22052, 'OLC-22051', '22052')");
		jdbc.update("insert into olcstate (olcstateid, objecttype, olcstate, objectid, userlabel, fdn) values (22053, 'physicalLink', 1, 22054, 'OLC-22053', 'P-22054')");

		String states = rest.getForObject("/data/otn/olcState?objectType=trail", String.class);

		assertThat(states).contains("OLC-22051").doesNotContain("OLC-22053");
	}

	@Test
	void listsCardStatesAndAnswersAChangeWithoutFdnAsFailed() {
		// A card row uses a path-like FDN, unlike the plain numeric FDN of a trail.
		jdbc.update("insert into olcstate (olcstateid, objecttype, olcstate, objectid, userlabel, fdn) values (973201, 'card', 1, 973202, 'CARD-973201', '/NE-973200/1/2')");

		String states = rest.getForObject("/data/otn/olcState?objectType=card", String.class);
		// The fdn parameter is empty and id 973203 matches no seeded row. The answer must carry
		// FAILURE with reqCompletionStatus 12, not an HTTP error.
		String refused = rest.exchange("/data/otn/olcState/973203?fdn=&newValue=OlcState_Maintenance&objectType=card", HttpMethod.PUT,
				null, String.class).getBody();

		assertThat(states).contains("CARD-973201");
		assertThat(refused).contains("\"reqCompletionStatus\":12", "\"status\":\"FAILURE\"");
	}

	@Test
	void putsTheInServiceTrailsOfAGroupInMaintenance() {
		// This seeds two trails, 7990401 and 7990402, both in group 7990400 with connectionstate
		// 9. Their olcstate rows have ids trail+10 (7990411, 7990412), state 0, and the trail id
		// as a string for fdn.
		for (int trail = 7990401; trail <= 7990402; trail++) {
			jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, ncgroupid, connectionstate) values (?, ?, 101, 7990400, 9)",
					trail, "TRL-" + trail);
			jdbc.update("insert into olcstate (olcstateid, objecttype, olcstate, objectid, userlabel, fdn) values (?, 'trail', 0, ?, ?, ?)",
					trail + 10, trail, "TRL-" + trail, String.valueOf(trail));
		}

		// Only trail 7990401 is named in the request, yet the check below expects state 1 for both
		// fdns. So the change must reach every in-service trail of group 7990400.
		String answer = rest.exchange("/data/otn/olcState/7990401?fdn=7990401&newValue=OlcState_Maintenance&objectType=trail&userLabel=TRL-7990401",
				HttpMethod.PUT, null, String.class).getBody();

		assertThat(answer).contains("\"status\":\"SUCCESS\"");
		assertThat(jdbc.queryForList("select olcstate from olcstate where fdn in ('7990401', '7990402')", Integer.class)).containsExactly(1, 1);
	}

	@Test
	void returnsAPhysicalConnectionWithoutOtnLinkToService() {
		// No row exists for 8100001 beforehand. The first PUT must create one, and the second must
		// bring it back to 0, so exactly one row is left.
		String url = "/data/otn/olcState/8100001?fdn=8100001&objectType=PhysicalConn&userLabel=PC-8100001&newValue=";
		rest.exchange(url + "OlcState_Maintenance", HttpMethod.PUT, null, String.class);
		rest.exchange(url + "OlcState_InService", HttpMethod.PUT, null, String.class);

		assertThat(jdbc.queryForList("select olcstate from olcstate where fdn = '8100001'", Integer.class)).containsExactly(0);
	}

	@Test
	void answersAnFdnChangeOfNoRecordAsFailed() {
		// No olcstate row has fdn /NE-973300/1/2, so the FDN change has nothing to update.
		String answer = rest.exchange("/data/otn/olcState/fdn?fdn=/NE-973300/1/2&newFdn=/NE-973300/1/3&objectType=card", HttpMethod.PUT,
				null, String.class).getBody();

		assertThat(answer).contains("\"reqCompletionStatus\":12", "\"status\":\"FAILURE\"");
	}

	@Test
	void answersAUserLabelChangeOfNoRecordAsFailed() {
		// As with the FDN change, a user label change for an unknown fdn is answered as a failure
		// with status 12.
		String answer = rest.exchange("/data/otn/olcState/userLabel?fdn=/NE-973400/1/2&newUserLabel=CARD-973400&objectType=card", HttpMethod.PUT,
				null, String.class).getBody();

		assertThat(answer).contains("\"reqCompletionStatus\":12", "\"status\":\"FAILURE\"");
	}
}
