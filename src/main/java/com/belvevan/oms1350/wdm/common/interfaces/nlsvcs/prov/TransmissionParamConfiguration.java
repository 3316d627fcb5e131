/*
 * Declares the contract for reading and writing the transmission parameters of a connection being
 * provisioned. Parameters can be reached as a generic list, as context parameters that map a name
 * to a string array, and as NeTxParameter objects. Those objects can be set, added, modified and
 * looked up by object, by name, or by name and an int rate. Most named settings are string getter
 * and setter pairs, and several setters have an extra overload taking an int rate. Directional
 * settings come as AZ and ZA variants beside an undirected one.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import java.util.ArrayList;
import java.util.Map;

public interface TransmissionParamConfiguration {

	ArrayList<Object> getTransmissionParamList();

	Map<String, String[]> getContextTxParams();

	NeTxParameter[] getNeTxParameters();

	/**
	 * The values arrive as varargs, which matches the String[] value type of the map that
	 * getContextTxParams returns.
	 */
	void addContextTxParam(String name, String... valueArr);

	void setTransmissionParameter(String name, String value);

	/**
	 * Adds a layer rate given as Wdm_LayerRate; the next overload takes the rate as a plain int
	 * instead.
	 */
	void setTransmissionParameter(String name, String value, Wdm_LayerRate layerRate);

	void setTransmissionParameter(String name, String value, int rate);

	/**
	 * Takes a whole NeTxParameter object rather than a separate name and value.
	 */
	void setTransmissionParameter(NeTxParameter p);

	String getTransmissionParameterValue(String name);

	/**
	 * Takes the name plus a second string, dflt; the overload below takes an int rate in its
	 * place.
	 */
	String getTransmissionParameterValue(String name, String dflt);

	String getTransmissionParameterValue(String name, int rate);

	void addParameter(NeTxParameter p);

	/**
	 * The validation argument is a String, the same type that getValidation returns for a
	 * parameter name.
	 */
	void modifyParameter(NeTxParameter p, String validation);

	/**
	 * Three lookups share this name: by an NeTxParameter object, by name, or by name and an int
	 * rate.
	 */
	NeTxParameter findParameter(NeTxParameter p);

	NeTxParameter findParameter(String name);

	NeTxParameter findParameter(String name, int rate);

	void setFECType(String value);

	void setFECType(String value, int rate);

	String getFECType();

	void setProvisionedBitRateDsr(String value);

	String getProvisionedBitRateDsr();

	void setClientFecMode(String value);

	String getClientFecMode();

	void setProvisionedBitRate(String value);

	String getProvisionedBitRate();

	void setContainer(String value);

	String getContainer();

	/**
	 * Returns a Wdm_LayerRate, whereas getContainer returns the container setting as a String.
	 */
	Wdm_LayerRate getContainerLayerRate();

	String getSignalType();

	void setSignalType(String value);

	String getSdiRate();

	void setSdiRate(String value);

	void setAzLOSPropogation(boolean isEnabled);

	void setAzLOSPropogationODUk(boolean isEnabled);

	/**
	 * Takes both flags at once; the single-argument setAzLOSPropogation and
	 * setAzLOSPropogationODUk above each take only the enable flag.
	 */
	void setAzLOSPropogation(boolean isEnabled,boolean isODUk);

	/**
	 * Returns a String, whereas isAzLOSPropogationEnabled below gives a boolean.
	 */
	String getAzLOSPropogation();

	boolean isAzLOSPropogationEnabled();

	void setZaLOSPropogation(boolean isEnabled);

	void setZaLOSPropogationODUk(boolean isEnabled);

	/**
	 * ZA mirror of the two-flag AZ setter, with the same single-flag variants above it.
	 */
	void setZaLOSPropogation(boolean isEnabled, boolean isODUk);

	String getZaLOSPropogation();

	boolean isZaLOSPropogationEnabled();

	/**
	 * The committed and excess rate and burst settings each come as an undirected pair plus an AZ
	 * pair and a ZA pair.
	 */
	void setCommittedInfoRate(String value);

	String getCommittedInfoRate();

	void setAZCommittedInfoRate(String value);

	String getAZCommittedInfoRate();

	void setZACommittedInfoRate(String value);

	String getZACommittedInfoRate();

	void setAZCommittedBurstSize(String value);

	String getAZCommittedBurstSize();

	void setZACommittedBurstSize(String value);

	String getZACommittedBurstSize();

	void setCommittedBurstSize(String value);

	String getCommittedBurstSize();

	void setExcessInfoRate(String value);

	String getExcessInfoRate();

	void setAZExcessInfoRate(String value);

	String getAZExcessInfoRate();

	void setZAExcessInfoRate(String value);

	String getZAExcessInfoRate();

	void setExcessBurstSize(String value);

	String getExcessBurstSize();

	void setAZExcessBurstSize(String value);

	String getAZExcessBurstSize();

	void setZAExcessBurstSize(String value);

	String getZAExcessBurstSize();

	void setVlanId(String vlanId);

	String getVlanId();

	void setSvlanId(String vlanId);

	String getSvlanId();

	void setAZClassificationMode(String vlanMode);

	String getAZClassificationMode();

	void setZAClassificationMode(String vlanMode);

	String getZAClassificationMode();

	void setTTIMonitor(String value);

	void setTTIMonitor(String value, int rate);

	String getTTIMonitor();

	void setTTIConsequentAction(String value);

	void setTTIConsequentAction(String value, int rate);

	String getTTIConsequentAction();

	void setTTI_AZ(String value);

	void setTTI_AZ(String value, int rate);

	String getTTI_AZ();

	/**
	 * Returns an NeTxTTIParameter, whereas getTTI_AZ returns a String; zaTTI below pairs with
	 * getTTI_ZA in the same way.
	 */
	NeTxTTIParameter azTTI();

	void setTTI_ZA(String value);

	void setTTI_ZA(String value, int rate);

	String getTTI_ZA();

	NeTxTTIParameter zaTTI();

	void setOtukProvisionedBitRate(String value);

	String getOtukProvisionedBitRate();

	void setFecEnable(String value);

	String getFecEnable();

	void setSSFDelayTimer(String value);

	String getSSFDelayTimer();

	void setCSFDelayTimer(String value);

	String getCSFDelayTimer();

	String getClientPortHoldoffTimer();

	void setClientPortHoldoffTimer(String value);

	String getCSFHoldOff();

	void setCSFHoldOff(String value);

	String getSSFHoldOff();

	void setSSFHoldOff(String value);

	void setSpectrumWidth(String value);

	String getSpectrumWidth();

	void setGuardBand(String value);

	String getGuardBand();

	void setBandwidth(String value);

	String getBandwidth();

	void setPolarizationTracking(String value);

	String getPolarizationTracking();

	void setAsymInterwk(String value);

	String getAsymInterwk();

	void set112GInterworkingMode(String value);

	String get112GInterworkingMode();

	void setEncryptionState(String value);

	String getEncryptionState();

	void setEncryptionNextKey(String value);

	String getEncryptionNextKey();

	void setEncryptionWKAT(String value);

	String getEncryptionWKAT();

	void setEncryptionSwitchOverToNextKey(String value);

	/**
	 * This getter is spelled getEncryptionSwitchOVerToNextKey, with a capital V, unlike its
	 * setter.
	 */
	String getEncryptionSwitchOVerToNextKey();

	void setPayloadType(String value);

	String getPayloadType();

	void setOdukPayloadType(String value);

	String getOdukPayloadType();

	void setPayloadTypeMismatchResponse(String value);

	void setPayloadTypeMismatchResponse(String value, int rate);

	String getPayloadTypeMismatchResponse();

	void setMappingMode(String value);

	String getMappingMode();

	void setEncapsulationMode(String value);

	String getEncapsulationMode();

	void setApsEnable(String value);

	String getApsEnable();

	void setSsmSupport(String value);

	String getSsmSupport();

	void setOutQl(String value);

	String getOutQl();

	void setTimeSlotL1(String value);

	String getTimeSlotL1();

	void setEncodingMode(String value);

	String getEncodingMode();

	void setWaveShape(String value);

	String getWaveShape();

	void setPhaseEncoding(String value);

	String getPhaseEncoding();

	void setASEControlMode(String value);

	String getASEControlMode();

	void setASEHoldOffTimer(String value);

	String getASEHoldOffTimer();

	void setProfileId(String value);

	String getProfileId();

	void setpayloadRateSel(String value);

	String getpayloadRateSel();

	void setOtustruct(String value);

	String getOtustruct();

	void setPayloadType1(String value);

	String getPayloadType1();

	void setNoOfCarrier(String value);

	String getNoOfCarrier();

	void setLinkSpan(String value);

	String getLinkSpan();

	String getValidation(String paramName);

	/**
	 * Takes an int rate as well, as the rate overloads of findParameter and
	 * getTransmissionParameterValue do.
	 */
	String getValidation(String paramName, int rate);
}
