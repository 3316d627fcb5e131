/*
 * Declares what the web client can ask about one card. This covers the profiles, carrier counts,
 * baud rates and OTU types it offers; which ports are high or low speed, restricted or power
 * reporting; and which loopbacks and PM or TCM a termination point supports. setDeviceContext
 * gives an implementation a termination point as its context. CardCapabilityGuiServicesFactory
 * returns instances for a card named by NE model, software version and card name, or for the card
 * of a termination point.
 */
package com.belvevan.oms1350.common.util;

import com.nokia.nfmt.capability.enums.LoopbackType;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.capability.model.CoherentChannelPowerBasedOnAddDropBlockGroup;
import com.nokia.nfmt.capability.model.PluggableParameters;
import java.util.List;

/** What a card (pack) can do, for the web client. */
public interface CardCapabilityGuiServices {

	String getKey();
	void setDeviceContext(TPData tpData);
	boolean isCardCapabilitySupported();
	boolean supportsPM(TPData tp);
	boolean supportsPM(TPData tp, String effectiveRate, int layerRate);
	List<Integer> getProfileIds();
	PluggableParameters getPluggableParameters(String tpName, String neVersion, String otuServiceRate);
	boolean isAnOTPack(String cardName);
	List<Integer> getPreferredGmreProfileIds();
	List<String> getBaudRateList(int profileId);
	/**
	 * One overload is keyed by profile id and carrier count, the other by payload rate, carrier
	 * and clOtuType.
	 */
	List<String> getOtuType(Integer profileId, String noOfCarrier);
	List<String> getOtuType(String payloadRate, String carrier, String clOtuType);
	List<Short> getNumberOfCarriers();
	String getFrequencyRange();
	List<Integer> getSupportedProfilesByNumberOfCarriers(List<Short> numberOfCarriers);
	List<Short> getAlienProfiles();
	List<LineModeProfileData> getProfilesDetailsFromDB(ConnFilterParams conn);
	boolean isTxParameterSupported(String param, String rate);
	boolean isInvalidEndPoints(TPData aTp, String container);
	/**
	 * This is the only method here that declares a checked exception, so callers must catch or
	 * rethrow it.
	 */
	List<String> getPortsListInInverseMuxRestriction(String ptpName) throws Exception;
	boolean isPowerReportingModeInferred();
	CoherentChannelPowerBasedOnAddDropBlockGroup getCoherentChannelPowerBasedOnAddDropBlockGroup();
	boolean isHighSpeedPort(String portName);
	boolean isLowSpeedPort(String portName);
	boolean supportsTCM(TPData tp, String effectiveRate, int layerRate);
	boolean isPortRestricted(String aEndPortDesignator, String zEndPortDesignator);
	boolean isNonPowerPort(TPData tpData, String direction);
	boolean isSplitterCombinerCard();
	boolean isNonPowerReportingPort(String tpName, String tpDirection);
	boolean supportsFacilityLoopback(String tpName);
	boolean supportsForcedFacilityLoopback(String tpName);
	boolean supportsTerminalLoopback(String tpName);
	boolean supportsForcedTerminalLoopback(String tpName);
	/**
	 * Lists every loopback kind for a TP name, while the four supports methods above each test a
	 * single kind.
	 */
	List<LoopbackType> supportedLoopbackTypes(String tpName);
}
