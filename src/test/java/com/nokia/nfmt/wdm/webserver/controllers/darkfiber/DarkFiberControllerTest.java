/*
 * Tests the dark fiber endpoints through a running server on rows inserted with SQL. Reading by
 * fiber id and by physical link id returns the fiber's ends, ports and combined domain strings.
 * The list shows only fibers whose two NEs are both in the session's DEFAULT domain, and it
 * accepts a label filter, including an empty one. A delete of several fibers is refused as a whole
 * when any of them has an end outside that domain. A rename to a label another fiber already has
 * is refused and leaves the name as it was.
 */
package com.nokia.nfmt.wdm.webserver.controllers.darkfiber;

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
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DarkFiberControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void showsADarkFiberByIdAndAsTheFiberOfAPhysicalLinkWithItsEndsAndTheirNadStrings() {
		// Two NEs in different domains, DOM1 and DOM2. Their strings come back joined as the
		// fiber's nadString.
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring) values (960001, 'NE-960001', 'DOM1'), (960002, 'NE-960002', 'DOM2')");
		// The A end has an OTDR port and the Z end has none. The operator column is expected back
		// as operator.
		jdbc.update("insert into darkfiber (dfid, dfname, srcnename, srcneid, aztx, otdrportaztx, destnename, destneid, zatx, operator)"
				+ " values (960010, 'DF-960010', 'NE-960001', 960001, 'A-P1', 'OTDR-1-1-1', 'NE-960002', 960002, 'Z-P2', 'alice')");
		// Physical link 960020 points at the fiber, which allows the fiber to be looked up through
		// the link.
		jdbc.update("insert into physicallink_darkfiber_assoc (nprtlid, dfid) values (960020, 960010)");

		// The list is looked up by physical link id, while byId looks up the fiber by its own id.
		String reply = rest.getForObject("/data/otn/darkfiber/960020/darkfiberList", String.class);
		String byId = rest.getForObject("/data/otn/darkfiber/960010", String.class);

		// physLinkAss is true because of the association row, and otdrSummary is NO_SCAN.
		assertThat(reply).contains("\"status\":\"Success\"").contains("\"guiLabel\":\"DF-960010\"").contains("\"id\":960010")
				.contains("\"nadString\":\"DOM1 DOM2\"").contains("\"aPortLabel\":\"A-P1\"").contains("\"zPortLabel\":\"Z-P2\"")
				.contains("\"physLinkAss\":\"Boolean_true\"").contains("\"otdrSupported\":\"Boolean_true\"")
				.contains("\"otdrSummary\":\"NO_SCAN\"").contains("\"operator\":\"alice\"");
		// The single-fiber view uses other key names for the same data: userLabel, aPort,
		// aOtdrPort, sourceNeId and zNode.
		assertThat(byId).contains("\"status\":\"Success\"").contains("\"userLabel\":\"DF-960010\"").contains("\"aPort\":\"A-P1\"")
				.contains("\"aOtdrPort\":\"OTDR-1-1-1\"").contains("\"sourceNeId\":960001").contains("\"zNode\":\"NE-960002\"");
	}

	/** The session's NAD is the default setting's (DEFAULT): a fiber shows when both its NEs are in it. */
	@Test
	void listsOnlyTheDarkFibersWhoseNesAreBothInTheUsersDomainsAndMatchTheFilter() {
		// 960031 and 960032 are in DEFAULT, while 960033 is in OTHER.
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring) values (960031, 'NE-960031', 'DEFAULT'), (960032, 'NE-960032', 'DEFAULT'),"
				+ " (960033, 'NE-960033', 'OTHER')");
		// A connects two DEFAULT NEs. B has its destination in OTHER. C connects the same NEs as A
		// in the reverse direction.
		jdbc.update("insert into darkfiber (dfid, dfname, srcneid, destneid) values (960034, 'DF-9600-A', 960031, 960032),"
				+ " (960035, 'DF-9600-B', 960031, 960033), (960036, 'DF-9600-C', 960032, 960031)");

		String all = rest.getForObject("/data/otn/darkfiber", String.class);
		// Filtering on guiLabel DF-9600-C must leave A out even though A shares both its NEs with
		// C.
		String one = rest.getForObject("/data/otn/darkfiber?guiLabel=DF-9600-C", String.class);

		// B is hidden because one of its ends is outside DEFAULT. C is shown although its ends are
		// reversed.
		assertThat(all).contains("\"status\":\"Success\"").contains("DF-9600-A").contains("DF-9600-C").doesNotContain("DF-9600-B");
		assertThat(one).contains("DF-9600-C").doesNotContain("DF-9600-A");
	}

	/** The session's NAD is the default setting's (DEFAULT): a delete is refused when any fiber it lists has an end outside it. */
	@Test
	void refusesADeleteWhoseSecondFiberHasAnEndOutsideTheUsersDomains() {
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring) values (1990711, 'NE-1990711', 'DEFAULT'), (1990712, 'NE-1990712', 'OTHER')");
		// DF-1990713 has both ends on the DEFAULT NE. DF-1990714 has its destination on the OTHER
		// NE.
		jdbc.update("insert into darkfiber (dfid, dfname, srcnename, srcneid, destnename, destneid) values"
				+ " (1990713, 'DF-1990713', 'NE-1990711', 1990711, 'NE-1990711', 1990711), (1990714, 'DF-1990714', 'NE-1990711', 1990711, 'NE-1990712', 1990712)");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);

		// The ids are sent as a JSON array in the body of the DELETE.
		String answer = rest.exchange("/data/otn/darkfiber", HttpMethod.DELETE, new HttpEntity<>("[1990713, 1990714]", headers), String.class).getBody();

		assertThat(answer).contains("NADFAILURE");
		// Both rows remain, so the refusal of the second fiber also stops the first from being
		// deleted.
		assertThat(jdbc.queryForObject("select count(*) from darkfiber where dfid in (1990713, 1990714)", Integer.class)).isEqualTo(2);
	}

	/** A filter parameter sent with an empty value is taken as an empty filter, not as a server error. */
	@Test
	void listsTheDarkFibersWhenAFilterParameterHasAnEmptyValue() {
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring) values (7890001, 'NE-7890001', 'DEFAULT'), (7890002, 'NE-7890002', 'DEFAULT')");
		jdbc.update("insert into darkfiber (dfid, dfname, srcneid, destneid) values (7890003, 'DF-7890003', 7890001, 7890002)");

		// guiLabel= sends the parameter with an empty value.
		ResponseEntity<String> answer = rest.getForEntity("/data/otn/darkfiber?guiLabel=", String.class);

		assertThat(answer.getStatusCode().is2xxSuccessful()).isTrue();
		assertThat(answer.getBody()).contains("\"status\":\"Success\"");
	}

	/** Renaming a dark fiber to the label of another dark fiber is refused, so no two fibers share a label. */
	@Test
	void refusesToRenameADarkFiberToTheLabelOfAnotherOne() {
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring) values (7890011, 'NE-7890011', 'DEFAULT'), (7890012, 'NE-7890012', 'DEFAULT')");
		// Supervision state 2 and NE type 3 on both NEs allow the update to reach the label check.
		jdbc.update("insert into snml.ne (neid, userlabel, supervisionstate) values (7890011, 'NE-7890011', 2), (7890012, 'NE-7890012', 2)");
		jdbc.update("insert into ason_ne_view (neid, userlabel, netype) values (7890011, 'NE-7890011', 3), (7890012, 'NE-7890012', 3)");
		jdbc.update("insert into darkfiber (dfid, dfname, srcnename, srcneid, aztx, destnename, destneid, zatx) values"
				+ " (7890021, 'DF-7890021', 'NE-7890011', 7890011, 'P1', 'NE-7890012', 7890012, 'P2'),"
				+ " (7890022, 'DF-7890022', 'NE-7890011', 7890011, 'P3', 'NE-7890012', 7890012, 'P4')");
		LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// The form holds the data of fiber 7890022 (ports P3 and P4) with its label changed to
		// that of 7890021.
		form.add("darkfiberdata", "{\"userLabel\":\"DF-7890021\",\"aNode\":\"NE-7890011\",\"zNode\":\"NE-7890012\",\"aPort\":\"P3\","
				+ "\"zPort\":\"P4\",\"aFiberType\":\"DSF\",\"aFiberLength\":\"100\",\"zFiberType\":\"DSF\",\"zFiberLength\":\"100\",\"operator\":\"op1\"}");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);

		// Posting to the id path updates fiber 7890022 instead of creating a new one.
		String answer = rest.postForObject("/data/otn/darkfiber/7890022", new HttpEntity<>(form, headers), String.class);

		assertThat(answer).contains("A dark fiber with user label DF-7890021 already exists.");
		// The label of 7890022 is still its own, so the refused update wrote nothing.
		assertThat(jdbc.queryForObject("select dfname from darkfiber where dfid = 7890022", String.class)).isEqualTo("DF-7890022");
	}
}
