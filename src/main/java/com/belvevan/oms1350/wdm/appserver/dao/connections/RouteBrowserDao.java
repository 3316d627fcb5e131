/*
 * Declares read queries over connection routes and their termination points. These cover route
 * lists for one connection, several connections or OMS connections, and route rows as column maps
 * for the compound and double add-drop cases. They also cover ASON TCC and trail lookups, plus
 * per-termination-point details such as loopback, commissioning, ASAP profile, component and
 * parameter data. Most methods take a set or list of IDs and return either typed records or maps
 * keyed by Long ID.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.common.model.AsonTrailInfo;
import com.belvevan.oms1350.wdm.common.model.ODUkLcInfo;
import com.belvevan.oms1350.wdm.common.model.OtsParams;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TpAsapProfileInfo;
import com.belvevan.oms1350.wdm.common.model.TpComponentInfo;
import com.belvevan.oms1350.wdm.common.model.TpLoopbackInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.SlteLxDetails;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RouteBrowserDao {
	List<RouteDataDO> getRoutesOfConnectionAndServers(Set<Long> routeIdSet);
	/**
	 * Unlike the set-based method above, this variant takes an ordered list of route IDs. Server
	 * rates and a minimum hop count are further inputs.
	 */
	List<RouteDataDO> getRoutesOfConnectionAndServers_broadcast(List<Long> routeIdSet,
																List<Long> serverRateSet,
															    int minHops);
	List<RouteDataDO> getRoutesOfOneConnection(Long connId);
	
	List<RouteDataDO> getRoutesOfOMSConnection(List<Long> connIdSet);
	
	/**
	 * This takes both a pack name and an OMS connection ID, and returns rows as column-name maps,
	 * not typed records.
	 */
	List<Map<String, Object>> getOTDRAndWTOCMConnectivityForPack(String packName,Long omsConnId);
	
	Map<Long,List<AsonServerInfo>> getAsonTccServerIdMapFromAsonTccIdList(Set<Long> asonTccIds);
	
	public Map<Long, AsonTrailInfo> getAsonTrailDetailsMapFromTrailIdList(Set<Long> trailIds);
	
	List<Map<String, Object>> getCompoundSNCRoute(Long connectionId);
	
	List<Map<String, Object>> getCompoundLCCRoute(Long connectionId);
	
	Map<Long, Long> getAsonIdMapFromAsonTccIdList(Set<Long> asonodeIdList);
	
    List<Map<String, Object>> getDoubleAddDropSNCRoute(Long connectionId);
	
	Long dbResponseTimeTest(String testVar);
	public Map<Long,String> getCardNameTpIdMapList(Set<Long> tpIds);
	 // WLT routes. 
	public Map<Long,List<SlteLxDetails>>getSlteDetialsOfNprConnection(List<Long> cardIds);

	/**
	 * Filters are passed as string key-value pairs, so each filter value must be turned into a
	 * String before the call.
	 */
	List<ODUkLcInfo> getTimeSlotFromLc( Map<String, String> filterMap);
	List<Long> getTpsWithCommissioningStatus(List<Long> tpList);
	List<TpLoopbackInfo> getLoopbackSupportedTpIdMapList(Set<Long> tpIds);
	
	List<TpAsapProfileInfo> getTpsWithAsapProfile(List<Long> tpList);
	
	List<TpComponentInfo>getTpComponentInfo(List<Long> tpList);
	
	List<OtsParams>getTpsWithParameterValues(List<Long> tpList);
	
	List<AsonData> getAsonIdFromAsonTcc(Set<Long> asonTccNames);
	
	List<AsonData> getAsonIdFromRouteSegments(Set<Long> routeIds);
	
	List<TPData>getOTUCTPPort(List<Long> tpList);
	
	List<TPData>getOCHCTPPort(List<Long> tpList);
	
	List<TPData>getCTPPorts_FromAlarmcorrelationPointForGX(List<Long> tpList);
	
	public Long getConnectionIdFromLccId(String lccId) ;
	
    /**
     * The delete flag is passed as a String, not a boolean, so callers must use the exact text
     * form the implementation expects.
     */
    List<Map<String, Object>>getConstraintDataForOMSNcId(Long connectionId, String deleteFlag);
	
}
