/*
 * Declares command, create and delete for Ethernet physical connections, each returning an
 * NprResponse and taking a boolean asynch flag; create takes an untyped object plus a JSON order
 * node.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.EthPhysicalConn;

public interface EthPhysicalConnService {

	NprResponse command(EthPhysicalConn ethPhysicalConn, Object tagValue, String reqId, boolean asynch);
	NprResponse create(Object ethPhysicalConn, JsonNode orderNode, String requestId, boolean asynch);
	NprResponse delete(EthPhysicalConn ethPhysicalConn, String reqId, boolean asynch);
}
