/*
 * Declares one interface of lookup, count, paging and update methods whose results are the model,
 * tuple and map types imported above; it holds no state and has no method bodies, so every result
 * comes from an implementing class. Many lookups come as a no-argument form plus overloads
 * narrowed by a Set or List of Long ids, and several paging methods take a start position and a
 * size. Filters, table names, id lists and whole SQL queries are often passed as plain Strings.
 * Three no-argument or id-list methods around createStartingNCList are the only ones whose results
 * depend on data supplied by an earlier call.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections;

import com.belvevan.oms1350.ason.tab.SncInLink;
import com.belvevan.oms1350.wdm.appserver.connections.DO.AsonCtpInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.AsonTpWidthInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NcUnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.UnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.AsonParams;
import com.belvevan.oms1350.wdm.common.model.AsonSncNEdetails;
import com.belvevan.oms1350.wdm.common.model.AsonnTccforTcm;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.DetailedPath;
import com.belvevan.oms1350.wdm.common.model.DetailedTrail;
import com.belvevan.oms1350.wdm.common.model.JobStatusDetailedData;
import com.belvevan.oms1350.wdm.common.model.LCdataForPhysicalConnection;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.LinkUtilization;
import com.belvevan.oms1350.wdm.common.model.LoopBackNetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NbiAvailableTimeSlotData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NprTlViewData;
import com.belvevan.oms1350.wdm.common.model.OtnAsonSNC;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.PhysicalLink;
import com.belvevan.oms1350.wdm.common.model.PseFmData;
import com.belvevan.oms1350.wdm.common.model.RouteComponentData;
import com.belvevan.oms1350.wdm.common.model.RouteConstraints;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TrailLcHeader;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurementData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import com.belvevan.oms1350.wdm.common.model.servicetesting.EthernetidleTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LatencyResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LockStatus;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.model.servicetesting.UnLockStatus;
import com.belvevan.oms1350.wdm.common.model.stats.BandwidthUseData;
import com.belvevan.oms1350.wdm.common.util.IdPair;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.nfmt.model.TipObject;
import com.nokia.nfmt.model.YCablePGInfo;
import com.nokia.oms1350.otn.entities.PlannedDesignInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyJobInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyContext;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.MultiValueMap;

/**
 * Holds abstract methods only, with no constants or default bodies, and every interface method is
 * implicitly public and abstract whether or not it is written as public; adding a method here
 * stops each non-abstract implementing class from compiling until it supplies that method.
 */
public interface ConnectionBrowserDAO {
    
    // ==========================================================
    // Network Connection Match Criteria
    // ==========================================================
    public List<NetworkConnection> getAllNetworkConnections();

    /**
     * Rates arrive as a flat Integer array while rate groups arrive as an array of arrays, so one
     * group can list several values; the end-point variants below take their groups as a flat
     * array instead.
     */
    public List<NetworkConnection> getAllNetworkConnectionsOfRate(Integer[] connectionRates, Integer[][] connectionRateGroups);

    public List<NetworkConnection> getAllNetworkConnectionsBetweenEndPoints(TPData[] fromTPs, TPData[] toTPs);

    /**
     * Unlike getAllNetworkConnectionsOfRate, connectionRateGroups here is one-dimensional, so a
     * caller holding the two-dimensional groups has to flatten them or pick from them before
     * calling.
     */
    public List<NetworkConnection> getAllNetworkConnectionsBetweenEndPointsWithRates(TPData[] fromTPs, TPData[] toTPs, Integer[] connectionRates, Integer[] connectionRateGroups);

    /**
     * Takes a Long id, whereas getLinkById, getTrailById and getPathById take Integer; converting
     * a Long with intValue() wraps values above 2147483647, e.g. 3000000000L becomes -1294967296.
     */
    public NetworkConnection getNetworkConnectionById(Long id);

    public NetworkConnection getNetworkConnectionByName(String name);

    /**
     * Overloaded with a List<Long> version further down; since a bare null fits both parameter
     * types, a call written as getAllNetworkConnections(null) is ambiguous and won't compile
     * without a cast.
     */
    public List<NetworkConnection> getAllNetworkConnections(Set<Long> ids);

    public List<ParentChildTuple> getClientConnectionIdMap(Long vsNcId);

    public List<UnitNCTuple> getClientConnectionLocation(Long serverNcId);

    public List<ParentChildTuple> getServerConnectionIdMap(Long vsNcId);

    /**
     * The flag is a Boolean wrapper, so null can be passed as well as true or false; the
     * single-argument overload above takes no flag at all.
     */
    public List<ParentChildTuple> getServerConnectionIdMap(Long ncId, Boolean isVS);

    /**
     * Returns a flat id list for one id, while the Set-taking overload of this name further down
     * returns a Map from each given id to its own Set of ids, keeping the per-input grouping.
     */
    List<Long> getServerConnectionIdListUsingConnServer(Long omsId);

    public List<TPData> getOtsiPortUsingTpGroupId(List<Long> tpGroupIds);

    public List<ParentChildTuple> getPhysicalServerConnectionIdMap(Long vsNcId);

    List<Long> getPhysicalServerConnectionIdListUsingConnServer(Long vsNcId);

    public List<ParentChildTuple> getImmediateServerConnectionIdMap(Long vsNcId);

    public List<LinkConnection> getLinkConnections(Long typeId);

    List<LCdataForPhysicalConnection> getLcWavelengthUsage(Long lineCardId);

    /**
     * The card filter is an int rather than a boolean, and the signature fixes no range for it;
     * both overloads return the same element type, so their results can be merged directly.
     */
    List<LCdataForPhysicalConnection> getLcWavelengthUsage(Set<Long> nroNeIds, int otnCardsOnly);

    /**
     * The filter is handed over as a ready-made String statement, so its syntax is whatever the
     * implementation accepts and callers build it in that form.
     */
    public List<LinkConnection> getLinkConnectionSelection(String filterStatement);

    public List<NetworkConnection> getNetworkConnectionSelection(String filterStatement);

    public List<NetworkConnection> getAllLinks();

    public List<NetworkConnection> getAllLinksOfRate(Integer[] connectionRates, Integer[][] connectionRateGroups);

    public List<NetworkConnection> getAllLinksBetweenEndPoints(TPData[] fromTPs, TPData[] toTPs);

    public List<NetworkConnection> getAllLinksBetweenEndPointsWithRates(TPData[] fromTPs, TPData[] toTPs, Integer[] connectionRates, Integer[] connectionRateGroups);

    /**
     * Returns PhysicalLink, while the link list methods above return NetworkConnection, so code
     * mixing single and list link lookups handles two types.
     */
    public PhysicalLink getLinkById(Integer id);

    public PhysicalLink getLinkByName(String name);

    public List<NetworkConnection> getAllTrails();
    
    /** 
     * For retrieving all trails from DB in chunks.
     */
    List<NetworkConnection> getAllTrailsWithPagingInChunks(int startIndex, int pageSize);
    
    /**
     * Three more overloads of this name appear further down, adding a sort order and then a
     * further String; Java picks the overload by argument count and types, so a call with (filter,
     * 0, 50) reaches this one, not a sorted form.
     */
    List<NetworkConnection> getAllTrailsWithPagingInChunks(final String filterStatement, int startIndex, int pageSize);

    public List<NetworkConnection> getAllTrailsOfRate(Integer[] connectionRates, Integer[][] connectionRateGroups);

    public List<NetworkConnection> getAllTrailsBetweenEndPoints(TPData[] fromTPs, TPData[] toTPs);

    public List<NetworkConnection> getAllTrailsBetweenEndPointsWithRates(TPData[] fromTPs, TPData[] toTPs, Integer[] connectionRates, Integer[] connectionRateGroups);

    /**
     * Trail and path lookups by id take Integer and return DetailedTrail or DetailedPath rather
     * than NetworkConnection.
     */
    public DetailedTrail getTrailById(Integer id);

    public DetailedTrail getTrailByName(String name);

    public List<BasicNetworkElement> getNEDataForAllTrails();

    public List<NCAlarmState> getAllTrailsAlarmState();

    public List<NCPmStatus> getAllTrailsPmStatus();

    public List<NCParams> getAllTrailsParameters();

    public List<ConnectionUsedFreq> getAllTrailsFrequencies();

    /**
     * Takes no arguments, so nothing in the call limits which Long keys the returned map holds.
     */
    Map<Long, VirtualServerAssoc> getVirtualServerAssocMap();

    public List<NetworkConnection> getAllTrails(String filter);
    
    /**
     * This and the next four trail methods take ncIds as a Set, so duplicate ids collapse before
     * the call; each returns the same element type as its no-argument form above.
     */
    List<BasicNetworkElement> getNEDataForAllTrails(Set<Long> ncIds);

    List<NCAlarmState> getAllTrailsAlarmState(Set<Long> ncIds);

    List<NCPmStatus> getAllTrailsPmStatus(Set<Long> ncIds);

    List<NCParams> getAllTrailsParameters(Set<Long> ncIds);

    List<ConnectionUsedFreq> getAllTrailsFrequencies(Set<Long> ncIds);

    public List<NetworkConnection> getAllPaths();
    
    List<NetworkConnection> getAllPathsWithPagingInChunks(int startIndex, int pageSize);
    
    List<NetworkConnection> getAllPathsWithPagingInChunks(final String filterStatement, int startIndex, int pageSize);

    public List<NetworkConnection> getAllPathsOfRate(Integer[] connectionRates, Integer[][] connectionRateGroups);

    public List<NetworkConnection> getAllPathsBetweenEndPoints(TPData[] fromTPs, TPData[] toTPs);

    public List<NetworkConnection> getAllPathsBetweenEndPointsWithRates(TPData[] fromTPs, TPData[] toTPs, Integer[] connectionRates, Integer[] connectionRateGroups);

    public DetailedPath getPathById(Integer id);

    public DetailedPath getPathByName(String name);

    public List<BasicNetworkElement> getNEDataForAllPaths();

    public List<NCAlarmState> getAllPathsAlarmState();

    public List<NCPmStatus> getAllPathsPmStatus();

    public List<NCParams> getAllPathsParameters();

    public List<NetworkConnection> getAllPaths(String filter);

    public List<BasicNetworkElement> getNEDataForAllPaths(Set<Long> ncIds);

    public List<NCAlarmState> getAllPathsAlarmState(Set<Long> ncIds);

    public List<NCPmStatus> getAllPathsPmStatus(Set<Long> ncIds);

    public List<NCParams> getAllPathsParameters(Set<Long> ncIds);

    /**
     * The NC family here returns the same BasicNetworkElement, NCAlarmState, NCPmStatus and
     * NCParams element types as the trail and path families, so one consumer can process results
     * from any of them.
     */
    public List<BasicNetworkElement> getNEDataForAllNCs();

    public List<NCAlarmState> getAllNCAlarmState();

    public List<NCPmStatus> getAllNCPmStatus();

    public List<NCParams> getAllNCParameters();

    public List<BasicNetworkElement> getNEDataForAllNCs(Set<Long> ncIds);

    public List<NCAlarmState> getAllNCAlarmState(Set<Long> ncIds);

    public List<NCPmStatus> getAllNCPmStatus(Set<Long> ncIds);

    public List<NCParams> getAllNCParameters(Set<Long> ncIds);

    public List<BasicNetworkElement> getNEDataForAllPLs();

    public List<NCAlarmState> getAllPLAlarmState();

    public List<NCAlarmState> getAllPLAlarmState(Set<Long> ncIds);

    public List<NCParams> getAllPLParameters();

    public List<NameStrVal> getParametersOfNc(Long ncId);

    /**
     * Returns the same NameStrVal list type as the single-id form, so the batch result is one flat
     * list whose type carries no grouping by connection id.
     */
    public List<NameStrVal> getParametersOfNcs(Set<Long> ncIds);

    public List<NetworkConnection> getAllNetworkConnections(List<Long> connectionIds);

    /**
     * Takes ids and returns an int, while getAllNetworkConnectionsFromIdList and
     * getNEDataForAllNCsFromIdList take no arguments, so whatever ids those two read can't come
     * from their own call; cleanUpStartingNCList likewise takes nothing.
     */
    public int createStartingNCList(List<Long> ncIds);

    public int cleanUpStartingNCList();

    public List<NetworkConnection> getAllNetworkConnectionsFromIdList();

    List<BasicNetworkElement> getNEDataForAllNCsFromIdList();

    List<Long> getExternalObjectsOfConnection(Long ncId);

    public List<Long> getNprTlIdListByClientNcIdUsingConnServer(Long clientNcId);

    public List<Long> getConnectionIdsByCategorySet(Set<Long> ncIds, Set<Integer> ncCategories);

    /**
     * This and the next few lookups take several ids as a single String rather than a collection,
     * so callers join the ids into text in the form the implementation parses.
     */
    public List<Long> getNcIdListThruNPRNodeIds(String npaNodeIds);

    public List<Long> getNcIdListThruNPRNeIds(String npaNeIds);

    public List<Long> getNcIdListThruOTNNodeIds(String npaNeIds);

    public List<Long> getAllLoopBackTPs();

    public List<Long> getLoopBackTPsByNPRNodeIds(String nodeIds);

    public List<Long> getLoopBackTPsByNcNPRNeIds(String npaNeIds);

    public List<Long> getLoopBackTPsByNcOTNNodeIds(String npaNeIds);

    public List<Long> getOmspParentNcIds(List<Long> nprTlIds);

    public List<Long> getNcIdListThruOTNTpIds(String otnTpIds);

    public List<Long> getPhotonixXcsFromTpIds(String otnTpIds);

    public List<Long> getOmspClientNcIds(List<Long> nprTlIds);

    /**
     * Map<Long, Long> returns hold one value per key, so if several values would share a key the
     * map can keep only one; compare the MultiValueMap returns below.
     */
    public Map<Long, Long> getOtnNcIdsByNprTlIds(Set<Long> tlIds);

    public Map<Long, Long> getNprTlIdsByOtnNcIds(Set<Long> sdhNcIds);

    public List<Long> getNcIdsByNcGroupId(Long asonGroupId);

    public List<Long> getNcIdOfAssociatedVS(Long ncId);

    public List<Long> getNcIdsByMapLinkBundleId(Set<Long> physicalLinkIdSet, String portType);

    /**
     * The boolean overload gives callers a switch the two-argument form lacks; the two-argument
     * form leaves that choice to the implementation.
     */
    public List<Long> getNcIdsByMapLinkBundleId(Set<Long> physicalLinkIdSet, String portType, boolean optimizeHislQuery);

    public List<Long> getNcIdsUsedBySdh();

    public List<Long> getNcIdsOnNes(List<Long> ncIds, String portType);

    public List<Long> getNcIdsOnTps(List<Long> ncIds, String portType);

    public String getOtnNeIdsStrFromNPRNodeIds(String nprNodeIds);

    public String getOtnNeIdsStrFromNPRNeIds(String nprNeIds);

    public List<Long> getTpsOnPnhNes(List<Long> otnNeIds);

    public List<LoopBackNetworkConnection> getLoopBackConnectionsOfPhnTps(List<Long> thruTpIds);

    public List<Long> getTpsOnOcsNes(List<Long> otnNeIds);

    public List<LoopBackNetworkConnection> getLoopBackConnectionsOfOcsTps(List<Long> thruTpIds);

    public List<Long> getNcIdListFromNcNames(String connectionNames);

    public List<Long> getVsNcIdByServerNcId(Long subConnId);

    public List<Long> getServerNcIdByVsNcId(Long vsNcId);

    public List<Long> getInUseConnIdInLcByServerNcId(Long vsNcId);

    public String getTpIdsStrFromNEsAndTPs(String neIds, String tpIds);

    public List<TPData> getAllTPsOfNCsOnNEs(String ncIds, String neIds);

    public List<TPData> getAllTPsOfNCsOnTPs(String ncIds, String tpIds);

    public List<IdPair> getThruTpNcMapOfNCsAndNEs(String ncIds, String neIds);

    public List<IdPair> getEdgeHoRelatedTPs(String thTpIds);

    public List<IdPair> getOnTpNcMapOfNCsAndNEs(String ncIds, String neIds);

    /**
     * Returns a Map keyed by Long from a String of ids, while the overload further down takes a
     * List<Long> plus a boolean and returns a plain List without keys.
     */
    public Map<Long, TPData> getTPDataFromTpIds(String ids);

    public List<IdPair> getThruTpNcMapOfNCsAndTPs(String ncIds, String tpIds);

    public List<IdPair> getOnTpNcMapOfNCsAndTPs(String ncIds, String tpIds);

    public List<Long> getAlarmedNcIds(String filterClause);

    /**
     * Returns a Long object, while getCountOfNc and the other count methods return int; unboxing a
     * null Long throws NullPointerException.
     */
    public Long getAlarmedNcIdsCount(String filterClause);

    public List<Long> getPendingNcIds(String filterClause);

    /**
     * The wildcard return type lets callers read elements as NCAlarmState but not add to the
     * collection through this type, since nothing but null can be added to a ? extends collection.
     */
    public Collection<? extends NCAlarmState> getAllCPAlarmState(Set<Long> ncIds);

    public Map<Long, Long> getOtnNcIdsBySdhConnectionIds(Set<Long> connectionIds);

    public List<NetworkConnection> getNetworkConnectionsWithFilter(String filter);

    public NetworkConnection getNetworkConnectionByInvariantConnId(Long connectionInvariantId);

    public NetworkConnection getPrimaryNetworkConnectionForId(Long ncIdForSDMId);

    public List<AsapData> getAllAsapData();

    /**
     * These updates take the target ids and new values as Strings and return an int, so the
     * signature gives no typed check on either.
     */
    public int updateNetworkConnection(String ncId, String ncStateToSet);

    public int updateNcGroup(String ncGroupId, String hislStateToSet);

    public int updateConnectionParameters(String ncIds, String conParamValues);

    /**
     * Takes a Map<String, Object>, so key names and value types are checked only at run time, not
     * by the compiler.
     */
    public void insertOrUpdateConnectionParamOfNC(Map<String, Object> param);

    public Map<Long, Long> getAsonIdsByOtnNcIds(String otnNcIds);

    /**
     * MultiValueMap from Apache Commons Collections keeps a collection of values per key, so one
     * id here can map to several ids, unlike the Map<Long, Long> returns above.
     */
    public MultiValueMap getNcIdAsonIdMap(String filter);

    public MultiValueMap getNcIdIntegServerIdMap(List<Long> connectionIds);

    /**
     * Takes a primitive long, so null can't be passed; a caller holding a null Long fails on
     * unboxing before the call is made.
     */
    public List<PRBSTestResults> getPRBSTestresultsByconnID(long connId, String testColumn);

    public List<LatencyResults> getLatencytTestresultsByconnID(long connId);

    public PRBSandLatencyDetails getPRBSandLatencydetailsByconnID(long connId);

    public List<ServiceMeasuringLog> getServiceTestingLog();

    public ServiceMeasuringLog getTestingLogById(long testID);

    /**
     * Test ids here are Strings, while getTestingLogById above takes a primitive long, so a caller
     * moving between these methods converts the id each way.
     */
    public List<PRBSTestResults> getPRBSTestresultsBytestID(String testID, String type);

    public List<EthernetidleTestResults> getEthernetidleTestresultsBytestID(String testID, String type,
            String subInterface, Integer direction);

    /**
     * Takes a String of test ids and returns a list of status objects rather than an int, as does
     * updateLockStatusByTestIDs below.
     */
    public List<UnLockStatus> updateUnLockStatusByTestIDs(String testID);

    public List<LatencyResults> getLatencyTestresultsByTestID(String testID);

    public List<PRBSandLatencyDetails> getPRBSandLatencydetailsBytestID(String testID);

    public List<LockStatus> updateLockStatusByTestIDs(String testID);

    public int getCountOfNc(String filter);

    public List<Long> getNcIds(String filter);

    public List<Long> getNcIdsInChunks(String filter, int startIndex,
            int pageSize);

    /**
     * Takes the table name and where clause as text, so the table can differ per call;
     * getIdsOfAnyTable below does the same for ids.
     */
    public int getCountOfAnyTable(String tableName, String where);

    /**
     * Names its position and size firstChunk and maxChunkSize, in the same places as startIndex
     * and pageSize in the trail overload that follows.
     */
    List<NetworkConnection> getAllPathsWithPagingInChunks(
            String filterStatement, String sortOrder, int firstChunk,
            int maxChunkSize);

    List<NetworkConnection> getAllTrailsWithPagingInChunks(
            final String filterStatement, final String sortOrder,
            int startIndex, int pageSize);

    /**
     * The trailing String is the only difference from the four-argument overloads, so callers
     * choose between them by passing it or not.
     */
    List<NetworkConnection> getAllPathsWithPagingInChunks(
            String filterStatement, String sortOrder, int firstChunk,
            int maxChunkSize, String filterNerAdmin);

    List<NetworkConnection> getAllTrailsWithPagingInChunks(
            String filterStatement, String sortOrder, int firstChunk,
            int maxChunkSize, String filterNerAdmin);

    public List<NetworkConnection> getAllProtectedNetworkConnectionsWithPagingInChunks(
            final String filterStatement, String sortOrder, int startIndex,
            int pageSize);

    /**
     * Takes the filter and a second filter String separately, matching the two kinds of text
     * accepted by the five-argument paging overloads.
     */
    public int getCountOfPathWithFilter(String filter, String filterNEAdmQuery);

    public int getCountOfTrailWithFilter(String filter, String filterNEAdmQuery);

    List<Long> getIdsOfAnyTable(String tableName, String filter);

    List<Long> getOmsTrailConn(final Long id);

    NetworkConnection getAssociatedNetworkConnectionForId(Long ncId);

    NetworkConnection getNetworkConnectionByConnId(Long ncId);

    public List<NbiAvailableTimeSlotData> getAvailableTimeSlotsOfConnId(
            long connId);
    
    List<Long> getAsonEndtoEndTrailIdFromOtnMapperForOMS(List<Long> ncIds);

    /**
     * Returns one String, while getAsonIdsByConnId returns a List<Long> for the same argument, so
     * the single form yields text and the list form numeric ids.
     */
    String getAsonIdByConnId(long connId);

    List<Long> getAsonIdsByConnId(long connId);

    public List<LinkConnection> getNbiLinkConnectionSelection(
            String filterStatement);

    /**
     * Returns the concrete HashMap type, whose iteration order isn't defined, so callers shouldn't
     * expect keys back in any order; getNetworkConnectionTimeDetails below does the same.
     */
    public HashMap<String, String> getSNMLConnecParams(long connID,
            String paramValue);

    public List<NetworkConnection> retrieveRouteTopoData(long connId);

    public HashMap<String, String> getNetworkConnectionTimeDetails(long connId);

    public List<TopologicalLink> getAllTopologicalLinks(final String filter);

    public NetworkConnection getNcByNprTlId(Long nprTlId);

    public NetworkConnection getNcByTlId(Long tlId);

    public List<NbiPhysicalConnFromConnec> getAllFromAsonConnecView(
            final String filter);

    public List<NbiPhysicalConnFromConnec> getTlFromAsonConnecView(final Long parentTlId);

    public Collection<? extends NCConnParams> getAsonProtectionAsConnParam(List<Long> ncIds);

    public List<AsonParams> getAsonParamsofConn(List<Long> ncIds);

    List<OtnPSEData> getAllOtnPSEData(Set<Long> nprNeIds);

    /**
     * Overloads the Set-taking form with a single Long and a boolean, and both return OtnPSEData
     * lists.
     */
    List<OtnPSEData> getAllOtnPSEData(Long connectionID, boolean sdhGetbyNeForAutoGen);
    

    public List<Long> getOTSConnIDList();

    public List<NetworkConnection> getNCsWithPagingInChunks(final String filterStatement, 
            String sortindex, int start, int limit);

    /**
     * Takes no filter or sort order, unlike the four-argument form above, so only position and
     * size shape the result.
     */
    List<NetworkConnection> getNCsWithPagingInChunks(int firstChunk, int maxChunkSize);

    /**
     * Takes no filter, unlike getCountOfPathWithFilter and getCountOfTrailWithFilter above.
     */
    public int getCountOfPath();
    public int getCountOfTrail();
    public int getCountOfNCWithFilter(String filter, String filterNEAdmQuery);

    public String getConnectionPropertyValue(String key, String scId);

    /**
     * Returns a Map from each Integer key to its String, so one call covers what the single-key
     * form above would need a loop for.
     */
    public Map<Integer, String> getConnectionPropertyValue(String key, Set<Integer> scIds);

    public List<Long> getNcIdsByScId(String scId);

    /**
     * Takes an int, while getNcNameMapFromLCCIDs takes Long ids, so moving an id from the list
     * form to this one narrows it to int.
     */
    public String getNcNameFromLCCID(int lccId);

    Map<Long, String> getNcNameMapFromLCCIDs(List<Long> lccIds);

    public List<Long> getLcMuxTimeSlotMapByServerId(long serviceConnId, long lcId, long neId);

    public List<NetworkConnection> getBasicNetworkConnections(List<Long> connectionIds);

    /**
     * This and the following change queries take lastUpdateTime as a primitive long, so callers
     * pass a numeric time rather than a date object.
     */
    public List<AlarmedNetworkConnectionLite> getConnectionsWithUpdatedAlarmState(long lastUpdateTime);

    public List<OtnPSEData> getOtnPSEDataWithUpdatedPseState(long lastUpdateTime);

    public Map<Long, String> getNetworkConnectionsWithDmNeeded(long lastUpdateTime);

    public List<ConnLatencyContext> getNetworkConnectionsWithCurrentRouteUpdates(long lastUpdateTime);

    /**
     * Takes the same argument as the method above but returns only Long ids instead of
     * ConnLatencyContext objects.
     */
    public List<Long> getNetworkConnectionsWithCurrentRouteUpdates2(long lastUpdateTime);

    public List<ConnLatencyContext> getNetworkConnectionsWithProtectionSwitch(long lastUpdateTime);

    public Map<Long, Set<Long>> getServerConnectionIdListUsingConnServer(Set<Long> connIds);

    /**
     * Returns a List even though it takes a single id.
     */
    public List<NetworkConnection> getBasicNetworkConnections(Long ncId);

    List<Long> getServerConnectionIdListUsingRCAndConnServer(Long ncId);

    List<Long> getServerConnectionIdListUsingRCAndAsonTccAndConnServer(Long ncId);

    Set<Long> getAsonServers(Long ncId);

    public String getConnectionUsingPortName(String portName, String neName);

    public String getConnectionUsingPortNameLayerRate(String portName, String neName, String layerRate);
    
    public Map<Long, TPData> getTPDataFromTpIdsNEUsedPorts(List<Long> tpIds);

    List<Long> getTpIdsBasedOnConnIdConnType(long connId, String connType);
    
    /**
     * Takes a complete query string, as does getCountFromQuery below, so the statement text comes
     * wholly from the caller.
     */
    List<Long> getIdsFromQuery(String sqlQuery);
    
    int getCountFromQuery(String sqlQuery);
    
    public List<NetworkConnection> getNetworkConnections(List<Long> connectionIds, NamedFilter filter);

    public List<TPData> getBasicTPDataFromTpIds(List<Long> tpIds);

    List<TPData> getBasicTPDataFromTpIdsForFreq(List<Long> tpIds);

    public List<TrailLcHeader> getTrailLcHeaderFromNcIds(List<Long> ncIds);

    public List<Long> getNcIdListFromPxcids(List<Long> photonixIds, String aidOduDetail,
            String type);

    public List<Long> getNCIdsOnTps(List<Long> otnTpIds, String aidOduDetail);

    public List<Long> getNCIdsOnNes(List<Long> otnNeIds, String aidOduDetail);

    /**
     * Differs from getBasicNetworkConnections only in letter case; Java names are case-sensitive,
     * so these are separate methods and the spelling decides which one runs.
     */
    public List<NetworkConnection> getBASICNetworkConnections(List<Long> connectionIds);

    /*
     * Gets the ids of the network connections at the given pack that match the criteria.
     */
    public List<Long> getAllNetworkConnectionsForPack(String portName, String criteria, int layerRate, String portType);

    /**
     * Uses Integer ids for both keys and values, unlike the Long-keyed maps elsewhere in this
     * interface.
     */
    public Map<Integer, Integer> getOtnNcIdsFromAsonConnectIds(Set<Integer> connectionIdsForOtnNcid);

    /**
     * These three take ncIds as a List<Long>, while same-named overloads above take them as a
     * String.
     */
    public List<IdPair> getThruAndOnTpNcMapOfNCsAndNEs(List<Long> ncIds, String neIds);

    public List<IdPair> getThruTpNcMapOfNCsAndNEs(List<Long> ncIds, String neIds);

    public List<IdPair> getOnTpNcMapOfNCsAndNEs(List<Long> ncIds, String neIds);

    /**
     * Only an int comes back, so the sole per-connection channel to the caller is the
     * NetworkConnection objects in the passed list.
     */
    public int populateNprTlIdForNetworkConnections(List<NetworkConnection> ncList);

    List<Long> getClientIdListUsingServerId(Long vsNcId);

    public List<Long> getAllClientIdListUsingServerId(Long vsNcId);

    public List<Long> getUsedVsNcIdByServerNcId(Long subConnId);

    public List<ParentChildTuple> getAllUsedVsNcIdByServerNcIds(List<Long> serverNcIdList);

    public List<ParentChildTuple> getOrderedVSforNCs(List<Long> serverNcIdList);

    List<LinkConnection> getLinkConnections(List<Long> linkIds);

    public List<NcUnitNCTuple> getClientConnectionLocation(List<Long> serverNcIdList);

    public List<Long> getAllUsedNcIdListFromLccUsingServerId(Long id);

    public List<Long> getAllUsedNcIdListFromLccUsingServerIds(List<Long> ids);

    public List<SncInLink> getAllOMSCRInfoFromAson(List<Long> ncIds);

    public List<SncInLink> getAllNonOMSCRInfoFromAson(List<Long> ncIds);

    /**
     * Besides the id it takes a spectrum list, a slot count as int, a width as String and a
     * boolean, and returns Integer ids rather than Long.
     */
    public List<Integer> getAllNonOMSCRInfoLcidsFromAson(Long vsId, List spectrumMapToFilter, int noOfTimeSlots,
            String spectralWdith, boolean isPICassumed);

    public List<Integer> getAllNonOMSCRInfoLcidsFromASONFor100Gbe(Long vsId);

    public Long getAssociatedConnectionIdFromVS(Long vsId, String aidMonitor1, Integer mappingId);

    public List<SncInLink> getAllNonOMSNRInfoFromAson(List<Long> ncIds);

    public List<SncInLink> getAllOMSNRInfoFromAson(List<Long> ncIds);

    List<TPData> getTPDataFromTpIds(List<Long> createdSpecialTpIdList, boolean isTPIdSupporesedforScalability);

    /**
     * The boolean narrows the request beyond the id list; the signature alone says nothing about
     * the other case.
     */
    List<LoopBackNetworkConnection> getLoopBackConnections(List<Long> fromTpIds, boolean getOnlyXc);

    public List<Long> getSpecialClientTpFromTpIds(List<Long> fromTpIds, boolean isTPIdSupporesedforScalability);

    public List<AsonData> getAsonIdsANDProtectionTypeByConnId(Long connId);

    List<Long> getNcIdListThruOTNTpIds(List<Long> photonixIds, Boolean photonixXcsOnly);

    public List<Long> getPxcIdsFromTp(List<Long> tpIds, Boolean photonixXcsOnly);

    public List<Long> getTpIdsFromNEsAndTPs(String aSideNeAidStr, String zSideNeAidStr);

    public List<LatencyMeasurementData> getLatencyMeasurementByConnectionByIds(List<String> connectionsIds);

    /**
     * Ids come in as Strings, yet the returned map is keyed by Long, so callers parse to match
     * results to inputs; the name-based form below returns the same map type.
     */
    public HashMap<Long, ComputeLatencyJobInfo> getJobTaskByConnectionByIds(List<String> connectionsIds);

    public List<ConnectionUsedFreq> getNcFrequencies(Set<Long> connectIds);

    /**
     * Each connection id keys a Set, so one id can carry several BandwidthUseData values.
     */
    public Map<Long, Set<BandwidthUseData>> getOtsBandwidthUseStats(Collection<Long> conIDsWithDwdm);

    public List<OtnAsonSNC> getAsonSNCFromOmsId(Long PSEConnectionId);
    
    List<LatencyMeasurementData> getLatencyMeasurementByConnectionByNames(List<String> connectionNames);

    HashMap<Long, ComputeLatencyJobInfo> getJobTaskByConnectionByNames(List<String> connectionNames);


    /**
     * Has the same signature as getConnectionIdUsingConnectionName further down; they are separate
     * methods and the interface does not tie their results together.
     */
    public String getConnectionIdByConnectionName(String name);

    //update
    public int updateLinkUtilization(String ids, String linkUtilToSet);
    //updates a column of the given network connections
    public int updateNetworkConnections(List<Long> ncIdsToUpdte, String column, String newValue);

    public List<Long> getOTSIGTrailIds(List<Long> ncIds);
    //get the updated_link Utilized details
    public List<LinkUtilization> getUpdatedLinkUtilizationDetails(long lastUpdateTime);
    
    
    public List<AsonnTccforTcm> getAsonIdByConnIdforTCM(long connectionId);

    List<Long> getOMSServersForOMSP(Long portId);

    public String getConnectionUsingPortNameAndNeName(String portName, String neName);

    public List<AsonSncNEdetails> getAsonSncNodeNameandport(final String asSIdSNC, final String zSIdSNC);

    /**
     * Takes four primitive long ids, so none of them can be null.
     */
    public List<String> getNeModelList(final long oduNcId, long vsNcId, long asonNcId, long phoNcId);

    public List<BroadcastDropPointLeg> getBroadcastDropPointLegsByNcId(long connId);

    /**
     * This and the other single-value lookups below return a boxed Long; unboxing a null result
     * throws NullPointerException.
     */
    Long getNccIdBySinkTpId(Long tpId, Long ncId);

    Long getBroadcastBackboneNccIdByNcId(Long ncId);

    public Map<Long, BasicNetworkElement> getBroadcastBackboneNeMap(Long nccId);

    Long getSinkTpIdByNccId(Long nccId);

    Long getSinkTpIdByNcId(Long ncId);

    public List<NprTlViewData> getDefinedStatePhyConn(final long connId);

	List<Long> getResourceRestrictedNcIdsFromNcIds(List<Long> ncIds);

    public List<PseFmData> getPsEventData(String attributeValueChange, String advancedFilter);

    public List<PseFmData> getPsEventData();

    public List<JobStatusDetailedData> checkJobStatusForGivenConnection(Long confId, String jobName, String status);

    /**
     * Takes a map from String keys to Long id lists, so several id groups go in one call.
     */
    List<RouteComponentData> getRouteComponentDataWithFilters(Map<String, List<Long>> connIdMap);

    public List<RouteConstraints> getRouteContraintsFromNcId(String routeref);

    public List<AsonCtpInfo> getCtpInfoForAsonLc(Long neId);

	List<AsonTpWidthInfo> getAsonTpWidthInfo(Long otuTpId);

	/**
	 * Takes the start slot as a primitive long and returns one AsonTpWidthInfo, while
	 * getAsonTpWidthInfo above returns a list for a Long id.
	 */
	AsonTpWidthInfo getSpectralWidthForPort(String aMap, long startSlot);

    public List<Long> getIdsFromNcParamByNcIdAndParamName(Long startTlConnectionId, String string);

    public String getNcParamValueByNcIdAndParamName(Long vsNcId, String string);

    String getTCAProfilePluggableAttributeValue(String string);

    public String getConnectionIdUsingConnectionName(String name);

    public String getConnectionNameUsingConnectionId(String connId);

    /**
     * This and the following name and id converters each take one String and return one String, so
     * ids travel as text here.
     */
    public String getNodeIdUsingNodeName(String routerName);

    public String getNodeNameUsingNodeId(String connId);

    public String getNPRNodeNameUsingNodeId(String connId);

    public String getNPRNodeIdUsingNodeName(String connId);

    public String getNPANameUsingNPAId(String connId);
    
    public String getNPAIdUsingNPAName(String connId);
    
    public String getNPRNeNameUsingNeId(String connId);

    public String getNPRNeIdUsingNeName(String connId);

    public String getAsonLinkNameUsingLinkId(String connId);
    
    public String getAsonLinkIdUsingLinkName(String connId);

    public String getAsonTELinkNameUsingTELinkId(String connId);

    public String getAsonTELinkIdUsingTELinkName(String connId);

    public String getAsonSncNameUsingSncId(String connId);

    public String getAsonSncIdUsingSncName(String connId);

    public String getAsonSrgNameUsingSrgId(String connId);

    public String getAsonSrgIdUsingSrgName(String connId);

    public String getAsonPhyConnNameUsingPhyConnLinkId(String connId);

    public String getAsonPhyConnIdUsingPhyConnName(String linkString);
    
    /**
     * Requires a LinkedHashMap, which keeps insertion order, so the connections are handed over in
     * the order the caller inserted them.
     */
    public int populateNCParams(LinkedHashMap<Long, NetworkConnection> ncs);
    
    public int getMaxRows();
    
    public String getOrderParameterOfConn(String neId, String param);

	public List<YCablePGInfo> getYCableDetailsList(String cablId);

	/**
	 * Takes the same two String arguments as validateTipDisplay below, which returns a boolean
	 * instead of a list.
	 */
	List<TipObject> tipForTheDay(String dateInUtcFormat, String ncId);

	public boolean validateTipDisplay(String dateInUtcFormat, String ncId);

    public  List<NetworkConnection>  getMOtnWdmConnections();

	List<AsonData> getAssociatedAsonTrailDataFromOtnConnId(long ncId);

    List<Long> getClientConnIds(final Long tlNcId, Boolean getOtnConn);

    public List<AlarmedNetworkConnectionLite> getMOTNWdmTCOperationalState();

    public String getOtnNeIdFromNcConnId(String neIds);

    List<Long> getLinkUtilProfileUpdateConnectionList(Long profileId);

    /**
     * Paging arguments come as ints, while the other criteria travel in a Map<String, Object>
     * checked only at run time.
     */
    public List<NetworkConnection> getAllLinksWithPagingInChunks(int startIndex, int maxCount, Map<String, Object> params);

    public int getServiceRate(long connectionId);

    /**
     * Uses primitive long and boolean, so unlike getServerConnectionIdMap(Long, Boolean) above it
     * can't receive null for either.
     */
    public List<ParentChildTuple> getServerConnectionIdMapUsingConnServer(long ncId, boolean isVS);

    List<Long> getOMSPServerIdListUsingConnServer(List<Long> omspNcIds);

	public Map<String, String> getConnInfoForRenameConnection(Long ncId);

	/**
	 * Takes Integer keys, unlike the Long ids used by most methods here.
	 */
	List<PlannedDesignInfo> getAllOrByIdPlannedDesignInfos(List<Integer> entityPKId);

	Map<Long, String> getOmspTrailIdConnNameMap(Set<Long> otnTrailConnIds);

	public boolean isConnectionOfOTSEneType(long connectionId);

	Map<Long, String> getNMSNameForNCID(List<Long> lcList);

    List<BasicNetworkElement> getNEListForAllNCsFromNcIdSet(Set<Long> cableLcLccConnSet);

    /**
     * Returns a primitive long, so the result can't be null.
     */
    long getXCsForAllNeList(List<Long> otnNeList, long nodeId);
}
