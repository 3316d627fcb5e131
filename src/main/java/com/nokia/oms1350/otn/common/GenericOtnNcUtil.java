package com.nokia.oms1350.otn.common;

import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.nokia.nfmt.model.ConnectionCreationRequest;
import com.nokia.oms1350.otn.ason.nml.entities.OtnRoutingData;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public interface GenericOtnNcUtil {


	Double calculateFrequencyFineOffset(Double value);

	Object calculateFrequencyFineOffset(double value);

	Double calculateFrequencyOffset(Double value);

	Object calculateFrequencyOffset(double value);

	Double calculateLinkFrequency(Double value);

	String generateConnectionName(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, Properties arg6);

	List<Long> getAllEndTpIdsByNcId(long value);

	List<Long> getAllEndTpIdsByNc(OtnNetworkconnection otnNetworkconnection);

	List<OtnNetworkconnection> getAllNcsUnderSameGroupPerConnectionRate(long arg0, int arg1);

	List<OtnTp> getAllReliableTpsByNc(OtnNetworkconnection otnNetworkconnection);

	String getConnectionParameterValue(int arg0, String arg1);

	List<Number> getDirectServerIdListFromConnServerRelationByNcId(Long value);

	String getFixedFilterGridWidthByConnEndPoint(long value);

	Set<Double> getLambdasUsedByConnection(List<Long> list);

	List<OtnNetworkconnectionL> getLightNcsByOmspTrailIdAndProtectionRole(long arg0, boolean arg1);

	List<OtnNetworkconnectionL> getLightNcsByOmspTrailId(long value);

	OtnNetworkconnection getNcByNcId(Long value);

	OtnNetworkconnection getNcByNcId(long value);

	OtnNetworkconnectionL getNcLightByNcId(Long value);

	OtnNetworkconnectionL getNcLightByNcId(long value);

	List<OtnNetworkconnection> getNcsByNcGroupId(Long value);

	List<OtnNetworkconnection> getNcsByNcGroupId(long value);

	List<OtnNetworkconnection> getNcsByNcName(String value);

	List<OtnNetworkconnection> getNcsByNcgIdForMdfy(Integer value);

	OtnNetworkconnectionL getOtherNcLightPartOfRearrange(Long arg0, ConnectionLevel arg1);

	OtnNetworkconnection getOtherNcPartOfRearrange(long arg0, ConnectionLevel arg1);

	List<OtnNetworkconnection> getOtnNcByPtpId(long arg0, long arg1);

	List<OtnNetworkconnection> getOtnNcByTpId(long value);

	OtnNetworkconnection getOtnNetworkconnectionById(Long value);

	OtnNetworkconnection getOtnNetworkconnectionById(long value);

	OtnNetworkconnection getOtnNetworkconnectionBySncUserLabel(String value);

	OtnRoutingData getRoutingDataByNcIdAndEntityType(long arg0, RoutingDataEntity arg1);

	Set<Long> getServerConnectionIds(Long value);

	List<OtnNetworkconnection> getSortedConnsByNcGroupIdAscByConnLevel(long value);

	List<OtnNetworkconnection> getSortedConnsByNcGroupIdDescByConnLevel(int value);

	Map<Long, List<OtnNetworkconnectionL>> getTpGrpIdNCListByTLPtpIdsMap(List<Long> list);

	void insertOrUpdateConnectionParameter(String arg0, String arg1, Long arg2);

	boolean isFixedXcConnectivityConnByEndPoint(long value);

	boolean isGmreConnection(OtnNetworkconnection otnNetworkconnection);

	boolean isPathRidingOnAssociatedConns(long value);

	boolean isPathRiding(Integer value);

	boolean isPathRiding(long value);

	void mapAndStoreRoutingData(Long arg0, ConnectionCreationRequest arg1);

	void persistRouteDataInDatabase(RoutingData_T routingData_T);

	void removeRoutingDataUsingConnectionId(int value);

	void updateAssociatedSfNcIdForNetConn(Long arg0, Long arg1);

	void updateRoutingData(Long arg0, ConnectionCreationRequest arg1);
}
