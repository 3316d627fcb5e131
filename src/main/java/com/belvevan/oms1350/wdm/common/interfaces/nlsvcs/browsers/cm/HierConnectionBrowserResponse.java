/*
 * Response for client and server hierarchy queries: the client and server connection lists, plus a
 * map for each side from a Long id to a list of Long ids, on top of the inherited connection
 * response. Add methods set a field and return this for chaining; setters do the same without
 * returning anything.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.LinkedHashMap;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import org.apache.commons.collections.map.MultiValueMap;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.List;
import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class HierConnectionBrowserResponse extends NetworkConnectionBrowserResponse {


	/**
	 * Both maps start as empty LinkedHashMaps, which keep insertion order, and stay non-null until
	 * a setter or addClientMap passes null.
	 */
	private Map<Long,List<Long>> clientMap = new LinkedHashMap<Long,List<Long>>();
	private Map<Long,List<Long>> serverMap = new LinkedHashMap<Long,List<Long>>();

	private List<NetworkConnection> serverConnections;


	private List<NetworkConnection> clientConnections;
	/**
	 * Set only through setRequestType and read by Jackson through field visibility.
	 */
	private int requestType;

	public List<NetworkConnection> getClientConnections() {
		return clientConnections;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public HierConnectionBrowserResponse addClientConnections(List<NetworkConnection> clientConnections) {
		this.clientConnections = clientConnections;
		return this;
	}

	public HierConnectionBrowserResponse addServerConnections(List<NetworkConnection> serverConnections) {
		this.serverConnections = serverConnections;
		return this;
	}

	public List<NetworkConnection> getServerConnections() {
		return serverConnections;
	}

	public Map<Long,List<Long>> getClientMap() {
		return clientMap;
	}

	public Map<Long,List<Long>> getServerMap() {
		return serverMap;
	}

	public HierConnectionBrowserResponse addNetworkElements(Map<Long,BasicNetworkElement> networkElements) {
		this.networkElements = networkElements;
		return this;
	}

	public HierConnectionBrowserResponse addAsapMap(Map<Long,String> asapMap) {
		// Copies into a LinkedHashMap so later changes to the caller's map do not reach the
		// response; null stays null.
		this.asapMap = asapMap == null ? null : new LinkedHashMap<Long, String>(asapMap);
		return this;
	}

	/**
	 * Replaces the whole map rather than merging into it, exactly as setClientMap does.
	 */
	public HierConnectionBrowserResponse addClientMap(Map<Long, List<Long>> clientMap) {
		this.clientMap = clientMap;
		return this;
	}

	public void setClientMap(Map<Long, List<Long>> clientMap) {
		this.clientMap = clientMap;
	}

	public void setServerMap(Map<Long, List<Long>> serverMap) {
		this.serverMap = serverMap;
	}

	public HierConnectionBrowserResponse addConnectionMap(Map<Long, NetworkConnection> connectionMap) {
		this.connectionMap = connectionMap;
		return this;
	}
}
