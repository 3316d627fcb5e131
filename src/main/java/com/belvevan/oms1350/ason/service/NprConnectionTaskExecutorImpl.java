/*
 * Creates a physical connection by sending it to the server adapter as a POST on "physicalConns",
 * with the order's "Tag" as the command tag and the caller's request id. Nothing else is done with
 * the answer; it goes back to the caller as it is.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.npr.interfaces.NprPhysicalConnectionService;
import com.nokia.oms1350.npr.svc.NprConnectionTaskExecutor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Creates physical connections on the ASON server, with the command tag of the order. */
@Service("nprConnectionTaskExecutor")
public class NprConnectionTaskExecutorImpl implements NprConnectionTaskExecutor {

	@Autowired
	private NprServerAdapter nprServerAdapter;

	private NprPhysicalConnectionService service;

	@Override
	public NprResponse create(Object physicalConn, JsonNode orderNode, String requestId) {
		// The tag falls back to "create" only when "Tag" is missing or JSON null; an empty-string
		// "Tag" is sent as "".
		return nprServerAdapter.send("POST", "physicalConns", physicalConn, orderNode.path("Tag").asText("create"), requestId);
	}

	@Override
	public void setService(NprPhysicalConnectionService nprPhysicalConnectionService) {
		this.service = nprPhysicalConnectionService;
	}
}
