package com.nokia.nfmt.capability.intfc;

import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.CardContext;
import com.nokia.nfmt.capability.model.CardInfo;
import com.nokia.nfmt.capability.model.pluggable.LanePowerInfo;
import java.util.List;
import java.util.Map;

public interface CardCapabilityProvider {

	Map<String, CardInfo> getAllSupportedCards();

	CardStaticCapability getCardStaticCapability(CardContext arg0);

	LanePowerInfo getLanePowerInfoForPluggable(String arg0);

	List<String> getOtuType(Integer arg0);

	boolean isCardCapabilityDefined(CardContext arg0);

	boolean isValidSystemProfile(Integer arg0);

	List<Integer> getAlienProfilesForOCHService();

	List<Float> getSupportedChannelWidthValues(Float arg0, String arg1, Boolean arg2, Boolean arg3, Map<String,String> arg4);

	List<Float> getSupportedChannelWidthValues(float arg0, String arg1, boolean arg2, boolean arg3);

	boolean tpBelongsToNonPowerPack(String arg0, String arg1, String arg2, String arg3);

	/** The line port that the card maps the client port arg1 to; null when it maps none. */
	String getLinePortOfClientPort(CardContext arg0, String arg1);

	/** The classification (CLIENT, LINE, POOL, ...) of the port arg1 on the card; null when the card gives none. */
	String getPortClassification(CardContext arg0, String arg1);

	boolean isNNIClientPort(String arg0);

	/** The band (e.g. "C" or "L") of the port arg1 on the card; null when the card gives none. */
	String getPortBand(CardContext arg0, String arg1);
}
