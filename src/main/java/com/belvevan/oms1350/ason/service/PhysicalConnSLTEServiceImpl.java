/*
 * Creates, deletes and updates SLTE associations with single requests to the ASON server. Any
 * refused response becomes an IllegalStateException, so each method returns normally only when the
 * server accepted.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.PhysicalConnSLTEService;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_ConnectSLTE;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The SLTE associations of physical connections, stored by the ASON server; a refusal is thrown. */
@Service("physicalConnSLTEService")
public class PhysicalConnSLTEServiceImpl implements PhysicalConnSLTEService {

	private static final String SLTES = "connectSLTEs";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public void create(Ason_ConnectSLTE slte, String requestId, String portLabel) {
		// Map.of puts the entity and the port label into one body, and throws NullPointerException
		// if either is null.
		check(nprServerAdapter.send("POST", SLTES, Map.of("slte", slte, "portLabel", portLabel), "createSLTE", requestId));
	}

	@Override
	public void delete(Ason_ConnectSLTE slte, String requestId) {
		// Sent to the collection path with the entity as the body, not to an id path.
		check(nprServerAdapter.send("DELETE", SLTES, slte, "deleteSLTE", requestId));
	}

	@Override
	public void modify(PhysicalConn physicalConn, String requestId) {
		check(nprServerAdapter.send("PUT", NprRequests.path("physicalConns", physicalConn), physicalConn, "modifySltePresent", requestId));
	}

	/**
	 * The exception message is the server's response message.
	 */
	private static void check(NprResponse npr) {
		if (!npr.isOk()) {
			throw new IllegalStateException(npr.getResponseMessage());
		}
	}
}
