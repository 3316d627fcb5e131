package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprTrailService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.nokia.oms1350.otn.ason.nml.entities.Trail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** The current route of ASON trails, read from the ASON tables, and the commands on them, carried out by the ASON server. */
@Service("nprTrailService")
public class NprTrailServiceImpl implements NprTrailService {

	private static final Logger LOG = LoggerFactory.getLogger(NprTrailServiceImpl.class);

	private static final String TRAILS = "trails";
	private static final String ROUTE = "SELECT CONNECTID, OTNMAPPER, APORTLABEL, ZPORTLABEL, WDMFREQUENCY, TIMESLOTS, LEGTYPE, CARRIERNUMBER, GROUPID,"
			+ " ACTIVEAZ, ACTIVEZA FROM ASON_CURRENTROUTE_VIEW WHERE TRAILID = ? ORDER BY LEGTYPE, GROUPID, CONNECTID";

	private final ObjectMapper mapper = new ObjectMapper();

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** The route as a JSON array of its route objects; the answer as it is when there are none. */
	@Override
	public String expandRoute(String response, Trail trail, boolean current, String inventoryTag, List<Object> routeObjects) {
		// With no route objects the answer comes back unchanged.
		if (routeObjects == null || routeObjects.isEmpty()) {
			return response;
		}
		try {
			ArrayNode route = mapper.createArrayNode();
			for (Object o : routeObjects) {
				// valueToTree reports an object it cannot convert as IllegalArgumentException,
				// hence the second catch type.
				route.add(mapper.valueToTree(o));
			}
			return mapper.writeValueAsString(route);
		} catch (JsonProcessingException | IllegalArgumentException e) {
			LOG.error("Route of trail {} ({}) cannot be written as JSON: {}", trail.getId(), inventoryTag, e.getMessage());
			// A failed conversion is only logged, and the caller gets the unchanged answer.
			return response;
		}
	}

	/** The legs of the trail's current route: the answer's message is their JSON array, its list the legs. */
	@Override
	public NprResponse inventory(Trail trail, String invTag, String reqId, boolean flag) {
		NprResponse npr = new NprResponse();
		npr.setId(reqId);
		List<Object> legs = new ArrayList<>();
		for (Map<String, Object> row : jdbcTemplate.queryForList(ROUTE, trail.getId())) {
			Map<String, Object> leg = new LinkedHashMap<>();
			// Column names are lower-cased, so the JSON keys read "connectid", "legtype" and so
			// on, in select-list order. The rows come ordered by LEGTYPE, GROUPID, CONNECTID.
			row.forEach((k, v) -> leg.put(k.toLowerCase(), v));
			legs.add(leg);
		}
		try {
			npr.setResponseMessage(mapper.writeValueAsString(legs));
		} catch (JsonProcessingException e) {
			// The checked exception is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		// No rows gives ok false and HTTP 404, with "[]" as the message.
		npr.setOk(!legs.isEmpty());
		npr.setHTTPResponse(legs.isEmpty() ? 404 : 200);
		return npr;
	}

	/** The switch state of the trail's protection, as the ASON server reads it from the NEs; null when it can't. */
	@Override
	public String switchInfo(Trail trail, String reqId, boolean flag) {
		// Trail 7 asks for "trails/7/switchInfo". Any failure gives null, not the error text.
		NprResponse npr = nprServerAdapter.send("GET", NprRequests.path(TRAILS, trail) + "/switchInfo", null, null, reqId);
		return npr.isOk() ? npr.getResponseMessage() : null;
	}

	@Override
	public void synchCommand(Trail trail, String command, String reqId, String remoteUser) {
		NprResponse npr = nprServerAdapter.send("PUT", NprRequests.path(TRAILS, trail), trail, command, reqId);
		// A failed command is only logged, and nothing reaches the caller.
		if (!npr.isOk()) {
			LOG.error("{} on trail {} for {} failed: {}", command, trail.getId(), remoteUser, npr.getResponseMessage());
		}
	}
}
