/*
 * Collects the results of route browsing. Routes are kept two ways: addConnection puts a route
 * keyed by connection id into an insertion-ordered map, or into a partial-route list when the id
 * is null. The lookup maps for connections, frequencies, network elements, TP data and route
 * components are final and filled by merging, so callers add to them but never replace them, and
 * updateRouteBrowserResponse merges another response's collections into these. The many other
 * fields are values set and read whole, most of them null until a setter runs. Jackson sees every
 * field through the class annotation, including those that have only setters.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.LinkedHashMap;
import com.belvevan.oms1350.wdm.common.model.OTNError;
import com.nokia.common.dao.AdditionalSQLDataContainer;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.SlteLxDetails;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import java.util.HashSet;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.wdm.common.model.AddDropPgs;
import com.belvevan.oms1350.wdm.common.model.ODUkLcInfo;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.TpAsapProfileInfo;
import com.belvevan.oms1350.wdm.common.model.TpComponentInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes found for the connections asked for, with the connections, network elements,
 * termination points and route components that the routes refer to.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RouteBrowserResponse extends Response {
	/**
	 * Set only through setAsonRouteIdMap, whose values must be HashSets; null until then.
	 */
	private Map<String,HashSet<Long>> asonRouteIdMap;

	/**
	 * Has no getter; addConnectionIdRetrieved sets it and returns this, and Jackson still writes
	 * it out through field access.
	 */
	private Integer connectionIdRetrieved;
	private AdditionalSQLDataContainer additionalConnectionDataContainer;


	private Map<String, List<AddDropPgs>> addDropMultiPgs;
	/**
	 * Starts as an empty list so callers can add to it through the getter;
	 * setAddedDoubleAddDropLinks replaces it whole.
	 */
	private List<String> addedDoubleAddDropLinks = new ArrayList<String>();
	private List<List<String>> allPathsAZ;
	private List<List<String>> allPathsZA;
	private Map<Long,String> asonOdukTimeslotMap;
	private List<Long> asonOtnNcIdmapping;
	private List<Long> asonProtectedIds;
	private Map<Long,Long> asonTccAsonIdMap;
	private Long broadcastLegNCCID;
	private ArrayList<Long> commonAsonNcs;
	private Map<Long,Integer> connListDepthMap;
	private List<Long> currentRouteConnectionIds;
	/**
	 * A HashSet, so each id appears once and iteration order is not fixed; it is non-null from the
	 * start, whereas asonOtnNcIdmapping is a list that may hold repeats and stays null until set.
	 */
	private Set<Long> fullAsonOtnNcIdmapping = new HashSet<Long>();
	private List<ODUkLcInfo> oDUkLcInfo;
	private Map<Long,OduTrail> oduTrailWithCurrentRoute;
	private List<String> otherLinks;
	private Map<Long,OtnPSEData> pgDataMap;
	private Map<Long,Long> pgPtpMap;
	private List<String> processedOTSRoutes;
	private Map<String,Ptp2PtpRouteComponent> ptp2ptpRCMap;
	private List<OTNError> routingErrors;
	/**
	 * Starts empty, so the getter never returns null unless the setter was given null.
	 */
	private List<Long> sncGroupdsForCompoundLC = new ArrayList<Long>();
	private List<Long> startingConnectionIds;
	private boolean broadcast;
	private boolean validOMSPTrailToShowPG;
	/**
	 * Read through isCurrentRoute() and written through setIsCurrentRoute; like the other booleans
	 * it is false until set.
	 */
	private boolean isCurrentRoute;
	/**
	 * l0Rerouted and l1Rerouted have setters only; their values leave the object through Jackson's
	 * field access.
	 */
	private boolean l0Rerouted;
	private boolean l1Rerouted;
	/**
	 * tpComponentInfo, tpsAsapProfile and tpsCommStatusList likewise have only setters and stay
	 * null until set.
	 */
	private List<TpComponentInfo> tpComponentInfo;
	private List<TpAsapProfileInfo> tpsAsapProfile;
	private List<Long> tpsCommStatusList;

	public Map<String, List<AddDropPgs>> getAddDropMultiPgs() {
		return addDropMultiPgs;
	}

	public List<String> getAddedDoubleAddDropLinks() {
		return addedDoubleAddDropLinks;
	}

	public List<List<String>> getAllPathsAZ() {
		return allPathsAZ;
	}

	public List<List<String>> getAllPathsZA() {
		return allPathsZA;
	}

	public Map<Long,String> getAsonOdukTimeslotMap() {
		return asonOdukTimeslotMap;
	}

	public List<Long> getAsonOtnNcIdmapping() {
		return asonOtnNcIdmapping;
	}

	public List<Long> getAsonProtectedIds() {
		return asonProtectedIds;
	}

	public Map<Long,Long> getAsonTccAsonIdMap() {
		return asonTccAsonIdMap;
	}

	public Long getBroadcastLegNCCID() {
		return broadcastLegNCCID;
	}

	public ArrayList<Long> getCommonAsonNcs() {
		return commonAsonNcs;
	}

	public Map<Long,Integer> getConnListDepthMap() {
		return connListDepthMap;
	}

	public List<Long> getCurrentRouteConnectionIds() {
		return currentRouteConnectionIds;
	}

	public Set<Long> getFullAsonOtnNcIdmapping() {
		return fullAsonOtnNcIdmapping;
	}

	public List<ODUkLcInfo> getODUkLcInfo() {
		return oDUkLcInfo;
	}

	public Map<Long,OduTrail> getOduTrailWithCurrentRoute() {
		return oduTrailWithCurrentRoute;
	}

	public List<String> getOtherLinks() {
		return otherLinks;
	}

	public Map<Long,OtnPSEData> getPgDataMap() {
		return pgDataMap;
	}

	public Map<Long,Long> getPgPtpMap() {
		return pgPtpMap;
	}

	public List<String> getProcessedOTSRoutes() {
		return processedOTSRoutes;
	}

	public Map<String,Ptp2PtpRouteComponent> getPtp2ptpRCMap() {
		return ptp2ptpRCMap;
	}

	public List<OTNError> getRoutingErrors() {
		return routingErrors;
	}

	public List<Long> getSncGroupdsForCompoundLC() {
		return sncGroupdsForCompoundLC;
	}

	public List<Long> getStartingConnectionIds() {
		return startingConnectionIds;
	}

	public boolean isBroadcast() {
		return broadcast;
	}

	public boolean isCurrentRoute() {
		return isCurrentRoute;
	}

	public boolean isValidOMSPTrailToShowPG() {
		return validOMSPTrailToShowPG;
	}

	public void setAddedDoubleAddDropLinks(List<String> addedDoubleAddDropLinks) {
		this.addedDoubleAddDropLinks = addedDoubleAddDropLinks;
	}

	public void setAllPathsAZ(List<List<String>> allPathsAZ) {
		this.allPathsAZ = allPathsAZ;
	}

	public void setAllPathsZA(List<List<String>> allPathsZA) {
		this.allPathsZA = allPathsZA;
	}

	public void setAsonOdukTimeslotMap(Map<Long,String> asonOdukTimeslotMap) {
		this.asonOdukTimeslotMap = asonOdukTimeslotMap;
	}

	public void setAsonOtnNcIdmapping(List<Long> asonOtnNcIdmapping) {
		this.asonOtnNcIdmapping = asonOtnNcIdmapping;
	}

	public void setAsonProtectedIds(List<Long> asonProtectedIds) {
		this.asonProtectedIds = asonProtectedIds;
	}

	public void setAsonTccAsonIdMap(Map<Long,Long> asonTccAsonIdMap) {
		this.asonTccAsonIdMap = asonTccAsonIdMap;
	}

	public void setBroadcast(boolean broadcast) {
		this.broadcast = broadcast;
	}

	public void setBroadcastLegNCCID(Long broadcastLegNCCID) {
		this.broadcastLegNCCID = broadcastLegNCCID;
	}

	public void setCommonAsonNcs(ArrayList<Long> commonAsonNcs) {
		this.commonAsonNcs = commonAsonNcs;
	}

	public void setConnListDepthMap(Map<Long,Integer> connListDepthMap) {
		this.connListDepthMap = connListDepthMap;
	}

	public void setCurrentRouteConnectionIds(List<Long> currentRouteConnectionIds) {
		this.currentRouteConnectionIds = currentRouteConnectionIds;
	}

	public void setFullAsonOtnNcIdmapping(Set<Long> fullAsonOtnNcIdmapping) {
		this.fullAsonOtnNcIdmapping = fullAsonOtnNcIdmapping;
	}

	public void setIsCurrentRoute(boolean isCurrentRoute) {
		this.isCurrentRoute = isCurrentRoute;
	}

	public void setL0Rerouted(boolean l0Rerouted) {
		this.l0Rerouted = l0Rerouted;
	}

	public void setL1Rerouted(boolean l1Rerouted) {
		this.l1Rerouted = l1Rerouted;
	}

	public void setODUkLcInfo(List<ODUkLcInfo> oDUkLcInfo) {
		this.oDUkLcInfo = oDUkLcInfo;
	}

	public void setOduTrailWithCurrentRoute(Map<Long,OduTrail> oduTrailWithCurrentRoute) {
		this.oduTrailWithCurrentRoute = oduTrailWithCurrentRoute;
	}

	public void setOtherLinks(List<String> otherLinks) {
		this.otherLinks = otherLinks;
	}

	public void setPgDataMap(Map<Long,OtnPSEData> pgDataMap) {
		this.pgDataMap = pgDataMap;
	}

	public void setPgPtpMap(Map<Long,Long> pgPtpMap) {
		this.pgPtpMap = pgPtpMap;
	}

	public void setPtp2ptpRCMap(Map<String,Ptp2PtpRouteComponent> ptp2ptpRCMap) {
		this.ptp2ptpRCMap = ptp2ptpRCMap;
	}

	public void setRoutingErrors(List<OTNError> routingErrors) {
		this.routingErrors = routingErrors;
	}

	public void setSncGroupdsForCompoundLC(List<Long> sncGroupdsForCompoundLC) {
		this.sncGroupdsForCompoundLC = sncGroupdsForCompoundLC;
	}

	public void setStartingConnectionIds(List<Long> startingConnectionIds) {
		this.startingConnectionIds = startingConnectionIds;
	}

	public void setTpComponentInfo(List<TpComponentInfo> tpComponentInfo) {
		this.tpComponentInfo = tpComponentInfo;
	}

	public void setTpsAsapProfile(List<TpAsapProfileInfo> tpsAsapProfile) {
		this.tpsAsapProfile = tpsAsapProfile;
	}

	public void setTpsCommStatusList(List<Long> tpsCommStatusList) {
		this.tpsCommStatusList = tpsCommStatusList;
	}

	public void setValidOMSPTrailToShowPG(boolean validOMSPTrailToShowPG) {
		this.validOMSPTrailToShowPG = validOMSPTrailToShowPG;
	}

	/**
	 * Chainable setter for a field that has no getter; returns this so it can follow other add
	 * calls.
	 */
	public RouteBrowserResponse addConnectionIdRetrieved(Integer connectionIdRetrieved) {
		this.connectionIdRetrieved = connectionIdRetrieved;
		return this;
	}

	public AdditionalSQLDataContainer getAdditionalConnectionDataContainer() {
		return additionalConnectionDataContainer;
	}

	public void setAdditionalConnectionDataContainer(AdditionalSQLDataContainer additionalConnectionDataContainer) {
		this.additionalConnectionDataContainer = additionalConnectionDataContainer;
	}

	public Map<String,HashSet<Long>> getAsonRouteIdMap() {
		return asonRouteIdMap;
	}

	/**
	 * LinkedHashMap, so getRouteList and any walk over the map give routes in the order their ids
	 * were first put; putting an id again replaces its route but keeps its position.
	 */
	private final Map<Long, RouteDetail> connRouteMap = new LinkedHashMap<Long, RouteDetail>();
	/**
	 * Routes that arrived without a connection id; since it is a list, the same route added twice
	 * appears twice.
	 */
	private final List<RouteDetail> partialRouteList = new ArrayList<RouteDetail>();
	/**
	 * These final maps are never swapped: the add* methods and updateRouteBrowserResponse merge
	 * into them with putAll, so a later entry for the same id overwrites an earlier one.
	 */
	private final Map<Long, NetworkConnection> connDetails = new HashMap<Long, NetworkConnection>();
	private final Map<Long, String> frequencies = new HashMap<Long, String>();
	private final Map<Long, BasicNetworkElement> networkElements = new HashMap<Long, BasicNetworkElement>();
	/**
	 * tpDataMap and routeComponentMap have no adder; callers fill them through the live map the
	 * getter returns.
	 */
	private final Map<Long, TPData> tpDataMap = new HashMap<Long, TPData>();
	private final Map<Long, RouteComponent> routeComponentMap = new HashMap<Long, RouteComponent>();
	/**
	 * The two e2e link lists are final and reachable only through their getters, so callers append
	 * to the returned lists.
	 */
	private final List<Ptp2PtpRouteComponent> e2eMainPTPLinks = new ArrayList<Ptp2PtpRouteComponent>();
	private final List<Ptp2PtpRouteComponent> e2eSecondPTPLinks = new ArrayList<Ptp2PtpRouteComponent>();
	private final List<String> processedOMSRoutes = new ArrayList<String>();
	/**
	 * Starts empty but, unlike the final maps, can be replaced whole by setAsonTccServerMap,
	 * including with null.
	 */
	private Map<Long, List<AsonServerInfo>> asonTccServerMap = new HashMap<Long, List<AsonServerInfo>>();
	private Map<Long, List<SlteLxDetails>> slteIdMap;
	/**
	 * The setter accepts only a LinkedHashMap, so the stored map keeps insertion order.
	 */
	private LinkedHashMap<Long, String> asapMap;

	/**
	 * Adds the route of a connection; a route without a connection id is kept as a partial route.
	 */
	public void addConnection(Long connectionId, RouteDetail route) {
		if (connectionId == null) {
			partialRouteList.add(route);
		} else {
			// A second route for the same id replaces the first, and the id keeps its original
			// place in the map's order.
			connRouteMap.put(connectionId, route);
		}
	}

	/**
	 * Returns null both for an unknown id and for a null id, since addConnection never stores
	 * under a null key; routes in partialRouteList are never found here.
	 */
	public RouteDetail getConnectionRoute(Long connectionId) {
		return connRouteMap.get(connectionId);
	}

	/**
	 * The long is boxed to Long for the lookup, so both overloads find the same entry.
	 */
	public RouteDetail getConnectionRoute(long connectionId) {
		return connRouteMap.get(connectionId);
	}

	/**
	 * Touches only connRouteMap; partial routes and the entries for this id in connDetails,
	 * frequencies and the other maps stay.
	 */
	public void removeConnection(Long connectionId) {
		connRouteMap.remove(connectionId);
	}

	/**
	 * Returns the live map, so changes made through it show in getRouteList and the lookups.
	 */
	public Map<Long, RouteDetail> getConnRouteMap() {
		return connRouteMap;
	}

	/**
	 * Copies the values into a new list, so changing the returned list leaves connRouteMap
	 * unchanged; partial routes are not included.
	 */
	public List<RouteDetail> getRouteList() {
		return new ArrayList<RouteDetail>(connRouteMap.values());
	}

	public List<RouteDetail> getPartialRouteList() {
		return partialRouteList;
	}

	/** Replaces the partial routes with the given ones. */
	public void setPartialRouteList(List<RouteDetail> routes) {
		// Clears in place because the field is final; a null argument therefore just empties the
		// list.
		partialRouteList.clear();
		if (routes != null) {
			// Copies the elements, so later changes to the caller's list do not reach
			// partialRouteList.
			partialRouteList.addAll(routes);
		}
	}

	public RouteBrowserResponse addConnectionDetails(Map<Long, NetworkConnection> details) {
		// A null map is ignored; otherwise its entries merge into the existing map, overwriting
		// any earlier detail stored under the same id.
		if (details != null) {
			connDetails.putAll(details);
		}
		return this;
	}

	public Map<Long, NetworkConnection> getConnDetails() {
		return connDetails;
	}

	public RouteBrowserResponse addConnectionFrequencies(Map<Long, String> f) {
		// Same null-skipping merge as addConnectionDetails, keyed by the same kind of Long id.
		if (f != null) {
			frequencies.putAll(f);
		}
		return this;
	}

	public Map<Long, String> getFrequencies() {
		return frequencies;
	}

	public RouteBrowserResponse addNetworkElements(Map<Long, BasicNetworkElement> nes) {
		// Same null-skipping merge; elements already present under other ids stay.
		if (nes != null) {
			networkElements.putAll(nes);
		}
		return this;
	}

	public Map<Long, BasicNetworkElement> getNetworkElements() {
		return networkElements;
	}

	public Map<Long, TPData> getTpDataMap() {
		return tpDataMap;
	}

	public Map<Long, RouteComponent> getRouteComponentMap() {
		return routeComponentMap;
	}

	public List<Ptp2PtpRouteComponent> getE2eMainPTPLinks() {
		return e2eMainPTPLinks;
	}

	public List<Ptp2PtpRouteComponent> getE2eSecondPTPLinks() {
		return e2eSecondPTPLinks;
	}

	public List<String> getProcessedOMSRoutes() {
		return processedOMSRoutes;
	}

	public boolean containsReroutedInfoForConnection(Integer connectionId) {
		// Widens the Integer to long before the lookup because connRouteMap keys are Long and an
		// Integer key never equals a Long; for example 42 becomes 42L and matches a route added
		// under 42L. A null id returns false without touching the map.
		return connectionId != null && connRouteMap.containsKey(connectionId.longValue());
	}

	public Map<Long, List<AsonServerInfo>> getAsonTccServerMap() {
		return asonTccServerMap;
	}

	public void setAsonTccServerMap(Map<Long, List<AsonServerInfo>> m) {
		this.asonTccServerMap = m;
	}

	public void setAsonRouteIdMap(Map<String, HashSet<Long>> m) {
		this.asonRouteIdMap = m;
	}

	public void setAddDropMultiPgs(Map<String, List<AddDropPgs>> m) {
		this.addDropMultiPgs = m;
	}

	public Map<Long, List<SlteLxDetails>> getSlteIdMap() {
		return slteIdMap;
	}

	public void setSlteIdMap(Map<Long, List<SlteLxDetails>> m) {
		this.slteIdMap = m;
	}

	public LinkedHashMap<Long, String> getAsapMap() {
		return asapMap;
	}

	public void setAsapMap(LinkedHashMap<Long, String> asapMap) {
		this.asapMap = asapMap;
	}

	/**
	 * Takes over the routes, connections, network elements, termination points and route
	 * components of another response.
	 */
	public void updateRouteBrowserResponse(RouteBrowserResponse other) {
		// A null response is a no-op.
		if (other == null) {
			return;
		}
		// Entries from the other response win on matching keys because putAll overwrites; if both
		// hold a route for id 7, the other's route is kept. Partial routes are appended, so
		// merging the same response twice lists its partial routes twice.
		connRouteMap.putAll(other.connRouteMap);
		partialRouteList.addAll(other.partialRouteList);
		connDetails.putAll(other.connDetails);
		frequencies.putAll(other.frequencies);
		networkElements.putAll(other.networkElements);
		tpDataMap.putAll(other.tpDataMap);
		// Only these seven collections are merged; every other field, such as routingErrors,
		// asapMap and the e2e link lists, keeps this response's value.
		routeComponentMap.putAll(other.routeComponentMap);
	}
}
