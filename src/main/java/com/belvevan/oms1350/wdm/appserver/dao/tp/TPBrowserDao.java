/*
 * Declares the data-access operations for termination points. These cover lookups of PTPs, CTPs
 * and ports by network element, name, display label or id, along with their parameters, equipment
 * and network connections. They also cover queries for timeslots, frequencies, pack types, client
 * ports and alarms. Implementations keep a query timeout that is reached through a getter and
 * setter pair. Depending on the method, a network element id arrives as a long, Integer, int or
 * String, so callers convert it to the type each signature asks for.
 */
package com.belvevan.oms1350.wdm.appserver.dao.tp;

import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.EquipmentDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.PrtViewTPDetailedDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPResourceDO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TimeSlotTuple;
import com.belvevan.oms1350.wdm.common.model.CardData;
import com.belvevan.oms1350.wdm.common.model.ClientPortDetailedData;
import com.belvevan.oms1350.wdm.common.model.NbiPortData;
import com.belvevan.oms1350.wdm.common.model.NbiTPData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.PackTypesDetailedData;
import com.belvevan.oms1350.wdm.common.model.PortData;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Interface TPBrowserDao.
 */
public interface TPBrowserDao {
	List<TPDetailedDataDO> getCTPsToSupportConnectionEndPoints(long neId, int rate, String tpName, String[] tpList, String srcSNC);


	/**
	 * This overload takes the same inputs as the one above plus a trailing modCapability argument.
	 */
	List<TPDetailedDataDO> getCTPsToSupportConnectionEndPoints(long neId, int rate, String tpName, String[] tpList, String srcSNC, String modCapability);
	
    List<TPDetailedDataDO> getPTPsToSupportConnectionEndPoints(long neId, int rate, String tpName, String[] tpList, String srcSNC);	

    /**
     * This overload takes excludeList in place of tpList and supportedCardType in place of srcSNC,
     * and adds modCapability.
     */
    List<TPDetailedDataDO> getPTPsToSupportConnectionEndPoints(long neId, int rate, String tpName, String[] excludeList, String supportedCardType, String modCapability);
    
    List<TPDetailedDataDO> get3RPorts(long neId,String packType,boolean isThirdrSpecified);
    
    List<TPDetailedDataDO> getPortsByNeIdAndTpName(long neId, String tpName);
    
    List<TPDetailedDataDO> getPortsByNeIdAndTpDisplayLabel(long neId, String display);
    
    List<TPDetailedDataDO> getPortsByTpId(long tpId);
    
    List<TPParameterDO> getTPParametersByTpId(long tpId);
    
    EquipmentDO getEquipmentByTpId(long tpId);
    
	TPData getTPDataByTpId(long tpId);
	
	List<TPData> getTpDataListByTpIds(List<Long> tpIds);
	
	/**
	 * Returns a boxed Long, as several lookups below also do, so an implementation can return null
	 * when nothing matches.
	 */
	Long getInvMuxPortByPortId(long portId);
	
	/**
	 * Has the same signature as getTPDataByTpId, and getNbiTpDataByTpId below returns the same
	 * TPData type, so callers choose among them by method name alone.
	 */
	TPData getAllTPDataByTpId(long tpId);
	
	List<Long> getPtpIdsForDecoupledTpsByNcId(long ncId);

    Long getTpIdByNeIdTpNameAndTpRate(long neId, String tpName, short rate);

	Long getTpIdByNeIdAndTpName(long neId, String tpName);

	List<String> getTpNativeNameByNeIdAndPackName(String neId, String packName);	
	
	Long getTheOtherEndTpIdOfNc(long tpId);		
	
	Long getNcIdIdByTpId(long tpId);    
    
	List<NetworkConnection> getNcIdIdsByTpId(long tpId);    
    
	String getNcNameByTpIds(final List<Long> tpIds);    

	int getQueryTimeout();

	void setQueryTimeout(final int queryTimeout);

	List<TimeSlotTuple> getAvailableTimeslots(String neId, String tpName, String rate, String extensionList, boolean topOnly, String planeConstandConst);

	TPData getNbiTpDataByTpId(long tpId);	
	
	List<TPResourceDO> getTPsWithNoAvailableTimeslotsForRate(String neId, long rate);
	
	public List<NbiTPData> getAllPtps(String neId);
	
	List<NbiTPData> getContainingTps(Long tpId, String neId);
	
	List<NbiTPData> getContainedPotentialTPs(Long tpId, String neId);
	
	int getServiceConnectionCountForEqm(int eqmId,String neId,String connectionType);
	
	int getNpaCountForPorts(String neId, String tpName,String packageType);	

	int getAson3RCountForPorts(Integer neId, String tpName,String packageType);

	List<String> getTpparameterByConnId(long connectionId);

	/**
	 * Results keyed by TP id are maps and the inputs are sets, so each id appears at most once on
	 * either side of the call.
	 */
	Map<Long, String> getHsaAlarmForPortsById(Set<Long> portIds);
	
	Map<Long, Long> getCtpsByPtpId(final Set<Long> tpIds);
	
	Map<Long, Long> getPtpsByCtpId(final Set<Long> tpIds);
	
	String getUnderlyingPtpSignalType(Long neiId);

    Map<Long, String> getHsaAlarmsForassociatedPorts(Long neiId);

	List<TPData> getTcmTpDataByCtpIdAsList(Long ctpId);

	List<PrtViewTPDetailedDataDO> getPortsByNprPortId(Set<Long> nprIdSet, boolean includeAll);
	
	/**
	 * Takes the same port id set and includeAll flag as the overload above, plus a packageType
	 * argument.
	 */
	List<PrtViewTPDetailedDataDO> getPortsByNprPortId(Set<Long> nprIdSet, boolean includeAll,
			String packageType);

    boolean getPacketSwitchStatus(Set<Long> tpIds);

	List<TPDetailedDataDO> getPortsForBBOX(long neId, String tpName, int connectionRate, boolean includeAll, boolean isLooseConn);

	TPDetailedDataDO getCtpByPtpIdAndFrequency(Long ptpId,String frequency);

	String getServiceIdOfSvc(String svcName);

	String getPsIdFromSapTpName(String sapTpName);


	List<PackTypesDetailedData> getPackTypes(String neId, long tpdType,String svcType,String[] tpDataFamily);

	/**
	 * The client-port queries below all take a list of String ids and return
	 * ClientPortDetailedData, and they differ only in name.
	 * getclientPortNotInvolvedInServiceAndNoPower uses the singular "Port".
	 */
	List<ClientPortDetailedData> getclientPortswithNoSignaltype(List<String> someIds);
	
	List<ClientPortDetailedData> getclientPortsInvolvedInService(List<String> someIds);
	
	List<ClientPortDetailedData> getclientPortsNotInvolvedInService(List<String> someIds);

	List<ClientPortDetailedData> getclientPortsInvolvedInServiceAndNoPower(List<String> someIds);

	List<Float> getAvailableFrequency(long portId, String type);

	/**
	 * Takes the whole TPBrowserRequest together with a set of agent ids, rather than single
	 * values.
	 */
	List<CardData> getCardDataOnNes(int beId, Set<Long> downloadAgentIds, TPBrowserRequest request);

	String getAvaliableChannelizedPorts(String neId, String portPackage, String connRate,
			String channelizedPortPackageType, boolean isIngress, String extensionList);

	List<Long> getTpIdByNeIdAndLikeTpName(long neId, String partialTp, int rate);

    List<Long> getTpIdByTpGroupId(long tpgrid);

	List<NbiPortData> getAllPTPsAndFTPsPerNode(String neId);

	List<NbiPortData> getAllCTPsPerNode(String neId);

	List<String> getEffectiveRatesByNcid(List<Long> asList);

	List<Long> getCapconstrainedTPs(Set<Long> setOfTpIds);

	List<ClientPortDetailedData> getclientPortNotInvolvedInServiceAndNoPower(List<String> someIds);

	Map<Long, TPData> getTPDataForDMSupport(List<Long> portTpIds);
	
	String getSignalTypeForDmCaseOpsb(Long superActTpId, long neId, String tpCapability);

	boolean isPacketSwitchValid(Set<Long> tpIds);

	boolean isInterLaken(Set<Long> tpIds);

	List<PortData> getPortListData(List<Integer> eqmTps, int rate, int givenTpId, Map<String, String> portTpIds);

	List<PortData> getCtpPortListData(long tpId, int portTpId, int rate, int idx, Map<String, String> extensionListRequest);

	/**
	 * Takes the first three arguments of getCtpPortListData, without idx or the extension map.
	 */
	List<PortData> getCtpPortListDataByTpid(long tpId, int portTpId, int rate);
}
