/*
 * Contract for building error replies from a message tag and parameters, and for sending physical
 * connection events from an object or an id.
 */
package com.nokia.oms1350.npr.svc;

import com.belvevan.oms1350.ason.common.AsonResponse;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import java.util.List;
import java.util.Map;

public interface NprEventUtil {

	List<AsonResponse> getAsonResponse(String messageTag, String[] parameters);

	void sendEvent(PhysicalConn physicalConn, String eventType, List<String> changedAttributes);

	void sendEvent(int connId, Map<String,String> attributes, String eventType);
}
