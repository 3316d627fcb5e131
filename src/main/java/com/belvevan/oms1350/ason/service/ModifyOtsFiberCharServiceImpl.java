package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.dao.Filter;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.FiberChar;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberLengthSource;
import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberType;

import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * The fiber characteristics (FiberChar, one per direction) of OTS physical connections: read from the
 * database; their change is stored by the ASON server, which also sets them on the network elements.
 */
@Service("modifyOtsFiberCharService")
public class ModifyOtsFiberCharServiceImpl implements ModifyOtsFiberCharService {

	private static final Logger LOG = LoggerFactory.getLogger(ModifyOtsFiberCharServiceImpl.class);

	private static final String CONNECT_ID = "connectId";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	public HttpEntity<String> getFiberCharacteristicForPhysicalLinkId(Integer connectId, ServletWebRequest request, HttpSession session) {
		// Both directions' FiberChar of the connection.
		return genericService.httpGet("FiberChar", Filter.eq(CONNECT_ID, connectId));
	}

	/**
	 * Stores the ordered characteristics on the ASON server, then gives the NE changes still needed:
	 * all ports when the order sets the span type, and the ports whose fiber type or length changed.
	 */
	public NprResponse modifyOtsFiberChar(long taskInfoId, PhysicalConn physicalConn, JsonNode orderNode, String requestId,
			List<Number> portIds, HashMap<Integer, FiberType> fiberTypes, HashMap<Integer, Float> fiberLengths) {
		// portIds, fiberTypes and fiberLengths are outputs, filled for the caller. The
		// characteristics are read before the server stores the order, so the stored ones can be
		// compared against them afterwards.
		List<FiberChar> before = genericService.get(FiberChar.class, Filter.eq(CONNECT_ID, physicalConn.getId()));
		NprResponse npr = nprServerAdapter.send("PUT", NprRequests.path("physicalConns", physicalConn) + "/fiberChars", orderNode,
				"modifyFiberChar", requestId);
		// On failure the output collections are left untouched.
		if (!npr.isOk()) {
			LOG.warn("fiber characteristics of {} not stored (task {}): {}", physicalConn.getId(), taskInfoId, npr.getResponseMessage());
			return npr;
		}
		Map<Integer, FiberChar> old = new HashMap<>();
		// Keyed by port, one FiberChar per direction.
		before.forEach(fc -> old.put(fc.getPortId(), fc));
		// Read again, after the server has stored the order.
		for (FiberChar fc : genericService.get(FiberChar.class, Filter.eq(CONNECT_ID, physicalConn.getId()))) {
			FiberChar was = old.get(fc.getPortId());
			// With a span type in the order, every port needs the NE change, whatever else
			// changed.
			if (orderNode.hasNonNull("spanType")) {
				portIds.add(fc.getPortId());
			}
			// A port with no earlier characteristics counts as changed. Objects.equals treats two
			// nulls as equal, so null to null is no change.
			if (was == null || !Objects.equals(was.getFiberType(), fc.getFiberType())) {
				fiberTypes.put(fc.getPortId(), fc.getFiberType());
			}
			if (was == null || !Objects.equals(was.getFiberLength(), fc.getFiberLength())) {
				fiberLengths.put(fc.getPortId(), fc.getFiberLength());
			}
		}
		return npr;
	}

	/**
	 * Sets on the network elements of the ports, in one command, the span type (no types or lengths
	 * given), the fiber types or the fiber lengths, in the order of the ports.
	 */
	public NprResponse modifySpanTypeOnNes(long taskInfoId, PhysicalConn physicalConn, JsonNode orderNode, String requestId,
			List<Number> portIds, List<FiberType> fiberTypes, List<Float> values, boolean lastCommand, boolean precFailed) {
		// A LinkedHashMap keeps the body fields in the order they are put.
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("portIds", portIds);
		// Only one of fiber types, lengths or span type is sent. Types take precedence when both
		// lists are filled.
		if (!fiberTypes.isEmpty()) {
			body.put("fiberTypes", fiberTypes);
		} else if (!values.isEmpty()) {
			body.put("fiberLengths", values);
		} else {
			// path never gives null, and asText(null) gives null when the order holds no span
			// type.
			body.put("spanType", orderNode.path("spanType").asText(null));
		}
		// lastCommand and precFailed are passed to the server as given.
		body.put("lastCommand", lastCommand);
		body.put("precFailed", precFailed);
		NprResponse npr = nprServerAdapter.send("PUT", NprRequests.path("physicalConns", physicalConn) + "/nes", body, "setFiberCharOnNe",
				requestId);
		if (!npr.isOk()) {
			LOG.warn("fiber characteristics of {} not set on the NEs (task {}): {}", physicalConn.getId(), taskInfoId, npr.getResponseMessage());
		}
		return npr;
	}

	@Override
	public void modifyOtdrFiberCharacteristics(int portId, float fiberLength, FiberLengthSource source, float spanLoss, long measureTime) {
		// Map.of rejects null values, so a null source throws NullPointerException before anything
		// is sent.
		Map<String, Object> body = Map.of("fiberLength", fiberLength, "fiberLengthSource", source, "otdrSpanLoss", spanLoss,
				"otdrSpanLossDate", measureTime);
		NprResponse npr = nprServerAdapter.send("PUT", OtnAsonResponses.path("ports", portId) + "/fiberChar", body, "modifyFiberChar", null);
		// A failure is only logged; the method returns nothing to its caller.
		if (!npr.isOk()) {
			LOG.warn("OTDR fiber characteristics of port {} not stored: {}", portId, npr.getResponseMessage());
		}
	}
}
