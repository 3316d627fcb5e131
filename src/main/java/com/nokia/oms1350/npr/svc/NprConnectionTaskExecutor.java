/*
 * Contract for an executor that creates a connection from an order node and a request id, with
 * setService to hand it the physical connection service.
 */
package com.nokia.oms1350.npr.svc;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.npr.interfaces.NprPhysicalConnectionService;

public interface NprConnectionTaskExecutor {

	NprResponse create(Object physicalConn, JsonNode orderNode, String requestId);

	void setService(NprPhysicalConnectionService nprPhysicalConnectionService);
}
