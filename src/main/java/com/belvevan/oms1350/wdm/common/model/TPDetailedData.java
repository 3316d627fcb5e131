/*
 * Extends TPData with the fuller view of a TP: port-group and transmit frequency limits, state and
 * alarm values, correlated connections, slot masks, pluggable module and power data, the owning
 * NetworkElement and ODUk details. Most fields are public and many have only a getter, so they are
 * filled by direct assignment. The class computes nothing beyond the text from toSimpleString.
 * Several names sit close to inherited or sibling fields but are separate storage, which matters
 * when choosing which one to read.
 */
package com.belvevan.oms1350.wdm.common.model;

import java.math.BigInteger;
import java.util.List;

public class TPDetailedData extends TPData {
	private boolean isTpCapconstrained;
	public String portGrpMode;
	/**
	 * eRate is separate from the effectiveRate inherited from TPData and from ptpeRate;
	 * toSimpleString prints eRate, so setting only effectiveRate leaves "null" in that text.
	 */
	public String eRate;
	public long availability;
	public String txfreqlowlimit;
	public String txfrequpperlimit;
	public int tpState;
	public String ptpeRate;
	/**
	 * alarmState (public) and alarmedState (private, read through getAlarmedState) are two
	 * different ints, and writing one does not change the other.
	 */
	public int alarmState;
	/**
	 * The getters return these lists by the same reference, so changes a caller makes through a
	 * getter's result show up in this object. The lists are null until assigned, and nothing here
	 * checks that the four have matching lengths.
	 */
	public List<String> correlatedConnERates;
	public List<Long> correlatedConnIds;
	public List<String> correlatedConnNames;
	public List<Integer> correlatedRates;
	public int direction;
	public String frequencyRx;
	public String frequencyBand;
	public long nprneid;
	/**
	 * The masks are BigInteger and null until assigned, so check for null before any bit
	 * operation.
	 */
	public BigInteger occupiedMask;
	public long oppDirectionTPId;
	public long oppositePortId;
	public String oppositePortName;
	public String ptpDisplayLabel;
	public String sbInterfaceName;
	public BigInteger usedMask;
	public String usedSlots;
	public String ptpeRateForMDL;
	public int capability;
	public String portPatternFilter;
	public String container;
	public String oprMode;
	public String frequencyType;
	public String supportedBand;
	public String transmissionMode;
	public String portIsMpo;
	public String cardUsage;
	public int tpComponentRate;
	public String pluggableModuleType;
	public String pluggableModuleSubType;
	public String commissionedStatus;
	public String farEndProtectionPort;
	public String wtdUsageType;
	public String wtdUsageTypeL;
	public String egressMeasType;
	public String ingressMeasType;
	public String powerManagementType;
	public String expectedPower;
	public String measuredPower;
	public String defaultPower;
	public String pluggableModulePhyMode;
	private int containerRate;
	private String clientRate;
	public String designatedPortMode;
	public String accessPortRole;
	private NetworkElement networkElement;
	private String directionality;
	/**
	 * This odukPort differs from the inherited oduKPort (capital K) in TPData, so getOdukPort and
	 * getOduKPort read different fields.
	 */
	public String odukPort;
	public String odukrate;
	public String maxGain;
	public String minGain;
	private int timeSlotNum;
	private int alarmedState;

	/**
	 * Reads the same field as isTpCapconstrained. Together with setIsTpCapconstrained it forms the
	 * bean property isTpCapconstrained, while isTpCapconstrained alone gives a read-only
	 * tpCapconstrained.
	 */
	public boolean isIsTpCapconstrained() {
		return isTpCapconstrained;
	}

	public void setIsTpCapconstrained(boolean isTpCapconstrained) {
		this.isTpCapconstrained = isTpCapconstrained;
	}

	public String getPortGrpMode() {
		return portGrpMode;
	}

	public long getAvailability() {
		return availability;
	}

	public String getTxfreqlowlimit() {
		return txfreqlowlimit;
	}

	public String getTxfrequpperlimit() {
		return txfrequpperlimit;
	}

	public List<Long> getCorrelatedConnIds() {
		return correlatedConnIds;
	}

	public List<String> getCorrelatedConnNames() {
		return correlatedConnNames;
	}

	public List<Integer> getCorrelatedRates() {
		return correlatedRates;
	}

	public int getDirection() {
		return direction;
	}

	public String getFrequencyRx() {
		return frequencyRx;
	}

	public String getFrequencyBand() {
		return frequencyBand;
	}

	public String getSbInterfaceName() {
		return sbInterfaceName;
	}

	public int getCapability() {
		return capability;
	}

	public String getContainer() {
		return container;
	}

	public void setContainer(String container) {
		this.container = container;
	}

	public String getOprMode() {
		return oprMode;
	}

	public void setOprMode(String oprMode) {
		this.oprMode = oprMode;
	}

	public String getFrequencyType() {
		return frequencyType;
	}

	public String getSupportedBand() {
		return supportedBand;
	}

	public String getPluggableModuleType() {
		return pluggableModuleType;
	}

	public String getPluggableModuleSubType() {
		return pluggableModuleSubType;
	}

	public String getWtdUsageType() {
		return wtdUsageType;
	}

	public String getWtdUsageTypeL() {
		return wtdUsageTypeL;
	}

	public String getEgressMeasType() {
		return egressMeasType;
	}

	public String getIngressMeasType() {
		return ingressMeasType;
	}

	public String getPowerManagementType() {
		return powerManagementType;
	}

	public String getExpectedPower() {
		return expectedPower;
	}

	public String getMeasuredPower() {
		return measuredPower;
	}

	public String getDefaultPower() {
		return defaultPower;
	}

	public String getPluggableModulePhyMode() {
		return pluggableModulePhyMode;
	}

	public int getContainerRate() {
		return containerRate;
	}

	public void setContainerRate(int containerRate) {
		this.containerRate = containerRate;
	}

	public String getClientRate() {
		return clientRate;
	}

	public void setClientRate(String clientRate) {
		this.clientRate = clientRate;
	}

	public NetworkElement getNetworkElement() {
		return networkElement;
	}

	public void setNetworkElement(NetworkElement networkElement) {
		this.networkElement = networkElement;
	}

	public String getDirectionality() {
		return directionality;
	}

	public String getOdukPort() {
		return odukPort;
	}

	public void setOdukPort(String odukPort) {
		this.odukPort = odukPort;
	}

	public String getOdukrate() {
		return odukrate;
	}

	public void setOdukrate(String odukrate) {
		this.odukrate = odukrate;
	}

	/**
	 * Reads ptpeRate, but bean naming derives the property ptpERate from this getter, and its
	 * capital E differs from the field.
	 */
	public String getptpERate() {
		return ptpeRate;
	}

	public int getTimeSlotNum() {
		return timeSlotNum;
	}

	public void setTimeSlotNum(int timeSlotNum) {
		this.timeSlotNum = timeSlotNum;
	}

	public boolean isTpCapconstrained() {
		return isTpCapconstrained;
	}

	public int getAlarmedState() {
		return alarmedState;
	}

	/** One line naming the TP for debug output: NE, TP name, id and effective rate. */
	public String toSimpleString() {
		// neName "NE1", tpName "1-1-3", tpId 42 and eRate "10G" give "NE1/1-1-3 (42) 10G"; any
		// unset string prints as "null".
		return neName + "/" + tpName + " (" + tpId + ") " + eRate;
	}
}
