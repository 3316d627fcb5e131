/*
 * Carries the result of a search for inconsistent connections: a list of connections plus a
 * separate record count, both set by the caller after the response is built from its request.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;

import java.util.List;

/**
 * The inconsistent connections found in the database, with their count.
 */
public class WdmInconsistentConnResponse extends WdmResponseImpl {

	private static final long serialVersionUID = 1L;

	private List<NetworkConnection> connections;
	/**
	 * Set independently of connections; nothing here keeps it equal to the list size.
	 */
	private int totalNumberofDBRecords;

	public WdmInconsistentConnResponse(WdmRequest request) {
		super(request);
	}

	public List<NetworkConnection> getConnections() {
		return connections;
	}

	public void setConnections(List<NetworkConnection> connections) {
		this.connections = connections;
	}

	public int getTotalNumberofDBRecords() {
		return totalNumberofDBRecords;
	}

	public void setTotalNumberofDBRecords(int totalNumberofDBRecords) {
		this.totalNumberofDBRecords = totalNumberofDBRecords;
	}
}
