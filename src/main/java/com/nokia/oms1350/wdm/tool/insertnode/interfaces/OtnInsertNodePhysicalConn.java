package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

/**
 * The physical connection that an insert or remove node operation worked on: the node and the
 * connection's name, which the activity log records as the operation's target.
 */
public class OtnInsertNodePhysicalConn {

	/**
	 * Both names start null and are set one at a time through the setters; nothing here keeps them
	 * consistent.
	 */
	private String nodeName;
	private String connectionName;

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
}
