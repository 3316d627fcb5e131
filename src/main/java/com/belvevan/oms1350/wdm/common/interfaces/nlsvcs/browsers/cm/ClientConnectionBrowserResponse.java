/*
 * Response for a client connection query that adds client connections, a client map by Long id and
 * a client slot map to the inherited connection response. Its add methods set a field and return
 * this, so calls chain while the response is built.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.LinkedHashMap;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import org.apache.commons.collections.map.MultiValueMap;
import java.util.List;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ClientConnectionBrowserResponse extends NetworkConnectionBrowserResponse {
	private Map<Long,NetworkConnection> clientMap;


	private List<NetworkConnection> clientConnections;


	/**
	 * Set only through setClientSlotMap and read only by Jackson through field visibility.
	 */
	private Map<String,Long> clientSlotMap;

	public void setClientSlotMap(Map<String,Long> clientSlotMap) {
		this.clientSlotMap = clientSlotMap;
	}

	public ClientConnectionBrowserResponse addClientConnections(List<NetworkConnection> clientConnections) {
		this.clientConnections = clientConnections;
		return this;
	}

	public ClientConnectionBrowserResponse addNetworkElements(Map<Long,BasicNetworkElement> networkElements) {
		this.networkElements = networkElements;
		return this;
	}

	public ClientConnectionBrowserResponse addClientMap(Map<Long,NetworkConnection> clientMap) {
		this.clientMap = clientMap;
		return this;
	}


	public ClientConnectionBrowserResponse addAsapMap(Map<Long, String> asapMap) {
		// Copies into a LinkedHashMap, keeping the caller's iteration order and unaffected by
		// later changes to the caller's map; null stays null.
		this.asapMap = asapMap == null ? null : new LinkedHashMap<Long, String>(asapMap);
		return this;
	}

}
