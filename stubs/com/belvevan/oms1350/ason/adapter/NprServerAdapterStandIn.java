package com.belvevan.oms1350.ason.adapter;

import com.belvevan.oms1350.ason.common.NprResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stands in for the ASON control plane server (NPR), which carries out the commands on the ASON
 * objects and their network elements and cannot be reached from here: every command is refused
 * (http 503), so nothing is reported as done that was not. The refusal is a JSON answer message, as
 * the server's are (the controllers hand them on as JSON bodies or put them into JSON answers): the
 * request status Failed and the reason.
 */
@Component("nprServerAdapter")
public class NprServerAdapterStandIn implements NprServerAdapter {

	private static final Logger LOG = LoggerFactory.getLogger(NprServerAdapterStandIn.class);

	@Override
	public NprResponse send(String method, String resource, Object body, String tag, String requestId) {
		LOG.warn("ASON server not reachable: {} {} tag {} request {} not sent", method, resource, tag, requestId);
		NprResponse response = new NprResponse();
		response.setId(requestId);
		response.setOk(false);
		response.setHTTPResponse(503);
		response.setResponseMessage("{\"status\":\"Failed\",\"message\":\"The ASON control plane server cannot be reached\"}");
		return response;
	}
}
