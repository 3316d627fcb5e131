/*
 * Wraps a single connection id, which the class only reads and never sets.
 */
package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

public class OtnInsertNodeConn {

	private String connectionId;

	public String getConnectionId() {
		return connectionId;
	}
}
