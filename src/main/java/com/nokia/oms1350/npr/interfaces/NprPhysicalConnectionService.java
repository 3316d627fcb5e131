/*
 * Contract of the NPR physical connection operations: an alarmed-connection web request answered
 * as an HTTP entity, OTS link handling, deletion, SRG uncorrelation and the OTU types a port
 * supports. The deimpli, delete and uncorelate methods take a request id and answer with an
 * NprResponse.
 */
package com.nokia.oms1350.npr.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OtuSignalType;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;
import java.util.List;
import org.springframework.http.HttpEntity;
import org.springframework.web.context.request.ServletWebRequest;

public interface NprPhysicalConnectionService {

	HttpEntity<String> alarmedPhysicalConn(ServletWebRequest request, String probCause, HttpSession session, HttpServletResponse resp);

	NprResponse deimpliAndImplimentOTSLink(int connectId, String requestId);

	/**
	 * Takes the connection id boxed, alongside the int form above.
	 */
	NprResponse deimpliAndImplimentOTSLink(Integer connectId, String requestId);

	NprResponse delete(PhysicalConn physicalConn, String requestId, JsonNode orderNode);

	List<OtuSignalType> getSupportedContainerTypeByPort(int value);

	NprResponse uncorelateSRG(String srgIds, Integer connectId, String requestId, String srgLabels);
}
