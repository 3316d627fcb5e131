package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.npr.interfaces.NprPhysicalConnectionService;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ExtBoolean;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OtuSignalType;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Physical connections of the ASON: the alarmed ones are read from the database; deletion,
 * re-implementation and SRG changes are done by the ASON server, which also knows the container
 * types a port supports.
 */
@Service("nprPhysicalConnectionService")
public class NprPhysicalConnectionServiceImpl implements NprPhysicalConnectionService {

	private static final String PHYSICAL_CONNS = "physicalConns";
	/** The alarms that the physical connection pie counts (AsonPhysicalConnController's pie): one slice a label. */
	private static final String ALARMED = "select distinct a.corrObjId from Alarm a where a.guiLabel = :guiLabel and a.corrObjType = 3"
			+ " and a.corrObjSubType = 'WdmPhysConn' and a.serviceAffecting = :serviceAffecting";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	/** The physical connections with an alarm of the label of a slice of the pie, as JSON. */
	@Override
	public HttpEntity<String> alarmedPhysicalConn(ServletWebRequest request, String probCause, HttpSession session, HttpServletResponse resp) {
		List<Number> ids = new ArrayList<>();
		// Map.of rejects null values, so a null probCause throws a NullPointerException. Each id
		// returned must be a Number, else the cast throws.
		genericService.getDataUsingHql(ALARMED, Map.of("guiLabel", probCause, "serviceAffecting", ExtBoolean.ExtBoolean_notApplicable))
				.forEach(id -> ids.add((Number) id));
		return genericService.convertPojoToJson(genericService.get(PhysicalConn.class, ids));
	}

	@Override
	public NprResponse deimpliAndImplimentOTSLink(int connectId, String requestId) {
		// The int form boxes the id and uses the Integer form.
		return deimpliAndImplimentOTSLink(Integer.valueOf(connectId), requestId);
	}

	/** De-implements the OTS link, then implements it again; the answer of the step that failed, or of the last. */
	@Override
	public NprResponse deimpliAndImplimentOTSLink(Integer connectId, String requestId) {
		String link = OtnAsonResponses.path(PHYSICAL_CONNS, connectId);
		// Implement is sent only after de-implement succeeds; a refused de-implement is returned
		// as it came.
		NprResponse npr = nprServerAdapter.send("PUT", link, null, "deImplement", requestId);
		return npr.isOk() ? nprServerAdapter.send("PUT", link, null, "implement", requestId) : npr;
	}

	@Override
	public NprResponse delete(PhysicalConn physicalConn, String requestId, JsonNode orderNode) {
		// The order node is the body of the delete; the tag is always "delete".
		return nprServerAdapter.send("DELETE", NprRequests.path(PHYSICAL_CONNS, physicalConn), orderNode, "delete", requestId);
	}

	/** The container types the server names for the port; a refusal is thrown. */
	@Override
	public List<OtuSignalType> getSupportedContainerTypeByPort(int portId) {
		// A refusal is thrown as IllegalStateException with the server's message.
		NprResponse npr = nprServerAdapter.send("GET", OtnAsonResponses.path("ports", portId) + "/containerTypes", null, "getContainerTypes", null);
		if (!npr.isOk()) {
			throw new IllegalStateException(npr.getResponseMessage());
		}
		List<OtuSignalType> types = new ArrayList<>();
		// Each entry's text must be the exact name of an OtuSignalType constant, else valueOf
		// throws IllegalArgumentException; a null entry becomes "null" and throws too.
		npr.getResponseList().forEach(type -> types.add(OtuSignalType.valueOf(String.valueOf(type))));
		return types;
	}

	@Override
	public NprResponse uncorelateSRG(String srgIds, Integer connectId, String requestId, String srgLabels) {
		// Map.of rejects null values, so srgIds and srgLabels must not be null.
		return nprServerAdapter.send("PUT", OtnAsonResponses.path(PHYSICAL_CONNS, connectId), Map.of("srgIds", srgIds, "srgLabels", srgLabels),
				"F_POP_uncorrelateSRG", requestId);
	}
}
