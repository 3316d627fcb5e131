package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import org.apache.commons.collections.map.MultiValueMap;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.List;
import java.util.Map;

public class HierConnectionBrowserResponse extends Response {
	private Map<Long,BasicNetworkElement> networkElements;

	private Map<Long,List<Long>> clientMap;
	private Map<Long,List<Long>> serverMap;

	private MultiValueMap ncOtnPSEDataMap;
	private List<NetworkConnection> serverConnections;


	private List<NetworkConnection> clientConnections;
	private Map<Long, NetworkConnection> connectionMap;
	private List<NetworkConnection> connections;
	private int requestType;
	private int totalAvailableNCs;

	public List<NetworkConnection> getClientConnections() {
		return clientConnections;
	}

	public Map<Long, NetworkConnection> getConnectionMap() {
		return connectionMap;
	}

	public List<NetworkConnection> getConnections() {
		return connections;
	}

	public void setConnections(List<NetworkConnection> connections) {
		this.connections = connections;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setTotalAvailableNCs(int totalAvailableNCs) {
		this.totalAvailableNCs = totalAvailableNCs;
	}

	public HierConnectionBrowserResponse addClientConnections(List<NetworkConnection> clientConnections) {
		this.clientConnections = clientConnections;
		return this;
	}

	public HierConnectionBrowserResponse addNcOtnPSEDataMap(MultiValueMap ncOtnPSEDataMap) {
		this.ncOtnPSEDataMap = ncOtnPSEDataMap;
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
}
