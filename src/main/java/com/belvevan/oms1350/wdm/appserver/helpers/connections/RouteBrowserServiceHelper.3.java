package com.belvevan.oms1350.wdm.appserver.helpers.connections;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AddDropPgs;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.commons.collections.map.MultiValueMap;

public class RouteBrowserServiceHelper {
	RouteBrowserDao routeBrowserDao;
	// to check for both the PGs in m-otodu have the switch position i.e the
	// first PG either has AEND or ZEND and the second PG also has the same
	// AEND/ZEND, but this should not happen.
	private boolean isBothPgHasSameSwitchPosition(HashMap<Long, OtnPSEData> pgMap) {

		// Returns true as soon as any two consecutive values have the same position, ignoring
		// case. With zero or one value it returns false.
		boolean isBothHasSameSwitchPosition = false;
		int count = 0;
		String prePosition = "";

		for (OtnPSEData value : pgMap.values()) {

			// A null position on a later value is fine, because equalsIgnoreCase(null) is false.
			// The position of the first value is never dereferenced.
			if ((count > 0) && (prePosition.equalsIgnoreCase(value.getPosition()))) {
				return true;
			} else {
				count++;
				prePosition = value.getPosition();
			}
		}
		return isBothHasSameSwitchPosition;
	}

	// Filter list by particular type of protection
	private List<RouteDataDO> filterRouteDataByConnectionId(List<RouteDataDO> data, Long protectedNcId,
			Integer... types) {
		List<RouteDataDO> filteredData = new ArrayList<RouteDataDO>();
		for (RouteDataDO rd_data : data) {
			if (rd_data.connectionId.equals(protectedNcId)) {
				for (Integer type : types) {
					// This compares int with Integer. If routeProtectionType is a primitive int,
					// the Integer is unboxed, and a null element in types would throw
					// NullPointerException.
					if (rd_data.routeProtectionType == type) {
						filteredData.add(rd_data);
						break;
					}
				}
			}
		}
		return filteredData;
	}

	// method to obtain the sets corresponding to the Add/drop cards on both the
	// sides
	private  AtomicBoolean AendPopulated = new AtomicBoolean(false);
	private  AtomicBoolean ZendPopulated = new AtomicBoolean(false);


	public void setAendPopulated(boolean value) {
		AendPopulated.set(value);
	}

	public boolean getAendPopulated() {
		return AendPopulated.get();
	}

	public void setZendPopulated(boolean value) {
		ZendPopulated.set(value);
	}

	public boolean getZendPopulated() {
		return ZendPopulated.get();
	}

	private void processRouteData(List<RouteDataDO> routeDataList, Set<Long> aEndPgsset, Set<Long> zEndPgsset,
			Set<Long> serverList, Set<Long> alreadyProcessed, List<AddDropPgs> pgOrder, Map<Long, OtnPSEData> pgMap,
			List<RouteDataDO> doubleAddDropXcRoutes) {
		// atomicBoolean AendPopulated and ZendPopulated are used to make sure
		// that information collected regarding the add drop tps on both the
		// sides of the routedata is populated and then move on to the next pair
		AendPopulated.set(false);
		ZendPopulated.set(false);

		for (RouteDataDO rd_data : routeDataList) {
			Long srcTpid = rd_data.srcTpid;
			Long sinkTpid = rd_data.sinkTpid;
			Integer sncType = rd_data.sncType;
			if (rd_data.serverId > 0) {
				serverList.add(rd_data.serverId);
			}
			if (sncType != null && sncType == 5) {
				processAddDropXcTps(aEndPgsset, zEndPgsset, serverList, alreadyProcessed, rd_data, pgMap, pgOrder,
						doubleAddDropXcRoutes);
			} else {
				processTpIds(srcTpid, sinkTpid, aEndPgsset, zEndPgsset, serverList, alreadyProcessed, pgMap);
			}

			// to wait till both ZendPopulated and AendPopulated is positive
			if (AendPopulated.get() && ZendPopulated.get()) {
				AddDropPgs pgPair = new AddDropPgs(new HashSet<Long>(aEndPgsset), new HashSet<Long>(zEndPgsset),
						new HashSet<Long>(serverList));
				pgOrder.add(pgPair);
				resetSets(aEndPgsset, zEndPgsset, serverList);
				AendPopulated.set(false);
				ZendPopulated.set(false);
			}
		}
	}

	private void processAddDropXcTps(Set<Long> aEndPgsset, Set<Long> zEndPgsset, Set<Long> serverList,
			Set<Long> alreadyProcessed, RouteDataDO rd_data, Map<Long, OtnPSEData> pgMap, List<AddDropPgs> pgOrder,
			List<RouteDataDO> doubleAddDropXcRoutes) {
		// Collects every endpoint of the rows in doubleAddDropXcRoutes that share this sncid. An
		// empty set leaves the flags unchanged.
		Set<Long> getAllAddDropxctps = getAllAddpDropXcTps(doubleAddDropXcRoutes, rd_data.sncid);
		// When an A end is already open, Z-end tps close the current pair first. The A-end tps of
		// the same cross-connect then open the next pair, so this order yields consecutive pairs.
		if (AendPopulated.get()) {
			for (Long xct : getAllAddDropxctps) {
				// pgMap.get may return null for an endpoint that is not in the map, and
				// getPosition would then throw. The same applies in the loop below and in
				// addFromEndPgsSet.
				OtnPSEData otnData = pgMap.get(xct);
				String pos = otnData.getPosition();
				if (pos.equalsIgnoreCase("ZEND")) {
					zEndPgsset.add(xct);
					ZendPopulated.set(true);
					alreadyProcessed.add(xct);
				}
			}
			if (AendPopulated.get() && ZendPopulated.get()) {
				AddDropPgs pgPair = new AddDropPgs(new HashSet<Long>(aEndPgsset), new HashSet<Long>(zEndPgsset),
						new HashSet<Long>(serverList));
				pgOrder.add(pgPair);
				resetSets(aEndPgsset, zEndPgsset, serverList);
				AendPopulated.set(false);
				ZendPopulated.set(false);
			}
			for (Long xct : getAllAddDropxctps) {
				OtnPSEData otnData = pgMap.get(xct);
				String pos = otnData.getPosition();
				if (pos.equalsIgnoreCase("AEND")) {
					aEndPgsset.add(xct);
					AendPopulated.set(true);
					alreadyProcessed.add(xct);
				}
			}
		} else if (!AendPopulated.get() && !ZendPopulated.get()) {
			addFromEndPgsSet(getAllAddDropxctps, aEndPgsset, alreadyProcessed, pgMap);
		}
	}

	private void addFromEndPgsSet(Set<Long> getAllAddDropxctps, Set<Long> aEndPgsset, Set<Long> alreadyProcessed,
			Map<Long, OtnPSEData> pgMap) {
		for (Long xct : getAllAddDropxctps) {
			OtnPSEData otnData = pgMap.get(xct);
			String pos = otnData.getPosition();
			if (pos.equalsIgnoreCase("AEND")) {
				// Only the first A-end tp is taken. Later A-end tps are skipped and are not marked
				// as processed.
				if (!AendPopulated.get()) {
					aEndPgsset.add(xct);
					AendPopulated.set(true);
					alreadyProcessed.add(xct);
				}
			}
		}
	}

	private void processTpIds(Long srcTpid, Long sinkTpid, Set<Long> aEndPgsset, Set<Long> zEndPgsset,
			Set<Long> serverList, Set<Long> alreadyProcessed, Map<Long, OtnPSEData> pgMap) {
		// to find whether the tp id's are part of the PG or not

		Set<Long> pgTpIdSet = pgMap.keySet();
		// A tp already placed in a pair is never counted again. A Z end is accepted only after an
		// A end is open, so a pair always starts from A.
		if (pgTpIdSet.contains(srcTpid) && !(alreadyProcessed.contains(srcTpid))) {
			OtnPSEData otnData = pgMap.get(srcTpid);
			String pos = otnData.getPosition();
			if (pos.equalsIgnoreCase("AEND")) {
				if (!AendPopulated.get()) {
					aEndPgsset.add(srcTpid);
					AendPopulated.set(true);
					alreadyProcessed.add(srcTpid);
				}

			} else if (pos.equalsIgnoreCase("ZEND") && AendPopulated.get()) {
				zEndPgsset.add(srcTpid);
				ZendPopulated.set(true);
				alreadyProcessed.add(srcTpid);
			}
		}
		if (pgTpIdSet.contains(sinkTpid) && !(alreadyProcessed.contains(sinkTpid))) {
			OtnPSEData otnData = pgMap.get(sinkTpid);
			String pos = otnData.getPosition();
			if (pos.equalsIgnoreCase("AEND")) {
				if (!AendPopulated.get()) {
					aEndPgsset.add(sinkTpid);
					AendPopulated.set(true);
					alreadyProcessed.add(sinkTpid);
				}

			} else if (pos.equalsIgnoreCase("ZEND") && AendPopulated.get()) {
				zEndPgsset.add(sinkTpid);
				ZendPopulated.set(true);
				alreadyProcessed.add(sinkTpid);
			}
		}
	}

	private void checkAndAddPtpid(TPData tpData, List<Long> ptpidList) {

		if (tpData != null) {

			String neModel = tpData.getNeModel();
			// Only 1830GX network elements give an id. The case-insensitive prefix check relies on
			// the default-locale toUpperCase, and when ptpId is not positive the tpId is used
			// instead.
			if (neModel != null && neModel.toUpperCase().startsWith("1830GX")) {
				long ptpid = tpData.getPtpId();
				if (ptpid <= 0) {
					ptpid = tpData.getTpId();
				}

				if (ptpid > 0) {
					ptpidList.add(ptpid);
				}
			}
		}
	}

	// to clear the sets to populate it with a new pair of information of add
	// drops of an m-otodu
	private void resetSets(Set<Long> aEndPgsset, Set<Long> zEndPgsset, Set<Long> serverList) {
		aEndPgsset.clear();
		zEndPgsset.clear();
		serverList.clear();
	}

	public static boolean checkIfSameOtnNcid(Map<Long, OtnPSEData> pgMap) {
		Set<Long> ncidSet = new HashSet<>();

		for (OtnPSEData otnData : pgMap.values()) {

			// Null ncids count as one distinct value. An empty map gives a size of 0, so the
			// result is false.
			ncidSet.add(otnData.getOtnNcId());
		}
		if (ncidSet.size() == 1) {
			return true;
		}
		return false;
	}

	public static boolean checkForSameConnIds(List<RouteDataDO> routeDataList) {
		if (routeDataList == null || routeDataList.isEmpty()) {
			return false;
		}
		Set<Long> idSet = new HashSet<>();
		// get the connectionIds
		for (RouteDataDO routeData : routeDataList) {
			idSet.add(routeData.connectionId);
		}
		// A null connectionId still counts as one id.
		return (idSet.size() == 1);
	}

	public static Set<Long> getAllAddpDropXcTps(List<RouteDataDO> routeDataList, Long sncId) {
		Set<Long> idSet = new HashSet<>();
		if (routeDataList == null || routeDataList.isEmpty()) {
			return idSet;
		}

		// get the xc ids
		for (RouteDataDO routeData : routeDataList) {
			// A negative or null sncId matches nothing, and a row with a null sncid would throw
			// here.
			if (sncId != null && sncId >= 0 && routeData.sncid.equals(sncId)) {
				idSet.add(routeData.srcTpid);
				idSet.add(routeData.sinkTpid);
			}
		}
		return idSet;
	}

	/**
	 * This only reassigns the local parameters, so the caller's sets are left unchanged.
	 */
	public static void clearPgsToPopulateNewPair(Set<Long> aEndPgsset, Set<Long> zEndPgsset, Set<Long> serverList) {
		aEndPgsset = new HashSet<>();
		zEndPgsset = new HashSet<>();
		serverList = new HashSet<>();

	}

	/**
	 * Every row must have both its src and sink tp among the pgMap reliable tp ids. An empty
	 * routeDataList returns true, and a null reliable id throws.
	 */
	public static boolean checkIfAddDropTpmatchesPgs(Map<Long, OtnPSEData> pgMap, List<RouteDataDO> routeDataList) {

		for (RouteDataDO routeData : routeDataList) {
			boolean srcMatch = false;
			boolean sinkMatch = false;
			for (OtnPSEData otnData : pgMap.values()) {
				if (otnData.getOtnReliableTpId().equals(routeData.srcTpid)) {
					srcMatch = true;
				}
				if (otnData.getOtnReliableTpId().equals(routeData.sinkTpid)) {
					sinkMatch = true;
				}
				if (srcMatch && sinkMatch) {
					break;
				}
			}
			if (!srcMatch || !sinkMatch) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the connectionId of the first row, or -1 for an empty list. A null list throws.
	 */
	public Long getProtectedNcId(List<RouteDataDO> routeDataList) {
		for (RouteDataDO routeData : routeDataList) {
			return routeData.connectionId;
		}
		return -1L;
	}

	/**
	 * Changes the entries of pgMap in place and returns that same map. It acts only for two PGs
	 * with four PSE entries whose positions clash.
	 */
	private HashMap<Long, OtnPSEData> setCorrectSwitchPosition(HashMap<Long, OtnPSEData> pgMap,
			MultiValueMap pseDataMap) {

		// if there are 2 pgs and exactly 4 PSE info exists for the pgs, then do
		// analysis
		if ((pgMap.size() == 2) && (pseDataMap.values() != null)
				&& (pseDataMap.values().size() == 4) && isBothPgHasSameSwitchPosition(pgMap)) {

			for (OtnPSEData updatedPseData : pgMap.values()) {

				String pos = updatedPseData.getPosition();
				Long otn_ReliableId = updatedPseData.getOtnReliableTpId();

				Iterator<?> itr = pseDataMap.keySet().iterator();

				while (itr.hasNext()) {

					Object key = itr.next();
					@SuppressWarnings("unchecked")
					ArrayList<OtnPSEData> pseDataList = (ArrayList<OtnPSEData>) pseDataMap.get(key);

					for (OtnPSEData pseData : pseDataList) {

						// tpId is never used, but the cast still throws ClassCastException if
						// getId is not a Long.
						Long tpId = (Long) pseData.getId();

						// Each PG takes the position of any PSE entry with the same reliable tp
						// id. If several entries match, the last one iterated wins.
						if ((otn_ReliableId.equals(pseData.getOtnReliableTpId()))) {

							if (!(pos.equalsIgnoreCase(pseData.getPosition()))) {
								updatedPseData.setPosition(pseData.getPosition());
							}

						}

					}
				}
			}
		}

		return pgMap;

	}


	/**
	  * Sets the common OTS links in the route.
	  * 
	  * @param resp the response
	  * @param data the list of route data
	  */
	public void setCommonOtsLinks(RouteBrowserResponse resp, List<RouteDataDO> data) {

		HashSet<Long> mainAsonIds = new HashSet<Long>();
		HashSet<Long> spareAsonIds = new HashSet<Long>();
		HashSet<Long> spareAsonConnIds = new HashSet<Long>();
		HashSet<Long> mainAsonTccIds = new HashSet<Long>();
		HashSet<Long> spareAsonTccIds = new HashSet<Long>();

		for (RouteDataDO paramVals : data) {

			/*
			 * collects the server ids and ASON TCC ids of the spare route (protection
			 * type 3) and remembers its connection ids
			 */

			if (paramVals.connectionRate != 200 && paramVals.routeProtectionType == 3) {

				if (paramVals.serverId > 0) {
					spareAsonIds.add(paramVals.serverId);
				}

				if (paramVals.asontccid > 0) {
					spareAsonTccIds.add(paramVals.asontccid);
				}

				spareAsonConnIds.add(paramVals.connectionId);

			}
		}
		for (RouteDataDO paramVals : data) {
			/*
			 * collects the server ids and ASON TCC ids of the main route of the same
			 * connections (protection type below 3)
			 */
			if (paramVals.connectionRate != 200) {

				if (spareAsonConnIds.contains(paramVals.connectionId)
						&& ((paramVals.routeProtectionType < 3))) {

					if (paramVals.serverId > 0) {
						mainAsonIds.add(paramVals.serverId);
					}

					if (paramVals.asontccid > 0) {
						mainAsonTccIds.add(paramVals.asontccid);
					}
				}
			}
		}

		// Both lookups run even when the id sets are empty. The loops below assume the returned
		// maps are non-null, though the lists inside them may be null or empty.
		Map<Long, List<AsonServerInfo>> asonMainTccAsonIdMap = routeBrowserDao
				.getAsonTccServerIdMapFromAsonTccIdList(mainAsonTccIds);
		Map<Long, List<AsonServerInfo>> asonSpareTccAsonIdMap = routeBrowserDao
				.getAsonTccServerIdMapFromAsonTccIdList(spareAsonTccIds);

		Collection<List<AsonServerInfo>> asonspareTccIdList = asonSpareTccAsonIdMap.values();

		for (List<AsonServerInfo> asonIdList : asonspareTccIdList) {

			if (asonIdList == null || asonIdList.isEmpty()) {
				continue;
			}
			for (int asonNcCount = 0; asonNcCount < asonIdList.size(); asonNcCount++) {
				spareAsonIds.add(asonIdList.get(asonNcCount).getAsonServerNcId());
			}
		}

		Collection<List<AsonServerInfo>> asonmainTccIdList = asonMainTccAsonIdMap.values();

		for (List<AsonServerInfo> asonIdList : asonmainTccIdList) {

			if (asonIdList == null || asonIdList.isEmpty()) {
				continue;
			}

			for (int asonNcCount = 0; asonNcCount < asonIdList.size(); asonNcCount++) {

				if (asonIdList.get(asonNcCount).getAsonServerRole().shortValue() > 0) {
					spareAsonIds.add(asonIdList.get(asonNcCount).getAsonServerNcId());
				} else {
					mainAsonIds.add(asonIdList.get(asonNcCount).getAsonServerNcId());
				}
			}
		}

		// Each server id is kept itself, and powerSet adds further ids derived from the route data
		// into the same set.
		HashSet<Long> mainAsonConnectionIds = new HashSet<Long>();
		for (Long ele : mainAsonIds) {
			mainAsonConnectionIds.add(ele);
			powerSet(ele, data, mainAsonConnectionIds);
		}

		HashSet<Long> spareAsonConnectionIds = new HashSet<Long>();
		for (Long ele : spareAsonIds) {
			spareAsonConnectionIds.add(ele);
			powerSet(ele, data, spareAsonConnectionIds);
		}

		Map<String, HashSet<Long>> asonRouteIdMap = new HashMap<String, HashSet<Long>>();
		asonRouteIdMap.put("spareRouteAsonIds", spareAsonConnectionIds);
		asonRouteIdMap.put("mainRouteAsonIds", mainAsonConnectionIds);
		resp.setAsonRouteIdMap(asonRouteIdMap);

	}

}
