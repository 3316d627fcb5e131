/*
 * Response of link connection queries: the link connections, the network elements they touch,
 * client slot maps per server connection, route roles per link connection and the relation from
 * server connection ids to their link connections. A caller builds it with setters and chaining
 * add methods, may merge further responses into it with appendResponseData or
 * appendClientResponseData, and then trims it with the drop and hide methods. Merges use putAll,
 * so on a repeated key the later response wins.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.HashMap;
import java.util.ArrayList;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import java.util.List;
import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LinkConnectionBrowserResponse extends Response {

	/**
	 * The maps start empty because the merge methods call putAll on them; networkElements and
	 * ncLcRelationMap must not be set to null before a merge.
	 */
	private Map<Long,BasicNetworkElement> networkElements = new HashMap<Long,BasicNetworkElement>();
	private Map<Long,Map<String,Long>> ncClientSlotMap = new HashMap<Long,Map<String,Long>>();

	/**
	 * Keyed by link connection id as long; addAsonRouteInfoToLC widens its Integer id to fill it.
	 */
	private Map<Long,RouteRole> lcId_routeRoleMap = new HashMap<Long,RouteRole>();
	private Map<Long,List<LinkConnection>> ncLcRelationMap = new HashMap<Long,List<LinkConnection>>();


	private List<LinkConnection> allUsedLcs;
	private Map<Long,NetworkConnection> clientMap = new HashMap<Long,NetworkConnection>();
	private Map<String,Long> clientSlotMap;
	/**
	 * Null until set; appendResponseData creates it on the first merge, and the drop methods need
	 * it to be a modifiable list.
	 */
	private List<LinkConnection> linkConnections;
	private Long serverNcId;
	private NetworkConnection serverNetworkConnection;
	/**
	 * linkConnectionsOfServer and serverNcName have only setters and reach the JSON through field
	 * visibility.
	 */
	private List<Long> linkConnectionsOfServer;
	private String serverNcName;

	public List<LinkConnection> getAllUsedLcs() {
		return allUsedLcs;
	}

	public Map<Long,NetworkConnection> getClientMap() {
		return clientMap;
	}

	public Map<String,Long> getClientSlotMap() {
		return clientSlotMap;
	}

	public List<LinkConnection> getLinkConnections() {
		return linkConnections;
	}

	public Long getServerNcId() {
		return serverNcId;
	}

	public NetworkConnection getServerNetworkConnection() {
		return serverNetworkConnection;
	}

	public void setClientMap(Map<Long,NetworkConnection> clientMap) {
		this.clientMap = clientMap;
	}

	public void setClientSlotMap(Map<String,Long> clientSlotMap) {
		this.clientSlotMap = clientSlotMap;
	}

	public void setLinkConnections(List<LinkConnection> linkConnections) {
		this.linkConnections = linkConnections;
	}

	public void setLinkConnectionsOfServer(List<Long> linkConnectionsOfServer) {
		this.linkConnectionsOfServer = linkConnectionsOfServer;
	}

	public void setServerNcId(Long serverNcId) {
		this.serverNcId = serverNcId;
	}

	public void setServerNcName(String serverNcName) {
		this.serverNcName = serverNcName;
	}

	public void setServerNetworkConnection(NetworkConnection serverNetworkConnection) {
		this.serverNetworkConnection = serverNetworkConnection;
	}

	public Map<Long,RouteRole> getLcId_routeRoleMap() {
		return lcId_routeRoleMap;
	}

	public Map<Long,List<LinkConnection>> getNcLcRelationMap() {
		return ncLcRelationMap;
	}

	public void setNcLcRelationMap(Map<Long,List<LinkConnection>> ncLcRelationMap) {
		this.ncLcRelationMap = ncLcRelationMap;
	}

	/**
	 * Same as setClientSlotMap, but returns this for chaining.
	 */
	public LinkConnectionBrowserResponse addClientSlotMap(Map<String,Long> clientSlotMap) {
		this.clientSlotMap = clientSlotMap;
		return this;
	}

	public LinkConnectionBrowserResponse addNetworkElements(Map<Long,BasicNetworkElement> networkElements) {
		this.networkElements = networkElements;
		return this;
	}

	public Map<Long,Map<String,Long>> getNcClientSlotMap() {
		return ncClientSlotMap;
	}

	public Map<Long,BasicNetworkElement> getNetworkElements() {
		return networkElements;
	}

	public void setNetworkElements(Map<Long,BasicNetworkElement> networkElements) {
		this.networkElements = networkElements;
	}

	public LinkConnectionBrowserResponse addNcLcRelationMap(Map<Long, List<LinkConnection>> m) {
		// Null input is ignored; keys already present are overwritten by the incoming values.
		if (m != null) {
			ncLcRelationMap.putAll(m);
		}
		return this;
	}

	public LinkConnectionBrowserResponse addNcClientSlotMap(Map<Long, Map<String, Long>> m) {
		if (m != null) {
			ncClientSlotMap.putAll(m);
		}
		return this;
	}

	/**
	 * Records the ASON route role of a link connection and, on the link connections of this
	 * response with that id, the current and nominal route SNC names.
	 */
	public void addAsonRouteInfoToLC(Integer lcId, int routeRole, String currentSnc, String nominalSnc,
			Long endToEndTrailId, float startFrequency, float endFrequency, float startFrequencyCurrent,
			float endFrequencyCurrent) {
		// A null id returns before anything is recorded.
		if (lcId == null) {
			return;
		}
		// routeRole is an ordinal into RouteRole.values(): 0 picks the first constant, and a value
		// outside the range throws ArrayIndexOutOfBoundsException.
		lcId_routeRoleMap.put(lcId.longValue(), RouteRole.values()[routeRole]);
		if (linkConnections != null) {
			for (LinkConnection lc : linkConnections) {
				// Compares long values, since == on two Long objects compares references; an id of
				// 7 in the list matches lcId 7 however each was boxed.
				if (lc.getId() != null && lc.getId().longValue() == lcId.longValue()) {
					lc.setCurrentRouteSncName(currentSnc);
					lc.setNominalRouteSncName(nominalSnc);
				}
			}
		}
	}

	/**
	 * Adds the link connections, network elements and relations of another response to this one.
	 */
	public void appendResponseData(LinkConnectionBrowserResponse other) {
		// A null response leaves this one unchanged.
		if (other == null) {
			return;
		}
		if (other.linkConnections != null) {
			// Created lazily, so a response that never had link connections can still take in
			// another's.
			if (linkConnections == null) {
				linkConnections = new ArrayList<LinkConnection>();
			}
			linkConnections.addAll(other.linkConnections);
		}
		// putAll makes the other response win on shared keys: if both hold network element 5, the
		// other's element replaces this one's; the other's maps must not be null.
		networkElements.putAll(other.networkElements);
		ncLcRelationMap.putAll(other.ncLcRelationMap);
		ncClientSlotMap.putAll(other.ncClientSlotMap);
		lcId_routeRoleMap.putAll(other.lcId_routeRoleMap);
	}

	/**
	 * As appendResponseData, for the response of a client connection: its client slots are kept
	 * under its server connection id.
	 */
	public void appendClientResponseData(LinkConnectionBrowserResponse client) {
		appendResponseData(client);
		// Runs after the general merge, so this entry replaces any slot map for the same server id
		// that was copied from the client's ncClientSlotMap.
		if (client != null && client.serverNcId != null && client.clientSlotMap != null) {
			ncClientSlotMap.put(client.serverNcId, client.clientSlotMap);
		}
	}

	/**
	 * Clears the group number of every link connection, for the clients that must not show it.
	 */
	public void hideLinkConnectionGroupNumber() {
		if (linkConnections != null) {
			for (LinkConnection lc : linkConnections) {
				lc.setGroupNumber(null);
			}
		}
	}

	public LinkConnectionBrowserResponse addClientMap(Map<Long,NetworkConnection> clientMap) {
		this.clientMap = clientMap;
		return this;
	}

	/**
	 * Sets the relation from the link connections themselves: each server connection id to the
	 * link connections it serves.
	 */
	public void setNcLcRelationMap(List<LinkConnection> lcs) {
		// Replaces the map, discarding relations added earlier through addNcLcRelationMap or
		// merges; a null list leaves it empty.
		ncLcRelationMap = new HashMap<Long, List<LinkConnection>>();
		if (lcs != null) {
			for (LinkConnection lc : lcs) {
				// Groups in list order: link connections a, b, c with server ids 10, 10, 11 give
				// {10: [a, b], 11: [c]}.
				ncLcRelationMap.computeIfAbsent(lc.getServerId(), k -> new ArrayList<LinkConnection>()).add(lc);
			}
		}
	}

	/**
	 * Drops the link connections whose availability in the database carries all bits of the given
	 * reservation flag.
	 */
	public void dropLinkConnectionsReservedBy(int reservedByFlag) {
		if (linkConnections != null) {
			// Bitwise test of the flag: with flag 6 (binary 110), availability 7 (111) gives 6 and
			// is dropped, while availability 4 (100) gives 4 and stays. A flag of 0 drops every
			// link connection, since x & 0 always equals 0.
			linkConnections.removeIf(lc -> (lc.getAvailabilityDbInt() & reservedByFlag) == reservedByFlag);
		}
	}

	/** Drops the link connections that are hidden from the clients. */
	public void dropHiddenLcs() {
		if (linkConnections != null) {
			linkConnections.removeIf(LinkConnection::isHidden);
		}
	}
}
