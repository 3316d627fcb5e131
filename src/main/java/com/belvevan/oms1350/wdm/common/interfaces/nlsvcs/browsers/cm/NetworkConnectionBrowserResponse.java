/*
 * Holds the result of a network-connection browse: the connections as a list and keyed by id, the
 * network elements, TP data and groupings around them, and two counts. Producers fill it through
 * chained add* methods that each store the passed object and return this; the set* methods store
 * the same way without chaining. Every setter and adder keeps the caller's collection by
 * reference, so later changes on either side show in both. Only connectionMap, connections, rMap
 * and ncIdIntegServerIdMap start non-null; every other collection stays null until it is set.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.util.IdPair;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.LinkedHashMap;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.common.dao.AdditionalSQLDataContainer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.MultiValueMap;

public class NetworkConnectionBrowserResponse extends Response {
	/**
	 * Long key to a list of Long ids; addNcTpsMap and setNcTpsMap both replace the whole map.
	 */
	protected Map<Long, List<Long>> ncTpsMap;
	protected Map<Long, TPData> tpDatas;
	protected List<IdPair> tpNcPairs;


	protected LinkedHashMap<Long,String> asapMap;

	/**
	 * Raw Commons Collections MultiValueMap: each key holds a collection of values and get returns
	 * that collection rather than a single value, so readers must cast what they take out.
	 */
	protected MultiValueMap ncOtnPSEDataMap;
	/**
	 * Raw List with no element type, so readers cast each element themselves.
	 */
	protected List tpDetails;
	/**
	 * totalNumConnections and totalAvailableNCs are separate counts that are never derived from
	 * connections.size(); each changes only through its own setter.
	 */
	protected int totalNumConnections;
	/**
	 * Filled only through addRelationConnectionMap, which swaps in the given map; starting as an
	 * empty LinkedHashMap means getrMap returns null only if null was passed in.
	 */
	protected Map<Long, NetworkConnection> rMap = new LinkedHashMap<Long, NetworkConnection>();


	protected AdditionalSQLDataContainer additionalConnectionDataContainer;
	/**
	 * LinkedHashMap by default, so iteration follows insertion order; addConnectionMap can replace
	 * it with any Map, whose own ordering then applies.
	 */
	protected Map<Long, NetworkConnection> connectionMap = new LinkedHashMap<Long, NetworkConnection>();
	/**
	 * setConnections and addConnections both replace this list, and nothing here keeps it in step
	 * with connectionMap, so a producer filling one must fill the other itself.
	 */
	protected List<NetworkConnection> connections = new ArrayList<NetworkConnection>();
	protected MultiValueMap ncIdIntegServerIdMap = new MultiValueMap();
	/**
	 * Null until addNetworkElements, which accepts only a LinkedHashMap, so the stored map keeps
	 * the order its entries were put in.
	 */
	protected Map<Long, BasicNetworkElement> networkElements;
	protected int totalAvailableNCs;

	public AdditionalSQLDataContainer getAdditionalConnectionDataContainer() {
		return additionalConnectionDataContainer;
	}

	public Map<Long, NetworkConnection> getConnectionMap() {
		return connectionMap;
	}

	public List<NetworkConnection> getConnections() {
		return connections;
	}

	public MultiValueMap getNcIdIntegServerIdMap() {
		return ncIdIntegServerIdMap;
	}

	public Map<Long, BasicNetworkElement> getNetworkElements() {
		return networkElements;
	}

	public int getTotalAvailableNCs() {
		return totalAvailableNCs;
	}

	public void setAdditionalConnectionDataContainer(AdditionalSQLDataContainer additionalConnectionDataContainer) {
		this.additionalConnectionDataContainer = additionalConnectionDataContainer;
	}

	public void setConnections(List<NetworkConnection> connections) {
		this.connections = connections;
	}

	public void setTotalAvailableNCs(int totalAvailableNCs) {
		this.totalAvailableNCs = totalAvailableNCs;
	}

	/**
	 * Same effect as setConnections, but returns this so the call can be chained with the other
	 * add methods.
	 */
	public NetworkConnectionBrowserResponse addConnections(List<NetworkConnection> connections) {
		this.connections = connections;
		return this;
	}

	public NetworkConnectionBrowserResponse addNcIdIntegServerIdMap(MultiValueMap ncIdIntegServerIdMap) {
		this.ncIdIntegServerIdMap = ncIdIntegServerIdMap;
		return this;
	}

	public NetworkConnectionBrowserResponse addNcTpsMap(Map<Long, List<Long>> ncTpsMap) {
		this.ncTpsMap = ncTpsMap;
		return this;
	}

	public NetworkConnectionBrowserResponse addNcOtnPSEDataMap(MultiValueMap ncOtnPSEDataMap) {
		this.ncOtnPSEDataMap = ncOtnPSEDataMap;
		return this;
	}

	public NetworkConnectionBrowserResponse addTpDetails(List tpDetails) {
		this.tpDetails = tpDetails;
		return this;
	}

	public MultiValueMap getNcOtnPSEDataMap() {
		return ncOtnPSEDataMap;
	}

	public int getTotalNumConnections() {
		return totalNumConnections;
	}

	public List getTpDetails() {
		return tpDetails;
	}

	public Map<Long, NetworkConnection> getrMap() {
		return rMap;
	}

	public void setTotalNumConnections(int totalNumConnections) {
		this.totalNumConnections = totalNumConnections;
	}

	public NetworkConnectionBrowserResponse addAsapMap(LinkedHashMap<Long,String> asapMap) {
		this.asapMap = asapMap;
		return this;
	}

	public NetworkConnectionBrowserResponse addConnectionMap(Map<Long,NetworkConnection> connectionMap) {
		this.connectionMap = connectionMap;
		return this;
	}

	public NetworkConnectionBrowserResponse addNetworkElements(LinkedHashMap<Long,BasicNetworkElement> networkElements) {
		this.networkElements = networkElements;
		return this;
	}

	public LinkedHashMap<Long,String> getAsapMap() {
		return asapMap;
	}

	/**
	 * Stores into rMap, which getrMap reads back; the name of the method and of the field differ.
	 */
	public NetworkConnectionBrowserResponse addRelationConnectionMap(LinkedHashMap<Long,NetworkConnection> relationConnectionMap) {
		this.rMap = relationConnectionMap;
		return this;
	}

	public Map<Long, List<Long>> getNcTpsMap() {
		return ncTpsMap;
	}

	public void setNcTpsMap(Map<Long, List<Long>> ncTpsMap) {
		this.ncTpsMap = ncTpsMap;
	}

	public Map<Long, TPData> getTpDatas() {
		return tpDatas;
	}

	public void setTpDatas(Map<Long, TPData> tpDatas) {
		this.tpDatas = tpDatas;
	}

	public List<IdPair> getTpNcPairs() {
		return tpNcPairs;
	}

	public void setTpNcPairs(List<IdPair> tpNcPairs) {
		this.tpNcPairs = tpNcPairs;
	}

	/**
	 * String key to a list of Long ids; null until addObjectGroup stores a map.
	 */
	protected Map<String, List<Long>> objectGroup;

	public NetworkConnectionBrowserResponse addObjectGroup(Map<String, List<Long>> objectGroup) {
		this.objectGroup = objectGroup;
		return this;
	}

	public Map<String, List<Long>> getObjectGroup() {
		return objectGroup;
	}

	/**
	 * Sets the same field as setTpNcPairs, but returns this for chaining.
	 */
	public NetworkConnectionBrowserResponse addTpNcPairs(List<IdPair> tpNcPairs) {
		this.tpNcPairs = tpNcPairs;
		return this;
	}

	public NetworkConnectionBrowserResponse addTpDatas(Map<Long, TPData> tpDatas) {
		this.tpDatas = tpDatas;
		return this;
	}
}
