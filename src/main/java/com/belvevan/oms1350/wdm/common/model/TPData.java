/*
 * Describes one termination point with its card, NE, node, physical port, signal, loopback and
 * alarm details, on top of the id, name and NE fields inherited from TPResource. Values can be
 * written in two ways: void setters, and add methods that set one field and return the same
 * object, so a caller can build a TP in one chained expression. Both styles, and direct writes to
 * the public fields, reach the same storage and run no checks, so the last write wins. Every
 * getter returns its field as stored.
 */
package com.belvevan.oms1350.wdm.common.model;

public class TPData extends TPResource {
	/**
	 * Many fields are public and also have accessors, and a direct field write is equivalent to a
	 * setter call, since no setter here does more than assign.
	 */
	public String cardName;
	public String neModel;
	public String neSoftwareVersion;
	public int networkInterfaceType;
	public int layerRate;
	public String primaryState;
	public String secondaryState;
	public String tpDisplayLabel;
	public String effectiveRate;
	/**
	 * Optical baseline and power readings are kept as text exactly as supplied, with no unit
	 * handling or numeric parsing in this class.
	 */
	private String baseLineValueOPR;
	private String baseLineValueOPT;
	private String transmitPower;
	private String receivePower;
	public String signalType;
	public int tpType;
	public long ptpId;
	public String ptpName;
	private int parentTpType;
	public String nodeName;
	private int tpGroupId;
	public String deviceHashCode;
	public String deviceInstanceName;
	public long nodeId;
	public long tpRootId;
	public String ptpEffectiveRate;
	public int ptpLayerRate;
	private String NEPortDisplayLabel;
	public String clientSel;
	public String oduKPort;
	private String bandwidth;
	private String xfpName;
	public String encoding;
	public String waveShape;
	public String phaseEncoding;
	public String cardMode;
	public String cardInterworkingMode;
	/**
	 * nbiInterfaceName and tpUserLabel are written in this class only by their add methods, which
	 * return this; neither has a void setter.
	 */
	private String nbiInterfaceName;
	public String frequency;
	private String tpUserLabel;
	/**
	 * The loopback schedule, type and flag are three separate fields, and nothing links them, so
	 * setting one leaves the others as they were.
	 */
	private String loopbackSheduled;
	public boolean hasLoopback;
	private String loopbackType;
	public String almState;
	/**
	 * Each of these two booleans has two getters (isX and isIsX) that return the same field, and
	 * only the isIsX names have setters. Bean-style tools therefore see a writable property named
	 * after the field plus a read-only one without the leading 'is'.
	 */
	private boolean isCapableOfPmMonitoringPort;
	private boolean isTCMSupportedPort;

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getNeModel() {
		return neModel;
	}

	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}

	public String getNeSoftwareVersion() {
		return neSoftwareVersion;
	}

	public void setNeSoftwareVersion(String neSoftwareVersion) {
		this.neSoftwareVersion = neSoftwareVersion;
	}

	public int getNetworkInterfaceType() {
		return networkInterfaceType;
	}

	public void setNetworkInterfaceType(int networkInterfaceType) {
		this.networkInterfaceType = networkInterfaceType;
	}

	public int getLayerRate() {
		return layerRate;
	}

	public void setLayerRate(int layerRate) {
		this.layerRate = layerRate;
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

	public String getTpDisplayLabel() {
		return tpDisplayLabel;
	}

	public void setTpDisplayLabel(String tpDisplayLabel) {
		this.tpDisplayLabel = tpDisplayLabel;
	}

	public String getEffectiveRate() {
		return effectiveRate;
	}

	public void setEffectiveRate(String effectiveRate) {
		this.effectiveRate = effectiveRate;
	}

	public String getBaseLineValueOPR() {
		return baseLineValueOPR;
	}

	public void setBaseLineValueOPR(String baseLineValueOPR) {
		this.baseLineValueOPR = baseLineValueOPR;
	}

	public String getBaseLineValueOPT() {
		return baseLineValueOPT;
	}

	public void setBaseLineValueOPT(String baseLineValueOPT) {
		this.baseLineValueOPT = baseLineValueOPT;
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

	public String getSignalType() {
		return signalType;
	}

	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}

	public int getTpType() {
		return tpType;
	}

	public void setTpType(int tpType) {
		this.tpType = tpType;
	}

	public long getPtpId() {
		return ptpId;
	}

	public void setPtpId(long ptpId) {
		this.ptpId = ptpId;
	}

	public String getPtpName() {
		return ptpName;
	}

	public void setPtpName(String ptpName) {
		this.ptpName = ptpName;
	}

	public int getParentTpType() {
		return parentTpType;
	}

	public void setParentTpType(int parentTpType) {
		this.parentTpType = parentTpType;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getTpGroupId() {
		return tpGroupId;
	}

	public String getDeviceHashCode() {
		return deviceHashCode;
	}

	public void setDeviceHashCode(String deviceHashCode) {
		this.deviceHashCode = deviceHashCode;
	}

	public String getDeviceInstanceName() {
		return deviceInstanceName;
	}

	public void setDeviceInstanceName(String deviceInstanceName) {
		this.deviceInstanceName = deviceInstanceName;
	}

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public long getTpRootId() {
		return tpRootId;
	}

	public String getPtpEffectiveRate() {
		return ptpEffectiveRate;
	}

	public int getPtpLayerRate() {
		return ptpLayerRate;
	}

	public void setPtpLayerRate(int ptpLayerRate) {
		this.ptpLayerRate = ptpLayerRate;
	}

	public String getNEPortDisplayLabel() {
		return NEPortDisplayLabel;
	}

	public String getClientSel() {
		return clientSel;
	}

	public void setClientSel(String clientSel) {
		this.clientSel = clientSel;
	}

	public String getOduKPort() {
		return oduKPort;
	}

	public String getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}

	public String getXfpName() {
		return xfpName;
	}

	public void setXfpName(String xfpName) {
		this.xfpName = xfpName;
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

	public String getPhaseEncoding() {
		return phaseEncoding;
	}

	public void setPhaseEncoding(String phaseEncoding) {
		this.phaseEncoding = phaseEncoding;
	}

	public String getCardMode() {
		return cardMode;
	}

	public void setCardMode(String cardMode) {
		this.cardMode = cardMode;
	}

	public String getCardInterworkingMode() {
		return cardInterworkingMode;
	}

	public void setCardInterworkingMode(String cardInterworkingMode) {
		this.cardInterworkingMode = cardInterworkingMode;
	}

	public String getNbiInterfaceName() {
		return nbiInterfaceName;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getTpUserLabel() {
		return tpUserLabel;
	}

	/**
	 * Reads the same field as isIsTCMSupportedPort below, so either getter may be used; the value
	 * changes only through setIsTCMSupportedPort.
	 */
	public boolean isTCMSupportedPort() {
		return isTCMSupportedPort;
	}

	public boolean isCapableOfPmMonitoringPort() {
		return isCapableOfPmMonitoringPort;
	}

	public String getLoopbackSheduled() {
		return loopbackSheduled;
	}

	public void setLoopbackSheduled(String loopbackSheduled) {
		this.loopbackSheduled = loopbackSheduled;
	}

	public void setHasLoopback(boolean hasLoopback) {
		this.hasLoopback = hasLoopback;
	}

	public String getLoopbackType() {
		return loopbackType;
	}

	public void setLoopbackType(String loopbackType) {
		this.loopbackType = loopbackType;
	}

	public String getAlmState() {
		return almState;
	}

	/**
	 * Pairs with setIsCapableOfPmMonitoringPort under bean naming to form the writable property
	 * isCapableOfPmMonitoringPort, and returns the same field as isCapableOfPmMonitoringPort.
	 */
	public boolean isIsCapableOfPmMonitoringPort() {
		return isCapableOfPmMonitoringPort;
	}

	public void setIsCapableOfPmMonitoringPort(boolean isCapableOfPmMonitoringPort) {
		this.isCapableOfPmMonitoringPort = isCapableOfPmMonitoringPort;
	}

	public boolean isIsTCMSupportedPort() {
		return isTCMSupportedPort;
	}

	public void setIsTCMSupportedPort(boolean isTCMSupportedPort) {
		this.isTCMSupportedPort = isTCMSupportedPort;
	}

	/** Sets the NE id and returns this TP, so that the add methods can be chained. */
	public TPData addNEId(long neId) {
		this.neId = neId;
		return this;
	}

	/**
	 * Writes the neName field inherited from TPResource, the same field setNeName sets.
	 */
	public TPData addNEName(String neName) {
		this.neName = neName;
		return this;
	}

	/**
	 * Each add method assigns a different field, so a chain like new
	 * TPData().addTpId(7).addTpName("1-1-3").addNEId(2) gives the same object in any order.
	 * Calling one add twice keeps the later value, and fields not named in the chain keep their
	 * defaults (0, null, false).
	 */
	public TPData addNodeId(long nodeId) {
		this.nodeId = nodeId;
		return this;
	}

	public TPData addNodeName(String nodeName) {
		this.nodeName = nodeName;
		return this;
	}

	/**
	 * tpId and tpName are declared in TPResource, and this method and addTpName write those
	 * inherited fields.
	 */
	public TPData addTpId(long tpId) {
		this.tpId = tpId;
		return this;
	}

	public TPData addTpName(String tpName) {
		this.tpName = tpName;
		return this;
	}

	public TPData addTpDisplayLabel(String tpDisplayLabel) {
		this.tpDisplayLabel = tpDisplayLabel;
		return this;
	}

	public TPData addLayerRate(int layerRate) {
		this.layerRate = layerRate;
		return this;
	}

	/**
	 * Writes the same field as setCardName, under a different method name.
	 */
	public TPData addTpCardName(String cardName) {
		this.cardName = cardName;
		return this;
	}

	/** True if the TP name matches the regular expression; false for a TP without a name. */
	public boolean matchesTPName(String regex) {
		// The regex must match the whole name, not a substring: with tpName "1-1-3-C1", "1-1-3.*"
		// gives true but "C1" gives false. An invalid pattern throws PatternSyntaxException, and
		// the pattern is compiled again on every call.
		return tpName != null && tpName.matches(regex);
	}

	public TPData addTpUserLabel(String tpUserLabel) {
		this.tpUserLabel = tpUserLabel;
		return this;
	}

	public TPData addNbiInterfaceName(String nbiInterfaceName) {
		this.nbiInterfaceName = nbiInterfaceName;
		return this;
	}

	public TPData addFrequency(String frequency) {
		this.frequency = frequency;
		return this;
	}

	public TPData addNetworkInterfaceType(int networkInterfaceType) {
		this.networkInterfaceType = networkInterfaceType;
		return this;
	}

	public TPData addPtpId(long ptpId) {
		this.ptpId = ptpId;
		return this;
	}

	/**
	 * Writes the tpType field declared in this class, the one getTpType and setTpType use.
	 */
	public TPData addTPType(int tpType) {
		this.tpType = tpType;
		return this;
	}
}
