/*
 * Every query method ignores its arguments and answers with a fixed value, and all callers share
 * the one instance held in INSTANCE and returned by Instance(). Each list or map answer is a new,
 * empty and mutable collection made for that call, so a caller that adds to it changes nothing
 * seen by later calls.
 */
package com.nokia.nfmt.common.capability;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.PluggableParameters;
import com.nokia.nfmt.capability.model.PortGroupByPayloadCapacity;
import com.nokia.nfmt.capability.model.PortGroupDescription;
import com.nokia.nfmt.capability.model.PortReservationBySignalType;
import com.nokia.nfmt.capability.model.PortReservationDescription;
import com.nokia.nfmt.capability.model.ReservedPorts;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the card capability service (the catalogue of card, port and pluggable capabilities
 * per NE model and release), which is not available here. Its catalogue holds no card: every card
 * is unknown (no static capability, port group, reservation or pluggable parameters: null), it
 * lists nothing (empty lists and maps), names no frequency, encoding, wave key, grid step, test
 * mode, rate or TP (null), and supports no feature (false; 3R is not supported: true).
 */
public class CcsWrapper {

	private static final CcsWrapper INSTANCE = new CcsWrapper();

	public static CcsWrapper Instance() {
		return INSTANCE;
	}

	public int checkFlexClientPortAvailability(long ptpId) {
		return 0;
	}

	public Map<String, Object> fetchPMCountersDetails(Map<String,String> pmCounterMap) {
		return new HashMap<>();
	}

	public boolean needToRestrictSameProfileOnAllPorts(String neModel, String neVersion, String cardName) {
		return false;
	}

	public boolean supportOpticalProtectionSwitch(OtnTp tp) {
		return false;
	}

	public List<String> supportedTestSignals(String neModel, String neVersion, String cardName) {
		return new ArrayList<>();
	}

	public String testModeValueFromCCS(String neModel, String neVersion, String cardName) {
		return null;
	}

	public String extendedFrequencyFetcher(String neModel, String neVersion, String cardName) {
		return null;
	}

	public String frequencyfetcher(String neModel, String neVersion, String cardName) {
		return null;
	}

	public String getEncoding(String neModel, String neVersion, String cardName) {
		return null;
	}

	public PortGroupByPayloadCapacity getPortGroupByPayloadCapacity(PortGroupDescription portGroupDesc, String portDesignator) {
		return null;
	}

	public PortGroupDescription getPortGroups(OtnTp ptp) {
		return null;
	}

	public PortReservationBySignalType getPortReservationBySignalType(PortReservationDescription portResDesc, String signalType) {
		return null;
	}

	public PortReservationDescription getPortReservationDescription(String neModel, String neVersion, String cardName, String ptpName, Map<String,Object> arg4) {
		return null;
	}

	public List<ReservedPorts> getReservedPorts(PortReservationBySignalType portResBySignalType, String ptpName) {
		return new ArrayList<>();
	}

	public String getSupportedWavekey(String neModel, String neVersion, String cardName) {
		return null;
	}

	public List<String> getSystemReservedFreq(String neModel, String neVersion, Object cardName) {
		return new ArrayList<>();
	}

	public boolean isCanConnectSupported(OtnTp ptp) {
		return false;
	}

	public boolean isDelayMeasurementSupported(String neModel, String neVersion, String cardName, String effectiveRate, String signalType, String tpName) {
		return false;
	}

	public boolean isInverseMuxType(OtnTp tp) {
		return false;
	}

	public boolean isOTLinePort(OtnTp tp) {
		return false;
	}

	public boolean isSupportedTestSignals(String neModel, String neVersion, String cardName) {
		return false;
	}

	public boolean isSwitchRouter(OtnTp tp) {
		return false;
	}

	public boolean isThreeRNotSupported(OtnTp tp) {
		return true;
	}

	public boolean isValidPayloadRateForPort(PortGroupDescription portGroupDesc, String portDesignator, String payloadRate) {
		return false;
	}

	public boolean isValidServiceReservation(String connShape, List<String> fromPortTypeList, List<String> toPortTypeList, List<String> fromPortCpeflagList, List<String> toPortCpeflagList) {
		return false;
	}

	public boolean needOtuFtp(String neModel, String neVersion, String cardName) {
		return false;
	}

	public String getGridStepFromCardCapability(OtnTp ptp) {
		return null;
	}

	public boolean isPackSupportOffGrid(OtnTp tp) {
		return false;
	}

	public HashMap<String, HashMap<String, String>> getCardModeParams(OtnTp tp, String cardMode) {
		return new HashMap<>();
	}

	public PluggableParameters getPluggableModuleParams(String tpName, String neVersion, String neModel, String cardName, String signalType) {
		return null;
	}

	public CardStaticCapability getCardStaticCapability(OtnTp ptp) {
		return null;
	}

	public CardStaticCapability getCardStaticCapability(String neModel, String neVersion, String cardName) {
		return null;
	}

	public CardStaticCapability getCardStaticCapability(OtnTp tp, boolean setDeviceContextToCSC) {
		return null;
	}

	public CardStaticCapability getCardStaticCapabilityWithoutTpChain(OtnTp tp) {
		return null;
	}

	public boolean isInverseMuxServerTp(OtnTp tp) {
		return false;
	}

	public LayerRate getInverseMuxRate(OtnTp tp) {
		return null;
	}

	public boolean isPortFlexgridCapable(OtnTp ptp) {
		return false;
	}

	public LayerRate getInverseMuxServerRate(OtnTp tp) {
		return null;
	}

	public boolean isAdd4Card(String neModel, String neVersion, String cardName) {
		return false;
	}

	public boolean isNeedtoCreateClientFTPonTheFly(String neModel, String neVersion, String cardName) {
		return false;
	}

	public boolean isTpPartOfDirectionalityFreqRangeRestrictedFilter(OtnTp tp) {
		return false;
	}

	public boolean isPortSupportSamePayloadRate(OtnTp tp, String payloadRate) {
		return false;
	}

	public boolean isHitlessProfileModifySupportedForTp(OtnTp serverTp) {
		return false;
	}

	public boolean isAsonInvMuxSupported(OtnTp tp) {
		return false;
	}

	public boolean isBandDrivenByPluggableModuleType(String neModel, String neVersion, String cardName) {
		return false;
	}

	public String getTpNameByOsPtpNameAndLayerRateForENE(String osPtpName, LayerRate layerRate, int otsigId, int arg3) {
		return null;
	}
}
