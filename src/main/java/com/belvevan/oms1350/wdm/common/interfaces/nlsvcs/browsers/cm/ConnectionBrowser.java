/*
 * Query surface for network connections and the data around them: physical links, trails, paths,
 * client and server hierarchies, link connections, wavelength usage, templates, protection events,
 * id translations and tips. Most queries take a ConnectionBrowserRequest and return one of the
 * browser response classes; others take plain ids or sets of ids and return lists or maps. Several
 * come as overloads in which the longer form adds an argument to a shorter one.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.AsonSncNEdetails;
import com.belvevan.oms1350.wdm.common.model.AsonnTccforTcm;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.LinkUtilization;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.PseFmData;
import com.belvevan.oms1350.wdm.common.model.RouteConstraints;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.stats.BandwidthUseData;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.nokia.nfmt.model.TipObject;
import com.nokia.nfmt.model.YCablePGInfo;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConnectionBrowser {

	/**
	 * The only query taking a ConnectionBrowserRequest that also takes a map of filter parameters
	 * next to the request.
	 */
	NetworkConnectionBrowserResponse getAllPhysicalLinks(ConnectionBrowserRequest req ,Map<String, Object> filterParams);

	NetworkConnectionBrowserResponse getAllProtectedConnections(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getAllPaths(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getAllTrails(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getThruNetworkConnections(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getAlarmedNetworkConnections(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getPendingNetworkConnections(ConnectionBrowserRequest req);

	/**
	 * Single form: one property for one string id, giving one string value.
	 */
	String getConnectionPropertyValue(String property, String id);

	/**
	 * Batch form: one property for a set of integer ids, giving a map with integer keys and string
	 * values.
	 */
	Map<Integer, String> getConnectionPropertyValue(String property, Set<Integer> ids);

	List<TemplateInfo> getTemplateNamebytype(String type);

	ConnectionTemplateDataStr getTemplateDatabyName(String templateName);

	NetworkConnectionBrowserResponse getEndPointsDetails(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getNetworkConnection(ConnectionBrowserRequest req);

	HierConnectionBrowserResponse getAllClientConnections(ConnectionBrowserRequest req);

	HierConnectionBrowserResponse getAllServerConnections(ConnectionBrowserRequest req);

	ClientConnectionBrowserResponse getClientConnections(ConnectionBrowserRequest req);

	HierConnectionBrowserResponse getServerConnections(ConnectionBrowserRequest req);

	LinkConnectionBrowserResponse getLinkConnections(ConnectionBrowserRequest req);

	/**
	 * Two ways to get wavelength usage: from a request carrying connection ids, or from a plain
	 * list of connection ids; both take string filter parameters.
	 */
	LCWavelengthUsageResponse getLcWavelengthUsageforPhysicalConnection(LCWavelengthUsageRequest req, Map<String, String> filterParams);

	LCWavelengthUsageResponse getLCWavelengthUsageRespforPhysicalConnection(List<Long> connIdList, Map<String, String> filterParams);

	LinkConnectionBrowserResponse getHierLinkConnections(ConnectionBrowserRequest req);

	LinkConnectionBrowserResponse getLinkConnectionSelection(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getNetworkConnectionSelection(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getNetworkConnections(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getALLNetworkConnections(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getNCs(ConnectionBrowserRequest req);

	LoopBackConnectionBrowserResponse getAllLoopBackConnections(ConnectionBrowserRequest req);

	/**
	 * This translation and the two below each take a set of Long ids and return a map from Long to
	 * Long.
	 */
	Map<Long, Long> getOtnNcIdsByNprTlIds(Set<Long> nprTlIds);

	List<RouteConstraints> getRouteConstraintsByNcId(String id);

	Map<Long, Long> getOtnNcIdsBySdhConnectionIds(Set<Long> sdhNcIds);

	Map<Long, Long> getNprTlIdsByOtnNcIds(Set<Long> otnNcIds);

	String getAsonIdByOtnNcId(Long otnNcId);

	Map<String, String> getFrequencyOnPortsFromNcServerConnectionsOnNe(Long ncId, Long neId);

	/**
	 * Overload without the isLBand flag; the three-argument form below adds it as a boolean.
	 */
	NetworkConnectionBrowserResponse getNetworkConnectionsByMapLinkBoundleId(Set<Long> mapLinkBundleIds, String lcRateStringList);

	NetworkConnectionBrowserResponse getNetworkConnectionsByMapLinkBoundleId(Set<Long> mapLinkBundleIds, String lcRateStringList, boolean isLBand);

	NetworkConnectionBrowserResponse getNetworkConnectionByInvariantConnId(Long invariantConnId);

	NetworkConnectionBrowserResponse getNetworkConnectionByConnId(Long connId);

	NetworkConnectionBrowserResponse getPrimaryNetworkConnectionForId(Long connectionId);

	/**
	 * Takes a CmDataBrowserRequest rather than a ConnectionBrowserRequest and returns a
	 * CmDataBrowserResponse.
	 */
	CmDataBrowserResponse getCmData(CmDataBrowserRequest req);

	List<NetworkConnection> retrieveRouteTopoData(Long connId);

	NetworkConnectionBrowserResponse getNetworkConnectionsByScId(String scId);

	/**
	 * This and the next two take a long sinceThisTime argument and return lists: lite alarmed
	 * connections, protection data and link utilization.
	 */
	List<AlarmedNetworkConnectionLite> getNetworkConnectionsWithUpdatedAlarmState(long sinceThisTime);

	List<OtnPSEData> getOtnPSEDataWithUpdatedPseState(long sinceThisTime);

	List<LinkUtilization> getUpdatedLinkUtilizationDetails(long sinceThisTime);

	List<LLDPParamInfo> getLLDPParamDetails(long connId);

	String getConnectionIdUsingPortName(String portName, String neName);

	Map<Long, Set<BandwidthUseData>> getBandwidthUseStats(ConnectionBrowserRequest req);

	NetworkConnectionBrowserResponse getAllLinkUtilizationTrails(ConnectionBrowserRequest req);

	List<AsonnTccforTcm> getAsonIdByConnIdforTCM(long connectionId);

	List<AsonSncNEdetails> getAsonSncNodeNameandport(String srctpid, String sinktpid);

	String getConnectionUsingPortNameAndNeName(String tpNameForConnId,String neName);

	/**
	 * Takes four long values, a1tPdata, a2tPdata, z1tPdata and z2tPdata, and returns a list of
	 * model strings.
	 */
	List<String> getNeModelList(long a1tPdata,long a2tPdata,long z1tPdata,long z2tPdata);

	/**
	 * Overloaded: this form takes an id and a connection name, the next takes no arguments.
	 */
	List<PseFmData> getPsEventData(String id, String connName);

	List<PseFmData> getPsEventData();

	List<BroadcastDropPointLeg> getBroadcastDropPointLegsByNcId(long ncId);

	/**
	 * These lookups take Long ids and return a Long, except getBroadcastBackboneNeMap, which
	 * returns network elements keyed by Long.
	 */
	Long getNccIdBySinkTpId(Long ncId, Long tpId);

	Long getBroadcastBackboneNccIdByNcId(Long ncId);

	Map<Long, BasicNetworkElement> getBroadcastBackboneNeMap(Long ncId);

	Long getSinkTpIdByNccId(Long nccId);

	Long getSinkTpIdByNcId(Long ncId);

	List<TPData> getBasicTPDataFromTpIds(List<Long> tpIds);

	/**
	 * The only method taking both a WdmRequest and a ConnectionBrowserRequest; it returns a
	 * JobStatusResponse.
	 */
	JobStatusResponse checkJobStatusData(WdmRequest request, ConnectionBrowserRequest connBrowserReq);

	List<YCablePGInfo> getYCableDetailsList(String phyconnId);

	/**
	 * This and validateTipDisplay both take an application name and a user name.
	 */
	List<TipObject> tipForTheDay(String appName, String userName);

	boolean validateTipDisplay(String appName, String userName);

	List<NetworkConnection> getMotnWdmConnections();

	String getNetworkConnectionParamValueByNcIdAndParamName(Long ncId, String paramName);

	List<AlarmedNetworkConnectionLite> getMOtnWdmTCOperationalState();

	Map<String, String> getConnInfoForRenameConnection(Long id);

	/**
	 * Takes a list of Long ids and returns a map from Long to string.
	 */
	Map<Long, String> getNMSNameForNCID(List<Long> ncid);
}

