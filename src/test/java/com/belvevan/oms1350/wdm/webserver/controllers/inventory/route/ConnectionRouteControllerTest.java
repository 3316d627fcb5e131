/*
 * Covers the route endpoint of a server on a random port and, without HTTP, how FullRouteHelper
 * turns a RouteBrowserResponse into full route details. The in-memory responses come from small
 * helpers: a route holds segments, and each segment holds one main component that carries either
 * an lccid or an asontccid. An asontccid's servers come from the response's server map, and each
 * server's own route is added as a further connection. The tests read the server route at index 1
 * of RouteFullDetails.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.route;

import static org.assertj.core.api.Assertions.assertThat;

import com.belvevan.oms1350.wdm.WdmApplication;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import com.belvevan.oms1350.wdm.common.model.RouteSegment;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@SpringBootTest(classes = WdmApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConnectionRouteControllerTest {

	@Autowired
	private TestRestTemplate rest;

	/** The route query itself is Oracle-only (CONNECT BY); a route that cannot be read answers an empty list. */
	@Test
	void answersAnEmptyTextRouteWhenTheRouteCannotBeRead() {
		// Connection 939900 is not seeded, yet the answer must still be 200 with an empty items
		// list.
		ResponseEntity<String> route = rest.getForEntity("/data/otn/connection/939900/textRoute?ochRoute=true", String.class);

		assertThat(route.getStatusCode()).isEqualTo(HttpStatus.OK);
		assertThat(route.getBody()).contains("\"items\":[]");
	}

	/** A server that the ASON link of a full route has on spare shows the main components of each of its segments as spare. */
	@Test
	void showsEverySegmentOfAnAsonServerOnSpare() {
		AsonServerInfo server = new AsonServerInfo();
		server.setAsonServerNcId(8000200L);
		server.setAsonServerRole((short) 1);
		RouteBrowserResponse resp = new RouteBrowserResponse();
		resp.setStartingConnectionIds(List.of(8000100L));
		// TCC 8000110 is served by connection 8000200 in role 1, and the starting route's single
		// segment is that ASON link.
		resp.getAsonTccServerMap().put(8000110L, List.of(server));
		resp.addConnection(8000100L, route(8000100L, segment(null, 8000110L, 1)));
		// The server's route has two segments, so both are expected among its spare AZ segments.
		resp.addConnection(8000200L, route(8000200L, segment(8000210L, null, 1), segment(8000211L, null, 2)));

		Map<?, ?> fullRoute = (Map<?, ?>) new FullRouteHelper().processRouteResponse(resp).get(0);
		// The server's route is read at index 1; index 0 is not checked.
		Map<?, ?> serverRoute = (Map<?, ?>) ((List<?>) fullRoute.get("RouteFullDetails")).get(1);

		assertThat((List<?>) serverRoute.get("spareAZSegmentDetails")).hasSize(2);
	}

	/** A spare server of the first of two ASON links on a route keeps its spare role after the second link is read. */
	@Test
	void keepsTheSpareRoleOfAnAsonServerMetBeforeAnotherAsonLink() {
		RouteBrowserResponse resp = new RouteBrowserResponse();
		resp.setStartingConnectionIds(List.of(8090100L));
		// The first ASON link has a server in role 1 and the second a server in role 0. Only the
		// role 1 server's route is given to the response, so it is the one found at index 1.
		resp.getAsonTccServerMap().put(8090110L, List.of(server(8090200L, (short) 1)));
		resp.getAsonTccServerMap().put(8090120L, List.of(server(8090300L, (short) 0)));
		resp.addConnection(8090100L, route(8090100L, segment(null, 8090110L, 1), segment(null, 8090120L, 2)));
		resp.addConnection(8090200L, route(8090200L, segment(8090210L, null, 1)));

		Map<?, ?> fullRoute = (Map<?, ?>) new FullRouteHelper().processRouteResponse(resp).get(0);
		Map<?, ?> spareServerRoute = (Map<?, ?>) ((List<?>) fullRoute.get("RouteFullDetails")).get(1);

		// Its one segment must still be listed as spare after the second link, with its role 0
		// server, has been processed.
		assertThat((List<?>) spareServerRoute.get("spareAZSegmentDetails")).hasSize(1);
	}

	private static AsonServerInfo server(Long ncId, short role) {
		AsonServerInfo server = new AsonServerInfo();
		server.setAsonServerNcId(ncId);
		server.setAsonServerRole(role);
		return server;
	}

	private static RouteDetail route(Long id, RouteSegment... segments) {
		RouteDetail route = new RouteDetail();
		route.setConnectionId(id);
		route.getSegments().addAll(List.of(segments));
		return route;
	}

	/**
	 * Builds a segment whose main component runs from NE-ne, port P-ne, to the next NE; for ne 1
	 * that is NE-1/P-1 to NE-2/P-2. Passing consecutive ne values makes the segments of one route
	 * chain end to start.
	 */
	private static RouteSegment segment(Long lccid, Long asontccid, int ne) {
		RouteComponent component = new RouteComponent();
		component.lccid = lccid;
		component.asontccid = asontccid;
		component.srcNeName = "NE-" + ne;
		component.srcTpDisplayLabel = "P-" + ne;
		component.sinkNeName = "NE-" + (ne + 1);
		component.sinkTpDisplayLabel = "P-" + (ne + 1);
		RouteSegment segment = new RouteSegment();
		segment.main.add(component);
		return segment;
	}
}
