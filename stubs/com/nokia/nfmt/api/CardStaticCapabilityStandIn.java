package com.nokia.nfmt.api;

import com.nokia.nfmt.capability.model.PortDescription;

import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.enums.LoopbackType;
import com.nokia.nfmt.capability.enums.ProvisionableSignalType;
import com.nokia.nfmt.capability.model.CardDescription;
import com.nokia.nfmt.capability.model.CardInfo;
import com.nokia.nfmt.capability.model.CoherentChannelPowerBasedOnAddDropBlockGroup;
import com.nokia.nfmt.capability.model.LayerTerminationCapability;
import com.nokia.nfmt.capability.model.ProfileCompatibility;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the card static capability of the card capability service (the catalogue of card,
 * port and pluggable capabilities per NE model and release), which is not available here. It is the
 * capability of a card the catalogue does not know: no card class, description or power data
 * (null), no profiles, ports, rates or types (empty lists and maps), and no supported feature
 * (false).
 */
public class CardStaticCapabilityStandIn implements CardStaticCapability {

	@Override
	public Map<String, CardInfo> getAllCardTypes() {
		return new HashMap<>();
	}

	@Override
	public List<Integer> getBaseProfileList() {
		return new ArrayList<>();
	}

	@Override
	public List<String> getBaudRateList(int profileId) {
		return new ArrayList<>();
	}

	@Override
	public CardClass getCardClass() {
		return null;
	}

	@Override
	public CardDescription getCardDescription() {
		return null;
	}

	@Override
	public List<Integer> getCiprofileIDs() {
		return new ArrayList<>();
	}

	@Override
	public CoherentChannelPowerBasedOnAddDropBlockGroup getCoherentChannelPowerBasedOnAddDropBlockGroup() {
		return null;
	}

	@Override
	public List<Integer> getFilterBaseProfileListFromCarriers(List<Integer> baseProfiles, List<Short> numberOfCarriers) {
		return new ArrayList<>();
	}

	@Override
	public List<String> getOtuType(Integer profileId) {
		return new ArrayList<>();
	}

	@Override
	public List<String> getOtuType(Integer profileId, String noOfCarrier) {
		return new ArrayList<>();
	}

	@Override
	public List<String> getOtuType(String payloadRate, String carrier, String clOtuType) {
		return new ArrayList<>();
	}

	@Override
	public List<String> getOtuType(int profileId) {
		return new ArrayList<>();
	}

	@Override
	public PortDescription getPortDescription() {
		return new PortDescription();
	}

	@Override
	public List<LayerTerminationCapability> getPortTerminationCapability(String tpName, String signalType) {
		return new ArrayList<>();
	}

	@Override
	public List<String> getPortsListInInverseMuxRestriction(String ptpName) {
		return new ArrayList<>();
	}

	@Override
	public List<Integer> getPreferredGmreProfileIds() {
		return new ArrayList<>();
	}

	@Override
	public List<Integer> getProfileIDs() {
		return new ArrayList<>();
	}

	@Override
	public List<LoopbackType> getSupportedLookBackTypes(String tpName) {
		return new ArrayList<>();
	}

	@Override
	public List<Integer> getSupportedProfilesByNumberOfCarriers(List<Short> numberOfCarriers) {
		return new ArrayList<>();
	}

	@Override
	public boolean isCardCapableOfOCHConnection() {
		return false;
	}

	@Override
	public boolean isHighSpeedPort(String portName) {
		return false;
	}

	@Override
	public boolean isLowSpeedPort(String portName) {
		return false;
	}

	@Override
	public boolean isPowerReportingModeInferred() {
		return false;
	}

	@Override
	public boolean isSupportedPMRate(String tpName, ProvisionableSignalType signalType, LayerRate rate) {
		return false;
	}

	@Override
	public boolean isToPortRestriction(String aEndPortDesignator, String zEndPortDesignator) {
		return false;
	}

	@Override
	public List<String> getPreferredSlotWidth(Integer profileId, String baudRate) {
		return new ArrayList<>();
	}

	@Override
	public List<ProfileCompatibility> getProfileCompatibility() {
		return new ArrayList<>();
	}

	@Override
	public List<String> getSupportedContainersForPort(String tpName) {
		return new ArrayList<>();
	}

	@Override
	public boolean isGmrePhotonicSupportOnLowSpeedPortWith100ZrModule() {
		return false;
	}

	@Override
	public boolean isLayerTerminationOnOCH(LayerRate layerRate, String effectiveRate) {
		return false;
	}

	@Override
	public boolean isSupportPM(String tpName) {
		return false;
	}

	@Override
	public boolean isTcmSupported(LayerRate layerRate) {
		return false;
	}

	@Override
	public boolean isgmrePhotonicSupportRestrictedToL0CP() {
		return false;
	}

	@Override
	public boolean transcodeMappingSupported() {
		return false;
	}

	@Override
	public boolean isFixedSwitchAtLayer(LayerRate layerRate) {
		return false;
	}
}
