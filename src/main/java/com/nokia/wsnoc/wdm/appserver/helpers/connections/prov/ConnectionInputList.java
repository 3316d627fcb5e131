/*
 * Request payload for latency computation that holds connection ids and connection names as
 * strings. Either list may be null, and the helper resolves names to ids before using them.
 */
package com.nokia.wsnoc.wdm.appserver.helpers.connections.prov;

import java.util.List;

public class ConnectionInputList {
	private List<String> connectionIdList;
	private List<String> connectionNameList;
	
	public List<String> getConnectionIdList() {
		return connectionIdList;
	}
	public void setConnectionIdList(List<String> connectionIdList) {
		this.connectionIdList = connectionIdList;
	}
	public List<String> getConnectionNameList() {
		return connectionNameList;
	}
	public void setConnectionNameList(List<String> connectionNameList) {
		this.connectionNameList = connectionNameList;
	}
	/**
	 * Sets only the name list; the id list stays null.
	 */
	public ConnectionInputList(List<String> connectionNameList) {
		super();
		this.connectionNameList = connectionNameList;
	}
	
	public ConnectionInputList() {
		super();
	}
	
	@Override
	public String toString() {
		return "ConnectionInputList [connectionIdList=" + connectionIdList
				+ ", connectionNameList=" + connectionNameList + "]";
	}
}
