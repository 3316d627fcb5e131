package com.nokia.nfmt.intf;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.enums.PathType;
import com.nokia.nfmt.gre.model.BundledConnectionResource;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.ErrorMessage;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.OtnRouteResponse;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.TrailResource;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import com.nokia.nfmt.gre.pathfinderagent.Segment;
import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the exported path finder service of the generic route engine (a separate server),
 * which is not available here. It searches, in its plainest form, the topological links of the
 * database at the layer rate of the source port: a route leaves the source port by a link, goes on
 * from the NE a link reaches by any further link of that NE, and ends on a link reaching the sink
 * port; links are used either way, and no NE is passed twice. A route found comes back Completed
 * with one working path of one segment, source to sink, holding one trail per link; none comes back
 * Failed with a path-not-found error naming the end points.
 */
@Component("PathFinderServiceExportServiceImpl")
public class PathFinderServiceExporterServiceStandIn implements PathFinderServiceExporterService {

	private static final String PORT_RATE = "SELECT TPPRIMARYRATE FROM TP WHERE TPID = ?";
	private static final String LINKS_AT_RATE = "SELECT TLID, TLNAME, AENDTP, AENDNE, ZENDTP, ZENDNE FROM TOPOLOGICALLINK WHERE LAYERRATE = ?";
	private static final String LINK_END = "SELECT T.NEID, T.PTPID, T.TPNATIVENAME, T.TPCARDNAME, P.TPNATIVENAME AS PTPNAME, N.NAME FROM TP T"
			+ " LEFT JOIN TP P ON P.TPID = T.PTPID LEFT JOIN NODE N ON N.HANDLE = T.NEID WHERE T.TPID = ?";

	private final JdbcTemplate jdbcTemplate;

	public PathFinderServiceExporterServiceStandIn(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Override
	public Object computeRoute(OtnRouteRequestResponse routeReqResp) {
		EndPoint src = routeReqResp.getRouteRequest().getEndPtPair1().getSrcEndPoint();
		EndPoint sink = routeReqResp.getRouteRequest().getEndPtPair1().getSinkEndPoint();
		List<Integer> rates = jdbcTemplate.queryForList(PORT_RATE, Integer.class, src.getPortId());
		List<Map<String, Object>> route = rates.isEmpty() || rates.get(0) == null ? null : search(src.getPortId(), sink.getPortId(), rates.get(0));
		if (route == null) {
			ErrorMessage error = new ErrorMessage();
			error.setErrorKey("I18N_PATH_NOT_FOUND");
			error.setParams(List.of(src.toStringConcise(), sink.toStringConcise()));
			ArrayList<ErrorMessage> errors = new ArrayList<>();
			errors.add(error);
			routeReqResp.setErrorMessageList(errors);
			routeReqResp.setResponseStatus(ResponseStatus.Failed);
			return routeReqResp;
		}
		LayerRate rate = LayerRate.fromValue(rates.get(0));
		List<BundledConnectionResource> bundles = new ArrayList<>();
		for (Map<String, Object> link : route) {
			TrailResource trail = new TrailResource();
			trail.setTrailId(((Number) link.get("TLID")).longValue());
			trail.setTrailName((String) link.get("TLNAME"));
			trail.setLayerRate(rate);
			trail.setaEnd(linkEnd((Number) link.get("FROMTP"), rate));
			trail.setzEnd(linkEnd((Number) link.get("TOTP"), rate));
			BundledConnectionResource bundle = new BundledConnectionResource();
			bundle.setBundleId(trail.getTrailId());
			bundle.setConnectionResources(new ArrayList<ConnectionResource>(List.of(trail)));
			bundles.add(bundle);
		}
		Segment segment = new Segment();
		segment.setaEnd(src);
		segment.setzEnd(sink);
		segment.setBundledResourceList(bundles);
		PathData path = new PathData();
		path.setPathType(PathType.WORKING);
		path.setAllSegments(new LinkedList<>(List.of(segment)));
		OtnRouteResponse response = new OtnRouteResponse();
		response.setEndPointPair1(routeReqResp.getRouteRequest().getEndPtPair1());
		response.addPaths(List.of(path));
		routeReqResp.setRouteResponse(response);
		routeReqResp.setResponseStatus(ResponseStatus.Completed);
		return routeReqResp;
	}

	/**
	 * The links, in order, of a shortest chain from the source port to the sink port, each link row
	 * holding also FROMTP and TOTP, its ends in the route's direction, TONE, the NE it reaches, and
	 * CAMEBY, the link before it; null when there is none.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> search(Long srcPort, Long sinkPort, int rate) {
		List<Map<String, Object>> links = jdbcTemplate.queryForList(LINKS_AT_RATE, rate);
		Set<Object> seenNes = new HashSet<>();
		Deque<Map<String, Object>> queue = new ArrayDeque<>();
		for (Map<String, Object> link : links) {
			for (String end : new String[] { "A", "Z" }) {
				if (srcPort.equals(asLong(link.get(end + "ENDTP")))) {
					seenNes.add(link.get(end + "ENDNE"));
				}
			}
		}
		queue.add(Collections.singletonMap("TOTP", srcPort));
		while (!queue.isEmpty()) {
			Map<String, Object> hop = queue.poll();
			if (hop.get("TLID") != null && sinkPort.equals(asLong(hop.get("TOTP")))) {
				LinkedList<Map<String, Object>> route = new LinkedList<>();
				for (Map<String, Object> h = hop; h.get("TLID") != null; h = (Map<String, Object>) h.get("CAMEBY")) {
					route.addFirst(h);
				}
				return route;
			}
			for (Map<String, Object> link : links) {
				for (String end : new String[] { "A", "Z" }) {
					String far = end.equals("A") ? "Z" : "A";
					boolean leaves = hop.get("TLID") == null ? srcPort.equals(asLong(link.get(end + "ENDTP")))
							: link.get(end + "ENDNE") != null && link.get(end + "ENDNE").equals(hop.get("TONE")) && !link.get("TLID").equals(hop.get("TLID"));
					// an NE is passed once, but the sink's NE may be reached again at the sink port
					if (leaves && (sinkPort.equals(asLong(link.get(far + "ENDTP"))) || seenNes.add(link.get(far + "ENDNE")))) {
						Map<String, Object> next = new HashMap<>(link);
						next.put("FROMTP", link.get(end + "ENDTP"));
						next.put("TOTP", link.get(far + "ENDTP"));
						next.put("TONE", link.get(far + "ENDNE"));
						next.put("CAMEBY", hop);
						queue.add(next);
					}
				}
			}
		}
		return null;
	}

	/** The end point of a link at a TP: the TP, its PTP, card, NE and NE name, as the TP table holds them. */
	private EndPoint linkEnd(Number tpId, LayerRate rate) {
		EndPoint endPoint = new EndPoint();
		endPoint.setPortId(asLong(tpId));
		endPoint.setPortRate(rate);
		for (Map<String, Object> tp : jdbcTemplate.queryForList(LINK_END, endPoint.getPortId())) {
			endPoint.setOtnNodeHandle(tp.get("NEID") == null ? null : ((Number) tp.get("NEID")).intValue());
			endPoint.setPtpId(asLong(tp.get("PTPID")));
			endPoint.setCtpLabel((String) tp.get("TPNATIVENAME"));
			endPoint.setPhysPortLabel(tp.get("PTPNAME") != null ? (String) tp.get("PTPNAME") : (String) tp.get("TPNATIVENAME"));
			endPoint.setCardType((String) tp.get("TPCARDNAME"));
			endPoint.setNeLabel((String) tp.get("NAME"));
		}
		return endPoint;
	}

	private static Long asLong(Object value) {
		return value == null ? null : ((Number) value).longValue();
	}
}
