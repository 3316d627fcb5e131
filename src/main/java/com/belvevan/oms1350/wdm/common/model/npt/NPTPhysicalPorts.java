/*
 * Holds a snapshot of one physical port's attributes as a single mutable bean, with naming fields
 * neName, neId, cardName and portName and a getter and setter for each field. Almost every value,
 * including powers, gains, losses, frequencies and states, is a String, so units, parsing and
 * defaults are left to callers. The three list fields hold maps from String to String. No
 * constructor is declared, so every field starts null, each setter stores its argument unchanged,
 * and each getter returns the stored reference. Many fields come in pairs whose names differ only
 * by a trailing L, and the two members of a pair are stored and set independently.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Equality is identity-based because equals and hashCode are not overridden, so two instances
 * built for the same port are unequal under equals even when every field matches.
 */
public class NPTPhysicalPorts {
	/**
	 * neName and neId are separate fields, and nothing checks that they refer to the same element,
	 * so either can be set without the other.
	 */
	private String neName;
	private String neId;
	private String cardName;
	private String portName;
	/**
	 * portRate, transmissionMode and baudrate are free text, and nothing here restricts them to a
	 * fixed set of values.
	 */
	private String portRate;
	private String fectype;
	private String transmissionMode;
	private String refSysProfileId;
	private String baudrate;
	private String portDirection;
	private String otsigIdentifier;
	private String otsigProfile;
	private String otsigOtuStruct;
	private String cdPreComp;
	private String objectIdentifier;
	private String signalType;
	/**
	 * oppositeDirectionPort and the following connection fields refer to other ports only as text,
	 * and no object link is kept, so following one means looking it up by that text.
	 */
	private String oppositeDirectionPort;
	private String pluggableModuleType;
	private String installedPartNumber;
	private String eptDemandName;
	private String oprMode;
	/**
	 * frequency and receiveFrequency are separate fields, so the two can differ, and nothing in
	 * the class compares them.
	 */
	private String frequency;
	private String receiveFrequency;
	private String encoding;
	private String waveShape;
	private String monitoredPort;
	private String connectedLDOTDRPort;
	private String ptpioSigPortConnFrom;
	private String ptpioSigPortConnTo;
	private String connectedLineDCM;
	private String connectedLinePort;
	/**
	 * The planned losses come as min, max and typical values for In and for Out. Nothing requires
	 * min to be at most max, so a max of "5" and a min of "7" are stored exactly as given.
	 */
	private String minPlannedLossIn;
	private String maxPlannedLossIn;
	private String typicalPlannedLossIn;
	private String minPlannedLossOut;
	private String maxPlannedLossOut;
	private String typicalPlannedLossOut;
	/**
	 * Numeric-looking values such as actualTilt, gain or fiberLength are text, so string order
	 * differs from numeric order: "10".compareTo("9") is negative, and these values have to be
	 * parsed before they are compared.
	 */
	private String actualTilt;
	private String allowedGainDelta;
	private String attenuation;
	private String autoEgressAdjustment;
	private String egressOAPpcOut;
	private String egressRipple;
	private String fiberLength;
	private String fiberType;
	private String forcedPerChannelOutputPower;
	private String gain;
	private String gainMode;
	private String gainTilt;
	private String ingressRippleAllowance;
	private String initialLoss;
	private String initialTargetGain;
	private String inputToOutputGain;
	private String maxAttenuation;
	private String maxGain;
	private String maximumChannelsPerDegree;
	private String minAddChannelPower;
	private String minAttenuation;
	private String minExpressChannelPower;
	private String minGain;
	private String perChannelInputPowerDeviation;
	private String perChannelOutputPower;
	private String perChannelOutputPowerAdjustment;
	private String perChannelOutputPowerDeviation;
	private String portPowerIn;
	private String powerManagementType;
	private String ramanSignalOutputPower;
	private String ramanTotalInputPower;
	private String signalOutputPower;
	private String spanLossDefault;
	private String spliceMargin;
	private String targetGain;
	private String targetTilt;
	private String totalInputPower;
	private String totalOutputPower;
	private String voaSet;
	/**
	 * userLabel, primaryState and secondaryState are independent strings, and setting one state
	 * neither clears nor derives the other.
	 */
	private String userLabel;
	private String primaryState;
	private String secondaryState;
	private String portIndex;
	/**
	 * The baseLine fields come in Opt and Opr sets of reason, value and time. Each of the six is
	 * set separately, so a value can be present without its reason or time.
	 */
	private String baseLineReasonOpt;
	private String baseLineReasonOpr;
	private String baseLineValueOpt;
	private String baseLineValueOpr;
	private String baseLineTimeOpt;
	private String baseLineTimeOpr;
	private String transmitPower;
	private String receivePower;
	/**
	 * From here, the L-suffixed fields mirror many of the unsuffixed power and gain fields above,
	 * for example gainL beside gain. The pairs share no storage, so setGain leaves gainL
	 * unchanged.
	 */
	private String totalOutputPowerL;
	private String signalOutputPowerL;
	private String perChannelOutputPowerL;
	private String perChannelOutputPowerDeviationL;
	private String gainModeL;
	private String gainL;
	private String minGainL;
	private String maxGainL;
	private String allowedGainDeltaL;
	private String targetTiltL;
	private String gainTiltL;
	private String actualTiltL;
	private String inputToOutputGainL;
	private String perChannelInputPowerDeviationL;
	private String totalInputPowerL;
	private String voaSetL;
	/**
	 * powerMgmtPowerOffsetIn is a list of LinkedHashMap, so each map keeps its keys in insertion
	 * order when iterated, and the list itself keeps the caller's order.
	 */
	private List<LinkedHashMap<String,String>> powerMgmtPowerOffsetIn;
	/**
	 * remotePeers uses HashMap, so iterating one peer map gives no defined key order, unlike the
	 * LinkedHashMap elements of the power offset lists.
	 */
	private List<HashMap<String,String>> remotePeers;
	private String tnVwmMsIfDescr;
	private String moduleVariant;
	private String oscInExternal;
	private String calcSpanNetLoss;
	private String commisSpanNetLoss;
	private String commisSpanLoss;
	private String singleFiberBidi;
	private String singleFiberChannelPlan;
	private String connectedToPort;
	private String gridType;
	private String perChannelInputPower;
	private String gridStepSize;
	private String txFreqOffset;
	private String rxFreqOffset;
	private String oscRxPowerIn;
	private String oscTxPowerOut;
	private String oscTxPowerIn;
	/**
	 * connectedOTDRport is a different field from connectedLDOTDRPort declared earlier, and the
	 * two are set and read independently.
	 */
	private String connectedOTDRport;
	private String oscSfpTxPowerOut;
	private String oscSfpRxPowerIn;
	private String spanLossTilt;
	private String spanLossTiltL;
	private String autoGainAdjustment;
	private String autoTiltAdjustment;
	private String externalAmp;
	private String measuredLossIn;
	private String commissionedLossIn;
	private String measuredLossOut;
	private String commissionedLossOut;
	/**
	 * The In and Out measured and commissioned losses repeat here with an L suffix, next to the L
	 * versions of the typical, min and max planned losses declared just below.
	 */
	private String measuredLossInL;
	private String commissionedLossInL;
	private String measuredLossOutL;
	private String commissionedLossOutL;
	private String typicalPlannedLossInL;
	private String minPlannedLossInL;
	private String maxPlannedLossInL;
	private String typicalPlannedLossOutL;
	private String minPlannedLossOutL;
	private String maxPlannedLossOutL;
	private String encapsulationMode;
	private String subGridModeType;
	private String dcmPresentIn;
	private String currentGain;
	private String attenuationL;
	/**
	 * egressOAPowerGainL has no unsuffixed partner in this class, unlike most of the L-suffixed
	 * fields.
	 */
	private String egressOAPowerGainL;
	private String inLoop;
	private String outLoop;
	private String linkSpan;
	private String portInfoInsertionLoss;
	private String aprEnabled;
	private String egressConnectorLossToSpan;
	private String aseNoiseMode;
	private String designatedPortMode;
	private String designatedRegenPair;
	private String extraInputLoss;
	private String portRole;
	private String egressServiceLaunchAttenuationOffset;
	private String alienWaveBank;
	/**
	 * The aseLL fields keep their names as written, and their property names come straight from
	 * the accessors: getAseLLc gives aseLLc, and getAseLLlinkL gives aseLLlinkL.
	 */
	private String aseLLc;
	private String aseLLl;
	private String aseLLlink;
	private String aseLLlinkL;
	private String targetPowerWidth;
	private String targetPowerWidthL;
	private String portManagementMode;
	private String plannedFrequencyIn;
	private String plannedFrequencyOut;
	private String addTargetPower;
	private String configDropExpressTargetPower;
	private String expressChannelTargetPower;
	private String expressTargetPower;
	/**
	 * The reference width and policy fields come in Out and In pairs whose names match
	 * powerMgmtPowerOffsetOut and powerMgmtPowerOffsetIn, but nothing here ties a policy to its
	 * offset list.
	 */
	private String offsetsReferenceWidthMhzOut;
	private String offsetsPolicyOut;
	private String offsetsReferenceWidthMhzIn;
	private String offsetsPolicyIn;
	private String ssmfAseMon;
	private String voaCurrentL;
	/**
	 * powerMgmtPowerOffsetOut is declared far from its In partner but has the same type, so each
	 * element map also keeps insertion order.
	 */
	private List<LinkedHashMap<String,String>> powerMgmtPowerOffsetOut;
	private String phaseEncoding;
	private String commissionedStatus;
	private String sdiRate;
	private String powerManagerSmoothing;
	private String voaCurrent;
	private String monOcmConnAddress;
	/**
	 * The four associated roadm fields cover first and second, Tx and Rx, as separate strings, so
	 * any one of them can be null while the others are set.
	 */
	private String associatedFirstRoadmTx;
	private String associatedFirstRoadmRx;
	private String associatedSecondRoadmTx;
	private String associatedSecondRoadmRx;
	/**
	 * txfineoffset and rxfineoffset are all lower case, so their property names are txfineoffset
	 * and rxfineoffset, separate from txFreqOffset and rxFreqOffset.
	 */
	private String txfineoffset;
	private String rxfineoffset;
	private String aseOutputPower;
	private String calcSpanLoss;
	private String mappingMode;
	private String otsigAsonRegenDynamic;

	/**
	 * Returns null until setNeName runs, because the field has no initializer.
	 */
	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getNeId() {
		return neId;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getPortRate() {
		return portRate;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}

	/**
	 * The derived property name is fectype, with a lower-case t, which differs from the fecType
	 * property of NPTOfdsImpairmentEntry, so copying by property name does not pair these two.
	 */
	public String getFectype() {
		return fectype;
	}

	public void setFectype(String fectype) {
		this.fectype = fectype;
	}

	public String getTransmissionMode() {
		return transmissionMode;
	}

	public void setTransmissionMode(String transmissionMode) {
		this.transmissionMode = transmissionMode;
	}

	public String getRefSysProfileId() {
		return refSysProfileId;
	}

	public void setRefSysProfileId(String refSysProfileId) {
		this.refSysProfileId = refSysProfileId;
	}

	public String getBaudrate() {
		return baudrate;
	}

	public void setBaudrate(String baudrate) {
		this.baudrate = baudrate;
	}

	public String getPortDirection() {
		return portDirection;
	}

	public void setPortDirection(String portDirection) {
		this.portDirection = portDirection;
	}

	public String getOtsigIdentifier() {
		return otsigIdentifier;
	}

	public void setOtsigIdentifier(String otsigIdentifier) {
		this.otsigIdentifier = otsigIdentifier;
	}

	public String getOtsigProfile() {
		return otsigProfile;
	}

	public void setOtsigProfile(String otsigProfile) {
		this.otsigProfile = otsigProfile;
	}

	public String getOtsigOtuStruct() {
		return otsigOtuStruct;
	}

	public void setOtsigOtuStruct(String otsigOtuStruct) {
		this.otsigOtuStruct = otsigOtuStruct;
	}

	public String getCdPreComp() {
		return cdPreComp;
	}

	public void setCdPreComp(String cdPreComp) {
		this.cdPreComp = cdPreComp;
	}

	public String getObjectIdentifier() {
		return objectIdentifier;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	public String getSignalType() {
		return signalType;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	public String getOppositeDirectionPort() {
		return oppositeDirectionPort;
	}

	public void setOppositeDirectionPort(String oppositeDirectionPort) {
		this.oppositeDirectionPort = oppositeDirectionPort;
	}

	public String getPluggableModuleType() {
		return pluggableModuleType;
	}

	public void setPluggableModuleType(String pluggableModuleType) {
		this.pluggableModuleType = pluggableModuleType;
	}

	public String getInstalledPartNumber() {
		return installedPartNumber;
	}

	public void setInstalledPartNumber(String installedPartNumber) {
		this.installedPartNumber = installedPartNumber;
	}

	public String getEptDemandName() {
		return eptDemandName;
	}

	public void setEptDemandName(String eptDemandName) {
		this.eptDemandName = eptDemandName;
	}

	public String getOprMode() {
		return oprMode;
	}

	public void setOprMode(String oprMode) {
		this.oprMode = oprMode;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getReceiveFrequency() {
		return receiveFrequency;
	}

	public void setReceiveFrequency(String receiveFrequency) {
		this.receiveFrequency = receiveFrequency;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getWaveShape() {
		return waveShape;
	}

	public void setWaveShape(String waveShape) {
		this.waveShape = waveShape;
	}

	public String getMonitoredPort() {
		return monitoredPort;
	}

	public void setMonitoredPort(String monitoredPort) {
		this.monitoredPort = monitoredPort;
	}

	/**
	 * Introspection lowercases only the leading C, because the second character o is lower case,
	 * so the property is connectedLDOTDRPort with LDOTDR still upper case.
	 */
	public String getConnectedLDOTDRPort() {
		return connectedLDOTDRPort;
	}

	public void setConnectedLDOTDRPort(String connectedLDOTDRPort) {
		this.connectedLDOTDRPort = connectedLDOTDRPort;
	}

	public String getPtpioSigPortConnFrom() {
		return ptpioSigPortConnFrom;
	}

	public void setPtpioSigPortConnFrom(String ptpioSigPortConnFrom) {
		this.ptpioSigPortConnFrom = ptpioSigPortConnFrom;
	}

	public String getPtpioSigPortConnTo() {
		return ptpioSigPortConnTo;
	}

	public void setPtpioSigPortConnTo(String ptpioSigPortConnTo) {
		this.ptpioSigPortConnTo = ptpioSigPortConnTo;
	}

	public String getConnectedLineDCM() {
		return connectedLineDCM;
	}

	public void setConnectedLineDCM(String connectedLineDCM) {
		this.connectedLineDCM = connectedLineDCM;
	}

	public String getConnectedLinePort() {
		return connectedLinePort;
	}

	public void setConnectedLinePort(String connectedLinePort) {
		this.connectedLinePort = connectedLinePort;
	}

	public String getMinPlannedLossIn() {
		return minPlannedLossIn;
	}

	public void setMinPlannedLossIn(String minPlannedLossIn) {
		this.minPlannedLossIn = minPlannedLossIn;
	}

	public String getMaxPlannedLossIn() {
		return maxPlannedLossIn;
	}

	public void setMaxPlannedLossIn(String maxPlannedLossIn) {
		this.maxPlannedLossIn = maxPlannedLossIn;
	}

	public String getTypicalPlannedLossIn() {
		return typicalPlannedLossIn;
	}

	public void setTypicalPlannedLossIn(String typicalPlannedLossIn) {
		this.typicalPlannedLossIn = typicalPlannedLossIn;
	}

	public String getMinPlannedLossOut() {
		return minPlannedLossOut;
	}

	public void setMinPlannedLossOut(String minPlannedLossOut) {
		this.minPlannedLossOut = minPlannedLossOut;
	}

	public String getMaxPlannedLossOut() {
		return maxPlannedLossOut;
	}

	public void setMaxPlannedLossOut(String maxPlannedLossOut) {
		this.maxPlannedLossOut = maxPlannedLossOut;
	}

	public String getTypicalPlannedLossOut() {
		return typicalPlannedLossOut;
	}

	public void setTypicalPlannedLossOut(String typicalPlannedLossOut) {
		this.typicalPlannedLossOut = typicalPlannedLossOut;
	}

	public String getActualTilt() {
		return actualTilt;
	}

	public void setActualTilt(String actualTilt) {
		this.actualTilt = actualTilt;
	}

	public String getAllowedGainDelta() {
		return allowedGainDelta;
	}

	public void setAllowedGainDelta(String allowedGainDelta) {
		this.allowedGainDelta = allowedGainDelta;
	}

	public String getAttenuation() {
		return attenuation;
	}

	public void setAttenuation(String attenuation) {
		this.attenuation = attenuation;
	}

	public String getAutoEgressAdjustment() {
		return autoEgressAdjustment;
	}

	public void setAutoEgressAdjustment(String autoEgressAdjustment) {
		this.autoEgressAdjustment = autoEgressAdjustment;
	}

	/**
	 * The property name derived from this getter is egressOAPpcOut, because only the first letter
	 * changes case.
	 */
	public String getEgressOAPpcOut() {
		return egressOAPpcOut;
	}

	public void setEgressOAPpcOut(String egressOAPpcOut) {
		this.egressOAPpcOut = egressOAPpcOut;
	}

	public String getEgressRipple() {
		return egressRipple;
	}

	public void setEgressRipple(String egressRipple) {
		this.egressRipple = egressRipple;
	}

	public String getFiberLength() {
		return fiberLength;
	}

	public void setFiberLength(String fiberLength) {
		this.fiberLength = fiberLength;
	}

	public String getFiberType() {
		return fiberType;
	}

	public void setFiberType(String fiberType) {
		this.fiberType = fiberType;
	}

	public String getForcedPerChannelOutputPower() {
		return forcedPerChannelOutputPower;
	}

	public void setForcedPerChannelOutputPower(String forcedPerChannelOutputPower) {
		this.forcedPerChannelOutputPower = forcedPerChannelOutputPower;
	}

	public String getGain() {
		return gain;
	}

	public void setGain(String gain) {
		this.gain = gain;
	}

	public String getGainMode() {
		return gainMode;
	}

	public void setGainMode(String gainMode) {
		this.gainMode = gainMode;
	}

	public String getGainTilt() {
		return gainTilt;
	}

	public void setGainTilt(String gainTilt) {
		this.gainTilt = gainTilt;
	}

	public String getIngressRippleAllowance() {
		return ingressRippleAllowance;
	}

	public void setIngressRippleAllowance(String ingressRippleAllowance) {
		this.ingressRippleAllowance = ingressRippleAllowance;
	}

	public String getInitialLoss() {
		return initialLoss;
	}

	public void setInitialLoss(String initialLoss) {
		this.initialLoss = initialLoss;
	}

	public String getInitialTargetGain() {
		return initialTargetGain;
	}

	public void setInitialTargetGain(String initialTargetGain) {
		this.initialTargetGain = initialTargetGain;
	}

	public String getInputToOutputGain() {
		return inputToOutputGain;
	}

	public void setInputToOutputGain(String inputToOutputGain) {
		this.inputToOutputGain = inputToOutputGain;
	}

	public String getMaxAttenuation() {
		return maxAttenuation;
	}

	public void setMaxAttenuation(String maxAttenuation) {
		this.maxAttenuation = maxAttenuation;
	}

	public String getMaxGain() {
		return maxGain;
	}

	public void setMaxGain(String maxGain) {
		this.maxGain = maxGain;
	}

	public String getMaximumChannelsPerDegree() {
		return maximumChannelsPerDegree;
	}

	public void setMaximumChannelsPerDegree(String maximumChannelsPerDegree) {
		this.maximumChannelsPerDegree = maximumChannelsPerDegree;
	}

	public String getMinAddChannelPower() {
		return minAddChannelPower;
	}

	public void setMinAddChannelPower(String minAddChannelPower) {
		this.minAddChannelPower = minAddChannelPower;
	}

	public String getMinAttenuation() {
		return minAttenuation;
	}

	public void setMinAttenuation(String minAttenuation) {
		this.minAttenuation = minAttenuation;
	}

	public String getMinExpressChannelPower() {
		return minExpressChannelPower;
	}

	public void setMinExpressChannelPower(String minExpressChannelPower) {
		this.minExpressChannelPower = minExpressChannelPower;
	}

	public String getMinGain() {
		return minGain;
	}

	public void setMinGain(String minGain) {
		this.minGain = minGain;
	}

	public String getPerChannelInputPowerDeviation() {
		return perChannelInputPowerDeviation;
	}

	public void setPerChannelInputPowerDeviation(String perChannelInputPowerDeviation) {
		this.perChannelInputPowerDeviation = perChannelInputPowerDeviation;
	}

	public String getPerChannelOutputPower() {
		return perChannelOutputPower;
	}

	public void setPerChannelOutputPower(String perChannelOutputPower) {
		this.perChannelOutputPower = perChannelOutputPower;
	}

	public String getPerChannelOutputPowerAdjustment() {
		return perChannelOutputPowerAdjustment;
	}

	public void setPerChannelOutputPowerAdjustment(String perChannelOutputPowerAdjustment) {
		this.perChannelOutputPowerAdjustment = perChannelOutputPowerAdjustment;
	}

	public String getPerChannelOutputPowerDeviation() {
		return perChannelOutputPowerDeviation;
	}

	public void setPerChannelOutputPowerDeviation(String perChannelOutputPowerDeviation) {
		this.perChannelOutputPowerDeviation = perChannelOutputPowerDeviation;
	}

	public String getPortPowerIn() {
		return portPowerIn;
	}

	public void setPortPowerIn(String portPowerIn) {
		this.portPowerIn = portPowerIn;
	}

	public String getPowerManagementType() {
		return powerManagementType;
	}

	public void setPowerManagementType(String powerManagementType) {
		this.powerManagementType = powerManagementType;
	}

	public String getRamanSignalOutputPower() {
		return ramanSignalOutputPower;
	}

	public void setRamanSignalOutputPower(String ramanSignalOutputPower) {
		this.ramanSignalOutputPower = ramanSignalOutputPower;
	}

	public String getRamanTotalInputPower() {
		return ramanTotalInputPower;
	}

	public void setRamanTotalInputPower(String ramanTotalInputPower) {
		this.ramanTotalInputPower = ramanTotalInputPower;
	}

	public String getSignalOutputPower() {
		return signalOutputPower;
	}

	public void setSignalOutputPower(String signalOutputPower) {
		this.signalOutputPower = signalOutputPower;
	}

	public String getSpanLossDefault() {
		return spanLossDefault;
	}

	public void setSpanLossDefault(String spanLossDefault) {
		this.spanLossDefault = spanLossDefault;
	}

	public String getSpliceMargin() {
		return spliceMargin;
	}

	public void setSpliceMargin(String spliceMargin) {
		this.spliceMargin = spliceMargin;
	}

	public String getTargetGain() {
		return targetGain;
	}

	public void setTargetGain(String targetGain) {
		this.targetGain = targetGain;
	}

	public String getTargetTilt() {
		return targetTilt;
	}

	public void setTargetTilt(String targetTilt) {
		this.targetTilt = targetTilt;
	}

	public String getTotalInputPower() {
		return totalInputPower;
	}

	public void setTotalInputPower(String totalInputPower) {
		this.totalInputPower = totalInputPower;
	}

	public String getTotalOutputPower() {
		return totalOutputPower;
	}

	public void setTotalOutputPower(String totalOutputPower) {
		this.totalOutputPower = totalOutputPower;
	}

	/**
	 * voaSet, voaSetL, voaCurrent and voaCurrentL are four separate fields as far as this class is
	 * concerned, and none is derived from another.
	 */
	public String getVoaSet() {
		return voaSet;
	}

	public void setVoaSet(String voaSet) {
		this.voaSet = voaSet;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getPrimaryState() {
		return primaryState;
	}

	public void setPrimaryState(String primaryState) {
		this.primaryState = primaryState;
	}

	public String getSecondaryState() {
		return secondaryState;
	}

	public void setSecondaryState(String secondaryState) {
		this.secondaryState = secondaryState;
	}

	public String getPortIndex() {
		return portIndex;
	}

	public void setPortIndex(String portIndex) {
		this.portIndex = portIndex;
	}

	public String getBaseLineReasonOpt() {
		return baseLineReasonOpt;
	}

	public void setBaseLineReasonOpt(String baseLineReasonOpt) {
		this.baseLineReasonOpt = baseLineReasonOpt;
	}

	public String getBaseLineReasonOpr() {
		return baseLineReasonOpr;
	}

	public void setBaseLineReasonOpr(String baseLineReasonOpr) {
		this.baseLineReasonOpr = baseLineReasonOpr;
	}

	public String getBaseLineValueOpt() {
		return baseLineValueOpt;
	}

	public void setBaseLineValueOpt(String baseLineValueOpt) {
		this.baseLineValueOpt = baseLineValueOpt;
	}

	public String getBaseLineValueOpr() {
		return baseLineValueOpr;
	}

	public void setBaseLineValueOpr(String baseLineValueOpr) {
		this.baseLineValueOpr = baseLineValueOpr;
	}

	public String getBaseLineTimeOpt() {
		return baseLineTimeOpt;
	}

	public void setBaseLineTimeOpt(String baseLineTimeOpt) {
		this.baseLineTimeOpt = baseLineTimeOpt;
	}

	public String getBaseLineTimeOpr() {
		return baseLineTimeOpr;
	}

	public void setBaseLineTimeOpr(String baseLineTimeOpr) {
		this.baseLineTimeOpr = baseLineTimeOpr;
	}

	public String getTransmitPower() {
		return transmitPower;
	}

	public void setTransmitPower(String transmitPower) {
		this.transmitPower = transmitPower;
	}

	public String getReceivePower() {
		return receivePower;
	}

	public void setReceivePower(String receivePower) {
		this.receivePower = receivePower;
	}

	/**
	 * Returns only the L value and never falls back to totalOutputPower when this field is null.
	 */
	public String getTotalOutputPowerL() {
		return totalOutputPowerL;
	}

	public void setTotalOutputPowerL(String totalOutputPowerL) {
		this.totalOutputPowerL = totalOutputPowerL;
	}

	public String getSignalOutputPowerL() {
		return signalOutputPowerL;
	}

	public void setSignalOutputPowerL(String signalOutputPowerL) {
		this.signalOutputPowerL = signalOutputPowerL;
	}

	public String getPerChannelOutputPowerL() {
		return perChannelOutputPowerL;
	}

	public void setPerChannelOutputPowerL(String perChannelOutputPowerL) {
		this.perChannelOutputPowerL = perChannelOutputPowerL;
	}

	public String getPerChannelOutputPowerDeviationL() {
		return perChannelOutputPowerDeviationL;
	}

	public void setPerChannelOutputPowerDeviationL(String perChannelOutputPowerDeviationL) {
		this.perChannelOutputPowerDeviationL = perChannelOutputPowerDeviationL;
	}

	public String getGainModeL() {
		return gainModeL;
	}

	public void setGainModeL(String gainModeL) {
		this.gainModeL = gainModeL;
	}

	public String getGainL() {
		return gainL;
	}

	public void setGainL(String gainL) {
		this.gainL = gainL;
	}

	public String getMinGainL() {
		return minGainL;
	}

	public void setMinGainL(String minGainL) {
		this.minGainL = minGainL;
	}

	public String getMaxGainL() {
		return maxGainL;
	}

	public void setMaxGainL(String maxGainL) {
		this.maxGainL = maxGainL;
	}

	public String getAllowedGainDeltaL() {
		return allowedGainDeltaL;
	}

	public void setAllowedGainDeltaL(String allowedGainDeltaL) {
		this.allowedGainDeltaL = allowedGainDeltaL;
	}

	public String getTargetTiltL() {
		return targetTiltL;
	}

	public void setTargetTiltL(String targetTiltL) {
		this.targetTiltL = targetTiltL;
	}

	public String getGainTiltL() {
		return gainTiltL;
	}

	public void setGainTiltL(String gainTiltL) {
		this.gainTiltL = gainTiltL;
	}

	public String getActualTiltL() {
		return actualTiltL;
	}

	public void setActualTiltL(String actualTiltL) {
		this.actualTiltL = actualTiltL;
	}

	public String getInputToOutputGainL() {
		return inputToOutputGainL;
	}

	public void setInputToOutputGainL(String inputToOutputGainL) {
		this.inputToOutputGainL = inputToOutputGainL;
	}

	public String getPerChannelInputPowerDeviationL() {
		return perChannelInputPowerDeviationL;
	}

	public void setPerChannelInputPowerDeviationL(String perChannelInputPowerDeviationL) {
		this.perChannelInputPowerDeviationL = perChannelInputPowerDeviationL;
	}

	public String getTotalInputPowerL() {
		return totalInputPowerL;
	}

	public void setTotalInputPowerL(String totalInputPowerL) {
		this.totalInputPowerL = totalInputPowerL;
	}

	public String getVoaSetL() {
		return voaSetL;
	}

	public void setVoaSetL(String voaSetL) {
		this.voaSetL = voaSetL;
	}

	/**
	 * Returns the live list, so a caller that adds or removes maps, or edits a map inside it,
	 * changes this port's data, because the field itself is returned.
	 */
	public List<LinkedHashMap<String,String>> getPowerMgmtPowerOffsetIn() {
		return powerMgmtPowerOffsetIn;
	}

	/**
	 * Stores the caller's list itself. Null is accepted, and the getter then returns null again.
	 */
	public void setPowerMgmtPowerOffsetIn(List<LinkedHashMap<String,String>> powerMgmtPowerOffsetIn) {
		this.powerMgmtPowerOffsetIn = powerMgmtPowerOffsetIn;
	}

	public List<HashMap<String,String>> getRemotePeers() {
		return remotePeers;
	}

	/**
	 * Only a List of HashMap fits this parameter. A List of LinkedHashMap is rejected at compile
	 * time even though LinkedHashMap extends HashMap, because generic types are invariant.
	 */
	public void setRemotePeers(List<HashMap<String,String>> remotePeers) {
		this.remotePeers = remotePeers;
	}

	public String getTnVwmMsIfDescr() {
		return tnVwmMsIfDescr;
	}

	public void setTnVwmMsIfDescr(String tnVwmMsIfDescr) {
		this.tnVwmMsIfDescr = tnVwmMsIfDescr;
	}

	public String getModuleVariant() {
		return moduleVariant;
	}

	public void setModuleVariant(String moduleVariant) {
		this.moduleVariant = moduleVariant;
	}

	public String getOscInExternal() {
		return oscInExternal;
	}

	public void setOscInExternal(String oscInExternal) {
		this.oscInExternal = oscInExternal;
	}

	public String getCalcSpanNetLoss() {
		return calcSpanNetLoss;
	}

	public void setCalcSpanNetLoss(String calcSpanNetLoss) {
		this.calcSpanNetLoss = calcSpanNetLoss;
	}

	public String getCommisSpanNetLoss() {
		return commisSpanNetLoss;
	}

	public void setCommisSpanNetLoss(String commisSpanNetLoss) {
		this.commisSpanNetLoss = commisSpanNetLoss;
	}

	public String getCommisSpanLoss() {
		return commisSpanLoss;
	}

	public void setCommisSpanLoss(String commisSpanLoss) {
		this.commisSpanLoss = commisSpanLoss;
	}

	public String getSingleFiberBidi() {
		return singleFiberBidi;
	}

	public void setSingleFiberBidi(String singleFiberBidi) {
		this.singleFiberBidi = singleFiberBidi;
	}

	public String getSingleFiberChannelPlan() {
		return singleFiberChannelPlan;
	}

	public void setSingleFiberChannelPlan(String singleFiberChannelPlan) {
		this.singleFiberChannelPlan = singleFiberChannelPlan;
	}

	public String getConnectedToPort() {
		return connectedToPort;
	}

	public void setConnectedToPort(String connectedToPort) {
		this.connectedToPort = connectedToPort;
	}

	/**
	 * gridType, gridStepSize and subGridModeType are stored separately, and nothing checks that a
	 * step size fits the grid type.
	 */
	public String getGridType() {
		return gridType;
	}

	public void setGridType(String gridType) {
		this.gridType = gridType;
	}

	public String getPerChannelInputPower() {
		return perChannelInputPower;
	}

	public void setPerChannelInputPower(String perChannelInputPower) {
		this.perChannelInputPower = perChannelInputPower;
	}

	public String getGridStepSize() {
		return gridStepSize;
	}

	public void setGridStepSize(String gridStepSize) {
		this.gridStepSize = gridStepSize;
	}

	public String getTxFreqOffset() {
		return txFreqOffset;
	}

	public void setTxFreqOffset(String txFreqOffset) {
		this.txFreqOffset = txFreqOffset;
	}

	public String getRxFreqOffset() {
		return rxFreqOffset;
	}

	public void setRxFreqOffset(String rxFreqOffset) {
		this.rxFreqOffset = rxFreqOffset;
	}

	public String getOscRxPowerIn() {
		return oscRxPowerIn;
	}

	public void setOscRxPowerIn(String oscRxPowerIn) {
		this.oscRxPowerIn = oscRxPowerIn;
	}

	public String getOscTxPowerOut() {
		return oscTxPowerOut;
	}

	public void setOscTxPowerOut(String oscTxPowerOut) {
		this.oscTxPowerOut = oscTxPowerOut;
	}

	public String getOscTxPowerIn() {
		return oscTxPowerIn;
	}

	public void setOscTxPowerIn(String oscTxPowerIn) {
		this.oscTxPowerIn = oscTxPowerIn;
	}

	public String getConnectedOTDRport() {
		return connectedOTDRport;
	}

	public void setConnectedOTDRport(String connectedOTDRport) {
		this.connectedOTDRport = connectedOTDRport;
	}

	public String getOscSfpTxPowerOut() {
		return oscSfpTxPowerOut;
	}

	public void setOscSfpTxPowerOut(String oscSfpTxPowerOut) {
		this.oscSfpTxPowerOut = oscSfpTxPowerOut;
	}

	public String getOscSfpRxPowerIn() {
		return oscSfpRxPowerIn;
	}

	public void setOscSfpRxPowerIn(String oscSfpRxPowerIn) {
		this.oscSfpRxPowerIn = oscSfpRxPowerIn;
	}

	public String getSpanLossTilt() {
		return spanLossTilt;
	}

	public void setSpanLossTilt(String spanLossTilt) {
		this.spanLossTilt = spanLossTilt;
	}

	public String getSpanLossTiltL() {
		return spanLossTiltL;
	}

	public void setSpanLossTiltL(String spanLossTiltL) {
		this.spanLossTiltL = spanLossTiltL;
	}

	public String getAutoGainAdjustment() {
		return autoGainAdjustment;
	}

	public void setAutoGainAdjustment(String autoGainAdjustment) {
		this.autoGainAdjustment = autoGainAdjustment;
	}

	public String getAutoTiltAdjustment() {
		return autoTiltAdjustment;
	}

	public void setAutoTiltAdjustment(String autoTiltAdjustment) {
		this.autoTiltAdjustment = autoTiltAdjustment;
	}

	public String getExternalAmp() {
		return externalAmp;
	}

	public void setExternalAmp(String externalAmp) {
		this.externalAmp = externalAmp;
	}

	/**
	 * Measured and commissioned losses are kept side by side so both can be read, but the class
	 * keeps no difference between them; a caller parses both to compare.
	 */
	public String getMeasuredLossIn() {
		return measuredLossIn;
	}

	public void setMeasuredLossIn(String measuredLossIn) {
		this.measuredLossIn = measuredLossIn;
	}

	public String getCommissionedLossIn() {
		return commissionedLossIn;
	}

	public void setCommissionedLossIn(String commissionedLossIn) {
		this.commissionedLossIn = commissionedLossIn;
	}

	public String getMeasuredLossOut() {
		return measuredLossOut;
	}

	public void setMeasuredLossOut(String measuredLossOut) {
		this.measuredLossOut = measuredLossOut;
	}

	public String getCommissionedLossOut() {
		return commissionedLossOut;
	}

	public void setCommissionedLossOut(String commissionedLossOut) {
		this.commissionedLossOut = commissionedLossOut;
	}

	public String getMeasuredLossInL() {
		return measuredLossInL;
	}

	public void setMeasuredLossInL(String measuredLossInL) {
		this.measuredLossInL = measuredLossInL;
	}

	public String getCommissionedLossInL() {
		return commissionedLossInL;
	}

	public void setCommissionedLossInL(String commissionedLossInL) {
		this.commissionedLossInL = commissionedLossInL;
	}

	public String getMeasuredLossOutL() {
		return measuredLossOutL;
	}

	public void setMeasuredLossOutL(String measuredLossOutL) {
		this.measuredLossOutL = measuredLossOutL;
	}

	public String getCommissionedLossOutL() {
		return commissionedLossOutL;
	}

	public void setCommissionedLossOutL(String commissionedLossOutL) {
		this.commissionedLossOutL = commissionedLossOutL;
	}

	public String getTypicalPlannedLossInL() {
		return typicalPlannedLossInL;
	}

	public void setTypicalPlannedLossInL(String typicalPlannedLossInL) {
		this.typicalPlannedLossInL = typicalPlannedLossInL;
	}

	public String getMinPlannedLossInL() {
		return minPlannedLossInL;
	}

	public void setMinPlannedLossInL(String minPlannedLossInL) {
		this.minPlannedLossInL = minPlannedLossInL;
	}

	public String getMaxPlannedLossInL() {
		return maxPlannedLossInL;
	}

	public void setMaxPlannedLossInL(String maxPlannedLossInL) {
		this.maxPlannedLossInL = maxPlannedLossInL;
	}

	public String getTypicalPlannedLossOutL() {
		return typicalPlannedLossOutL;
	}

	public void setTypicalPlannedLossOutL(String typicalPlannedLossOutL) {
		this.typicalPlannedLossOutL = typicalPlannedLossOutL;
	}

	public String getMinPlannedLossOutL() {
		return minPlannedLossOutL;
	}

	public void setMinPlannedLossOutL(String minPlannedLossOutL) {
		this.minPlannedLossOutL = minPlannedLossOutL;
	}

	public String getMaxPlannedLossOutL() {
		return maxPlannedLossOutL;
	}

	public void setMaxPlannedLossOutL(String maxPlannedLossOutL) {
		this.maxPlannedLossOutL = maxPlannedLossOutL;
	}

	public String getEncapsulationMode() {
		return encapsulationMode;
	}

	public void setEncapsulationMode(String encapsulationMode) {
		this.encapsulationMode = encapsulationMode;
	}

	public String getSubGridModeType() {
		return subGridModeType;
	}

	public void setSubGridModeType(String subGridModeType) {
		this.subGridModeType = subGridModeType;
	}

	public String getDcmPresentIn() {
		return dcmPresentIn;
	}

	public void setDcmPresentIn(String dcmPresentIn) {
		this.dcmPresentIn = dcmPresentIn;
	}

	public String getCurrentGain() {
		return currentGain;
	}

	public void setCurrentGain(String currentGain) {
		this.currentGain = currentGain;
	}

	/**
	 * Returns attenuationL alone, and attenuation is neither read nor updated here.
	 */
	public String getAttenuationL() {
		return attenuationL;
	}

	public void setAttenuationL(String attenuationL) {
		this.attenuationL = attenuationL;
	}

	public String getEgressOAPowerGainL() {
		return egressOAPowerGainL;
	}

	public void setEgressOAPowerGainL(String egressOAPowerGainL) {
		this.egressOAPowerGainL = egressOAPowerGainL;
	}

	public String getInLoop() {
		return inLoop;
	}

	public void setInLoop(String inLoop) {
		this.inLoop = inLoop;
	}

	public String getOutLoop() {
		return outLoop;
	}

	public void setOutLoop(String outLoop) {
		this.outLoop = outLoop;
	}

	public String getLinkSpan() {
		return linkSpan;
	}

	public void setLinkSpan(String linkSpan) {
		this.linkSpan = linkSpan;
	}

	public String getPortInfoInsertionLoss() {
		return portInfoInsertionLoss;
	}

	public void setPortInfoInsertionLoss(String portInfoInsertionLoss) {
		this.portInfoInsertionLoss = portInfoInsertionLoss;
	}

	public String getAprEnabled() {
		return aprEnabled;
	}

	public void setAprEnabled(String aprEnabled) {
		this.aprEnabled = aprEnabled;
	}

	public String getEgressConnectorLossToSpan() {
		return egressConnectorLossToSpan;
	}

	public void setEgressConnectorLossToSpan(String egressConnectorLossToSpan) {
		this.egressConnectorLossToSpan = egressConnectorLossToSpan;
	}

	public String getAseNoiseMode() {
		return aseNoiseMode;
	}

	public void setAseNoiseMode(String aseNoiseMode) {
		this.aseNoiseMode = aseNoiseMode;
	}

	public String getDesignatedPortMode() {
		return designatedPortMode;
	}

	public void setDesignatedPortMode(String designatedPortMode) {
		this.designatedPortMode = designatedPortMode;
	}

	public String getDesignatedRegenPair() {
		return designatedRegenPair;
	}

	public void setDesignatedRegenPair(String designatedRegenPair) {
		this.designatedRegenPair = designatedRegenPair;
	}

	public String getExtraInputLoss() {
		return extraInputLoss;
	}

	public void setExtraInputLoss(String extraInputLoss) {
		this.extraInputLoss = extraInputLoss;
	}

	public String getPortRole() {
		return portRole;
	}

	public void setPortRole(String portRole) {
		this.portRole = portRole;
	}

	public String getEgressServiceLaunchAttenuationOffset() {
		return egressServiceLaunchAttenuationOffset;
	}

	public void setEgressServiceLaunchAttenuationOffset(String egressServiceLaunchAttenuationOffset) {
		this.egressServiceLaunchAttenuationOffset = egressServiceLaunchAttenuationOffset;
	}

	public String getAlienWaveBank() {
		return alienWaveBank;
	}

	public void setAlienWaveBank(String alienWaveBank) {
		this.alienWaveBank = alienWaveBank;
	}

	public String getAseLLc() {
		return aseLLc;
	}

	public void setAseLLc(String aseLLc) {
		this.aseLLc = aseLLc;
	}

	public String getAseLLl() {
		return aseLLl;
	}

	public void setAseLLl(String aseLLl) {
		this.aseLLl = aseLLl;
	}

	public String getAseLLlink() {
		return aseLLlink;
	}

	public void setAseLLlink(String aseLLlink) {
		this.aseLLlink = aseLLlink;
	}

	public String getAseLLlinkL() {
		return aseLLlinkL;
	}

	public void setAseLLlinkL(String aseLLlinkL) {
		this.aseLLlinkL = aseLLlinkL;
	}

	public String getTargetPowerWidth() {
		return targetPowerWidth;
	}

	public void setTargetPowerWidth(String targetPowerWidth) {
		this.targetPowerWidth = targetPowerWidth;
	}

	public String getTargetPowerWidthL() {
		return targetPowerWidthL;
	}

	public void setTargetPowerWidthL(String targetPowerWidthL) {
		this.targetPowerWidthL = targetPowerWidthL;
	}

	public String getPortManagementMode() {
		return portManagementMode;
	}

	public void setPortManagementMode(String portManagementMode) {
		this.portManagementMode = portManagementMode;
	}

	public String getPlannedFrequencyIn() {
		return plannedFrequencyIn;
	}

	/**
	 * plannedFrequencyIn and plannedFrequencyOut are set independently of frequency and
	 * receiveFrequency, and no setter in this class updates any other field.
	 */
	public void setPlannedFrequencyIn(String plannedFrequencyIn) {
		this.plannedFrequencyIn = plannedFrequencyIn;
	}

	public String getPlannedFrequencyOut() {
		return plannedFrequencyOut;
	}

	public void setPlannedFrequencyOut(String plannedFrequencyOut) {
		this.plannedFrequencyOut = plannedFrequencyOut;
	}

	public String getAddTargetPower() {
		return addTargetPower;
	}

	public void setAddTargetPower(String addTargetPower) {
		this.addTargetPower = addTargetPower;
	}

	public String getConfigDropExpressTargetPower() {
		return configDropExpressTargetPower;
	}

	public void setConfigDropExpressTargetPower(String configDropExpressTargetPower) {
		this.configDropExpressTargetPower = configDropExpressTargetPower;
	}

	public String getExpressChannelTargetPower() {
		return expressChannelTargetPower;
	}

	public void setExpressChannelTargetPower(String expressChannelTargetPower) {
		this.expressChannelTargetPower = expressChannelTargetPower;
	}

	public String getExpressTargetPower() {
		return expressTargetPower;
	}

	public void setExpressTargetPower(String expressTargetPower) {
		this.expressTargetPower = expressTargetPower;
	}

	public String getOffsetsReferenceWidthMhzOut() {
		return offsetsReferenceWidthMhzOut;
	}

	public void setOffsetsReferenceWidthMhzOut(String offsetsReferenceWidthMhzOut) {
		this.offsetsReferenceWidthMhzOut = offsetsReferenceWidthMhzOut;
	}

	public String getOffsetsPolicyOut() {
		return offsetsPolicyOut;
	}

	public void setOffsetsPolicyOut(String offsetsPolicyOut) {
		this.offsetsPolicyOut = offsetsPolicyOut;
	}

	public String getOffsetsReferenceWidthMhzIn() {
		return offsetsReferenceWidthMhzIn;
	}

	public void setOffsetsReferenceWidthMhzIn(String offsetsReferenceWidthMhzIn) {
		this.offsetsReferenceWidthMhzIn = offsetsReferenceWidthMhzIn;
	}

	public String getOffsetsPolicyIn() {
		return offsetsPolicyIn;
	}

	public void setOffsetsPolicyIn(String offsetsPolicyIn) {
		this.offsetsPolicyIn = offsetsPolicyIn;
	}

	public String getSsmfAseMon() {
		return ssmfAseMon;
	}

	public void setSsmfAseMon(String ssmfAseMon) {
		this.ssmfAseMon = ssmfAseMon;
	}

	public String getVoaCurrentL() {
		return voaCurrentL;
	}

	public void setVoaCurrentL(String voaCurrentL) {
		this.voaCurrentL = voaCurrentL;
	}

	/**
	 * Returns the live Out list without copying, so edits made through it change this port's data.
	 */
	public List<LinkedHashMap<String,String>> getPowerMgmtPowerOffsetOut() {
		return powerMgmtPowerOffsetOut;
	}

	/**
	 * The Out list is stored apart from the In list. If a caller passes the same list object to
	 * both setters, a change made through either getter shows through the other.
	 */
	public void setPowerMgmtPowerOffsetOut(List<LinkedHashMap<String,String>> powerMgmtPowerOffsetOut) {
		this.powerMgmtPowerOffsetOut = powerMgmtPowerOffsetOut;
	}

	public String getPhaseEncoding() {
		return phaseEncoding;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public String getCommissionedStatus() {
		return commissionedStatus;
	}

	public void setCommissionedStatus(String commissionedStatus) {
		this.commissionedStatus = commissionedStatus;
	}

	public String getSdiRate() {
		return sdiRate;
	}

	public void setSdiRate(String sdiRate) {
		this.sdiRate = sdiRate;
	}

	public String getPowerManagerSmoothing() {
		return powerManagerSmoothing;
	}

	public void setPowerManagerSmoothing(String powerManagerSmoothing) {
		this.powerManagerSmoothing = powerManagerSmoothing;
	}

	public String getVoaCurrent() {
		return voaCurrent;
	}

	public void setVoaCurrent(String voaCurrent) {
		this.voaCurrent = voaCurrent;
	}

	public String getMonOcmConnAddress() {
		return monOcmConnAddress;
	}

	public void setMonOcmConnAddress(String monOcmConnAddress) {
		this.monOcmConnAddress = monOcmConnAddress;
	}

	public String getAssociatedFirstRoadmTx() {
		return associatedFirstRoadmTx;
	}

	public void setAssociatedFirstRoadmTx(String associatedFirstRoadmTx) {
		this.associatedFirstRoadmTx = associatedFirstRoadmTx;
	}

	public String getAssociatedFirstRoadmRx() {
		return associatedFirstRoadmRx;
	}

	public void setAssociatedFirstRoadmRx(String associatedFirstRoadmRx) {
		this.associatedFirstRoadmRx = associatedFirstRoadmRx;
	}

	public String getAssociatedSecondRoadmTx() {
		return associatedSecondRoadmTx;
	}

	public void setAssociatedSecondRoadmTx(String associatedSecondRoadmTx) {
		this.associatedSecondRoadmTx = associatedSecondRoadmTx;
	}

	public String getAssociatedSecondRoadmRx() {
		return associatedSecondRoadmRx;
	}

	public void setAssociatedSecondRoadmRx(String associatedSecondRoadmRx) {
		this.associatedSecondRoadmRx = associatedSecondRoadmRx;
	}

	public String getTxfineoffset() {
		return txfineoffset;
	}

	public void setTxfineoffset(String txfineoffset) {
		this.txfineoffset = txfineoffset;
	}

	public String getRxfineoffset() {
		return rxfineoffset;
	}

	public void setRxfineoffset(String rxfineoffset) {
		this.rxfineoffset = rxfineoffset;
	}

	public String getAseOutputPower() {
		return aseOutputPower;
	}

	public void setAseOutputPower(String aseOutputPower) {
		this.aseOutputPower = aseOutputPower;
	}

	/**
	 * calcSpanLoss is separate from calcSpanNetLoss and commisSpanLoss, and none is computed from
	 * the others here, so the caller has to set each one.
	 */
	public String getCalcSpanLoss() {
		return calcSpanLoss;
	}

	public void setCalcSpanLoss(String calcSpanLoss) {
		this.calcSpanLoss = calcSpanLoss;
	}

	public String getMappingMode() {
		return mappingMode;
	}

	public void setMappingMode(String mappingMode) {
		this.mappingMode = mappingMode;
	}

	/**
	 * This last accessor pair, like every other one here, has no side effects, so getters and
	 * setters can be called in any order and any number of times.
	 */
	public String getOtsigAsonRegenDynamic() {
		return otsigAsonRegenDynamic;
	}

	public void setOtsigAsonRegenDynamic(String otsigAsonRegenDynamic) {
		this.otsigAsonRegenDynamic = otsigAsonRegenDynamic;
	}
}
