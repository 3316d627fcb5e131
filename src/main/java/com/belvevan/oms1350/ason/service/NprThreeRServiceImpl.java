package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.NprThreeRService;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.ThreeR;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Creation, modification and deletion of 3Rs (regenerators), carried out by the ASON server. */
@Service("nprThreeRService")
public class NprThreeRServiceImpl implements NprThreeRService {

	private static final Logger LOG = LoggerFactory.getLogger(NprThreeRServiceImpl.class);

	private static final String THREE_RS = "threeRs";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	/** The 3R goes to the server with the wizard's form; the user is the job owner. */
	@Override
	public NprResponse create(Object threeR, JsonNode orderNode, String requestId, String userName) {
		LOG.debug("create 3R for {} request {}", userName, requestId);
		// The POST goes to the "threeRs" collection rather than to an id path, with the wizard tag
		// "Create3RWiz".
		return nprServerAdapter.send("POST", THREE_RS, threeR, "Create3RWiz", requestId);
	}

	@Override
	public NprResponse delete(ThreeR threeR, String reqId, boolean asynch) {
		// asynch true sends the tag "asynch", false sends no tag. A 3R with id 5 is deleted at
		// "threeRs/5".
		return nprServerAdapter.send("DELETE", NprRequests.path(THREE_RS, threeR), threeR, asynch ? "asynch" : null, reqId);
	}

	@Override
	public NprResponse modify(Object threeR) {
		// A modification carries neither a tag nor a request id.
		return nprServerAdapter.send("PUT", NprRequests.path(THREE_RS, threeR), threeR, null, null);
	}
}
