/*
 * Builds two transponder NEs and posts a path service between their client ports while the
 * routing-constraints validation parameter is switched on. Each NE has client and line ports, and
 * the line port is linked to a filter port. The request must pass the validator and fail only at
 * the workflow manager, and the captured log must show that the validator reached its band checks.
 * The parameter is removed afterwards, whatever the outcome, so other tests in the shared context
 * run without validation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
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
class RoutingConstraintsValidationTest {

	/**
	 * The name of the system parameter that switches routing-constraints validation on for the
	 * duration of the request.
	 */
	private static final String VALIDATION = "NWC.ROUTING_CONSTRAINTS_VALIDATION";

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * The qualified system-parameter bean, which is written to directly so validation can be
	 * switched on at run time without restarting the context.
	 */
	@Autowired
	@Qualifier("otnSysParamProperties")
	private OmsAppSystemParameters sysParams;

	/**
	 * NE 750000i (its ASON NE installed and reachable) with a transponder card: client 1-1-2-C1 and
	 * line 1-1-2-L1, the line's transitional link (OS connection of the L0-L1 link type) landing on
	 * the filter port 1-1-3-1.
	 */
	private void transponderNe(int i) {
		// Every id is an offset from 7500000 + i. For i = 1: node 7500001, NPR NE 7500101,
		// equipment 7500011, client/line/filter TPs 7500021/7500031/7500041, OS connection
		// 7500051, component 7500061. Any other i keeps the two NEs from colliding.
		int ne = 7500000 + i;
		jdbc.update("insert into node (handle, nprneid, nprcomponentneid, name, nodename, model, softwareversion) values (?, ?, ?, ?, ?, '1830PSS', '23.6')",
				ne, ne + 100, ne + 100, "NE-" + ne, "NODE-" + ne);
		// The communication and configuration states are stored as enum ordinals, so reordering
		// either enum would change what these rows mean.
		jdbc.update("insert into ason_ne (neid, nprneid, userlabel, communicationstate, confignestatus) values (?, ?, ?, ?, ?)",
				ne + 100, ne + 100, "NE-" + ne, CommunicationState.COMMUNICATION_STATE_UP.ordinal(), AdministrationStatus.Installed.ordinal());
		jdbc.update("insert into equipment (equipid, cardname) values (?, '1-1-2')", ne + 10);
		String tp = "insert into tp (tpid, neid, ptpid, tpnativename, tpdisplaylabel, tptype, tpprimaryrate, tpcardname, equipid, tpstate) values (?, ?, ?, ?, ?, 0, ?, ?, ?, 1)";
		// The client and line ports share the equipment row 7500011 and the card name 11QPA4, with
		// rates 200 and 234. The filter port has rate 20 and no equipment.
		jdbc.update(tp, ne + 20, ne, ne + 20, "1-1-2-C1", "1-1-2-C1", 200, "11QPA4", ne + 10);
		jdbc.update(tp, ne + 30, ne, ne + 30, "1-1-2-L1", "1-1-2-L1", 234, "11QPA4", ne + 10);
		jdbc.update(tp, ne + 40, ne, ne + 40, "1-1-3-1", "1-1-3-1", 20, "SFD44", null);
		// A connection of state 9 and link type 1 with reservedby 0. The component below gives it
		// its line-to-filter ends, and the validator follows these to the filter port.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, linktype, reservedby) values (?, ?, 20, 9, 1, 0)",
				ne + 50, "OS-" + (ne + 50));
		// The component runs from the line TP to the filter TP on the same NE, with component type
		// 1 and direction 2.
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srctpid, sinktpid, srcneid, sinkneid, nccomponenttype, direction) values (?, ?, ?, ?, ?, ?, 1, 2)",
				ne + 60, ne + 50, ne + 30, ne + 40, ne, ne);
	}

	@Test
	void createsAServiceThroughTheRoutingConstraintsUpToTheWorkflowManager(CapturedOutput output) {
		transponderNe(1);
		transponderNe(2);
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// The service joins the client port 1-1-2-C1 of NE-7500001 to the same port name on
		// NE-7500002, at 10GbE, without ASON routing.
		String service = "{\"connectionname\":\"SVC-7500700\",\"connshape\":\"8\",\"protection\":\"false\",\"fromne1\":\"NE-7500001\",\"tone1\":\"NE-7500002\","
				+ "\"fromport1\":\"1-1-2-C1\",\"toport1\":\"1-1-2-C1\",\"connectiontype\":\"path\",\"servicerate\":\"10GbE\",\"ASONRouted\":\"no\","
				+ "\"routing\":\"1\",\"orderstep\":\"9\",\"latencyConstraintPolicy\":\"none\"}";

		// The parameter is set just before the request and removed in the finally block. A failing
		// request therefore cannot leave validation on for later tests that share the cached
		// application context.
		sysParams.setProperty(VALIDATION, "true");
		String created;
		try {
			created = rest.postForObject("/data/otn/Connection", new HttpEntity<>(service, headers), String.class);
		} finally {
			sysParams.remove(VALIDATION);
		}

		// A failure naming WorkFlowManager_I.createConnectionOrder means validation did not reject
		// the service, and the request went on to order creation.
		assertThat(created).contains("\"status\":\"FAILURE\"").contains("WorkFlowManager_I.createConnectionOrder");
		// the validator went through to its band checks: the card catalogue knows no band of the transponder ports
		assertThat(output).contains("Unable to determine the band of the end ports");
	}
}
