/*
 * Integration tests that start the whole application on a random port, write diversity groups and
 * network connections straight into its database, then check the JSON text the diversity group
 * endpoints answer. The checks are substring matches on the raw reply, so field order and extra
 * fields don't matter. Nothing here deletes the seeded rows, so each test keys its rows with an id
 * range of its own, and a change that reuses an id may meet rows left by another test.
 */
package com.nokia.nfmt.wdm.webserver.controllers.diversity;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * RANDOM_PORT starts a real server, and the autowired TestRestTemplate resolves relative paths
 * such as "/data/otn/..." against that port.
 */
@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DiversityControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsAGroupWithTheConnectionsThatBelongToIt() {
		jdbc.update("insert into diversitygroup (diversitygroupid, diversitygroupname) values (960100, 'DG-960100')");
		// Two connections point at group 960100 and the third has a null group, so the listing
		// must put only the first two under the group.
		jdbc.update("insert into networkconnection (connectionid, connectionname, diversitygroupid, servicerate) values"
				+ " (960101, 'NC-960101', 960100, 1), (960102, 'NC-960102', 960100, 1), (960103, 'NC-960103', null, 1)");

		String reply = rest.getForObject("/data/otn/diversityGroup/list", String.class);

		assertThat(reply).contains("\"diversitygroupname\":\"DG-960100\"");
		// The connection with no group must not appear anywhere in the listing, not even outside a
		// group.
		assertThat(reply).contains("\"connectionname\":\"NC-960101\"").contains("\"connectionname\":\"NC-960102\"")
				.doesNotContain("NC-960103");
	}

	@Test
	void listsTheServicesOfAGroupWithTheirEnds() {
		jdbc.update("insert into diversitygroup (diversitygroupid, diversitygroupname) values (1910100, 'DG-1910100')");
		// Only 1910101 belongs to the group; 1910102 has no group and serves as the negative case.
		jdbc.update("insert into networkconnection (connectionid, connectionname, diversitygroupid, servicerate, reservedby) values"
				+ " (1910101, 'NC-1910101', 1910100, 1, 0), (1910102, 'NC-1910102', null, 1, 0)");
		// This component gives connection 1910101 a source TP 1910112 and a sink TP 1910113, and
		// the reply must show the source TP as an end with "tpId".
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, nccomponenttype, srcneid, srctpid, sinkneid, sinktpid)"
				+ " values (1910111, 1910101, 1, 1910001, 1910112, 1910002, 1910113)");

		// The group is chosen by its name in the query string, not by its id.
		String reply = rest.getForObject("/data/otn/diversityGroup/listservices?diversityGroupName=DG-1910100", String.class);

		assertThat(reply).contains("\"status\":\"SUCCESS\"").contains("\"name\":\"NC-1910101\"").contains("\"tpId\":1910112")
				.doesNotContain("NC-1910102");
	}

	@Test
	void bindsTwoCommissionedUnprotectedConnectionsOfOneRateIntoANewGroup() {
		// Both connections have the same service rate and connection rate (1) and the same state
		// and protection codes, which is the combination this test expects the bind to accept.
		jdbc.update("insert into networkconnection (connectionid, connectionname, servicerate, connectionrate, connectionstate, protectiontype)"
				+ " values (960121, 'NC-960121', 1, 1, 9, 9), (960122, 'NC-960122', 1, 1, 9, 9)");

		// Group DG-960120 is not seeded, so a successful bind has to create it; the body carries
		// the group name, the rule "Link" and the connections as a list of {"id": ...} objects.
		String reply = rest.postForObject("/data/otn/diversityGroup/bind",
				Map.of("diversityGroupName", "DG-960120", "diversityrule", "Link", "data", List.of(Map.of("id", 960121), Map.of("id", 960122))),
				String.class);

		assertThat(reply).contains("\"status\":\"SUCCESS\"").contains("\"diversityGroupName\":\"DG-960120\"");
		// This reads the group membership back through the join on diversitygroupid, ordered by
		// id, so both connections must now carry the new group's id.
		assertThat(jdbc.queryForList("select nc.connectionid from networkconnection nc join diversitygroup dg"
				+ " on dg.diversitygroupid = nc.diversitygroupid where dg.diversitygroupname = 'DG-960120' order by 1", Long.class))
				.containsExactly(960121L, 960122L);
	}

	@Test
	void refusesToBindOneServiceWithTheFailureMessage() {
		// Only one id is sent, and it is not seeded either, so the refusal covers both a
		// single-member bind and an unknown connection.
		String reply = rest.postForObject("/data/otn/diversityGroup/bind",
				Map.of("diversityGroupName", "DG-7400100", "diversityrule", "Link", "data", List.of(Map.of("id", 7400101))), String.class);

		assertThat(reply).contains("\"status\":\"FAILURE\"").contains("\"message\":\"Failure\"");
	}

	@Test
	void refusesToRenameWithoutTheCurrentGroupName() {
		// Only the new name is given, as a query parameter, with a null body; the reply is still
		// expected as a JSON FAILURE and not as an HTTP error.
		String reply = rest.postForObject("/data/otn/diversityGroup/rename?newdiversityGroupName=DG-7900001", null, String.class);

		assertThat(reply).contains("\"status\":\"FAILURE\"").contains("\"message\":\"Failure\"");
	}
}
