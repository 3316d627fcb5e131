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

	/** NE 184000i (its ASON NE installed and reachable) with the OTU4 line port 1-4-L1 (184001i) on card 761000i and its OS CTP (184002i). */
	private void lineNe(int i) {
		int ne = 1840000 + i;
		jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename) values (?, ?, ?, ?, ?)", ne, ne + 100, ne + 100, "NE-" + ne, "NODE-" + ne);
		jdbc.update("insert into ason_ne (neid, nprneid, userlabel, communicationstate, confignestatus) values (?, ?, ?, ?, ?)",
				ne + 100, ne + 100, "NE-" + ne, CommunicationState.COMMUNICATION_STATE_UP.ordinal(), AdministrationStatus.Installed.ordinal());
		jdbc.update("insert into equipment (equipid, cardname) values (?, 'S13X100R')", 7610000 + i);
		String tp = "insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate, effectiverate, tpcardname, equipid) "
				+ "values (?, ?, ?, '1-4-L1', '1-4-L1', ?, ?, ?, 'S13X100R', ?)";
		jdbc.update(tp, ne + 10, ne, ne + 10, 0, 234, "OTU4", 7610000 + i);
		jdbc.update(tp, ne + 20, ne, ne + 10, 1, 20, null, 7610000 + i);
	}

	@Test
	void previewsAnOtu4TrailPastItsEndPointsUpToThePathFinder(CapturedOutput output) {
		lineNe(1);
		lineNe(2);
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		String trail = "{\"connectionname\":\"TRL-1840700\",\"connshape\":\"8\",\"protection\":\"false\",\"fromne1\":\"NE-1840001\",\"tone1\":\"NE-1840002\","
				+ "\"fromport1\":\"1-4-L1\",\"toport1\":\"1-4-L1\",\"connectiontype\":\"trail\",\"serviceratetype\":\"Trail\",\"trailrate\":\"OTU4\","
				+ "\"ASONRouted\":\"no\",\"routing\":\"1\",\"orderstep\":\"9\",\"latencyConstraintPolicy\":\"none\"}";

		String routes = rest.postForObject("/data/otn/connections/routes", new HttpEntity<>(trail, headers), String.class);

		assertThat(routes).contains("\"failedCompletion\":true");
		// the route request was built from both end points and handed to the path finder, whose stand-in finds no path
		assertThat(output).contains("PathNotFoundException: I18N_PATH_NOT_FOUND");
	}
}
