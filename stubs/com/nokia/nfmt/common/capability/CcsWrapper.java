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

	public int checkFlexClientPortAvailability(long arg0) {
		return 0;
	}

	public Map<String, Object> fetchPMCountersDetails(Map<String,String> arg0) {
		return new HashMap<>();
	}

	public boolean needToRestrictSameProfileOnAllPorts(String arg0, String arg1, String arg2) {
		return false;
	}

	public boolean supportOpticalProtectionSwitch(OtnTp arg0) {
		return false;
	}

	public List<String> supportedTestSignals(String arg0, String arg1, String arg2) {
		return new ArrayList<>();
	}

	public String testModeValueFromCCS(String arg0, String arg1, String arg2) {
		return null;
	}

	public String extendedFrequencyFetcher(String arg0, String arg1, String arg2) {
		return null;
	}

	public String frequencyfetcher(String arg0, String arg1, String arg2) {
		return null;
	}

	public String getEncoding(String arg0, String arg1, String arg2) {
		return null;
	}

	public PortGroupByPayloadCapacity getPortGroupByPayloadCapacity(PortGroupDescription arg0, String arg1) {
		return null;
	}

	public PortGroupDescription getPortGroups(OtnTp arg0) {
		return null;
	}

	public PortReservationBySignalType getPortReservationBySignalType(PortReservationDescription arg0, String arg1) {
		return null;
	}

	public PortReservationDescription getPortReservationDescription(String arg0, String arg1, String arg2, String arg3, Map<String,Object> arg4) {
		return null;
	}

	public List<ReservedPorts> getReservedPorts(PortReservationBySignalType arg0, String arg1) {
		return new ArrayList<>();
	}

	public String getSupportedWavekey(String arg0, String arg1, String arg2) {
		return null;
	}

	public List<String> getSystemReservedFreq(String arg0, String arg1, Object arg2) {
		return new ArrayList<>();
	}

	public boolean isCanConnectSupported(OtnTp arg0) {
		return false;
	}

	public boolean isDelayMeasurementSupported(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
		return false;
	}

	public boolean isInverseMuxType(OtnTp arg0) {
		return false;
	}

	public boolean isOTLinePort(OtnTp arg0) {
		return false;
	}

	public boolean isSupportedTestSignals(String arg0, String arg1, String arg2) {
		return false;
	}

	public boolean isSwitchRouter(OtnTp arg0) {
		return false;
	}

	public boolean isThreeRNotSupported(OtnTp arg0) {
		return true;
	}

	public boolean isValidPayloadRateForPort(PortGroupDescription arg0, String arg1, String arg2) {
		return false;
	}

	public boolean isValidServiceReservation(String arg0, List<String> arg1, List<String> arg2, List<String> arg3, List<String> arg4) {
		return false;
	}

	public boolean needOtuFtp(String arg0, String arg1, String arg2) {
		return false;
	}

	public String getGridStepFromCardCapability(OtnTp arg0) {
		return null;
	}

	public boolean isPackSupportOffGrid(OtnTp arg0) {
		return false;
	}

	public HashMap<String, HashMap<String, String>> getCardModeParams(OtnTp arg0, String arg1) {
		return new HashMap<>();
	}

	public PluggableParameters getPluggableModuleParams(String arg0, String arg1, String arg2, String arg3, String arg4) {
		return null;
	}

	public CardStaticCapability getCardStaticCapability(OtnTp arg0) {
		return null;
	}

	public CardStaticCapability getCardStaticCapability(String arg0, String arg1, String arg2) {
		return null;
	}

	public CardStaticCapability getCardStaticCapability(OtnTp arg0, boolean arg1) {
		return null;
	}

	public CardStaticCapability getCardStaticCapabilityWithoutTpChain(OtnTp arg0) {
		return null;
	}

	public boolean isInverseMuxServerTp(OtnTp arg0) {
		return false;
	}

	public LayerRate getInverseMuxRate(OtnTp arg0) {
		return null;
	}

	public boolean isPortFlexgridCapable(OtnTp arg0) {
		return false;
	}

	public LayerRate getInverseMuxServerRate(OtnTp arg0) {
		return null;
	}

	public boolean isAdd4Card(String arg0, String arg1, String arg2) {
		return false;
	}

	public boolean isNeedtoCreateClientFTPonTheFly(String arg0, String arg1, String arg2) {
		return false;
	}

	public boolean isTpPartOfDirectionalityFreqRangeRestrictedFilter(OtnTp arg0) {
		return false;
	}

	public boolean isPortSupportSamePayloadRate(OtnTp arg0, String arg1) {
		return false;
	}

	public boolean isHitlessProfileModifySupportedForTp(OtnTp arg0) {
		return false;
	}

	public boolean isAsonInvMuxSupported(OtnTp arg0) {
		return false;
	}

	public boolean isBandDrivenByPluggableModuleType(String arg0, String arg1, String arg2) {
		return false;
	}

	public String getTpNameByOsPtpNameAndLayerRateForENE(String arg0, LayerRate arg1, int arg2, int arg3) {
		return null;
	}
}
