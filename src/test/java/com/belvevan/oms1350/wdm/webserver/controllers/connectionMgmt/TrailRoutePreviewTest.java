/*
 * Builds NEs, OTU4 line ports and topological links in the database, then posts trail requests
 * between two ports. The route-preview tests check which links the previewed route takes: a direct
 * link, a chain through a middle NE that skips a link ending at the wrong port, and no route when
 * the link rate differs from the trail rate. One ASON-routed create checks how far the request
 * gets. The helpers derive every id from small NE and slot numbers, so the tests do not collide.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class TrailRoutePreviewTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/** NE 187000i (its ASON NE installed and reachable) on card 764000i. */
	private void ne(int i) {
		// For i = 8: node 1870008, NPR NE and component NE 1870108, equipment 7640008 with card
		// S13X100R.
		int ne = 1870000 + i;
		jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename) values (?, ?, ?, ?, ?)", ne, ne + 100, ne + 100, "NE-" + ne, "NODE-" + ne);
		jdbc.update("insert into ason_ne (neid, nprneid, userlabel, communicationstate, confignestatus) values (?, ?, ?, ?, ?)",
				ne + 100, ne + 100, "NE-" + ne, CommunicationState.COMMUNICATION_STATE_UP.ordinal(), AdministrationStatus.Installed.ordinal());
		jdbc.update("insert into equipment (equipid, cardname) values (?, 'S13X100R')", 7640000 + i);
	}

	/** The OTU4 line port 1-slot-L1 of NE 187000i, TP 18710is0, and its OS CTP 18710is1; answers the port's TP id. */
	private int linePort(int i, int slot) {
		// The PTP id is 1871000 + 100·i + 10·slot. For NE 1 at slot 2 this gives 1871120, and its
		// CTP is 1871121. Slots must stay under 10 or one NE's ids would run into the next NE's.
		int ne = 1870000 + i, ptp = 1871000 + 100 * i + 10 * slot;
		String tp = "insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate, effectiverate, tpcardname, equipid) "
				+ "values (?, ?, ?, ?, ?, ?, ?, ?, 'S13X100R', ?)";
		// The PTP is of type 0 with rate 234 and effective rate OTU4. The CTP, of type 1, has the
		// same native name, rate 20 and no effective rate, and its ptpid points back at the PTP.
		jdbc.update(tp, ptp, ne, ptp, "1-" + slot + "-L1", "1-" + slot + "-L1", 0, 234, "OTU4", 7640000 + i);
		jdbc.update(tp, ptp + 1, ne, ptp, "1-" + slot + "-L1", "1-" + slot + "-L1", 1, 20, null, 7640000 + i);
		return ptp;
	}

	private void link(int id, String name, int rate, int aTp, int aNe, int zTp, int zNe) {
		// The link id serves as both tlid and nprtlid. The NE arguments are the small indexes and
		// are turned into node handles here, so link(…, a, 1, z, 2) joins NEs 1870001 and 1870002.
		jdbc.update("insert into topologicallink (tlid, nprtlid, tlname, userlabel, aendtp, aendne, zendtp, zendne, layerrate) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
				id, id, name, name, aTp, 1870000 + aNe, zTp, 1870000 + zNe, rate);
	}

	/** Previews an OTU4 trail from port 1-fromSlot-L1 of NE 187000from to port 1-toSlot-L1 of NE 187000to. */
	private String preview(int from, int fromSlot, int to, int toSlot) {
		// Previews are always sent with ASONRouted "no".
		return post("/data/otn/connections/routes", from, fromSlot, to, toSlot, "no");
	}

	private String post(String url, int from, int fromSlot, int to, int toSlot, String asonRouted) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The connection name is derived from the source index (TRL-1870701 for NE 1), so each
		// test's trail has its own name.
		String trail = "{\"connectionname\":\"TRL-" + (1870700 + from) + "\",\"connshape\":\"8\",\"protection\":\"false\",\"fromne1\":\"NE-" + (1870000 + from)
				+ "\",\"tone1\":\"NE-" + (1870000 + to) + "\",\"fromport1\":\"1-" + fromSlot + "-L1\",\"toport1\":\"1-" + toSlot + "-L1\",\"connectiontype\":\"trail\","
				+ "\"serviceratetype\":\"Trail\",\"trailrate\":\"OTU4\",\"ASONRouted\":\"" + asonRouted + "\",\"routing\":\"1\",\"orderstep\":\"9\",\"latencyConstraintPolicy\":\"none\"}";
		return rest.postForObject(url, new HttpEntity<>(trail, headers), String.class);
	}

	@Test
	void createsAnAsonOtu4TrailOverTheLinkUpToItsTaskChain() {
		ne(8);
		ne(9);
		int a = linePort(8, 2), z = linePort(9, 3);
		// The link rate 234 matches the rate of the line ports, which makes the link usable for
		// the OTU4 trail.
		link(7640106, "TL-906", 234, a, 8, z, 9);

		// Unlike the previews, this posts to the create endpoint with ASON routing on.
		String created = post("/data/otn/Connection", 8, 2, 9, 3, "yes");

		// the request ran on the delegator's executor up to the creation's task chain, which no connection manager is behind
		assertThat(created).contains("\"status\":\"FAILURE\"").contains("no OTN connection manager behind the task chain connectionCreationTaskChain");
	}

	@Test
	void previewsAnOtu4TrailOverTheTopologicalLinkJoiningItsPorts() {
		ne(1);
		ne(2);
		int a = linePort(1, 2), z = linePort(2, 3);
		// A single link directly joining the two end ports, so the working route must consist of
		// this link alone.
		link(7640101, "TL-901", 234, a, 1, z, 2);

		String routes = preview(1, 2, 2, 3);

		assertThat(routes).doesNotContain("\"failedCompletion\":true").contains("\"pathType\":\"WORKING\"")
				.contains("\"trailId\":7640101", "\"trailName\":\"TL-901\"", "\"portId\":" + a, "\"portId\":" + z);
	}

	@Test
	void previewsAnOtu4TrailOverLinksChainedThroughAnNeBetweenItsPorts() {
		ne(3);
		ne(4);
		ne(5);
		// NE 4 has ports at slots 2, 3 and 4, and NE 5 at slots 3 and 4. Only slot 3 of NE 5 is
		// the trail's sink, so a route ending at z2 would be wrong.
		int a = linePort(3, 2), b1 = linePort(4, 2), b2 = linePort(4, 3), b3 = linePort(4, 4), z = linePort(5, 3), z2 = linePort(5, 4);
		link(7640102, "TL-902", 234, a, 3, b1, 4);
		// a link reaching the sink's NE at another port, met first
		link(7640103, "TL-903", 234, b3, 4, z2, 5);
		// the last link is stored from the sink towards the NE between
		link(7640104, "TL-904", 234, z, 5, b2, 4);

		String routes = preview(3, 2, 5, 3);

		// containsSubsequence requires TL-902 to appear before TL-904, so the route's link order
		// is checked, not just its content.
		assertThat(routes).doesNotContain("\"failedCompletion\":true", "TL-903").containsSubsequence("\"trailName\":\"TL-902\"", "\"trailName\":\"TL-904\"");
	}

	@Test
	void answersPathNotFoundWhenNoLinkAtTheTrailRateJoinsItsPorts(CapturedOutput output) {
		ne(6);
		ne(7);
		int a = linePort(6, 2), z = linePort(7, 3);
		// The link's rate is 244 rather than the trail's 234, so it does not qualify and no route
		// can be found.
		link(7640105, "TL-905", 244, a, 6, z, 7);

		String routes = preview(6, 2, 7, 3);

		assertThat(routes).contains("\"failedCompletion\":true").doesNotContain("TL-905");
		// The logged PathNotFoundException names the source endpoint (NE-1870006, port 1-2-L1),
		// which confirms the search started from the requested port.
		assertThat(output).contains("PathNotFoundException: I18N_PATH_NOT_FOUND:[I18N_PATH_NOT_FOUND [EndPoint[ne=NE-1870006, port=1-2-L1");
	}
}
