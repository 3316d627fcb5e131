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

	List<String> getBaudRateList(int arg0);

	CardClass getCardClass();

	CardDescription getCardDescription();

	List<Integer> getCiprofileIDs();

	CoherentChannelPowerBasedOnAddDropBlockGroup getCoherentChannelPowerBasedOnAddDropBlockGroup();

	List<Integer> getFilterBaseProfileListFromCarriers(List<Integer> arg0, List<Short> arg1);

	List<String> getOtuType(Integer arg0);

	List<String> getOtuType(Integer arg0, String arg1);

	List<String> getOtuType(String arg0, String arg1, String arg2);

	List<String> getOtuType(int arg0);

	PortDescription getPortDescription();

	List<LayerTerminationCapability> getPortTerminationCapability(String arg0, String arg1);

	List<String> getPortsListInInverseMuxRestriction(String arg0);

	List<Integer> getPreferredGmreProfileIds();

	List<Integer> getProfileIDs();

	List<LoopbackType> getSupportedLookBackTypes(String arg0);

	List<Integer> getSupportedProfilesByNumberOfCarriers(List<Short> arg0);

	boolean isCardCapableOfOCHConnection();

	boolean isHighSpeedPort(String arg0);

	boolean isLowSpeedPort(String arg0);

	boolean isPowerReportingModeInferred();

	boolean isSupportedPMRate(String arg0, ProvisionableSignalType arg1, LayerRate arg2);

	boolean isToPortRestriction(String arg0, String arg1);

	List<String> getPreferredSlotWidth(Integer arg0, String arg1);

	List<ProfileCompatibility> getProfileCompatibility();

	List<String> getSupportedContainersForPort(String arg0);

	boolean isGmrePhotonicSupportOnLowSpeedPortWith100ZrModule();

	boolean isLayerTerminationOnOCH(LayerRate arg0, String arg1);

	boolean isSupportPM(String arg0);

	boolean isTcmSupported(LayerRate arg0);

	boolean isgmrePhotonicSupportRestrictedToL0CP();

	boolean transcodeMappingSupported();

	boolean isFixedSwitchAtLayer(LayerRate arg0);
}
