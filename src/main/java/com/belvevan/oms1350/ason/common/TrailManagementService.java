package com.belvevan.oms1350.ason.common;

/** Association of connections with the ASON trails that carry them. */
public interface TrailManagementService {

	/**
	 * Both operations name the connection; the service turns a failed server reply into an
	 * exception, not a return value.
	 */
	void disassociateConnection(String connectionName, Object options);
	void reassociateConnection(String connectionName, Object options);
}
