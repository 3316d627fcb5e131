package com.nokia.nfmt.common.capability;

import com.nokia.nfmt.capability.model.PortGroupDescription;
import com.nokia.nfmt.capability.model.PortReservationBySignalType;
import com.nokia.nfmt.capability.model.PortReservationDescription;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CcsWrapper {
	private HashMap<String, HashMap<String, String>> cardModeParams;
	private CardStaticCapability cardStaticCapability;
	private CardStaticCapability cardStaticCapabilityWithoutTpChain;
	private LayerRate inverseMuxRate;
	private LayerRate inverseMuxServerRate;
	private Object pluggableModuleParams;
	private boolean add4Card;
	private boolean asonInvMuxSupported;
	private boolean bandDrivenByPluggableModuleType;
	private boolean hitlessProfileModifySupportedForTp;
	private boolean inverseMuxServerTp;
	private boolean needtoCreateClientFTPonTheFly;
	private boolean portFlexgridCapable;
	private boolean portSupportSamePayloadRate;
	private boolean tpPartOfDirectionalityFreqRangeRestrictedFilter;

	public boolean checkFlexClientPortAvailability(long arg0) {
		throw new UnsupportedOperationException("checkFlexClientPortAvailability");
	}

	public Map<String, Object> fetchPMCountersDetails(Map<String,String> arg0) {
		throw new UnsupportedOperationException("fetchPMCountersDetails");
	}

	public HashMap<String, HashMap<String, String>> getCardModeParams() {
		return cardModeParams;
	}

	public CardStaticCapability getCardStaticCapability() {
		return cardStaticCapability;
	}

	public CardStaticCapability getCardStaticCapabilityWithoutTpChain() {
		return cardStaticCapabilityWithoutTpChain;
	}

	public LayerRate getInverseMuxRate() {
		return inverseMuxRate;
	}

	public LayerRate getInverseMuxServerRate() {
		return inverseMuxServerRate;
	}

	public Object getPluggableModuleParams() {
		return pluggableModuleParams;
	}

	public boolean isAdd4Card() {
		return add4Card;
	}

	public boolean isAsonInvMuxSupported() {
		return asonInvMuxSupported;
	}

	public boolean isBandDrivenByPluggableModuleType() {
		return bandDrivenByPluggableModuleType;
	}

	public boolean isHitlessProfileModifySupportedForTp() {
		return hitlessProfileModifySupportedForTp;
	}

	public boolean isInverseMuxServerTp() {
		return inverseMuxServerTp;
	}

	public boolean isNeedtoCreateClientFTPonTheFly() {
		return needtoCreateClientFTPonTheFly;
	}

	public boolean isPortFlexgridCapable() {
		return portFlexgridCapable;
	}

	public boolean isPortSupportSamePayloadRate() {
		return portSupportSamePayloadRate;
	}

	public boolean isTpPartOfDirectionalityFreqRangeRestrictedFilter() {
		return tpPartOfDirectionalityFreqRangeRestrictedFilter;
	}

	public boolean needToRestrictSameProfileOnAllPorts(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("needToRestrictSameProfileOnAllPorts");
	}

	public boolean supportOpticalProtectionSwitch(OtnTp arg0) {
		throw new UnsupportedOperationException("supportOpticalProtectionSwitch");
	}

	public List<String> supportedTestSignals(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("supportedTestSignals");
	}

	public String testModeValueFromCCS(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("testModeValueFromCCS");
	}

	public static Object Instance() {
		throw new UnsupportedOperationException("Instance");
	}

	public Object extendedFrequencyFetcher(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("extendedFrequencyFetcher");
	}

	public Object frequencyfetcher(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("frequencyfetcher");
	}

	public String getEncoding(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("getEncoding");
	}

	public Object getPortGroupByPayloadCapacity(PortGroupDescription arg0, Object arg1) {
		throw new UnsupportedOperationException("getPortGroupByPayloadCapacity");
	}

	public Object getPortGroups(OtnTp arg0) {
		throw new UnsupportedOperationException("getPortGroups");
	}

	public Object getPortReservationBySignalType(PortReservationDescription arg0, String arg1) {
		throw new UnsupportedOperationException("getPortReservationBySignalType");
	}

	public String getPortReservationDescription(String arg0, String arg1, String arg2, String arg3, Map<String,Object> arg4) {
		throw new UnsupportedOperationException("getPortReservationDescription");
	}

	public Object getReservedPorts(PortReservationBySignalType arg0, String arg1) {
		throw new UnsupportedOperationException("getReservedPorts");
	}

	public Object getSupportedWavekey(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("getSupportedWavekey");
	}

	public List<String> getSystemReservedFreq(String arg0, String arg1, Object arg2) {
		throw new UnsupportedOperationException("getSystemReservedFreq");
	}

	public boolean isCanConnectSupported(OtnTp arg0) {
		throw new UnsupportedOperationException("isCanConnectSupported");
	}

	public boolean isDelayMeasurementSupported(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
		throw new UnsupportedOperationException("isDelayMeasurementSupported");
	}

	public boolean isInverseMuxType(OtnTp arg0) {
		throw new UnsupportedOperationException("isInverseMuxType");
	}

	public boolean isOTLinePort(OtnTp arg0) {
		throw new UnsupportedOperationException("isOTLinePort");
	}

	public boolean isSupportedTestSignals(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("isSupportedTestSignals");
	}

	public boolean isSwitchRouter(OtnTp arg0) {
		throw new UnsupportedOperationException("isSwitchRouter");
	}

	public boolean isThreeRNotSupported(OtnTp arg0) {
		throw new UnsupportedOperationException("isThreeRNotSupported");
	}

	public boolean isValidPayloadRateForPort(PortGroupDescription arg0, Object arg1, String arg2) {
		throw new UnsupportedOperationException("isValidPayloadRateForPort");
	}

	public boolean isValidServiceReservation(String arg0, List<String> arg1, List<String> arg2, List<String> arg3, List<String> arg4) {
		throw new UnsupportedOperationException("isValidServiceReservation");
	}

	public boolean needOtuFtp(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("needOtuFtp");
	}

	public String getGridStepFromCardCapability(Object arg0) {
		throw new UnsupportedOperationException("getGridStepFromCardCapability");
	}

	public boolean isPackSupportOffGrid(Object arg0) {
		throw new UnsupportedOperationException("isPackSupportOffGrid");
	}

	public HashMap<String, HashMap<String, String>> getCardModeParams(OtnTp arg0, String arg1) {
		throw new UnsupportedOperationException("getCardModeParams");
	}

	public Object getPluggableModuleParams(String arg0, String arg1, String arg2, String arg3, String arg4) {
		throw new UnsupportedOperationException("getPluggableModuleParams");
	}

	public CardStaticCapability getCardStaticCapability(OtnTp arg0) {
		throw new UnsupportedOperationException("getCardStaticCapability");
	}

	public CardStaticCapability getCardStaticCapability(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("getCardStaticCapability");
	}

	public CardStaticCapability getCardStaticCapability(OtnTp arg0, boolean arg1) {
		throw new UnsupportedOperationException("getCardStaticCapability");
	}

	public CardStaticCapability getCardStaticCapabilityWithoutTpChain(OtnTp arg0) {
		throw new UnsupportedOperationException("getCardStaticCapabilityWithoutTpChain");
	}

	public boolean isInverseMuxServerTp(OtnTp arg0) {
		throw new UnsupportedOperationException("isInverseMuxServerTp");
	}

	public LayerRate getInverseMuxRate(OtnTp arg0) {
		throw new UnsupportedOperationException("getInverseMuxRate");
	}

	public boolean isPortFlexgridCapable(OtnTp arg0) {
		throw new UnsupportedOperationException("isPortFlexgridCapable");
	}

	public LayerRate getInverseMuxServerRate(OtnTp arg0) {
		throw new UnsupportedOperationException("getInverseMuxServerRate");
	}

	public boolean isAdd4Card(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("isAdd4Card");
	}

	public boolean isNeedtoCreateClientFTPonTheFly(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("isNeedtoCreateClientFTPonTheFly");
	}

	public boolean isTpPartOfDirectionalityFreqRangeRestrictedFilter(OtnTp arg0) {
		throw new UnsupportedOperationException("isTpPartOfDirectionalityFreqRangeRestrictedFilter");
	}

	public boolean isPortSupportSamePayloadRate(OtnTp arg0, String arg1) {
		throw new UnsupportedOperationException("isPortSupportSamePayloadRate");
	}

	public boolean isHitlessProfileModifySupportedForTp(OtnTp arg0) {
		throw new UnsupportedOperationException("isHitlessProfileModifySupportedForTp");
	}

	public boolean isAsonInvMuxSupported(OtnTp arg0) {
		throw new UnsupportedOperationException("isAsonInvMuxSupported");
	}

	public boolean isBandDrivenByPluggableModuleType(String arg0, String arg1, String arg2) {
		throw new UnsupportedOperationException("isBandDrivenByPluggableModuleType");
	}
}
