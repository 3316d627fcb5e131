/*
 * Declares the per-card capability queries that CardCapabilityProvider.getCardStaticCapability
 * returns for one CardContext. They cover profile lists and their filters by carrier count, OTU
 * types, port roles and termination capabilities, loopback and PM support, and layer-level flags.
 * Callers get the card's object once and then ask it only about that card's ports and profiles.
 * Each answer comes from whatever catalogue entry backs the implementation.
 */
package com.nokia.nfmt.capability.intfc;

import com.nokia.nfmt.capability.model.PortDescription;

import com.nokia.nfmt.capability.model.CardDescription;

import com.nokia.nfmt.capability.enums.LoopbackType;
import com.nokia.nfmt.capability.model.CoherentChannelPowerBasedOnAddDropBlockGroup;

import com.nokia.nfmt.capability.model.ProfileCompatibility;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;

import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.enums.ProvisionableSignalType;
import com.nokia.nfmt.capability.model.CardInfo;
import com.nokia.nfmt.capability.model.LayerTerminationCapability;
import java.util.List;
import java.util.Map;

public interface CardStaticCapability {

	Map<String, CardInfo> getAllCardTypes();

	List<Integer> getBaseProfileList();

	List<String> getBaudRateList(int profileId);

	CardClass getCardClass();

	CardDescription getCardDescription();

	List<Integer> getCiprofileIDs();

	CoherentChannelPowerBasedOnAddDropBlockGroup getCoherentChannelPowerBasedOnAddDropBlockGroup();

	/**
	 * Takes both the base profiles and the carrier counts, unlike
	 * getSupportedProfilesByNumberOfCarriers, which starts from the carrier counts alone.
	 */
	List<Integer> getFilterBaseProfileListFromCarriers(List<Integer> baseProfiles, List<Short> numberOfCarriers);

	/**
	 * The Integer and int overloads are distinct signatures, so a boxed Integer argument binds
	 * here and a primitive int binds to getOtuType(int). A null Integer can only bind here.
	 */
	List<String> getOtuType(Integer profileId);

	List<String> getOtuType(Integer profileId, String noOfCarrier);

	List<String> getOtuType(String payloadRate, String carrier, String clOtuType);

	List<String> getOtuType(int profileId);

	PortDescription getPortDescription();

	/**
	 * The port is named by tpName, and signalType narrows which termination capabilities are
	 * returned.
	 */
	List<LayerTerminationCapability> getPortTerminationCapability(String tpName, String signalType);

	List<String> getPortsListInInverseMuxRestriction(String ptpName);

	List<Integer> getPreferredGmreProfileIds();

	List<Integer> getProfileIDs();

	List<LoopbackType> getSupportedLookBackTypes(String tpName);

	List<Integer> getSupportedProfilesByNumberOfCarriers(List<Short> numberOfCarriers);

	boolean isCardCapableOfOCHConnection();

	boolean isHighSpeedPort(String portName);

	boolean isLowSpeedPort(String portName);

	boolean isPowerReportingModeInferred();

	boolean isSupportedPMRate(String tpName, ProvisionableSignalType signalType, LayerRate rate);

	/**
	 * The two designators are the A-end and Z-end ports of a prospective connection on this card.
	 */
	boolean isToPortRestriction(String aEndPortDesignator, String zEndPortDesignator);

	/**
	 * The result depends on both the profile id and the baud rate, given as text like
	 * getBaudRateList's entries.
	 */
	List<String> getPreferredSlotWidth(Integer profileId, String baudRate);

	List<ProfileCompatibility> getProfileCompatibility();

	List<String> getSupportedContainersForPort(String tpName);

	boolean isGmrePhotonicSupportOnLowSpeedPortWith100ZrModule();

	boolean isLayerTerminationOnOCH(LayerRate layerRate, String effectiveRate);

	boolean isSupportPM(String tpName);

	boolean isTcmSupported(LayerRate layerRate);

	boolean isgmrePhotonicSupportRestrictedToL0CP();

	boolean transcodeMappingSupported();

	boolean isFixedSwitchAtLayer(LayerRate layerRate);
}
