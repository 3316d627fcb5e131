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
	public CardStaticCapability getCardStaticCapability(CardContext arg0) {
		return null;
	}

	@Override
	public LanePowerInfo getLanePowerInfoForPluggable(String arg0) {
		return null;
	}

	@Override
	public List<String> getOtuType(Integer arg0) {
		return new ArrayList<>();
	}

	@Override
	public boolean isCardCapabilityDefined(CardContext arg0) {
		return false;
	}

	@Override
	public boolean isValidSystemProfile(Integer arg0) {
		return false;
	}

	@Override
	public List<Integer> getAlienProfilesForOCHService() {
		return new ArrayList<>();
	}

	@Override
	public List<Float> getSupportedChannelWidthValues(Float arg0, String arg1, Boolean arg2, Boolean arg3, Map<String,String> arg4) {
		return new ArrayList<>();
	}

	@Override
	public List<Float> getSupportedChannelWidthValues(float arg0, String arg1, boolean arg2, boolean arg3) {
		return new ArrayList<>();
	}

	@Override
	public boolean tpBelongsToNonPowerPack(String arg0, String arg1, String arg2, String arg3) {
		return false;
	}

	@Override
	public String getLinePortOfClientPort(CardContext arg0, String arg1) {
		return null;
	}

	@Override
	public String getPortClassification(CardContext arg0, String arg1) {
		return null;
	}

	@Override
	public boolean isNNIClientPort(String arg0) {
		return false;
	}

	@Override
	public String getPortBand(CardContext arg0, String arg1) {
		return null;
	}
}
