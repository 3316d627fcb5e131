package com.nokia.nfmt.wdm.webserver.controllers.darkfiber;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DarkFiberCreateTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Only the label and the two end NE names vary; ports P1/P2, DSF fibers of length 100 and
	 * operator op1 are fixed. The JSON is built by concatenation, so the arguments must not
	 * contain quotes or backslashes.
	 */
	private String create(String label, String aNode, String zNode) {
		return post("{\"userLabel\":\"" + label + "\",\"aNode\":\"" + aNode + "\",\"zNode\":\"" + zNode + "\",\"aPort\":\"P1\","
				+ "\"zPort\":\"P2\",\"aFiberType\":\"DSF\",\"aFiberLength\":\"100\",\"zFiberType\":\"DSF\",\"zFiberLength\":\"100\",\"operator\":\"op1\"}");
	}

	/** Posts the dark fiber data as the multipart form of the create request and returns the answer. */
	private String post(String darkfiberdata) {
		// The request carries no JSON body: the fiber JSON is the text of a single multipart part
		// named darkfiberdata.
		LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("darkfiberdata", darkfiberdata);
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		return rest.postForObject("/data/otn/darkfiber", new HttpEntity<>(form, headers), String.class);
	}

	/**
	 * Supervised, up NEs NE-a and NE-z (generic type 3, domain DEFAULT), associated with the nodes node and node + 1; the node
	 * row of NE-a (handle tp - 1) holds the OTDR port OTDR-1-10-P5, whose tp id is tp.
	 */
	private void otdrNes(int a, int z, int node, int tp) {
		// Each NE is written to ason_ne, snml.ne and ason_ne_view under the same id and label, and
		// snml.ne uses the NE id as its emlneid. For example, otdrNes(1960001, 1960002, 1960011,
		// 1960031) gives nodes 1960011 and 1960012.
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring, associatednodeid, communicationstate) values"
				+ " (?, 'NE-" + a + "', 'DEFAULT', ?, 2), (?, 'NE-" + z + "', 'DEFAULT', ?, 2)", a, node, z, node + 1);
		jdbc.update("insert into snml.ne (neid, userlabel, supervisionstate, emlneid, associatednodeid) values"
				+ " (?, 'NE-" + a + "', 2, ?, ?), (?, 'NE-" + z + "', 2, ?, ?)", a, a, node, z, z, node + 1);
		jdbc.update("insert into ason_ne_view (neid, userlabel, netype) values (?, 'NE-" + a + "', 3), (?, 'NE-" + z + "', 3)", a, z);
		jdbc.update("insert into snml.node (nodeid, userlabel) values (?, 'NODE-" + node + "'), (?, 'NODE-" + (node + 1) + "')", node, node + 1);
		// The tp row's neid holds the node handle, not an NE id. For example, tp 1960031 sits
		// under node handle 1960030, whose nprcomponentneid is NE 1960001.
		jdbc.update("insert into node (handle, name, nprcomponentneid) values (?, 'NE-" + a + "', ?)", tp - 1, a);
		jdbc.update("insert into tp (tpid, neid, tpcardname, tpnativename) values (?, ?, 'OTDR', 'OTDR-1-10-P5')", tp, tp - 1);
	}

	/** NE 990601 is supervised (SNML state 2), 990602 and 990603 are not; all are generic NEs (type 3). */
	@Test
	void createsADarkFiberWithOneSupervisedEndAndRefusesOneWithoutAny() {
		// These NEs have no node, communication state or OTDR port; only the SNML supervision
		// state differs between them.
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring) values (990601, 'NE-990601', 'DEFAULT'), (990602, 'NE-990602', 'DEFAULT'),"
				+ " (990603, 'NE-990603', 'DEFAULT')");
		jdbc.update("insert into snml.ne (neid, userlabel, supervisionstate) values (990601, 'NE-990601', 2), (990602, 'NE-990602', 1),"
				+ " (990603, 'NE-990603', 1)");
		jdbc.update("insert into ason_ne_view (neid, userlabel, netype) values (990601, 'NE-990601', 3), (990602, 'NE-990602', 3), (990603, 'NE-990603', 3)");

		String created = create("DF-990610", "NE-990601", "NE-990602");
		String refused = create("DF-990620", "NE-990602", "NE-990603");

		// The request names no NE ids, so the stored srcneid is resolved from the A end name
		// NE-990601.
		assertThat(jdbc.queryForObject("select srcneid from darkfiber where dfname = 'DF-990610'", Long.class)).isEqualTo(990601L);
		assertThat(created).doesNotContain("failure");
		assertThat(refused).contains("\"status\":\"failure\"").contains("The end points of dark fiber DF-990620 are not managed.");
		// A refused fiber leaves no row behind.
		assertThat(jdbc.queryForObject("select count(*) from darkfiber where dfname = 'DF-990620'", Integer.class)).isZero();
	}

	/** The session's NAD is DEFAULT: an A end NE of another domain refuses the fiber even though its Z end is in DEFAULT. */
	@Test
	void refusesADarkFiberWhoseAEndIsOutsideTheUsersDomains() {
		// Both ends are supervised generic NEs, and only the A end's nadstring differs, so the
		// refusal can come only from the domain check.
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring) values (1452101, 'NE-1452101', 'OTHER'), (1452102, 'NE-1452102', 'DEFAULT')");
		jdbc.update("insert into snml.ne (neid, userlabel, supervisionstate) values (1452101, 'NE-1452101', 2), (1452102, 'NE-1452102', 2)");
		jdbc.update("insert into ason_ne_view (neid, userlabel, netype) values (1452101, 'NE-1452101', 3), (1452102, 'NE-1452102', 3)");

		String refused = create("DF-1452110", "NE-1452101", "NE-1452102");

		assertThat(jdbc.queryForObject("select count(*) from darkfiber where dfname = 'DF-1452110'", Integer.class)).isZero();
		assertThat(refused).contains("NADFAILURE:: Invalid network administrative domain.");
	}

	/**
	 * The API doc's body names no NE ids: an OTDR port on the A end is checked on the node of that NE, which is up, and the
	 * fiber is kept with the port and the NE ids of its ends.
	 */
	@Test
	void createsADarkFiberWithAnOtdrPortOfItsAEndNode() {
		otdrNes(1960001, 1960002, 1960011, 1960031);

		// sourceNeId and destNeId are sent empty; the ids checked below come from the node names.
		post("{\"userLabel\":\"DF-1960010\",\"aNode\":\"NE-1960001\",\"zNode\":\"NE-1960002\",\"sourceNeId\":\"\","
				+ "\"destNeId\":\"\",\"aPort\":\"Port1\",\"zPort\":\"Port2\",\"aOtdrPort\":\"OTDR-1-10-P5\",\"aFiberType\":\"DSF\","
				+ "\"aFiberLength\":\"100\",\"zFiberType\":\"DSF\",\"zFiberLength\":\"100\",\"operator\":\"operator1\"}");

		// The map keys come back upper-case and the ids as BigDecimal, so the expected entries
		// must use that case and type.
		assertThat(jdbc.queryForMap("select srcneid, destneid, otdrportaztx from darkfiber where dfname = 'DF-1960010'"))
				.containsEntry("SRCNEID", new java.math.BigDecimal(1960001)).containsEntry("DESTNEID", new java.math.BigDecimal(1960002))
				.containsEntry("OTDRPORTAZTX", "OTDR-1-10-P5");
	}

	/**
	 * Both ends have an OTDR port: the port association is sent to the EML adapter of each NE's domain, which refuses it
	 * here, so the fiber is kept and its OTDR ports are taken back.
	 */
	@Test
	void createsADarkFiberAndTakesBackTheOtdrPortsTheAdapterRefused() {
		// Unlike otdrNes, both NEs carry emldomid 7, and each node gets its own OTDR port: P5 on
		// the A end, P7 on the Z end.
		jdbc.update("insert into ason_ne (neid, userlabel, nadstring, associatednodeid, communicationstate, emldomid) values"
				+ " (1830801, 'NE-1830801', 'DEFAULT', 1830811, 2, 7), (1830802, 'NE-1830802', 'DEFAULT', 1830812, 2, 7)");
		jdbc.update("insert into snml.ne (neid, userlabel, supervisionstate, emlneid, associatednodeid, emldomid) values"
				+ " (1830801, 'NE-1830801', 2, 1830801, 1830811, 7), (1830802, 'NE-1830802', 2, 1830802, 1830812, 7)");
		jdbc.update("insert into ason_ne_view (neid, userlabel, netype) values (1830801, 'NE-1830801', 3), (1830802, 'NE-1830802', 3)");
		jdbc.update("insert into snml.node (nodeid, userlabel) values (1830811, 'NODE-1830811'), (1830812, 'NODE-1830812')");
		jdbc.update("insert into node (handle, name, nprcomponentneid) values (1830821, 'NE-1830801', 1830801), (1830822, 'NE-1830802', 1830802)");
		jdbc.update("insert into tp (tpid, neid, tpcardname, tpnativename) values (1830831, 1830821, 'OTDR', 'OTDR-1-10-P5'),"
				+ " (1830832, 1830822, 'OTDR', 'OTDR-1-10-P7')");
		String created = post("{\"userLabel\":\"DF-1830810\",\"aNode\":\"NE-1830801\",\"zNode\":\"NE-1830802\",\"sourceNeId\":\"\","
				+ "\"destNeId\":\"\",\"aPort\":\"Port1\",\"zPort\":\"Port2\",\"aOtdrPort\":\"OTDR-1-10-P5\",\"zOtdrPort\":\"OTDR-1-10-P7\","
				+ "\"aFiberType\":\"DSF\",\"aFiberLength\":\"100\",\"zFiberType\":\"DSF\",\"zFiberLength\":\"100\",\"operator\":\"operator1\","
				+ "\"modifiedOpertor\":\"operator1\",\"useOpertion\":\"Association\"}");

		// The answer still reports success although the adapter refused, and both OTDR columns end
		// up null.
		assertThat(created).contains("DF-1830810 Dark Fiber created successfully");
		assertThat(jdbc.queryForMap("select srcneid, otdrportaztx, otdrportzatx from darkfiber where dfname = 'DF-1830810'"))
				.containsEntry("SRCNEID", new java.math.BigDecimal(1830801)).containsEntry("OTDRPORTAZTX", null).containsEntry("OTDRPORTZATX", null);
	}

	/**
	 * DF-7890040 was stored while its A end NE was not known (NE id 0), yet it holds OTDR port OTDR-1-10-P5 on NE-7890031:
	 * a new fiber asking for that port on that NE is refused.
	 */
	@Test
	void refusesAnOtdrPortThatAnotherDarkFiberHoldsOnTheSameNe() {
		otdrNes(7890031, 7890032, 7890034, 7890038);
		// The stored fiber has both NE ids 0 and a Z end NE that is not seeded. Only srcnename and
		// otdrportaztx tie it to the new request's A end.
		jdbc.update("insert into darkfiber (dfid, dfname, srcnename, srcneid, aztx, otdrportaztx, destnename, destneid, zatx) values"
				+ " (7890040, 'DF-7890040', 'NE-7890031', 0, 'Port1', 'OTDR-1-10-P5', 'NE-7890033', 0, 'Port2')");
		String answer = post("{\"userLabel\":\"DF-7890041\",\"aNode\":\"NE-7890031\",\"zNode\":\"NE-7890032\",\"sourceNeId\":\"\","
				+ "\"destNeId\":\"\",\"aPort\":\"Port3\",\"zPort\":\"Port4\",\"aOtdrPort\":\"OTDR-1-10-P5\",\"aFiberType\":\"DSF\","
				+ "\"aFiberLength\":\"100\",\"zFiberType\":\"DSF\",\"zFiberLength\":\"100\",\"operator\":\"operator1\"}");

		assertThat(answer).contains("OTDR port OTDR-1-10-P5 on NE NE-7890031 is already in use.");
		// The conflicting fiber is not stored.
		assertThat(jdbc.queryForObject("select count(*) from darkfiber where dfname = 'DF-7890041'", Integer.class)).isZero();
	}
}
