package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import org.apache.commons.collections.map.MultiValueMap;
import java.util.List;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import java.util.Map;

public class ClientConnectionBrowserResponse extends Response {
	private Map<Long,BasicNetworkElement> networkElements;

	private List<NetworkConnection> clientConnections;
	private MultiValueMap ncOtnPSEDataMap;


	private Map<String,Long> clientSlotMap;

	public void setClientSlotMap(Map<String,Long> clientSlotMap) {
		this.clientSlotMap = clientSlotMap;
	}

	public ClientConnectionBrowserResponse addClientConnections(List<NetworkConnection> clientConnections) {
		this.clientConnections = clientConnections;
		return this;
	}

	public ClientConnectionBrowserResponse addNcOtnPSEDataMap(MultiValueMap ncOtnPSEDataMap) {
		this.ncOtnPSEDataMap = ncOtnPSEDataMap;
		return this;
	}

	public ClientConnectionBrowserResponse addNetworkElements(Map<Long,BasicNetworkElement> networkElements) {
		this.networkElements = networkElements;
		return this;
	}
}
