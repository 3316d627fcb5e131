package com.belvevan.oms1350.ason.interfaces;

import com.nokia.oms1350.otn.ason.nml.entities.Ason_ConnectSLTE;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

/** The submarine line terminal equipment (SLTE) associations of ASON physical connections. */
public interface PhysicalConnSLTEService {

	/**
	 * create needs the port label as well as the SLTE. modify works from the whole physical
	 * connection.
	 */
	void create(Ason_ConnectSLTE slte, String requestId, String portLabel);

	void delete(Ason_ConnectSLTE slte, String requestId);

	void modify(PhysicalConn physicalConn, String requestId);
}
