/*
 * Calls the northbound topology endpoints of the running application and checks the JSON text they
 * answer. Two kinds of links are seeded. Physical links are a networkconnection row with its
 * serviceorder and nccomponent rows, and the nccomponent gives the A and Z NEs and TPs. ASON links
 * are an ason_connec row chained through ason_prtcon to two ason_prt ports and their ason_ne NEs.
 * Query parameters filter the list by name, direction, rate or connection parameter, and a link
 * must pass every filter given.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.topoMgmt;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OtnNbiTopoMgmtControllerTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void listsAPhysicalLinkAsATopologicalLinkBetweenItsNes() {
		// Rate 20 is the rate the other tests filter on.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype,"
				+ " connectiontype) values (981101, 'pl-981101', 20, 9, 0, 0)");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate) values (981101, 981101, 1, 2)");
		// srcneid becomes A1NeId and sinkneid becomes Z1NeId in the answer.
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srcneid, sinkneid, nccomponenttype) values (981101, 981101, 981111, 981112, 1)");

		// [^}]* keeps the whole match inside one JSON object, so all four fields must belong to
		// the same link and appear in this order.
		assertThat(rest.getForObject("/otn/NBI/topoMgmt/TopologicalLinks/all", String.class)).contains("\"status\":\"SUCCESS\"")
				.containsPattern("\"Z1NeId\":\"981112\"[^}]*\"A1NeId\":\"981111\"[^}]*\"NAME\":\"pl-981101\",[^}]*\"NCID\":\"981101\"");
	}

	@Test
	void answersTheDetailsOfAnInternalTopologicalLinkFromItsConnection() {
		// Names are given so the link's two ends can be resolved to nodes.
		jdbc.update("insert into node (handle, name) values (2110411, 'T-A2110411'), (2110412, 'T-Z2110412')");
		// The sink TP 2110422 on the Z node is expected back as Z1TpId.
		jdbc.update("insert into tp (tpid, neid, tpnativename) values (2110421, 2110411, 'T-TP-A'), (2110422, 2110412, 'T-TP-Z')");
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype,"
				+ " connectiontype, reservedby) values (2110401, 'pl-2110401', 20, 9, 0, 0, 0)");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate) values (2110401, 2110401, 1, 2)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srcneid, sinkneid, srctpid, sinktpid, nccomponenttype)"
				+ " values (2110401, 2110401, 2110411, 2110412, 2110421, 2110422, 1)");
		// The URL asks for topological link 2110402, which is resolved to connection 2110401
		// through ncid.
		jdbc.update("insert into topologicallink (tlid, ncid, nprtlid) values (2110402, 2110401, 2110403)");

		assertThat(rest.getForObject("/otn/NBI/topoMgmt/topologicalLink/internal/2110402", String.class)).contains("\"status\":\"SUCCESS\"")
				.contains("\"Z1TpId\":\"2110422\"").contains("\"NAME\":\"pl-2110401\"");
	}

	/** A link kept by the 24-hour collection type filter still answers its other PM collection type and its signal type. */
	@Test
	void keepsTheOtherParametersOfALinkFilteredOnItsDailyCollectionType() {
		// Three connection parameters are stored; the query below filters on only one of them.
		jdbc.update("insert into networkconnection (connectionid, connectionname, connectionrate, connectionstate, protectiontype,"
				+ " connectiontype) values (8080101, 'pl-8080101', 20, 9, 0, 0)");
		jdbc.update("insert into serviceorder (orderid, connectionid, entitytype, orderstate) values (8080101, 8080101, 1, 2)");
		jdbc.update("insert into nccomponent (nccomponentid, connectionid, srcneid, sinkneid, nccomponenttype) values (8080101, 8080101, 8080111, 8080112, 1)");
		jdbc.update("insert into connectionparameters (connectionid, connectionparametername, connectionparametervalue) values"
				+ " (8080101, 'pm24HourCollectionType', 'PM_ON'), (8080101, 'pm15MinuteCollectionType', 'PM_OFF'), (8080101, 'signalType', 'OTU4')");

		// The filter on pm24HourCollectionType keeps the link, and the answer must still carry the
		// two parameters that were not filtered on.
		assertThat(rest.getForObject("/otn/NBI/topoMgmt/TopologicalLinks/all?NAME=pl-8080101&pm24HourCollectionType=PM_ON", String.class))
				.contains("\"pm24HourCollectionType\":\"PM_ON\"").contains("\"pm15MinuteCollectionType\":\"PM_OFF\"").contains("\"signalType\":\"OTU4\"");
	}

	/** An ASON link is bidirectional: a direction filter in lower case, or the inverse of another direction, keeps it. */
	@Test
	void keepsAnAsonLinkUnderADirectionFilterThatTakesBidirectional() {
		// Each NE row supplies an end of the link through the port rows that follow.
		jdbc.update("insert into ason_ne (neid, userlabel) values (8150001, 'HC-A-8150001'), (8150002, 'HC-Z-8150002')");
		jdbc.update("insert into ason_prt (portid, neid, userlabel, fdnmapper) values (8150011, 8150001, 'P-8150011', 'PTP-8150011'),"
				+ " (8150012, 8150002, 'P-8150012', 'PTP-8150012')");
		// The port connection joins A port 8150011 to Z port 8150012; ason_connec reaches both
		// ends through it.
		jdbc.update("insert into ason_prtcon (portconnid, aportid, zportid) values (8150021, 8150011, 8150012)");
		// No connection type is set here, unlike the next test.
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid, deftime) values"
				+ " (8150031, 'HC-ASON-8150031', 8150021, timestamp '2024-01-02 03:04:05')");

		// The lower-case value cd_bid must still match the link.
		assertThat(rest.getForObject("/otn/NBI/topoMgmt/TopologicalLinks/all?NAME=HC-ASON-8150031&ConnectionDirection=cd_bid", String.class))
				.contains("\"NAME\":\"HC-ASON-8150031\"");
		// A leading ! inverts the filter: a link that is not unidirectional matches.
		assertThat(rest.getForObject("/otn/NBI/topoMgmt/TopologicalLinks/all?NAME=HC-ASON-8150031&ConnectionDirection=!CD_UNI", String.class))
				.contains("\"NAME\":\"HC-ASON-8150031\"");
	}

	/** A list of directions or rates filters on each of them; the rate 20 of an ASON link is its connection type 0. */
	@Test
	void keepsAnAsonLinkOfOneOfTheListedRates() {
		jdbc.update("insert into ason_ne (neid, userlabel) values (8150101, 'HC-A-8150101'), (8150102, 'HC-Z-8150102')");
		jdbc.update("insert into ason_prt (portid, neid, userlabel, fdnmapper) values (8150111, 8150101, 'P-8150111', 'PTP-8150111'),"
				+ " (8150112, 8150102, 'P-8150112', 'PTP-8150112')");
		jdbc.update("insert into ason_prtcon (portconnid, aportid, zportid) values (8150121, 8150111, 8150112)");
		// wdmconnectiontype 0 is the ASON value that the rate filter 20 must match.
		jdbc.update("insert into ason_connec (connectid, userlabel, portconnid, deftime, wdmconnectiontype) values"
				+ " (8150131, 'HC-ASON-8150131', 8150121, timestamp '2024-01-02 03:04:05', 0)");

		// Commas give alternatives: the link passes because rate 20 is one of 20 and 30, and its
		// direction is one of the two listed.
		assertThat(rest.getForObject("/otn/NBI/topoMgmt/TopologicalLinks/all?NAME=HC-ASON-8150131&ConnectionRate=20,30&ConnectionDirection=CD_UNI,CD_BID",
				String.class)).contains("\"NAME\":\"HC-ASON-8150131\"");
	}
}
