/*
 * Declares commands on physical connections: one takes a JSON order node, the other a list of SRGs
 * and an nbi flag. It also declares a lookup of connections by a set of Long ids and a latency
 * check.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import java.util.List;
import java.util.Set;

public interface NprPhysicalConnService {

	NprResponse command(Object physicalConn, String tagValue, String reqId, JsonNode orderNode);
	NprResponse commandList(PhysicalConn physicalConn, String tagValue, String reqId, List<Object> srgList, boolean nbiRequest);
	List<Object> getConnList(Set<Long> connecIds);
	boolean isModifyLatencyOnOts(PhysicalConn physicalConn);
}
