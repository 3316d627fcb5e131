/*
 * Each method makes one call to the NPR server adapter: POST on the collection to create, PUT on
 * the connection's own path for a command, DELETE on that path to delete. The fourth argument of
 * send is the tag. A tag that is given wins. Without one, the tag is "asynch" when asynch is true,
 * and null otherwise.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.EthPhysicalConnService;
import com.fasterxml.jackson.databind.JsonNode;
import com.nokia.oms1350.otn.ason.nml.entities.EthPhysicalConn;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Ethernet physical connections: their creation, commands and deletion, carried out by the ASON server. */
@Service("ethPhysicalConnService")
public class EthPhysicalConnServiceImpl implements EthPhysicalConnService {

	private static final String ETH_PHYSICAL_CONNS = "ethPhysicalConns";
	private static final String ASYNCH = "asynch";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public NprResponse command(EthPhysicalConn ethPhysicalConn, Object tagValue, String reqId, boolean asynch) {
		// The tag value may be any object and is sent in its string form. For example, tagValue 5
		// with asynch true sends "5", not "asynch".
		return nprServerAdapter.send("PUT", NprRequests.path(ETH_PHYSICAL_CONNS, ethPhysicalConn), ethPhysicalConn, tagValue == null ? (asynch ? ASYNCH : null) : String.valueOf(tagValue), reqId);
	}

	/** The connection goes to the server with the creation form. */
	@Override
	public NprResponse create(Object ethPhysicalConn, JsonNode orderNode, String requestId, boolean asynch) {
		// A null order, or an order with no Tag field, falls back to the asynch rule. A Tag that
		// is not a JSON string gives a null tag from textValue.
		JsonNode tag = orderNode == null ? null : orderNode.get("Tag");
		return nprServerAdapter.send("POST", ETH_PHYSICAL_CONNS, ethPhysicalConn, tag == null ? (asynch ? ASYNCH : null) : tag.textValue(), requestId);
	}

	@Override
	public NprResponse delete(EthPhysicalConn ethPhysicalConn, String reqId, boolean asynch) {
		// Deletion never takes a caller's tag, only the asynch marker.
		return nprServerAdapter.send("DELETE", NprRequests.path(ETH_PHYSICAL_CONNS, ethPhysicalConn), ethPhysicalConn, asynch ? ASYNCH : null, reqId);
	}
}
