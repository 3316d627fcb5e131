package com.nokia.nfmt.capability.intfc;

import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.CardContext;
import com.nokia.nfmt.capability.model.CardInfo;
import com.nokia.nfmt.capability.model.pluggable.LanePowerInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the card capability service (the catalogue of card and port capabilities per NE
 * model and release), which is not available here. Its catalogue holds no card: it supports no card,
 * profile or channel width (empty), knows no card capability, pluggable lane power, client to line
 * port map, port classification or port band (null), and no system profile is valid, no TP belongs
 * to a non-power pack and no port is an NNI client port (false).
 */
public class CardCapabilityProviderStandIn implements CardCapabilityProvider {

	@Override
	public Map<String, CardInfo> getAllSupportedCards() {
		return new HashMap<>();
	}

	@Override
	public CardStaticCapability getCardStaticCapability(CardContext cardContext) {
		return null;
	}

	@Override
	public LanePowerInfo getLanePowerInfoForPluggable(String pluggableType) {
		return null;
	}

	@Override
	public List<String> getOtuType(Integer profileId) {
		return new ArrayList<>();
	}

	@Override
	public boolean isCardCapabilityDefined(CardContext cardContext) {
		return false;
	}

	@Override
	public boolean isValidSystemProfile(Integer profileId) {
		return false;
	}

	@Override
	public List<Integer> getAlienProfilesForOCHService() {
		return new ArrayList<>();
	}

	@Override
	public List<Float> getSupportedChannelWidthValues(Float baudRate, String encoding, Boolean isAsonRouted, Boolean isAlienProfile, Map<String,String> map) {
		return new ArrayList<>();
	}

	@Override
	public List<Float> getSupportedChannelWidthValues(float baudRate, String encoding, boolean isAsonRouted, boolean isAlienProfile) {
		return new ArrayList<>();
	}

	@Override
	public boolean tpBelongsToNonPowerPack(String model, String cardName, String tpName, String direction) {
		return false;
	}

	@Override
	public String getLinePortOfClientPort(CardContext cardContext, String clientPort) {
		return null;
	}

	@Override
	public String getPortClassification(CardContext cardContext, String portName) {
		return null;
	}

	@Override
	public boolean isNNIClientPort(String portName) {
		return false;
	}

	@Override
	public String getPortBand(CardContext cardContext, String portName) {
		return null;
	}
}
