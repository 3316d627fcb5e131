package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NPTPhysicalPorts {
	private String neName;
	private String neId;
	private String cardName;
	private String portName;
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
	private String oppositeDirectionPort;
	private String pluggableModuleType;
	private String installedPartNumber;
	private String eptDemandName;
	private String oprMode;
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
	private String minPlannedLossIn;
	private String maxPlannedLossIn;
	private String typicalPlannedLossIn;
	private String minPlannedLossOut;
	private String maxPlannedLossOut;
	private String typicalPlannedLossOut;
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
	private String userLabel;
	private String primaryState;
	private String secondaryState;
	private String portIndex;
	private String baseLineReasonOpt;
	private String baseLineReasonOpr;
	private String baseLineValueOpt;
	private String baseLineValueOpr;
	private String baseLineTimeOpt;
	private String baseLineTimeOpr;
	private String transmitPower;
	private String receivePower;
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
	private List<LinkedHashMap<String,String>> powerMgmtPowerOffsetIn;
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
	private String offsetsReferenceWidthMhzOut;
	private String offsetsPolicyOut;
	private String offsetsReferenceWidthMhzIn;
	private String offsetsPolicyIn;
	private String ssmfAseMon;
	private String voaCurrentL;
	private List<LinkedHashMap<String,String>> powerMgmtPowerOffsetOut;
	private String phaseEncoding;
	private String commissionedStatus;
	private String sdiRate;
	private String powerManagerSmoothing;
	private String voaCurrent;
	private String monOcmConnAddress;
	private String associatedFirstRoadmTx;
	private String associatedFirstRoadmRx;
	private String associatedSecondRoadmTx;
	private String associatedSecondRoadmRx;
	private String txfineoffset;
	private String rxfineoffset;
	private String aseOutputPower;
	private String calcSpanLoss;
	private String mappingMode;
	private String otsigAsonRegenDynamic;

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public void setNeId(String neId) {
		this.neId = neId;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}

	public String getFectype() {
		return fectype;
	}

	public void setFectype(String fectype) {
		this.fectype = fectype;
	}

	public void setTransmissionMode(String transmissionMode) {
		this.transmissionMode = transmissionMode;
	}

	public void setRefSysProfileId(String refSysProfileId) {
		this.refSysProfileId = refSysProfileId;
	}

	public void setBaudrate(String baudrate) {
		this.baudrate = baudrate;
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

	public void setOtsigProfile(String otsigProfile) {
		this.otsigProfile = otsigProfile;
	}

	public void setOtsigOtuStruct(String otsigOtuStruct) {
		this.otsigOtuStruct = otsigOtuStruct;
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

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	public void setOppositeDirectionPort(String oppositeDirectionPort) {
		this.oppositeDirectionPort = oppositeDirectionPort;
	}

	public void setPluggableModuleType(String pluggableModuleType) {
		this.pluggableModuleType = pluggableModuleType;
	}

	public void setInstalledPartNumber(String installedPartNumber) {
		this.installedPartNumber = installedPartNumber;
	}

	public void setEptDemandName(String eptDemandName) {
		this.eptDemandName = eptDemandName;
	}

	public void setOprMode(String oprMode) {
		this.oprMode = oprMode;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setReceiveFrequency(String receiveFrequency) {
		this.receiveFrequency = receiveFrequency;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setWaveShape(String waveShape) {
		this.waveShape = waveShape;
	}

	public void setMonitoredPort(String monitoredPort) {
		this.monitoredPort = monitoredPort;
	}

	public void setConnectedLDOTDRPort(String connectedLDOTDRPort) {
		this.connectedLDOTDRPort = connectedLDOTDRPort;
	}

	public void setPtpioSigPortConnFrom(String ptpioSigPortConnFrom) {
		this.ptpioSigPortConnFrom = ptpioSigPortConnFrom;
	}

	public void setPtpioSigPortConnTo(String ptpioSigPortConnTo) {
		this.ptpioSigPortConnTo = ptpioSigPortConnTo;
	}

	public void setConnectedLineDCM(String connectedLineDCM) {
		this.connectedLineDCM = connectedLineDCM;
	}

	public void setConnectedLinePort(String connectedLinePort) {
		this.connectedLinePort = connectedLinePort;
	}

	public void setMinPlannedLossIn(String minPlannedLossIn) {
		this.minPlannedLossIn = minPlannedLossIn;
	}

	public void setMaxPlannedLossIn(String maxPlannedLossIn) {
		this.maxPlannedLossIn = maxPlannedLossIn;
	}

	public void setTypicalPlannedLossIn(String typicalPlannedLossIn) {
		this.typicalPlannedLossIn = typicalPlannedLossIn;
	}

	public void setMinPlannedLossOut(String minPlannedLossOut) {
		this.minPlannedLossOut = minPlannedLossOut;
	}

	public void setMaxPlannedLossOut(String maxPlannedLossOut) {
		this.maxPlannedLossOut = maxPlannedLossOut;
	}

	public void setTypicalPlannedLossOut(String typicalPlannedLossOut) {
		this.typicalPlannedLossOut = typicalPlannedLossOut;
	}

	public void setActualTilt(String actualTilt) {
		this.actualTilt = actualTilt;
	}

	public void setAllowedGainDelta(String allowedGainDelta) {
		this.allowedGainDelta = allowedGainDelta;
	}

	public void setAttenuation(String attenuation) {
		this.attenuation = attenuation;
	}

	public void setAutoEgressAdjustment(String autoEgressAdjustment) {
		this.autoEgressAdjustment = autoEgressAdjustment;
	}

	public void setEgressOAPpcOut(String egressOAPpcOut) {
		this.egressOAPpcOut = egressOAPpcOut;
	}

	public void setEgressRipple(String egressRipple) {
		this.egressRipple = egressRipple;
	}

	public void setFiberLength(String fiberLength) {
		this.fiberLength = fiberLength;
	}

	public void setFiberType(String fiberType) {
		this.fiberType = fiberType;
	}

	public void setForcedPerChannelOutputPower(String forcedPerChannelOutputPower) {
		this.forcedPerChannelOutputPower = forcedPerChannelOutputPower;
	}

	public void setGain(String gain) {
		this.gain = gain;
	}

	public void setGainMode(String gainMode) {
		this.gainMode = gainMode;
	}

	public void setGainTilt(String gainTilt) {
		this.gainTilt = gainTilt;
	}

	public void setIngressRippleAllowance(String ingressRippleAllowance) {
		this.ingressRippleAllowance = ingressRippleAllowance;
	}

	public void setInitialLoss(String initialLoss) {
		this.initialLoss = initialLoss;
	}

	public void setInitialTargetGain(String initialTargetGain) {
		this.initialTargetGain = initialTargetGain;
	}

	public void setInputToOutputGain(String inputToOutputGain) {
		this.inputToOutputGain = inputToOutputGain;
	}

	public void setMaxAttenuation(String maxAttenuation) {
		this.maxAttenuation = maxAttenuation;
	}

	public void setMaxGain(String maxGain) {
		this.maxGain = maxGain;
	}

	public void setMaximumChannelsPerDegree(String maximumChannelsPerDegree) {
		this.maximumChannelsPerDegree = maximumChannelsPerDegree;
	}

	public void setMinAddChannelPower(String minAddChannelPower) {
		this.minAddChannelPower = minAddChannelPower;
	}

	public void setMinAttenuation(String minAttenuation) {
		this.minAttenuation = minAttenuation;
	}

	public void setMinExpressChannelPower(String minExpressChannelPower) {
		this.minExpressChannelPower = minExpressChannelPower;
	}

	public void setMinGain(String minGain) {
		this.minGain = minGain;
	}

	public void setPerChannelInputPowerDeviation(String perChannelInputPowerDeviation) {
		this.perChannelInputPowerDeviation = perChannelInputPowerDeviation;
	}

	public void setPerChannelOutputPower(String perChannelOutputPower) {
		this.perChannelOutputPower = perChannelOutputPower;
	}

	public void setPerChannelOutputPowerAdjustment(String perChannelOutputPowerAdjustment) {
		this.perChannelOutputPowerAdjustment = perChannelOutputPowerAdjustment;
	}

	public void setPerChannelOutputPowerDeviation(String perChannelOutputPowerDeviation) {
		this.perChannelOutputPowerDeviation = perChannelOutputPowerDeviation;
	}

	public void setPortPowerIn(String portPowerIn) {
		this.portPowerIn = portPowerIn;
	}

	public void setPowerManagementType(String powerManagementType) {
		this.powerManagementType = powerManagementType;
	}

	public void setRamanSignalOutputPower(String ramanSignalOutputPower) {
		this.ramanSignalOutputPower = ramanSignalOutputPower;
	}

	public void setRamanTotalInputPower(String ramanTotalInputPower) {
		this.ramanTotalInputPower = ramanTotalInputPower;
	}

	public void setSignalOutputPower(String signalOutputPower) {
		this.signalOutputPower = signalOutputPower;
	}

	public void setSpanLossDefault(String spanLossDefault) {
		this.spanLossDefault = spanLossDefault;
	}

	public void setSpliceMargin(String spliceMargin) {
		this.spliceMargin = spliceMargin;
	}

	public void setTargetGain(String targetGain) {
		this.targetGain = targetGain;
	}

	public void setTargetTilt(String targetTilt) {
		this.targetTilt = targetTilt;
	}

	public void setTotalInputPower(String totalInputPower) {
		this.totalInputPower = totalInputPower;
	}

	public void setTotalOutputPower(String totalOutputPower) {
		this.totalOutputPower = totalOutputPower;
	}

	public void setVoaSet(String voaSet) {
		this.voaSet = voaSet;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setPrimaryState(String primaryState) {
		this.primaryState = primaryState;
	}

	public void setSecondaryState(String secondaryState) {
		this.secondaryState = secondaryState;
	}

	public void setPortIndex(String portIndex) {
		this.portIndex = portIndex;
	}

	public void setBaseLineReasonOpt(String baseLineReasonOpt) {
		this.baseLineReasonOpt = baseLineReasonOpt;
	}

	public void setBaseLineReasonOpr(String baseLineReasonOpr) {
		this.baseLineReasonOpr = baseLineReasonOpr;
	}

	public void setBaseLineValueOpt(String baseLineValueOpt) {
		this.baseLineValueOpt = baseLineValueOpt;
	}

	public void setBaseLineValueOpr(String baseLineValueOpr) {
		this.baseLineValueOpr = baseLineValueOpr;
	}

	public void setBaseLineTimeOpt(String baseLineTimeOpt) {
		this.baseLineTimeOpt = baseLineTimeOpt;
	}

	public void setBaseLineTimeOpr(String baseLineTimeOpr) {
		this.baseLineTimeOpr = baseLineTimeOpr;
	}

	public void setTransmitPower(String transmitPower) {
		this.transmitPower = transmitPower;
	}

	public void setReceivePower(String receivePower) {
		this.receivePower = receivePower;
	}

	public void setTotalOutputPowerL(String totalOutputPowerL) {
		this.totalOutputPowerL = totalOutputPowerL;
	}

	public void setSignalOutputPowerL(String signalOutputPowerL) {
		this.signalOutputPowerL = signalOutputPowerL;
	}

	public void setPerChannelOutputPowerL(String perChannelOutputPowerL) {
		this.perChannelOutputPowerL = perChannelOutputPowerL;
	}

	public void setPerChannelOutputPowerDeviationL(String perChannelOutputPowerDeviationL) {
		this.perChannelOutputPowerDeviationL = perChannelOutputPowerDeviationL;
	}

	public void setGainModeL(String gainModeL) {
		this.gainModeL = gainModeL;
	}

	public void setGainL(String gainL) {
		this.gainL = gainL;
	}

	public void setMinGainL(String minGainL) {
		this.minGainL = minGainL;
	}

	public void setMaxGainL(String maxGainL) {
		this.maxGainL = maxGainL;
	}

	public void setAllowedGainDeltaL(String allowedGainDeltaL) {
		this.allowedGainDeltaL = allowedGainDeltaL;
	}

	public void setTargetTiltL(String targetTiltL) {
		this.targetTiltL = targetTiltL;
	}

	public void setGainTiltL(String gainTiltL) {
		this.gainTiltL = gainTiltL;
	}

	public void setActualTiltL(String actualTiltL) {
		this.actualTiltL = actualTiltL;
	}

	public void setInputToOutputGainL(String inputToOutputGainL) {
		this.inputToOutputGainL = inputToOutputGainL;
	}

	public void setPerChannelInputPowerDeviationL(String perChannelInputPowerDeviationL) {
		this.perChannelInputPowerDeviationL = perChannelInputPowerDeviationL;
	}

	public void setTotalInputPowerL(String totalInputPowerL) {
		this.totalInputPowerL = totalInputPowerL;
	}

	public void setVoaSetL(String voaSetL) {
		this.voaSetL = voaSetL;
	}

	public void setPowerMgmtPowerOffsetIn(List<LinkedHashMap<String,String>> powerMgmtPowerOffsetIn) {
		this.powerMgmtPowerOffsetIn = powerMgmtPowerOffsetIn;
	}

	public void setRemotePeers(List<HashMap<String,String>> remotePeers) {
		this.remotePeers = remotePeers;
	}

	public void setTnVwmMsIfDescr(String tnVwmMsIfDescr) {
		this.tnVwmMsIfDescr = tnVwmMsIfDescr;
	}

	public void setModuleVariant(String moduleVariant) {
		this.moduleVariant = moduleVariant;
	}

	public void setOscInExternal(String oscInExternal) {
		this.oscInExternal = oscInExternal;
	}

	public void setCalcSpanNetLoss(String calcSpanNetLoss) {
		this.calcSpanNetLoss = calcSpanNetLoss;
	}

	public void setCommisSpanNetLoss(String commisSpanNetLoss) {
		this.commisSpanNetLoss = commisSpanNetLoss;
	}

	public void setCommisSpanLoss(String commisSpanLoss) {
		this.commisSpanLoss = commisSpanLoss;
	}

	public void setSingleFiberBidi(String singleFiberBidi) {
		this.singleFiberBidi = singleFiberBidi;
	}

	public void setSingleFiberChannelPlan(String singleFiberChannelPlan) {
		this.singleFiberChannelPlan = singleFiberChannelPlan;
	}

	public void setConnectedToPort(String connectedToPort) {
		this.connectedToPort = connectedToPort;
	}

	public void setGridType(String gridType) {
		this.gridType = gridType;
	}

	public void setPerChannelInputPower(String perChannelInputPower) {
		this.perChannelInputPower = perChannelInputPower;
	}

	public void setGridStepSize(String gridStepSize) {
		this.gridStepSize = gridStepSize;
	}

	public void setTxFreqOffset(String txFreqOffset) {
		this.txFreqOffset = txFreqOffset;
	}

	public void setRxFreqOffset(String rxFreqOffset) {
		this.rxFreqOffset = rxFreqOffset;
	}

	public void setOscRxPowerIn(String oscRxPowerIn) {
		this.oscRxPowerIn = oscRxPowerIn;
	}

	public void setOscTxPowerOut(String oscTxPowerOut) {
		this.oscTxPowerOut = oscTxPowerOut;
	}

	public void setOscTxPowerIn(String oscTxPowerIn) {
		this.oscTxPowerIn = oscTxPowerIn;
	}

	public void setConnectedOTDRport(String connectedOTDRport) {
		this.connectedOTDRport = connectedOTDRport;
	}

	public void setOscSfpTxPowerOut(String oscSfpTxPowerOut) {
		this.oscSfpTxPowerOut = oscSfpTxPowerOut;
	}

	public void setOscSfpRxPowerIn(String oscSfpRxPowerIn) {
		this.oscSfpRxPowerIn = oscSfpRxPowerIn;
	}

	public void setSpanLossTilt(String spanLossTilt) {
		this.spanLossTilt = spanLossTilt;
	}

	public void setSpanLossTiltL(String spanLossTiltL) {
		this.spanLossTiltL = spanLossTiltL;
	}

	public void setAutoGainAdjustment(String autoGainAdjustment) {
		this.autoGainAdjustment = autoGainAdjustment;
	}

	public void setAutoTiltAdjustment(String autoTiltAdjustment) {
		this.autoTiltAdjustment = autoTiltAdjustment;
	}

	public void setExternalAmp(String externalAmp) {
		this.externalAmp = externalAmp;
	}

	public void setMeasuredLossIn(String measuredLossIn) {
		this.measuredLossIn = measuredLossIn;
	}

	public void setCommissionedLossIn(String commissionedLossIn) {
		this.commissionedLossIn = commissionedLossIn;
	}

	public void setMeasuredLossOut(String measuredLossOut) {
		this.measuredLossOut = measuredLossOut;
	}

	public void setCommissionedLossOut(String commissionedLossOut) {
		this.commissionedLossOut = commissionedLossOut;
	}

	public void setMeasuredLossInL(String measuredLossInL) {
		this.measuredLossInL = measuredLossInL;
	}

	public void setCommissionedLossInL(String commissionedLossInL) {
		this.commissionedLossInL = commissionedLossInL;
	}

	public void setMeasuredLossOutL(String measuredLossOutL) {
		this.measuredLossOutL = measuredLossOutL;
	}

	public void setCommissionedLossOutL(String commissionedLossOutL) {
		this.commissionedLossOutL = commissionedLossOutL;
	}

	public void setTypicalPlannedLossInL(String typicalPlannedLossInL) {
		this.typicalPlannedLossInL = typicalPlannedLossInL;
	}

	public void setMinPlannedLossInL(String minPlannedLossInL) {
		this.minPlannedLossInL = minPlannedLossInL;
	}

	public void setMaxPlannedLossInL(String maxPlannedLossInL) {
		this.maxPlannedLossInL = maxPlannedLossInL;
	}

	public void setTypicalPlannedLossOutL(String typicalPlannedLossOutL) {
		this.typicalPlannedLossOutL = typicalPlannedLossOutL;
	}

	public void setMinPlannedLossOutL(String minPlannedLossOutL) {
		this.minPlannedLossOutL = minPlannedLossOutL;
	}

	public void setMaxPlannedLossOutL(String maxPlannedLossOutL) {
		this.maxPlannedLossOutL = maxPlannedLossOutL;
	}

	public void setEncapsulationMode(String encapsulationMode) {
		this.encapsulationMode = encapsulationMode;
	}

	public void setSubGridModeType(String subGridModeType) {
		this.subGridModeType = subGridModeType;
	}

	public void setDcmPresentIn(String dcmPresentIn) {
		this.dcmPresentIn = dcmPresentIn;
	}

	public void setCurrentGain(String currentGain) {
		this.currentGain = currentGain;
	}

	public void setAttenuationL(String attenuationL) {
		this.attenuationL = attenuationL;
	}

	public void setEgressOAPowerGainL(String egressOAPowerGainL) {
		this.egressOAPowerGainL = egressOAPowerGainL;
	}

	public void setInLoop(String inLoop) {
		this.inLoop = inLoop;
	}

	public void setOutLoop(String outLoop) {
		this.outLoop = outLoop;
	}

	public void setLinkSpan(String linkSpan) {
		this.linkSpan = linkSpan;
	}

	public void setPortInfoInsertionLoss(String portInfoInsertionLoss) {
		this.portInfoInsertionLoss = portInfoInsertionLoss;
	}

	public void setAprEnabled(String aprEnabled) {
		this.aprEnabled = aprEnabled;
	}

	public void setEgressConnectorLossToSpan(String egressConnectorLossToSpan) {
		this.egressConnectorLossToSpan = egressConnectorLossToSpan;
	}

	public void setAseNoiseMode(String aseNoiseMode) {
		this.aseNoiseMode = aseNoiseMode;
	}

	public void setDesignatedPortMode(String designatedPortMode) {
		this.designatedPortMode = designatedPortMode;
	}

	public void setDesignatedRegenPair(String designatedRegenPair) {
		this.designatedRegenPair = designatedRegenPair;
	}

	public void setExtraInputLoss(String extraInputLoss) {
		this.extraInputLoss = extraInputLoss;
	}

	public void setPortRole(String portRole) {
		this.portRole = portRole;
	}

	public void setEgressServiceLaunchAttenuationOffset(String egressServiceLaunchAttenuationOffset) {
		this.egressServiceLaunchAttenuationOffset = egressServiceLaunchAttenuationOffset;
	}

	public void setAlienWaveBank(String alienWaveBank) {
		this.alienWaveBank = alienWaveBank;
	}

	public void setAseLLc(String aseLLc) {
		this.aseLLc = aseLLc;
	}

	public void setAseLLl(String aseLLl) {
		this.aseLLl = aseLLl;
	}

	public void setAseLLlink(String aseLLlink) {
		this.aseLLlink = aseLLlink;
	}

	public void setAseLLlinkL(String aseLLlinkL) {
		this.aseLLlinkL = aseLLlinkL;
	}

	public void setTargetPowerWidth(String targetPowerWidth) {
		this.targetPowerWidth = targetPowerWidth;
	}

	public void setTargetPowerWidthL(String targetPowerWidthL) {
		this.targetPowerWidthL = targetPowerWidthL;
	}

	public void setPortManagementMode(String portManagementMode) {
		this.portManagementMode = portManagementMode;
	}

	public void setPlannedFrequencyIn(String plannedFrequencyIn) {
		this.plannedFrequencyIn = plannedFrequencyIn;
	}

	public void setPlannedFrequencyOut(String plannedFrequencyOut) {
		this.plannedFrequencyOut = plannedFrequencyOut;
	}

	public void setAddTargetPower(String addTargetPower) {
		this.addTargetPower = addTargetPower;
	}

	public void setConfigDropExpressTargetPower(String configDropExpressTargetPower) {
		this.configDropExpressTargetPower = configDropExpressTargetPower;
	}

	public void setExpressChannelTargetPower(String expressChannelTargetPower) {
		this.expressChannelTargetPower = expressChannelTargetPower;
	}

	public void setExpressTargetPower(String expressTargetPower) {
		this.expressTargetPower = expressTargetPower;
	}

	public void setOffsetsReferenceWidthMhzOut(String offsetsReferenceWidthMhzOut) {
		this.offsetsReferenceWidthMhzOut = offsetsReferenceWidthMhzOut;
	}

	public void setOffsetsPolicyOut(String offsetsPolicyOut) {
		this.offsetsPolicyOut = offsetsPolicyOut;
	}

	public void setOffsetsReferenceWidthMhzIn(String offsetsReferenceWidthMhzIn) {
		this.offsetsReferenceWidthMhzIn = offsetsReferenceWidthMhzIn;
	}

	public void setOffsetsPolicyIn(String offsetsPolicyIn) {
		this.offsetsPolicyIn = offsetsPolicyIn;
	}

	public void setSsmfAseMon(String ssmfAseMon) {
		this.ssmfAseMon = ssmfAseMon;
	}

	public void setVoaCurrentL(String voaCurrentL) {
		this.voaCurrentL = voaCurrentL;
	}

	public void setPowerMgmtPowerOffsetOut(List<LinkedHashMap<String,String>> powerMgmtPowerOffsetOut) {
		this.powerMgmtPowerOffsetOut = powerMgmtPowerOffsetOut;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public void setCommissionedStatus(String commissionedStatus) {
		this.commissionedStatus = commissionedStatus;
	}

	public void setSdiRate(String sdiRate) {
		this.sdiRate = sdiRate;
	}

	public void setPowerManagerSmoothing(String powerManagerSmoothing) {
		this.powerManagerSmoothing = powerManagerSmoothing;
	}

	public void setVoaCurrent(String voaCurrent) {
		this.voaCurrent = voaCurrent;
	}

	public void setMonOcmConnAddress(String monOcmConnAddress) {
		this.monOcmConnAddress = monOcmConnAddress;
	}

	public void setAssociatedFirstRoadmTx(String associatedFirstRoadmTx) {
		this.associatedFirstRoadmTx = associatedFirstRoadmTx;
	}

	public void setAssociatedFirstRoadmRx(String associatedFirstRoadmRx) {
		this.associatedFirstRoadmRx = associatedFirstRoadmRx;
	}

	public void setAssociatedSecondRoadmTx(String associatedSecondRoadmTx) {
		this.associatedSecondRoadmTx = associatedSecondRoadmTx;
	}

	public void setAssociatedSecondRoadmRx(String associatedSecondRoadmRx) {
		this.associatedSecondRoadmRx = associatedSecondRoadmRx;
	}

	public void setTxfineoffset(String txfineoffset) {
		this.txfineoffset = txfineoffset;
	}

	public void setRxfineoffset(String rxfineoffset) {
		this.rxfineoffset = rxfineoffset;
	}

	public void setAseOutputPower(String aseOutputPower) {
		this.aseOutputPower = aseOutputPower;
	}

	public void setCalcSpanLoss(String calcSpanLoss) {
		this.calcSpanLoss = calcSpanLoss;
	}

	public void setMappingMode(String mappingMode) {
		this.mappingMode = mappingMode;
	}

	public void setOtsigAsonRegenDynamic(String otsigAsonRegenDynamic) {
		this.otsigAsonRegenDynamic = otsigAsonRegenDynamic;
	}
}
