package com.nokia.nfmt.capability.intfc;

import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.CardContext;
import com.nokia.nfmt.capability.model.CardInfo;
import com.nokia.nfmt.capability.model.pluggable.LanePowerInfo;
import java.util.List;
import java.util.Map;

/**
 * Card capability lookups keyed by NE model, release and card (CardContext). OtnTpJdbcDaoImpl
 * builds its contexts without additional parameters or a device context.
 */
public interface CardCapabilityProvider {

	Map<String, CardInfo> getAllSupportedCards();

	CardStaticCapability getCardStaticCapability(CardContext cardContext);

	LanePowerInfo getLanePowerInfoForPluggable(String pluggableType);

	List<String> getOtuType(Integer profileId);

	boolean isCardCapabilityDefined(CardContext cardContext);

	boolean isValidSystemProfile(Integer profileId);

	List<Integer> getAlienProfilesForOCHService();

	/**
	 * The boxed parameters let a caller pass null, which the primitive overload below cannot take.
	 * Any extra parameters go in the map.
	 */
	List<Float> getSupportedChannelWidthValues(Float baudRate, String encoding, Boolean isAsonRouted, Boolean isAlienProfile, Map<String,String> map);

	/**
	 * A float or boolean argument binds to this overload and a Float or Boolean to the one above,
	 * so the two must give the same answers.
	 */
	List<Float> getSupportedChannelWidthValues(float baudRate, String encoding, boolean isAsonRouted, boolean isAlienProfile);

	boolean tpBelongsToNonPowerPack(String model, String cardName, String tpName, String direction);

	/** The line port that the card maps the client port clientPort to; null when it maps none. */
	String getLinePortOfClientPort(CardContext cardContext, String clientPort);

	/** The classification (CLIENT, LINE, POOL, ...) of the port portName on the card; null when the card gives none. */
	String getPortClassification(CardContext cardContext, String portName);

	boolean isNNIClientPort(String portName);

	/** The band (e.g. "C" or "L") of the port portName on the card; null when the card gives none. */
	String getPortBand(CardContext cardContext, String portName);
}
