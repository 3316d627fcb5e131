/*
 * Answers ASON trail requests from two sources. Routes, links and ports are read from the database
 * with JdbcTemplate, and trails are loaded through the generic service. Inventories, switches and
 * link maps are sent to the ASON server through NprServerAdapter, at paths built by
 * OtnAsonResponses.path. The private inventory helper serves every trail inventory, and
 * scheduledSwitchRouteImpl runs a job's connections through switchRoute.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.AsonSbnIdentifier;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * ASON trails: their routes as the database holds them (ASON_CURRENTROUTE_VIEW, stored into
 * ASON_CURRENT_ROUTE on request), and the route inventories and switches that the ASON server carries out.
 */
@Service("otnAsonTrailService")
public class OtnAsonTrailServiceImpl implements OtnAsonTrailService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnAsonTrailServiceImpl.class);

	/**
	 * Server collection names; with an id they become paths such as trails/12, and callers append
	 * a sub-resource such as /switch.
	 */
	private static final String TRAILS = "trails";
	private static final String LINKS = "linkAsons";

	/**
	 * One row per hop; getCurrentRouteL0 uses CARRIERNUMBER to select carriers and GROUPID to
	 * group hops, and with no ORDER BY the hop order is whatever the database returns.
	 */
	private static final String ROUTE = "SELECT TRAILID, CONNECTID, APORTLABEL, ZPORTLABEL, WDMFREQUENCY, TIMESLOTS, OTNMAPPER,"
			+ " ACTIVEAZ, ACTIVEZA, LEGTYPE, CARRIERNUMBER, GROUPID FROM ASON_CURRENTROUTE_VIEW WHERE TRAILID = ?";
	/**
	 * SEQUENCENO is written from 1 upward, in the order the hops were read.
	 */
	private static final String STORE_HOP = "INSERT INTO ASON_CURRENT_ROUTE (CONNECTID, SEQUENCENO, TRAILID, LEGTYPE, WDMFREQUENCY) VALUES (?, ?, ?, ?, ?)";
	private static final String REMOVE_ROUTE = "DELETE FROM ASON_CURRENT_ROUTE WHERE TRAILID = ?";
	/**
	 * A trail counts as active on the link when any of its hops over that connection is active in
	 * either direction; DISTINCT drops repeats of the same trail and label.
	 */
	private static final String ACTIVE_SBNS_ON_LINK = "SELECT DISTINCT t.TRAILID, t.USERLABEL FROM ASON_CURRENTROUTE_VIEW r"
			+ " JOIN ASON_TRAIL t ON t.TRAILID = r.TRAILID WHERE r.CONNECTID = ? AND (r.ACTIVEAZ = 1 OR r.ACTIVEZA = 1)";
	private static final String TRAILS_ON_LINK = "SELECT DISTINCT TRAILID FROM ASON_CURRENTROUTE_VIEW WHERE CONNECTID = ?";
	/** The free ports of the port's NE with the same OTU signal type. */
	private static final String CONNECTABLE_PORTS = "SELECT o.PORTID FROM ASON_PRT p JOIN ASON_PRT o ON o.NEID = p.NEID AND o.PORTID <> p.PORTID"
			+ " AND (o.OTUSIGNALTYPE = p.OTUSIGNALTYPE OR (o.OTUSIGNALTYPE IS NULL AND p.OTUSIGNALTYPE IS NULL))"
			+ " WHERE p.PORTID = ? AND o.PORTCONNID IS NULL ORDER BY o.PORTID";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	/**
	 * Loads AsonTrail entities by id or by a list of ids, and serves the trail listing over HTTP.
	 */
	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Carries a trail's id and user label as the SBN id and label handed back by
	 * getActiveAsonSbnFromAsonLogicalLink.
	 */
	private record SbnIdentifier(int asonSbnId, String asonSbnLabel) implements AsonSbnIdentifier {

		@Override
		public int getAsonSbnId() {
			return asonSbnId;
		}

		@Override
		public String getAsonSbnLabel() {
			return asonSbnLabel;
		}
	}

	@Override
	public void getActiveAsonSbnFromAsonLogicalLink(long asonLogicalLinkId, List<AsonSbnIdentifier> asonSbnIdentifierHolder, String requestId) {
		// Each row is appended to the caller's list, which is not cleared first, so the list must
		// be mutable and any earlier entries stay.
		jdbcTemplate.query(ACTIVE_SBNS_ON_LINK, rs -> {
			asonSbnIdentifierHolder.add(new SbnIdentifier(rs.getInt("TRAILID"), rs.getString("USERLABEL")));
		}, asonLogicalLinkId);
		LOG.debug("request {}: {} active SBNs on logical link {}", requestId, asonSbnIdentifierHolder.size(), asonLogicalLinkId);
	}

	@Override
	public NprResponse getAsonTrailFailureInfo(AsonTrail asonTrail, String reqId, boolean flag) {
		return inventory(asonTrail, "failureInfo", null, reqId);
	}

	@Override
	public NprResponse getAsonTrailRoutingConstraints(AsonTrail asonTrail, String reqId) {
		return inventory(asonTrail, "routingConstraints", null, reqId);
	}

	@Override
	public HttpEntity<String> getAsonTrails(List<Number> currentPaginatedList) {
		return genericService.httpGet("AsonTrail", Filter.in("id", currentPaginatedList));
	}

	@Override
	public NprResponse getBackupRoute(AsonTrail asonTrail, String invTag, String reqId) {
		return inventory(asonTrail, "backupRoute", invTag, reqId);
	}

	@Override
	public NprResponse getBlockingReversion(AsonTrail asonTrail, String reqId) {
		return inventory(asonTrail, "blockingReversion", null, reqId);
	}

	@Override
	public NprResponse getConfiguredBackupRoute(AsonTrail asonTrail, String invTag, String reqId) {
		return inventory(asonTrail, "configuredBackupRoute", invTag, reqId);
	}

	@Override
	public List<Number> getConnectablePorts(int portId) {
		// queryForList gives a List<Long>, which Java does not accept as a List<Number>, so the
		// rows are copied into a new list of the wider type.
		return new ArrayList<>(jdbcTemplate.queryForList(CONNECTABLE_PORTS, Long.class, portId));
	}

	@Override
	public NprResponse getCurrentRoute(AsonTrail asonTrail, String invTag, String reqId) {
		return inventory(asonTrail, "currentRoute", invTag, reqId);
	}

	@Override
	public NprResponse getCurrentRouteL0(Integer trailId, String commandName, String reqId, boolean bGrouping, boolean routePersistence) {
		return getCurrentRouteL0(trailId.intValue(), commandName, reqId, bGrouping, routePersistence, 0);
	}

	/**
	 * The hops of the trail's current route (those of the carrier when carrierNumber is above 0), grouped
	 * by route group when bGrouping; with routePersistence the whole route (no carrier given) replaces the
	 * one stored in ASON_CURRENT_ROUTE.
	 */
	@Override
	public NprResponse getCurrentRouteL0(int trailId, String invTag, String reqId, boolean bGrouping, boolean routePersistence, int carrierNumber) {
		List<Map<String, Object>> hops = new ArrayList<>();
		for (Map<String, Object> hop : jdbcTemplate.queryForList(ROUTE, trailId)) {
			Number carrier = (Number) hop.get("CARRIERNUMBER");
			// With carrierNumber 2, a hop whose CARRIERNUMBER is 2 is kept, while carrier 1 or a
			// null carrier is dropped; with 0 or less, all hops are kept.
			if (carrierNumber <= 0 || (carrier != null && carrier.intValue() == carrierNumber)) {
				hops.add(hop);
			}
		}
		// Only a whole route is stored, so the hops of a single carrier never replace the full
		// stored route.
		if (routePersistence && carrierNumber <= 0) {
			// Deleting the trail's rows first keeps a repeated call from adding a second copy of
			// the route.
			jdbcTemplate.update(REMOVE_ROUTE, trailId);
			for (int i = 0; i < hops.size(); i++) {
				Map<String, Object> hop = hops.get(i);
				jdbcTemplate.update(STORE_HOP, hop.get("CONNECTID"), i + 1, trailId, hop.get("LEGTYPE"), hop.get("WDMFREQUENCY"));
			}
		}
		LOG.debug("{} request {}: {} hops on the current route of trail {}", invTag, reqId, hops.size(), trailId);
		if (!bGrouping) {
			return OtnAsonResponses.ok(reqId, hops);
		}
		Map<Object, List<Map<String, Object>>> groups = new LinkedHashMap<>();
		// Hops are grouped by GROUPID as text, with a null GROUPID giving the empty key; the
		// LinkedHashMap keeps first-seen order, so GROUPIDs 7, 7, null, 8 give [[h1, h2], [h3],
		// [h4]].
		hops.forEach(hop -> groups.computeIfAbsent(Objects.toString(hop.get("GROUPID"), ""), g -> new ArrayList<>()).add(hop));
		return OtnAsonResponses.ok(reqId, new ArrayList<>(groups.values()));
	}

	@Override
	public NprResponse getForeignConnections(Integer linkId, String reqId) {
		// With linkId 5 the path is linkAsons/5/foreignConnections; a null linkId leaves out the
		// id segment.
		return nprServerAdapter.send("GET", OtnAsonResponses.path(LINKS, linkId) + "/foreignConnections", null, "F_POP_ForeignConnections", reqId);
	}

	@Override
	public NprResponse getInheritedPriorities(AsonTrail asonTrail, String reqId, String jobUserName) {
		return inventory(asonTrail, "inheritedPriorities", null, reqId);
	}

	@Override
	public NprResponse getNominalRouteProblems(AsonTrail asonTrail, String invTag, String reqId) {
		return inventory(asonTrail, "nominalRouteProblems", invTag, reqId);
	}

	@Override
	public NprResponse getTrafficPaymap(Integer linkId, String reqId) {
		return nprServerAdapter.send("GET", OtnAsonResponses.path(LINKS, linkId) + "/trafficPayMap", null, "F_POP_TrafficPayMap", reqId);
	}

	/** The trails whose current route goes over the link. */
	@Override
	public NprResponse getTrailsFromAsonLink(Integer linkId, String reqId) {
		// Trail ids come from the route view, then the trails themselves are loaded through the
		// generic service for the answer.
		List<Long> ids = jdbcTemplate.queryForList(TRAILS_ON_LINK, Long.class, linkId);
		return OtnAsonResponses.ok(reqId, genericService.get(AsonTrail.class, ids));
	}

	/** Switches the route of each connection of the job (connIds) back to its nominal route. */
	@Override
	public void scheduledSwitchRouteImpl(Map<String, Object> schedulerDataMap, String jobUserName) {
		String reqId = String.valueOf(schedulerDataMap.get("reqId"));
		// A missing connIds key gives an empty list, so the job then switches nothing.
		@SuppressWarnings("unchecked")
		List<Integer> connIds = (List<Integer>) schedulerDataMap.getOrDefault("connIds", List.of());
		for (Integer connId : connIds) {
			AsonTrail trail = genericService.get(AsonTrail.class, connId);
			if (trail == null) {
				LOG.warn("job {}: connection {} not found, not switched", schedulerDataMap.get("jobId"), connId);
				continue;
			}
			// Each connection is sent the fixed F_POP_SwitchToNominal tag; a failure is only
			// logged and never stops the loop.
			NprResponse npr = switchRoute(trail, "F_POP_SwitchToNominal", reqId, jobUserName);
			LOG.info("job {}: switch of {} {}", schedulerDataMap.get("jobId"), trail.getGuiLabel(), npr.isOk() ? "done" : "failed: " + npr.getResponseMessage());
		}
	}

	@Override
	public NprResponse setPreConfiguredBackup(AsonTrail asonTrail, JsonNode orderNode, String command, String reqId, String jobUserName) {
		return nprServerAdapter.send("PUT", OtnAsonResponses.path(TRAILS, asonTrail.getId()) + "/preConfiguredBackup", orderNode, command, reqId);
	}

	@Override
	public NprResponse switchRoute(AsonTrail asonTrail, String invTag, String reqId, String jobUserName) {
		LOG.debug("switch route of {} ({}) for {}", asonTrail.getGuiLabel(), invTag, jobUserName);
		// The whole trail is the body of the PUT to trails/<id>/switch, and invTag names the
		// switch command.
		return nprServerAdapter.send("PUT", OtnAsonResponses.path(TRAILS, asonTrail.getId()) + "/switch", asonTrail, invTag, reqId);
	}

	private NprResponse inventory(AsonTrail asonTrail, String what, String invTag, String reqId) {
		// A null trail yields a 404 answer without contacting the server.
		if (asonTrail == null) {
			return OtnAsonResponses.failed(reqId, 404, "ASON trail not found");
		}
		// The trail goes along as the body even for GET; invTag is null for the inventories that
		// take no tag.
		return nprServerAdapter.send("GET", OtnAsonResponses.path(TRAILS, asonTrail.getId()) + "/" + what, asonTrail, invTag, reqId);
	}
}
