package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

public class OtnInsertNodeConn {

	private Object connectionId;

	public Object getConnectionId() {
		return connectionId;
	}
}
